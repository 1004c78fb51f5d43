package com.ixnebex.csap.ui.support;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

// Forwards each observed value to the wrapped function.
final class FunctionObserver implements Observer {

   private final Function1 function;

   FunctionObserver(Function1 function) {
		this.function = function;
   }

   /**
    * Each value goes to the function as received, null included, with no cast.
    */
   @Override
   public final void onChanged(Object o) {
		this.function.invoke(o);
   }
} // end class
