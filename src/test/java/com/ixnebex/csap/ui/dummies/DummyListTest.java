/*
 * Checks DummyActivity against the test server's dummy/list endpoint, driven by the task_id extra.
 * A known task fills the RecyclerView with three named items, and a tap on one shows a toast with
 * its position and name. An unknown task shows the server's message in a toast and leaves the
 * adapter empty.
 */
package com.ixnebex.csap.ui.dummies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class DummyListTest extends AppTest {

    /** DummyActivity, started by its intent, lists the task's items from dummy/list; a tap shows the item's toast. */
    @Test
    public void listsTemplatesAndTapShowsToast() {
        DummyActivity screen = launch(DummyActivity.class,
                new Intent(app(), DummyActivity.class).putExtra("task_id", "starter"));
        RecyclerView list = screen.findViewById(R.id.rv_dummies);
        // Three children means every item is laid out, so each can be read by index in order.
        waitUntil("the items", () -> list.getChildCount() == 3);
        String[] names = {"News Lover", "Sports Fan", "Family Entertainment"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_head_line_dummy)).getText().toString());
        }
        List<String> calls = server.calls();
        // The items must have come through a POST to the main base's dummy/list.
        assertTrue(calls.contains("POST /main/dummy/list"));

        // The toast is reset so the one checked below can only come from the tap.
        ShadowToast.reset();
        click(list.getChildAt(1));
        waitUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // Position 1 is the second child, so the toast names Sports Fan.
        assertEquals("onItemClick at 1 of Sports Fan", ShadowToast.getTextOfLatestToast());
    }

    /** Error path: a task the server does not know shows the server's message and lists nothing. */
    @Test
    public void unknownTaskShowsServerMessage() {
        ShadowToast.reset();
        DummyActivity screen = launch(DummyActivity.class,
                new Intent(app(), DummyActivity.class).putExtra("task_id", "weekend"));
        waitUntil("the message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("unknown task"));
        // The adapter holds zero items, not merely zero children on screen.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_dummies)).getAdapter().getItemCount());
    }
}
