package app.ads.formats;

import java.util.Iterator;

/**
 * How a StringSplitter cuts its input: an iterator over the pieces.
 */
public interface SplitterStrategy {

    /**
     * Each call returns a new iterator; LazySplitIterable calls this for every iteration.
     */
    Iterator iterator(StringSplitter splitter, CharSequence input);
}
