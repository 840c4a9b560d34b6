/*
 * Converts a list into a single result of any type, chosen by the implementation.
 */
package unnamed;

import java.util.List;

public interface ListTransformer {

    Object transform(List input);
}
