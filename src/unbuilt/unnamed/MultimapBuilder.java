/*
 * Two-stage multimap builder. A static factory fixes how keys are stored: a TreeMap with a
 * comparator, or a hash map sized for expected keys. expectedValuesPerKey then picks ArrayList
 * value lists. build() hands MultimapFactory a new map from createMap and a supplier of new lists.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class MultimapBuilder {

  private MultimapBuilder() {}

  public static MultimapBuilderWithKeys treeKeys(Comparator comparator) {
    // A null comparator fails here, at configuration time, rather than on the first build.
    Assertions3.checkNotNull(comparator);
    return
        new MultimapBuilderWithKeys() {
          @Override
          Map createMap() {
            return new TreeMap<>(comparator);
          }
        };
  }

  public static MultimapBuilderWithKeys treeKeys() {
    // Orders keys by their natural ordering.
    return treeKeys(Ordering.natural());
  }

  public static MultimapBuilderWithKeys hashKeys(final int expectedKeys) {
    // A negative expectedKeys is rejected before any map is created.
    Preconditions2.checkNonnegative(expectedKeys, "expectedKeys");
    return
        new MultimapBuilderWithKeys() {
          @Override
          Map createMap() {
            return MapFactory.newHashMapWithExpectedSize(expectedKeys);
          }
        };
  }

  public static MultimapBuilderWithKeys hashKeys() {
    // Defaults to an expected 8 keys.
    return hashKeys(8);
  }

  public abstract static class MultimapBuilderWithKeys {

    MultimapBuilderWithKeys() {}

    abstract Map createMap();

    public MultimapBuilderWithValues expectedValuesPerKey(final int expectedValuesPerKey) {
      Preconditions2.checkNonnegative(expectedValuesPerKey, "expectedValuesPerKey");
      return new MultimapBuilderWithValues() {
        @Override
        public Multimap build() {
          // createMap runs on every build, so each multimap gets its own map.
          return MultimapFactory.newMultimap(createMap(), new ArrayListSupplier(expectedValuesPerKey));
        }
      };
    }

    public MultimapBuilderWithValues arrayListValues() {
      // Defaults to an expected 2 values per key.
      return expectedValuesPerKey(2);
    }
  }

  private static final class ArrayListSupplier implements Supplier, Serializable {
    private final int expectedValuesPerKey;

    ArrayListSupplier(int expectedValuesPerKey) {
      // The check runs again here, and its returned value is stored.
      this.expectedValuesPerKey = Preconditions2.checkNonnegative(expectedValuesPerKey, "expectedValuesPerKey");
    }

    @Override
    public List get() {
      // Creates a new list for each call, with expectedValuesPerKey as its initial capacity.
      return new ArrayList(expectedValuesPerKey);
    }
  }

  /**
   * Extending MultimapBuilder works only from inside it, because its constructor is private.
   */
  public abstract static class MultimapBuilderWithValues extends MultimapBuilder {
    MultimapBuilderWithValues() {}

    public abstract Multimap build();
  }
}
