/*
 * Callback handler that reads the first argument as a RewardedVideoAd and returns its
 * rewarded-video listener.
 */
package unnamed;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;

public final class RewardedVideoListenerGetter implements CallbackHandler {
    public final AdViewHolder adHolder;

    public RewardedVideoListenerGetter(AdViewHolder holder) {
        this.adHolder = holder;
    }

    @Override
    public final Object handle(ArrayList args, ProviderHolder providerHolder) {
        AdViewHolder holder = this.adHolder;
        Class<RewardedVideoAd> clazz = RewardedVideoAd.class;
        if (holder == null) {
            // throw null raises a NullPointerException, so handling fails whenever no holder was
            // supplied.
            throw null;
        }
        return ((RewardedVideoAd) ArgUtils.getAs(args, 0, clazz)).getRewardedVideoAdListener();
    }
}
