/*
 * Holds the name, package, size text, description and icon of one app on the more-apps screen;
 * downloadSize and iconUrl have getters only here, and the icon can also be given as an int id.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.entity;

/** An app shown on the "more apps" screen. */
public class AppRecommend {
    private String appName;
    private String packageName;
    private String downloadSize;
    private String description;
    private String iconUrl;
    private int iconId;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadSize() {
        return downloadSize;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
