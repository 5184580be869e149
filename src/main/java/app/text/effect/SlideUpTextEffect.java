/*
 * Slides each text line up from under a clip edge just below its band, with lines starting in
 * staggered, overlapping steps. Each draw call recomputes duration and lineHeight from the layout
 * and maps a shared 0..1 progress to offsets. progress comes from onFrame for frame rendering or
 * from a ValueAnimator for playback, and stopAnimator forces it to 1.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import app.render.AnimMath;
import app.render.TextEffect;

public class SlideUpTextEffect extends TextEffect {

    /**
     * Keeps the last onFrame result for frames inside the delay.
     */
    public float frameProgress;
    public ValueAnimator animator;
    public float spacing = 3;
    public float lineHeight;
    public float lineDuration = 500f;

    public SlideUpTextEffect(int loopDelay){
        super(loopDelay);
    }

    @Override
    public void init() {
        text = "A\nSIMPLE\nLABEL";
        view.setText(text);
        refresh();
        setFontSize(35f);
        setTextColor(Color.BLACK);
        setFontAsset("RobotoCondensed-Bold.ttf");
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
        if(frameNum==0) frameProgress = 0.0f;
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
        // With spacing 3, lines overlap: 3 lines give 500*(3+3-1)/3, or 833.
        duration = (int)((lineDuration*(lines+spacing-1))/spacing);
        lineHeight = (float)layout.getHeight()/(float)layout.getLineCount();

        for(int lineNum = 0; lineNum<layout.getLineCount();lineNum++){
            canvas.save();

            Path path = new Path();
            // The clip bottom lies a tenth of a line below the band, so the line stays hidden
            // until it rises past that edge.
            path.addRect(new RectF(0,0,view.getWidth(),lineHeight*(lineNum+1)+lineHeight/10f), Path.Direction.CCW);
            canvas.clipPath(path);

            int textIndexStart = layout.getLineStart(lineNum);
            int textIndexEnd = layout.getLineEnd(lineNum);
            float lineOffset = layout.getLineLeft(lineNum);
            CharSequence lineText = text.subSequence(textIndexStart,textIndexEnd);

            // Lines travel 1.2 line heights, far enough to start fully hidden.
            float total = lineHeight*12/10f;
            float lineScale = 0f;
            float steps = (int) AnimMath.computeStepOffset(lineNum*lineDuration, spacing, progress*duration,total/lineDuration);
            if(steps>total)lineScale = total;
            else if(steps<0)lineScale = 0;
            else lineScale = steps;

            // Cube of the remaining fraction: 1 at the start (full drop) and 0 at the end (on the
            // baseline); at half travel it is 0.125.
            float lineShift = (float) Math.pow(1f-lineScale/total, 3);
            float y = layout.getLineBaseline(lineNum) + (lineHeight*12/10f) * (lineShift);

            canvas.drawText(lineText.toString(),lineOffset,y,paint5);
            canvas.restore();
        }

    }

    @Override
    public void startAnimator() {
        if(animator==null){
            animator = ValueAnimator.ofFloat(0f,1f);
            // With no interpolator set, the ValueAnimator default applies.
            animator.addUpdateListener(new ProgressUpdateListener());
        }
        animator.setStartDelay(loopDelay);
        animator.setDuration(duration);
        animator.start();

    }

    @Override
    public void stopAnimator() {
        if(animator!=null) {
            // The final value reaches progress through the listener; progress is also set below
            // when no animator exists.
            animator.end();
        }
        progress = 1f;
        paint5.setAlpha(255);
        view.invalidate();
    }

    @Override
    public TextEffect copy() {
        // The copy gets only loopDelay.
        return new SlideUpTextEffect(loopDelay);
    }

    public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener{
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progress = (float)animation.getAnimatedValue();
            view.invalidate();
        }
    }

}
