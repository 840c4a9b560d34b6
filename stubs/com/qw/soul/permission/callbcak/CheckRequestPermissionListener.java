// Stand-in for SoulPermission (com.qw:soulpermission), which the registry does not serve: only the members this
// app calls.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

/** The answer to a check-and-request of one permission. */
public interface CheckRequestPermissionListener {
    void onGranted(Permission permission);

    void onDenied(Permission permission);
}
