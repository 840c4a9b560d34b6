/*
 * Kotlin function references that carry an arity, an owner class, a name, a signature and flags,
 * either unbound or bound to a receiver object.
 */
package unnamed;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.FunctionReference;

public class ClassFunctionReference extends FunctionReference {

    /**
     * The unbound form passes CallableReference.NO_RECEIVER as the receiver.
     */
    public ClassFunctionReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, CallableReference.NO_RECEIVER, owner,
                name, signature, flags);
    }

    public ClassFunctionReference(
            int arity, Object receiver, Class owner,
            String name, String signature, int flags
    ) {
        super(arity, receiver, owner, name, signature, flags);
    }

}
