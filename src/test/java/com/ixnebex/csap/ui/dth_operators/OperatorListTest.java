/*
 * Tests the operator list screen. Picking operator 102 and continuing passes it to login as a
 * parcelable extra. The search box filters the view model's list and shows a not-registered label
 * when nothing matches. Continue without a selection only toasts, an operator under maintenance
 * gets dialog 55 and no start, and the missing-operator link opens dialog 45. The last test makes
 * both bases fail so the screen offers refresh, then repairs only the secondary and checks that a
 * refresh tries the primary first and falls back.
 */
package com.ixnebex.csap.ui.dth_operators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.api.ServerApiHelper;
import com.ixnebex.csap.model.DthOperator;
import com.ixnebex.csap.ui.login.LoginActivityNew;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** The operator list the launcher opens on a fresh install. */
public class OperatorListTest extends AppTest {

    private static List<String> shown(DthOperatorActivityNew list) {
        // Reads the names from the filtered LiveData the screen renders. Its value is null before
        // the first load, which is why callers wait on it first.
        return list.getViewModel().getFilteredOperatorsLiveData().getValue().getData().stream()
                .map(DthOperator::getName).collect(Collectors.toList());
    }

    @Test
    public void continueOpensLoginWithTheTappedOperator() {
        DthOperatorActivityNew list = pickOperator(102);
        click(list.findViewById(ViewIds.btn_continue));
        Intent next = nextStarted(list);
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
        DthOperator operator = next.getParcelableExtra("dth_operator_data");
        assertEquals(102, operator.getOperatorId());
        LoginActivityNew login = launch(LoginActivityNew.class, next);
        // The login screen shows the operator's name, taken from the extra.
        assertEquals("Nakshatra DTH", ((TextView) login.findViewById(ViewIds.tv_login_dth_operator_value)).getText().toString());
    }

    @Test
    public void searchSelectionMaintenanceAndMissingOperator() {
        DthOperatorActivityNew list = openOperatorList();
        waitUntil("the list", () -> list.getViewModel().getFilteredOperatorsLiveData().getValue() != null);
        assertEquals(4, shown(list).size());
        View notRegistered = list.findViewById(ViewIds.tv_dth_not_registered);
        // The search ignores case: the upper-case query matches one operator. A query that matches
        // none shows the not-registered label, and an empty query brings all four back.
        type(list, ViewIds.et_dth_search, "SAGAR");
        assertEquals(List.of("Sagar Cable Network"), shown(list));
        assertEquals(View.GONE, notRegistered.getVisibility());
        type(list, ViewIds.et_dth_search, "zzz");
        assertEquals(View.VISIBLE, notRegistered.getVisibility());
        type(list, ViewIds.et_dth_search, "");
        assertEquals(4, shown(list).size());
        assertEquals(View.GONE, notRegistered.getVisibility());

        click(list.findViewById(ViewIds.btn_continue));
        // No operator has been tapped yet, so Continue only shows this toast.
        assertEquals(list.getString(R.string.select_dth_operator), ShadowToast.getTextOfLatestToast());

        // Operator 104 is under maintenance: Continue shows dialog 55 naming it and starts
        // nothing.
        tapOperator(list, 104);
        click(list.findViewById(ViewIds.btn_continue));
        waitUntil("dialog 55", () -> dialogType(list) == 55);
        // The dialog is found by its fragment tag. Its text is filled after it appears, so the
        // wait keeps polling the text.
        TextView text = list.getSupportFragmentManager().findFragmentByTag("dialog").requireView().findViewById(R.id.tv_dialog_msg_1);
        waitUntil("the operator named", () -> text.getText().toString().equals("Vayu TV is under maintenance. Please try again later."));
        assertNull(shadowOf(list).getNextStartedActivity());

        click(list.findViewById(ViewIds.tv_dth_missing));
        waitUntil("dialog 45", () -> dialogType(list) == 45);
        // The dialog tells what the link's words don't.
        TextView why = list.getSupportFragmentManager().findFragmentByTag("dialog").requireView().findViewById(R.id.tv_dialog_msg_1);
        waitUntil("the dialog's text", () -> why.length() > 0);
        assertEquals(list.getString(R.string.dth_is_missing), why.getText().toString());
        // The dialog's text must also differ from the link's own label.
        assertNotEquals(((TextView) list.findViewById(ViewIds.tv_dth_missing)).getText().toString(), why.getText().toString());
    }

    @Test
    public void failedLoadOffersRefreshAndThePrimaryFallsBackToTheSecondary() {
        ServerApiHelper urls = app().getApplicationComponent().getDataManager();
        // Both bases point at an unserved path, so the first load fails and the refresh icon and
        // text appear.
        urls.setPrimaryBaseUrl(server.rootUrl() + "gone/");
        urls.setSecondaryBaseUrl(server.rootUrl() + "gone/");
        DthOperatorActivityNew list = openOperatorList();
        View refresh = list.findViewById(ViewIds.iv_refresh);
        waitUntil("the refresh icon", () -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(ViewIds.tv_refresh).getVisibility());

        // Only the secondary is repaired, so a refresh must try the primary first and then fall
        // back.
        urls.setSecondaryBaseUrl(server.mainBaseUrl());
        int before = server.calls().size();
        click(refresh);
        waitUntil("the list", () -> list.getViewModel().getFilteredOperatorsLiveData().getValue() != null);
        assertEquals(4, shown(list).size());
        assertEquals(View.GONE, refresh.getVisibility());
        // The last path segment is cut from each call before comparing, so only the base and the
        // endpoint are checked, first /gone and then /main.
        assertEquals(List.of("GET /gone/provider/getDPOs", "GET /main/provider/getDPOs"), server.calls().subList(before, server.calls().size())
                .stream().map(c -> c.substring(0, c.lastIndexOf('/'))).collect(Collectors.toList()));
    }
}
