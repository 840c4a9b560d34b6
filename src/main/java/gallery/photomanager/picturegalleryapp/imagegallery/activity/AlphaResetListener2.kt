package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.animation.Animator
import android.view.View

internal class AlphaResetListener2(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        view.alpha = 1f
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
