/*
 * Supplies a ViewModel factory. The producer is called once per invocation, and its default
 * factory is used when it has one; otherwise the given fragment's default factory is used.
 */
package com.galdaro.xloader.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactorySupplier(private val ownerProducer:() -> Any,
                               private val fragment:Fragment):() -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        return (if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory else null) ?: fragment.defaultViewModelProviderFactory
    }

}
