/*
 * Data-binding adapters and helpers that load images into an ImageView with Glide. Each adapter
 * builds one request chain: a source, a cross-fade, an optional size override or transform, and
 * fallback drawables for the loading and error states. Layout attributes such as
 * android:displayRounded or android:showLibraryBookCover decide which adapter runs. The blur
 * adapter hands off to loadBlurBackground.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.welrelor.reader.R;
import com.welrelor.reader.utils.MiscUtils;

import image.transform.BlurTransformation;

public class ImageBindings {
    /**
     * 圆图
     */
    @BindingAdapter(value = {"android:displayCircle"})
    public static void loadCircleAvatar(ImageView view, int drawableRes) {
        // A 500 ms cross-fade runs when the loaded drawable replaces the current content. If
        // loading fails, the default avatar is shown.
        Glide.with(view.getContext()).load(drawableRes).transition(DrawableTransitionOptions.withCrossFade(500))
                .error(R.drawable.ic_avatar_default).transform(new CircleCrop()).into(view);
    }

    /**
     * 模糊背景图
     */
    public static void loadBlurBackground(Context context, String url, ImageView view) {
        // BlurTransformation(50, 8) is applied to the loaded image. The same stackblur default
        // drawable covers both the loading and the failed states.
        Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.stackblur_default)
                .placeholder(R.drawable.stackblur_default)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .transform(new BlurTransformation(50, 8))
                .into(view);
    }

    /**
     * 加载圆角图片
     */
    @BindingAdapter(value = {"android:displayRounded"})
    public static void loadRoundedResource(ImageView view, int drawableRes) {
        // The 20 dp radius is converted to pixels on each call, so corners match across screen
        // densities.
        int radius = ViewUtils.dpToPx(20f);
        Glide.with(view.getContext()).load(drawableRes).transition(DrawableTransitionOptions.withCrossFade(500))
                .error(R.drawable.ic_avatar_default).transform(new RoundedCorners(radius)).into(view);
    }

    /**
     * This shares its attribute name with loadRoundedResource. Data binding picks this overload
     * when the bound value is a String URL rather than an int resource.
     */
    @BindingAdapter(value = {"android:displayRounded"})
    public static void loadRoundedUrl(ImageView view, String avatarUrl) {
        int radius = ViewUtils.dpToPx(20f);
        Glide.with(view.getContext()).load(avatarUrl).transition(DrawableTransitionOptions.withCrossFade(500))
                .error(R.drawable.ic_avatar_default).transform(new RoundedCorners(radius)).into(view);
    }

    /**
     * Only bgColor 3 selects the loading shape. Every other value, including the 0 the cover
     * adapters pass, gives the default book image.
     */
    public static int getPlaceholderRes(int bgColor) {
        int placeholderRes;
        switch (bgColor) {
            default:
                placeholderRes = R.drawable.img_default_book;
                break;
            case 3:
                placeholderRes = R.drawable.shape_bg_loading;
                break;
        }
        return placeholderRes;
    }


    /**
     * 模糊背景
     */
    @BindingAdapter(value = {"android:showImgBg"})
    public static void loadBackgroundImage(ImageView iv, String url) {
        loadBlurBackground(iv.getContext(), url, iv);
    }

    /**
     * 书架书籍封面
     */
    @BindingAdapter("android:showLibraryBookCover")
    public static void loadLibraryCover(ImageView iv, String img) {
        // Shelf covers neither write to nor read from Glide's disk cache. The override decodes the
        // bitmap at the cover dimensions from resources.
        Glide.with(iv.getContext()).load(img).diskCacheStrategy(DiskCacheStrategy.NONE)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .override((int) MiscUtils.getDimension(R.dimen.book_cover_width), (int) MiscUtils.getDimension(R.dimen.book_cover_height))
                .placeholder(getPlaceholderRes(0))
                .error(getPlaceholderRes(0)).into(iv);
    }

    /**
     * 在线书籍封面
     */
    @BindingAdapter("android:showOnlineBookCover")
    public static void loadOnlineCover(ImageView iv, String img) {
        // This works like loadLibraryCover but keeps Glide's default disk caching.
        Glide.with(iv.getContext()).load(img).transition(DrawableTransitionOptions.withCrossFade(500))
                .override((int) MiscUtils.getDimension(R.dimen.book_cover_width), (int) MiscUtils.getDimension(R.dimen.book_cover_height))
                .placeholder(getPlaceholderRes(0))
                .error(getPlaceholderRes(0)).into(iv);
    }
}
