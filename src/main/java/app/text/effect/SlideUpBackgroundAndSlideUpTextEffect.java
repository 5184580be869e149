/*
 * Reveals text with two timed parts: a bar that rises from below to cover the view, then text
 * lines that slide up into place one after another. progressBackground runs from 1 (bar collapsed
 * under the view) to 0 (bar covering it), and progress runs from 0 to 1 for the lines. Both values
 * come from onFrame during frame rendering or from two ValueAnimators during playback. The line
 * part starts a quarter of slideDuration after the bar.
 */
package app.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.animation.Interpolator;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.MojoAnimate.text.view.MM_S_JSTextView;

import app.render.AnimMath;
import app.render.TextEffect;

public class SlideUpBackgroundAndSlideUpTextEffect extends TextEffect {

    /**
     * 1 keeps the bar collapsed below the view; 0 leaves it fully extended.
     */
    public float progressBackground = 1f;
    public RectF backgroundRect;
    public Path backgroundPath;
    public ValueAnimator slideOutAnimator;
    /**
     * Used as frames in onFrame and as milliseconds in startAnimator.
     */
    public int slideDuration = 400;
    public float spacing = 3;
    public float lineHeight;
    public ValueAnimator lineAnimator;
    public float lineDuration = 500f;


    public SlideUpBackgroundAndSlideUpTextEffect(int loopDelay){
        super(loopDelay);
    }

    @Override
    public void init() {
        backgroundRect = new RectF();
        backgroundPath = new Path();
        this.text = "New Post";
        view.setText(text);
        refresh();
        setFontSize(35f);
        setTextColor(Color.BLACK);
        try {
            setOutlineColor(Color.WHITE);
        }catch(Exception ex){}
        setFontAsset("RobotoCondensed-Bold.ttf");
    }

    @Override
    public void measure() {
        progressBackground = 1f;
        progress = 0.0f;
        paint5.setAlpha(255);
        paint5.setAlpha(255);
        view.invalidate();
    }

    @Override
    public void onFrame(int frameNum) {
        if(frameNum==0){
            progress = 0;
            progressBackground = 1f;
        }else if (frameNum >= (duration+loopDelay)){
            progress = 1f;
            progressBackground = 0f;
        }else{
            int progressFrameNum = frameNum-loopDelay;
            if(progressFrameNum >=0 && progressFrameNum<=slideDuration){
                float t = (float) progressFrameNum / (float) slideDuration;
                // 1 - easeOutQuad
                progressBackground = 1 - (float) (1 - Math.pow(1 - t, 2));

            }
            // Text timing lags the bar by slideDuration/4, 100 for the default 400.
            progressFrameNum = frameNum-loopDelay-slideDuration/4;
            if(progressFrameNum >=0 && progressFrameNum<=duration){
                progress = (float)progressFrameNum/(float)duration;
            }

        }
        view.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if(text==null)return;
        Layout layout = view.getLayout();
        int lines = layout.getLineCount();
        if(lines<=0)lines=1;
        // With spacing 3 and 3 lines, 500*(3+3-1)/3 gives 833; the overlap between lines makes
        // this shorter than three full line durations.
        duration = (int)((lineDuration*(lines+spacing-1))/spacing);
        lineHeight = (float)layout.getHeight()/(float)layout.getLineCount();

        canvas.save();
        backgroundPath.reset();
        if(progressBackground<=1) {
            int padding = MM_S_JSTextView.padding;
            backgroundRect.left = -13;
            float ft = 55/4f;
            // The top moves from 2H+ft at p=1 to -ft at p=0, while the bottom goes from 2H+ft to
            // H+ft. For H = 100 at p = 0.5 the bar spans 100 to 163.75, and at p = 1 its height is
            // zero.
            float yd1 = ((view.getHeight()*2) + ft) * progressBackground;
            yd1 = yd1 - ft*(1f-progressBackground);
            backgroundRect.top = yd1;
            // The bar extends 13 px past each side so its edges stay outside the view.
            backgroundRect.right = view.getWidth() + 13;
            float yd2 = ft + view.getHeight()*progressBackground + view.getHeight();
            backgroundRect.bottom = yd2;
            backgroundPath.addRect(backgroundRect, Path.Direction.CCW);
        }
        // The bar is drawn with paint5, so it shares the text's paint settings.
        canvas.drawPath(backgroundPath,paint5);
        canvas.restore();
        for(int lineNum = 0; lineNum<layout.getLineCount();lineNum++){
            canvas.save();

            Path path = new Path();
            // The clip ends a tenth of a line below this line's band, so the line is hidden until
            // it rises above that edge, while lines above stay visible.
            path.addRect(new RectF(0,0,view.getWidth(),lineHeight*(lineNum+1)+lineHeight/10f), Path.Direction.CCW);
            canvas.clipPath(path);

            int textIndexStart = layout.getLineStart(lineNum);
            int textIndexEnd = layout.getLineEnd(lineNum);
            float lineOffset = layout.getLineLeft(lineNum);
            CharSequence lineText = text.subSequence(textIndexStart,textIndexEnd);

            // Travel distance is 1.2 line heights, so a line starts fully under the clip edge.
            float total = lineHeight*12/10f;
            float lineScale = 0f;
            float steps = (int) AnimMath.computeStepOffset(lineNum*lineDuration, spacing, progress*duration,total/lineDuration);
            if(steps>total)lineScale = total;
            else if(steps<0)lineScale = 0;
            else lineScale = steps;

            // The cube of the remaining fraction eases the motion out. Halfway through, the line
            // is 0.125 of the travel below its baseline.
            float lineShift = (float) Math.pow(1f-lineScale/total, 3);
            float y = layout.getLineBaseline(lineNum) + (lineHeight*12/10f) * (lineShift);

            canvas.drawText(lineText.toString(),lineOffset,y,paint5);
            canvas.restore();
        }
    }

    @Override
    public void startAnimator() {
        if(slideOutAnimator==null){
            slideOutAnimator = ValueAnimator.ofFloat(1f,0f);
            slideOutAnimator.addUpdateListener(new SlideUpdateListener());
            // Eases the bar's 1 to 0 value so it moves fast at first and slows at the end.
            slideOutAnimator.setInterpolator(new EaseOutInterpolator());
        }
        slideOutAnimator.setStartDelay(loopDelay);
        slideOutAnimator.setDuration(slideDuration);
        slideOutAnimator.start();
        if(lineAnimator==null){
            lineAnimator = ValueAnimator.ofFloat(0f,1f);
            // No interpolator is set, so the ValueAnimator default is used.
            lineAnimator.addUpdateListener(new ProgressUpdateListener());
        }
        // Matches the quarter-slide lag that onFrame uses for the text.
        lineAnimator.setStartDelay(loopDelay+slideDuration/4);
        lineAnimator.setDuration(duration);
        lineAnimator.start();
    }

    @Override
    public void stopAnimator() {

        if(slideOutAnimator!=null) {
            slideOutAnimator.end();
        }
        if(lineAnimator!=null) {
            lineAnimator.end();
        }
        // These values match the finished state even when no animator has run.
        progressBackground = 0f;
        progress = 1f;
        paint5.setAlpha(255);
        paint5.setAlpha(255);
        view.invalidate();
    }

    @Override
    public TextEffect copy() {
        // Passes on only loopDelay.
        return new SlideUpBackgroundAndSlideUpTextEffect(loopDelay);
    }

    public class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener{
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progressBackground = (float)animation.getAnimatedValue();
            view.invalidate();
        }
    }

    public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener{
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progress = (float)animation.getAnimatedValue();
            view.invalidate();
        }
    }

    public class EaseOutInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float t) {
            // easeOutQuad
            return (float) (1 - Math.pow(1 - t, 2));
        }
    }
}
