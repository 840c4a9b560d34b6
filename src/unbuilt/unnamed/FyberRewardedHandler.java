/*
 * Callback handler that takes a rewarded-ad listener from its first argument and sets it as the
 * Fyber FairBid rewarded listener. It always returns null.
 */
package unnamed;

import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.ArrayList;

public final class FyberRewardedHandler implements CallbackHandler {
    public final ImpressionHolder rewardedSource;

    public FyberRewardedHandler(ImpressionHolder rewardedSource) {
        this.rewardedSource = rewardedSource;
    }

    @Override
    public final Object handle(ArrayList args, ProviderHolder mInstance) {
        // Needs at least one argument, and the first must be a RewardedListener; otherwise the get
        // or the cast throws.
        RewardedListener listener = (RewardedListener) args.get(0);
        this.rewardedSource.getClass();
        Rewarded.setRewardedListener(listener);
        return null;
    }
}
