/*
 * Keeps an ad's creative markup under the "creativeAdm" key of the shared extras map, and counts
 * it as present only when it is non-empty text.
 */
package unnamed;

import com.explorestack.protobuf.adcom.Ad;

public abstract class AdmBaseAd extends BaseAd {
    public AdmBaseAd(Ad ad) {
        super(ad);
    }

    @Override
    public boolean hasCreativeAdm() {
        Object obj = getExtras().get("creativeAdm");
        return (obj instanceof CharSequence) && ((CharSequence) obj).length() > 0;
    }

    public final void setCreativeAdm(String str) {
        // Null or empty input removes the key, so hasCreativeAdm then returns false.
        if (str == null || str.length() == 0) {
            getExtras().remove("creativeAdm");
        } else {
            getExtras().put("creativeAdm", str);
        }
    }
}
