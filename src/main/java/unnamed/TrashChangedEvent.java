package unnamed;

/** Files went into or out of the recycle bin. */
public class TrashChangedEvent {
}
