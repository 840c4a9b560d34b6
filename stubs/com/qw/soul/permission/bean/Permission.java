// Stand-in for SoulPermission (com.qw:soulpermission), which the registry does not serve: only the members this
// app calls.
package com.qw.soul.permission.bean;

import android.content.pm.PackageManager;

/** One runtime permission's state: its name, its check result and whether a rationale should be shown. */
public class Permission {
    public final String permissionName;
    public final int resultCode;
    public final boolean shouldRationale;

    public Permission(String permissionName, int resultCode, boolean shouldRationale) {
        this.permissionName = permissionName;
        this.resultCode = resultCode;
        this.shouldRationale = shouldRationale;
    }

    public boolean isGranted() {
        return resultCode == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public String toString() {
        return permissionName + (isGranted() ? " granted" : " denied");
    }
}
