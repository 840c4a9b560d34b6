/*
 * Decoder that accepts every ByteBufferSource and builds its result from the source's stream with
 * the shared ResourcePool. The Object overloads cast and delegate, and the size and options
 * arguments are not read.
 */
package unnamed;

public final class StreamDecoder implements SourceDecoder {
    private final ResourcePool pool;

    public StreamDecoder(ResourcePool pool) {
        this.pool = pool;
    }

    public boolean canDecode(ByteBufferSource source, DecodeOptions options) {
        return true;
    }

    public DecodeResult decodeStream(ByteBufferSource source, int i, int i2, DecodeOptions options) {
        return ResourceFactory.create(source.getStream(), this.pool);
    }
    @Override
    public DecodeResult decode(Object obj, int i, int i2, DecodeOptions options) {
        // An argument that is not a ByteBufferSource throws ClassCastException here.
        return decodeStream(
                (ByteBufferSource) obj, i, i2, options);
    }

    @Override
    public boolean canDecode(Object obj, DecodeOptions options) {
        return canDecode(
                (ByteBufferSource) obj, options);
    }
}
