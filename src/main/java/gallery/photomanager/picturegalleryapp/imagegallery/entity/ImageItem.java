/*
 * Carries one photo or video between the loaders, the adapters and the viewers, including across
 * intents as a Parcelable. The parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so a new field must go at the same position in both. header is not written, so
 * items that cross an intent come back with no section title, while checked is written and keeps
 * the selection state.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ImageItem implements Parcelable, MultiItemEntity {
    public String volume;
    /** The date-section title of the item, shown by the fast scroller's bubble. */
    public String header;
    private String imageId;
    private String imagePath;
    private String name;
    private String description;
    private long size;
    private long dateModified;
    private long dateTaken;
    private long duration;
    private int rotate;
    private int itemType;
    private boolean video;
    private boolean checked;

    public ImageItem() {
    }

    protected ImageItem(Parcel in) {
        volume = in.readString();
        imageId = in.readString();
        imagePath = in.readString();
        name = in.readString();
        description = in.readString();
        size = in.readLong();
        dateModified = in.readLong();
        dateTaken = in.readLong();
        duration = in.readLong();
        rotate = in.readInt();
        itemType = in.readInt();
        // Booleans travel as one byte, 1 for true; any non-zero byte reads back as true.
        video = in.readByte() != 0;
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(volume);
        dest.writeString(imageId);
        dest.writeString(imagePath);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeLong(size);
        dest.writeLong(dateModified);
        dest.writeLong(dateTaken);
        dest.writeLong(duration);
        dest.writeInt(rotate);
        dest.writeInt(itemType);
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this is 0.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild items, such as the lists passed under
     * "extra_album".
     */
    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    /**
     * The view type read by the multi-item adapters.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
