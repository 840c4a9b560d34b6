/*
 * Shows an intro screen that closes on a touch or back press. Both paths run finishIntro, which
 * sets a preference flag, finishes and posts IntroFinishedEvent on the default EventBus.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.os.Bundle
import android.view.MotionEvent
import org.greenrobot.eventbus.EventBus
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import unnamed.VideoIntroBinding
import unnamed.IntroFinishedEvent

class VideoIntroActivity : BindingActivity2<VideoIntroBinding>() {
    override fun getViewBinding(): VideoIntroBinding = VideoIntroBinding.inflate(layoutInflater)

    override fun initViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing zero for both animations suppresses the opening transition, matching the one
        // after finish.
        overridePendingTransition(0, 0)
    }

    /**
     * Returning true consumes the touch, so it goes no further.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        finishIntro()
        return true
    }

    override fun onBackPressed() {
        finishIntro()
    }

    // Remembers that the intro was shown, closes it without animation and notifies listeners
    private fun finishIntro() {
        SharedPrefUtils.putBoolean("already_showed_video_intro", true)
        finish()
        overridePendingTransition(0, 0)
        EventBus.getDefault().post(IntroFinishedEvent())
    }
}
