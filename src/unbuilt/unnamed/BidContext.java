/*
 * Read access to a bid's payload and its request, response and extras.
 */
package unnamed;

public interface BidContext {

    Object getPayload();

    BidPayload getRequest();

    BidPayload getResponse();

    BidPayload getExtras();
}
