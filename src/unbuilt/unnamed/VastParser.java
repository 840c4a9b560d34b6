/*
 * Parses a VAST XML element from a pull parser positioned on its start tag, collecting each Ad
 * child as a VastAd and skipping any other child element.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VastParser extends VastElementBase {
    private static final String[] attributeNames = { "version" };

    private final List ads = new ArrayList();

    VastParser(XmlPullParser parser) throws IOException, XmlPullParserException {
        super(parser);
        parser.require(XmlPullParser.START_TAG, null, "VAST");
        while (parser.next() != XmlPullParser.END_TAG) {
            // Only start tags are acted on; text and other events between children are passed
            // over.
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (isNamed(parser.getName(), "Ad")) {
                ads.add(new VastAd(parser));
            } else {
                skip(parser);
            }
        }
        // Confirms that the loop stopped on the closing VAST tag.
        parser.require(XmlPullParser.END_TAG, null, "VAST");
    }

    @Override
    public String[] getAttributeNames() {
        return attributeNames;
    }

    public boolean hasAds() {
        return !ads.isEmpty();
    }

    public List getAds() {
        return ads;
    }
}
