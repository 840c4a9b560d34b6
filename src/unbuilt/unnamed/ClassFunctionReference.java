package unnamed;

public class ClassFunctionReference extends FunctionReferenceBase {

    public ClassFunctionReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, ReceiverConstants.NO_RECEIVER, owner,
                name, signature, flags);
    }

    public ClassFunctionReference(
            int arity, Object receiver, Class owner,
            String name, String signature, int flags
    ) {
        super(arity, receiver, owner, name, signature, flags);
    }

}
