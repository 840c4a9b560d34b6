package unnamed;

/** The user asked for the premium purchase. */
public class PremiumRequestEvent {
}
