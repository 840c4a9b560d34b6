/*
 * Takes a VastScenario from the first argument and returns its media file scenario field.
 */
package unnamed;

import com.smaato.sdk.video.vast.model.VastScenario;

import java.util.ArrayList;

public final class VastMediaFileFetcher implements MergeResolvers {

    public final AdSource adSource;

    public VastMediaFileFetcher(AdSource adSource) {
        this.adSource = adSource;
    }

    @Override
    public final Object resolve(ArrayList args, TransformEngine engine) {
        // An empty list or a first element that is not a VastScenario throws before any field is
        // read.
        VastScenario vastScenario = (VastScenario) args.get(0);
        return vastScenario.vastMediaFileScenario;
    }
}
