/*
 * Single entry point for filling a DummiesFragment's injected fields.
 */
package com.ixnebex.csap.di.component;

import com.ixnebex.csap.ui.dummies.DummiesFragment;

public interface DummiesInjector {
    void injectDummies(DummiesFragment fragment);
}
