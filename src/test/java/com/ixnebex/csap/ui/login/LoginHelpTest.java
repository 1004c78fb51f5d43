/*
 * Checks that the Login screen's help link starts a VIEW intent for login_manual.pdf under the
 * test server's document URL.
 */
package com.ixnebex.csap.ui.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.ViewIds;

import org.junit.Test;

/** "Help" on the Login screen opens the login manual. */
public class LoginHelpTest extends AppTest {

    @Test
    public void helpOpensTheLoginManual() {
        LoginActivityNew login = openLogin(101);
        click(login.findViewById(ViewIds.tv_login_help));
        Intent viewer = nextStarted(login);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The expected URL is built from server.documentUrl, so it follows whatever address the
        // test server has.
        assertEquals(server.documentUrl() + "login_manual.pdf", viewer.getDataString());
    }
}
