package unnamed;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshEventTest {

    /** Reloads on the types the folder tab (AlbumListFragment.onEvent(RefreshEvent)) reloads on. */
    public static class FolderTab {
        int reloads;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(RefreshEvent event) {
            if (event.type == RefreshEvent.TYPE_DELETE || event.type == RefreshEvent.TYPE_RENAME) {
                reloads++;
            }
        }
    }

    @Test
    public void folderTabReloadsOnDeletesRenamesAndFolderChangesButNotOnPhotoOnlyRefreshes() {
        FolderTab tab = new FolderTab();
        EventBus.getDefault().register(tab);
        try {
            int[] reloading = {
                    RefreshEvent.ALL, RefreshEvent.FOLDER_CHANGED,        // deletes
                    RefreshEvent.FOLDERS,                                 // a folder renamed
                    RefreshEvent.CHANGED, RefreshEvent.REFRESH_ALL,       // sort, shown excluded folders
                    RefreshEvent.FOLDERS_CHANGED, RefreshEvent.FOLDER_EXCLUDED, RefreshEvent.FOLDER_LIST,
                    RefreshEvent.ALBUMS_CHANGED, RefreshEvent.PIN_FOLDER, RefreshEvent.LOCK_CHANGED,
                    RefreshEvent.SORT_TYPE, RefreshEvent.WITH_VIDEO, RefreshEvent.TYPE_ALL,
            };
            for (int type : reloading) {
                EventBus.getDefault().post(new RefreshEvent(type));
            }
            EventBus.getDefault().post(new RefreshEvent(RefreshEvent.COVER_PHOTO));
            EventBus.getDefault().post(new RefreshEvent(RefreshEvent.WITHOUT_VIDEO));
            EventBus.getDefault().post(new RefreshEvent(RefreshEvent.REFRESH_FAVORITE));
            assertEquals(reloading.length, tab.reloads);
        } finally {
            EventBus.getDefault().unregister(tab);
        }
    }
}
