package gallery.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;

import org.robolectric.shadows.ShadowActivity;

/**
 * The device's user, who agrees: answers the system consent screens the app waits for, which the Robolectric
 * host never shows. MediaStore.createWriteRequest / createDeleteRequest (screens of {@link MediaStoreStandIn}):
 * granted, a delete request deletes its items first. ACTION_OPEN_DOCUMENT_TREE: the root of the volume asked
 * for (primary by default). All-files access: switched on. Used by the start (LaunchApp) and by tests.
 */
public final class AgreeingUser {

    private AgreeingUser() {
    }

    /** Answers each consent screen that the app has opened and that waits at the head of the started activities. */
    public static int agree(Activity activity) {
        ShadowActivity screens = shadowOf(activity);
        int answered = 0;
        for (Intent screen = screens.peekNextStartedActivity(); screen != null && isConsent(screen);
             screen = screens.peekNextStartedActivity()) {
            screens.getNextStartedActivity();
            answer(activity, screen);
            answered++;
        }
        return answered;
    }

    private static boolean isConsent(Intent screen) {
        String action = String.valueOf(screen.getAction());
        return action.startsWith(MediaStoreStandIn.REQUEST_ACTION) || action.equals(Intent.ACTION_OPEN_DOCUMENT_TREE)
                || action.equals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                || action.equals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
    }

    private static void answer(Activity activity, Intent screen) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.peekNextStartedActivityForResult();
        boolean awaited = request != null && request.intent.filterEquals(screen);
        if (awaited) shadow.getNextStartedActivityForResult();
        String action = screen.getAction();
        if (action.startsWith(MediaStoreStandIn.REQUEST_ACTION)) {
            if (action.endsWith(MediaStore.CREATE_DELETE_REQUEST_CALL)) {
                ClipData uris = screen.getClipData();
                for (int i = 0; i < uris.getItemCount(); i++) {
                    activity.getContentResolver().delete(uris.getItemAt(i).getUri(), null, null);
                }
            }
            if (awaited) shadow.callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        } else if (action.equals(Intent.ACTION_OPEN_DOCUMENT_TREE)) {
            Uri initial = screen.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.class);
            String asked = initial == null ? null : initial.getLastPathSegment();
            String volume = asked != null && asked.contains(":") ? asked.substring(0, asked.indexOf(':')) : "primary";
            Intent picked = new Intent().setData(DocumentsContract.buildTreeDocumentUri(
                    "com.android.externalstorage.documents", volume + ":")).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            if (awaited) shadow.callOnActivityResult(request.requestCode, Activity.RESULT_OK, picked);
        } else {
            shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                    activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
            // The settings screen sets no result: coming back from it gives RESULT_CANCELED, as on a device.
            if (awaited) shadow.callOnActivityResult(request.requestCode, Activity.RESULT_CANCELED, null);
        }
    }
}
