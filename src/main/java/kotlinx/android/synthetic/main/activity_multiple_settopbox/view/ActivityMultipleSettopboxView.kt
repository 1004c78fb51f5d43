/*
 * Provides View extension properties that search below the view they are read on, such as the app
 * bar, for its left icon, title and search icon. Each read repeats the search.
 */
package kotlinx.android.synthetic.main.activity_multiple_settopbox.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixnebex.csap.R

// Views inside the app bar of layout/activity_multiple_settopbox.xml, looked up from a parent view.
val View.iv_appbar_left: ImageView get() = findViewById(R.id.iv_appbar_left)
val View.tv_appbar_title: TextView get() = findViewById(R.id.tv_appbar_title)
val View.iv_appbar_search: ImageView get() = findViewById(R.id.iv_appbar_search)
