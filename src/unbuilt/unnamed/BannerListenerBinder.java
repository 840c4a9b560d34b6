/*
 * Callback handler that takes a banner view and a listener from its argument list, installs the
 * listener on the view and returns null.
 */
package unnamed;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;

import java.util.ArrayList;

public final class BannerListenerBinder implements CallbackHandler {
   public final BannerAdHolder handler;

   @Override
   public final Object handle(
           ArrayList args,
           ProviderHolder holder) {
      BannerAdHolder localHandler = this.handler;
      // Expects the view at index 0 and the listener at index 1; a shorter list or wrong types
      // throw.
      BannerAdView view = (BannerAdView) args.get(0);
      BannerAdEventListener listener = (BannerAdEventListener) args.get(1);
      // getClass serves only as a null check: a null handler throws NullPointerException before
      // the listener is set.
      localHandler.getClass();
      view.setBannerAdEventListener(listener);
      return null;
   }

   public BannerListenerBinder(BannerAdHolder handler) {
      this.handler = handler;
   }
}
