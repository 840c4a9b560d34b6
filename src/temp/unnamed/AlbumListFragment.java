// TEMP placeholder on the integration branch only: the video-album tab (branch w3albums) replaces it.
package unnamed;

import androidx.fragment.app.Fragment;

public class AlbumListFragment extends Fragment {
}
