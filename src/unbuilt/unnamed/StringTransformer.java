/*
 * Declares a transformer that maps one string to another string.
 */
package unnamed;

public interface StringTransformer extends Transformer {
    String transform(String value);
}
