/*
 * Provides Activity extension properties for the views of the feedback layout, one per view id.
 * Each getter calls findViewById on every read, so nothing is cached: a repeated read searches the
 * view tree again, and the result is always whatever the activity's current content holds for that
 * id. Names such as drawer_layout and pb_loading are declared again in other layout packages, and
 * a caller gets the one its import names.
 */
package kotlinx.android.synthetic.main.activity_feedback

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.button.MaterialButton
import com.ixnebex.csap.R

// Views of layout/activity_feedback.xml, looked up by id.
val Activity.drawer_layout: DrawerLayout get() = findViewById(R.id.drawer_layout)
val Activity.tv_appbar_title: TextView get() = findViewById(R.id.tv_appbar_title)
val Activity.iv_appbar_menu: ImageView get() = findViewById(R.id.iv_appbar_menu)
val Activity.iv_appbar_search: ImageView get() = findViewById(R.id.iv_appbar_search)
val Activity.rb_issue: RadioButton get() = findViewById(R.id.rb_issue)
val Activity.rb_feedback: RadioButton get() = findViewById(R.id.rb_feedback)
val Activity.spinner_issue: Spinner get() = findViewById(R.id.spinner_issue)
val Activity.tv_dpo_name: TextView get() = findViewById(R.id.tv_dpo_name)
val Activity.et_rmn: EditText get() = findViewById(R.id.et_rmn)
val Activity.et_subscriber_id: EditText get() = findViewById(R.id.et_subscriber_id)
val Activity.et_stb: EditText get() = findViewById(R.id.et_stb)
val Activity.et_details: EditText get() = findViewById(R.id.et_details)
val Activity.tv_phone_model: TextView get() = findViewById(R.id.tv_phone_model)
val Activity.tv_phone_make: TextView get() = findViewById(R.id.tv_phone_make)
val Activity.tv_android_version: TextView get() = findViewById(R.id.tv_android_version)
val Activity.btn_submit: MaterialButton get() = findViewById(R.id.btn_submit)
/**
 * This reads the same R.id.pb_loading as the property of that name in the multiple set-top-box
 * package, so either import finds the same view in a given activity.
 */
val Activity.pb_loading: ProgressBar get() = findViewById(R.id.pb_loading)
