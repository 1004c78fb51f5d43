/*
 * Builds and drives a navigation drawer whose menu items open the app's screens once the drawer
 * has finished closing. A caller feeds it a SidebarSummary through updateSummary, which fills the
 * subscriber header, rebuilds the menu list and sets the login button. A menu tap only records the
 * chosen task id in selectedMenuId and closes the drawer. onDrawerClosed then decides, from that
 * id, the hosting screen's sidebarMode and the subscription state, whether to show a message
 * dialog, defer to closeCallback, or start the target activity and finish the current one. Most
 * navigation paths detach this listener first, and lockDrawer/unlockDrawer also remove and re-add
 * it.
 */
package com.ixnebex.csap.sidebar

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.button.MaterialButton
import com.ixnebex.csap.R
import com.ixnebex.csap.ViewIds
import com.ixnebex.csap.appdialog.AppDialog
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.model.SidebarMenu
import com.ixnebex.csap.model.SidebarSummary
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityNew
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxActivity
import com.ixnebex.csap.ui.subscription.SubscriptionActivity
import com.ixnebex.csap.ui.subscription_status.SubscriptionStatusActivity
import com.ixnebex.csap.ui.summary.SummaryActivity
import com.ixnebex.csap.ui.support.AboutUserGuideActivity
import com.ixnebex.csap.ui.support.DisclaimerActivity
import com.ixnebex.csap.ui.support.FAQActivity
import com.ixnebex.csap.ui.support.FeedbackActivity
import com.ixnebex.csap.ui.support.PrivacyPolicyActivity
import com.ixnebex.csap.utils.common.formatTwoDecimals
import com.ixnebex.csap.utils.common.setDebouncedClickListener

/**
 * sidebarMode acts as the task id of the hosting screen: it is compared with the picked id, used
 * as the adapter's initial highlight, and forwarded as post_activity_menu_task. The values 1 and 2
 * also change how subscription and close handling behave. The context is cast to Activity and
 * FragmentActivity below, so it must be one.
 */
class AppSidebar(
    private val drawerLayout: DrawerLayout,
    private val context: Context,
    private val sidebarMode: Int,
    private val expandListener: SubActionListener? = null,
    private val closeCallback: DrawerCloseCallback? = null,
) : DrawerLayout.DrawerListener {

    /**
     * Created only in updateSummary, so openSubscription in modes 1 or 2 requires updateSummary to
     * have run first, or this lateinit access throws.
     */
    private lateinit var menuListAdapter: MenuListAdapter
    /**
     * Task id waiting to be dispatched on close; -1 means nothing is pending and -2 means the
     * drawer opened with no pick since then.
     */
    private var selectedMenuId: Int = -1
    private var isSubscriptionActive = false
    private var isLoggedIn = false
    /**
     * Server-style status of the subscription summary; only 200 lets openSubscription navigate,
     * and other values pick a message dialog.
     */
    private var subscriptionSummaryStatus: Int = 200
    /**
     * Built once from the constructor context and reused for every animated screen transition.
     */
    private val animationOptions = ActivityOptions.makeCustomAnimation(
        context,
        R.anim.slide_in_right,
        R.anim.slide_out_left
    )

    init {
        drawerLayout.addDrawerListener(this)

        // The button is looked up by the btn_logout id whatever its current label; a tap queues
        // task 8, which opens the DTH operator screen after the drawer closes.
        val loginButton = drawerLayout.findViewById<MaterialButton>(ViewIds.btn_logout)
        loginButton.setDebouncedClickListener {
            setSelectedMenu(8)
            closeDrawer()
        }
    }

    /**
     * Receives the save (1) and restore (2) draft actions from the selected edit-subscription row.
     */
    fun interface SubActionListener {
        fun onSubActionClick(action: Int)
    }

    /**
     * Lets a mode-2 host run its own work before calling onComplete, which performs the
     * navigation.
     */
    fun interface DrawerCloseCallback {
        fun runOnDrawerClosed(onComplete: () -> Unit)
    }

    fun toggleDrawer() {
        if (isDrawerOpen()) closeDrawer() else openDrawer()
    }

    /**
     * If the drawer is open, the id is dispatched by onDrawerClosed. If it is closed, opening it
     * makes onDrawerOpened overwrite the id with -2.
     */
    fun selectMenu(menuId: Int) {
        selectedMenuId = menuId
        toggleDrawer()
    }

    /**
     * Refreshes everything derived from the summary; the login flag must be set before
     * buildMenuItems and createMenuAdapter, because getDisabledMenuIds reads it.
     */
    fun updateSummary(summary: SidebarSummary) {
        isLoggedIn = summary.userIdValue.isNotEmpty()
        isSubscriptionActive = summary.isCheckSubscriptionStatusEnable

        if (summary.subscriberId.isNotEmpty()) {
            drawerLayout.findViewById<Group>(ViewIds.group_sidebar_subscriber_summary).visibility = View.VISIBLE
            drawerLayout.findViewById<TextView>(ViewIds.tv_sidebar_subscriber_id_value).text = summary.subscriberId
            drawerLayout.findViewById<TextView>(ViewIds.tv_sidebar_subscriber_id_title).visibility = View.VISIBLE
            drawerLayout.findViewById<TextView>(ViewIds.tv_sidebar_subscriber_id_value).visibility = View.VISIBLE
            drawerLayout.findViewById<TextView>(ViewIds.tv_sidebar_dth_name_value).text = summary.dthCableOperatorName
            // Type "2" labels the user id as a mobile number and "3" as a set-top box number; any
            // other type hides both fields while the rest of the header stays visible.
            when (summary.userIdType) {
                "2" -> {
                    val label = context.getString(R.string.mobile_no)
                    setMobileNumberFields(label, summary.userIdValue)
                    setMobileNumberVisibility(View.VISIBLE)
                }
                "3" -> {
                    val label = context.getString(R.string.set_top_box_no)
                    setMobileNumberFields(label, summary.userIdValue)
                    setMobileNumberVisibility(View.VISIBLE)
                }
                else -> {
                    setMobileNumberVisibility(View.GONE)
                }
            }

            // The balance goes through formatTwoDecimals and is then placed into the rupee string
            // resource.
            drawerLayout.findViewById<TextView>(ViewIds.tv_sidebar_subscriber_balance_value).text = context.getString(R.string.rupee_symbol_with_amount, summary.balance.formatTwoDecimals())
            drawerLayout.findViewById<TextView>(ViewIds.tv_sidebar_subscriber_balance_title).visibility = View.VISIBLE
            drawerLayout.findViewById<TextView>(ViewIds.tv_sidebar_subscriber_balance_value).visibility = View.VISIBLE
        } else {
            drawerLayout.findViewById<Group>(ViewIds.group_sidebar_subscriber_summary).visibility = View.GONE
        }

        // Example: with nine built items and isMultipleSetTopBox false, removing index 2 drops
        // task 3 and leaves eight items.
        val menuItems = buildMenuItems()
        if (!summary.isMultipleSetTopBox) {
            // Remove the change set top box item (index 2)
            menuItems.removeAt(2)
        }

        // A fresh adapter on every call picks up the current disabled ids, and its highlight
        // resets to sidebarMode.
        menuListAdapter = createMenuAdapter(menuItems)
        drawerLayout.findViewById<ListView>(ViewIds.lv_sidebar_menu).adapter = menuListAdapter

        // Only the label and icon change; the same click handler (task 8) runs in both states.
        if (isLoggedIn) {
            drawerLayout.findViewById<MaterialButton>(ViewIds.btn_logout).text =
                context.getString(R.string.logout)
            drawerLayout.findViewById<MaterialButton>(ViewIds.btn_logout)
                .setIconResource(R.drawable.side_bar_login)
        } else {
            drawerLayout.findViewById<MaterialButton>(ViewIds.btn_logout).text =
                context.getString(R.string.login)
            drawerLayout.findViewById<MaterialButton>(ViewIds.btn_logout)
                .setIconResource(R.drawable.side_bar_logout)
        }
    }

    fun setSelectedMenu(menuId: Int) {
        selectedMenuId = menuId
    }

    fun setSubscriptionSummaryStatus(status: Int) {
        subscriptionSummaryStatus = status
    }

    private fun isDrawerOpen(): Boolean = drawerLayout.isDrawerOpen(GravityCompat.START)
    private fun openDrawer() = drawerLayout.openDrawer(GravityCompat.START)
    private fun closeDrawer() = drawerLayout.closeDrawer(GravityCompat.START)

    private fun setMobileNumberFields(label: String, value: String) {
        drawerLayout.findViewById<TextView>(ViewIds.tv_sidebar_mobile_no_title).text = label
        drawerLayout.findViewById<TextView>(ViewIds.tv_sidebar_mobile_no_value).text = value
    }

    private fun setMobileNumberVisibility(visibility: Int) {
        drawerLayout.findViewById<TextView>(ViewIds.tv_sidebar_mobile_no_title).visibility = visibility
        drawerLayout.findViewById<TextView>(ViewIds.tv_sidebar_mobile_no_value).visibility = visibility
    }

    /**
     * The adapter starts highlighted on sidebarMode, and row taps are routed back into
     * onMenuClick.
     */
    private fun createMenuAdapter(menuItems: List<SidebarMenu>) = MenuListAdapter(
        menuItems,
        getDisabledMenuIds(),
        context,
        sidebarMode,
        menuListener = object : MenuItemListener {
            override fun onMenuItemClick(menuItem: SidebarMenu) {
                onMenuClick(menuItem)
            }
        },
        subActionListener = expandListener
    )

    /**
     * Navigation is deferred: the id is stored and the work happens in onDrawerClosed.
     */
    private fun onMenuClick(menu: SidebarMenu) {
        Logger.instance.logError(TAG, "onMenuClick() - ${menu.name} is clicked")
        setSelectedMenu(menu.taskId)
        closeDrawer()
    }

    /**
     * Each entry is (taskId, label, icon, displayStatus); every item is built with displayStatus
     * 1, so none is greyed by that rule here. The list order matters, because updateSummary
     * removes by index.
     */
    private fun buildMenuItems(): MutableList<SidebarMenu> {
        return mutableListOf(
            SidebarMenu(
                9,
                context.getString(R.string.menu_summary),
                R.drawable.side_bar_current_subscription_selected,
                1
            ),
            SidebarMenu(
                2,
                context.getString(R.string.menu_edit_subscription),
                R.drawable.side_bar_edit_subscription_selected,
                1
            ),
            SidebarMenu(
                3,
                context.getString(R.string.menu_change_set_top_box),
                R.drawable.side_bar_set_top_box_selected,
                1
            ),
            SidebarMenu(
                10,
                context.getString(R.string.check_subscription_status),
                R.drawable.side_bar_news_unselected,
                1
            ),
            SidebarMenu(
                11,
                context.getString(R.string.privacy_policy),
                R.drawable.side_bar_privacy_policy_unselected,
                1
            ),
            SidebarMenu(
                12,
                context.getString(R.string.disclaimer),
                R.drawable.side_bar_disclaimer_unselected,
                1
            ),
            SidebarMenu(
                13,
                context.getString(R.string.issue_feedback),
                R.drawable.side_bar_feedback_unselected,
                1
            ),
            SidebarMenu(
                15,
                context.getString(R.string.menu_about_and_user_guide),
                R.drawable.side_bar_user_guide_unselected,
                1
            ),
            SidebarMenu(
                5,
                context.getString(R.string.menu_faq),
                R.drawable.side_bar_faq_unselected,
                1
            )
        )
    }

    // Task ids whose menu buttons are disabled; more are disabled when not logged in
    private fun getDisabledMenuIds(): List<Int> {
        return mutableListOf(
            4,
            6,
            7
        ).also {
            // Example: when not logged in, the result is [4, 6, 7, 1, 9], so the summary item
            // (task 9) renders disabled.
            if (!isLoggedIn) {
                it.add(1)
                it.add(9)
            }
        }
    }

    override fun onDrawerStateChanged(newState: Int) {
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    /**
     * Marks the drawer as opened with no pick, so a plain close is logged and dispatches nothing.
     */
    override fun onDrawerOpened(drawerView: View) {
        selectedMenuId = -2
    }

    override fun onDrawerClosed(drawerView: View) {
        // Branch order matters: reselecting the current screen and closing without a pick are
        // checked before any navigation, and the subscription-status guard runs before the mode-2
        // deferral.
        when {
            sidebarMode == selectedMenuId -> {
                Logger.instance.logError(TAG, "onDrawerClosed() - same menu selected.")
            }
            selectedMenuId == -2 -> {
                Logger.instance.logError(TAG, "onDrawerClosed() - no menu selected.")
            }
            selectedMenuId == 10 && !isSubscriptionActive -> {
                // Subscription status check selected while it is not enabled for this subscriber
                showMessageDialog(49)
            }
            // In mode 2, navigation runs only through closeCallback; when it is null, the safe
            // call skips it and nothing opens.
            sidebarMode == 2 -> {
                closeCallback?.runOnDrawerClosed { drawerCloseTask() }
            }
            else -> {
                drawerCloseTask()
            }
        }
    }

    // Opens the screen for the selected menu task once the drawer has closed
    private fun drawerCloseTask() {
        Logger.instance.logError(TAG, "drawerCloseTask() - $selectedMenuId")
        // Ids 1 and 2 share the subscription screen; ids not listed here, such as the disabled 4,
        // 6 and 7, do nothing.
        when (selectedMenuId) {
            1, 2 -> openSubscription()
            3 -> openMultipleSetTopBox()
            10 -> openSubscriptionStatus()
            11 -> openPrivacyPolicy()
            12 -> openDisclaimer()
            13 -> openFeedback()
            5 -> openFaq()
            9 -> openSummary()
            8 -> openDthOperators()
            15 -> openAboutUserGuide()
        }
    }

    // ######################## Menu Item Click Handlers ########################
    private fun openSubscription() {
        // In modes 1 and 2 the host stays on screen and only the adapter highlight moves to the
        // picked id.
        if (sidebarMode == 1 || sidebarMode == 2) {
            menuListAdapter.setSelectedId(selectedMenuId)
        } else {
            // Only 200 navigates; 407, 500 and 510 each map to their own dialog type, and any
            // other status gets dialog type 6.
            when (subscriptionSummaryStatus) {
                200 -> {
                    // Detached before leaving so that no later drawer callback on the finishing
                    // activity dispatches again.
                    drawerLayout.removeDrawerListener(this)
                    val intent = Intent(context, SubscriptionActivity::class.java)
                    // Only task 1 asks the subscription screen to expand the current subscription;
                    // task 2 opens it as it is.
                    if (selectedMenuId == 1) intent.putExtra(
                        "expand_current_subscription",
                        true
                    )
                    (context as Activity).startActivity(intent)
                    (context as Activity).finish()
                }
                407 -> showMessageDialog(18)
                500 -> showMessageDialog(27)
                510 -> showMessageDialog(17)
                else -> showMessageDialog(6)
            }
        }
    }

    private fun openMultipleSetTopBox() {
        // Same pattern for the following openers: detach, pass the current summary status, start
        // with the slide animation, then finish this activity.
        drawerLayout.removeDrawerListener(this)
        val intent = Intent(context, MultipleSetTopBoxActivity::class.java)
        // Asks the next screen to show this sidebar too, carrying the status so that its own
        // sidebar keeps the same gating.
        intent.putExtra("show_app_sidebar", true)
        intent.putExtra("subscription_summary_status", subscriptionSummaryStatus)
        (context as Activity).startActivity(intent, animationOptions.toBundle())
        (context as Activity).finish()
    }

    private fun openSubscriptionStatus() {
        drawerLayout.removeDrawerListener(this)
        val intent = Intent(context, SubscriptionStatusActivity::class.java)
        intent.putExtra("subscription_summary_status", subscriptionSummaryStatus)
        intent.putExtra("post_activity_menu_task", sidebarMode)
        (context as Activity).startActivity(intent, animationOptions.toBundle())
        (context as Activity).finish()
    }

    private fun openAboutUserGuide() {
        drawerLayout.removeDrawerListener(this)
        val intent = Intent(context, AboutUserGuideActivity::class.java)
        intent.putExtra("subscription_summary_status", subscriptionSummaryStatus)
        intent.putExtra("post_activity_menu_task", sidebarMode)
        (context as Activity).startActivity(intent, animationOptions.toBundle())
        (context as Activity).finish()
    }

    private fun openFeedback() {
        drawerLayout.removeDrawerListener(this)
        val intent = Intent(context, FeedbackActivity::class.java)
        intent.putExtra("subscription_summary_status", subscriptionSummaryStatus)
        // FREEZE_INPUT is passed as a fixed true, and the feedback screen also gets the sidebar
        // flag.
        intent.putExtra("FREEZE_INPUT", true)
        intent.putExtra("show_app_sidebar", true)
        intent.putExtra("post_activity_menu_task", sidebarMode)
        (context as Activity).startActivity(intent, animationOptions.toBundle())
        (context as Activity).finish()
    }

    private fun openPrivacyPolicy() {
        drawerLayout.removeDrawerListener(this)
        val intent = Intent(context, PrivacyPolicyActivity::class.java)
        intent.putExtra("subscription_summary_status", subscriptionSummaryStatus)
        intent.putExtra("post_activity_menu_task", sidebarMode)
        (context as Activity).startActivity(intent, animationOptions.toBundle())
        (context as Activity).finish()
    }

    private fun openDisclaimer() {
        drawerLayout.removeDrawerListener(this)
        val intent = Intent(context, DisclaimerActivity::class.java)
        intent.putExtra("subscription_summary_status", subscriptionSummaryStatus)
        intent.putExtra("post_activity_menu_task", sidebarMode)
        (context as Activity).startActivity(intent, animationOptions.toBundle())
        (context as Activity).finish()
    }

    private fun openFaq() {
        drawerLayout.removeDrawerListener(this)
        val intent = Intent(context, FAQActivity::class.java)
        intent.putExtra("subscription_summary_status", subscriptionSummaryStatus)
        intent.putExtra("post_activity_menu_task", sidebarMode)
        (context as Activity).startActivity(intent, animationOptions.toBundle())
        (context as Activity).finish()
    }

    private fun openSummary() {
        // Unlike the other openers, this one uses no animation and calls finishAffinity, which
        // clears every activity below it in the task with the same affinity.
        drawerLayout.removeDrawerListener(this)
        val intent = Intent(context, SummaryActivity::class.java)
        (context as Activity).startActivity(intent)
        (context as Activity).finishAffinity()
    }

    private fun openDthOperators() {
        drawerLayout.removeDrawerListener(this)
        // Also calls finishAffinity, so logging in or out through task 8 leaves the DTH operator
        // screen as the remaining screen of that affinity.
        val intent = Intent(context, DthOperatorActivityNew::class.java)
        (context as Activity).startActivity(intent, animationOptions.toBundle())
        (context as Activity).finishAffinity()
    }

    // ######################## End of Menu Item Click Handlers ########################

    fun lockDrawer() {
        // The listener is removed as well as locking the drawer, so drawer events during a locked
        // period trigger no navigation.
        drawerLayout.removeDrawerListener(this)
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun unlockDrawer() {
        // Removed first: an unlock without a preceding lock (a loading true/false pair that
        // LiveData merged into false) would otherwise register this listener twice.
        drawerLayout.removeDrawerListener(this)
        drawerLayout.addDrawerListener(this)
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    interface MenuItemListener {
        fun onMenuItemClick(menuItem: SidebarMenu)
    }

    /**
     * selectedId starts as sidebarMode and controls which row is highlighted and which row gets
     * the draft buttons.
     */
    private class MenuListAdapter(
        private val menuItems: List<SidebarMenu>,
        private val disabledIds: List<Int>,
        private val context: Context,
        private var selectedId: Int,
        private val menuListener: MenuItemListener,
        private val subActionListener: SubActionListener?
    ) : BaseAdapter() {

        /**
         * Holds one row's three buttons so recycled rows skip repeated findViewById calls.
         */
        private class MenuViewHolder(view: View) {
            val menuButton: Button = view.findViewById(R.id.btn_menu)
            val saveDraftButton: Button = view.findViewById(R.id.btn_save_draft)
            val restoreDraftButton: Button = view.findViewById(R.id.btn_restore_draft)
        }

        /**
         * Redraws every visible row so that only the new id is highlighted.
         */
        fun setSelectedId(id: Int) {
            selectedId = id
            notifyDataSetChanged()
        }

        override fun getCount() = menuItems.size
        override fun getItem(position: Int) = menuItems[position]
        override fun getItemId(position: Int) = menuItems[position].taskId.toLong()
        /**
         * Every visual property is reset on each call, because a recycled view still carries the
         * previous row's colors, visibility and listeners.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val holder: MenuViewHolder
            // Inflation happens only for new rows; reused rows fetch their holder from the view
            // tag set here.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.app_drawer_menu_item, parent, false)
                holder = MenuViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as MenuViewHolder
            }

            holder.saveDraftButton.visibility = View.GONE
            holder.restoreDraftButton.visibility = View.GONE
            // Storing the position on the button lets the click listener read the row it is bound
            // to now, even after recycling.
            holder.menuButton.tag = position
            holder.menuButton.setOnClickListener {
                val pos = it.tag as Int
                menuListener.onMenuItemClick(menuItems[pos])
            }
            holder.menuButton.text = menuItems[position].name
            (holder.menuButton as MaterialButton).icon = ContextCompat.getDrawable(context, menuItems[position].icon)

            // A selected row gets white text and icon tint; the edit-subscription row additionally
            // shows its draft buttons, and the match is made by label string rather than task id.
            if (selectedId == menuItems[position].taskId) {
                holder.menuButton.setTextColor(ContextCompat.getColor(context, R.color.white))
                (holder.menuButton as MaterialButton)
                    .setIconTintResource(R.color.white)
                if (menuItems[position].name == context.getString(R.string.menu_edit_subscription)) {
                    holder.saveDraftButton.visibility = View.VISIBLE
                    holder.restoreDraftButton.visibility = View.VISIBLE
                    holder.saveDraftButton.setOnClickListener {
                        subActionListener?.onSubActionClick(1)
                    }
                    holder.restoreDraftButton.setOnClickListener {
                        subActionListener?.onSubActionClick(2)
                    }
                }
            } else {
                holder.menuButton.setTextColor(ContextCompat.getColor(context, R.color.sidebar_text_unselected))
                (holder.menuButton as MaterialButton)
                    .setIconTintResource(R.color.sidebar_text_unselected)
            }

            (holder.menuButton as MaterialButton).isEnabled = !disabledIds.contains(menuItems[position].taskId)
            // Runs after the enabled and color rules, so displayStatus 2 overrides them with a
            // disabled, transparent look.
            if (menuItems[position].displayStatus == 2) {
                (holder.menuButton as MaterialButton).isEnabled = false
                holder.menuButton.setTextColor(ContextCompat.getColor(context, R.color.dialog_transparent))
                (holder.menuButton as MaterialButton).setIconTintResource(R.color.dialog_transparent)
            }
            return view
        }
    }

    /**
     * Clears any pending menu id so the next drawer close does not navigate, then shows an
     * AppDialog of the given type. The optional texts are passed straight to the dialog.
     */
    fun showMessageDialog(
        messageType: Int,
        optionalMessage: CharSequence? = null,
        optionalTitle: CharSequence? = null,
        optionalExtra: CharSequence? = null
    ) {
        if (context != null) {
            // Skipped while the activity is finishing; in that case no dialog is shown and
            // selectedMenuId is left unchanged.
            if (!(context as FragmentActivity).isFinishing) {
                selectedMenuId = -1
                val dialog = AppDialog(messageType, optionalTitle, optionalMessage, optionalExtra)
                val fragmentTransaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
                // Remove previous dialog if exists
                val prev: Fragment? = (context as FragmentActivity).supportFragmentManager.findFragmentByTag("dialog")
                // Removing the previous "dialog" fragment in the same transaction keeps at most
                // one such dialog on screen.
                if (prev != null) fragmentTransaction.remove(prev)
                // Being on the back stack lets Back dismiss the dialog; show() commits this
                // transaction with the "dialog" tag.
                fragmentTransaction.addToBackStack(null)
                // Show dialog
                dialog.show(fragmentTransaction, "dialog")
            }
        }
    }

    companion object {
        private const val TAG = "AppSidebar"
    }

}
