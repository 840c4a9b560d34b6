/*
 * Implements CallbackHandler by returning the click URL of the first campaign in the given list;
 * the result depends only on that first element.
 */
package unnamed;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.ArrayList;

public final class ClickUrlResolver implements CallbackHandler {
    public final CampaignHolder owner;

    public ClickUrlResolver(CampaignHolder campaignHolder) {
        this.owner = campaignHolder;
    }

    @Override
    public final Object handle(ArrayList campaigns, ProviderHolder providerHolder) {
        // An empty list throws IndexOutOfBoundsException, and a first element that is not a
        // CampaignEx throws ClassCastException.
        CampaignEx campaign = (CampaignEx) campaigns.get(0);
        return campaign.getClickURL();
    }
}
