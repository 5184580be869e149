package app.ads.formats;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The map an ImmutableMapBuilder builds, in the order the pairs were put.
 */
public final class ArrayResultMap extends ResultMap {
    private final Map<Object, Object> map;

    private ArrayResultMap(Map<Object, Object> map) {
        this.map = map;
    }

    /**
     * Takes the first size pairs of slots (key at 2i, value at 2i+1). A key put twice is recorded
     * on the builder, which then throws.
     */
    public static ArrayResultMap create(int size, Object[] slots, ImmutableMapBuilder builder) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            Object key = slots[2 * i];
            Object value = slots[2 * i + 1];
            // LinkedHashMap keeps a repeated key at its first position and takes the later value.
            Object old = map.put(key, value);
            // Only the first repeated key is kept on the builder; later ones are not recorded.
            if (old != null && builder.slotsOwner == null) {
                builder.slotsOwner = new ThrowableHolder(key, old, value);
            }
        }
        // Wrapped so that neither the map nor its entry set can be changed afterwards.
        return new ArrayResultMap(Collections.unmodifiableMap(map));
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return map.entrySet();
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }
}
