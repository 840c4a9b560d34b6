// TEMP placeholder on the integration branch only: the photo-album tab (branch w3albums) replaces it.
package unnamed;

import androidx.fragment.app.Fragment;

public class AlbumFragment extends Fragment {
    public boolean isLoadingFlag() {
        return false;
    }
}
