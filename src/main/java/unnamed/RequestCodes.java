package unnamed;

/**
 * The request codes the screens start their activities and consent screens with, one field each, under the names
 * their readers use. None is 0, 1 (BaseActivity's SD-card grant) or 203/204 (the cropper).
 */
public final class RequestCodes {
    /** MediaStore write request before renaming an item. */
    public static final int REQUEST_RENAME_IMAGE = 2001;
    /** MediaStore write request before moving an item by its relative path. */
    public static final int REQUEST_MOVE_IMAGE = 2002;
    /** MediaStore write request before copying an item and deleting the original. */
    public static final int REQUEST_COPY_DELETE_IMAGE = 2003;
    /** MediaStore write request before deleting an item. */
    public static final int REQUEST_DELETE_IMAGE = 2004;
    /** The document-tree picker for a destination folder's volume. */
    public static final int REQUEST_OPEN_DOCUMENT_TREE = 2005;

    private RequestCodes() {
    }
}
