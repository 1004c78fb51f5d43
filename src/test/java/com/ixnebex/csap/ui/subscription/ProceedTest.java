/*
 * Presses Proceed in subscriber 101's editor and checks where it leads. With one pack added and
 * one removed, the review screen starts, and the repository from the application component holds
 * exactly those two lists. Once the user has been signed out, Proceed raises dialog 9 and starts
 * no screen.
 */
package com.ixnebex.csap.ui.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixnebex.csap.R;
import com.ixnebex.csap.model.BouquetModel;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityNew;
import com.ixnebex.csap.ui.final_subscription.FinalSubscriptionActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class ProceedTest extends SubscriptionEditing {

    /**
     * Maps each item through name() so the saved lists can be compared as plain strings.
     */
    private static List<String> names(List<BouquetModel> items) {
        List<String> names = new ArrayList<>();
        for (BouquetModel item : items) {
            names.add(name(item));
        }
        return names;
    }

    /** Proceed saves the added and the removed packs and opens the review screen. */
    @Test
    public void proceedSavesTheChangesAndOpensTheReview() {
        SubscriptionActivity editor = openEditor(101, "9123456780");
        toggle(offeringRow(editor, "Stadium One"));
        toggle(currentRow(editor, "Rangmanch Family"));
        click(editor.findViewById(R.id.cl_submit));
        assertEquals(FinalSubscriptionActivity.class.getName(), nextStarted(editor).getComponent().getClassName());
        // Both lists are read back from the interactor that the application component provides.
        SubscriptionRepository saved = app().getApplicationComponent().getInteractor();
        assertEquals(Collections.singletonList("Stadium One"), names(saved.getNewSubscriptionList()));
        assertEquals(Collections.singletonList("Rangmanch Family"), names(saved.getRemovedSubscriptionList()));
    }

    /** Rule: signed out meanwhile (the operator list was opened) -> Proceed asks to sign in (dialog 9). */
    @Test
    public void signedOutProceedAsksToSignIn() {
        SubscriptionActivity editor = openEditor(101, "9123456780");
        // Opening the operator list signs the user out here, while the editor stays open beneath
        // it.
        launch(DthOperatorActivityNew.class, new Intent(app(), DthOperatorActivityNew.class));
        // loadUser runs through supplyAsync on another thread and is joined; the wait ends once it
        // returns null.
        waitUntil("signed out", () -> CompletableFuture.supplyAsync(() -> app().getApplicationComponent().getSyncManager().loadUser()).join() == null);
        click(editor.findViewById(R.id.cl_submit));
        waitUntil("dialog 9", () -> dialogType(editor) == 9);
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
