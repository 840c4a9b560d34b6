package unnamed;

import java.util.List;

public interface ResultConverter {
  Object convert(ClassReference classReference, List<?> objects);
}
