/*
 * Enumerates four media states: Image, Playing, Loading and Paused.
 */
package unnamed;

public enum MediaState {
    Image,
    Playing,
    Loading,
    Paused
}
