package gallery.photomanager.picturegalleryapp.imagegallery.view;

/**
 * Page events of a {@link ViewPagerLayoutManager}.
 */
public interface PageChangeListener {

    /**
     * The first page has been attached.
     */
    void onInitComplete();

    /**
     * A page left the screen; isNext is true when the scroll went forward (or has not moved yet).
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * The pager came to rest on position.
     */
    void onPageSelected(int position, boolean isBottom);
}
