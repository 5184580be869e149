/*
 * Animates multi-line text so each line slides down into its own horizontal band, one line after
 * another. Each draw call recomputes duration and lineHeight from the current layout. onFrame, the
 * animator and its listener only supply a 0..1 progress, which draw turns into per-line offsets.
 * onFrame serves frame-by-frame rendering and the ValueAnimator serves live playback; stopAnimator
 * forces the finished state.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import app.render.AnimMath;
import app.render.TextEffect;

public class SlideDownFollowLineTextEffect extends TextEffect {

    /**
     * Kept between calls so that frames inside the start delay reuse the last computed value.
     */
    public float frameProgress;
    public ValueAnimator animator;
    public float spacing = 1;
    public float lineHeight;
    public float lineDuration = 500f;

    public SlideDownFollowLineTextEffect(int loopDelay){
        super(loopDelay);
    }

    @Override
    public void init() {
        text = "A\nSIMPLE\nTITLE";
        view.setText(text);
        refresh();
        setFontSize(30f);
        setTextColor(Color.BLACK);
        setFontAsset("LibreBaskerville-Italic.ttf");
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
        // Frame 0 resets to 0 and frames from the last one on set 1. Frames in the start delay
        // keep the previous frameProgress.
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
        int lines = layout.getLineCount();
        if(lines<=0)lines=1;
        // With 3 lines, spacing 1 and lineDuration 500, this gives 500*(3+1-1)/1 = 1500; onFrame
        // and startAnimator read the value left by the latest draw.
        duration = (int)((lineDuration*(lines+spacing-1))/spacing);
        // Average line height plus one pixel: a layout 120 high with 3 lines gives 41.
        lineHeight = (float)layout.getHeight()/(float)layout.getLineCount()+1f;

        for(int lineNum = 0; lineNum<lines;lineNum++){
            canvas.save();
            Path path = new Path();
            path.addRect(new RectF(0,lineNum*lineHeight,view.getWidth(),(lineNum+1)*lineHeight), Path.Direction.CCW);
            // Clipping to the line's band hides the text while it sits above its final place.
            canvas.clipPath(path);
            float lineScale = 0f;
            // Each line starts lineNum*lineDuration later; the int-truncated result is clamped to
            // 0..lineHeight below before easing, e.g. 20 of 40 eases to 40*(1-0.5^3) = 35.
            float steps = (int) AnimMath.computeStepOffset(lineNum*lineDuration, spacing, progress*duration,lineHeight/lineDuration);
            if(steps>lineHeight)lineScale = lineHeight;
            else if(steps<0)lineScale = 0;
            else lineScale = steps;
            // easeOutCubic
            lineScale =  lineHeight*(float)(1.0 - Math.pow(1f - lineScale/lineHeight, 3.0));
            int textIndexStart = layout.getLineStart(lineNum);
            int textIndexEnd = layout.getLineEnd(lineNum);
            CharSequence lineText = text.subSequence(textIndexStart,textIndexEnd);
            // Starts one lineHeight above the baseline and lands on it when lineScale reaches
            // lineHeight.
            float y = layout.getLineBaseline(lineNum)-lineHeight+lineScale;
            canvas.drawText(lineText.toString(),layout.getLineLeft(lineNum),y,paint5);
            canvas.restore();
        }

    }

    @Override
    public void startAnimator() {
        if(animator==null){
            animator = ValueAnimator.ofFloat(0f,1f);
            animator.addUpdateListener(new ProgressUpdateListener());
            animator.setInterpolator(new LinearInterpolator());
        }
        // Delay and duration are reapplied on each start because draw may have changed duration.
        animator.setStartDelay(loopDelay);
        animator.setDuration(duration);
        animator.start();

    }

    @Override
    public void stopAnimator() {
        if(animator!=null) {
            // end() jumps to the final value through the listener; progress is also set below for
            // when no animator exists.
            animator.end();
        }
        progress = 1f;
        paint5.setAlpha(255);
        view.invalidate();
    }

    @Override
    public TextEffect copy() {
        // Only loopDelay carries over to the copy.
        return new SlideDownFollowLineTextEffect(loopDelay);
    }

    public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener{
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progress = (float)animation.getAnimatedValue();
            view.invalidate();
        }
    }

}
