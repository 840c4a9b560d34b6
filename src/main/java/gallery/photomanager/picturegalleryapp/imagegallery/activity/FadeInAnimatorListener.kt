/*
 * Animator listener that sets its view fully opaque when an animation ends. Start, cancel and
 * repeat events are ignored.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.animation.Animator
import android.view.View

/**
 * Alpha is set only in onAnimationEnd, so the view ends at full opacity whatever value the
 * animation was driving.
 */
internal class FadeInAnimatorListener(private val v: View) : Animator.AnimatorListener {

   override fun onAnimationStart(animation: Animator) {
   }

   override fun onAnimationEnd(animation: Animator) {
      v.alpha = 1.0f
   }

   override fun onAnimationCancel(animation: Animator) {
   }

   override fun onAnimationRepeat(animation: Animator) {
   }

}
