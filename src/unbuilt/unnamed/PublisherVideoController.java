/*
 * Resolves the first argument as a PublisherAdView and returns that view's video controller.
 */
package unnamed;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;

public final class PublisherVideoController implements MergeResolvers {

    public final AdViewHolder adViewHolder;

    public PublisherVideoController(AdViewHolder adViewHolder) {
        this.adViewHolder = adViewHolder;
    }

    @Override
    public final Object resolve(ArrayList args, TransformEngine engine) {
        // ListArguments.get is given the expected class for index 0, and the result is cast before
        // use.
        PublisherAdView adView = (PublisherAdView) ListArguments.get(args, 0, PublisherAdView.class);
        return adView.getVideoController();
    }
}
