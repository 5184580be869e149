package app.ui;

import app.media.filter.DoubleFilter;

/**
 * Filter that accepts every value, including NaN.
 */
public class AlwaysAcceptFilter implements DoubleFilter {
    public AlwaysAcceptFilter(FilterOwner owner) {
    }

    @Override // DoubleFilter
    public boolean accept(double value) {
        return true;
    }
}
