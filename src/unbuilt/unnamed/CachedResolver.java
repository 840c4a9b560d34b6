/*
 * Memoizes the results of a compute function in two levels of concurrent maps. The first level is
 * keyed by the Java class behind the ClassReference, and the second by the ordered list of wrapped
 * type arguments. Successes and thrown failures are both stored as ResultBox values, so later
 * calls with the same key reuse the stored outcome without calling compute again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

final class CachedResolver implements ResultConverter {

	private final ComputeFunction computeFunction;

	// Maps each class to the cache holding its results
	private final ConcurrentHashMap cache;

	public CachedResolver(
		ComputeFunction compute) {
		Preconditions3.checkNotNullParameter(compute, "compute");
		computeFunction = compute;
		cache = new ConcurrentHashMap();
	}

	@Override
	public Object convert(ClassReference aClass, List list) {
		Object lookupResult;

		Preconditions3.checkNotNullParameter(aClass, "key");
		Preconditions3.checkNotNullParameter(list, "types");
		ConcurrentHashMap map = cache;
		Class clazzKey =  ClassLookup.classOf(aClass);
		// A get followed by putIfAbsent: when two threads race, both may build a TypeCache, but
		// only the one that putIfAbsent stored is used.
		lookupResult = map.get(clazzKey);
		if (lookupResult == null) {
			lookupResult = new TypeCache();
			Object putIfAbsentResult = map.putIfAbsent(clazzKey, lookupResult);
			if (putIfAbsentResult != null) {
				lookupResult = putIfAbsentResult;
			}
		}

		TypeCache typeCache = (TypeCache) lookupResult;
		Iterable iterable = list;
		// The original list is wrapped element by element in order, so the same arguments in a
		// different order form a different key.
		Collection collection = new ArrayList<TypeArgumentWrapper>(IterableSizes.collectionSizeOrDefault(iterable, 10));

		for (Object item : iterable) {
			TypeArgumentWrapper wrapper = new TypeArgumentWrapper((TypeArgument) item);
			collection.add(wrapper);
		}

		ConcurrentHashMap typeMap = TypeCache.getMap(typeCache);
		// ArrayList equality compares elements pairwise in order, so a lookup hits only when every
		// TypeArgumentWrapper equals its counterpart.
		Object valueResult = typeMap.get(collection);
		if (valueResult == null) {
			Object createdBox;
			try {
				ResultBox.Companion companion = ResultBox.Companion;
				createdBox = ResultBox.of((DescribedMessage) this.computeFunction.invoke(aClass, list));
			} catch (Throwable e) {
				ResultBox.Companion companion = ResultBox.Companion;
				createdBox = ResultBox.of(ErrorUtils.createFailure(e));
			}

			ResultBox boxed = ResultBox.box(createdBox);
			// Concurrent misses may each run compute, but the first value stored wins and later
			// callers all get that one.
			Object putIfAbsentResult = typeMap.putIfAbsent(collection, boxed);
			valueResult = putIfAbsentResult != null ? putIfAbsentResult : boxed;
		}

		Preconditions3.checkNotNullExpressionValue(valueResult, "getOrPut(...)");
		return ((ResultBox) valueResult).getValue();
	}
}
