/*
 * Handles a callback by returning the extras of a rewarded video ad passed as the first argument.
 */
package unnamed;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;

public final class RewardExtrasGetter implements CallbackHandler {
    public final RewardHolder rewardHolder;

    public RewardExtrasGetter(RewardHolder holder) {
        this.rewardHolder = holder;
    }

    @Override
    public final Object handle(ArrayList args, ProviderHolder provider) {
        RewardHolder holder = this.rewardHolder;
        RewardVideoAD rewardedAd = (RewardVideoAD) args.get(0);
        // Throws NullPointerException if rewardHolder is null, before the ad is read.
        holder.getClass();
        return rewardedAd.getExts();
    }
}
