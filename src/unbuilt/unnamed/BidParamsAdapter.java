/*
 * Builds a header-bidding ad from an ad request and copies the response's client and then server
 * parameters into its params.
 */
package unnamed;

import com.explorestack.protobuf.adcom.Ad;

import io.bidmachine.protobuf.headerbidding.HeaderBiddingAd;

class BidParamsAdapter extends BaseAd {

    BidParamsAdapter(Ad request, HeaderBiddingAd response) {
        super(request);
        getParams().putAll(response.getClientParamsMap());
        // Server params go in last, so when a key is in both maps the server value wins.
        getParams().putAll(response.getServerParamsMap());
    }

    @Override
    public boolean isHeaderBidding() {
        return true;
    }
}
