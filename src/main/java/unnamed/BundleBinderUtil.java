/*
 * Thin static wrappers that store and read an IBinder under a string key in a Bundle by calling
 * the Bundle's own putBinder and getBinder.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

public abstract class BundleBinderUtil {
  public static void putBinder(Bundle paramBundle, String paramString, IBinder paramIBinder) {
    paramBundle.putBinder(paramString, paramIBinder);
  }

  public static IBinder getBinder(Bundle paramBundle, String paramString) {
    return paramBundle.getBinder(paramString);
  }
}
