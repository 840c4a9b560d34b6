/*
 * Retained fragment that requests runtime permissions under request code 1024 and reports the
 * outcome as Permission objects. onResult starts the request and stores the callback; when
 * onRequestPermissionsResult later arrives, each permission is paired with its grant result and
 * rationale flag. The callback runs only if a check on the host activity returns true.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class PermissionFragment extends Fragment implements PermissionCallback {

  private PermissionResult callback;

  @Override
  public void onResult(String[] permissionName, PermissionResult resultCallback) {
    // The result comes back later through onRequestPermissionsResult, so the callback is stored in
    // time even though it is assigned after the request.
    requestPermissions(permissionName, 1024);
    callback = resultCallback;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passes the host activity to the same check used before delivering results; its return value
    // is ignored here.
    com.qw.soul.permission.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(getActivity());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps this instance, and so the stored callback, across configuration changes.
    setRetainInstance(true);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Sized from permissions; for a request code other than 1024 the entries stay null, yet the
    // array is still delivered.
    Permission[] array = new Permission[permissions.length];
    if(grantResults != null) {
      if (requestCode == 1024) {
        // grantResults is read at the same index, so it must be at least as long as permissions.
        for (int i = 0; i < permissions.length; i++) {
          array[i] = new Permission(
              permissions[i], grantResults[i], shouldShowRequestPermissionRationale(permissions[i])
          );
        }
      }

      if (callback != null) {
        boolean shouldDeliver = com.qw.soul.permission.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(this.getActivity());
        if (shouldDeliver) {
          callback.onPermissionsResult(array);
        }
      }
    }
  }

}
