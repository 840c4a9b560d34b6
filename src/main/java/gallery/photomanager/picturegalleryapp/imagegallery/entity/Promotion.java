package gallery.photomanager.picturegalleryapp.imagegallery.entity;

/**
 * A promotion offered through Remote Config: the JSON value of the "promotion" key, read with Gson. Only flag
 * "1" shows it; a larger id than the last one shown clears an earlier "never show".
 */
public class Promotion {
    private String title;
    private String msg;
    private String cta;
    private String flag;
    private int id;

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getCta() {
        return cta;
    }

    public String getFlag() {
        return flag;
    }

    public int getId() {
        return id;
    }
}
