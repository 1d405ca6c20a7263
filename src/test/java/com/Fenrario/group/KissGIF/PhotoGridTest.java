/*
 * Tests the photo grid screen: its cells, a tap that opens the editor, the ad wait, and the "Add
 * Photo!" dialog, whose three items start the camera, the gallery picker or nothing. Camera and
 * gallery results are delivered by hand with receiveResult, and the photo is read back from the
 * editor's image view. Each test sets the quote screen's static text first and clears the static
 * photo last, since both outlive a single screen.
 */
package com.Fenrario.group.KissGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.Fenrario.group.KissGIF.Activity.Kiss_DisplayStatus_Activity;
import com.Fenrario.group.KissGIF.Activity.Kiss_EditImage_Activity;
import com.Fenrario.group.KissGIF.Activity.Kiss_GIFImage_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The photo grid, with a photo from the camera or the gallery. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {

    /** The grid is reached from the quote screen, which keeps its quote for the editor. */
    @Before
    public void keepAQuote() {
        // gifText is static, so setting it here gives the grid and the editor a quote without
        // starting the quote screen.
        Kiss_DisplayStatus_Activity.gifText = QuoteScreenTest.QUOTE;
    }

    @After
    public void forgetThePhoto() {
        // The static photo would otherwise leak into the next test's editor.
        Kiss_GIFImage_Activity.bitmap = null;
    }

    static Kiss_GIFImage_Activity open() {
        return Ui.start(Kiss_GIFImage_Activity.class, new Intent().putExtra("dir", "10"));
    }

    /** Picks an item of the "Add Photo!" dialog and returns the request it started. */
    static Intent addPhoto(Kiss_GIFImage_Activity grid, int item) {
        // The floating button opens the dialog, and its title and three items are checked before
        // picking, so a changed dialog fails here.
        grid.fab.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add Photo!", shadowOf(dialog).getTitle().toString());
        assertEquals(3, shadowOf(dialog).getItems().length);
        shadowOf(dialog).clickOnItem(item);
        // Any item closes the dialog, and the intent returned is whatever the grid started; it is
        // null for item 2.
        assertFalse(dialog.isShowing());
        return Ui.next(grid);
    }

    static Bitmap shown(Kiss_EditImage_Activity editor) {
        // Works only when the editor was given a bitmap, since the drawable is cast to
        // BitmapDrawable.
        return ((BitmapDrawable) editor.editImageView.getDrawable()).getBitmap();
    }

    @Test
    public void photosShowAndATapOpensTheEditorWithThatPhoto() {
        Kiss_GIFImage_Activity grid = open();
        RecyclerView rv = grid.recyclerView;
        // The cells are compared with GifData.images.
        Ui.assertGrid(rv, GifData.images);
        Ui.tap(rv, Ui.cell(rv, 3));
        Kiss_EditImage_Activity editor = Ui.follow(grid, Kiss_EditImage_Activity.class);
        // The editor shows the tapped photo's resource, and the grid finishes.
        assertEquals(GifData.images[3], Ui.shown(editor.editImageView));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void aTurnDuringTheAdWaitOpensNothing() {
        Kiss_GIFImage_Activity grid = open();
        Ui.loaded(grid.interstitialAd);
        Ui.tap(grid.recyclerView, Ui.cell(grid.recyclerView, 0));
        // With a loaded interstitial, the tap shows the ad dialog before anything opens.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Ui.turnDuringTheAdWait(grid);
    }

    @Test
    public void aCameraPhotoOpensTheEditor() {
        Kiss_GIFImage_Activity grid = open();
        Intent camera = addPhoto(grid, 0);
        // Item 0 starts the camera's IMAGE_CAPTURE action.
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera's picture comes back as the "data" extra, and the editor must show that very
        // bitmap object.
        shadowOf(grid).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, shown(Ui.follow(grid, Kiss_EditImage_Activity.class)));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void aGalleryPictureIsScaledToTheDisplayAndOpensTheEditor() throws Exception {
        Kiss_GIFImage_Activity grid = open();
        Intent pick = addPhoto(grid, 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Item 1 starts ACTION_PICK for any image type.
        assertEquals("image/*", pick.getType());
        // Robolectric's legacy graphics decode a picked picture as a square whatever its size.
        File picture = new File(grid.getCacheDir(), "square.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's answer is a file URI of the square PNG just written.
        shadowOf(grid).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Bitmap scaled = shown(Ui.follow(grid, Kiss_EditImage_Activity.class));
        // The picked picture is scaled to the display width and, being square, to the same height;
        // a display 320 wide gives 320 by 320.
        int width = grid.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals(width, scaled.getWidth());
        assertEquals(width, scaled.getHeight());
    }

    @Test
    public void aCancelledPickOrCancelStaysOnTheGrid() {
        Kiss_GIFImage_Activity grid = open();
        Intent pick = addPhoto(grid, 1);
        // A cancelled pick with no data must not open the editor, and item 2 starts nothing, so
        // the grid stays open.
        shadowOf(grid).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(addPhoto(grid, 2));
        assertFalse(grid.isFinishing());
    }
}
