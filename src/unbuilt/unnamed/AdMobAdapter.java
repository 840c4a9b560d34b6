/*
 * Plugs the Google Mobile Ads Ad Manager SDK into the ad-network layer. The constructor passes
 * fixed values to the base class. isAvailable requires both an ads application id in the app
 * manifest and a reachable AdManagerAdView class. initialize starts the SDK, getVersion reports
 * its version, and createAd maps each supported format to a banner, interstitial or rewarded ad
 * object.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.Yyyyyyyyyyyyyy;
import io.bidmachine.protobuf.Waterfall;

public class AdMobAdapter extends AdNetworkAdapter {

    public AdMobAdapter() {
        super(19, new Version(21, 0, 0));
    }

    /**
     * Reads the manifest meta-data entry for the ads application id and returns false when the
     * bundle is absent, when the value is null or empty, or when the lookup throws an Exception.
     */
    private boolean hasApplicationId(Context context) {
        try {
            PackageManager pkgManager = context.getPackageManager();
            android.content.pm.ApplicationInfo aInfo = pkgManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            BaseBundle metaDataBundle = aInfo.metaData;
            if (metaDataBundle != null) {
                String applicationId = metaDataBundle.getString("com.google.android.gms.ads.APPLICATION_ID");
                return !TextUtils.isEmpty(applicationId);
            }
        } catch (Exception e) {
            // metadata unavailable
        }
        return false;
    }

    private boolean isAdManagerLoaded() {
        try {
            // Reading this static field needs AdManagerAdView to be loadable; the value itself is
            // unused.
            int i = AdManagerAdView.Yyyyyyyyyyyyyyyyyyyyyyyyy;
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public Yyyyyyyyyyyyyy createAd(AdContext adContext,
                                   AdCallback2 seller,
                                   AdsFormat format,
                                   Waterfall.Configuration.AdUnit adUnit,
                                   AdCallbackHolder callbackHolder) {
        // Banner and Banner_320x50 share the standard banner size. The video, static and plain
        // variants of interstitial and rewarded each collapse onto a single ad class.
        switch (format) {
            case Banner:
            case Banner_320x50: {
                return new GamBannerAd(
                        adContext, seller, format,
                        adUnit, callbackHolder, AdSize.BANNER
                );
            }
            case Banner_728x90: {
                return new GamBannerAd(
                        adContext, seller, format,
                        adUnit, callbackHolder, AdSize.LEADERBOARD
                );
            }
            case Banner_300x250: {
                return new GamBannerAd(adContext, seller, format,
                        adUnit,
                        callbackHolder,
                        AdSize.MEDIUM_RECTANGLE
                );
            }
            case InterstitialVideo:
            case InterstitialStatic:
            case Interstitial: {
                return new GamInterstitialAd(adContext, seller, format,
                        adUnit, callbackHolder
                );
            }
            case RewardedVideo:
            case RewardedStatic:
            case Rewarded: {
                return new GamRewardedAd(adContext, seller, format,
                        adUnit, callbackHolder
                );
            }
            // Formats without a mapping yield null, so callers must cope with an unsupported
            // format.
            default: {
                return null;
            }
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        // The manifest check runs first, and the && skips the class probe when no application id
        // is declared.
        return hasApplicationId(context) && isAdManagerLoaded();
    }

    @Override
    public void initialize(Context context) {
        MobileAds.initialize(context);
    }

    @Override
    public Version getVersion() {
        // Copies the SDK's major, minor and micro parts field by field into the adapter's own
        // Version type.
        VersionInfo version = MobileAds.getVersion();
        return new Version(
                version.getMajorVersion(),
                version.getMinorVersion(),
                version.getMicroVersion()
        );
    }
}
