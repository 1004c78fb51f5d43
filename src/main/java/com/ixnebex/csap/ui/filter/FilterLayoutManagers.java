/*
 * Static setters that write a LinearLayoutManager into one of two FilterActivity fields: the genre
 * field or the language field.
 */
package com.ixnebex.csap.ui.filter;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class FilterLayoutManagers {
    public static void setPrimaryLayoutManager(FilterActivity activity, LinearLayoutManager manager){
        activity.linearLayoutManagerGenre = manager;
    }

    /**
     * Writes the language field, not the genre one.
     */
    public static void setSecondaryLayoutManager(FilterActivity activity, LinearLayoutManager manager){
        activity.linearLayoutManagerLanguage = manager;
    }
}
