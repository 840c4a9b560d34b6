package unnamed;

/**
 * Resource ids held in non-final statics, so any code may reassign them.
 */
public abstract class AttributeIds {
    public static int attrId0 = 0x7f010014;
    public static int attrId1 = 0x7f010013;
    public static int attrId2 = 0x7f010012;
    public static int attrId3 = 0x7f010011;
    public static int attrId4 = 0x7f010010;
    public static int attrId5 = 0x7f01000f;
    public static int attrId6 = 0x7f01000e;
    public static int attrId7 = 0x7f01000d;
}
