/*
 * Base fragment that builds its view binding in onCreateView through the subclass. It then runs
 * initView with the binding set and returns the binding root as the fragment's view.
 */
package com.galdaro.xloader.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * @description fragment 的基类
 */
abstract class BaseFragment<T : ViewBinding> : Fragment() {
    protected lateinit var binding: T

    abstract fun setDefaultBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reassigned each time the view is recreated, so initView always sees the current binding.
        binding = setDefaultBinding(inflater, container)
        initView(savedInstanceState)


        return binding.root
    }

    abstract fun initView(savedInstanceState: Bundle?)
}
