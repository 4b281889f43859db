/*
 * Starts share choosers for plain text and for book files, turning file paths into URIs that other
 * apps can open.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.welrelor.reader.R;
import com.welrelor.reader.bean.store.BookItemBean;

import java.io.File;

public class ShareUtils {

    public static Uri getFileUri(Context context, String filePath) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.welrelor.reader.fileprovider", new File(filePath));
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        return uri;
    }

    public static void shareStringResource(Context context, int resourceId) {
        shareText(context, context.getString(resourceId));
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Lets a non-Activity context start the chooser.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    public static void shareBook(Context context, BookItemBean book) {
        Uri uri = getFileUri(context, book.getFilePath());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("application/epub+zip");
        // Gives the receiving app temporary read access; without it a content URI from getFileUri
        // could not be opened.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser title is built around the book's title.
        context.startActivity(Intent.createChooser(intent, "分享书籍《" + book.getTitle() + "》"));
    }
}
