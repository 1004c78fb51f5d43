/*
 * Launches the splash screen with no user signed in and checks that the next screen it starts is
 * the operator list.
 */
package com.ixnebex.csap.ui.splash;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityNew;

import org.junit.Test;

public class SplashStartTest extends AppTest {

    @Test
    public void freshInstallStartsAtTheOperatorList() {
        SplashActivity splash = launch(SplashActivity.class, new Intent(app(), SplashActivity.class));
        Intent next = nextStarted(splash);
        assertEquals(DthOperatorActivityNew.class.getName(), next.getComponent().getClassName());
    }
}
