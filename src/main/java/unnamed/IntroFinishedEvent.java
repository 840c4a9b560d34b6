package unnamed;

/** The video intro screen was closed. */
public class IntroFinishedEvent {
}
