/*
 * Lists six constraint anchors: four edges and two centre axes. Each constant carries the string
 * key returned by getKey.
 */
package unnamed;

public enum ConstraintSide implements KeyedItem {
    Left("left"),
    Top("top"),
    Right("right"),
    Bottom("bottom"),
    CenterX("centerX"),
    CenterY("centerY");

    public static final SideLookup INSTANCE = new SideLookup(null);
    private final String key;

    public static final class SideLookup {
        private SideLookup() {
        }

        /**
         * Ignores its marker argument and only delegates to the private constructor, which is how
         * INSTANCE is built with null.
         */
        public SideLookup(ConstructorMarker constructorMarker) {
            this();
        }
    }

    ConstraintSide(String str) {
        this.key = str;
    }

    @Override
    public String getKey() {
        return this.key;
    }
}
