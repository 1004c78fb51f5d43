package com.ixnebex.csap.ui.multiple_settop_box;

import android.view.View;

import kotlin.jvm.functions.Function1;

// Forwards clicks to a Kotlin function that receives the clicked view.
final class ClickListenerAdapter implements View.OnClickListener {

    private final Function1 function;

    /**
     * Each click calls the function with the clicked view, and its return value is ignored.
     */
    ClickListenerAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onClick(View view) {
        this.function.invoke(view);
    }
}
