/*
 * Checks the picture grid screen. The first test checks that the pictures sit two to a row, then
 * taps a cell and follows the resulting intent into the editor. The ad test marks the interstitial
 * as loaded, so a tap first shows a dialog; it then advances the main looper by 3000 ms before the
 * picture opens.
 */
package com.Fenrario.group.KissGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Fenrario.group.KissGIF.Activity.Kiss_ImageEdit_Activity;
import com.Fenrario.group.KissGIF.Activity.Kiss_ImageGrid_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The picture grid. */
@RunWith(RobolectricTestRunner.class)
public class PictureGridTest {

    @Test
    public void picturesShowAndATapOpensTheEditorWithThatPicture() {
        Kiss_ImageGrid_Activity grid = Ui.start(Kiss_ImageGrid_Activity.class, null);
        RecyclerView rv = grid.recycleview;
        Ui.assertGrid(rv, GifData.gifs);
        // Ui.tap sends a down and an up event to the list itself, at the middle of cell 2, so the
        // tap goes through the list's touch dispatch rather than a direct click on the cell.
        Ui.tap(rv, Ui.cell(rv, 2));
        Kiss_ImageEdit_Activity editor = Ui.follow(grid, Kiss_ImageEdit_Activity.class);
        assertEquals(GifData.gifs[2], Ui.shown(editor.editimage));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void aLoadedInterstitialShowsTheAdDialogForThreeSecondsFirst() {
        Kiss_ImageGrid_Activity grid = Ui.start(Kiss_ImageGrid_Activity.class, null);
        Ui.AdRecorder ad = Ui.loaded(grid.interstitialAd);
        Ui.tap(grid.recycleview, Ui.cell(grid.recycleview, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing is started while the ad dialog shows; the intent appears only after 3000 ms of
        // main-looper time pass below.
        assertNull(Ui.next(grid));
        Ui.idle(3000);
        Intent open = Ui.next(grid);
        assertEquals(GifData.gifs[0], open.getIntExtra("gifimage", 0));
        assertEquals(1, ad.displayed);

        // A fresh screen, turned during the 3-second wait, must leave the old instance starting
        // nothing.
        grid = Ui.start(Kiss_ImageGrid_Activity.class, null);
        Ui.loaded(grid.interstitialAd);
        Ui.tap(grid.recycleview, Ui.cell(grid.recycleview, 0));
        Ui.turnDuringTheAdWait(grid);
    }
}
