package unnamed;

/** The image editor's tools, as ToolAdapter lists them and reports a click. */
public enum ToolType {
    BRUSH,
    TEXT,
    ERASER,
    FILTER,
    EMOJI
}
