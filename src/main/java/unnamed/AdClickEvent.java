package unnamed;

/** Posted when an ad click has been recorded. */
public class AdClickEvent {
}
