/*
 * Base decoder that keeps a stack of tags and sends every primitive read to an abstract
 * decodeTaggedX method together with a tag. The top-level decodeX calls pop the current tag, while
 * the readX calls for a structure element compute their tag with tagOf(descriptor, index) and
 * leave the stack alone. Nested values push a tag first: tagInline pushes one and returns this, so
 * the next decodeX pops it, and decodeWithTag pushes around a block and pops afterwards only if
 * the block did not. Subclasses supply tagOf and the tagged readers.
 */
package unnamed;

import java.util.ArrayList;

public abstract class TaggedDecoder implements Decoder, SerialDecoder {
    private final ArrayList<Object> tagStack = new ArrayList<Object>();
    /**
     * Set by every popTag and cleared at the end of each decodeWithTag, so decodeWithTag can tell
     * whether its block consumed the tag it pushed.
     */
    private boolean tagPopped;

    @Override
    public Decoder decodeInline(Descriptor descriptor) {
        Preconditions3.checkNotNull(descriptor, "descriptor");
        return tagInline(popTag(), descriptor);
    }

    // Pushes the tag, runs the block and pops the tag again unless the block already consumed it
    private Object decodeWithTag(final Object tag, Callback block) {
        pushTag(tag);
        Object r = block.invoke();
        // If the block called decodeInt, that call already popped the tag and set the flag, so no
        // second pop happens; if the block read nothing, this pop keeps the stack balanced.
        if (!tagPopped) popTag();
        // Resetting the flag keeps one call's state from leaking into the next call.
        tagPopped = false;
        return r;
    }

    @Override
    public final boolean decodeBoolean() {
        return decodeTaggedBoolean(popTag());
    }

    @Override
    public final byte decodeByte() {
        return decodeTaggedByte(popTag());
    }

    @Override
    public final short decodeShort() {
        return decodeTaggedShort(popTag());
    }

    @Override
    public final char decodeChar() {
        return decodeTaggedChar(popTag());
    }

    @Override
    public final int decodeInt() {
        return decodeTaggedInt(popTag());
    }

    @Override
    public final long decodeLong() {
        return decodeTaggedLong(popTag());
    }

    @Override
    public final float decodeFloat() {
        return decodeTaggedFloat(popTag());
    }

    @Override
    public final double decodeDouble() {
        return decodeTaggedDouble(popTag());
    }

    @Override
    public final int decodeEnum(Descriptor enumDescription) {
        Preconditions3.checkNotNull(enumDescription, "enumDescriptor");
        return decodeTaggedEnum(popTag(), enumDescription);
    }

    @Override
    public final String decodeString() {
        return decodeTaggedString(popTag());
    }

    @Override
    public final Void decodeNull() {
        return null;
    }

    @Override
    public abstract Object decodeSerializableValue(DescriptorOwner deserializer);

    @Override
    public int readElementCount(Descriptor descriptor) {
        return SerialDecoder.DecoderDefaults.readElementCount(this, descriptor);
    }

    @Override
    public boolean isDecodingComplete() {
        return SerialDecoder.DecoderDefaults.decodeSequenceComplete(this);
    }


    @Override
    public final boolean readBoolean(Descriptor descriptor, int index) {
        Preconditions3.checkNotNull(descriptor, "descriptor");
        return decodeTaggedBoolean(tagOf(descriptor, index));
    }

    @Override
    public final byte readByte(Descriptor descriptor, int index) {
        Preconditions3.checkNotNull(descriptor, "descriptor");
        return decodeTaggedByte(tagOf(descriptor, index));
    }

    @Override
    public final short readShort(Descriptor descriptor, int index) {
        Preconditions3.checkNotNull(descriptor, "descriptor");
        return decodeTaggedShort(tagOf(descriptor, index));
    }

    @Override
    public final char readChar(Descriptor descriptor, int index) {
        Preconditions3.checkNotNull(descriptor, "descriptor");
        return decodeTaggedChar(tagOf(descriptor, index));
    }

    @Override
    public final int readInt(Descriptor descriptor, int index) {
        Preconditions3.checkNotNull(descriptor, "descriptor");
        return decodeTaggedInt(tagOf(descriptor, index));
    }

    @Override
    public final long readLong(Descriptor descriptor, int index) {
        Preconditions3.checkNotNull(descriptor, "descriptor");
        return decodeTaggedLong(tagOf(descriptor, index));
    }

    @Override
    public final float readFloat(Descriptor descriptor, int index) {
        Preconditions3.checkNotNull(descriptor, "descriptor");
        return decodeTaggedFloat(tagOf(descriptor, index));
    }

    @Override
    public final double readDouble(Descriptor descriptor, int index) {
        Preconditions3.checkNotNull(descriptor, "descriptor");
        return decodeTaggedDouble(tagOf(descriptor, index));
    }

    @Override
    public final String readString(Descriptor descriptor, int index) {
        Preconditions3.checkNotNull(descriptor, "descriptor");
        return decodeTaggedString(tagOf(descriptor, index));
    }

    @Override
    public final Decoder readObject(Descriptor descriptor, int index) {
        Preconditions3.checkNotNull(descriptor, "descriptor");
        return tagInline(tagOf(descriptor, index), descriptor.getElementDescriptor(index));
    }

    @Override
    public final Object readNullableSerializableElement(Descriptor descriptor, int index, final DescriptorOwner deserializer, final Object old) {
        Preconditions3.checkNotNull(descriptor, "descriptor");
        Preconditions3.checkNotNull(deserializer, "deserializer");
        // The block runs with the element tag on top of the stack, so both the not-null check and
        // the value read see it.
        return decodeWithTag(tagOf(descriptor, index), () -> {
            // Decode null unless the type is nullable or a not-null mark follows
            if (!deserializer.getDescriptor().isNullable() && !decodeNotNullMark()) {
                return decodeNull();
            }
            return decodeSerializableTagged(deserializer, old);
        });
    }

    @Override
    public final Object readSerializableElement(Descriptor descriptor, int index, final DescriptorOwner deserializer, final Object old) {
        Preconditions3.checkNotNull(descriptor, "descriptor");
        Preconditions3.checkNotNull(deserializer, "deserializer");
        return decodeWithTag(tagOf(descriptor, index), () -> decodeSerializableTagged(deserializer, old));
    }

    /**
     * The old value is not used here; the value is decoded afresh through decodeSerializableValue.
     */
    protected Object decodeSerializableTagged(DescriptorOwner deserializer, Object old) {
        Preconditions3.checkNotNull(deserializer, "deserializer");
        return decodeSerializableValue(deserializer);
    }


    /**
     * Gives the tag that the readX methods and decodeWithTag pass on for element index of descr.
     */
    protected abstract Object tagOf(Descriptor descr, int index);

    protected abstract boolean decodeTaggedBoolean(Object tag);

    protected abstract byte decodeTaggedByte(Object tag);

    protected abstract char decodeTaggedChar(Object tag);

    protected abstract double decodeTaggedDouble(Object tag);

    protected abstract int decodeTaggedEnum(Object tag, Descriptor enumDescription);

    protected abstract float decodeTaggedFloat(Object tag);

    protected abstract int decodeTaggedInt(Object tag);

    protected abstract long decodeTaggedLong(Object tag);

    protected abstract short decodeTaggedShort(Object tag);

    protected abstract String decodeTaggedString(Object tag);

    protected final void pushTag(Object tag) {
        tagStack.add(tag);
    }

    protected final Object popTag() {
        // Takes the last element, which is the most recently pushed tag.
        Object tag = tagStack.remove(CollectionUtils2.lastIndex(tagStack));
        tagPopped = true;
        return tag;
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter the stack itself.
     */
    public final ArrayList<Object> getTagStack() {
        return tagStack;
    }

    /**
     * Reads the top tag without removing it and without setting tagPopped.
     */
    protected final Object peekTag() {
        return CollectionUtils2.last(tagStack);
    }

    /**
     * The default only pushes the tag and returns this decoder, so the inline descriptor does
     * nothing beyond the null check.
     */
    protected Decoder tagInline(Object tag, Descriptor inlineDescription) {
        Preconditions3.checkNotNull(inlineDescription, "inlineDescriptor");
        pushTag(tag);
        return this;
    }
}
