/*
 * Covers drafts of the subscription editor: saving and restoring from the sidebar, the offer to
 * save on Back, the automatic restore when the editor opens, and drafts that are dropped because
 * the offering or the subscription changed after they were saved. The helpers find the sidebar's
 * Edit Subscription entry by its label, open the editor directly or through the summary's View my
 * plan, and save a draft while clearing the toast log. Tests that press Back first mark the editor
 * as not the task root, the same state reopen sets.
 */
package com.ixnebex.csap.ui.subscription;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixnebex.csap.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DraftTest extends SubscriptionEditing {

    /** Taps a draft button (R.id.btn_save_draft / btn_restore_draft) of the sidebar's "Edit Subscription" entry. */
    static void draftButton(SubscriptionActivity editor, int buttonId) {
        ListView menu = editor.findViewById(R.id.lv_sidebar_menu);
        waitUntil("the sidebar menu", () -> menu.getAdapter() != null);
        // Rows are built through the adapter's getView rather than read from the laid-out list, so
        // every entry can be checked whatever is on screen.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (text(row, R.id.btn_menu).equals(editor.getString(R.string.menu_edit_subscription))) {
                click(row.findViewById(buttonId));
                return;
            }
        }
        throw new AssertionError("no Edit Subscription entry");
    }

    /** The editor as the app opens it: above the summary, not as the task's root. */
    static SubscriptionActivity reopen() {
        SubscriptionActivity editor = loaded(launch(SubscriptionActivity.class, new Intent(app(), SubscriptionActivity.class)));
        shadowOf(editor).setIsTaskRoot(false);
        return editor;
    }

    /**
     * Save a draft from the sidebar (dialog 51, toast); restore it from the sidebar (dialog 50); Back after a
     * change offers to save (dialog 54), "No" leaves; the editor opened again restores the draft by itself.
     */
    @Test
    public void saveRestoreAndLeave() {
        SubscriptionActivity editor = openEditor(101, "9123456780");
        shadowOf(editor).setIsTaskRoot(false);
        toggle(offeringRow(editor, "Stadium One"));
        draftButton(editor, R.id.btn_save_draft);
        waitUntil("dialog 51", () -> dialogType(editor) == 51);
        clickDialog(editor, R.id.btn_dialog_ok);
        // The toast appears only after OK on dialog 51.
        waitUntil("the saved toast", () -> editor.getString(R.string.draft_saved_successfully).equals(ShadowToast.getTextOfLatestToast()));

        // Taking Stadium One out after the save gives the restore something to undo.
        toggle(offeringRow(editor, "Stadium One"));
        waitUntil("the channel taken out", () -> text(editor, R.id.tv_al_carte_count).equals("0"));
        draftButton(editor, R.id.btn_restore_draft);
        waitUntil("dialog 50", () -> dialogType(editor) == 50);
        clickDialog(editor, R.id.btn_dialog_ok);
        waitUntil("the draft restored", () -> text(editor, R.id.tv_al_carte_count).equals("1"));

        // Kisan Vani is an unsaved change, and that change is what makes Back ask.
        toggle(offeringRow(editor, "Kisan Vani"));
        editor.onBackPressed();
        waitUntil("dialog 54", () -> dialogType(editor) == 54);
        // Cancel is the No answer: the editor closes without saving, so the draft still holds only
        // Stadium One.
        clickDialog(editor, R.id.btn_dialog_cancel);
        waitUntil("the editor left", editor::isFinishing);

        SubscriptionActivity again = reopen();
        waitUntil("the draft restored by itself", () -> text(again, R.id.tv_al_carte_count).equals("1"));
        // A free channel count of 0 shows that Kisan Vani was not saved; the à la carte count of 1
        // is Stadium One.
        assertEquals("0", text(again, R.id.tv_free_channel_count));
    }

    /** Rules: with no draft, "restore" says so (dialog 53); Back with nothing changed leaves without asking. */
    @Test
    public void noDraftAndNothingChanged() {
        SubscriptionActivity editor = openEditor(101, "9123456780");
        shadowOf(editor).setIsTaskRoot(false);
        draftButton(editor, R.id.btn_restore_draft);
        waitUntil("dialog 53", () -> dialogType(editor) == 53);
        clickDialog(editor, R.id.btn_dialog_ok);
        // Type 0 means no dialog is showing, and the final assert relies on the same value.
        waitUntil("the dialog closed", () -> dialogType(editor) == 0);
        editor.onBackPressed();
        waitUntil("the editor left", editor::isFinishing);
        assertEquals(0, dialogType(editor));
    }

    /** Back on the summary as the user would return to it: reloaded, then "View my plan". */
    private static SubscriptionActivity viaSummary() {
        com.ixnebex.csap.ui.summary.SummaryActivity summary = launch(com.ixnebex.csap.ui.summary.SummaryActivity.class,
                new Intent(app(), com.ixnebex.csap.ui.summary.SummaryActivity.class));
        // The balance shows its ₹ only once the summary has loaded.
        waitUntil("the summary", () -> text(summary, R.id.tv_summary_balance_value).startsWith("₹"));
        click(summary.findViewById(R.id.btn_summary_view_my_plan));
        return loaded(launch(SubscriptionActivity.class, nextStarted(summary)));
    }

    private static void saveDraft(SubscriptionActivity editor) {
        draftButton(editor, R.id.btn_save_draft);
        waitUntil("dialog 51", () -> dialogType(editor) == 51);
        clickDialog(editor, R.id.btn_dialog_ok);
        waitUntil("the draft saved", () -> editor.getString(R.string.draft_saved_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toast log so that the next saveDraft waits for its own toast and not for this
        // one.
        ShadowToast.reset();
    }

    /**
     * Rules: a draft saved before the operator changed its offering is dropped with dialog 52; one saved before the
     * current subscription changed is dropped with dialog 56.
     */
    @Test
    public void draftOutdatedByTheOfferingOrTheSubscription() throws Exception {
        SubscriptionActivity editor = openEditor(102, "9555012345");
        toggle(offeringRow(editor, "Meridian News Duo"));
        saveDraft(editor);
        Thread.sleep(1100); // the offering's date (in seconds) comes after the draft's
        // Publishes a newer offering for operator 102 after the first draft was saved.
        server.updateOffering(102);
        SubscriptionActivity afterNewOffering = viaSummary();
        waitUntil("dialog 52", () -> dialogType(afterNewOffering) == 52);
        // The dropped draft's Meridian News Duo is not counted.
        assertEquals("0", text(afterNewOffering, R.id.tv_bouquet_count));

        toggle(offeringRow(afterNewOffering, "Meridian News Duo"));
        saveDraft(afterNewOffering);
        // Changes the subscriber's current subscription on the server, which outdates the second
        // draft.
        server.processRequest(changeRequest(new long[][] {{21, 24}, {2020}}), true);
        try {
            SubscriptionActivity afterChange = viaSummary();
            waitUntil("dialog 56", () -> dialogType(afterChange) == 56);
            assertEquals("0", text(afterChange, R.id.tv_bouquet_count));
            draftButton(afterChange, R.id.btn_restore_draft);
            // Restore then finds no draft, so the outdated draft was deleted and not just skipped.
            waitUntil("no draft left (dialog 53)", () -> dialogType(afterChange) == 53);
        } finally {
            // Puts back the subscriber's original packs even when a check fails, because other
            // tests use subscriber 102 as it was.
            server.processRequest(changeRequest(SUB102003A_PACKS), true);
        }
    }
}
