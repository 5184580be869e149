package app.ads.formats;

/**
 * Growth rule for array-backed builders.
 */
public final class CollectionSizing {

    /**
     * Grows by half plus one, or to the next power of two when that is still short of minCapacity.
     */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        // A negative minimum means the wanted size overflowed int.
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        // Example: a capacity of 10 grows to 16.
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            // Example: old 4, minimum 20: 7 is short, so highestOneBit(19) << 1 = 32.
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        // The shift can overflow to a negative value; clamp it to MAX_VALUE.
        if (newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
        }
        return newCapacity;
    }
}
