/*
 * Static helpers that return read-only views of a map or a set, rejecting null arguments through
 * Kotlin's intrinsic checks before wrapping.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class UnmodifiableCollectionsKt {
    public static final Map unmodifiableMap (Map map) {
        Intrinsics.checkNotNullParameter(map, "map");
        // The map is wrapped, not copied, so later changes to the argument remain visible through
        // the returned view.
        Map map1 = Collections.unmodifiableMap(map);
        Intrinsics.checkNotNullExpressionValue(map1, "unmodifiableMap(map)");
        return map1;
    }

    public static final Set unmodifiableSet (Set set) {
        Intrinsics.checkNotNullParameter(set, "set");
        // The set is copied by toSet before wrapping, so unlike the map helper the result does not
        // follow later changes to the argument.
        Set set1 = Collections.unmodifiableSet(CollectionsKt.toSet(set));
        Intrinsics.checkNotNullExpressionValue(set1, "unmodifiableSet(set.toSet())");
        return set1;
    }
}
