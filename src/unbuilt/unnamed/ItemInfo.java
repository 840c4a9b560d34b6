/*
 * Immutable holder of an item's name, type, subtype, description, settings, title, URL, summary
 * and integer code. All fields are set once in the constructor without checks, so any reference
 * field may be null.
 */
package unnamed;

class ItemInfo {

    public final String name;
    public final String type;
    public final String subtype;
    public final String description;
    /**
     * The reference is stored as given, so changes to that Settings object show through here.
     */
    public final Settings settings;
    public final String title;
    public final String url;
    public final String summary;
    public final int code;

    public ItemInfo(
            String name,
            String type,
            String subtype,
            String description,
            Settings settings,
            String title,
            String url,
            String summary,
            int code) {
        this.name = name;
        this.type = type;
        this.subtype = subtype;
        this.description = description;
        this.settings = settings;
        this.title = title;
        this.url = url;
        this.summary = summary;
        this.code = code;
    }
}
