/*
 * Shows a searchable list of channel names supplied by the view model. initViews builds an adapter
 * over an empty list and sets up the list, title and back button. It also wires the search field
 * so every text change asks the view model for channels matching that text, and then asks for the
 * unfiltered list. observeViewModel forwards each emitted list to the adapter and toggles the
 * progress bar from the loading flag, so results arrive asynchronously rather than from the calls
 * in initViews.
 */
package com.ixnebex.csap.ui.optimization;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnebex.csap.CSAPApplication;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.bouquet.MandatoryChannelAdapter;
import com.ixnebex.csap.core.log.Logger;
import com.ixnebex.csap.core.screen.ScreenUtils;
import com.ixnebex.csap.di.component.ActivityInjector;
import com.ixnebex.csap.ui.base.BaseActivity;
import com.ixnebex.csap.utils.common.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MandatoryChannelsActivity extends BaseActivity<MandatoryChannelsViewModel> {
    /**
     * Not assigned in this class; initViews hands it to the RecyclerView as it is, so it must hold
     * a layout manager before initViews runs.
     */
    public LinearLayoutManager layoutManager;
    private MandatoryChannelAdapter mandatoryChannelsAdapter;
    private HashMap viewCache;

    /**
     * Runs for every list the view model emits, including the results of each search query.
     */
    private final void onChannelsUpdated(List<String> list) {
        this.mandatoryChannelsAdapter.updateChannels(list);
    }

    /**
     * Creates the map on first use, then returns the cached view for the id or looks it up once; a
     * null lookup is stored but still re-queried next time, because get then returns null.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void injectComponent(ActivityInjector activityInjector) {
        activityInjector.injectMandatoryChannelsActivity(this);
    }

    @Override
    protected void onSearchVisibilityChanged(boolean z) {
        // When visibility becomes false, the full list is reloaded: an empty filter matches all.
        if (!z) {
            getViewModel().getMandatoryChannels("");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mandatory_channels;
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        getViewModel().isLoading().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean loading) {
                ProgressBar progressBar = (ProgressBar) findCachedViewById(ViewIds.pb_loading);
                // 0 is View.VISIBLE and 8 is View.GONE, so the bar takes no space while idle.
                progressBar.setVisibility(loading.booleanValue() ? 0 : 8);
            }
        });
        getViewModel().getMandatoryChannels().observe(this, new Observer<List<String>>() {
            @Override
            public final void onChanged(List<String> list) {
                onChannelsUpdated(list);
            }
        });
    }

    @Override
    protected void initViews(Bundle bundle) {
        try {
            ArrayList<String> arrayList = new ArrayList<>();
            // Starts empty; content arrives only through the list observer.
            this.mandatoryChannelsAdapter = new MandatoryChannelAdapter(arrayList);
            RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.rv_mandatory_channels);
            recyclerView.setHasFixedSize(true);
            // 2 is View.OVER_SCROLL_NEVER.
            recyclerView.setOverScrollMode(2);
            recyclerView.setLayoutManager(this.layoutManager);
            recyclerView.setAdapter(this.mandatoryChannelsAdapter);
            recyclerView.addItemDecoration(ScreenUtils.instance.createDivider(this, Integer.valueOf(R.dimen.divider_margin)));
            TextView textView = (TextView) findCachedViewById(ViewIds.tv_appbar_title);
            textView.setText(getString(R.string.list_of_mandatory_channels));
            TextView textView2 = (TextView) findCachedViewById(ViewIds.tv_appbar_title);
            CommonExtensionsKt.smallHeading(textView2, 0.0f, 1, null);
            ImageView imageView = (ImageView) findCachedViewById(ViewIds.iv_appbar_left);
            CommonExtensionsKt.setOnClickListenerDebounce(imageView, 0L, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    finish();
                    setExitAnimation(false);
                    return Unit.INSTANCE;
                }
            }, 1, null);
            ((EditText) findCachedViewById(ViewIds.et_search)).addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    // Runs on every keystroke with the full current text, e.g. typing "ab" issues
                    // queries for "a" and then "ab"; clearing the field sends "", which loads the
                    // whole list again.
                    getViewModel().getMandatoryChannels(String.valueOf(sequence));
                }
            });
            // Initial unfiltered load; the list stays empty until the view model answers.
            getViewModel().getMandatoryChannels("");
        } catch (Exception e2) {
            // Any failure during setup is logged and swallowed, so the screen may stay partly
            // wired rather than crash.
            Logger.instance.logError("MandatoryChannelsActivity", "setupView() - " + e2);
            e2.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports the destruction to the application after the base class cleanup.
        CSAPApplication.Companion.onActivityDestroyed(this);
    }
}
