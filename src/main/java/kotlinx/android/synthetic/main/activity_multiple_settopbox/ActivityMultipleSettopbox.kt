/*
 * Provides Activity extension properties for the views of the multiple set-top-box layout, each
 * looked up by id with findViewById on every read and never cached. drawer_layout and pb_loading
 * repeat names from the feedback package, and an import decides which declaration a file uses.
 */
package kotlinx.android.synthetic.main.activity_multiple_settopbox

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.button.MaterialButton
import com.ixnebex.csap.R

// Views of layout/activity_multiple_settopbox.xml, looked up by id.
val Activity.drawer_layout: DrawerLayout get() = findViewById(R.id.drawer_layout)
/**
 * appbar is typed as a plain View. Its own icons and title are read through the View extensions of
 * the matching .view package.
 */
val Activity.appbar: View get() = findViewById(R.id.appbar)
val Activity.iv_appbar_left: ImageView get() = findViewById(R.id.iv_appbar_left)
val Activity.tv_multiple_settop_box_title: TextView get() = findViewById(R.id.tv_multiple_settop_box_title)
val Activity.tv_multiple_settop_box_description: TextView get() = findViewById(R.id.tv_multiple_settop_box_description)
val Activity.ll_set_top_box_container: LinearLayout get() = findViewById(R.id.ll_set_top_box_container)
val Activity.btn_set_top_box_logout: MaterialButton get() = findViewById(R.id.btn_set_top_box_logout)
val Activity.pb_loading: ProgressBar get() = findViewById(R.id.pb_loading)
