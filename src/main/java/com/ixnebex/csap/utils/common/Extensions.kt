/*
 * Wraps static helpers of CommonExtensionsKt as Kotlin extension functions, some with default
 * arguments, so call sites read as methods on View, TextView, CardView, Double, String and Cursor.
 * Each function passes its receiver as the first argument and returns whatever the helper returns.
 */
package com.ixnebex.csap.utils.common

import android.content.Context
import android.database.Cursor
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView

/**
 * Kotlin forms of the helpers in CommonExtensionsKt, for the Kotlin screens that call them as
 * extensions. Each one hands on to the Java implementation.
 */
fun View.setDebouncedClickListener(intervalMs: Long = 1000, action: () -> Unit) =
    CommonExtensionsKt.setOnClickListenerDebounce(this, intervalMs, action)

fun Double.formatTwoDecimals(): String = CommonExtensionsKt.formatTwoDecimals(this)

fun String.toPriceFormat(): String = CommonExtensionsKt.toPriceFormat(this)

fun TextView.underline() = CommonExtensionsKt.underline(this)

/**
 * The Kotlin name differs from the helper it reaches: underlineLink calls underlineBlue and passes
 * the context along.
 */
fun TextView.underlineLink(context: Context) = CommonExtensionsKt.underlineBlue(this, context)

/**
 * Applies a size of 16f when the caller passes none, then calls smallHeading.
 */
fun TextView.setSmallHeading(size: Float = 16f) = CommonExtensionsKt.smallHeading(this, size)

fun CardView.collapse() = CommonExtensionsKt.collapse(this)

fun CardView.expand() = CommonExtensionsKt.expand(this)

fun readTextFromAsset(context: Context, fileName: String): String =
    CommonExtensionsKt.readTextFromAsset(context, fileName)

/**
 * The class token is passed through to getData, and it fixes T, so the caller chooses the result
 * type.
 */
fun <T> Cursor.getColumnValue(columnName: String, t: Class<T>): T = CommonExtensionsKt.getData(this, columnName, t)
