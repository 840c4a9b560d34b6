// TEMP placeholder on the integration branch only: promotions (branch w3premium) replace it.
package gallery.photomanager.picturegalleryapp.imagegallery.entity;

public class Promotion {
    public String title;
    public String msg;
    public String cta;
    public String flag;
    public int id;
}
