/*
 * Checks a remote service for a newer build and installs downloaded APKs. checkUpdate fetches the
 * latest version on an I/O thread, compares its build number with the installed versionCode on the
 * main thread, and then shows either an update dialog whose download button passes the URL to
 * App.downloadApk or, if asked, a toast. installApk opens the package installer for a file path,
 * choosing the URI form by Android version.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.welrelor.reader.app.App;
import com.welrelor.reader.bean.UpdateBean;

import java.io.File;

public class UpdateChecker {

    /**
     * 检查更新
     * @param showNoUpdateToast 无新版本或检查失败时是否提示
     */
    public static void checkUpdate(final Activity activity, final boolean showNoUpdateToast) {
        ApiClient.UpdateService.getInstance().getLatestVersion("YOUR_APP_ID")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UpdateBean>() {
            @Override
            public void accept(final UpdateBean updateBean) throws Exception {
                // An exception here, such as a non-numeric build string, is routed by RxJava to
                // the error consumer below, which then acts as if no update exists.
                int currentBuild = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                int latestBuild = Integer.valueOf(updateBean.getBuild());
                if (latestBuild > currentBuild) {
                    // updated_at is in seconds; appending three zeros turns it into milliseconds,
                    // so "123" becomes 123000.
                    String updateTime = DateFormatter.format(Long.valueOf(updateBean.getUpdated_at() + "000"));
                    AlertDialog.Builder alert=new AlertDialog.Builder(activity);
                    // Not cancelable, so the user must press one of the two buttons to close it.
                    alert.setCancelable(false);
                    alert.setTitle("发现新版本")
                            .setMessage(String.format("版本号: %s\n更新时间: %s\n更新内容:\n%s",
                                    updateBean.getVersion(),
                                    updateTime,
                                    updateBean.getChangelog()));

                    alert.setNegativeButton("取消", null);
                    alert.setPositiveButton("立即下载", (dialog, which) -> {
                        App.getInstance().downloadApk(updateBean.getUpdate_url());
                    });

                    alert.show();
                    // Sent right after the dialog is shown, carrying status 4 and progress 0 to
                    // receivers of this action.
                    Intent mIntent = new Intent("action.welrelor.epubreader.apk_download");
                    mIntent.putExtra("status", 4);
                    mIntent.putExtra("progress", 0);
                    activity.sendBroadcast(mIntent);
                } else if (showNoUpdateToast) {
                    ToastUtil.showLong("已是最新版本~");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Failures are reported to the user exactly like being up to date.
                if (showNoUpdateToast) {
                    ToastUtil.showLong("已是最新版本~");
                }
            }
        });
    }

    /**
     * 安装APK
     */
    public static void installApk(Context context, String apkPath) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // 文件名
        File file = new File(apkPath);
        Uri data;
        // 7.0增加了安全机制，强制判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 参数2 清单文件中provider节点里面的authorities ; 参数3 共享的文件
            data = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // The installer needs this read grant to open the content URI.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Below N the plain file URI is used, and NEW_TASK lets a non-Activity context start
            // the installer; on N and above this flag is not set.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            data = Uri.fromFile(file); // 获取文件file的URI
        }

        install.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(install);
    }

}
