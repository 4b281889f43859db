/*
 * Draws the status and navigation bar backgrounds as tagged plain views inside the activity's
 * decor view, and sets the window flags so content can extend under the system bars. applyBarStyle
 * is the core. From Lollipop on it clears the system bar colours and combines layout and
 * light-icon flags. On KitKat it turns on translucent bar flags instead. Both paths then add, move
 * or recolour the two tagged views through placeStatusBarView and placeNavigationBarView. The
 * other public entry points call applyBarStyle with fixed fitContent and overlay values, and may
 * set fitsSystemWindows on given views first.
 */
package app.ui.systembar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout

object SystemBars {
    /**
     * Does nothing below KitKat. When lightStatusBarDrawable is not passed, it takes the value of
     * statusBarDrawable, but lightNavigationBarDrawable defaults to null. overlay picks where the
     * bar views go: true appends them after the content, and false puts them at the start of the
     * decor view's children.
     */
    fun applyBarStyle(
        activity: Activity,
        lightStatusBar: Boolean = false,
        statusBarDrawable: Drawable? = null,
        lightStatusBarDrawable: Drawable? = statusBarDrawable,
        showNavigationBar: Boolean = false,
        lightNavigationBar: Boolean = false,
        navigationBarDrawable: Drawable? = null,
        lightNavigationBarDrawable: Drawable? = null,
        fitContent: Boolean = false,
        overlay: Boolean = false,
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return
        // Sets fitsSystemWindows and clipToPadding on the first child of the content frame, and
        // only when that child is a ViewGroup.
        adjustContentPadding(activity, fitContent)

        val window = activity.window
        val decorView: ViewGroup = window.decorView as ViewGroup
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar view is placed inside this block, before the navigation branch runs,
            // so placeNavigationBarView can find it at index 0 and insert after it.
            var systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).let {
                // Without light status bar support, the light drawable stands in for dark icons
                var tempLightStatusDrawable = statusBarDrawable
                val resultVisibility = if (lightStatusBar) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        it or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    } else {
                        tempLightStatusDrawable = lightStatusBarDrawable
                        it
                    }
                } else it
                window.statusBarColor = Color.TRANSPARENT
                placeStatusBarView(activity, decorView, overlay, tempLightStatusDrawable)
                resultVisibility
            }
            // Because of short-circuiting, hasNavigationBar is only asked when showNavigationBar
            // is true. With no usable navigation bar, any earlier tagged navigation view is
            // removed and the bar is painted black.
            if (!showNavigationBar || !hasNavigationBar(activity)) {
                window.navigationBarColor = Color.BLACK
                removeNavigationBarView(decorView)
            } else {
                systemUiVisibility =
                    systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                val tempLightNavigationDrawable: Drawable?
                if (lightNavigationBar) {
                    // Below O there is no light navigation icon flag, so the light drawable is
                    // used as the background instead. On O and later the normal drawable is kept
                    // and only the icon flag changes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        systemUiVisibility =
                            systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        tempLightNavigationDrawable = navigationBarDrawable
                    } else {
                        tempLightNavigationDrawable = lightNavigationBarDrawable
                    }
                } else {
                    tempLightNavigationDrawable = navigationBarDrawable
                }
                window.navigationBarColor = Color.TRANSPARENT
                placeNavigationBarView(
                    activity,
                    decorView,
                    overlay,
                    tempLightNavigationDrawable,
                )
            }
            // Assigns the whole flag set at once, so flags set earlier on the decor view are
            // replaced, including those from setImmersiveMode.
            decorView.systemUiVisibility = systemUiVisibility
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val winParams = window.attributes
            // Adds the translucent status flag only when it is not already set. This branch has no
            // light-icon flag, so a lightStatusBar request always selects the light drawable.
            if (winParams.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS == 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            placeStatusBarView(
                activity,
                decorView,
                overlay,
                if (lightStatusBar) lightStatusBarDrawable else statusBarDrawable,
            )

            if (showNavigationBar && hasNavigationBar(activity)) {
                if (winParams.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION == 0) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                }
                placeNavigationBarView(
                    activity,
                    decorView,
                    overlay,
                    if (lightNavigationBar) {
                        lightNavigationBarDrawable
                    } else {
                        navigationBarDrawable
                    },
                )
            } else {
                // Clears translucent navigation when the bar is not shown, so content is no longer
                // laid out beneath it.
                if (winParams.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION != 0) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                }
                removeNavigationBarView(decorView)
            }
        }
    }

    fun createNavigationBarView(context: Context, drawable: Drawable?): View {
        val v = View(context)
        // The height follows the system navigation bar dimension.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getNavigationBarHeight(context))
        layoutParams.gravity = Gravity.BOTTOM
        v.layoutParams = layoutParams
        v.setBackgroundDrawable(drawable)
        return v
    }

    /**
     * The view is as tall as the system status_bar_height dimension and uses top gravity in
     * FrameLayout parameters. A null drawable leaves it with no background.
     */
    fun createStatusBarView(context: Context, drawable: Drawable?): View {
        val v = View(context)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(context))
        layoutParams.gravity = Gravity.TOP
        v.layoutParams = layoutParams
        v.setBackgroundDrawable(drawable)
        return v
    }

    /**
     * Looks up a framework dimension by name in the android package. If the name is not found,
     * getIdentifier returns 0 and getDimensionPixelSize then throws Resources.NotFoundException.
     */
    fun getSystemDimen(context: Context, name: String) =
        with(context.resources) {
            getDimensionPixelSize(getIdentifier(name, "dimen", "android"))
        }

    fun getNavigationBarHeight(context: Context) =
        getSystemDimen(context, "navigation_bar_height")

    fun getStatusBarHeight(context: Context) =
        getSystemDimen(context, "status_bar_height")

    // A navigation bar takes space when the real display is larger than the usable one
    fun hasNavigationBar(activity: Activity): Boolean {
        val windowManager = activity.windowManager
        val d = windowManager.defaultDisplay
        val realDisplayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            d.getRealMetrics(realDisplayMetrics)
        }
        val realHeight = realDisplayMetrics.heightPixels
        val realWidth = realDisplayMetrics.widthPixels
        val displayMetrics = DisplayMetrics()
        d.getMetrics(displayMetrics)
        val displayHeight = displayMetrics.heightPixels
        val displayWidth = displayMetrics.widthPixels
        return realWidth - displayWidth > 0 || realHeight - displayHeight > 0
    }

    /**
     * Safe to call repeatedly: when no view carries the navigation tag, nothing happens.
     */
    fun removeNavigationBarView(decorView: ViewGroup) {
        val existingView = decorView.findViewWithTag<View>(NavigationBarTag)
        if (existingView != null) {
            decorView.removeView(existingView)
        }
    }

    /**
     * Arguments are passed by position. statusBarBgDark becomes lightStatusBar,
     * navigationBarBgDark becomes showNavigationBar, and navigationBarDarkDrawable becomes
     * lightNavigationBar. The trailing true is fitContent, and overlay stays false.
     */
    fun applyBars(
        activity: Activity,
        statusBarBgDark: Boolean,
        statusBarBgDrawable: Drawable?,
        statusBarBgDarkDrawable: Drawable?,
        navigationBarBgDark: Boolean,
        navigationBarDarkDrawable: Boolean,
        navigationBarBgDrawable: Drawable?,
        navigationBarBgDarkDrawable: Drawable?,
    ) {
        applyBarStyle(
            activity,
            statusBarBgDark,
            statusBarBgDrawable,
            statusBarBgDarkDrawable,
            navigationBarBgDark,
            navigationBarDarkDrawable,
            navigationBarBgDrawable,
            navigationBarBgDarkDrawable,
            true,
        )
    }

    fun applyDrawerBars(
        activity: Activity,
        drawerLayout: DrawerLayout,
        contentView: View,
        drawerView: View,
        statusBarBgDark: Boolean,
        statusBarBgDrawable: Drawable?,
        statusBarBgDarkDrawable: Drawable?,
        navigationBarBgDark: Boolean,
        navigationBarDarkDrawable: Boolean,
        navigationBarBgDrawable: Drawable?,
        navigationBarBgDarkDrawable: Drawable?,
    ) {
        // The drawer layout and drawer view draw under the bars, while contentView receives system
        // window insets as padding. applyBarStyle then runs with fitContent false, which also
        // clears fitsSystemWindows on the content frame's first child.
        setViewFitsWindows(drawerLayout, false)
        setViewFitsWindows(contentView, true)
        setViewFitsWindows(drawerView, false)
        applyBarStyle(
            activity,
            statusBarBgDark,
            statusBarBgDrawable,
            statusBarBgDarkDrawable,
            navigationBarBgDark,
            navigationBarDarkDrawable,
            navigationBarBgDrawable,
            navigationBarBgDarkDrawable,
        )
    }

    /**
     * The immersive set hides both bars with sticky immersive behaviour. The other set still
     * contains SYSTEM_UI_FLAG_FULLSCREEN, so only the navigation bar comes back. In both cases the
     * assignment replaces the flags that applyBarStyle had set.
     */
    fun setImmersiveMode(activity: Activity, isImmersive: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val decorView = activity.window.decorView
            val uiOptions = if (isImmersive) {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            decorView.systemUiVisibility = uiOptions
        }
    }

    /**
     * Passes null as both normal drawables. So whenever the light drawable is not chosen (not
     * light, or on M and later for the status bar), that bar view has no background.
     */
    fun applyStatusBarTint(
        activity: Activity,
        statusBarBgDark: Boolean,
        statusBarBgDarkDrawable: Drawable?,
        navigationBarBgDark: Boolean,
        navigationBarDarkDrawable: Boolean,
        navigationBarBgDarkDrawable: Drawable?,
    ) = applyBarColors(
        activity,
        statusBarBgDark,
        null,
        statusBarBgDarkDrawable,
        navigationBarBgDark,
        navigationBarDarkDrawable,
        null,
        navigationBarBgDarkDrawable,
    )

    /**
     * Uses fitContent false and overlay true, so the bar views are appended after the content and
     * drawn over it.
     */
    fun applyBarColors(
        activity: Activity,
        statusBarBgDark: Boolean,
        statusBarBgDrawable: Drawable?,
        statusBarBgDarkDrawable: Drawable?,
        navigationBarBgDark: Boolean,
        navigationBarDarkDrawable: Boolean,
        navigationBarBgDrawable: Drawable?,
        navigationBarBgDarkDrawable: Drawable?,
    ) {
        applyBarStyle(
            activity,
            statusBarBgDark,
            statusBarBgDrawable,
            statusBarBgDarkDrawable,
            navigationBarBgDark,
            navigationBarDarkDrawable,
            navigationBarBgDrawable,
            navigationBarBgDarkDrawable,
            false,
            true,
        )
    }

    /**
     * A new view goes last when addToEnd is true. Otherwise it goes at index 0, or at index 1 when
     * the status view already sits at index 0, keeping the bar views ahead of the content in
     * drawing order.
     */
    fun placeNavigationBarView(
        context: Context,
        decorView: ViewGroup,
        addToEnd: Boolean,
        drawable: Drawable?,
    ) {
        val existingNav = decorView.findViewWithTag<View>(NavigationBarTag)
        val existingStatus = decorView.findViewWithTag<View>(StatusBarTag)
        val offset = 1
        if (existingNav == null) {
            val navBarView = createNavigationBarView(context, drawable)
            navBarView.tag = NavigationBarTag
            if (addToEnd) {
                decorView.addView(navBarView)
            } else {
                decorView.addView(
                    navBarView,
                    if (decorView.getChildAt(0) == existingStatus) offset else 0,
                )
            }
        } else {
            // An existing view is acceptable in one of two spots. With addToEnd it must be the
            // last child, or second to last with the status view last. Without addToEnd it must be
            // first, or second with the status view first. Otherwise it is removed and the
            // recursive call re-adds it through the new-view branch. Example: children [status,
            // content, nav] with addToEnd false gives index 2, so nav is moved to index 1.
            val existingIndex = decorView.indexOfChild(existingNav)
            val childCount = decorView.childCount
            if (addToEnd) {
                if (existingIndex != childCount - 1 && (existingIndex != childCount - offset * 2 || decorView.getChildAt(
                        childCount - offset
                    ) != existingStatus)
                ) {
                    decorView.removeView(existingNav)
                    placeNavigationBarView(context, decorView, addToEnd, drawable)
                    return
                }
            } else {
                if (existingIndex != 0 && (existingIndex != offset || decorView.getChildAt(0) != existingStatus)) {
                    decorView.removeView(existingNav)
                    placeNavigationBarView(context, decorView, addToEnd, drawable)
                    return
                }
            }

            // Only reached when the view is already in an acceptable spot; a re-added view gets
            // its drawable when it is created.
            existingNav.setBackgroundDrawable(drawable)
        }
    }

    fun adjustContentPadding(activity: Activity, fits: Boolean) {
        // Throws a ClassCastException if the content view is not a FrameLayout. When no layout has
        // been set, getChildAt returns null, and setViewFitsWindows ignores it.
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        val rootView = content.getChildAt(0)
        setViewFitsWindows(rootView, fits)
    }

    /**
     * Views that are not ViewGroups, and null, are left unchanged. clipToPadding follows fits, so
     * children are not clipped to the inset padding when the view draws under the bars.
     */
    fun setViewFitsWindows(view: View?, fits: Boolean) {
        if (view is ViewGroup) {
            view.fitsSystemWindows = fits
            view.clipToPadding = fits
        }
    }

    /**
     * Both bar views are found through these tags, so each helper keeps at most one view per tag
     * in the decor view.
     */
    private const val NavigationBarTag = "navigation_bar"
    private const val StatusBarTag = "status_bar"

    /**
     * Mirrors placeNavigationBarView with the roles of the two tags swapped. A status view that is
     * second is only accepted when the navigation view occupies the neighbouring end slot.
     */
    fun placeStatusBarView(
        context: Context,
        decorView: ViewGroup,
        addToEnd: Boolean,
        drawable: Drawable?,
    ) {
        val existingStatus = decorView.findViewWithTag<View>(StatusBarTag)
        val existingNav = decorView.findViewWithTag<View>(NavigationBarTag)
        val offset = 1
        if (existingStatus == null) {
            val statusBarView = createStatusBarView(context, drawable)
            statusBarView.tag = StatusBarTag
            if (addToEnd) {
                decorView.addView(statusBarView)
            } else {
                decorView.addView(
                    statusBarView,
                    if (decorView.getChildAt(0) == existingNav) offset else 0,
                )
            }
        } else {
            val existingIndex = decorView.indexOfChild(existingStatus)
            val childCount = decorView.childCount
            if (addToEnd) {
                if (existingIndex != childCount - 1 && (existingIndex != childCount - offset * 2 || decorView.getChildAt(
                        childCount - offset
                    ) != existingNav)
                ) {
                    decorView.removeView(existingStatus)
                    placeStatusBarView(context, decorView, addToEnd, drawable)
                    return
                }
            } else {
                if (existingIndex != 0 && (existingIndex != offset || decorView.getChildAt(0) != existingNav)) {
                    decorView.removeView(existingStatus)
                    placeStatusBarView(context, decorView, addToEnd, drawable)
                    return
                }
            }
            existingStatus.setBackgroundDrawable(drawable)
        }
    }
}
