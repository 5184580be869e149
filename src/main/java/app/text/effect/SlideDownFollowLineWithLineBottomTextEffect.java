/*
 * Slides each text line down into its band in turn, then grows a centered underline beneath the
 * last line as one more step. draw treats the underline as an extra line, so the timing in
 * duration gives it its own slot after the text. onFrame or the animator's listener set a 0..1
 * progress, and draw derives every offset and the underline length from it. stopAnimator ends the
 * animator and forces progress to 1.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import app.render.AnimMath;
import app.render.TextEffect;

public class SlideDownFollowLineWithLineBottomTextEffect extends TextEffect {

    /**
     * Holds the last onFrame result so that frames inside the delay reuse it.
     */
    public float frameProgress;
    public ValueAnimator animator;
    public float spacing = 1;
    public float lineHeight;
    public float lineDuration = 500f;

    public SlideDownFollowLineWithLineBottomTextEffect(int loopDelay){
        super(loopDelay);
    }

    @Override
    public void init() {
        text = "A\nSIMPLE\nUNDERLINE";
        view.setText(text);
        refresh();
        setFontSize(30f);
        setTextColor(Color.BLACK);
        setFontAsset("Montserrat-Bold.ttf");
        view.setGravity(Gravity.CENTER);
    }

    @Override
    public void measure() {
        this.progress = 0;
        paint5.setAlpha(255);

        view.invalidate();
    }

    @Override
    public void onFrame(int frameNum) {
        // Frame 0 resets to 0 and frames from the last one on set 1. Frames in the delay keep
        // the previous frameProgress.
        if(frameNum==0) frameProgress = 0f;
        else if (frameNum >= (duration+loopDelay)) frameProgress = 1f;
        else{
            int progressFrameNum = frameNum-loopDelay;
            if(progressFrameNum >=0 && progressFrameNum<=duration){
                frameProgress = (float)progressFrameNum/(float)duration;
            }
            view.invalidate();
        }
        this.progress = frameProgress;
        view.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if(text==null)return;
        Layout layout = view.getLayout();
        // one extra step for the underline after the text lines
        int lines = layout.getLineCount()+1;
        if(lines<=0)lines=1;
        // With 3 text lines, lines is 4, so spacing 1 and lineDuration 500 give 500*4/1 = 2000.
        // onFrame and startAnimator use this value from the latest draw.
        duration = (int)((lineDuration*(lines+spacing-1))/spacing);
        // Divides by the real line count, not lines, so the underline step does not shrink
        // lineHeight; height 120 over 3 lines gives 41.
        lineHeight = (float)layout.getHeight()/(float)layout.getLineCount()+1f;

        for(int lineNum = 0; lineNum<lines;lineNum++){
            // Every iteration except the last draws a text line; the last draws the underline.
            if(lineNum<lines-1) {
                canvas.save();
                Path path = new Path();
                path.addRect(new RectF(0, lineNum * lineHeight, view.getWidth(), (lineNum + 1) * lineHeight), Path.Direction.CCW);
                // The band clip hides each line while it is above its resting place.
                canvas.clipPath(path);
                float lineScale = 0f;
                // Start offset lineNum*lineDuration staggers the lines; the result is clamped to
                // 0..lineHeight and then eased.
                float steps = (int) AnimMath.computeStepOffset(lineNum * lineDuration, spacing, progress * duration, lineHeight / lineDuration);
                if (steps > lineHeight) lineScale = lineHeight;
                else if (steps < 0) lineScale = 0;
                else lineScale = steps;
                // easeOutCubic
                lineScale = lineHeight * (float) (1.0 - Math.pow(1f - lineScale / lineHeight, 3.0));
                int textIndexStart = layout.getLineStart(lineNum);
                int textIndexEnd = layout.getLineEnd(lineNum);
                CharSequence lineText = text.subSequence(textIndexStart, textIndexEnd);
                // Begins one lineHeight above the baseline and settles on it at full lineScale.
                float y = layout.getLineBaseline(lineNum) - lineHeight + lineScale;
                canvas.drawText(lineText.toString(), layout.getLineLeft(lineNum), y, paint5);
                canvas.restore();
            }
            else{
                Rect r = new Rect();
                // The bounds of the whole text give a height used as the gap between the last
                // baseline and the underline.
                paint5.getTextBounds(text.toString(), 0, text.length(), r );
                float ySt = (float)layout.getLineBaseline(layout.getLineCount()-1)+(float)r.height();
                float lineScale = 0f;
                // The underline's step comes after all text lines; its target is a quarter of the
                // view width, and the speed is scaled to reach it in one lineDuration.
                float steps = (int) AnimMath.computeStepOffset(lineNum * lineDuration, spacing, progress * duration, (view.getWidth() / 4f) / lineDuration);
                if (steps > view.getWidth() / 4f) lineScale = view.getWidth() / 4f;
                else if (steps < 0) lineScale = 0;
                else lineScale = steps;
                // easeOutCubic
                lineScale = (view.getWidth() / 4f) * (float) (1.0 - Math.pow(1f - lineScale / (view.getWidth() / 4f), 3.0));

                // lineScale is a half-length around the center, so a 400-wide view ends with a
                // line from 100 to 300.
                float xSt = (view.getWidth() / 2f) - lineScale;
                float xEd = (view.getWidth() / 2f) + lineScale;
                Path cubic = new Path();
                cubic.moveTo(xSt, ySt);
                cubic.lineTo(xEd, ySt);
                // A new stroke paint per frame copies paint5's color; its width scales with
                // textSize, e.g. 30 gives 2.
                Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p2.setStyle(Paint.Style.STROKE);
                p2.setColor(paint5.getColor());
                p2.setStrokeWidth(this.textSize/15f);
                canvas.drawPath(cubic, p2);

            }
        }


    }

    @Override
    public void startAnimator() {
        if(animator==null){
            animator = ValueAnimator.ofFloat(0f,1f);
            animator.addUpdateListener(new ProgressUpdateListener());
            animator.setInterpolator(new LinearInterpolator());
        }
        // Reapplied on every start since draw can change duration.
        animator.setStartDelay(loopDelay);
        animator.setDuration(duration);
        animator.start();

    }

    @Override
    public void stopAnimator() {
        if(animator!=null) {
            // end() sends the final value through the listener; progress is still set below in
            // case no animator exists.
            animator.end();
        }
        progress = 1f;
        paint5.setAlpha(255);
        view.invalidate();
    }

    @Override
    public TextEffect copy() {
        // The copy receives only loopDelay.
        return new SlideDownFollowLineWithLineBottomTextEffect(loopDelay);
    }

    public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener{
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Feeds the animator's linear 0..1 value into progress and redraws.
            progress = (float)animation.getAnimatedValue();
            view.invalidate();
        }
    }

}
