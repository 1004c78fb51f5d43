/*
 * Function passed to Transformations.map that turns a Dummy into its image URL. One shared
 * INSTANCE is reused, and apply casts its untyped input to Dummy.
 */
package com.ixnebex.csap.ui.dummies;

import com.ixnebex.csap.model.Dummy;

final class DummyImageUrlMapper implements androidx.arch.core.util.Function {
        public static final DummyImageUrlMapper INSTANCE = new DummyImageUrlMapper();

        public final String mapImageUrl(Dummy dummy) {
            return dummy.getImageUrl();
        }

    @Override
    public Object apply(Object input) {
            return this.mapImageUrl((Dummy) input);
        }
}
