/*
 * Contract for producing a result from a compute function and a suspend callback.
 */
package unnamed;

public interface Resolver {

    Object resolve(ComputeFunction invoker, SuspendCallback continuable);
}
