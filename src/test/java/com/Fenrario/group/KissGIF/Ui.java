package com.Fenrario.group.KissGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

/** Test helpers: follow what a screen started, tap as a finger would, let time pass. */
public final class Ui {
    private Ui() {
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Asserts that from started the screen to, and starts it with that very intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return start(to, intent);
    }

    public static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Clicks the control that shows word, as a user would. */
    public static void press(Activity screen, String word) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(word, 1, found.size());
        assertTrue(found.get(0).performClick());
    }

    /** A finger put down and lifted at (x, y) of root, sent through root's touch dispatch. */
    public static void tap(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(0);
    }

    /** A tap on the middle of child, sent through root. */
    public static void tap(View root, View child) {
        int[] rootAt = new int[2], childAt = new int[2];
        root.getLocationInWindow(rootAt);
        child.getLocationInWindow(childAt);
        tap(root, childAt[0] - rootAt[0] + child.getWidth() / 2f, childAt[1] - rootAt[1] + child.getHeight() / 2f);
    }

    public static View cell(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Asserts that a grid shows these pictures, in order, two to a row. */
    public static void assertGrid(RecyclerView grid, int[] pictures) {
        assertEquals(pictures.length, grid.getChildCount());
        for (int k = 0; k < pictures.length; k++) {
            View cell = cell(grid, k);
            assertEquals(pictures[k], shown((ImageView) cell));
            assertEquals(k / 2, cell.getTop() / cell.getHeight());
        }
    }

    /** The resource an image view shows. */
    public static int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Marks the interstitial loaded, as only a test may, and records when it is displayed. */
    public static AdRecorder loaded(InterstitialAd ad) {
        ad.markLoaded();
        AdRecorder recorder = new AdRecorder();
        ad.setAdListener(recorder);
        return recorder;
    }

    public static class AdRecorder implements InterstitialAdListener {
        public int displayed;

        public void onInterstitialDisplayed(Ad ad) {
            displayed++;
        }

        public void onInterstitialDismissed(Ad ad) {
        }

        public void onError(Ad ad, AdError adError) {
        }

        public void onAdLoaded(Ad ad) {
        }

        public void onAdClicked(Ad ad) {
        }

        public void onLoggingImpression(Ad ad) {
        }
    }

    /**
     * FileProvider keeps the storage roots it saw first for the whole JVM, while Robolectric gives
     * each test new ones: tests that share files keep one external storage folder.
     */
    public static void sameExternalStorage() throws Exception {
        Path root = Files.createDirectories(Paths.get(System.getProperty("java.io.tmpdir"), "kissgif-external"));
        ShadowEnvironment.setExternalStorageDirectory(root);
    }

    /** Turns the device while screen waits out its ad dialog: the old screen then opens nothing. */
    public static void turnDuringTheAdWait(Activity screen) {
        screen.recreate();
        idle(3000);
        assertNull(next(screen));
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
