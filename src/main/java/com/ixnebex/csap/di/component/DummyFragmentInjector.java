/*
 * Single entry point for filling a DummyViewHolder's injected fields.
 */
package com.ixnebex.csap.di.component;

import com.ixnebex.csap.ui.dummies.DummyViewHolder;

public interface DummyFragmentInjector {
    void injectDummyFragment(DummyViewHolder holder);
}
