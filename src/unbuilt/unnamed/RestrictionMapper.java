/*
 * Stateless singleton that maps a protobuf RestrictionMode to an SdkRestrictionMode through
 * RestrictionModeConverter.
 */
package unnamed;

import io.bidmachine.protobuf.sdk.RestrictionMode;

public final class RestrictionMapper {
    public static final RestrictionMapper INSTANCE = new RestrictionMapper();

    private RestrictionMapper() {
    }

    public static final SdkRestrictionMode convertRestrictionMode(RestrictionMode protoMode) {
        // A null input returns null without calling the converter.
        return protoMode == null ? null : RestrictionModeConverter.toSdkMode(protoMode);
    }
}
