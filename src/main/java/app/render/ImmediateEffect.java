/*
 * Typewriter text effect: it draws the sample text character by character until visibleCount
 * characters are shown. onFrame sets the count from a frame time, while startAnimator posts a
 * runnable that raises it every charDelay. measure must run after the text is set, since both
 * paths rely on the textLength and charDelay it computes.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.text.Layout;

public class ImmediateEffect extends TextEffect {

    public int textLength;
    public int charDelay;
    public Handler handler3;
    public Runnable revealRunnable = new RevealRunner();
    public int visibleCount;

    public ImmediateEffect(int loopTime, int duration, int startTime) {
        super(loopTime);
        this.duration = duration;
        this.startDelay = startTime;
    }

    public class RevealRunner implements Runnable {
        @Override
        public void run() {
            visibleCount++;
            view.invalidate();
            // Reposts itself without limit until stopAnimator removes it. Counts past the text
            // length just show all of it in draw.
            handler3.postDelayed(revealRunnable, charDelay);
        }
    }

    @Override
    public void init() {
        // No-argument Handler binds to the calling thread's looper, so init must run on a looper
        // thread.
        handler3 = new Handler();
        String txt = "Type";
        this.text = txt;
        view.setText(txt);
        refresh();
        setFontSize(30);
        setTextColor(Color.BLACK);
        setFontAsset("Abril Fatface.ttf");
    }

    @Override
    public void measure() {
        visibleCount = 0;
        textLength = view.getText().length();
        // Example: duration 1000 and the 4 letters of "Type" give 250 ms per character. Empty text
        // uses the whole duration as the step.
        charDelay = duration/Math.max(1, textLength);
        view.invalidate();
    }

    @Override
    public void onFrame(int frame) {
        // Frame 0 always starts again from no characters.
        if (frame == 0) {
            visibleCount = 0;
            view.invalidate();
        }

        int time = frame - startDelay;
        if (time >= 0) {
            // Integer division rounds down. Example: startDelay 200, frame 700, duration 1000 and 4
            // characters give (500 * 4) / 1000 = 2 characters.
            visibleCount = (time*textLength)/duration;
            view.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Layout layout = view.getLayout();
        int count = 0;
        int charCount = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            float x = layout.getLineLeft(i);
            float y = layout.getLineBaseline(i);
            String txt = text.subSequence(start, end).toString();
            for (int j = 0; j < txt.length(); j++) {
                // count runs across all lines, so drawing stops at the first character beyond
                // visibleCount.
                if (count + 1 > visibleCount) return;
                canvas.drawText(String.valueOf(txt.charAt(j)), x, y, paint5);
                // charWidths is indexed over the whole text, not per line, so charCount is never
                // reset.
                x+=charWidths[charCount++];
                count++;
            }
        }
    }

    @Override
    public void startAnimator() {
        // The first character appears one step after startDelay, matching onFrame, where the count
        // first reaches 1 at charDelay.
        handler3.postDelayed(revealRunnable, startDelay + charDelay);
    }

    @Override
    public void stopAnimator() {
        handler3.removeCallbacks(revealRunnable);
        // After the runnable is removed, the whole text is shown at once.
        visibleCount = textLength;
        view.invalidate();
    }

    @Override
    public TextEffect copy() {
        // The copy carries only loop, duration and start timing.
        TextEffect effect = new ImmediateEffect(loopDelay, duration, startDelay);
        return effect;
    }
}
