package app.ads.formats;

import com.google.common.base.CharMatcher;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Cuts at every character the separator matches; empty pieces are kept ("a,,b" gives a, "", b).
 */
public final class SplitterImpl implements SplitterStrategy {
    public final CharMatcher separator;

    public SplitterImpl(CharMatcher separator) {
        this.separator = separator;
    }

    @Override
    public Iterator iterator(StringSplitter splitter, final CharSequence input) {
        return new Iterator<String>() {
            // Start of the next piece; -1 once the last piece was returned.
            private int offset = 0;

            @Override
            public boolean hasNext() {
                return offset != -1;
            }

            @Override
            public String next() {
                if (offset == -1) {
                    throw new NoSuchElementException();
                }
                int start = offset;
                // A separator at start gives an empty piece.
                int end = separator.indexIn(input, start);
                // No more separators: the rest is the last piece, even when empty, so "a," gives a
                // and "" and empty input gives one "".
                if (end == -1) {
                    end = input.length();
                    offset = -1;
                } else {
                    // Steps over the one-character separator.
                    offset = end + 1;
                }
                return input.subSequence(start, end).toString();
            }
        };
    }
}
