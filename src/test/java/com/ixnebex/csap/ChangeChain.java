/*
 * Serves as a base for tests of the plan-change path, built on AppTest's sign-in. openEditor signs
 * in and walks from the summary to the editor. review taps offerings and submits them, and
 * optimize and continueOptimized carry on through the optimiser; each step waits for its screen's
 * loading flag to become false. After each test, requests the server holds as inactive are
 * processed as rejected. onIo, sql and repo reach the app's repository and database on a worker
 * thread.
 */
package com.ixnebex.csap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscriptionActivity;
import com.ixnebex.csap.ui.final_subscription.FinalSubscriptionActivity;
import com.ixnebex.csap.ui.optimization.OptimizedActivity;
import com.ixnebex.csap.ui.subscription.SubscriptionActivity;
import com.ixnebex.csap.ui.summary.SummaryActivity;

/**
 * The change chain as a user runs it: sign in, "View my plan" on the summary, pick
 * packs in the editor by tapping their add icons, Submit to the review screen.
 */
public abstract class ChangeChain extends AppTest {

    /** Sunita Rao (operator 101): one subscription SUB101002A, packs 11 + 13, channels 2008 + 2016, balance 1200. */
    protected static final String MOBILE = "9123456780";

    /** Requests submitted here are turned down afterwards, so the next test finds no pending request and the packs as they were. */
    @org.junit.After
    public void rejectSubmittedRequests() {
        // Walks every request the server holds. A request without subscriptionstatus makes get
        // return null, which fails this cleanup.
        for (com.google.gson.JsonObject request : server.requests()) {
            if ("inactive".equals(request.get("subscriptionstatus").getAsString())) {
                server.processRequest(request.get("acknowledgmentno").getAsString(), false);
            }
        }
    }

    /** Signs in and opens the editor with its offerings listed. */
    protected static SubscriptionActivity openEditor() {
        return openEditor(101, MOBILE);
    }

    protected static SubscriptionActivity openEditor(long operatorId, String mobile) {
        // A phone-sized screen: the review screen's three cards and totals need more than the default 470dp.
        org.robolectric.RuntimeEnvironment.setQualifiers("+w360dp-h760dp");
        SummaryActivity summary = launch(SummaryActivity.class, signIn(operatorId, mobile));
        // Waits for the summary data and for a loading flag that is exactly false. The identity
        // check with == works because autoboxed false is the cached Boolean.FALSE, while null
        // keeps waiting.
        waitUntil("the summary", () -> summary.getViewModel().getSummary().getValue() != null
                && summary.getViewModel().getLoading().getValue() == Boolean.FALSE);
        click(summary.findViewById(ViewIds.btn_summary_view_my_plan));
        SubscriptionActivity editor = launch(SubscriptionActivity.class, nextStarted(summary));
        RecyclerView offerings = editor.findViewById(R.id.rv_subscription_item);
        // Needs at least one offering and no visible spinner, so an empty list, or one still
        // loading, keeps the wait going.
        waitUntil("the offerings", () -> offerings.getAdapter().getItemCount() > 0
                && editor.findViewById(R.id.pb_loading).getVisibility() != View.VISIBLE);
        return editor;
    }

    /** The row of a list showing this name (scrolls the list to it). */
    protected static View row(RecyclerView list, String name) {
        // Scrolls to each position in turn and waits for its view holder, because only bound rows
        // have item views. Returns the first row whose tv_item_name matches exactly, and fails
        // only after every row has been checked.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // position copies i because a lambda can only capture an effectively final local.
            int position = i;
            waitUntil("row " + i, () -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.tv_item_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps the add icons of these offerings, then Submit; returns the review screen. */
    protected static FinalSubscriptionActivity review(SubscriptionActivity editor, String... names) {
        RecyclerView offerings = editor.findViewById(R.id.rv_subscription_item);
        for (String name : names) {
            // Names are tapped in the order given, and a name listed twice is tapped twice.
            click(row(offerings, name).findViewById(R.id.iv_item_add_delete));
        }
        click(editor.findViewById(R.id.cl_submit));
        FinalSubscriptionActivity review = launch(FinalSubscriptionActivity.class, nextStarted(editor));
        waitUntil("the final price", () -> review.getViewModel().getLoadingLiveData().getValue() == Boolean.FALSE);
        return review;
    }

    /** Taps a button of the shown AppDialog (R.id.btn_dialog_ok / _yes / _cancel) and waits until it is gone. */
    protected static void answer(androidx.fragment.app.FragmentActivity activity, int buttonId) {
        // Idling first puts a dialog shown by posted work into the fragment manager before the
        // lookup.
        idle();
        androidx.fragment.app.Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        click(dialog.requireView().findViewById(buttonId));
        // Done when the tag maps to another fragment or to none, or when the same fragment has
        // been removed.
        waitUntil("the dialog to close", () -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != dialog
                || !dialog.isAdded());
    }

    /** Optimize on the review screen (answering the first-time dialog 41 with OK): the optimiser's screen, done. */
    protected static OptimizedActivity optimize(FinalSubscriptionActivity review) {
        click(review.findViewById(ViewIds.cl_final_subscription_optimize));
        // Either outcome ends the wait. peekNextStartedActivity leaves the intent queued for
        // nextStarted below.
        waitUntil("dialog 41 or the optimiser", () -> dialogType(review) == 41 || shadowOf(review).peekNextStartedActivity() != null);
        if (dialogType(review) == 41) {
            answer(review, R.id.btn_dialog_ok);
        }
        OptimizedActivity optimized = launch(OptimizedActivity.class, nextStarted(review));
        waitUntil("the optimisation", () -> optimized.getViewModel().getLoading().getValue() == Boolean.FALSE);
        return optimized;
    }

    /** Goes on with the optimised pack (Continue, or OK on dialog 37): the final screen, loaded. */
    protected static FinalOptimizedSubscriptionActivity continueOptimized(OptimizedActivity optimized) {
        // If the screen shows dialog 37, OK on it starts the next screen. Otherwise the
        // optimised-pack radio button followed by Continue does.
        if (dialogType(optimized) == 37) {
            answer(optimized, R.id.btn_dialog_ok);
        } else {
            click(optimized.findViewById(ViewIds.rb_optimization_optimized_pack));
            click(optimized.findViewById(ViewIds.btn_optimization_success_continue));
        }
        FinalOptimizedSubscriptionActivity last = launch(FinalOptimizedSubscriptionActivity.class, nextStarted(optimized));
        waitUntil("the final subscription", () -> last.getViewModel().getLoading().getValue() == Boolean.FALSE);
        // An extra idle runs whatever the screen posted while filling its views after loading
        // ended.
        idle();
        return last;
    }

    protected static SubscriptionRepository repo() {
        // Takes the repository from the running app's component, so it reads the same database the
        // screens use.
        return app().getApplicationComponent().getInteractor();
    }

    /** Runs on a worker thread (the repository reads Room, which refuses the main thread). */
    protected static <T> T onIo(Callable<T> work) {
        // Creates a new single-thread executor per call and shuts it down in finally. get blocks
        // the test thread until the work ends, and any failure, including one thrown by the work,
        // becomes an AssertionError.
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            return io.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            io.shutdown();
        }
    }

    protected static void onIo(Runnable work) {
        // Adapts the Runnable to the Callable form by returning null.
        onIo(() -> {
            work.run();
            return null;
        });
    }

    /** Test-side SQL on the app's database (to stage offerings the stand-in server does not have). */
    protected static void sql(String statement) {
        // Runs exactly one statement through execSQL with no bind arguments, so callers write any
        // values into the string itself.
        onIo(() -> app().getApplicationComponent().getDatabaseService().getOpenHelper().getWritableDatabase().execSQL(statement));
    }

    protected static String text(Activity activity, int id) {
        // Fails with ClassCastException if the view is not a TextView, and with
        // NullPointerException if the activity has no view with that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        // Runs every task due now on the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
