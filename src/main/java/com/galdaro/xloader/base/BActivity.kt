/*
 * Common AppCompatActivity parent for BaseActivity.
 */
package com.galdaro.xloader.base

import androidx.appcompat.app.AppCompatActivity

abstract class BActivity :AppCompatActivity()
