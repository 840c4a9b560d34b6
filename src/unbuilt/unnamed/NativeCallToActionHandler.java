/*
 * Callback handler that reads argument 0 as a NativeAppInstallAdView through ArgUtils.getArg and
 * returns that view's call-to-action view.
 */
package unnamed;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;

public final class NativeCallToActionHandler implements CallbackHandler {
  public final AdViewHolder wrapped;

  public NativeCallToActionHandler(AdViewHolder wrapped) {
    this.wrapped = wrapped;
  }

  @Override
  public final Object handle(ArrayList args, ProviderHolder providers) {
    AdViewHolder localAdViewHolder = this.wrapped;

    Class<NativeAppInstallAdView> viewClass = NativeAppInstallAdView.class;
    // getClass serves only as a null check on the wrapped holder.
    localAdViewHolder.getClass();
    return ((NativeAppInstallAdView) ArgUtils.getArg(args, 0, viewClass)).getCallToActionView();
  }
}
