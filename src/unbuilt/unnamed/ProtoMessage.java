/*
 * Marker interface adding nothing to the protobuf MessageOrBuilder contract.
 */
package unnamed;

import com.explorestack.protobuf.MessageOrBuilder;

public interface ProtoMessage extends MessageOrBuilder {
}
