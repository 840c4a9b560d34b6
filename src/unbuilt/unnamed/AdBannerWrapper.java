/*
 * Places a banner AdView inside a caller-supplied RelativeLayout. The constructor creates the view
 * and an AdListenerBridge over the settings; loadAd later attaches the view, sizes it from the
 * fixed width and height, binds the placement's ad unit and the bridge's listener, then sends the
 * request. removeAdView detaches it again, and both methods do nothing when the container or view
 * is null.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBannerWrapper extends AdLoaderBase {

    private RelativeLayout adContainer;
    private AdView adView;
    private final int adWidth;
    private final int adHeight;

    public AdBannerWrapper(Context context,
                           RelativeLayout adContainerLayout,
                           final AdPlacement placement,
                           final AdConfig adConfig,
                           int adWidth,
                           int adHeight,
                           final AdSession adSession,
                           final AdSettings settings) {
        super(context, adConfig, placement, adSession);
        this.adContainer = adContainerLayout;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        adView = new AdView(this.context);
        // adListener is inherited from AdLoaderBase; loadAd casts it back to AdListenerBridge, so
        // it must keep that type.
        adListener = new AdListenerBridge(settings, this);
    }

    public void removeAdView() {
        ViewGroup container = adContainer;
        if (container != null && adView != null) {
            container.removeView(adView);
        }
    }

    @Override
    protected void loadAd(AdRequest adRequest, AdLoadCallback adLoadCallback) {
        ViewGroup container = adContainer;
        if (container != null && adView != null) {
            // First add view to our layout
            container.addView(adView);
            // Then set size and id
            adView.setAdSize(new AdSize(adWidth, adHeight));
            // The ad unit id is read from the placement at load time, not at construction.
            adView.setAdUnitId(placement.getAdUnitId());
            adView.setAdListener(((AdListenerBridge) adListener).getAdListener());
            // Finally, load ad request
            adView.loadAd(adRequest);
        }
    }
}
