/*
 * Splits character sequences with a strategy that yields the pieces from an iterator. splitLazily
 * returns an Iterable that does the splitting later, while splitToList splits at once into an
 * unmodifiable list.
 */
package app.ads.formats;

import com.google.common.base.CharMatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class StringSplitter {

    public final SplitterStrategy strategy;

    public StringSplitter(SplitterStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * Builds a splitter whose strategy breaks the input at characters matched by the given
     * CharMatcher.
     */
    public static StringSplitter withSplitter(CharMatcher splitter) {
        return new StringSplitter(new SplitterImpl(splitter));
    }

    public final Iterable splitLazily(CharSequence input) {
        // Null input fails at once, not later when the result is first iterated.
        Objects.requireNonNull(input);

        return new LazySplitIterable(this, input);
    }

    public final List splitToList(CharSequence input) {
        Objects.requireNonNull(input);
        Iterator iterator = this.strategy.iterator(this, input);

        ArrayList list = new ArrayList();
        while (iterator.hasNext()) {
            // The strategy's iterator must yield Strings, or this cast throws.
            list.add((String) iterator.next());
        }

        // The result cannot be modified; calling add on it throws UnsupportedOperationException.
        return Collections.unmodifiableList(list);
    }
}
