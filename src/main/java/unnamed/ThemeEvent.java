package unnamed;

/** The theme changed: the main screen recreates itself. */
public class ThemeEvent {
}
