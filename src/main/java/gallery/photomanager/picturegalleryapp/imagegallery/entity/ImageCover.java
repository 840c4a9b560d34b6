/*
 * Record of a cover image for an album, with its folder path, image path and album id, that
 * ImageCoverDao stores in IMAGE_COVER, one field per column.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.entity;

public class ImageCover {
    /**
     * Null until the row is inserted; the DAO then sets it to the rowid SQLite assigned.
     */
    private Long id;
    private String folderPath;
    private String imagePath;
    private String albumId;

    public ImageCover() {
    }

    public ImageCover(Long id, String folderPath, String imagePath, String albumId) {
        this.id = id;
        this.folderPath = folderPath;
        this.imagePath = imagePath;
        this.albumId = albumId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }
}
