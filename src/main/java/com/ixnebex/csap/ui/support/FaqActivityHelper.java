/*
 * Lets code outside FAQActivity assign the LinearLayoutManager it stores in its
 * linearLayoutManager field.
 */
package com.ixnebex.csap.ui.support;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class FaqActivityHelper {

    public static void setLayoutManager(FAQActivity faqActivity,
                                 LinearLayoutManager layoutManager) {

        faqActivity.linearLayoutManager = layoutManager;
    } // end setLayoutManager

} // end class
