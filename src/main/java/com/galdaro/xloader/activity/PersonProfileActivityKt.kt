@file:JvmName("PersonProfileActivityKt")

package com.galdaro.xloader.activity

import com.galdaro.xloader.R

/**
 * A position in this list is the saved profilePhoto value. Append new heads at the end to keep
 * existing indices meaningful.
 */
val resIds = mutableListOf<Int>(
    R.drawable.img_head_1,
    R.drawable.img_head_2,
    R.drawable.img_head_3,
    R.drawable.img_head_4,
    R.drawable.img_head_5,
    R.drawable.img_head_6,
    R.drawable.img_head_7,
    R.drawable.img_head_8,
    R.drawable.img_head_9,
    R.drawable.img_head_10
)
