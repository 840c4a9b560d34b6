package unnamed;

import java.util.List;

import kotlin.reflect.KClass;

/**
 * Single-method contract that turns a list of objects into one result for a given Kotlin class
 * reference.
 */
public interface ResultConverter {
  Object convert(KClass classReference, List<?> objects);
}
