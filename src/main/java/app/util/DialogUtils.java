/*
 * Builds and shows AlertDialogs for messages and for the library book menu. Each method creates a
 * fresh builder from the given view's or activity's context and shows it at once, so callers need
 * a live context on the UI thread. The book menu maps the clicked row to BookRepository deletion,
 * ShareUtils sharing or the detail screen.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welrelor.reader.R;
import com.welrelor.reader.adapter.LibraryMenuAdapter;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.ui.library.child.LibraryBookDetailActivity;

import app.callback.CompletionCallback;

public class DialogUtils {
    /**
     * Only the positive button gets clickListener. cancelListener fires when the dialog is
     * cancelled by back or an outside touch, not when that button is pressed.
     */
    public static void showMessageDialog(View view, String message, String confirmText, DialogInterface.OnClickListener clickListener, DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(confirmText, clickListener);
        builder.setOnCancelListener(cancelListener);
        builder.show();
    }

    /**
     * The title comes from the inflated title_dialog_top layout instead of setTitle. The negative
     * button has no listener, so it only dismisses the dialog.
     */
    public static void showTitleDialog(View view, String title, String ok, String cancel, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        View v = View.inflate(view.getContext(), R.layout.title_dialog_top, null);
        ((TextView)v.findViewById(R.id.title_top)).setText(title);

        builder.setView(v);
        builder.setPositiveButton(ok, listener);
        builder.setNegativeButton(cancel, null);
        builder.show();
    }

    public static void showBookMenuDialog(Activity activity, View anchor, BookItemBean book, CompletionCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(anchor.getContext());
        ListAdapter listAdapter = new LibraryMenuAdapter(
                anchor.getContext());

        builder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int pos) {
                // Positions must match the row order of LibraryMenuAdapter: 0 deletes, 1 shares
                // and 2 opens the detail screen. Any other position does nothing.
                switch (pos) {
                    case 0:
                        // LibraryMenuAdapter.isDeleteBookFile is a static flag read at click time.
                        // The callback runs only for deletion, after the repository call returns.
                        BookRepository.deleteBookWithFiles(book, LibraryMenuAdapter.isDeleteBookFile);
                        if (callback != null) {
                            callback.onComplete();
                        }
                        break;
                    case 1:
                        ShareUtils.shareBook(activity, book);
                        break;
                    case 2:
                        // anchor is cast to ImageView for the transition, so this menu needs an
                        // ImageView anchor or choosing this row throws ClassCastException.
                        LibraryBookDetailActivity.launchWithTransition(activity, book, (ImageView) anchor);
                        break;
                }
            }
        });

        builder.create();
        builder.show();
    }

    public static void showAlertDialog(Context context, String message, String buttonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(buttonText, null);
        builder.show();
    }
}
