/*
 * Reads Amazon ad price points for a requested ad size.
 */
package unnamed;

import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;

import java.util.ArrayList;

public final class PricePointsFetcher implements CallbackHandler {
   public final AdBidder adBidder;

   public PricePointsFetcher(AdBidder adBidder) {
      this.adBidder = adBidder;
   }

   @Override
   public final Object handle(ArrayList arrayList, ProviderHolder adProviderHolder) {
      // Expects the DTBAdResponse at index 0 and the DTBAdSize at index 1; a shorter list throws
      // IndexOutOfBoundsException.
      return ((DTBAdResponse)arrayList.get(0)).getPricePoints((DTBAdSize)arrayList.get(1));
   }
}
