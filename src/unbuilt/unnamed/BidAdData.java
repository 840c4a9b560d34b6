/*
 * Read contract for bid ad data: title, description, label, privacy sheet and markup, plus
 * AdAttributes.
 */
package unnamed;

import io.bidmachine.LabelData;
import io.bidmachine.PrivacySheetData;

public interface BidAdData extends AdAttributes {

    String getTitle();

    String getDescription();

    LabelData getLabelData();

    PrivacySheetData getPrivacySheetData();

    AdMarkup getAdMarkup();

}
