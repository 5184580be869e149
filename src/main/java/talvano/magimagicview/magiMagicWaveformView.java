/*
 * Turns an AudioParser's per-frame levels into normalised heights for five zoom levels, once in
 * setSoundFile, then draws the visible slice starting at offset. The host sets the selection and
 * offset through setParameters and the playhead through setPlayback. It converts between seconds,
 * milliseconds, frames and pixels with the current zoom factor. onDraw caches pixel heights per
 * zoom level and calls listener.waveformDraw after every draw, which the host uses to run its own
 * updates.
 */
package talvano.magimagicview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.audio.codec.AudioParser;
import app.ui2.WaveformFlingListener;

/**
 * Draws the frame levels of a parsed audio file, one column per pixel, with the selection
 * highlighted and a playback line. Five zoom levels: 2, 1, 1/2, 1/4 and 1/8 pixel per frame.
 * Touches go to the listener; a fling is handled by WaveformFlingListener.
 */
public class magiMagicWaveformView extends View {

    /**
     * Host callbacks: touch start, move and end with the view-relative X, plus a call after every
     * draw.
     */
    public interface WaveformListener {
        void waveformTouchStart(float x);

        void waveformTouchMove(float x);

        void waveformTouchEnd();

        void waveformDraw();
    }

    public WaveformListener listener;
    public AudioParser soundFile;
    public int[] lenByZoomLevel;
    /**
     * Indexed by zoom level: level j holds lenByZoomLevel[j] heights in 0..1, one per pixel, at
     * zoomFactorByZoomLevel[j] pixels per frame.
     */
    public double[][] valuesByZoomLevel;
    public double[] zoomFactorByZoomLevel;
    /**
     * Pixel heights for the current level; rebuilt in onDraw whenever reset to null.
     */
    public int[] heightsAtThisZoomLevel;
    public int zoomLevel, numZoomLevels, sampleRate, samplesPerFrame;
    /**
     * A playbackPos of -1 draws no playhead, because onDraw only visits non-negative columns.
     */
    public int offset, selectionStart, selectionEnd, playbackPos = -1;
    public boolean initialized;
    public Paint selectedLinePaint, unselectedLinePaint, borderLinePaint, playbackLinePaint;
    public GestureDetector gestureDetector;

    public magiMagicWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        selectedLinePaint = linePaint(Color.parseColor("#ff9800"));
        unselectedLinePaint = linePaint(Color.parseColor("#9e9e9e"));
        borderLinePaint = linePaint(Color.parseColor("#282828"));
        borderLinePaint.setStrokeWidth(2f);
        playbackLinePaint = linePaint(Color.WHITE);
        // Gestures reach WaveformFlingListener before the host listener (see onTouchEvent).
        gestureDetector = new GestureDetector(context, new WaveformFlingListener(this));
    }

    public static Paint linePaint(int color) {
        Paint paint = new Paint();
        // Anti-aliasing is off, so each one-pixel column draws without blending into its
        // neighbours.
        paint.setAntiAlias(false);
        paint.setColor(color);
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector reports the event as handled, the host listener does not receive it.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        if (listener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    listener.waveformTouchStart(event.getX());
                    break;
                case MotionEvent.ACTION_MOVE:
                    listener.waveformTouchMove(event.getX());
                    break;
                case MotionEvent.ACTION_UP:
                    listener.waveformTouchEnd();
                    break;
            }
        }
        return true;
    }

    public void setSoundFile(AudioParser soundFile) {
        this.soundFile = soundFile;
        sampleRate = soundFile.getSampleRate();
        samplesPerFrame = soundFile.getSamplesPerFrame();
        computeDoublesForAllZoomLevels();
        // Drops the cached pixel heights so the next draw rebuilds them for the new file.
        heightsAtThisZoomLevel = null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setZoomLevel(int level) {
        // Clamped to 0..numZoomLevels - 1. The cache is dropped because each level has its own
        // array.
        zoomLevel = Math.max(0, Math.min(level, numZoomLevels - 1));
        heightsAtThisZoomLevel = null;
        invalidate();
    }

    /** Width of the whole waveform in pixels at the current zoom level. */
    public int getMaxPosition() {
        return lenByZoomLevel[zoomLevel];
    }

    public int secondsToFrames(double seconds) {
        // Frames = seconds x sampleRate / samplesPerFrame, rounded. At 44100 Hz and 1152 samples
        // per frame, 10 s is 382.8 frames, so 383.
        return (int) (seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public int secondsToPixels(double seconds) {
        // The same count times the zoom factor: 10 s is 383 px at level 1, 766 px at level 0 and
        // 96 px at level 3.
        return (int) (zoomFactorByZoomLevel[zoomLevel] * seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        // Inverse of the above, without rounding: 383 px at level 1 with those rates is about
        // 10.005 s.
        return pixels * (double) samplesPerFrame / (sampleRate * zoomFactorByZoomLevel[zoomLevel]);
    }

    public int millisecsToPixels(int msecs) {
        return (int) (msecs * 1.0 * sampleRate * zoomFactorByZoomLevel[zoomLevel] / (1000.0 * samplesPerFrame) + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        // Rounded to whole milliseconds: 383 px at level 1 gives 10005 ms.
        return (int) (pixels * (1000.0 * samplesPerFrame) / (sampleRate * zoomFactorByZoomLevel[zoomLevel]) + 0.5);
    }

    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        this.offset = offset;
    }

    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile == null) {
            return;
        }
        if (heightsAtThisZoomLevel == null) {
            // Half the height minus one keeps a full-level column inside the view.
            int halfHeight = getMeasuredHeight() / 2 - 1;
            double[] values = valuesByZoomLevel[zoomLevel];
            heightsAtThisZoomLevel = new int[values.length];
            for (int i = 0; i < values.length; i++) {
                heightsAtThisZoomLevel[i] = (int) (values[i] * halfHeight);
            }
        }
        int height = getMeasuredHeight();
        int center = height / 2;
        // Limits the columns to the pixels left in the array after offset, so x never indexes past
        // the end.
        int width = Math.min(heightsAtThisZoomLevel.length - offset, getMeasuredWidth());
        for (int i = 0; i < width; i++) {
            int x = offset + i;
            // Skips columns that a negative offset would place before the first pixel.
            if (x < 0) {
                continue;
            }
            // The selection is half-open: the selectionStart column is highlighted, the
            // selectionEnd column is not.
            Paint paint = x >= selectionStart && x < selectionEnd ? selectedLinePaint : unselectedLinePaint;
            int h = heightsAtThisZoomLevel[x];
            // Each column spans center - h to center + 1 + h, so a zero level still draws one
            // pixel.
            canvas.drawLine(i, center - h, i, center + 1 + h, paint);
            if (x == playbackPos) {
                canvas.drawLine(i, 0, i, height, playbackLinePaint);
            }
        }
        // The 0.5 px shift lands each border line on a pixel centre at the selection's edges.
        canvas.drawLine(selectionStart - offset + 0.5f, 0, selectionStart - offset + 0.5f, height, borderLinePaint);
        canvas.drawLine(selectionEnd - offset + 0.5f, 0, selectionEnd - offset + 0.5f, height, borderLinePaint);
        if (listener != null) {
            // Called after every draw; the host uses it as its update tick.
            listener.waveformDraw();
        }
    }

    /**
     * Smooths the frame levels over three frames, maps the 5th to 99th percentile onto 0..1
     * (squared), then builds each zoom level from the one before.
     */
    public void computeDoublesForAllZoomLevels() {
        int numFrames = soundFile.getFrameCount();
        int[] gains = soundFile.getFrameFlags();
        double[] smoothed = new double[numFrames];
        for (int i = 0; i < numFrames; i++) {
            // Three-frame mean, using two frames at either end. Gains 4, 10, 7 give 7, 7, 8.5.
            double sum = gains[i];
            int n = 1;
            if (i > 0) {
                sum += gains[i - 1];
                n++;
            }
            if (i + 1 < numFrames) {
                sum += gains[i + 1];
                n++;
            }
            smoothed[i] = sum / n;
        }
        double maxGain = 1.0;
        for (double gain : smoothed) {
            maxGain = Math.max(maxGain, gain);
        }
        // Levels above 255 are scaled into the 256-bin histogram; a peak of 510 gives a factor of
        // 0.5.
        double scaleFactor = maxGain > 255.0 ? 255.0 / maxGain : 1.0;
        int[] histogram = new int[256];
        int max = 0;
        for (double gain : smoothed) {
            int g = Math.max(0, Math.min(255, (int) (gain * scaleFactor)));
            max = Math.max(max, g);
            histogram[g]++;
        }
        int min = 0;
        // min skips about the quietest 5 percent of frames and max about the loudest 1 percent;
        // with 1000 frames, roughly 50 and 10 frames.
        for (int sum = 0; min < 255 && sum < numFrames / 20; min++) {
            sum += histogram[min];
        }
        for (int sum = 0; max > 2 && sum < numFrames / 100; max--) {
            sum += histogram[max];
        }
        // A flat file gives a range of 1 instead of a division by zero.
        double range = max - min > 0 ? max - min : 1;
        double[] heights = new double[numFrames];
        for (int i = 0; i < numFrames; i++) {
            double value = Math.max(0.0, Math.min(1.0, (smoothed[i] * scaleFactor - min) / range));
            // Squaring pushes quiet levels down: 0.5 becomes 0.25, while 1 stays 1.
            heights[i] = value * value;
        }

        numZoomLevels = 5;
        lenByZoomLevel = new int[numZoomLevels];
        zoomFactorByZoomLevel = new double[numZoomLevels];
        valuesByZoomLevel = new double[numZoomLevels][];
        // level 0 doubles every frame, interpolating between neighbours
        lenByZoomLevel[0] = numFrames * 2;
        zoomFactorByZoomLevel[0] = 2.0;
        valuesByZoomLevel[0] = new double[numFrames * 2];
        for (int i = 0; i < numFrames; i++) {
            // Even slots average each frame with the one before it (0 before the first frame); odd
            // slots copy the frame.
            valuesByZoomLevel[0][2 * i] = 0.5 * ((i > 0 ? heights[i - 1] : 0.0) + heights[i]);
            valuesByZoomLevel[0][2 * i + 1] = heights[i];
        }
        lenByZoomLevel[1] = numFrames;
        zoomFactorByZoomLevel[1] = 1.0;
        valuesByZoomLevel[1] = heights;
        for (int j = 2; j < numZoomLevels; j++) {
            // Each coarser level halves the length by averaging pairs, and an odd length drops its
            // last value: 1001 frames give 500 values at level 2.
            lenByZoomLevel[j] = lenByZoomLevel[j - 1] / 2;
            zoomFactorByZoomLevel[j] = zoomFactorByZoomLevel[j - 1] / 2.0;
            valuesByZoomLevel[j] = new double[lenByZoomLevel[j]];
            for (int i = 0; i < lenByZoomLevel[j]; i++) {
                valuesByZoomLevel[j][i] = 0.5 * (valuesByZoomLevel[j - 1][2 * i] + valuesByZoomLevel[j - 1][2 * i + 1]);
            }
        }
        // Set last, so isInitialized returns true only once every level exists.
        initialized = true;
    }
}
