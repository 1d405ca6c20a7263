/*
 * Checks the quote display screen, started with the quote in its "Text" extra. One test copies,
 * shares, sends and goes back, so later steps rely on the toasts and started intents of earlier
 * ones. The picture icon opens the photo grid and leaves the quote in the static
 * Kiss_DisplayStatus_Activity.gifText field. With a loaded interstitial, the grid opens only after
 * a 3-second ad dialog.
 */
package com.Fenrario.group.KissGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;

import com.Fenrario.group.KissGIF.Activity.Kiss_DisplayStatus_Activity;
import com.Fenrario.group.KissGIF.Activity.Kiss_GIFImage_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The quote screen. */
@RunWith(RobolectricTestRunner.class)
public class QuoteScreenTest {
    static final String QUOTE = "Love is a little word; we make it big.";

    /**
     * Each call starts a new screen with QUOTE in the "Text" extra.
     */
    static Kiss_DisplayStatus_Activity open() {
        return Ui.start(Kiss_DisplayStatus_Activity.class, new Intent().putExtra("Text", QUOTE));
    }

    @Test
    public void theQuoteIsCopiedSharedAndSentToWhatsApp() {
        Kiss_DisplayStatus_Activity screen = open();
        assertEquals(QUOTE, screen.textView.getText().toString());
        // The text is painted through a LinearGradient shader, not a plain colour.
        assertTrue(screen.textView.getPaint().getShader() instanceof LinearGradient);

        screen.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(QUOTE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy text", ShadowToast.getTextOfLatestToast());

        // Share wraps a plain-text ACTION_SEND inside a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        screen.shareButton.performClick();
        Intent chooser = Ui.next(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(QUOTE, send.getStringExtra(Intent.EXTRA_TEXT));

        // The messaging button targets its app's package directly, with no chooser.
        screen.whatsappButton.performClick();
        Intent whatsApp = Ui.next(screen);
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(QUOTE, whatsApp.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checking on, an intent that no activity resolves throws instead of being
        // recorded. The second click can therefore only reach the not-installed toast; this step
        // must come after the first send.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.whatsappButton.performClick();
        assertEquals("Whatsapp have not been installed", ShadowToast.getTextOfLatestToast());

        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePictureIconOpensThePhotoGridKeepingTheQuote() {
        Kiss_DisplayStatus_Activity screen = open();
        screen.imageView.performClick();
        Intent grid = Ui.next(screen);
        assertEquals(Kiss_GIFImage_Activity.class.getName(), grid.getComponent().getClassName());
        // The test expects the grid to be opened with "10" in its "dir" extra.
        assertEquals("10", grid.getStringExtra("dir"));
        // The quote is handed over through a static field rather than the intent.
        assertEquals(QUOTE, Kiss_DisplayStatus_Activity.gifText);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLoadedInterstitialShowsTheAdDialogBeforeThePhotoGrid() {
        // gifText is static, so it is reset first; the check below then proves this test set it,
        // not an earlier one.
        Kiss_DisplayStatus_Activity.gifText = null;
        Kiss_DisplayStatus_Activity screen = open();
        Ui.AdRecorder ad = Ui.loaded(screen.interstitialAd);
        screen.imageView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Ui.next(screen));
        Ui.idle(3000);
        assertEquals("10", Ui.next(screen).getStringExtra("dir"));
        assertEquals(QUOTE, Kiss_DisplayStatus_Activity.gifText);
        // The interstitial's display callback fires exactly once for one click.
        assertEquals(1, ad.displayed);

        screen = open();
        Ui.loaded(screen.interstitialAd);
        screen.imageView.performClick();
        Ui.turnDuringTheAdWait(screen);
    }
}
