package app.ads.formats;

import java.util.Iterator;

/**
 * The pieces of input, cut anew by the splitter each time it is iterated.
 */
public final class LazySplitIterable implements Iterable {
    public final StringSplitter splitter;
    public final CharSequence input;

    public LazySplitIterable(StringSplitter splitter, CharSequence input) {
        this.splitter = splitter;
        this.input = input;
    }

    @Override
    public Iterator iterator() {
        // Each call cuts again from the start of input, so the iterable can be walked more than
        // once.
        return splitter.strategy.iterator(splitter, input);
    }
}
