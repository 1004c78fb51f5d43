/*
 * Activity that hosts a single DummiesFragment in the container view of the activity_dummy layout,
 * following the BaseActivity flow. The activity injector injects the activity, and initViews adds
 * the fragment. findCachedView memoizes view lookups by id in a map that it creates on first use.
 */
package com.ixnebex.csap.ui.dummies;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.ixnebex.csap.R;
import com.ixnebex.csap.di.component.ActivityInjector;
import com.ixnebex.csap.ui.base.BaseActivity;

import java.util.HashMap;

public final class DummyActivity extends BaseActivity<DummiesViewModel> {

    private HashMap viewCache4;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dummy;
    }

    @Override
    protected void injectComponent(ActivityInjector activityComponent) {
        activityComponent.injectDummyActivity(this);
    }

    @Override
    protected void onSearchVisibilityChanged(boolean show) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        showDummiesFragment();

    }

    private final void showDummiesFragment() {

        // Checking the tag first keeps a fragment that the fragment manager restored after
        // recreation from being added a second time.
        if (getSupportFragmentManager().findFragmentByTag("DummiesFragment") == null) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container_fragment, DummiesFragment.Companion.newInstance(), "DummiesFragment");

            transaction.commit();
        }

    }

    /**
     * A null result from findViewById is also stored, but because a null entry reads back as a
     * miss, that id is looked up again on the next call.
     */
    public View findCachedView(int id){
        if (viewCache4 == null){
            viewCache4 = new HashMap();
        }
        View view = (View) viewCache4.get(id);
        if (view == null){
            view = this.findViewById(id);
            viewCache4.put(id, view);
        }
        return view;
    }
}
