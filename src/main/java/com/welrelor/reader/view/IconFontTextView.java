/*
 * Text view whose constructor loads a typeface from the app's assets and applies it, so its
 * characters are drawn with that font's glyphs. Every new instance loads the font file again.
 */
package com.welrelor.reader.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that draws its text (the icon_* symbols) with the icon font from the assets.
 */
public class IconFontTextView extends AppCompatTextView {

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf"));
    }
}
