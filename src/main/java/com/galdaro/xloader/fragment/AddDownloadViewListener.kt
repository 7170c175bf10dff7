/*
 * Removes the ImageView from the WindowManager once its animation ends; the start, repeat and
 * cancel callbacks do nothing.
 */
package com.galdaro.xloader.fragment

import android.animation.Animator
import android.view.WindowManager
import android.widget.ImageView

class AddDownloadViewListener(private val wm:WindowManager, private val iv:ImageView):Animator.AnimatorListener{

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        // The view must still be attached to wm here, or removeView throws.
        wm.removeView(iv)
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }

}
