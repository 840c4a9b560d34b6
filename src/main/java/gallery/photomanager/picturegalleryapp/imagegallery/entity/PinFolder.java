/*
 * A folder path stored as a row under a nullable Long key; PinFolderDao treats a null id as a row
 * not yet inserted and fills it in after insert.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.entity;

public class PinFolder {
    private Long id;
    private String path;

    public PinFolder() {
    }

    public PinFolder(Long id, String path) {
        this.id = id;
        this.path = path;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
