/*
 * Full-screen ad request parameters whose placement check hands the placement to
 * PlacementValidator and returns its AdError2 result.
 */
package unnamed;

import com.explorestack.protobuf.adcom.Placement;

import io.bidmachine.AdPlacementConfig;
import io.bidmachine.FullScreenAdRequestParameters;

public final class BidMachineFullScreenParams extends FullScreenAdRequestParameters {

    public BidMachineFullScreenParams(AdPlacementConfig adPlacementConfig) {
        super(adPlacementConfig);
        // The null check runs after super, so a null config reaches the superclass constructor
        // before it is rejected here.
        Preconditions3.checkNotNullParameter(adPlacementConfig, "adPlacementConfig");
    }

    @Override
    public AdError2 checkPlacement(Placement placement) {
        Preconditions3.checkNotNullParameter(placement, "placement");
        return PlacementValidator.toAdError(placement);
    }
}
