/*
 * Launches the stub store server as a child JVM on first use, learns its port from the first line
 * that server prints, and keeps the resulting base URL for the rest of the run.
 */
package com.welrelor.reader;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/** Starts the stubs/ book-store server once per test run on 127.0.0.1 and points the app at it. */
public final class StubServer {

    private static Process process;
    private static String base;

    public static synchronized String start() throws Exception {
        if (base == null) {
            File root = new File(System.getProperty("user.dir"));
            String java = System.getProperty("java.home") + "/bin/java";
            process = new ProcessBuilder(java, "stubs/server/StoreServer.java", "0", "stubs/server/data")
                    .directory(root).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = out.readLine();
            if (line == null || !line.startsWith("listening on ")) {
                throw new IllegalStateException("stub server did not start: " + line);
            }
            base = "http://127.0.0.1:" + line.substring("listening on ".length()).trim() + "/";
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        }
        // This is set on every call, not only the first, so a test that pointed the app at another
        // address gets the shared stub back.
        System.setProperty("welrelor.server", base);
        return base;
    }

    private StubServer() {
    }
}
