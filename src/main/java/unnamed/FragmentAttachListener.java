package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Listener for fragments being attached.
 */
public interface FragmentAttachListener {
    /**
     * Called when a fragment is attached.
     *
     * @param fragmentManager The manager that the fragment is associated with.
     * @param fragment        The fragment that was attached.
     */
    void onAttachFragment(FragmentManager fragmentManager, Fragment fragment);
}
