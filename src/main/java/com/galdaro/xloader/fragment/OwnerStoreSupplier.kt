/*
 * Supplies the ViewModelStore of the producer's result, which must be a ViewModelStoreOwner or the
 * cast throws.
 */
package com.galdaro.xloader.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreSupplier(private val ownerProducer:() -> Any):() -> ViewModelStore{
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }

}
