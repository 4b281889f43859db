/*
 * Runs the reader end to end under Robolectric: a three-chapter EPUB is written and imported
 * through the app, its shelf card is clicked, and the intent that click starts is used to build
 * the reader. Robolectric runs no JavaScript, so the tests act as the page. reportPages feeds back
 * a page count, and tapOn sets a hit-test result before a tap. tap sends touches to the overlay
 * and steps the page-turn scroller. loaded() reads the last HTML handed to the WebView, which is
 * how every test tells which chapter is shown. setUp resets the fields for each test, and open()
 * reassigns them when a test reopens the reader.
 */
package com.welrelor.reader.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.welrelor.reader.TestApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.cardview.widget.CardView;

import com.welrelor.reader.TestApp;
import com.welrelor.reader.R;
import com.welrelor.reader.StubServer;
import com.welrelor.reader.TestEpub;
import com.welrelor.reader.app.App;
import com.welrelor.reader.data.room.BookMark;
import com.welrelor.reader.data.room.AppExecutors;
import com.welrelor.reader.data.room.BookDataBaseSource;
import com.welrelor.reader.data.room.Injection;
import com.welrelor.reader.ui.MainActivity;
import com.welrelor.reader.ui.reader.child.ViewBigImageActivity;
import com.welrelor.reader.view.MySeekBar;
import com.welrelor.reader.view.webview.MyWebView;
import com.welrelor.reader.view.webview.config.JsInterface;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.popup.views.NoteEditorPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

/** Opening a book and reading it, and its links, audio and big image, through the shelf's own import and tap. */
@RunWith(RobolectricTestRunner.class)
public class EpubReaderActivityTest {

    /**
     * The intent the shelf started. open() always builds from a copy of it, so the reopen test can
     * start the reader a second time with the same extras after the first instance is destroyed.
     */
    private Intent openIntent;
    /**
     * Drives the reader's lifecycle. The tests pause, stop and destroy it themselves after
     * pressing back, and open() then replaces it.
     */
    private ActivityController<EpubReaderActivity> controller;
    private EpubReaderActivity reader;
    /**
     * The reader's WebView, read by loaded(), reportPages and tap. It is null until open() sets
     * it, which is why loaded() checks for null.
     */
    private MyWebView webView;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        StubServer.start();
        // Chapter one holds a link to chap3, an audio element and an image, all used by
        // dayNightLinkAudioAndImage. sound.mp3 is packed into the book so the audio resolves to a
        // real file once the book is unpacked. The chapters are loaded as chap1.xhtml to
        // chap3.xhtml, as the baseUrl checks show.
        File epub = new TestEpub("读者之书", "作者甲")
                .chapter("<p>第一章的文字</p><p><a href=\"chap3.xhtml\">去第三章</a></p>"
                        + "<audio src=\"sound.mp3\" controls=\"controls\"></audio><p><img src=\"cover.png\"/></p>")
                .chapter("<p>第二章的文字</p>")
                .chapter("<p>第三章的文字</p>")
                .file("sound.mp3", "ID3")
                .write(new File(Environment.getExternalStorageDirectory(), "document/reader-test.epub"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.getInstance().importLocalBook(epub.getPath());   // what the file picker's listener calls
        View[] card = new View[1];
        // The one-slot array lets the lambda hand back the card it found. find returns the first
        // shown CardView in a depth-first walk, so polling ends once the import has put the book
        // on the shelf.
        waitFor(() -> (card[0] = find(main.libraryFragment.binding.getRoot())) != null);
        card[0].performClick();
        // Under Robolectric the click does not start the reader, so the started intent is taken
        // from the shadow and checked to target EpubReaderActivity.
        openIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(EpubReaderActivity.class.getName(), openIntent.getComponent().getClassName());
        // With no latch, the database answers at its own pace.
        open(null);
    }

    /** Opens the reader with the shelf's intent; a held latch keeps the database from answering until it is shown. */
    private void open(CountDownLatch database) throws Exception {
        // Only create() runs here. The load callbacks and the layout listener must be in place
        // before start, resume and visible lay the view out.
        controller = Robolectric.buildActivity(EpubReaderActivity.class, new Intent(openIntent)).create();
        reader = controller.get();
        webView = reader.binding.webView;
        // Fires the client's successful page-load callbacks on the shadow, as a real WebView would
        // after loading.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        // Robolectric's WebView has no provider to take the frame layout gives it (WebView.setFrame)
        webView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            // Copying the new bounds back makes getWidth and getHeight return the laid-out size.
            // Column width, page offsets and tap positions are all computed from that size.
            v.setLeft(l);
            v.setTop(t);
            v.setRight(r);
            v.setBottom(b);
        });
        // visible() attaches the window and lays it out, which triggers the listener above.
        controller.start().postCreate(null).resume().visible();
        // With a held latch, the reader runs for about 400 ms against a blocked database before
        // the latch is released, so its saved place can only arrive late.
        if (database != null) {
            idle(400);
            database.countDown();
        }
        // Waits until some chapter HTML has been loaded, then idles so that work posted after the
        // load, such as the page-size request, also runs.
        waitFor(() -> loaded() != null);
        idle(400);
    }

    @Test
    public void showsChapterOneAsPagesAndTurnsIntoTheNextChapter() throws Exception {
        ShadowWebView.LoadDataWithBaseURL page = loaded();
        assertTrue(page.baseUrl, page.baseUrl.startsWith("file://") && page.baseUrl.endsWith("chap1.xhtml"));
        assertTrue(page.data.contains("-webkit-column-width: " + webView.getWidth()));
        assertTrue(page.data.contains("src=\"file:///android_asset/js/epubreader.js\""));
        assertTrue(page.data.contains("第一章的文字"));
        Matcher asset = Pattern.compile("file:///android_asset/([^\"]+)").matcher(page.data);
        while (asset.find()) {   // scripts and style sheet the page loads are in the app
            reader.getAssets().open(asset.group(1)).close();
        }
        assertTrue(webView.getSettings().getAllowFileAccess());   // the unpacked book is read from file://
        // Right after the load, the reader asks the page for its size. No page can be turned until
        // reportPages answers.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("getPageSizeInfo(40)"));

        // Tap at 0.9 turns forward and tap at 0.1 turns back. Starting from page 0 of 3, the taps
        // go to 1, then 2, back to 1, then 2. The last forward tap passes the end, so chapter two
        // loads at spine index 1.
        reportPages(3);
        // The bracket counts pages within the chapter, not chapters: (1/3) is page index 0 of 3.
        assertTrue(reader.binding.tvSpineTitle.getText().toString().endsWith("(1/3)"));
        tap(0.9f);
        assertTrue(reader.binding.tvSpineTitle.getText().toString().endsWith("(2/3)"));
        tap(0.9f);
        tap(0.1f);
        assertEquals(1, webView.getCurPageIndex());
        tap(0.9f);
        tap(0.9f);
        assertTrue(loaded().baseUrl.endsWith("chap2.xhtml"));
        assertEquals(1, reader.getSpineIndex());
    }

    @Test
    public void chapterButtonsSeekBarAndReopenKeepThePlace() throws Exception {
        // The next and previous chapter buttons each load a whole chapter. The waits poll until
        // the matching HTML has been loaded.
        reader.binding.tvNextSpine.performClick();
        waitFor(() -> loaded().baseUrl.endsWith("chap2.xhtml"));
        reader.binding.tvPrevSpine.performClick();
        waitFor(() -> loaded().baseUrl.endsWith("chap1.xhtml"));

        reportPages(2);
        tap(0.5f);   // middle: shows the tool bars
        assertEquals(View.VISIBLE, reader.binding.bottomToolbar.getVisibility());
        View bar = reader.binding.seekBar;
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_CANCEL, bar.getWidth() / 2f, bar.getHeight() / 2f);   // a parent took the press
        // A press cancelled by a parent must leave the bar usable, so a later setProgress of 30 is
        // kept exactly.
        reader.binding.seekBar.setProgress(30);
        assertEquals(30, reader.binding.seekBar.getProgress());
        // A bar measured alone at 300 by 100. The anonymous Canvas records the rectangle passed to
        // drawRoundRect, which is the bubble, so its centre can be compared with the thumb's
        // within 1 px.
        MySeekBar lone = new MySeekBar(reader);   // without attributes the bubble is shown
        lone.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        lone.setProgress(25);
        RectF[] bubble = new RectF[1];
        lone.drawBubble(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                bubble[0] = rect;
            }
        });
        assertEquals(lone.thumbRect.centerX(), bubble[0].centerX(), 1f);   // the bubble sits over the thumb
        // A press and release two pixels from the right end seeks to near the end of the whole
        // book, not of the chapter. That is why the reader jumps from chapter one to chapter
        // three.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - 2, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() - 2, bar.getHeight() / 2f);
        waitFor(() -> loaded().baseUrl.endsWith("chap3.xhtml"));   // the end of the bar is in the last chapter

        tap(0.5f);   // hides them again
        // In chapter three with three pages, one forward tap leaves the reader on page index 1.
        // The reopened reader is expected to come back to this place.
        reportPages(3);
        tap(0.9f);
        assertEquals(1, webView.getCurPageIndex());
        reader.binding.tvBtnBack.performClick();
        assertTrue(reader.isFinishing());
        controller.pause().stop().destroy();

        // the intent still holds chapter 1: the place comes from the database, here answering late
        CountDownLatch database = new CountDownLatch(1);
        // The executor field is private, so it is read by reflection. A task that waits on the
        // latch is queued on its disk executor; the test relies on this to hold back the reader's
        // database reads until open() releases it.
        Field executors = BookDataBaseSource.class.getDeclaredField("mAppExecutors");
        executors.setAccessible(true);
        ((AppExecutors) executors.get(Injection.getBookDatabaseSource())).diskIO().execute(() -> {
            try {
                database.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        open(database);
        // The reopened reader shows chapter three, page index 1, shown as (2/3). It comes back
        // there even though the intent still points at chapter one.
        assertTrue(loaded().baseUrl.endsWith("chap3.xhtml"));
        reportPages(3);
        assertEquals(1, webView.getCurPageIndex());
        assertTrue(reader.binding.tvSpineTitle.getText().toString().endsWith("(2/3)"));
    }

    @Test
    public void dayNightLinkAudioAndImage() throws Exception {
        reportPages(2);
        // The day/night button flips the reader theme between ids 0 and 1, and the UI theme
        // follows it. The text colour is pushed to the page by script rather than by reloading.
        assertEquals(0, reader.getReaderTheme().getId());
        reader.binding.tvReaderDaynight.performClick();
        assertEquals(1, reader.getReaderTheme().getId());
        assertEquals(1, reader.getUiTheme().getId());
        assertEquals("javascript:setTextColor(\"" + reader.getReaderTheme().getText_color() + "\");",
                shadowOf(webView).getLastEvaluatedJavascript());
        reader.binding.tvReaderDaynight.performClick();
        assertEquals(0, reader.getReaderTheme().getId());

        String data = loaded().data;
        URI base = URI.create(loaded().baseUrl);
        // The audio element is reached through a link in the loaded HTML whose href holds
        // #epubreaderaudio-. Tapping that link is what starts playback.
        String audioHref = href(data, "#epubreaderaudio-");
        // ShadowMediaPlayer only plays sources registered beforehand. The unpacked sound.mp3 is
        // given a 600000 ms duration and no preparation delay, so it plays at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(base.resolve("sound.mp3")).getPath()),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        // tapOn makes the middle tap read as a link at this URL, so the reader shows the audio bar
        // and plays the file.
        tapOn(WebView.HitTestResult.SRC_ANCHOR_TYPE, base.resolve(audioHref).toString());
        assertEquals(View.VISIBLE, reader.binding.audioBar.getVisibility());
        assertTrue(reader.binding.audioBar.mediaPlayer.isPlaying());
        reader.binding.audioBar.stopPlayback();
        reader.binding.audioBar.performClick();   // a tap plays the stopped audio again
        assertTrue(reader.binding.audioBar.mediaPlayer.isPlaying());

        String image = base.resolve("cover.png").toString();
        tapOn(WebView.HitTestResult.IMAGE_TYPE, image);
        // An image tap starts ViewBigImageActivity with the image's absolute URL in the url extra.
        // Building that activity shows it inflates its image view.
        Intent big = shadowOf(reader).getNextStartedActivity();
        assertEquals(ViewBigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(image, big.getStringExtra("url"));
        assertNotNull(Robolectric.buildActivity(ViewBigImageActivity.class, big).setup().get()
                .findViewById(R.id.iv_big_image));

        tapOn(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://www.example.org/");   // not in the book: stays
        assertEquals(0, reader.getSpineIndex());
        // A link to an anchor in the current chapter does not reload. The reader scrolls the page
        // by script instead.
        tapOn(WebView.HitTestResult.SRC_ANCHOR_TYPE, base.resolve("#s1").toString());   // same chapter
        assertEquals("javascript:JumpToAnchor(\"s1\")", shadowOf(webView).getLastEvaluatedJavascript());
        reader.reloadSettings(false);   // a later reload of the chapter lays its pages out again
        idle(400);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("getPageSizeInfo"));

        // A relative link to another chapter of the book loads that chapter and moves the spine
        // index to 2.
        tapOn(WebView.HitTestResult.SRC_ANCHOR_TYPE, base.resolve(href(data, "chap3")).toString());
        waitFor(() -> loaded().baseUrl.endsWith("chap3.xhtml"));
        assertEquals(2, reader.getSpineIndex());

        StateListDrawable buttons = new NoteEditorPopup(reader, new BookMark()).createButtonBackground(reader.getUiTheme());
        assertEquals(Color.parseColor(reader.getUiTheme().getUi_text_dark_color()),   // the pressed colour stays its own
                ((GradientDrawable) buttons.getStateDrawable(0)).getColor().getDefaultColor());

        ShadowMediaPlayer player = shadowOf(reader.binding.audioBar.mediaPlayer);
        // ASSERT makes any call the player does not accept in its current state fail the test.
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        reader.binding.tvBtnBack.performClick();   // leaving stops the audio, in a state the player accepts
        assertTrue(reader.isFinishing());
        // Finishing leaves the player stopped, and destroying the activity releases it, which
        // moves the player to END.
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    /** The page answers getPageSizeInfo with the offset of its last page, as js/epubreader.js does. */
    private void reportPages(int pages) throws Exception {
        // The bridge object the reader registered under the name injectedObject. handlePageSizInfo
        // gets the offset of the last page: for three pages at width W it gets 2W. The 50 ms idle
        // runs the UI update the bridge call posts.
        JsInterface page = (JsInterface) shadowOf(webView).getJavascriptInterface("injectedObject");
        page.handlePageSizInfo((pages - 1) * webView.getWidth());
        idle(50);
    }

    private ShadowWebView.LoadDataWithBaseURL loaded() {
        // Returns null before open() has set the WebView, so waitFor can poll this from the start.
        return webView == null ? null : shadowOf(webView).getLastLoadDataWithBaseURL();
    }

    /**
     * Returns the first href that contains part, matched literally, and fails the test naming part
     * if there is none.
     */
    private static String href(String html, String part) {
        Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(part) + "[^\"]*)\"").matcher(html);
        assertTrue(part, m.find());
        return m.group(1);
    }

    /**
     * The hit-test result is set only around the one tap and cleared afterwards, so later taps act
     * as plain page taps again.
     */
    private void tapOn(int type, String extra) throws Exception {
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        tap(0.5f);
        shadowOf(webView).setHitTestResult(null);
    }

    /** A tap on the touch overlay at the given share of its width, in the middle row. */
    private void tap(float x) throws Exception {
        View overlay = reader.binding.touchView;
        touch(overlay, MotionEvent.ACTION_DOWN, overlay.getWidth() * x, overlay.getHeight() / 2f);
        touch(overlay, MotionEvent.ACTION_UP, overlay.getWidth() * x, overlay.getHeight() / 2f);
        for (int i = 0; i < 20; i++) {   // the frames that draw the page-turn animation
            idle(20);
            // Robolectric draws no frames, so after each 20 ms step computeScroll is called by
            // hand to move the scroller. The 20 steps give the animation 400 ms.
            webView.computeScroll();
        }
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time and the event time are the same moment, and the meta state is 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void idle(long ms) {
        // Runs the main looper in 20 ms steps so delayed tasks run in time order. The total rounds
        // up: 50 becomes three steps, or 60 ms.
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Depth-first, returns the first CardView that is shown, or null when none is.
     */
    private static View find(View view) {
        if (view instanceof CardView && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
