package com.ixnebex.csap.ui.final_optimized_subscription;

import androidx.lifecycle.s;

import g.t.c.l;
import g.t.d.k_2;

/* Forwards each observed value to the wrapped function. */
final class FunctionObserver implements s {
    private final l function;

    /**
     * Each value passed to a goes unchanged to this function.
     */
    FunctionObserver(l function) {
        this.function = function;
    }

    @Override
    public final void a(Object obj) {
        // The function's result is handed on with the label "invoke(...)".
        k_2.b(this.function.invoke(obj), "invoke(...)");
    }
}
