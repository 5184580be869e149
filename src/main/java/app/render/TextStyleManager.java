/*
 * Maps each TextStyleType to a newly built text effect with one switch, reached through a lazily
 * created shared instance. Effects from this package get the loop delay, the 1000 ms effect
 * duration and a third argument of 0. Effects imported from the effect package get only the loop
 * delay. Any type without a case of its own falls to the default and gets a glow text effect.
 */
package app.render;

import app.text.effect.BackgroundAndSlideDownTextEffect;
import app.text.effect.DelayedLineRevealLabel;
import app.text.effect.FadeBlockEffect;
import app.text.effect.GlowFlickerEffect;
import app.text.effect.GlowText;
import app.text.effect.IngredientListEffect;
import app.text.effect.LTRBackgroundAndTurnUpTextEffect;
import app.text.effect.LTRBackgroundLTRTextEffect;
import app.text.effect.LargeUnderlineFadeText;
import app.text.effect.LineRevealEffect;
import app.text.effect.LineRevealEffect2;
import app.text.effect.ParagraphFadeEffect;
import app.text.effect.ParagraphRevealEffect;
import app.text.effect.SlideDownFollowLineTextEffect;
import app.text.effect.SlideDownFollowLineWithLineBottomTextEffect;
import app.text.effect.SlideUpBackgroundAndSlideUpTextEffect;
import app.text.effect.SlideUpFollowLineTextEffect;
import app.text.effect.SlideUpTextEffect;
import app.text.effect.SwipeSubscribeEffect;
import app.text.effect.SwipeUpEffect;
import app.text.effect.SwipeUpEffect2;
import app.text.effect.SwipeUpSubscribeEffect;
import app.text.effect.UnderlineFadeText;
import app.text.effect.UnderlineRevealLabel;
import app.text.effect.WordByWordEffect;
import app.text.effect.WordSlideText;

/**
 * Makes the text effect of each text style. Every call gives a new effect, so a preview row and
 * each added text animate on their own.
 */
public final class TextStyleManager {

    // ms a style preview waits before it plays again; a text added to a template gets the
    // template's duration instead
    public static final int LOOP_DELAY = 3000;
    /**
     * Length in ms handed to the effects built with three arguments; the effect package's
     * constructors shown here take no duration.
     */
    public static final int EFFECT_DURATION = 1000;

    /**
     * Null until the first getInstance call creates it.
     */
    public static TextStyleManager instance;

    /**
     * Every enum constant in declaration order, fetched once per manager so callers can index the
     * same array each time.
     */
    public final TextStyleType[] styles = TextStyleType.values();

    /**
     * Synchronized so that two threads making the first call together cannot each create their own
     * instance.
     */
    public static synchronized TextStyleManager getInstance() {
        if (instance == null) {
            instance = new TextStyleManager();
        }
        return instance;
    }

    /**
     * Nothing is cached, so every call returns a separate object that keeps its own animation
     * state. For example, OPACITY gives OpacityTextEffect(3000, 1000, 0), and SLIDE_UP gives
     * SlideUpTextEffect(3000).
     */
    public TextEffect getTextStyle(TextStyleType type) {
        switch (type) {
            // The first nine cases build effects from this package with the shared three-argument
            // form: loop delay, effect duration, then 0.
            case EVAPORATE:
                return new EvaporateEffect(LOOP_DELAY, EFFECT_DURATION, 0);
            case TYPER:
                return new TypewriterTextEffect(LOOP_DELAY, EFFECT_DURATION, 0);
            case OPACITY:
                return new OpacityTextEffect(LOOP_DELAY, EFFECT_DURATION, 0);
            case EXPAND_SCALE:
                return new ExpandScaleTextEffect(LOOP_DELAY, EFFECT_DURATION, 0);
            case IMMEDIATE:
                return new ImmediateEffect(LOOP_DELAY, EFFECT_DURATION, 0);
            case APPEAR:
                return new AppearEffect(LOOP_DELAY, EFFECT_DURATION, 0);
            case LINE_SWEEP:
                return new LineSweepEffect(LOOP_DELAY, EFFECT_DURATION, 0);
            case ZOOM:
                return new ZoomTextEffect(LOOP_DELAY, EFFECT_DURATION, 0);
            case OPACITY_CHARS:
                return new OpacityTextEffect2(LOOP_DELAY, EFFECT_DURATION, 0);
            // From here on, each case builds an imported effect whose constructor takes only the
            // loop delay.
            case SLIDE_UP:
                return new SlideUpTextEffect(LOOP_DELAY);
            case SLIDE_UP_FOLLOW_LINE:
                return new SlideUpFollowLineTextEffect(LOOP_DELAY);
            case SLIDE_DOWN_FOLLOW_LINE:
                return new SlideDownFollowLineTextEffect(LOOP_DELAY);
            case SLIDE_DOWN_FOLLOW_LINE_WITH_LINE_BOTTOM:
                return new SlideDownFollowLineWithLineBottomTextEffect(LOOP_DELAY);
            case SLIDE_UP_BACKGROUND_AND_SLIDE_UP:
                return new SlideUpBackgroundAndSlideUpTextEffect(LOOP_DELAY);
            case BACKGROUND_AND_SLIDE_DOWN:
                return new BackgroundAndSlideDownTextEffect(LOOP_DELAY);
            case LTR_BACKGROUND_LTR:
                return new LTRBackgroundLTRTextEffect(LOOP_DELAY);
            case LTR_BACKGROUND_AND_TURN_UP:
                return new LTRBackgroundAndTurnUpTextEffect(LOOP_DELAY);
            // Several case names differ from the class they build (TICK_HEAD_LINE builds
            // LineRevealEffect, TURN_UP_FOLLOW_WORD builds WordSlideText), so a change to one
            // style has to follow this table, not the names.
            case TICK_HEAD_LINE:
                return new LineRevealEffect(LOOP_DELAY);
            case TICK_HEAD_LINE_2:
                return new LineRevealEffect2(LOOP_DELAY);
            case TURN_UP_FOLLOW_LINE:
                return new ParagraphRevealEffect(LOOP_DELAY);
            case TURN_UP_FOLLOW_WORD:
                return new WordSlideText(LOOP_DELAY);
            case WORD_BY_WORD:
                return new WordByWordEffect(LOOP_DELAY);
            case PARAGRAPH_FADE:
                return new ParagraphFadeEffect(LOOP_DELAY);
            case INGREDIENT_LIST:
                return new IngredientListEffect(LOOP_DELAY);
            // All four border styles are built from the swipe-up and subscribe effect classes.
            case BORDER_LINE_AND_EXPAND:
                return new SwipeUpEffect(LOOP_DELAY);
            case BORDER_LINE_AND_REVEAL:
                return new SwipeUpEffect2(LOOP_DELAY);
            case BORDER_ROUNDED_AND_EXPAND:
                return new SwipeUpSubscribeEffect(LOOP_DELAY);
            case BORDER_PILL_AND_EXPAND:
                return new SwipeSubscribeEffect(LOOP_DELAY);
            case UNDERLINE_FADE:
                return new UnderlineFadeText(LOOP_DELAY);
            case EXPAND_AND_UNDERLINE:
                return new LargeUnderlineFadeText(LOOP_DELAY);
            case UNDERLINE_REVEAL:
                return new UnderlineRevealLabel(LOOP_DELAY);
            case DELAYED_LINE_REVEAL:
                return new DelayedLineRevealLabel(LOOP_DELAY);
            case FADE_BLOCK:
                return new FadeBlockEffect(LOOP_DELAY);
            case BLINK_GLOW:
                return new GlowFlickerEffect(LOOP_DELAY);
            // Reached by any constant not listed above, including every type whose preview is the
            // plain glow text.
            default:
                return new GlowText(LOOP_DELAY);
        }
    }
}
