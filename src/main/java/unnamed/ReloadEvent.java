package unnamed;

/** Posted by the viewers for the all-photos list. */
public class ReloadEvent {
}
