package app.ads.formats;

/**
 * A key put twice into an ImmutableMapBuilder, with both values; build() throws its exception.
 */
public final class ThrowableHolder {
    public final Object key;
    public final Object value1;
    public final Object value2;

    public ThrowableHolder(Object key, Object value1, Object value2) {
        this.key = key;
        this.value1 = value1;
        this.value2 = value2;
    }

    public final IllegalArgumentException asException() {
        // Example: key a put with 1, then 2, gives "Multiple entries with same key: a=1 and a=2".
        return new IllegalArgumentException("Multiple entries with same key: " + key + "=" + value1 + " and " + key + "=" + value2);
    }
}
