/*
 * XML element wrapper read from the parser by XmlElement, declaring "apiFramework" as its single
 * required attribute and reporting that it carries content.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ApiFrameworkTag extends XmlElement {

    private static final String[] requiredAttributes = new String[] {
            "apiFramework"
    };

    ApiFrameworkTag(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        super(xmlPullParser);
    }

    @Override
    public String[] getRequiredAttributes() {
        return requiredAttributes;
    }

    @Override
    public boolean hasContent() {
        return true;
    }
}
