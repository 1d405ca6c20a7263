/*
 * Checks the quote list screen. Each row shows one entry of the quotes string array. A click on a
 * row hands that quote back to the caller as the activity result and finishes. The back button
 * finishes with a cancelled result.
 */
package com.Fenrario.group.KissGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Fenrario.group.KissGIF.Activity.Kiss_ImageStatus_Activity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The quote list returns the tapped quote. */
@RunWith(RobolectricTestRunner.class)
public class QuoteListTest {

    @Test
    public void eachRowShowsItsQuoteAndATapReturnsThatQuote() {
        Kiss_ImageStatus_Activity1 list = Ui.start(Kiss_ImageStatus_Activity1.class, null);
        // Reads the quotes from resources, so the assertions follow whatever array the build holds
        // rather than fixed text.
        String[] quotes = list.getResources().getStringArray(R.array.quotes);
        RecyclerView rows = list.recyclerView;
        assertEquals(quotes.length, rows.getAdapter().getItemCount());
        assertEquals(quotes[0], ((TextView) Ui.cell(rows, 0)).getText().toString());
        // Unlike the picture grid, rows are clicked directly on the row view.
        Ui.cell(rows, 2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The chosen quote travels back in the "str" extra of the result intent, row 2 giving
        // quotes[2].
        assertEquals(quotes[2], shadowOf(list).getResultIntent().getStringExtra("str"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void backReturnsNothing() {
        Kiss_ImageStatus_Activity1 list = Ui.start(Kiss_ImageStatus_Activity1.class, null);
        list.backButton.performClick();
        assertTrue(list.isFinishing());
        // RESULT_CANCELED is also what a screen reports when it never set a result, so this shows
        // back sets no OK result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
    }
}
