package unnamed;

// Resource ids of style attributes
public abstract class StyleIds {
    public static int primaryAttrId = 2130903041;
    public static int secondaryAttrId = 2130903040;
}
