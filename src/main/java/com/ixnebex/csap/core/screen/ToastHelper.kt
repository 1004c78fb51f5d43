/*
 * Shows short toasts restyled with the app's background color and black text, and falls back to a
 * plain toast if the styling fails.
 */
package com.ixnebex.csap.core.screen

import android.content.Context
import android.graphics.PorterDuff
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.ixnebex.csap.R

object ToastHelper {

    fun showToast(context: Context?, text: CharSequence) {
        // A null context shows nothing.
        context?.apply {
            try {
                val toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
                // SRC_IN tints the toast's background shape with the color while keeping its
                // outline.
                toast.view.background.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.current_subscription_bg
                    ),
                    PorterDuff.Mode.SRC_IN
                )
                val textView = toast.view.findViewById(android.R.id.message) as TextView
                textView.setTextColor(ContextCompat.getColor(this, R.color.black))
                toast.show()
            } catch (e: Exception){
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
