/*
 * Exercises the editor's list controls on subscriber 101's offering of 36 items: the name search,
 * the four sort orders and the Filter screen. The helpers read channel values from the view
 * model's filtered list, check order by comparing a list with a sorted copy, open the sort menu
 * and pick an option, and run the Filter screen by hand, passing its Apply result back to the
 * editor. shown(editor) supplies the names that the checks compare.
 */
package com.ixnebex.csap.ui.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnebex.csap.R;
import com.ixnebex.csap.model.BouquetModel;
import com.ixnebex.csap.model.Channel;
import com.ixnebex.csap.model.Language;
import com.ixnebex.csap.ui.filter.FilterActivity;
import com.ixnebex.csap.ui.filter.LanguageAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.function.Function;

public class SearchSortFilterTest extends SubscriptionEditing {

    /** The channel rows' values in list order (channels are listed before bouquets). */
    private static <T> List<T> channels(SubscriptionActivity editor, Function<Channel, T> value) {
        List<T> values = new ArrayList<>();
        // Bouquets are skipped, so price and name order are checked on channels only.
        for (BouquetModel item : editor.getViewModel().getFilteredItemsLive().getValue()) {
            if (item instanceof Channel) {
                values.add(value.apply((Channel) item));
            }
        }
        return values;
    }

    private static <T extends Comparable<T>> boolean sorted(List<T> values, Comparator<T> order) {
        // List.sort is stable, so a list that is already in order, ties included, equals its
        // sorted copy.
        List<T> copy = new ArrayList<>(values);
        copy.sort(order);
        return copy.equals(values);
    }

    private static void sortBy(SubscriptionActivity editor, int optionId) {
        click(editor.findViewById(R.id.cl_sort));
        click(editor.findViewById(optionId));
    }

    /** Opens the Filter screen from the editor, lets {@code edit} change it, presses Apply and hands the result back. */
    private static void filter(SubscriptionActivity editor, java.util.function.Consumer<FilterActivity> edit) {
        click(editor.findViewById(R.id.cl_filter));
        Intent sent = nextStarted(editor);
        FilterActivity filter = launch(FilterActivity.class, sent);
        edit.accept(filter);
        click(filter.findViewById(R.id.btn_filter_continue));
        // 202 is the Apply result, and 201 is Cancel, as filterScreenChoices checks.
        assertEquals(202, shadowOf(filter).getResultCode());
        // The result is delivered by hand for the intent the editor sent, so the editor's
        // onActivityResult applies the filter.
        shadowOf(editor).receiveResult(sent, 202, shadowOf(filter).getResultIntent());
    }

    /** Search by name, sort by price both ways and by name, and a filter chosen on the Filter screen. */
    @Test
    public void searchSortAndFilter() {
        SubscriptionActivity editor = openEditor(101, "9123456780");
        click(editor.findViewById(R.id.iv_appbar_search));
        // Matching ignores case, so the lower-case query finds Arena Sports Pack.
        type(editor, R.id.et_appbar_search, "arena sports pack");
        waitUntil("the bouquet found", () -> shown(editor).equals(Collections.singletonList("Arena Sports Pack")));
        type(editor, R.id.et_appbar_search, "stadium on");
        // A partial name matches both Stadium One and its HD version, in either order.
        waitUntil("the channels found by a part of the name", () -> new HashSet<>(shown(editor)).equals(new HashSet<>(Arrays.asList("Stadium One", "Stadium One HD"))));
        // A second tap on the search icon closes the search and brings back all 36 items.
        click(editor.findViewById(R.id.iv_appbar_search));
        waitUntil("everything again", () -> shown(editor).size() == 36);

        Comparator<Double> ascending = Comparator.naturalOrder();
        sortBy(editor, R.id.tv_sort_high_to_low);
        // Each sort wait requires all 36 items as well as the order.
        waitUntil("High to Low", () -> sorted(channels(editor, c -> Double.valueOf(c.getPrice())), ascending.reversed())
                && shown(editor).size() == 36);
        sortBy(editor, R.id.tv_sort_low_to_high);
        waitUntil("Low to High", () -> sorted(channels(editor, c -> Double.valueOf(c.getPrice())), ascending)
                && shown(editor).size() == 36);
        sortBy(editor, R.id.tv_sort_z_to_a);
        waitUntil("Z to A", () -> sorted(channels(editor, c -> c.getChannelName().toLowerCase()), Comparator.<String>reverseOrder())
                && shown(editor).size() == 36);
        // Channels stay ahead of bouquets, so the last row in Z to A is the bouquet that comes
        // first by name.
        assertEquals("Aakash FTA Base", shown(editor).get(35));
        sortBy(editor, R.id.tv_sort_a_to_z);
        // A to Z shows the same split: Aastha Vani leads the channels, and Aakash Hindi Value,
        // earlier in the alphabet, is last because bouquets come after the channels.
        waitUntil("A to Z", () -> shown(editor).get(0).equals("Aastha Vani") && shown(editor).get(35).equals("Aakash Hindi Value"));

        // Non-HD only: HD channels and the bouquets carrying one go.
        filter(editor, f -> {
            click(f.findViewById(R.id.tv_filter_quality));
            click(f.findViewById(R.id.cb_filter_quality_hd));
        });
        waitUntil("the non-HD offerings", () -> !shown(editor).contains("Stadium One HD") && shown(editor).contains("Stadium One"));
        assertTrue(shown(editor).containsAll(Arrays.asList("Rangmanch Family", "Aakash FTA Base")));
        // Arena Sports Pack is gone, so it is one of the bouquets that carry an HD channel.
        assertFalse(shown(editor).contains("Arena Sports Pack"));
    }

    private static void tickLanguage(FilterActivity filter, String language) {
        RecyclerView rows = filter.findViewById(R.id.rv_languages);
        List<Language> languages = ((LanguageAdapter) rows.getAdapter()).getLanguageList();
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getName().equals(language)) {
                int at = i;
                // Scrolling first makes the RecyclerView bind the row, so there is a view holder
                // to click; at is a final copy of i for the lambdas.
                rows.scrollToPosition(at);
                waitUntil("the row of " + language, () -> rows.findViewHolderForAdapterPosition(at) != null);
                click(rows.findViewHolderForAdapterPosition(at).itemView);
                return;
            }
        }
        throw new AssertionError("no language " + language);
    }

    /** Rules (Filter screen): one language only; base packs only (pack type and free channels off); Cancel keeps the list. */
    @Test
    public void filterScreenChoices() {
        SubscriptionActivity editor = openEditor(101, "9123456780");
        filter(editor, f -> {
            // The click on Select all clears the language choice before Tamil alone is ticked.
            click(f.findViewById(R.id.cb_filter_language_select_all));
            tickLanguage(f, "Tamil");
        });
        // The expected set holds both channels and bouquets, so the language filter keeps items of
        // both kinds.
        waitUntil("the Tamil offerings", () -> new HashSet<>(shown(editor)).equals(new HashSet<>(Arrays.asList(
                "Tamil Osai", "Kaveri TV", "Kaveri Movies", "Dakshin South Pack", "Aakash FTA Base"))));

        filter(editor, f -> {
            // A second click on Select all brings every language back, so only the pack type and
            // free-channel choices narrow this filter.
            click(f.findViewById(R.id.cb_filter_language_select_all));
            click(f.findViewById(R.id.tv_filter_channel_pack));
            // All pack types are cleared and only Base Pack is ticked; turning free channels off
            // as well leaves exactly the two base packs.
            click(f.findViewById(R.id.cb_filter_channel_pack_all));
            click(f.findViewById(R.id.cb_filter_channel_pack_base_pack));
            click(f.findViewById(R.id.tv_filter_fta));
            click(f.findViewById(R.id.cb_filter_fta_free_channels));
        });
        waitUntil("the base packs", () -> shown(editor).equals(Arrays.asList("Aakash FTA Base", "Aakash Hindi Value")));

        click(editor.findViewById(R.id.cl_filter));
        FilterActivity cancelled = launch(FilterActivity.class, nextStarted(editor));
        click(cancelled.findViewById(R.id.btn_filter_cancel));
        assertEquals(201, shadowOf(cancelled).getResultCode());
        // Cancel returns 201 and no result is delivered to the editor, so the base-pack list stays
        // as it was.
        assertEquals(Arrays.asList("Aakash FTA Base", "Aakash Hindi Value"), shown(editor));
    }
}
