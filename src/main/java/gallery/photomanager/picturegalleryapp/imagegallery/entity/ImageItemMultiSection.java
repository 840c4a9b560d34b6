package gallery.photomanager.picturegalleryapp.imagegallery.entity;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

/** A row of an album's list: a date header, or one item laid out by the item's type (grid, list, staggered). */
public class ImageItemMultiSection extends SectionMultiEntity<ImageItem> {
    public ImageItemMultiSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ImageItemMultiSection(ImageItem item) {
        super(item);
    }

    @Override
    public int getItemType() {
        return t == null ? 0 : t.getItemType();
    }
}
