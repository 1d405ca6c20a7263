/*
 * Checks the GIF share screen, opened on one page of a pager that holds one GIF per page. Download
 * saves the GIF of the page on screen into a KissGIF folder of external storage. Every share
 * button then sends the latest saved file through the app's file provider. Sharing before a save,
 * or after a failed one, only asks for a download. With a loaded interstitial, the save waits
 * behind a 3-second ad dialog.
 */
package com.Fenrario.group.KissGIF;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.Fenrario.group.KissGIF.Activity.Kiss_ShareGIF_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The GIF share screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareGifTest {

    /**
     * Before each test, all tests point at one external storage folder, so file-provider URIs
     * built for files saved there resolve.
     */
    @Before
    public void sameExternalStorage() throws Exception {
        Ui.sameExternalStorage();
    }
    /**
     * Share buttons, paired by index with the app packages below: button i must target
     * PACKAGES[i].
     */
    static final int[] SHARE = {R.id.wp, R.id.insta, R.id.fb, R.id.tw};
    static final String[] PACKAGES = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", "com.twitter.android"};

    /**
     * The screen gets the frame picture for pos and the pos itself as extras.
     */
    static Kiss_ShareGIF_Activity open(int pos) {
        Intent intent = new Intent().putExtra("frameimg", GifData.frames[pos]).putExtra("pos", pos);
        return Ui.start(Kiss_ShareGIF_Activity.class, intent);
    }

    /**
     * Reads a stream to the end and closes it, even when reading fails.
     */
    static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /** Downloads and checks that the saved file is, byte for byte, the GIF of page. */
    static File download(Kiss_ShareGIF_Activity share, int page) throws Exception {
        Ui.press(share, "Download");
        File saved = share.savedFile;
        assertEquals(new File(Environment.getExternalStorageDirectory(), "KissGIF"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".gif"));
        // The saved file must equal the raw GIF resource of the given page byte for byte, not the
        // frame picture the screen was opened with.
        assertArrayEquals(read(share.getResources().openRawResource(GifData.gifResIds[page])), Files.readAllBytes(saved.toPath()));
        assertEquals("Save Sucessfully", ShadowToast.getTextOfLatestToast());
        return saved;
    }

    @Test
    public void downloadSavesThePageOnScreenAndTheButtonsShareIt() throws Exception {
        Kiss_ShareGIF_Activity share = open(2);
        assertEquals(GifData.frames[2], Ui.shown(share.gifView));
        assertEquals(GifData.gifResIds.length, share.viewPager.getAdapter().getCount());
        assertEquals(2, share.viewPager.getCurrentItem());

        File first = download(share, 2);
        // Waits 2 ms between the saves; the lines below require the second save to land in a
        // different file from the first.
        Thread.sleep(2);
        // Switches pages without smooth scrolling, so page 0 is current at once and the next save
        // must follow the page on screen, not the opened pos.
        share.viewPager.setCurrentItem(0, false);
        File second = download(share, 0);
        assertNotEquals(first, second);

        Uri uri = null;
        for (int i = 0; i < SHARE.length; i++) {
            share.findViewById(SHARE[i]).performClick();
            Intent send = Ui.next(share);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            assertEquals(PACKAGES[i], send.getPackage());
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.Fenrario.group.KissGIF.my.package.name.provider", uri.getAuthority());
            // Each share streams the latest file, the one from page 0, with a read grant set on
            // the intent.
            assertArrayEquals(Files.readAllBytes(second.toPath()), read(share.getContentResolver().openInputStream(uri)));
        }
        share.findViewById(R.id.more).performClick();
        Intent chooser = Ui.next(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", inner.getType());
        // More sends the same URI as the last button, but as image/gif inside a chooser.
        assertEquals(uri, inner.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharingBeforeADownloadAsksForOne() {
        Kiss_ShareGIF_Activity share = open(1);
        for (int id : new int[]{R.id.wp, R.id.insta, R.id.fb, R.id.tw, R.id.more}) {
            // Clears toasts before each click, so a toast left over from an earlier button cannot
            // satisfy the check.
            ShadowToast.reset();
            share.findViewById(id).performClick();
            assertEquals("Download Image First", ShadowToast.getTextOfLatestToast());
        }
        assertNull(Ui.next(share));
    }

    @Test
    public void aLoadedInterstitialDelaysTheDownloadBehindTheAdDialog() throws Exception {
        Kiss_ShareGIF_Activity share = open(3);
        Ui.AdRecorder ad = Ui.loaded(share.interstitialAd);
        Ui.press(share, "Download");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing is saved while the ad dialog shows; the save happens once 3000 ms of main-looper
        // time pass.
        assertNull(share.savedFile);
        Ui.idle(3000);
        assertArrayEquals(read(share.getResources().openRawResource(GifData.gifResIds[3])), Files.readAllBytes(share.savedFile.toPath()));
        assertEquals(1, ad.displayed);

        share = open(3);
        Ui.loaded(share.interstitialAd);
        Ui.press(share, "Download");
        Ui.turnDuringTheAdWait(share);
        // A screen turned during the wait never saves.
        assertNull(share.savedFile);
    }

    @Test
    public void aFailedDownloadIsToldAndLeavesNothingToShare() throws Exception {
        Kiss_ShareGIF_Activity share = open(0);
        download(share, 0);
        // Points storage at a new folder where "KissGIF" is an ordinary file, so saving into a
        // KissGIF folder there fails.
        File storage = Files.createTempDirectory("no-folder").toFile();
        assertTrue(new File(storage, "KissGIF").createNewFile());
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        Ui.press(share, "Download");
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.wp).performClick();
        // The failed save also drops the earlier successful file: sharing asks for a download
        // again and starts nothing.
        assertEquals("Download Image First", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.next(share));
    }
}
