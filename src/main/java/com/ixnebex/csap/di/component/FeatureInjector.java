/*
 * Single entry point for filling an AppDialog's injected fields.
 */
package com.ixnebex.csap.di.component;

import com.ixnebex.csap.appdialog.AppDialog;

public interface FeatureInjector {

    void injectFeature(AppDialog appDialog);

}
