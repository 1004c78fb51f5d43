package com.ixnebex.csap.ui.final_optimized_subscription;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/* Forwards each observed value to the wrapped function. */
final class FunctionObserver implements Observer {
    private final Function1 function;

    /**
     * Each value passed to onChanged goes unchanged to this function.
     */
    FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        // The function's result is handed on with the label "invoke(...)".
        Intrinsics.checkNotNullExpressionValue(this.function.invoke(obj), "invoke(...)");
    }
}
