/*
 * Collects status bar, title bar and navigation bar settings in a Builder, then hands all of them
 * to one of the SystemBars entry points. The four ways are: drawn over the content, fitted below
 * the bars, with a DrawerLayout, or hidden. Call with(activity), chain the setters, call build(),
 * then call one of init, reset, setupWithDrawer or hideBar.
 */
package app.ui.systembar

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/** Builder over [SystemBars]: collects the bar style, then applies it in one of the four ways. */
class ImmersionBar private constructor(private val activity: Activity, private val builder: Builder) {

    companion object {
        fun with(activity: Activity) = Builder(activity)
    }

    /**
     * By default dark fonts are off, no drawables are set and fitting is off. Each setter returns
     * the same Builder, so calls chain.
     */
    class Builder(val activity: Activity) {
        internal var statusBarDarkFont = false
        internal var statusBarDrawable: Drawable? = null
        internal var titleBarDrawable: Drawable? = null
        internal var fitsSystemWindows = false
        internal var navigationBarDarkFont = false
        internal var navigationBarDrawable: Drawable? = null
        internal var titleBarBackgroundDrawable: Drawable? = null

        fun statusBarDarkFont(dark: Boolean) = apply { statusBarDarkFont = dark }
        fun statusBarColorDrawable(drawable: Drawable?) = apply { statusBarDrawable = drawable }
        fun titleBarColorDrawable(drawable: Drawable?) = apply { titleBarDrawable = drawable }
        fun fitsSystemWindows(fits: Boolean) = apply { fitsSystemWindows = fits }
        fun navigationBarDarkFont(dark: Boolean) = apply { navigationBarDarkFont = dark }
        fun navigationBarColorDrawable(drawable: Drawable?) = apply { navigationBarDrawable = drawable }
        fun titleBarBackgroundDrawable(drawable: Drawable?) = apply { titleBarBackgroundDrawable = drawable }
        /**
         * The built bar keeps this Builder itself, not a copy, so later setter calls change what
         * its methods apply.
         */
        fun build() = ImmersionBar(activity, this)
    }

    /** Bars drawn over the content. */
    fun init() = with(builder) {
        // The seven style values go in the same order here as in reset and setupWithDrawer.
        SystemBars.applyBarColors(activity, statusBarDarkFont, statusBarDrawable, titleBarDrawable,
            fitsSystemWindows, navigationBarDarkFont, navigationBarDrawable, titleBarBackgroundDrawable)
    }

    /** Content fitted below the bars. */
    fun reset() = with(builder) {
        SystemBars.applyBars(activity, statusBarDarkFont, statusBarDrawable, titleBarDrawable,
            fitsSystemWindows, navigationBarDarkFont, navigationBarDrawable, titleBarBackgroundDrawable)
    }

    /**
     * Also passes the drawer layout, the content view and the drawer view ahead of the style
     * values; hideBar, by contrast, uses only fitsSystemWindows.
     */
    fun setupWithDrawer(drawerLayout: DrawerLayout, contentView: View, drawerView: View) = with(builder) {
        SystemBars.applyDrawerBars(activity, drawerLayout, contentView, drawerView, statusBarDarkFont, statusBarDrawable,
            titleBarDrawable, fitsSystemWindows, navigationBarDarkFont, navigationBarDrawable, titleBarBackgroundDrawable)
    }

    /** Hides the bars (immersive mode). */
    fun hideBar() = SystemBars.setImmersiveMode(activity, builder.fitsSystemWindows)
}
