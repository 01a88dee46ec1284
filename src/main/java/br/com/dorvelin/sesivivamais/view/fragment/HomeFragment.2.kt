package br.com.dorvelin.sesivivamais.view.fragment

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/**
 * Does nothing when the view is already visible, and then onFinish is never called.
 */
fun View.show(effect: Boolean, onFinish: () -> Unit) {

    if (visibility != View.VISIBLE) {
        if (effect) {
            visibility = View.VISIBLE

            // Scales only vertically, from zero height to full height, around the default pivot at
            // the top edge.
            val scaleAnimation = ScaleAnimation(
                    1f, 1f,
                    0f, 1f)

            scaleAnimation.duration = 500

            scaleAnimation.setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationRepeat(animation: Animation?) {

                }

                // onFinish runs only once the 500 ms animation has ended.
                override fun onAnimationEnd(animation: Animation?) {
                    onFinish()
                }

                override fun onAnimationStart(animation: Animation?) {

                }
            })

            startAnimation(scaleAnimation)

        } else {
            visibility = View.VISIBLE
            onFinish()
        }
    }

}
