/*
 * Holds one XML string and rejects null at construction.
 */
package unnamed;

public final class XmlPayload implements XmlSerializable {

    private final String xmlContent;

    public XmlPayload(String xml) {
        KotlinIntrinsics.checkNotNullParameter(xml, "xml");
        xmlContent = xml;
    }

}
