/*
 * Test helper that connects FileDownloader to an in-process instance of its download service, so
 * downloads started by app code run inside the Robolectric JVM. runInThisJvm has to run before
 * anything binds the service, and stop undoes the binding afterwards.
 */
package com.welrelor.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Lets FileDownloader's downloads run in the test JVM: Robolectric starts no service on its own, so
 * FileDownloader's bind gets the real service's binder. Call {@link #stop()} after the test.
 */
public final class Downloads {

    public static void runInThisJvm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reports 100000 total, free and available blocks for external storage, so free-space
        // checks find room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Robolectric creates the service and runs its onCreate in this JVM.
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        // the service takes the message receiver over, as in its own process; give it back to the app's side
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // A bind to this component now receives the binder of the instance created above, so the
        // bind connects to it directly.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
    }

    /** FileDownloader keeps its service link in statics: drop it with this test's app. */
    public static void stop() {
        FileDownloader.getImpl().unBindService();
    }

    private Downloads() {
    }
}
