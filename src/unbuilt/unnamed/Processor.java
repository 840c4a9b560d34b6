/*
 * Extends ProcessorBase with one method that takes an input and a Continuation and returns an
 * Object.
 */
package unnamed;

public interface Processor extends ProcessorBase {
  Object process(Object in, Continuation cont);
}
