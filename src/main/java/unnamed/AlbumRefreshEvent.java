package unnamed;

/** Posted by the viewers for the album lists. */
public class AlbumRefreshEvent {
}
