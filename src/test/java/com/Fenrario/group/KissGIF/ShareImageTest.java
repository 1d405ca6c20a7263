/*
 * Checks the share-picture screen reached by saving in the picture editor. It follows the editor's
 * intent, checks that the picture shows, and shares it through a chooser. The shared content URI
 * must stream the same bytes as the screen's saved file, and Back finishes the screen.
 */
package com.Fenrario.group.KissGIF;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.Fenrario.group.KissGIF.Activity.Kiss_ImageEdit_Activity;
import com.Fenrario.group.KissGIF.Activity.Kiss_ShareImage_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

/** The share-picture screen shows the saved picture and shares that file. */
@RunWith(RobolectricTestRunner.class)
public class ShareImageTest {

    /**
     * Keeps one external storage folder across tests, so the provider URI for the saved picture
     * resolves.
     */
    @Before
    public void sameExternalStorage() throws Exception {
        Ui.sameExternalStorage();
    }

    @Test
    public void theSavedPictureShowsAndIsShared() throws Exception {
        Kiss_ImageEdit_Activity editor = PictureEditorTest.open();
        Ui.press(editor, "Save");
        // Ui.follow asserts the editor started this screen and starts it with that same intent.
        Kiss_ShareImage_Activity share = Ui.follow(editor, Kiss_ShareImage_Activity.class);
        assertNotNull(((ImageView) share.findViewById(R.id.shareimage)).getDrawable());

        Ui.press(share, "Share");
        Intent chooser = Ui.next(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The inner send intent grants read access to the URI it streams.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.Fenrario.group.KissGIF.my.package.name.provider", uri.getAuthority());
        // The bytes behind the provider URI must equal the saved file that the screen holds.
        assertArrayEquals(Files.readAllBytes(share.savedFile.toPath()),
                ShareGifTest.read(share.getContentResolver().openInputStream(uri)));

        Ui.press(share, "Back");
        assertTrue(share.isFinishing());
    }
}
