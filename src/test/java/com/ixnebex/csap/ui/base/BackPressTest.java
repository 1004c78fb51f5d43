/*
 * Exercises Back handling on two screens. On the summary, Back opens dialog 46: its yes button
 * starts feedback with the sidebar flag and finishes the summary, its ok button finishes without
 * starting anything, and Back while the dialog shows only closes it. On the set-top-box picker
 * Back needs a double press. A toast warns first, and only a second press within 2 s finishes the
 * screen. ShadowSystemClock moves the clock to step past that window or stay inside it.
 */
package com.ixnebex.csap.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxActivity;
import com.ixnebex.csap.ui.summary.SummaryActivity;
import com.ixnebex.csap.ui.support.FeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class BackPressTest extends AppTest {

    private static SummaryActivity loaded(Intent intent) {
        // Launching alone does not wait for server data. A balance text starting with the rupee
        // sign is taken as the sign that the summary has loaded.
        SummaryActivity summary = launch(SummaryActivity.class, intent);
        TextView balance = summary.findViewById(R.id.tv_summary_balance_value);
        waitUntil("the summary", () -> balance.getText().toString().startsWith("₹"));
        return summary;
    }

    /** Back on the summary (an exit screen) asks through dialog 46; "give feedback" opens the feedback screen and leaves. */
    @Test
    public void backOnTheSummaryAsksForFeedback() {
        SummaryActivity summary = loaded(signIn(101, "9123456780"));
        summary.onBackPressed();
        waitUntil("dialog 46", () -> dialogType(summary) == 46);
        clickDialog(summary, R.id.btn_dialog_yes);
        Intent feedback = nextStarted(summary);
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertTrue(feedback.getBooleanExtra("show_app_sidebar", false));
        assertTrue(summary.isFinishing());
    }

    /**
     * Rules: Back first closes an open dialog; "Exit" on dialog 46 leaves without feedback; on another screen
     * (the set-top-box picker) the first Back only warns, a second one within 2 s leaves, one after 2 s warns again.
     */
    @Test
    public void exitAndDoubleBack() {
        Intent pickerIntent = signIn(101, "9876543210");
        // A first picker is used only to get the summary's intent from its Continue button. Back
        // is then tested on a second picker where Continue was never pressed.
        MultipleSetTopBoxActivity first = launch(MultipleSetTopBoxActivity.class, pickerIntent);
        ViewGroup cards = first.findViewById(R.id.ll_set_top_box_container);
        waitUntil("the cards", () -> cards.getChildCount() == 2);
        click(cards.getChildAt(0).findViewById(R.id.btn_set_top_box_continue));
        Intent summaryIntent = nextStarted(first);

        MultipleSetTopBoxActivity picker = launch(MultipleSetTopBoxActivity.class, pickerIntent);

        picker.onBackPressed();
        assertEquals("Please click back again to exit.", ShadowToast.getTextOfLatestToast());
        // 2500 ms is past the 2 s window, so the next press counts as a first press and warns
        // again. The toast is reset so that the fresh warning is the one read.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        ShadowToast.reset();
        picker.onBackPressed();
        assertEquals("Please click back again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // 1500 ms is still inside the window opened by the second press, so the third press
        // finishes the picker.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        picker.onBackPressed();
        assertTrue(picker.isFinishing());

        SummaryActivity summary = loaded(summaryIntent);
        summary.onBackPressed();
        waitUntil("dialog 46", () -> dialogType(summary) == 46);
        // With dialog 46 showing, Back only closes it and the summary stays.
        summary.onBackPressed();
        waitUntil("the dialog closed", () -> dialogType(summary) == 0);
        assertFalse(summary.isFinishing());
        summary.onBackPressed();
        waitUntil("dialog 46 again", () -> dialogType(summary) == 46);
        // The ok button is the exit choice: the summary finishes and no activity is started.
        clickDialog(summary, R.id.btn_dialog_ok);
        waitUntil("the summary finished", summary::isFinishing);
        assertNull(shadowOf(summary).getNextStartedActivity());
    }
}
