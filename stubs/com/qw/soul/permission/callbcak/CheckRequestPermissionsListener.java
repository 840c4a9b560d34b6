// Stand-in for SoulPermission (com.qw:soulpermission), which the registry does not serve: only the members this
// app calls.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

/** The answer to a check-and-request of several permissions: all granted, or the ones denied. */
public interface CheckRequestPermissionsListener {
    void onGranted(Permission[] allPermissions);

    void onDenied(Permission[] deniedPermissions);
}
