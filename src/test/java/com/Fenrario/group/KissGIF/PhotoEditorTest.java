/*
 * Drives the photo editor the way a user reaches it: quote screen, photo grid, tapped photo,
 * editor. The tests cover the quote sticker the editor starts with, adding and then editing a text
 * sticker, refusing empty text, adding an image sticker, saving into the KissGIF folder, and a
 * failed save. Kiss_GIFImage_Activity.bitmap is static and outlives each screen, so every test
 * clears it afterwards.
 */
package com.Fenrario.group.KissGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.Fenrario.group.KissGIF.Activity.Kiss_DisplayStatus_Activity;
import com.Fenrario.group.KissGIF.Activity.Kiss_EditImage_Activity;
import com.Fenrario.group.KissGIF.Activity.Kiss_GIFImage_Activity;
import com.Fenrario.group.KissGIF.Activity.Kiss_ShareImage_Activity;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The photo editor, reached from the quote screen through the photo grid. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {

    @After
    public void forgetThePhoto() {
        // Without this, a photo set by one test would reach the next test's editor.
        Kiss_GIFImage_Activity.bitmap = null;
    }

    /**
     * Reaches the editor through the real screens, so it gets the quote and the picture just as a
     * user would; cell 1 means the editor shows GifData.images[1].
     */
    static Kiss_EditImage_Activity open() {
        Kiss_DisplayStatus_Activity quote = QuoteScreenTest.open();
        quote.imageView.performClick();
        Kiss_GIFImage_Activity grid = Ui.follow(quote, Kiss_GIFImage_Activity.class);
        Ui.tap(grid.recyclerView, Ui.cell(grid.recyclerView, 1));
        return Ui.follow(grid, Kiss_EditImage_Activity.class);
    }

    @Test
    public void theQuoteShowsAndATappedTextStickerIsEditedInPlace() {
        Kiss_EditImage_Activity editor = open();
        assertEquals(GifData.images[1], Ui.shown(editor.editImageView));
        // The quote becomes the first sticker of the editor's own quote sticker view, painted with
        // a shader.
        TextSticker quote = (TextSticker) editor.quotesStickerView.stickers.get(0);
        assertEquals(QuoteScreenTest.QUOTE, quote.getText());
        assertNotNull(quote.paint.getShader());

        // Types Hi, picks font 1 and palette cell 7, then commits them as a text sticker.
        editor.textIcon.performClick();
        editor.textInput.setText("Hi");
        PictureEditorTest.click(editor.fontRecycler, 1);
        editor.colorButtonLayout.performClick();
        PictureEditorTest.click(editor.colorRecycler, 7);
        editor.doneLayout.performClick();
        TextSticker text = (TextSticker) editor.stickerView.stickers.get(0);
        assertEquals("Hi", text.getText());

        // A tap at the centre of the edit area finds the new sticker and reopens the text panel
        // filled from it.
        Ui.tap(editor.editLayout, editor.editLayout.getWidth() / 2f, editor.editLayout.getHeight() / 2f);
        assertEquals(View.VISIBLE, editor.textTabLayout.getVisibility());
        assertEquals("Hi", editor.textInput.getText().toString());
        // Palette cell 7 is 0xFF1E88E5 and font position 1 is font_2.ttf, so both choices survive
        // being reopened.
        assertEquals(0xFF1E88E5, editor.textInput.getCurrentTextColor());
        assertTrue(PictureEditorTest.fontFile(editor.textInput.getTypeface()).endsWith("font/font_2.ttf"));
        editor.textInput.setText("Hello");
        editor.doneLayout.performClick();
        // Done while editing changes the text of the same sticker object rather than adding a
        // second one.
        assertEquals(1, editor.stickerView.stickers.size());
        assertSame(text, editor.stickerView.stickers.get(0));
        assertEquals("Hello", text.getText());
        assertEquals(0xFF1E88E5, text.getTextColor());
    }

    @Test
    public void emptyTextIsRefusedImageStickersAddAndSaveOpensTheSharePictureScreen() {
        Kiss_EditImage_Activity editor = open();
        editor.textIcon.performClick();
        // Picking a font with no text only shows the toast.
        PictureEditorTest.click(editor.fontRecycler, 0);
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        // Done with empty text adds no sticker.
        editor.doneLayout.performClick();
        assertTrue(editor.stickerView.stickers.isEmpty());

        editor.stickerIcon.performClick();
        // Category 4, then its picture 2; picking a picture closes the sticker panel and adds a
        // DrawableSticker to the tab sticker view.
        PictureEditorTest.click(editor.stickerMenuRecycler, 4);
        PictureEditorTest.click(editor.stickerRecycler, 2);
        assertEquals(View.GONE, editor.stickerTabLayout.getVisibility());
        assertTrue(editor.tabStickerView.stickers.get(0) instanceof DrawableSticker);

        // No ad is loaded here, so saving opens the share screen at once, passing the PNG's path
        // as "imgloc".
        Ui.press(editor, "Save");
        Intent share = Ui.next(editor);
        assertEquals(Kiss_ShareImage_Activity.class.getName(), share.getComponent().getClassName());
        File png = new File(share.getStringExtra("imgloc"));
        // The PNG lies directly inside KissGIF on external storage and is not empty.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "KissGIF"), png.getParentFile());
        assertTrue(png.getName().endsWith(".png") && png.length() > 0);
    }

    @Test
    public void aFailedSaveKeepsTheStickersEditableAndATurnDuringTheAdWaitOpensNothing() throws Exception {
        Kiss_EditImage_Activity editor = open();
        File folder = new File(Environment.getExternalStorageDirectory(), "KissGIF");
        // A plain file named KissGIF takes the folder's place, so the save has to fail.
        assertTrue(folder.createNewFile());
        editor.textIcon.performClick();
        editor.textInput.setText("Hi");
        editor.doneLayout.performClick();
        Ui.press(editor, "Save");
        // A failed save shows a toast and starts nothing, and the text sticker can still be tapped
        // and edited afterwards.
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.next(editor));
        Ui.tap(editor.editLayout, editor.editLayout.getWidth() / 2f, editor.editLayout.getHeight() / 2f);
        assertEquals(View.VISIBLE, editor.textTabLayout.getVisibility());

        // With the path free again and an ad loaded, saving waits on the ad; by the test's name, a
        // turn during that wait must open nothing.
        assertTrue(folder.delete());
        Ui.loaded(editor.interstitialAd);
        Ui.press(editor, "Save");
        Ui.turnDuringTheAdWait(editor);
    }

    @Test
    public void backForgetsTheTakenPhoto() {
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Set before opening, so the editor shows this bitmap instead of the grid's picture.
        Kiss_GIFImage_Activity.bitmap = photo;
        Kiss_EditImage_Activity editor = open();
        assertSame(photo, PhotoGridTest.shown(editor));
        // Back clears the static photo and finishes the editor.
        editor.onBackPressed();
        assertNull(Kiss_GIFImage_Activity.bitmap);
        assertTrue(editor.isFinishing());
    }
}
