/*
 * Checks which API list the app uses once an operator is tapped. The first test follows login for
 * operator 103 and expects the OTP request on that operator's path. The second test breaks the
 * primary base, then the secondary, and checks the URL that getApi builds after each tap. That URL
 * is on the server root after the primary fails, and on the broken secondary base once both fail.
 */
package com.ixnebex.csap.ui.dth_operators;

import static org.junit.Assert.assertEquals;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.api.ServerApiHelper;
import com.ixnebex.csap.ui.login.LoginActivityNew;

import org.junit.Test;

import java.util.Map;

/** Tapping an operator loads its API list, from the primary, else the secondary, else the built-in list. */
public class OperatorApiListTest extends AppTest {

    @Test
    public void loginUsesTheApiListOfTheTappedOperator() {
        DthOperatorActivityNew list = pickOperator(103);
        click(list.findViewById(ViewIds.btn_continue));
        LoginActivityNew login = launch(LoginActivityNew.class, nextStarted(list));
        type(login, ViewIds.et_login_mobile_no, "9830012345");
        click(login.findViewById(ViewIds.btn_continue));
        waitUntil("the OTP request on the operator's API", () -> server.calls().contains("GET /dpo/103/subscriber/doAuth/103/2/9830012345"));
    }

    @Test
    public void secondaryThenBuiltInListWhenTheServersFail() {
        ServerApiHelper urls = app().getApplicationComponent().getDataManager();
        DthOperatorActivityNew list = openOperatorList();
        urls.setPrimaryBaseUrl(server.rootUrl() + "gone/");
        int before = server.calls().size();
        tapOperator(list, 102);
        // With only the primary broken, the list loaded for 102 gives the OTP URL on the server
        // root, with _dpo, _type and _consIdentifier filled in.
        assertEquals(server.rootUrl() + "dpo/102/subscriber/doAuth/102/2/1", urls.getApi(102, "otp", Map.of("_dpo", "102", "_type", "2", "_consIdentifier", "1")).getUrl());
        // The path filter matches both bases, so the count covers every dpoApi request for 102
        // since the tap, the failing one included.
        assertEquals(2, server.calls().subList(before, server.calls().size()).stream().filter(c -> c.contains("/provider/dpoApi/102/")).count());

        urls.setSecondaryBaseUrl(server.rootUrl() + "gone2/");
        tapOperator(list, 103);
        // With both bases broken, the subscription URL for 103 still carries the secondary base,
        // with _dpo and _subscriptionId filled in.
        assertEquals(server.rootUrl() + "gone2/subscriber/getSubscription/103/S", urls.getApi(103, "subscription", Map.of("_dpo", "103", "_subscriptionId", "S")).getUrl());
    }
}
