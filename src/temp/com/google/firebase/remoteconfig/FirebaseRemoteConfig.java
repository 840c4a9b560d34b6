// TEMP placeholder on the integration branch only: Firebase Remote Config (brought by branch w3premium) replaces it.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
    public static FirebaseRemoteConfig getInstance() {
        throw new IllegalStateException("no FirebaseApp");
    }

    public Task<Boolean> fetchAndActivate() {
        return null;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return null;
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        return null;
    }

    public String getString(String key) {
        return "";
    }
}
