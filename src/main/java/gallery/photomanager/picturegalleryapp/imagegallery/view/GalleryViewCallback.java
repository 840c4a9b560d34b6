/*
 * Declares callbacks for gallery readiness, overall selection state with count, and per-position
 * selection changes.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.view;

public interface GalleryViewCallback {
    public void onGalleryReady();

    public void onSelectionChanged(boolean isClear, int selectedCount);

    public void onPhotoSelected(int position, boolean isSelected);
}
