package app.ads.formats;

import java.util.AbstractMap;

/**
 * A map that cannot be changed once built (put and remove throw).
 */
public abstract class ResultMap extends AbstractMap<Object, Object> {
}
