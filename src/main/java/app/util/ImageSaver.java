/*
 * Saves a remote image into an app folder on external storage as an RxJava job. saveImageAsync
 * checks its input and builds the target name with buildFileName. It refuses to overwrite an
 * existing file, has Glide download the original-size image to its cache, copies that file into
 * the folder, and broadcasts a media-scan intent. saveImage subscribes on the io scheduler and
 * observes on the main thread. It then shows a toast with either the save folder or the error
 * message.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.welrelor.reader.R;
import com.welrelor.reader.utils.MiscUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

public class ImageSaver {

    /**
     * The existence check and the final target in saveImageAsync both use this name, so they
     * always point at the same file.
     */
    public static String getSaveFileName(String imgUrl, String fileName) {
        return buildFileName(imgUrl, fileName);
    }

    public static void copyImage(String filePath, String newPath) throws IOException {
        copyFileStreams(filePath, newPath);
    }

    public static void copyFileStreams(String oldPath, String targetFile) throws IOException {
        File old = new File(oldPath);
        // A missing source returns silently and writes nothing, without raising an exception.
        if (!old.exists()) return;
        try (InputStream input = new FileInputStream(oldPath);
             FileOutputStream output = new FileOutputStream(targetFile)) {
            // Data is copied in 1444-byte chunks, and only len bytes are written each pass, so the
            // last partial chunk carries no stale bytes.
            byte[] buff = new byte[1444];
            int len = 0;
            while ((len = input.read(buff)) != -1) {
                output.write(buff, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is logged and then rethrown, so callers such as saveImageAsync still
            // see the failure.
            throw e;
        }
    }

    public static String buildFileName(String imgUrl, String chapterTitle) {
        // The extension follows the URL: a URL containing ".gif" gives a .gif file, and anything
        // else gives .jpg. Slashes in the title become dashes, so "Ch 1/2" with a png URL becomes
        // "Ch 1-2.jpg".
        if (imgUrl.contains(".gif")) {
            return chapterTitle.replaceAll("/", "-") + ".gif";
        }
        return chapterTitle.replaceAll("/", "-") + ".jpg";
    }

    public static Observable<String> saveImageAsync(Activity activity, final String url, final String fileName) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // A missing url or name fails the stream with a localized message before any file
                // work starts.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
                    emitter.onError(new Exception(MiscUtils.getString(R.string.pic_check_path)));
                    return;
                }
                File storageFolder = new File(Environment.getExternalStorageDirectory(), "welrelor");
                // The target can exist only if the folder already exists, so the duplicate check
                // is skipped when the folder is new.
                if (storageFolder.exists()) {
                    File file = new File(storageFolder, getSaveFileName(url, fileName));
                    //检测图片是否存在
                    if (file.exists()) {
                        emitter.onError(new Exception(MiscUtils.getString(R.string.pic_exist)));
                        return;
                    }
                }
                if (!storageFolder.exists()) {
                    storageFolder.mkdir();
                }
                File file = new File(storageFolder, getSaveFileName(url, fileName));
                try {
                    // Glide's get() blocks until the download finishes, which is why the
                    // observable subscribes on Schedulers.io().
                    File srcFile = Glide.with(activity)
                            .load(url)
                            .downloadOnly(SIZE_ORIGINAL, SIZE_ORIGINAL)
                            .get();
                    if (srcFile != null) {
                        copyImage(srcFile.getAbsolutePath(), file.getPath());
                        //通知图库更新
                        Uri uri = Uri.fromFile(file);
                        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        activity.sendBroadcast(i);
                    } else {
                        emitter.onError(new Exception(MiscUtils.getString(R.string.pic_get_fail)));
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * CheckResult is suppressed because the returned Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    public static void saveImage(Activity activity, String url, String fileName) {
        saveImageAsync(activity, url, fileName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    final File appDir = new File(Environment.getExternalStorageDirectory(), "welrelor");
                    // The toast message is formatted with the save folder path, built the same way
                    // as in saveImageAsync.
                    ToastUtil.showLong(String.format(MiscUtils.getString(R.string.pic_has_save_to), appDir.getAbsolutePath()));
                }, error -> ToastUtil.showLong(error.getMessage()));
    }
}
