package gallery.photomanager.picturegalleryapp.imagegallery.entity;

import java.util.ArrayList;

public class ImageBucket {
    public ArrayList<ImageItem> bucketList = new ArrayList<>();
    public String bucketName;
    public String bucketId;
    public String folderPath;
    public String relativeFolderPath;
    public String volume;
    public int count;
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
