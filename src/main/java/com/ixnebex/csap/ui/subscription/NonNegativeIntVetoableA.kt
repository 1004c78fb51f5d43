/*
 * Property delegate that rejects any new value whose Int conversion is negative, leaving the old
 * value in place; both values must be Numbers.
 */
package com.ixnebex.csap.ui.subscription

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class NonNegativeIntVetoableA(private val seed: Any, initialValue: Any) :
    ObservableProperty<Any>(initialValue) {
    override fun beforeChange(property: KProperty<*>, oldValue: Any, newValue: Any): Boolean {
        val newInt = (newValue as Number).toInt()
        (oldValue as Number).toInt()
        return newInt >= 0
    }
}
