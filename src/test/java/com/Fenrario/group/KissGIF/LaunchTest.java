/*
 * Walks the app from its launcher. It checks that the package's launch intent names the launcher,
 * that the custom application class and the ad SDK are ready by then, and that each launcher
 * button starts its screen. The quote flow is driven by hand: the list's result is handed back to
 * the launcher, which must pass the tapped quote on to the display screen.
 */
package com.Fenrario.group.KissGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Fenrario.group.KissGIF.Activity.Kiss_DisplayStatus_Activity;
import com.Fenrario.group.KissGIF.Activity.Kiss_GIF_Activity;
import com.Fenrario.group.KissGIF.Activity.Kiss_ImageGrid_Activity;
import com.Fenrario.group.KissGIF.Activity.Kiss_ImageStatus_Activity1;
import com.Fenrario.group.KissGIF.Activity.Kiss_MainActivity;
import com.facebook.ads.AudienceNetworkAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host starts the app and its launcher, which reaches the grids and the quote flow. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensGifGridPictureGridAndQuoteFlow() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent of the package must name Kiss_MainActivity.
        assertEquals(Kiss_MainActivity.class.getName(), launch.getComponent().getClassName());
        Kiss_MainActivity main = Ui.start(Kiss_MainActivity.class, launch);
        assertTrue(main.getApplication() instanceof YourApplication);
        // The ad SDK is already initialised once the first screen exists.
        assertTrue(AudienceNetworkAds.isInitialized(main));

        // The gifs and pictures buttons must start the GIF grid and the picture grid, in that
        // order.
        main.findViewById(R.id.gifs).performClick();
        Ui.follow(main, Kiss_GIF_Activity.class);
        main.findViewById(R.id.pictures).performClick();
        Ui.follow(main, Kiss_ImageGrid_Activity.class);

        main.findViewById(R.id.quotes).performClick();
        // The request is kept before following, because receiveResult below needs the intent that
        // was started for a result.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        Kiss_ImageStatus_Activity1 list = Ui.follow(main, Kiss_ImageStatus_Activity1.class);
        RecyclerView rows = list.recyclerView;
        // Tapping row 1 makes the list set its result.
        Ui.cell(rows, 1).performClick();
        // Robolectric does not pass results between activities on its own, so the list's code and
        // intent are handed to the launcher here, which runs its onActivityResult.
        shadowOf(main).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        Kiss_DisplayStatus_Activity quote = Ui.follow(main, Kiss_DisplayStatus_Activity.class);
        // The display screen must show row 1 of R.array.quotes, so the "str" extra reached it as
        // "Text".
        assertEquals(main.getResources().getStringArray(R.array.quotes)[1],
                ((TextView) quote.findViewById(R.id.textview1)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }
}
