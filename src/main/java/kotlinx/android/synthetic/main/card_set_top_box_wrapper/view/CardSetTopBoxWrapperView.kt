/*
 * Provides View extension properties for a set-top-box card. Each lookup searches only beneath the
 * view the property is read on, so every inflated card finds its own children rather than the
 * first match in the activity. Nothing is cached, and each read repeats the search.
 */
package kotlinx.android.synthetic.main.card_set_top_box_wrapper.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import com.google.android.material.button.MaterialButton
import com.ixnebex.csap.R

// Views of layout/card_set_top_box_wrapper.xml, looked up from a parent view.
val View.card_set_top_box: CardView get() = findViewById(R.id.card_set_top_box)
val View.view_set_top_box_head: View get() = findViewById(R.id.view_set_top_box_head)
val View.iv_set_top_box_expand: ImageView get() = findViewById(R.id.iv_set_top_box_expand)
val View.iv_set_top_box_arrow: ImageView get() = findViewById(R.id.iv_set_top_box_arrow)
/**
 * A ConstraintLayout Group passes its visibility to every view it references, so one call on it
 * shows or hides all of the card's detail rows together.
 */
val View.group_set_top_box_details: Group get() = findViewById(R.id.group_set_top_box_details)
val View.tv_set_top_box_subscriber_no_title: TextView get() = findViewById(R.id.tv_set_top_box_subscriber_no_title)
val View.tv_set_top_box_subscriber_value: TextView get() = findViewById(R.id.tv_set_top_box_subscriber_value)
val View.tv_set_top_box_price_value: TextView get() = findViewById(R.id.tv_set_top_box_price_value)
val View.tv_set_top_box_balance_value: TextView get() = findViewById(R.id.tv_set_top_box_balance_value)
val View.tv_set_top_box_status_value: TextView get() = findViewById(R.id.tv_set_top_box_status_value)
val View.tv_set_top_box_type_value: TextView get() = findViewById(R.id.tv_set_top_box_type_value)
val View.tv_set_top_box_activation_date_value: TextView get() = findViewById(R.id.tv_set_top_box_activation_date_value)
val View.btn_set_top_box_continue: MaterialButton get() = findViewById(R.id.btn_set_top_box_continue)
