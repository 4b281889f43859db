package com.welrelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.welrelor.reader.TestApp;
import com.welrelor.reader.R;
import com.welrelor.reader.StubServer;
import com.welrelor.reader.app.App;
import com.welrelor.reader.ui.library.LibraryFragment;
import com.welrelor.reader.ui.menu.NavAboutActivity;
import com.welrelor.reader.ui.menu.NavDownloadActivity;
import com.welrelor.reader.ui.menu.NavFeedBackActivity;
import com.welrelor.reader.ui.mine.MineFragment;
import com.welrelor.reader.ui.store.StoreFragment;
import com.welrelor.reader.ui.store.child.SearchActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        StubServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithItsThreeTabs() {
        PagerAdapter adapter = activity.binding.viewPager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals(3, activity.titleBinding.tabLayout.getTabCount());
        assertEquals("书架", activity.titleBinding.tabLayout.getTabAt(0).getText().toString());
        assertTrue(activity.fragments.get(0) instanceof LibraryFragment);
        assertTrue(activity.fragments.get(1) instanceof StoreFragment);
        assertTrue(activity.fragments.get(2) instanceof MineFragment);
        assertTrue(activity.libraryFragment.isAdded());
    }

    @Test
    public void drawerOpensAndItsItemsStartTheirScreens() {
        activity.titleBinding.tvMenu.performClick();
        for (int i = 0; i < 100 && !activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START); i++) {
            activity.binding.drawerLayout.computeScroll();   // nothing draws under Robolectric: settle the slide
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START));
        ShadowActivity shadow = shadowOf(activity);
        activity.navBinding.tvNavSearch.performClick();
        assertEquals(SearchActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.navBinding.tvNavDownload.performClick();
        assertEquals(NavDownloadActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.navBinding.tvNavFeedback.performClick();
        assertEquals(NavFeedBackActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.navBinding.tvNavAbout.performClick();
        assertEquals(NavAboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.navBinding.tvNavShare.performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.string_share_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nightSwitchWritesTheKeyAndRecolours() {
        activity.navBinding.switchNight.setChecked(true);
        assertTrue(App.getInstance().getSharedPreferences("config", 0).getBoolean("ui-mode-night", false));
        int night = ContextCompat.getColor(activity, R.color.colorThemeNight);
        assertEquals(night, ((ColorDrawable) activity.titleBinding.rlTitleBar.getBackground()).getColor());
        activity.navBinding.switchNight.setChecked(false);
        assertEquals(ContextCompat.getColor(activity, R.color.colorThemeDay),
                ((ColorDrawable) activity.titleBinding.rlTitleBar.getBackground()).getColor());
    }
}
