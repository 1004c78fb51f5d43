/*
 * Lets the user edit a Filter that arrives in the intent extra "filter_data" and returns it to the
 * caller. initViews reads the filter, builds the language and genre adapters, copies the filter's
 * state onto the checkboxes in bindFilterState, and then wires click listeners that write each
 * change straight into currentFilter. Five tab labels switch which section's controls are visible,
 * and the language tab is clicked during setup so it shows first. The continue button runs
 * applyFilter, which merges the adapters' lists back into currentFilter and finishes with result
 * 202 and the filter; back and cancel finish with 201 and no data.
 */
package com.ixnebex.csap.ui.filter

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.R
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.screen.ScreenUtils
import com.ixnebex.csap.model.Filter
import com.ixnebex.csap.model.Genre
import com.ixnebex.csap.model.Language
import com.ixnebex.csap.di.component.ActivityInjector
import com.ixnebex.csap.ui.base.BaseActivity
import com.ixnebex.csap.utils.common.setDebouncedClickListener

/**
 * One mutable Filter is shared by every listener for the whole session and changed in place, so
 * nothing reaches the caller until applyFilter puts it into the result intent.
 */
class FilterActivity : BaseActivity<FilterViewModel>() {

    private lateinit var filterLanguageAdapter: LanguageAdapter
    /**
     * Holds the full language list that the search box filters, so matches always come from every
     * language and never from the rows the adapter currently shows.
     */
    private var languageItems: List<Language> = ArrayList()

    /**
     * This class never assigns these two managers. They must be set before setupLanguageList and
     * setupGenreList run, or reading them throws UninitializedPropertyAccessException.
     */
    lateinit var linearLayoutManagerLanguage: LinearLayoutManager
    lateinit var linearLayoutManagerGenre: LinearLayoutManager
    /**
     * Assigned from the intent in initViews. applyFilter and every checkbox listener read it, so
     * none of them may run before that assignment.
     */
    lateinit var currentFilter: Filter

    private lateinit var filterGenreAdapter: GenreAdapter
    private lateinit var genreItems: List<Genre>

    override fun getLayoutResId(): Int {
        return R.layout.activity_filter
    }

    override fun injectComponent(activityComponent: ActivityInjector) {
        activityComponent.injectFilterActivity(this)
    }

    override fun onSearchVisibilityChanged(visible: Boolean) {
        // Not used in this activity
    }

    /**
     * The order matters here: tab listeners first, then the filter, then the adapters, then
     * bindFilterState, and only then the listeners that need the adapters or currentFilter.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        try {

            // ── Setup UI ──────────────────────────────────────────────────────────
            setupClickListeners()

            // performClick runs the language tab listener installed just above, which hides every
            // other section. Called before setupClickListeners, it would do nothing.
            val section = findViewById<TextView>(R.id.tv_filter_language)
            section.performClick()  // language tab selected by default

            // ── Get filter data from intent ────────────────────────────────────────
            @Suppress("DEPRECATION")
            currentFilter = intent.getParcelableExtra("filter_data")!!
            // When true, only the language section stays usable; hideFilterSections below handles
            // the rest.
            val filterLang = intent.getBooleanExtra("filter_language_only", false)

            // This is the same list object as the filter's languages, not a copy, so later changes
            // to the filter's Language entries are seen by the search as well.
            languageItems = currentFilter.languageFilter.languages

            // ── Setup Language list ────────────────────────────────────────────────
            filterLanguageAdapter = LanguageAdapter(
                ArrayList(),
                object : OnFilterChangedListener {
                // The adapter reports whether all rows are checked, and that value becomes the
                // state of the language All box.
                override fun onFilterChanged(allChecked: Boolean) {
                    val allCheckbox = findViewById<MaterialCheckBox>(R.id.cb_filter_language_select_all)
                    allCheckbox.isChecked = allChecked
                }
            })

            // ── Setup Genre list ───────────────────────────────────────────────────
            genreItems = currentFilter.genreFilter.genres
            filterGenreAdapter = GenreAdapter(
                ArrayList(),
                object : OnFilterChangedListener {
                // Keeps the genre All box in step with the same kind of report from the genre
                // adapter.
                override fun onFilterChanged(allChecked: Boolean) {
                    val allCheckbox = findViewById<MaterialCheckBox>(R.id.cb_filter_genre_select_all)
                    allCheckbox.isChecked = allChecked
                }
            })

            // Both adapters were created with empty lists; this call fills them, so it must come
            // after both are constructed.
            bindFilterState()

            // ── Connect listeners ──────────────────────────────────────────────────
            setupQualityCheckboxes()
            setupChannelPackListeners()
            setupFtaListener()
            // These two calls read the lateinit layout managers. If either manager is unset, the
            // exception ends initViews here and the language search is never wired.
            setupLanguageList()
            setupGenreList()
            setupLanguageSearch()

            // If only language filter mode — hide other sections
            if (filterLang) {
                // Runs after the language tab was clicked above, so the language section is
                // already the one on screen when the other tabs are removed.
                hideFilterSections()
            }
        } catch (e: Exception) {
            // Any failure above, such as a missing filter_data extra making the !! throw, is only
            // logged. The activity stays open with whatever setup finished before the failure.
            Logger.instance.logError("FilterActivity", "setupView() - $e")
            e.printStackTrace()
        }
    }

    /**
     * Copies currentFilter onto the controls. Setting isChecked in code does not fire the
     * OnClickListeners installed later, so this pass never writes back into the filter.
     */
    private fun bindFilterState() {
        val quality = currentFilter.qualityFilter
        findViewById<MaterialCheckBox>(R.id.cb_filter_quality_hd).isChecked = quality.isHd
        findViewById<MaterialCheckBox>(R.id.cb_filter_quality_non_hd).isChecked = quality.isNonHd
        // Both is derived, not stored. For example, isHd true and isNonHd false leaves it
        // unchecked.
        findViewById<MaterialCheckBox>(R.id.cb_filter_quality_both).isChecked = quality.isHd && quality.isNonHd

        val channelPack = currentFilter.channelPackFilter
        // All covers only these four flags. freeChannel lives on the separate FTA tab and does not
        // affect this box.
        findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_all).isChecked = channelPack.basePackBouquet
                && channelPack.otherBouquet
                && channelPack.paidChannel
                && channelPack.vasChannelBouquet
        findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_base_pack).isChecked = channelPack.basePackBouquet
        findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_other_bouquets).isChecked = channelPack.otherBouquet
        findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_paid_channels).isChecked = channelPack.paidChannel
        findViewById<MaterialCheckBox>(R.id.cb_filter_fta_free_channels).isChecked = channelPack.freeChannel
        findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_vas_channel_bouquet).isChecked = channelPack.vasChannelBouquet

        val languageFilter = currentFilter.languageFilter
        filterLanguageAdapter.updateLanguages(languageFilter.languages)
        // All is checked when the count of enabled entries equals the total. With 5 of 6 enabled
        // it is unchecked, and an empty list gives 0 == 0, so it is checked.
        findViewById<MaterialCheckBox>(R.id.cb_filter_language_select_all).isChecked =
            languageFilter.languages.filter { it.isEnabled }.size == languageFilter.languages.size

        val genreFilter = currentFilter.genreFilter
        filterGenreAdapter.updateGenres(genreFilter.genres)
        findViewById<MaterialCheckBox>(R.id.cb_filter_genre_select_all).isChecked =
            genreFilter.genres.filter { it.isEnabled }.size == genreFilter.genres.size
    }

    /**
     * Click listeners are used, so only user taps enter these handlers. The isChecked changes they
     * make to the other boxes do not start further handlers.
     */
    private fun setupQualityCheckboxes() {

        // Both (HD and non-HD) checkbox
        findViewById<MaterialCheckBox>(R.id.cb_filter_quality_both).setOnClickListener { v ->
            val isChecked = (v as CheckBox).isChecked
            // Both forces HD and non-HD to its own state and writes both flags.
            findViewById<MaterialCheckBox>(R.id.cb_filter_quality_hd).isChecked = isChecked
            findViewById<MaterialCheckBox>(R.id.cb_filter_quality_non_hd).isChecked = isChecked
            currentFilter.qualityFilter.isHd = isChecked
            currentFilter.qualityFilter.isNonHd = isChecked
        }

        // HD checkbox
        findViewById<MaterialCheckBox>(R.id.cb_filter_quality_hd).setOnClickListener { v ->
            val isChecked = (v as CheckBox).isChecked
            // Both follows from this box and the non-HD box. Checking HD while non-HD is already
            // checked turns Both on; unchecking HD always turns it off.
            val hdChecked = isChecked && findViewById<MaterialCheckBox>(R.id.cb_filter_quality_non_hd).isChecked
            findViewById<MaterialCheckBox>(R.id.cb_filter_quality_both).isChecked = hdChecked
            currentFilter.qualityFilter.isHd = isChecked
        }

        // Non-HD checkbox
        findViewById<MaterialCheckBox>(R.id.cb_filter_quality_non_hd).setOnClickListener { v ->
            val isChecked = (v as CheckBox).isChecked
            // This mirrors the HD handler: Both is on only when this box and the HD box are both
            // checked.
            val hdChecked = isChecked && findViewById<MaterialCheckBox>(R.id.cb_filter_quality_hd).isChecked
            findViewById<MaterialCheckBox>(R.id.cb_filter_quality_both).isChecked = hdChecked
            currentFilter.qualityFilter.isNonHd = isChecked
        }
    }

    /**
     * Typing filters the visible language rows and switches the search icon between search and
     * clear.
     */
    private fun setupLanguageSearch() {
        findViewById<EditText>(R.id.et_filter_language_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.length ?: 0 > 0) {
                    // The All box is hidden while a query is typed, because the list shows only
                    // matches while the All handler acts on every language.
                    findViewById<MaterialCheckBox>(R.id.cb_filter_language_select_all).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_filter_language_search).setImageResource(R.drawable.cross_orange_small)
                } else {
                    findViewById<MaterialCheckBox>(R.id.cb_filter_language_select_all).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_filter_language_search).setImageResource(R.drawable.search_orange)
                }
                // Each change refilters from the full list. An empty query matches every name,
                // since every string contains the empty string.
                filterLanguages(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // The icon also acts as a clear button. Clearing the text fires onTextChanged with empty
        // text, which restores the full list, the All box and the search icon.
        findViewById<ImageView>(R.id.iv_filter_language_search).setOnClickListener {
            if (findViewById<EditText>(R.id.et_filter_language_search).text.toString().isNotEmpty()) {
                findViewById<EditText>(R.id.et_filter_language_search).text.clear()
            }
        }
    }

    /**
     * Disabling the language tab keeps it from being clicked again. GONE is used, unlike the tab
     * switching, so the hidden tabs and dividers take no space.
     */
    private fun hideFilterSections() {

        findViewById<TextView>(R.id.tv_filter_language).isEnabled = false
        findViewById<TextView>(R.id.tv_filter_fta).visibility = View.GONE
        findViewById<TextView>(R.id.tv_filter_quality).visibility = View.GONE
        findViewById<TextView>(R.id.tv_filter_channel_pack).visibility = View.GONE
        findViewById<TextView>(R.id.tv_filter_genre).visibility = View.GONE

        findViewById<View>(R.id.filter_card_divider_fta).visibility = View.GONE
        findViewById<View>(R.id.filter_card_divider_quality).visibility = View.GONE
        findViewById<View>(R.id.filter_card_divider_channel_pack).visibility = View.GONE
        findViewById<View>(R.id.filter_card_divider_genre).visibility = View.GONE
    }

    /**
     * Writes the adapters' lists back into currentFilter and returns it. The checkbox sections
     * need no step here because their listeners already changed currentFilter.
     */
    private fun applyFilter() {

        // ── Language ──────────────────────────────────────────────────────────────
        if (findViewById<EditText>(R.id.et_filter_language_search).text.isNotEmpty()) {

            // Update only toggled languages in original filter
            // without touching other languages
            for (adapterLang in filterLanguageAdapter.languageList) {
                // During a search the adapter holds only the matches, so states are copied across
                // by name. For example, with "hin" typed only Hindi is shown, and its state goes
                // to the full list's Hindi entry while all other entries stay as they are.
                for (filterLang in currentFilter.languageFilter.languages) {
                    if (adapterLang.name == filterLang.name) {
                        filterLang.isEnabled = adapterLang.isEnabled
                    }
                }
            }

        } else {

            // Update all languages normally
            currentFilter.languageFilter.languages =
                filterLanguageAdapter.languageList

        }

        // Genres have no search, so the adapter's list replaces the filter's list as a whole.
        currentFilter.genreFilter.genres = filterGenreAdapter.genreList

        // ── Return result to caller ──────────────────────────────────────────────
        val resultIntent = Intent()
        resultIntent.putExtra("filter_data", currentFilter)
        // 202 marks an applied filter; cancelFilter uses 201 with no data.
        setResult(202, resultIntent)
        finish()
    }

    /**
     * The match is case-insensitive and can fall anywhere in the name, so "IN" matches both
     * "Hindi" and "Tamil".
     */
    private fun filterLanguages(query: String) {
        val filtered = languageItems.filter {
            it.name.contains(query, ignoreCase = true)
        }
        // filter and toMutableList give the adapter a new list object rather than languageItems
        // itself, though its elements are the same Language instances.
        filterLanguageAdapter.updateLanguages(filtered.toMutableList())
    }

    /**
     * Each tab handler follows the same order: clear every selection and restore the dividers,
     * hide its own divider, mark itself selected, hide all sections, then show its own.
     */
    private fun setupClickListeners() {

        // Tab — Language
        findViewById<TextView>(R.id.tv_filter_language).setOnClickListener {
            // The language tab has no divider of its own to hide.
            clearSectionSelection()
            findViewById<TextView>(R.id.tv_filter_language).isSelected = true
            hideAllSections()
            setLanguageVisibility(true)
        }

        // Tab — Quality
        findViewById<TextView>(R.id.tv_filter_quality).setOnClickListener {
            clearSectionSelection()
            findViewById<View>(R.id.filter_card_divider_quality).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_filter_quality).isSelected = true
            hideAllSections()
            setQualityVisibility(true)
        }

        // Tab — Channel Pack
        findViewById<TextView>(R.id.tv_filter_channel_pack).setOnClickListener {
            clearSectionSelection()
            findViewById<View>(R.id.filter_card_divider_channel_pack).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_filter_channel_pack).isSelected = true
            hideAllSections()
            setChannelPackVisibility(true)
        }

        // Tab — FTA
        findViewById<TextView>(R.id.tv_filter_fta).setOnClickListener {
            clearSectionSelection()
            findViewById<View>(R.id.filter_card_divider_fta).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_filter_fta).isSelected = true
            hideAllSections()
            setFtaVisibility(true)
        }

        // Tab — Genre
        findViewById<TextView>(R.id.tv_filter_genre).setOnClickListener {
            clearSectionSelection()
            findViewById<View>(R.id.filter_card_divider_genre).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_filter_genre).isSelected = true
            hideAllSections()
            setGenreVisibility(true)
        }

        // The shared app bar is reused: its search icon is hidden and its title set to the filter
        // label.
        findViewById<ImageView>(R.id.iv_appbar_search).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_appbar_title).text = getString(R.string.filter)

        // Back button
        findViewById<ImageView>(R.id.iv_appbar_back).setOnClickListener {
            // Back behaves like cancel, so no edits are returned.
            cancelFilter()
        }

        // Apply button
        findViewById<MaterialButton>(R.id.btn_filter_continue).setDebouncedClickListener(
            action = { applyFilter() }
        )

        // Cancel button
        findViewById<MaterialButton>(R.id.btn_filter_cancel).setDebouncedClickListener(
            action = { cancelFilter() }
        )
    }

    /**
     * Binds the language RecyclerView and the All checkbox that sets every language at once.
     */
    private fun setupLanguageList() {
        findViewById<RecyclerView>(R.id.rv_languages).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = linearLayoutManagerLanguage
            adapter = filterLanguageAdapter
            addItemDecoration(ScreenUtils.instance.createDivider(this@FilterActivity, null))
        }

        // All checkbox
        findViewById<MaterialCheckBox>(R.id.cb_filter_language_select_all).setOnClickListener { view ->
            // This is the master "All" checkbox for languages
            val isChecked = (view as CheckBox).isChecked

            // Update all languages in the adapter
            val updatedList = currentFilter.languageFilter.languages
            // This acts on currentFilter's full list, not on the adapter's possibly filtered rows.
            // That is why the box is hidden during a search.
            for (language in updatedList) {
                language.isEnabled = isChecked
            }
            // The adapter gets the filter's own list, so its rows and currentFilter share the same
            // list object after this call.
            filterLanguageAdapter.updateLanguages(updatedList)
        }
    }

    /**
     * Sets up the genre list in the same way as languages, but without search.
     */
    private fun setupGenreList() {
        // Setup RecyclerView
        findViewById<RecyclerView>(R.id.rv_genres).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = linearLayoutManagerGenre
            adapter = filterGenreAdapter
            addItemDecoration(ScreenUtils.instance.createDivider(this@FilterActivity, null))
        }

        findViewById<MaterialCheckBox>(R.id.cb_filter_genre_select_all).setOnClickListener { view ->
            val isChecked = (view as CheckBox).isChecked
            // Every genre in currentFilter is set to the All box's state before the adapter is
            // refreshed.
            val updatedList = currentFilter.genreFilter.genres
            for (genre in updatedList) {
                genre.isEnabled = isChecked
            }
            filterGenreAdapter.updateGenres(updatedList)
        }
    }

    /**
     * The All box and the four pack boxes keep each other consistent, and each tap writes its flag
     * into channelPackFilter.
     */
    private fun setupChannelPackListeners() {
        // All checkbox behavior
        findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_all).setOnClickListener { v ->
            val isChecked = (v as CheckBox).isChecked
            // All pushes its state onto the four boxes and their four flags.
            findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_base_pack).isChecked = isChecked
            findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_other_bouquets).isChecked = isChecked
            findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_paid_channels).isChecked = isChecked
            findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_vas_channel_bouquet).isChecked = isChecked

            currentFilter.channelPackFilter.basePackBouquet = isChecked
            currentFilter.channelPackFilter.otherBouquet = isChecked
            currentFilter.channelPackFilter.paidChannel = isChecked
            currentFilter.channelPackFilter.vasChannelBouquet = isChecked
        }

        // Base Pack checkbox
        findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_base_pack).setOnClickListener { v ->
            val isChecked = (v as CheckBox).isChecked
            // All turns on only when this tap checks the box and the other three are already
            // checked. For example, unchecking base pack always turns All off.
            val allChecked = (isChecked
                    && findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_other_bouquets).isChecked
                    && findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_paid_channels).isChecked
                    && findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_vas_channel_bouquet).isChecked)
            findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_all).isChecked = allChecked

            currentFilter.channelPackFilter.basePackBouquet = isChecked
        }

        // Other Bouquets checkbox
        findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_other_bouquets).setOnClickListener { v ->
            val isChecked = (v as CheckBox).isChecked
            // Uses the same rule as base pack, with this box's state and the other three boxes.
            val allChecked = (isChecked
                    && findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_paid_channels).isChecked
                    && findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_base_pack).isChecked
                    && findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_vas_channel_bouquet).isChecked)
            findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_all).isChecked = allChecked

            currentFilter.channelPackFilter.otherBouquet = isChecked
        }

        // Paid Channel checkbox
        findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_paid_channels).setOnClickListener { v ->
            val isChecked = (v as CheckBox).isChecked
            // Uses the same rule: All is on only if this box and the other three boxes are all
            // checked.
            val allChecked = (isChecked
                    && findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_other_bouquets).isChecked
                    && findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_base_pack).isChecked
                    && findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_vas_channel_bouquet).isChecked)
            findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_all).isChecked = allChecked

            currentFilter.channelPackFilter.paidChannel = isChecked
        }

        // VAS Channel Bouquet checkbox
        findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_vas_channel_bouquet).setOnClickListener { v ->
            val isChecked = (v as CheckBox).isChecked
            // Uses the same rule, now with the VAS box's state and the other three boxes.
            val allChecked = (isChecked
                    && findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_other_bouquets).isChecked
                    && findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_base_pack).isChecked
                    && findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_paid_channels).isChecked)
            findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_all).isChecked = allChecked

            currentFilter.channelPackFilter.vasChannelBouquet = isChecked
        }
    }

    private fun setupFtaListener() {
        // The free-channel flag is stored on channelPackFilter but belongs to no All box, so a tap
        // changes only this flag.
        findViewById<MaterialCheckBox>(R.id.cb_filter_fta_free_channels).setOnClickListener { v ->
            val isChecked = (v as CheckBox).isChecked
            currentFilter.channelPackFilter.freeChannel = isChecked
        }
    }

    // ─── Visibility Management ────────────────────────────────────────────────────

    private fun hideAllSections() {
        // Tab handlers call this and then show a single section, so only one section is visible at
        // a time.
        setQualityVisibility(false)
        setChannelPackVisibility(false)
        setLanguageVisibility(false)
        setFtaVisibility(false)
        setGenreVisibility(false)
    }

    private fun cancelFilter() {
        // 201 with no intent tells the caller that nothing was applied.
        setResult(201, null)
        finish()
    }

    /**
     * Restores every divider to visible. The tab handler that runs next hides only its own
     * divider, so a divider hidden by an earlier tab does not stay hidden.
     */
    private fun clearSectionSelection() {
        findViewById<TextView>(R.id.tv_filter_language).isSelected = false
        findViewById<TextView>(R.id.tv_filter_quality).isSelected = false
        findViewById<TextView>(R.id.tv_filter_fta).isSelected = false
        findViewById<TextView>(R.id.tv_filter_channel_pack).isSelected = false
        findViewById<TextView>(R.id.tv_filter_genre).isSelected = false

        findViewById<View>(R.id.filter_card_divider_quality).visibility = View.VISIBLE
        findViewById<View>(R.id.filter_card_divider_fta).visibility = View.VISIBLE
        findViewById<View>(R.id.filter_card_divider_channel_pack).visibility = View.VISIBLE
        findViewById<View>(R.id.filter_card_divider_genre).visibility = View.VISIBLE
    }

    private fun setLanguageVisibility(visible: Boolean) {
        // INVISIBLE keeps the hidden controls' layout space, unlike the GONE used by
        // hideFilterSections.
        findViewById<EditText>(R.id.et_filter_language_search).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<ImageView>(R.id.iv_filter_language_search).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<RecyclerView>(R.id.rv_languages).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<MaterialCheckBox>(R.id.cb_filter_language_select_all).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun setQualityVisibility(visible: Boolean) {
        findViewById<MaterialCheckBox>(R.id.cb_filter_quality_both).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<MaterialCheckBox>(R.id.cb_filter_quality_hd).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<MaterialCheckBox>(R.id.cb_filter_quality_non_hd).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun setGenreVisibility(visible: Boolean) {
        findViewById<RecyclerView>(R.id.rv_genres).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<MaterialCheckBox>(R.id.cb_filter_genre_select_all).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun setFtaVisibility(visible: Boolean) {
        findViewById<MaterialCheckBox>(R.id.cb_filter_fta_free_channels).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun setChannelPackVisibility(visible: Boolean) {
        findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_all).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_base_pack).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_other_bouquets).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_paid_channels).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<MaterialCheckBox>(R.id.cb_filter_channel_pack_vas_channel_bouquet).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Notifies the application after the platform teardown in super.onDestroy.
        CSAPApplication.onActivityDestroyed(this)
    }

}
