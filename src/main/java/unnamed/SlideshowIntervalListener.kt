/*
 * Turns seek bar progress into a slideshow interval, shows it in the optional label, stores it in
 * shared preferences and then has the settings screen refresh its labels.
 */
package unnamed

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils

import android.widget.SeekBar
import android.widget.TextView

class SlideshowIntervalListener(
    private val intervalLabel: TextView?,
    private val settings: SettingsFragment
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, interval: Int, fromUser: Boolean) {
        var interval = interval
        // Progress 0 is raised to 1, so moving the bar to 0 saves and shows 1; any other value,
        // such as 5, passes through unchanged.
        if (0 == interval) {
            interval = 1
        }
        if (intervalLabel != null) {
            intervalLabel.text =
                settings.getString(StringRes.SLIDESHOW_INTERVAL, interval)
        }
        SharedPrefUtils.putInt("slideshow_interval", interval)
        SettingsFragment.Companion.refreshAllLabels(settings)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
