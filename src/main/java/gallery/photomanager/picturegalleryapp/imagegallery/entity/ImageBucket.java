/*
 * One album: its items in bucketList plus its name, id and folder. AlbumDetailActivity matches
 * buckets by id or name and takes folderPath and bucketList from the match; itemType is the
 * multi-item adapter's view type.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class ImageBucket implements MultiItemEntity {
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
