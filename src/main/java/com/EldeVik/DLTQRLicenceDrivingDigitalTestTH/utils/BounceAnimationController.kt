/*
 * Plays a two-phase bounce on a view. First it scales up or down to the peak with acceleration.
 * When that phase ends, it scales back to normal size and calls the callback once the return
 * duration has passed.
 */
package com.EldeVik.DLTQRLicenceDrivingDigitalTestTH.utils

import android.animation.Animator
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateInterpolator

class BounceAnimationController {

    fun playAnimation(view: View, peakScale: Float, startDuration: Long, endDuration: Long, endCallback: () -> Unit = {}) {
        view.animate().scaleX(peakScale).scaleY(peakScale).setDuration(startDuration)
            .setInterpolator(AccelerateInterpolator())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    // The view's animator is shared, so this listener must be cleared first;
                    // otherwise the end of the return animation would trigger this handler again
                    // and loop.
                    view.animate().setListener(null)
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(endDuration).start()
                    // The callback is timed by a delay matching the return duration, not by that
                    // animation's end event.
                    Handler().postDelayed({
                        endCallback()
                    }, endDuration)
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}
            }).start()
    }
}
