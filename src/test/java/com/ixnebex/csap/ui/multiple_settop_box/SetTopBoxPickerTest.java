/*
 * Checks MultipleSetTopBoxActivity, which a sign-in with several subscriptions opens, showing one
 * card per subscription in a container. The first test reads the second card and follows its
 * Continue to the summary of that subscription. The second test checks that an inactive box and a
 * long-term plan are refused with dialogs without leaving, and that Logout returns to the operator
 * list.
 */
package com.ixnebex.csap.ui.multiple_settop_box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityNew;
import com.ixnebex.csap.ui.summary.SummaryActivity;

import org.junit.Test;

public class SetTopBoxPickerTest extends AppTest {

    private static String text(View card, int id) {
        // Scoped to one card, because every card reuses the same view ids.
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Two set-top boxes -> one card each; Continue on the second opens the summary of that subscription. */
    @Test
    public void continueOnACardOpensTheSummaryOfThatSubscription() {
        // This mobile number under operator 101 has two subscriptions, so sign-in leads to the
        // picker.
        Intent next = signIn(101, "9876543210");
        assertEquals(MultipleSetTopBoxActivity.class.getName(), next.getComponent().getClassName());
        MultipleSetTopBoxActivity picker = launch(MultipleSetTopBoxActivity.class, next);
        ViewGroup cards = picker.findViewById(R.id.ll_set_top_box_container);
        // The cards are added after loading, so the test waits for one per subscription.
        waitUntil("a card per subscription", () -> cards.getChildCount() == 2);
        View second = cards.getChildAt(1);
        assertEquals("SUB101001B", text(second, R.id.tv_set_top_box_subscriber_value));
        assertEquals("₹80.00", text(second, R.id.tv_set_top_box_balance_value));
        assertEquals("Monthly", text(second, R.id.tv_set_top_box_type_value));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.btn_set_top_box_logout).getVisibility());

        click(second.findViewById(R.id.btn_set_top_box_continue));
        SummaryActivity summary = launch(SummaryActivity.class, nextStarted(picker));
        TextView balance = summary.findViewById(R.id.tv_summary_balance_value);
        waitUntil("the summary of SUB101001B", () -> balance.getText().toString().equals("₹80.00"));
        // The call list is the failure message. endsWith checks the exact path carrying the
        // operator and the chosen subscription.
        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.endsWith("/getSubscription/101/SUB101001B")));
    }

    /** Rules: an inactive box -> dialog 18, a long-term plan -> dialog 16 (neither leaves); Logout -> operator list. */
    @Test
    public void inactiveAndLongTermBoxesAreRefusedAndLogoutLeaves() {
        // Operator 102's number holds three subscriptions; the second is inactive and the third is
        // on a long-term plan.
        MultipleSetTopBoxActivity picker = launch(MultipleSetTopBoxActivity.class, signIn(102, "9555012345"));
        ViewGroup cards = picker.findViewById(R.id.ll_set_top_box_container);
        waitUntil("a card per subscription", () -> cards.getChildCount() == 3);
        View inactive = cards.getChildAt(1);
        assertEquals("SUB102003B", text(inactive, R.id.tv_set_top_box_subscriber_value));
        assertEquals("Monthly", text(inactive, R.id.tv_set_top_box_type_value));

        click(inactive.findViewById(R.id.btn_set_top_box_continue));
        waitUntil("dialog 18", () -> dialogType(picker) == 18);
        click(cards.getChildAt(2).findViewById(R.id.btn_set_top_box_continue));
        waitUntil("dialog 16", () -> dialogType(picker) == 16);
        // Neither refusal started an activity.
        assertEquals(null, shadowOf(picker).getNextStartedActivity());

        click(picker.findViewById(R.id.btn_set_top_box_logout));
        assertEquals(DthOperatorActivityNew.class.getName(), nextStarted(picker).getComponent().getClassName());
        // Logout also finishes the picker, so going back does not return to it.
        assertTrue(picker.isFinishing());
    }
}
