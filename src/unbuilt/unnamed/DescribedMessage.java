package unnamed;

public interface DescribedMessage extends MessageOrBuilder2, DescriptorOwner {
    @Override
    Descriptor getDescriptor();
}
