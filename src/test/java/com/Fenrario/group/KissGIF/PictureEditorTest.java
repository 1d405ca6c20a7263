/*
 * Tests the picture editor opened on GifData.gifs[1]. It covers text stickers with a chosen font
 * and colour, the empty-text guard, loading of every font file, sticker categories backed by
 * assets folders, a quote picked from the quote list, and saving a PNG or failing to. The helpers
 * open the editor, tap a list cell after an idle step, and read which font file a Typeface came
 * from.
 */
package com.Fenrario.group.KissGIF;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Fenrario.group.KissGIF.Activity.Kiss_ImageEdit_Activity;
import com.Fenrario.group.KissGIF.Activity.Kiss_ImageStatus_Activity1;
import com.Fenrario.group.KissGIF.Activity.Kiss_ShareImage_Activity;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/** The picture editor. */
@RunWith(RobolectricTestRunner.class)
public class PictureEditorTest {

    static Kiss_ImageEdit_Activity open() {
        // "gifimage" carries a drawable id, and the editor must show exactly that id.
        return Ui.start(Kiss_ImageEdit_Activity.class, new Intent().putExtra("gifimage", GifData.gifs[1]));
    }

    static void click(RecyclerView list, int position) {
        // Idles before looking up the cell, so pending layout work runs first.
        Ui.idle(0);
        Ui.cell(list, position).performClick();
    }

    static String fontFile(Typeface typeface) {
        // Robolectric's shadow keeps the family name the Typeface was made with; for asset fonts
        // it ends with the asset path, which the tests match as a suffix.
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    @Test
    public void textWithAFontAndAColourBecomesATextSticker() {
        Kiss_ImageEdit_Activity editor = open();
        assertEquals(GifData.gifs[1], Ui.shown(editor.editimage));
        editor.ictext.performClick();
        assertEquals(View.VISIBLE, editor.textTabLayout.getVisibility());
        // Hugs with font 2 and palette cell 3 must give font_3.otf and 0xFFE53935.
        editor.textInput.setText("Hugs");
        click(editor.fontRecycler, 2);
        editor.colorButtonLayout.performClick();
        click(editor.colorRecycler, 3);
        editor.doneLayout.performClick();

        // Done hides the text panel and adds exactly one sticker.
        assertEquals(View.GONE, editor.textTabLayout.getVisibility());
        assertEquals(1, editor.stickerView.stickers.size());
        TextSticker sticker = (TextSticker) editor.stickerView.stickers.get(0);
        assertEquals("Hugs", sticker.getText());
        assertEquals(0xFFE53935, sticker.getTextColor());
        assertTrue(fontFile(sticker.getTypeface()).endsWith("font/font_3.otf"));
    }

    @Test
    public void everyFontLoadsAndEmptyTextAddsNothing() {
        Kiss_ImageEdit_Activity editor = open();
        editor.ictext.performClick();
        click(editor.fontRecycler, 0);
        // With no text, a font tap only shows the toast.
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts here proves that the colour tap shows a toast of its own.
        ShadowToast.reset();
        editor.colorButtonLayout.performClick();
        click(editor.colorRecycler, 0);
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        editor.doneLayout.performClick();
        // Done with empty text adds no sticker.
        assertTrue(editor.stickerView.stickers.isEmpty());

        editor.textInput.setText("x");
        // Calls onFontSelected directly for each position, so each asset font is loaded once;
        // position i must give font/ plus the i-th FontItem's file.
        for (int i = 0; i < Kiss_ImageEdit_Activity.getFontList().size(); i++) {
            editor.onFontSelected(i);
            assertTrue(fontFile(editor.selectedTypeface).endsWith("font/" + Kiss_ImageEdit_Activity.getFontList().get(i).getFontFile()));
        }
    }

    @Test
    public void stickerCategoriesShowTheirAssetsAndATapAddsOne() throws Exception {
        Kiss_ImageEdit_Activity editor = open();
        editor.icsticker.performClick();
        assertEquals(View.VISIBLE, editor.stickerTabLayout.getVisibility());
        // Five categories are offered, and the first, Emoji, shows one cell per file in its assets
        // folder as soon as the panel opens.
        assertEquals(5, editor.stickerMenuRecycler.getAdapter().getItemCount());
        assertEquals(editor.getAssets().list("Emoji").length, editor.stickerRecycler.getAdapter().getItemCount());
        // Tapping category 2 both moves the highlight in the bar and reloads the pictures from the
        // Love folder.
        click(editor.stickerMenuRecycler, 2);
        assertEquals(2, editor.stickerMenuAdapter.selectedPosition);
        assertEquals(editor.getAssets().list("Love").length, editor.stickerRecycler.getAdapter().getItemCount());
        click(editor.stickerRecycler, 1);
        // Picking a picture closes the panel and adds a DrawableSticker with a width above 0 to
        // the tab sticker view.
        assertEquals(View.GONE, editor.stickerTabLayout.getVisibility());
        DrawableSticker sticker = (DrawableSticker) editor.stickerTabView.stickers.get(0);
        assertTrue(sticker.getWidth() > 0);
    }

    @Test
    public void aPickedQuoteBecomesAGradientStickerAndBackingOutAddsNothing() {
        Kiss_ImageEdit_Activity editor = open();
        editor.icquotes.performClick();
        // This first request intent is used for both deliveries below.
        Intent request = shadowOf(editor).peekNextStartedActivityForResult().intent;
        Kiss_ImageStatus_Activity1 list = Ui.follow(editor, Kiss_ImageStatus_Activity1.class);
        // The back button leaves the list without a quote, so delivering its result must add no
        // quote sticker.
        list.backButton.performClick();
        shadowOf(editor).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(editor.quotesStickerView.stickers.isEmpty());

        editor.icquotes.performClick();
        list = Ui.follow(editor, Kiss_ImageStatus_Activity1.class);
        // After row 4 is picked, the delivered quote must equal the list's quotes[4] and be drawn
        // with a shader.
        click(list.recyclerView, 4);
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        TextSticker quote = (TextSticker) editor.quotesStickerView.stickers.get(0);
        assertEquals(list.quotes[4], quote.getText());
        assertNotNull(quote.paint.getShader());
    }

    @Test
    public void aFailedSaveStaysOnTheEditorAndATurnDuringTheAdWaitOpensNothing() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "KissGIF");
        // A plain file named KissGIF takes the folder's place, so this save has to fail.
        assertTrue(folder.createNewFile());
        Kiss_ImageEdit_Activity editor = open();
        Ui.press(editor, "Save");
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        // A failed save starts nothing and keeps the editor open.
        assertNull(Ui.next(editor));
        assertFalse(editor.isFinishing());

        // With the path free again and an ad loaded, the save waits on the ad; by the test's name,
        // a turn during that wait must open nothing.
        assertTrue(folder.delete());
        Ui.loaded(editor.interstitialAd);
        Ui.press(editor, "Save");
        Ui.turnDuringTheAdWait(editor);
    }

    @Test
    public void saveWritesAPngAndOpensTheSharePictureScreen() throws Exception {
        Kiss_ImageEdit_Activity editor = open();
        editor.ictext.performClick();
        editor.textInput.setText("Saved");
        editor.doneLayout.performClick();
        // Saving with a text sticker and no loaded ad opens the share screen and finishes the
        // editor.
        Ui.press(editor, "Save");
        Intent share = Ui.next(editor);
        assertEquals(Kiss_ShareImage_Activity.class.getName(), share.getComponent().getClassName());
        File png = new File(share.getStringExtra("imgloc"));
        // The file lies directly in KissGIF on external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "KissGIF"), png.getParentFile());
        byte[] head = new byte[8];
        try (FileInputStream in = new FileInputStream(png)) {
            assertEquals(8, in.read(head));
        }
        // These eight bytes are the standard PNG signature, so the content really is PNG and not
        // just a file named .png.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, head);
        assertTrue(editor.isFinishing());
    }
}
