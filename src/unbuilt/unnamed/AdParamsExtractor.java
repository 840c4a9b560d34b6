/*
 * Callback handler that returns the ad params of the video controller passed as its first
 * argument.
 */
package unnamed;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.VideoAdController;

public final class AdParamsExtractor implements CallbackHandler {

    public final VideoControllerHolder controllerHolder;

    public AdParamsExtractor(VideoControllerHolder controllerHolder) {
        this.controllerHolder = controllerHolder;
    }

    @Override
    public final Object handle(ArrayList args, ProviderHolder holder) {
        // The list must be non-empty and its first element a VideoAdController. Otherwise get or
        // the cast throws.
        VideoAdController controller = (VideoAdController) args.get(0);
        return controller.getAdParams();
    }
}
