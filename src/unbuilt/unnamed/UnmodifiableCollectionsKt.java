package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public abstract class UnmodifiableCollectionsKt {
    public static final Map unmodifiableMap (Map map) {
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(map, "map");
        // This is a read-only view: later changes to map still show through it, and its mutators
        // throw UnsupportedOperationException.
        Map map1 = Collections.unmodifiableMap(map);
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(map1, "unmodifiableMap(map)");
        return map1;
    }

    public static final Set unmodifiableSet (Set set) {
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(set, "set");
        Set set1 = Collections.unmodifiableSet(kk.Yyyyyyyyyyyyyyyyyyyyyvv(set));
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(set1, "unmodifiableSet(set.toSet())");
        return set1;
    }
}
