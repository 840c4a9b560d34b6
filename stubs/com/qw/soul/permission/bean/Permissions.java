// Stand-in for SoulPermission (com.qw:soulpermission), which the registry does not serve: only the members this
// app calls.
package com.qw.soul.permission.bean;

/** The names of the permissions one request asks for. */
public class Permissions {
    private final String[] names;

    private Permissions(String[] names) {
        this.names = names.clone();
    }

    public static Permissions build(String... permissions) {
        return new Permissions(permissions);
    }

    public String[] getPermissionNames() {
        return names.clone();
    }
}
