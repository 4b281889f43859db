/*
 * Checks two sources against each other as plain text, without running either of them, from paths
 * relative to the module root where the tests run. Every function the Java side names inside a
 * string literal of MyWebView must be defined in js/epubreader.js. Every injectedObject method the
 * script calls must be a @JavascriptInterface method of JsInterface. The minimum counts stop
 * either check from passing on an empty match.
 */
package com.welrelor.reader.ui.reader;

import static org.junit.Assert.assertTrue;

import android.webkit.JavascriptInterface;

import com.welrelor.reader.view.webview.config.JsInterface;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** js/epubreader.js defines every function the Java side runs, and calls only bridge methods JsInterface has. */
public class EpubReaderScriptTest {

    @Test
    public void scriptAndJavaAgree() throws Exception {
        String js = read("src/main/assets/js/epubreader.js");
        // the functions named in the JavaScript that MyWebView builds (string literals), e.g. "JumpToAnchor(\""
        Set<String> called = new HashSet<>();
        // Character literals are removed first so that a '"' literal cannot open a false string.
        String java = read("src/main/java/com/welrelor/reader/view/webview/MyWebView.java").replaceAll("'(\\\\.|[^'])'", "");
        // Matches double-quoted literals, including escaped quotes inside them.
        Matcher literal = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(java);
        while (literal.find()) {
            // The lookbehind skips names that follow a word character or a dot. In
            // "javascript:window.injectedObject.getSelectedTextForAction(getSelectedText(),3);"
            // getSelectedText is kept and getSelectedTextForAction is not.
            Matcher call = Pattern.compile("(?<![\\w.])([A-Za-z_]\\w*)\\(").matcher(literal.group(1));
            while (call.find()) {
                called.add(call.group(1));
            }
        }
        assertTrue(called.toString(), called.size() >= 11);
        for (String name : called) {
            assertTrue(name, js.contains("function " + name + "("));
        }

        Set<String> bridge = new HashSet<>();
        // getMethods includes public inherited methods, so the annotation check is what limits the
        // set to bridge methods.
        for (Method m : JsInterface.class.getMethods()) {
            if (m.isAnnotationPresent(JavascriptInterface.class)) {
                bridge.add(m.getName());
            }
        }
        // Each call of the bridge from the script is checked and counted, and at least six are
        // required.
        Matcher use = Pattern.compile("injectedObject\\.(\\w+)\\(").matcher(js);
        int uses = 0;
        for (; use.find(); uses++) {
            assertTrue(use.group(1), bridge.contains(use.group(1)));
        }
        assertTrue(uses >= 6);
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
