/*
 * Shows and edits the list of folders excluded from the gallery, as stored in GalleryDatabase.
 * initViews fills the list from the database and wires the floating button. Adding runs from
 * onAddClick, optionally through a menu that picks internal storage or SD card, to a directory
 * picker whose selection reaches addFolder. Removal runs from an item child click through
 * removeFolderAt. Each add or remove writes the database first, then updates the adapter, then
 * posts a full-refresh event.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.app.AlertDialog
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.ExcludedFoldersAdapter
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ExcludedFolder
import gallery.photomanager.picturegalleryapp.imagegallery.view.XMenuDialog
import java.io.File
import unnamed.AlbumItemDecoration
import unnamed.BrowserMode
import org.greenrobot.eventbus.EventBus
import unnamed.FileBrowserDialog
import unnamed.GalleryDatabase
import unnamed.Logger
import unnamed.RefreshEvent
import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils
import unnamed.StringIds
import unnamed.StringIds3
import unnamed.WrapContentRecyclerBinding

class ExcludedFoldersActivity : BaseActivity<WrapContentRecyclerBinding>() {
    /**
     * Null until initRecyclerView runs; add and remove reach it through safe calls, so before then
     * they skip the list update.
     */
    private var folderAdapter: ExcludedFoldersAdapter? = null

    /**
     * isSd chooses, through setRoot, which storage root the picker opens at; each picked path goes
     * to addFolder.
     */
    private fun showPathPicker(isSd: Boolean) {
        val exBuilder = FileBrowserDialog(this, BrowserMode.DIRECTORY)
                .setSelectable(true, false)
                .setRoot(null, isSd)
                .setDateFormat("MM-dd HH:mm")
                .setLabels(getString(StringIds.CHOOSE_FOLDER), getString(StringIds3.BROWSER_HINT),
                        getString(StringIds.OK_BUTTON) + "  ")
                .setOnPathSelected { path, file -> addFolder(this, path, file) }
                .setSingleSelect(false)
                .setOnCancel { buildDialog: AlertDialog -> dismissDialog(buildDialog) }
        exBuilder.build().show()
    }

    private fun initRecyclerView() {
        binding.recyclerView.setHasFixedSize(true)
        // The adapter starts from the rows read at this moment; later changes are mirrored into it
        // by addFolder and removeFolderAt rather than reloaded.
        folderAdapter = ExcludedFoldersAdapter(GalleryDatabase.getInstance().getExcludedFolders())
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(AlbumItemDecoration(this, LinearLayoutManager.VERTICAL))
        folderAdapter?.openLoadAnimation()
        binding.recyclerView.adapter = folderAdapter
        setItemClickListener()
    }

    private fun setItemClickListener() {
        val activity = this
        folderAdapter?.setOnItemChildClickListener { adapter, view, position ->
            removeFolderAt(activity, adapter, view, position)
        }
    }

    companion object {
        private fun dismissDialog(builder: AlertDialog) {
            builder.dismiss()
        }

        private fun addFolder(activity: ExcludedFoldersActivity, folderPath: String, file: File) {
            // Empty paths, and paths the database already holds, are ignored, so picking a folder
            // already listed adds nothing.
            if (folderPath.isEmpty() || GalleryDatabase.getInstance().containsExcludedFolder(folderPath)) {
                return
            }
            val folder = ExcludedFolder()
            folder.path = folderPath
            GalleryDatabase.getInstance().saveExcludedFolder(folder)
            activity.folderAdapter?.addData(folder)
            EventBus.getDefault().post(RefreshEvent(RefreshEvent.REFRESH_ALL))
        }

        private fun onAddMenuSelected(activity: ExcludedFoldersActivity, kotHost: XMenuDialog,
                                      view: View, position: Int, text: CharSequence) {
            Logger.d("position: $position")
            // Position 0 is the internal-storage item and 1 the SD card item, matching the order
            // passed to setItems; other positions do nothing.
            when (position) {
                0 -> activity.showPathPicker(false)
                1 -> activity.showPathPicker(true)
            }
        }

        private fun onAddClick(activity: ExcludedFoldersActivity, view: View) {
            val sdPath = StorageUtils.getSdCardPath()
            // Without an SD card path the choice menu is skipped and the picker opens on internal
            // storage.
            if (!sdPath.isNullOrEmpty()) {
                val kotHost: XMenuDialog? = XMenuDialog.Builder(activity)
                        .setCancelText("")
                        .setItems(activity.getString(StringIds.ADD_INTERNAL), activity.getString(StringIds.ADD_SD_CARD))
                        .setSelection(1001) { kotHost, view, position, string -> onAddMenuSelected(activity, kotHost, view, position, string) }
                        .show()
                kotHost?.show()
            } else {
                activity.showPathPicker(false)
            }
        }

        private fun removeFolderAt(activity: ExcludedFoldersActivity, adapter: BaseQuickAdapter<*, *>,
                                   view: View, position: Int) {
            val folder: ExcludedFolder?
            try {
                // A failed lookup or cast is logged and ends the removal, leaving the database and
                // the list untouched.
                folder = adapter.getItem(position) as ExcludedFolder?
            } catch (e: Exception) {
                Logger.e(e.toString())
                return
            }
            if (folder == null) return
            Logger.d("position: $position" + "  ,item：" + folder)
            // The row is deleted from the database before the adapter drops the same position,
            // keeping both in step.
            GalleryDatabase.getInstance().deleteExcludedFolder(folder)
            activity.folderAdapter?.remove(position)
            EventBus.getDefault().post(RefreshEvent(RefreshEvent.REFRESH_ALL))
        }
    }

    override fun inflateBinding() = WrapContentRecyclerBinding.inflate(layoutInflater)

    override fun initViews() {
        toolbar.apply {
            title = getString(StringIds.EXCLUDED_FOLDERS)
        }
        // The list is set up before the button listener, so the adapter exists by the time a
        // folder can be added.
        initRecyclerView()
        val activity = this
        binding.fab.apply {
            setOnClickListener { view -> onAddClick(activity, view) }
        }
    }
}
