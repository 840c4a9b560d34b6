/*
 * Brings up the soft keyboard for a view through the application's InputMethodManager, either at
 * once or after a short delay. Any exception is caught and logged instead of thrown.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import gallery.photomanager.picturegalleryapp.imagegallery.App;

import unnamed.Logger;

public class KeyboardUtils {


    public static void showKeyboardDelayed(EditText editText) {
        // new Handler() binds to the calling thread's Looper, so the calling thread must have one.
        // Focus is requested after 50 ms; on API 31 and above the keyboard is asked for 100 ms
        // later still, about 150 ms in all.
        new Handler().postDelayed(() -> {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    editText.requestFocus();
                    if (Build.VERSION.SDK_INT >= 31) {
                        new Handler().postDelayed(() -> inputMethodManager.showSoftInput(editText, 0), 100);
                    } else {
                        inputMethodManager.showSoftInput(editText, 0);
                    }
                }
            } catch (Exception e) {
                Logger.error(e.toString());
            }

        }, 50);
    }

    public static void showKeyboard(View editText) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Focus is requested first because showSoftInput targets the view that currently
                // has input focus.
                editText.requestFocus();
                inputMethodManager.showSoftInput(editText, 0);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }
}
