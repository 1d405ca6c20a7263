/*
 * Robolectric tests of the GIF grid screen. A tapped frame must open the share screen with that
 * frame and its position. A loaded interstitial must first show an ad dialog and delay that open.
 * The banner must be added only while a network is active. Each test starts the screen through the
 * shared Ui helpers and reads the activity's public fields directly.
 */
package com.Fenrario.group.KissGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.Fenrario.group.KissGIF.Activity.Kiss_GIF_Activity;
import com.Fenrario.group.KissGIF.Activity.Kiss_ShareGIF_Activity;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The GIF grid. */
@RunWith(RobolectricTestRunner.class)
public class GifGridTest {

    @Test
    public void framesShowInTwoColumnsAndATapOpensTheShareScreen() {
        Kiss_GIF_Activity grid = Ui.start(Kiss_GIF_Activity.class, null);
        RecyclerView rv = grid.recyclerView;
        // The cells are compared with GifData.frames, the still frames, not with the raw GIFs.
        Ui.assertGrid(rv, GifData.frames);
        // Cell 3 is the fourth frame.
        Ui.tap(rv, Ui.cell(rv, 3));
        Intent open = Ui.next(grid);
        assertEquals(Kiss_ShareGIF_Activity.class.getName(), open.getComponent().getClassName());
        // The intent must carry that frame's drawable id as "frameimg"; the default 0 makes a
        // missing extra fail.
        assertEquals(GifData.frames[3], open.getIntExtra("frameimg", 0));
        // The position goes along as "pos", here 3; the default -1 makes a missing extra fail.
        assertEquals(3, open.getIntExtra("pos", -1));
        // Opening the share screen also finishes the grid.
        assertTrue(grid.isFinishing());
    }

    @Test
    public void aLoadedInterstitialShowsTheAdDialogForThreeSecondsFirst() {
        Kiss_GIF_Activity grid = Ui.start(Kiss_GIF_Activity.class, null);
        // The returned recorder counts how often the interstitial was displayed; it is checked
        // after the wait.
        Ui.AdRecorder ad = Ui.loaded(grid.interstitialAd);
        Ui.tap(grid.recyclerView, Ui.cell(grid.recyclerView, 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the ad image in its gifView rather than a frame.
        assertEquals(R.mipmap.ad, Ui.shown((ImageView) dialog.findViewById(R.id.gifView)));
        // After 2900 ms nothing has started, and 100 ms more, three seconds in all, close the
        // dialog and start the share screen for cell 1.
        Ui.idle(2900);
        assertNull(Ui.next(grid));
        Ui.idle(100);
        assertFalse(dialog.isShowing());
        assertEquals(1, Ui.next(grid).getIntExtra("pos", -1));
        // One tap must display the ad exactly once.
        assertEquals(1, ad.displayed);

        // A fresh grid with a loaded ad repeats the tap, so the rotation case starts from the same
        // waiting state.
        grid = Ui.start(Kiss_GIF_Activity.class, null);
        Ui.loaded(grid.interstitialAd);
        Ui.tap(grid.recyclerView, Ui.cell(grid.recyclerView, 1));
        // Turns the screen while the ad dialog waits; the helper's assertions decide what must
        // follow.
        Ui.turnDuringTheAdWait(grid);
    }

    @Test
    public void backFinishesAndTheBannerNeedsANetwork() {
        Kiss_GIF_Activity online = Ui.start(Kiss_GIF_Activity.class, null);
        LinearLayout container = online.findViewById(R.id.banner_container);
        // With the default network, the container's first child is an AdView and the container is
        // visible.
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, online.bannerContainer.getVisibility());
        // The back button finishes the grid.
        online.findViewById(R.id.backgif).performClick();
        assertTrue(online.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next screen started sees the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Kiss_GIF_Activity offline = Ui.start(Kiss_GIF_Activity.class, null);
        // Offline, the container is hidden and gets no AdView at all.
        assertEquals(View.GONE, offline.bannerContainer.getVisibility());
        assertEquals(0, ((LinearLayout) offline.findViewById(R.id.banner_container)).getChildCount());
    }
}
