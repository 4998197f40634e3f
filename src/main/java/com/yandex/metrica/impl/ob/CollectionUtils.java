/*
 * Collection helpers reached through the single enum constant COLLECTIONS.
 */
package com.yandex.metrica.impl.ob;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public enum CollectionUtils {
    COLLECTIONS;

    // The size of a collection, or defaultCapacity for any other iterable.
    public int capacityFor(Iterable<?> iterable, int defaultCapacity) {
        // A set of 5 gives 5; a non-Collection iterable, whose size is unknown without walking it,
        // gives defaultCapacity.
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultCapacity;
    }

    public <T> List<T> emptyList() {
        return Collections.emptyList();
    }
}
