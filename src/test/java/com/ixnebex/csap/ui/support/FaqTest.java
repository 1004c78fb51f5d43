/*
 * Checks the FAQ screen against the faq.txt asset. The test parses the asset's questions itself,
 * launches the screen and waits until the list holds that many rows. It then expands the first row
 * and drives the search field through one match, no match and an empty query.
 */
package com.ixnebex.csap.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.R;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FaqTest extends AppTest {

    /** The FAQ list comes from assets/faq.txt, search narrows it by question, a tap opens the answer. */
    @Test
    public void faqListSearchAndExpand() throws Exception {
        // The parse treats the first non-empty line of each blank-line-separated block as the
        // question and skips the rest of the block as answer text; for example
        // "Q1\nA1\nmore\n\nQ2\nA2" yields [Q1, Q2].
        List<String> questions = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(app().getAssets().open("faq.txt")))) {
            // Starts true so that the file's very first line counts as a question, with no blank
            // line needed before it.
            boolean question = true;
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isEmpty()) question = true;
                else if (question) { questions.add(line); question = false; }
            }
        }
        Intent intent = new Intent(app(), FAQActivity.class)
                .putExtra("subscription_summary_status", 200).putExtra("post_activity_menu_task", 9);
        FAQActivity faq = launch(FAQActivity.class, intent);
        RecyclerView list = faq.findViewById(R.id.rv_faq);
        // Both counts are awaited: the adapter size shows all questions loaded, and a child view
        // shows a row was laid out, which getChildAt(0) below needs.
        waitUntil("FAQ rows", () -> list.getAdapter().getItemCount() == questions.size() && list.getChildCount() > 0);

        View row = list.getChildAt(0);
        TextView answer = row.findViewById(R.id.tv_faq_answer);
        assertEquals(questions.get(0), ((TextView) row.findViewById(R.id.tv_faq_question)).getText().toString());
        // Answers start collapsed; only the tap below makes one visible.
        assertEquals(View.GONE, answer.getVisibility());
        row.findViewById(R.id.tv_faq_question).performClick();
        // Looks row 0 up again rather than reusing answer, so the check still holds if the click
        // rebinds the row to a new view.
        waitUntil("answer shown", () -> list.getChildAt(0).findViewById(R.id.tv_faq_answer).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_faq_answer)).getText().length() > 0);

        // search matches questions only, ignoring case; clearing the field restores the list
        EditText search = faq.findViewById(R.id.et_search);
        // Lower-case "otp" must match the upper-case "OTP" in exactly one question; a second
        // question containing those letters in faq.txt would break the expected count of 1.
        search.setText("otp");
        waitUntil("filtered", () -> list.getAdapter().getItemCount() == 1);
        // The adapter count can change before the list lays out again, so the single child row is
        // awaited separately before it is read.
        waitUntil("filtered row", () -> list.getChildCount() == 1);
        assertEquals("I did not get the OTP. What should I do?",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_faq_question)).getText().toString());
        search.setText("no such question");
        waitUntil("nothing matches", () -> list.getAdapter().getItemCount() == 0);
        search.setText("");
        // Compares against the parsed asset size, so clearing the query must bring back every row,
        // not just the earlier ones.
        waitUntil("full list again", () -> list.getAdapter().getItemCount() == questions.size());
    }
}
