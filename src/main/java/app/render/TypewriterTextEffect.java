/*
 * Reveals the text one character at a time, in layout order. Two paths set visibleCount: onFrame
 * derives it from a frame number, while startAnimator posts a TypeTicker that adds one character
 * every interval milliseconds and reposts itself until stopAnimator removes it and shows every
 * character. measure must run before either path, because it sets totalChars and interval. draw
 * then paints only the first visibleCount characters, advancing x by the widths in charWidths.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.text.Layout;

public class TypewriterTextEffect extends TextEffect {

    public int      visibleCount;
    public int      totalChars;
    public int      interval;
    public Handler  typeHandler;
    public Runnable ticker = new TypeTicker();

    @Override
    public void init() {
        typeHandler = new Handler();
        text     = "Type";
        view.setText(text);
        refresh();

        setFontSize(30);
        setTextColor(Color.BLACK);
        setFontAsset("Abril Fatface.ttf");
    }

    public TypewriterTextEffect(int loopDelay, int duration, int startDelay) {
        super(loopDelay);
        this.duration   = duration;
        this.startDelay = startDelay;
    }

    @Override
    public void measure() {
        visibleCount = 0;
        totalChars   = view.getText().length();
        // Integer division: a duration of 1000 over 4 characters gives 250 ms per character.
        interval     = (duration / totalChars);
        view.invalidate();
    }

    @Override
    public void onFrame(int frame) {
        if (frame == 0) {
            visibleCount = 0;
            view.invalidate();
        }
        int f = frame - startDelay;
        if (f >= 0) {
            // Linear mapping, e.g. with totalChars 4 and duration 1000, frame startDelay + 500
            // gives (500 * 4) / 1000 = 2 visible characters.
            visibleCount = (f * totalChars) / duration;
            view.invalidate();
        }

    }

    @Override
    public void draw(Canvas c) {

        Layout l  = view.getLayout();
        int    ii = 0;
        for (int i = 0; i < l.getLineCount(); i++) {
            int   l0  = l.getLineStart(i);
            int   l1  = l.getLineEnd(i);
            float x   = l.getLineLeft(i);
            float y   = l.getLineBaseline(i);
            String sub = text.subSequence(l0, l1).toString();
            for (int pos = 0; pos < sub.length(); ii++, pos++) {
                // ii counts characters across all lines, so drawing stops at the first character
                // past visibleCount, even mid-line.
                if (ii > visibleCount - 1) return;
                c.drawText(String.valueOf(sub.charAt(pos)), x, y, paint5);
                x += charWidths[ii];
            }
        }
    }

    @Override
    public void startAnimator() {
        // The first tick comes one interval after startDelay, so the first character appears then
        // rather than at startDelay.
        typeHandler.postDelayed(ticker, startDelay + interval);
    }

    @Override
    public void stopAnimator() {
        typeHandler.removeCallbacks(ticker);
        visibleCount = totalChars;
        view.invalidate();
    }

    @Override
    public TextEffect copy() {
        return new TypewriterTextEffect(loopDelay, duration, startDelay);
    }


    public class TypeTicker implements Runnable {
        @Override
        public void run() {
            visibleCount++;
            view.invalidate();
            // The ticker reposts itself unconditionally and keeps running until stopAnimator
            // removes it.
            typeHandler.postDelayed(ticker, interval);
        }
    }

}
