package gallery.photomanager.picturegalleryapp.imagegallery.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/** A row of the all-photos list: a date header, or one photo or video. */
public class ImageItemSection extends SectionEntity<ImageItem> {
    public ImageItemSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ImageItemSection(ImageItem item) {
        super(item);
    }
}
