package unnamed;

/** The column count or layout changed: album grids recompute their columns. */
public class ConfigChangedEvent {
}
