/*
 * Handles a callback by returning the ad zip of the first campaign in the given list.
 */
package unnamed;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;

public final class AdZipFetcher implements CallbackHandler {
    public final AdSource source;

    public AdZipFetcher(AdSource source) {
        this.source = source;
    }

    @Override
    public final Object handle(ArrayList arrayList, ProviderHolder providerHolder) {
        // The list must be non-empty and hold a CampaignEx first, or this line throws.
        CampaignEx campaign = (CampaignEx) arrayList.get(0);
        // Throws NullPointerException if source is null.
        this.source.getClass();
        return campaign.getAdZip();
    }
}
