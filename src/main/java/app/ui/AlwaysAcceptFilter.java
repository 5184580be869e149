/*
 * A DoubleFilter whose onProgress accepts every value; the owner task is ignored.
 */
package app.ui;

import app.audio.codec.DoubleFilter;

public class AlwaysAcceptFilter implements DoubleFilter {
    public AlwaysAcceptFilter(SongCopyTask owner) {
    }

    @Override // DoubleFilter
    public boolean onProgress(double value) {
        return true;
    }
}
