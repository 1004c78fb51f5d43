/*
 * Function passed to Transformations.map that returns a Dummy's name as the row title. One shared
 * INSTANCE is reused, and apply casts its untyped input to Dummy.
 */
package com.ixnebex.csap.ui.dummies;

import com.ixnebex.csap.model.Dummy;

final class DummyTitleMapper implements androidx.arch.core.util.Function {
    public static final DummyTitleMapper INSTANCE = new DummyTitleMapper();

    public final String mapTitle(Dummy dummy) {
        return dummy.getName();
    }

    @Override
    public Object apply(Object input) {
        return this.mapTitle((Dummy) input);
    }

}
