/*
 * Checks the rate dialog of the GIF share screen, opened by the back key or the back image. The
 * dialog cannot be cancelled. Its star buttons run a timed animation. Rate opens the store page,
 * falls back to a web page when nothing handles the store link, and shows a toast when offline.
 * The other two buttons open the GIF grid or the home screen, and the share screen finishes.
 */
package com.Fenrario.group.KissGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.Fenrario.group.KissGIF.Activity.Kiss_GIF_Activity;
import com.Fenrario.group.KissGIF.Activity.Kiss_MainActivity;
import com.Fenrario.group.KissGIF.Activity.Kiss_ShareGIF_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The rate dialog of the GIF share screen. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    /**
     * The five star buttons of the dialog layout, in order.
     */
    static final int[] STARS = {R.id.star_button1, R.id.star_button2, R.id.star_button3, R.id.star_button4, R.id.star_button5};

    /**
     * Opens the dialog with a back press and asserts it shows and ignores cancelling, so any test
     * can reach its buttons.
     */
    static Dialog rateDialog(Kiss_ShareGIF_Activity share) {
        share.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    @Test
    public void backOpensTheDialogWhoseStarsAnimateAndRateOpensTheStore() {
        Kiss_ShareGIF_Activity share = ShareGifTest.open(0);
        Dialog dialog = rateDialog(share);
        // Lets 500 ms of the star animation run; by then every star reports itself disabled.
        Ui.idle(500);
        for (int star : STARS) {
            assertFalse(dialog.findViewById(star).isEnabled());
        }
        dialog.findViewById(R.id.rate).performClick();
        Intent store = Ui.next(share);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.Fenrario.group.KissGIF"), store.getData());
        // Rate closes the dialog but leaves the share screen open.
        assertFalse(dialog.isShowing());
        assertFalse(share.isFinishing());
        Ui.idle(2000);
        // Two seconds later no task is left queued on the main looper, so closing the dialog also
        // ends the star animation's scheduled steps.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void rateFallsBackToTheWebPageAndToAToastOffline() {
        Application app = RuntimeEnvironment.getApplication();
        // Activity checking makes the store link, which nothing resolves here, throw. Registering
        // a browser for the exact web URI lets the fallback intent resolve.
        shadowOf(app).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.Fenrario.group.KissGIF");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        Kiss_ShareGIF_Activity share = ShareGifTest.open(0);
        // The back image opens the same dialog as a back press.
        share.findViewById(R.id.imgBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
        assertEquals(web, Ui.next(share).getData());

        // No active network makes rate show the offline toast instead of starting anything. The
        // same share screen is reused, so the dialog is reopened first.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        rateDialog(share).findViewById(R.id.rate).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remindLaterOpensTheGifGridAndHomeTheLauncher() {
        Kiss_ShareGIF_Activity share = ShareGifTest.open(1);
        // Remind later opens the GIF grid and finishes the share screen; the home button below
        // opens the main screen the same way.
        rateDialog(share).findViewById(R.id.remindlater).performClick();
        Ui.follow(share, Kiss_GIF_Activity.class);
        assertTrue(share.isFinishing());

        share = ShareGifTest.open(1);
        rateDialog(share).findViewById(R.id.homee).performClick();
        Ui.follow(share, Kiss_MainActivity.class);
        assertTrue(share.isFinishing());
    }
}
