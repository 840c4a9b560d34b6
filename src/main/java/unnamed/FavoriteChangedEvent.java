package unnamed;

import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;

/** A viewer changed the favourite state of the item at position. */
public class FavoriteChangedEvent {
    public final ImageItem item;
    public final int position;

    public FavoriteChangedEvent(ImageItem item, int position) {
        this.item = item;
        this.position = position;
    }
}
