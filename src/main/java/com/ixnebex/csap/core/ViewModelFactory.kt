/*
 * Lets a ViewModelProvider build a view model from a lambda, so that constructor arguments can be
 * passed in.
 */
package com.ixnebex.csap.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelFactory<T: ViewModel>(private val kClass: KClass<T>, private val creator: () -> T) :
    ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when the requested class is kClass or one of its supertypes, so asking for
        // ViewModel itself also gets the creator's instance. Any unrelated class throws.
        if (modelClass.isAssignableFrom(kClass.java)) {
            return creator() as T
        }
        throw IllegalArgumentException("Unknown class name")
    }
}
