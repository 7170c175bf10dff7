/*
 * Wraps a fixed fragment as a function that always returns it.
 */
package com.galdaro.xloader.fragment

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment:Fragment):() -> Fragment{
    override fun invoke(): Fragment {
        return fragment
    }

}
