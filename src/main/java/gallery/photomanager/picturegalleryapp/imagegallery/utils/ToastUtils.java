/*
 * Shows short or long toasts through the application context, from either a literal message or a
 * string resource id. Every public overload goes through showToast, which builds a fresh toast per
 * call and logs instead of throwing if showing fails.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import gallery.photomanager.picturegalleryapp.imagegallery.App;

import unnamed.Logger;

public class ToastUtils {

    private static Toast currentToast;

    /**
     * Created without a looper argument, so it binds to the looper of the thread that first
     * initializes this class.
     */
    private static final Handler handler = new Handler();

    private static final Runnable cancelToastRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // A null currentToast throws here, and that is caught and logged like any other
                // failure.
                currentToast.cancel();
                currentToast = null;
            } catch (Exception e) {
                Logger.errorWithTag("ToastUtil", "run方法出现错误：" + e.toString());
            }
        }
    };

    private static void showToast(Context context, String message, int duration, int cancelDuration) {
        try {
            Toast.makeText(context, message, duration).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShort(String message) {
        showToast(App.getContext(), message, Toast.LENGTH_SHORT, 1500);
    }

    public static void showShort(int id) {
        // getString runs before showToast's try block, so an unknown resource id throws to the
        // caller.
        showToast(App.getContext(), App.getContext().getString(id), Toast.LENGTH_SHORT, 1500);
    }

    public static void showLong(String message) {
        showToast(App.getContext(), message, Toast.LENGTH_LONG, 3000);
    }

    public static void showLong(int id) {
        showToast(App.getContext(), App.getContext().getString(id), Toast.LENGTH_LONG, 3000);
    }
}
