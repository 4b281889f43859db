/*
 * Edits the note attached to one bookmark, with save, delete and cancel buttons, all colored from
 * the reader activity's UI theme. createContentView inflates an outer layout and a data-bound
 * detail view, fills the text field from the bookmark and styles it. It then inserts the detail
 * view into the outer layout's note container. Every button goes through buttonClickListener,
 * which saves or removes the bookmark through the repository and the reader activity, then
 * dismisses in all cases.
 */
package app.popup.views;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.toc.popup.BasePopup;
import app.util.BookRepository;
import app.util.ViewUtils;

import com.welrelor.reader.R;
import com.welrelor.reader.bean.UiThemeBean;
import com.welrelor.reader.data.room.BookMark;
import com.welrelor.reader.databinding.PopupNoteEditorDetailBinding;
import com.welrelor.reader.ui.reader.EpubReaderActivity;

public class NoteEditorPopup extends BasePopup {

    public AppCompatActivity activity;
    public PopupNoteEditorDetailBinding binding;
    public BookMark bookmark;

    /**
     * Save copies the edited text into the bookmark, writes it with BookRepository, then has the
     * activity reload its bookmarks so the change shows. Delete leaves removal to the activity.
     * Cancel matches no case and only dismisses.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_btn_save:
                    bookmark.setNote(binding.etNote.getText().toString());
                    BookRepository.updateBookMark(bookmark);
                    EpubReaderActivity.getInstance().loadBookmarks();
                    break;
                case R.id.tv_btn_delete:
                    EpubReaderActivity.getInstance().removeBookmark(bookmark);
                    break;
            }
            // Runs after every button, including cancel, so the popup always closes on a tap.
            dismiss();
        }
    };

    public NoteEditorPopup(AppCompatActivity activity, BookMark bookmark) {
        super(activity, true);
        this.activity = activity;
        this.bookmark = bookmark;
        buildContentView();
        setAdjustEnabled(true);
    }

    @Override
    public Animation createEnterAnimation() {
        return createDefaultAnimation(true);
    }

    @Override
    public View createContentView() {
        View contentView = inflateLayout(R.layout.popup_note_editor);

        // Inflated with no parent, so it gets no layout params from one; the params below are set
        // by hand before it is added to the container.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.popup_note_editor_detail, null, false);

        // The detail view spans the width, inset by 10dp on each side.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int margin = ViewUtils.dpToPx(10.0F);
        params.setMargins(margin, 0, margin, 0);
        binding.getRoot().setLayoutParams(params);

        binding.etNote.setText(bookmark.getNote());

        UiThemeBean theme = EpubReaderActivity.getInstance().getUiTheme();
        int textColor = Color.parseColor(theme.getUi_text_color());
        int bkgColor = Color.parseColor(theme.getUi_bkg_color());
        ((GradientDrawable) binding.layoutContainer.getBackground()).setColor(bkgColor);
        binding.tvTitle.setTextColor(textColor);
        binding.etNote.setTextColor(textColor);
        ((GradientDrawable) binding.etNote.getBackground()).setColor(bkgColor);

        StateListDrawable btnBkg = createButtonBackground(theme);

        binding.tvBtnSave.setTextColor(textColor);
        binding.tvBtnSave.setBackground(btnBkg);
        binding.tvBtnSave.setOnClickListener(buttonClickListener);

        binding.tvBtnDelete.setTextColor(textColor);
        binding.tvBtnDelete.setBackground(btnBkg);
        binding.tvBtnDelete.setOnClickListener(buttonClickListener);

        binding.tvBtnCancel.setTextColor(textColor);
        binding.tvBtnCancel.setBackground(btnBkg);
        binding.tvBtnCancel.setOnClickListener(buttonClickListener);

        LinearLayout container = contentView.findViewById(R.id.ll_note_container);

        container.addView(binding.getRoot());

        return contentView;
    }

    /**
     * Builds a pressed and a normal rounded shape from the same drawable resource. mutate() gives
     * each its own state, so recoloring one does not change the other or other users of that
     * resource. Both keep a 1px accent stroke; only the fill differs.
     */
    public final StateListDrawable createButtonBackground(UiThemeBean theme) {
        GradientDrawable pressed = (GradientDrawable) activity.getResources().getDrawable(R.drawable.shape_bg_round_btn_norm).mutate();
        pressed.setColor(Color.parseColor(theme.getUi_text_dark_color()));
        pressed.setStroke(1, Color.parseColor(theme.getUi_bkg_accend_color()));

        GradientDrawable unpressed = (GradientDrawable) activity.getResources().getDrawable(R.drawable.shape_bg_round_btn_norm).mutate();
        unpressed.setColor(Color.parseColor(theme.getUi_bkg_color()));
        unpressed.setStroke(1, Color.parseColor(theme.getUi_bkg_accend_color()));


        StateListDrawable bg = new StateListDrawable();
        // States are matched in order, so the pressed entry must come before the empty set, which
        // matches every state.
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{}, unpressed);

        return bg;
    }

    @Override
    public Animation createExitAnimation() {
        return createDefaultAnimation(false);
    }
}
