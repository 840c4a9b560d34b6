/*
 * Holds a bundle type, an unmodifiable list of items, headers and a tag, and is built through
 * Builder, which gathers items in call order and copies them when build runs. toBytes passes the
 * whole bundle to BundleSerializer.serialize to get its bytes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable set of {@link BundleItem}s with a type, headers and a tag, created through {@link Builder}.
 */
public final class Bundle2 {

    /**
     * Built during class initialisation with the builder defaults: null type, null headers, no
     * items and an empty tag.
     */
    private static final Bundle2 EMPTY = Bundle2.builder().build();

    private final BundleType type;
    private final List<BundleItem> items;
    private final BundleHeaders headers;
    private final String tag;

    /**
     * Stores the list as passed, without copying it; build passes an unmodifiable copy.
     */
    Bundle2(BundleType type, List<BundleItem> items, BundleHeaders headers, String tag) {
        this.type = type;
        this.items = items;
        this.headers = headers;
        this.tag = tag;
    }

    public static Builder builder() {
        return new Builder();
    }

    public byte[] toBytes() {
        return BundleSerializer.serialize(this);
    }

    public BundleType getType() {
        return type;
    }

    /**
     * For a bundle made by build, calling add or remove on this list throws
     * UnsupportedOperationException.
     */
    public List<BundleItem> getItems() {
        return items;
    }

    public BundleHeaders getHeaders() {
        return headers;
    }

    public String getTag() {
        return tag;
    }

    public static final class Builder {
        /**
         * Type and headers stay null unless set; tag starts as the empty string.
         */
        private BundleType type = null;
        private List<BundleItem> items = new ArrayList<>();
        private BundleHeaders headers = null;
        private String tag = "";

        Builder() {}

        public Builder type(BundleType type) {
            this.type = type;
            return this;
        }

        public Builder headers(BundleHeaders headers) {
            this.headers = headers;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Bundle2 build() {
            // Copies the items, so items added later through the same builder do not appear
            // in bundles already built.
            return new Bundle2(type, Collections.unmodifiableList(new ArrayList<>(items)), headers, tag);
        }

        /**
         * Appends in call order; because ArrayList accepts them, duplicates and null items are
         * kept.
         */
        public Builder item(BundleItem item) {
            items.add(item);
            return this;
        }
    }
}
