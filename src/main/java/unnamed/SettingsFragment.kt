/*
 * Builds the settings tab. Each switch or choice row reads a preference through SharedPrefUtils
 * and writes the user's pick back. Some rows also post an EventBus event (RefreshEvent,
 * ConfigChangedEvent or ThemeEvent) so other screens reload. refreshAllLabels reads the same keys
 * with the same defaults to show current values beside the rows; it runs on create, on resume and
 * after each choice. The defaults are repeated in the writers and in refreshAllLabels, so they
 * have to stay equal for a label to match what a dialog preselects.
 */
package unnamed

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.materialswitch.MaterialSwitch
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.activity.ExcludedFoldersActivity
import gallery.photomanager.picturegalleryapp.imagegallery.activity.RecyclerBinActivity
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.SortDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XMenuDialog
import org.greenrobot.eventbus.EventBus

/**
 * The settings tab: each switch and choice writes the preference key that the rest of the app reads.
 */
class SettingsFragment : Fragment() {
    /**
     * Set in onCreateView; refreshAllLabels does nothing while it is null.
     */
    private var binding: SettingsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SettingsBinding.inflate(inflater, container, false)
        this.binding = binding
        // RELOAD has the value TYPE_ALL, so every list reloads with or without videos.
        // invalidateOptionsMenu lets the activity rebuild its menu.
        bindSwitch(binding.row6Layout, binding.toggle1Switch, "include_video", true) {
            EventBus.getDefault().post(RefreshEvent(RefreshEvent.RELOAD))
            activity?.invalidateOptionsMenu()
        }
        bindSwitch(binding.row7Layout, binding.toggle2Switch, "show_excluded_folders", false) {
            EventBus.getDefault().post(RefreshEvent(RefreshEvent.CHANGED))
            activity?.invalidateOptionsMenu()
        }
        // A CHANGED refresh makes PhotosAllFragment reload its cache-preview setting and its list.
        bindSwitch(binding.row8Layout, binding.toggle3Switch, "cache_previews", true) {
            EventBus.getDefault().post(RefreshEvent(RefreshEvent.CHANGED))
        }
        // These switches only store their key; readers see the new value the next time they read
        // it.
        bindSwitch(binding.row10Layout, binding.toggle4Switch, "show_name", false) {}
        bindSwitch(binding.row11Layout, binding.toggle5Switch, "max_light", false) {}
        bindSwitch(binding.row14Layout, binding.toggle6Switch, "slideshow_random", false) {}
        bindSwitch(binding.row16Layout, binding.toggle7Switch, "recycler_bin", true) {}
        // delete_confirm defaults to on below API 30 and off from API 30 up.
        bindSwitch(binding.row18Layout, binding.toggle8Switch, "delete_confirm", Build.VERSION.SDK_INT < 30) {}
        bindSwitch(binding.row19Layout, binding.toggle9Switch, "keep_modified_info", true) {}

        binding.row1Layout.setOnClickListener {
            choose(R.string.settings_theme, R.array.settings_theme_modes, "theme_mode", 0) {
                EventBus.getDefault().post(ThemeEvent())
            }
        }
        binding.row3Layout.setOnClickListener {
            // The chosen colour reaches GalleryActivity.onColorSelected, which saves "accent_color".
            ColorPickerDialog.newBuilder().setColor(AppUtils.getAccentColor()).show(requireActivity())
        }
        binding.row4Layout.setOnClickListener {
            choose(R.string.settings_initial_screen, R.array.settings_initial_screens, PrefKeys.INITIAL_SCREEN, 0) {}
        }
        binding.row5Layout.setOnClickListener {
            // Stored with an offset of 1, so picking position 0 saves 1 column and position 2
            // saves 3. ConfigChangedEvent makes PhotosAllFragment reset its span count from this
            // key.
            choose(R.string.settings_photo_columns, R.array.settings_columns, "view_mode_column_count_photos", 3, 1) {
                EventBus.getDefault().post(ConfigChangedEvent())
            }
        }
        binding.row12Layout.setOnClickListener { showSlideshowIntervalDialog() }
        binding.row13Layout.setOnClickListener {
            choose(R.string.settings_slideshow_transition, R.array.settings_slideshow_transitions, "slideshow_transition", 0) {}
        }
        binding.row15Layout.setOnClickListener {
            choose(R.string.settings_video_loop, R.array.settings_video_loops, "auto_play_type", 2) {}
        }
        binding.row17Layout.setOnClickListener {
            choose(R.string.settings_retention, R.array.settings_retentions, "file_retention_period", 0) {}
        }
        binding.row20Layout.setOnClickListener {
            choose(R.string.settings_same_name, R.array.settings_same_names, "already_exits_deal_with", 0) {}
        }
        binding.row21Layout.setOnClickListener { showDefaultSortDialog() }
        binding.row9Layout.setOnClickListener { startActivity(Intent(activity, ExcludedFoldersActivity::class.java)) }
        binding.row22Layout.setOnClickListener { startActivity(Intent(activity, RecyclerBinActivity::class.java)) }
        binding.row23Layout.setOnClickListener { AppUtils.sendFeedback(requireActivity()) }
        binding.row24Layout.setOnClickListener { AppUtils.rateApp(requireActivity(), false) }
        refreshAllLabels(this)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The accent colour and the keys other screens write are shown afresh.
        refreshAllLabels(this)
    }

    private fun bindSwitch(row: View, switch: MaterialSwitch, key: String, default: Boolean, changed: () -> Unit) {
        // The state is set before the listener is attached, so showing the stored value writes
        // nothing and posts no event.
        switch.isChecked = SharedPrefUtils.getBoolean2(key, default)
        switch.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
            SharedPrefUtils.putBoolean(key, checked)
            changed()
        }
        // A tap on the row toggles the switch, which fires the listener above, so the row and the
        // switch both store and notify.
        row.setOnClickListener { switch.toggle() }
    }

    /** A list of choices whose position, plus offset, is the stored value. */
    private fun choose(title: Int, items: Int, key: String, default: Int, offset: Int = 0, changed: () -> Unit) {
        // Preselects the stored value minus the offset and stores the picked position plus the
        // offset. It refreshes the labels before running changed.
        XMenuDialog.Builder(requireContext()).setTitle(title).setItems(*resources.getStringArray(items))
            .setSelection(SharedPrefUtils.getInt2(key, default) - offset) { _, _, position, _ ->
                SharedPrefUtils.putInt(key, position + offset)
                refreshAllLabels(this)
                changed()
            }.show()
    }

    private fun showSlideshowIntervalDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_slideshow_interval, null)
        // The !! throws if the inflated layout lacks either id.
        val label = view.findViewById<TextView>(R.id.interval_tv)!!
        val seekBar = view.findViewById<SeekBar>(R.id.interval_seek_bar)!!
        // The default 3 matches the one used for the label in refreshAllLabels.
        val interval = SharedPrefUtils.getInt2("slideshow_interval", 3)
        label.text = getString(StringRes.SLIDESHOW_INTERVAL, interval)
        seekBar.progress = interval
        // This dialog stores nothing itself, and the positive button only closes it, so any saving
        // of the seek bar value is left to SlideshowIntervalListener.
        seekBar.setOnSeekBarChangeListener(SlideshowIntervalListener(label, this))
        XDialog.Builder(requireContext()).setTitle(R.string.settings_slideshow_interval).setView(view)
            .setPositiveButton(R.string.sure, null).create().show()
    }

    private fun showDefaultSortDialog() {
        val items = resources.getStringArray(R.array.array_sort_detail)
        // items is indexed directly by the stored sort_type_detail, so that value must be a valid
        // index of array_sort_detail. The order default of 1 matches the label's default.
        XPopup.Builder(requireContext()).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).isDarkTheme(AppUtils.isDarkTheme())
            .asCustom(SortDialog(requireContext(), items[SharedPrefUtils.getInt2("sort_type_detail", 0)], SharedPrefUtils.getInt2("sort_order_detail", 1), items.asList(),
                object : SortDialog.SortListener {
                    // One handler per dialog receives each change before the labels are refreshed.
                    private val handler = SortSelectionHandler()
                    override fun onSortOrderChanged(sortOrder: Int) {
                        handler.onSortOrderChanged(sortOrder)
                        refreshAllLabels(this@SettingsFragment)
                    }

                    override fun onItemSelected(position: Int) {
                        handler.onItemSelected(position)
                        refreshAllLabels(this@SettingsFragment)
                    }
                })).show()
    }

    companion object {
        /** Shows each choice's stored value next to it. */
        fun refreshAllLabels(settings: SettingsFragment) {
            // Returns early before the view exists, since every label lives in the binding.
            val binding = settings.binding ?: return
            val res = settings.resources
            fun label(text: TextView, items: Int, value: Int) {
                val array = res.getStringArray(items)
                // A value outside the array shows empty text instead of throwing; a stored column
                // count of 0, for example, gives index -1 and "".
                text.text = if (value in array.indices) array[value] else ""
            }
            label(binding.text3Text, R.array.settings_theme_modes, SharedPrefUtils.getInt2("theme_mode", 0))
            label(binding.text4Text, R.array.settings_initial_screens, SharedPrefUtils.getInt2(PrefKeys.INITIAL_SCREEN, 0))
            // Subtracting 1 undoes the offset that choose adds, so 3 stored columns shows item 2.
            label(binding.text5Text, R.array.settings_columns, SharedPrefUtils.getInt2("view_mode_column_count_photos", 3) - 1)
            binding.text6Text.text = settings.getString(StringRes.SLIDESHOW_INTERVAL, SharedPrefUtils.getInt2("slideshow_interval", 3))
            label(binding.text7Text, R.array.settings_slideshow_transitions, SharedPrefUtils.getInt2("slideshow_transition", 0))
            label(binding.text8Text, R.array.settings_video_loops, SharedPrefUtils.getInt2("auto_play_type", 2))
            label(binding.text9Text, R.array.settings_retentions, SharedPrefUtils.getInt2("file_retention_period", 0))
            label(binding.text10Text, R.array.settings_same_names, SharedPrefUtils.getInt2("already_exits_deal_with", 0))
            label(binding.text11Text, R.array.array_sort_detail, SharedPrefUtils.getInt2("sort_type_detail", 0))
            // A sort order of 1 shows the descending text, and any other value shows ascending.
            binding.text11Text.append(" · " + res.getString(if (SharedPrefUtils.getInt2("sort_order_detail", 1) == 1) R.string.desc_text else R.string.asc_text))
            binding.text12Text.text = AppUtils.getAppVersionName()
            // Tints the icon with the accent colour, which onResume picks up again after the
            // colour picker closes.
            binding.icon1Image.setColorFilter(AppUtils.getAccentColor())
        }
    }
}
