/*
 * Shows the DTH operator list, lets the user filter it by typing and pick one, and sends the
 * chosen operator on to LoginActivityNew. initViews wires the views and starts the first fetch.
 * observeViewModel maps the view model's live data onto the adapter, loader, refresh controls,
 * empty-search message and navigation. A row click in DthOperatorAdapterNew comes back through
 * onDthOperatorSelected, which asks the view model for that operator's API list. Login is then
 * opened either by the selectedOperatorLiveData observer or by the continue button.
 * dthOperatorAdapterNew is lateinit and only assigned in initViews, so the filtered-list observer
 * needs initViews to have run before it first delivers data.
 */
package com.ixnebex.csap.ui.dth_operators

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.R
import com.ixnebex.csap.ViewIds
import com.ixnebex.csap.core.screen.ToastHelper
import com.ixnebex.csap.model.DthOperator
import com.ixnebex.csap.di.component.ActivityInjector
import com.ixnebex.csap.ui.base.BaseActivity
import com.ixnebex.csap.ui.login.LoginActivityNew
import com.ixnebex.csap.utils.common.setDebouncedClickListener
import com.ixnebex.csap.utils.common.underlineLink
import javax.inject.Inject

class DthOperatorActivityNew : BaseActivity<DthOperatorViewModel>(),
    DthOperatorsCallback {

    @Inject
    lateinit var linearLayoutManager: LinearLayoutManager

    lateinit var dthOperatorAdapterNew: DthOperatorAdapterNew

    override fun injectComponent(activityComponent: ActivityInjector) {
        activityComponent.injectDthOperatorActivity(this)
    }

    /**
     * Ignores the visibility flag and reruns the search with an empty query, whichever way the
     * search was toggled.
     */
    override fun onSearchVisibilityChanged(searchVisibility: Boolean) {
        viewModel.searchOperators("");
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_dth_operators_new
    }

    override fun observeViewModel() {
        super.observeViewModel();

        // A response whose data is null is ignored, leaving the rows already shown in place.
        viewModel.filteredOperatorsLiveData.observe(this) { response ->
            response.data?.let {
                dthOperatorAdapterNew.setOperators(it);
            }
        }

        viewModel.loadingLiveData.observe(this) { isVisible ->
            val loaderView = findViewById<ProgressBar>(ViewIds.pb_loading);
            if (isVisible) {
                loaderView.visibility = View.VISIBLE;
            } else {
                loaderView.visibility = View.GONE;
            }
        }

        // True shows the refresh icon and label, false hides both; onLoadingChanged is called too
        // but does nothing.
        viewModel.refreshingLiveData.observe(this) {
            onLoadingChanged(it);
            setRefreshing(it);
        }

        // Each value emitted here opens the login screen directly, without the maintenance check
        // that the continue button applies.
        viewModel.selectedOperatorLiveData.observe(this) {
            openLogin(it);
        }

        viewModel.searchEmptyLiveData.observe(this) {
            val noDataAvailableView = findViewById<TextView>(ViewIds.tv_dth_not_registered);
            if (it) {
                noDataAvailableView.visibility = View.VISIBLE;
            } else {
                noDataAvailableView.visibility = View.GONE;
            }
        }
    }

    fun onLoadingChanged(loading: Boolean) {

    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Runs before the fetch at the end of this method, so the view model's delete happens
        // ahead of the new load.
        viewModel.deleteAllData()
        findViewById<ImageView>(ViewIds.iv_appbar_left).visibility = View.GONE
        findViewById<TextView>(ViewIds.tv_appbar_title).text = getString(R.string.dth_operator)
        findViewById<ImageView>(ViewIds.iv_appbar_search).visibility = View.GONE
        // The state tag is 1 while the search icon is shown and 0 while the clear icon is shown
        findViewById<ImageView>(ViewIds.iv_search_action).setTag(R.id.state, 1)

        // Tapping the action icon clears the query only while the tag is 0, that is while text is
        // present; with the search icon showing it does nothing. Clearing the text fires the
        // watcher below, which restores tag 1 and the search icon and reruns the search with an
        // empty string.
        findViewById<ImageView>(ViewIds.iv_search_action).setOnClickListener {
            if (it.getTag(R.id.state) as Int == 0) {
                findViewById<AppCompatEditText>(ViewIds.et_dth_search).text?.clear()
            }
        }

        findViewById<AppCompatEditText>(ViewIds.et_dth_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every keystroke refilters through the view model. An empty query switches the icon
            // back to search with tag 1, and any other text switches it to the clear icon with tag
            // 0.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isEmpty()) {
                    findViewById<ImageView>(ViewIds.iv_search_action).setTag(R.id.state, 1)
                    findViewById<ImageView>(ViewIds.iv_search_action).setImageResource(R.drawable.search_white)
                } else {
                    findViewById<ImageView>(ViewIds.iv_search_action).setTag(R.id.state, 0)
                    findViewById<ImageView>(ViewIds.iv_search_action).setImageResource(R.drawable.cross_white_small)
                }
                viewModel.searchOperators(s.toString())
            }
        })

        // The adapter keeps and mutates this same list, so it starts empty and is filled by
        // setOperators when filtered data arrives.
        val dthOperators = arrayListOf<DthOperator>()
        dthOperatorAdapterNew = DthOperatorAdapterNew(dthOperators, this)
        findViewById<RecyclerView>(ViewIds.rv_dth_operators).run {
            this.layoutManager = linearLayoutManager
            this.adapter = dthOperatorAdapterNew
            this.addItemDecoration(SpacingItemDecoration(16))
        }

        findViewById<MaterialButton>(ViewIds.btn_continue).setDebouncedClickListener {
            // Uses the operator the view model currently holds, not the row highlighted in the
            // adapter.
            val selectedDthOperator = viewModel.selectedDthOperator;
            if (selectedDthOperator != null) {
                // A maintenance value of exactly 1 shows an app dialog carrying the operator
                // instead of opening login; any other value, including 0, goes straight to login.
                if (selectedDthOperator.maintenance != 1) {
                    openLogin(selectedDthOperator);
                } else {
                    showAppDialog(
                        55,
                        extra = selectedDthOperator
                    );
                }
            } else {
                ToastHelper.showToast(
                    this,
                    getString(R.string.select_dth_operator)
                );
            }
        }

        findViewById<ImageView>(ViewIds.iv_refresh).setOnClickListener {
            // Both refresh controls hide themselves before refetching and come back only if
            // refreshingLiveData later emits true.
            setRefreshing(false);
            viewModel.fetchOperatorsFromTraiServer();
        }

        findViewById<TextView>(ViewIds.tv_refresh).setOnClickListener {
            setRefreshing(false);
            viewModel.fetchOperatorsFromTraiServer();
        }

        findViewById<TextView>(ViewIds.tv_dth_missing).underlineLink(this);

        findViewById<TextView>(ViewIds.tv_dth_missing).setDebouncedClickListener {
            showAppDialog(
                45
            );
        }

        // Starts the initial load only after the listeners and the adapter exist, so the observers
        // have somewhere to deliver the result.
        viewModel.fetchOperatorsFromTraiServer();
    }


    private fun openLogin(dthOperator: DthOperator) {
        val intent = Intent(this, LoginActivityNew::class.java);
        // LoginActivityNew receives the operator under the key dth_operator_data; the analytics
        // event with the operator's name is logged after startActivity.
        intent.putExtra("dth_operator_data", dthOperator);
        startActivity(intent);
        appAnalytics.logDthOperatorSelected(dthOperator.name);
    }

    private fun hideKeyboard() {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
        // Dismisses the soft keyboard using the window token of the app-bar search field, with
        // flags 0.
        imm.hideSoftInputFromWindow(findViewById<EditText>(ViewIds.et_appbar_search).windowToken, 0);
    }

    private fun setRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) {
            findViewById<ImageView>(ViewIds.iv_refresh).visibility = View.VISIBLE;
            findViewById<TextView>(ViewIds.tv_refresh).visibility = View.VISIBLE;
        } else {
            findViewById<ImageView>(ViewIds.iv_refresh).visibility = View.GONE;
            findViewById<TextView>(ViewIds.tv_refresh).visibility = View.GONE;
        }
    }

    override fun onResult(requestCode: Int, resultCode: Int) {
        super.onResult(requestCode, resultCode)
    }

    override fun onDthOperatorSelected(dthOperator: DthOperator) {
        // Hides the keyboard left open by the search field, then asks the view model for this
        // operator's API list; this method does not open login itself.
        hideKeyboard();

        viewModel.fetchApiListFromTraiServer(dthOperator);
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports this activity's destruction to CSAPApplication after the base class has finished
        // its own teardown.
        CSAPApplication.onActivityDestroyed(this);
    }
}
