/*
 * Gives a multimap a lazily built map view of its backing map, and bases equality, hash code and
 * string form on that view. The view type matches the backing map: a navigable view for a
 * NavigableMap, a sorted view for a SortedMap, and a plain view otherwise. The view is built on
 * the first asMap call and reused after that.
 */
package app.ads.formats;

import java.util.Collection;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.SortedMap;

public abstract class AbstractMultimapView implements MultimapView {
    public transient Map asMapView;
    public transient Set keySetView;
    public transient Collection valuesView;

    @Override
    public final Map asMap() {
        Map map = this.asMapView;
        if (map == null) {
            // This cast requires the object to be a MultimapImpl at run time; any other subclass
            // fails here with ClassCastException.
            MultimapSource sublistedMultimap = (MultimapImpl) this;
            Map submaps = sublistedMultimap.backingMap;
            // The NavigableMap test must come before the SortedMap test, because every
            // NavigableMap is also a SortedMap and would otherwise get the weaker sorted view.
            if (submaps instanceof NavigableMap) {
                map = new NavigableMapView(sublistedMultimap, (NavigableMap) submaps);
            } else if (submaps instanceof SortedMap) {
                map = new SortedMapView(sublistedMultimap, (SortedMap) submaps);
            } else {
                map = new MapView(sublistedMultimap, submaps);
            }

            this.asMapView = map;
        }

        return map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof MultimapView) {
            MultimapView multimapObj = (MultimapView) obj;
            // Two multimaps are equal when their map views are equal, so the concrete class of
            // either side does not matter.
            return asMap().equals(multimapObj.asMap());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return asMap().hashCode();
    }

    @Override
    public final String toString() {
        return asMap().toString();
    }
}
