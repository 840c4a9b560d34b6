/*
 * Combines the serialization and deserialization strategies into one type that exposes a single
 * shared descriptor.
 */
package unnamed;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface DescribedMessage extends SerializationStrategy, DeserializationStrategy {
    @Override
    SerialDescriptor getDescriptor();
}
