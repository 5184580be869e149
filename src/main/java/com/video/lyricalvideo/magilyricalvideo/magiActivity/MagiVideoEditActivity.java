/*
 * Runs the lyric video editor screen: an eight-page image pager advances on a timer while that
 * page's lyric lines are rebuilt and animated and the chosen audio track plays. startMusic posts
 * pageRunnable, which moves the pager, builds text views for the page just shown and calls
 * playTextAnimation, which picks an effect from the static themeId and themeDirection.
 * stopAnimations undoes all of this and releases the player, so every change of theme, color,
 * direction or caps follows the order stop, reattach adapter, startMusic. The add-music panel
 * loads categories as tabs, then songs for the selected tab into SongAdapter; each request is
 * retried once on error while a network is reported. Theme, direction, colors, font and the song
 * adapter sit in public static fields that other classes can reach.
 */
package com.video.lyricalvideo.magilyricalvideo.magiActivity;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.util.Log;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import ads.AdManager;

import app.colorpicker.core.flag.PickerFlagView;
import app.model4.CategoryModel;
import app.render.AnimMath;
import app.sticker.ConfettiEmitter;
import app.sticker.ConfettiManager;
import app.sticker.StickerImageUtil;
import app.transform.FadePageTransformer;
import app.transform.ZoomPageTransformer;
import app.ui.anim.AnimationFacade;
import app.ui.anim.EffectType;
import app.ui.listener.EffectItemClickListener;
import app.ui.listener.PlayPauseClickListener;
import app.ui.listener.SongItemClickListener2;
import app.ui.music.FontPickerDialog;
import app.ui.music.LoadingDialogFragment;
import app.ui.textstyle.TextViewBuilder;
import app.ui.textstyle.ConsentDeclineAction;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.video.lyricalvideo.magilyricalvideo.magiutils.MagiCustomViewPager;

import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.ToxicBakery.viewpager.transforms.BackgroundToForegroundTransformer;
import com.ToxicBakery.viewpager.transforms.CubeInTransformer;
import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.ToxicBakery.viewpager.transforms.DepthPageTransformer;
import com.ToxicBakery.viewpager.transforms.FlipHorizontalTransformer;
import com.ToxicBakery.viewpager.transforms.FlipVerticalTransformer;
import com.ToxicBakery.viewpager.transforms.ForegroundToBackgroundTransformer;
import com.ToxicBakery.viewpager.transforms.RotateDownTransformer;
import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.ToxicBakery.viewpager.transforms.ScaleInOutTransformer;
import com.ToxicBakery.viewpager.transforms.StackTransformer;
import com.ToxicBakery.viewpager.transforms.TabletTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomInTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutSlideTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutTransformer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiDrawerActivity;

import talvano.magiMagicMyApplication;
import talvano.magimagicFragment.magiMagicHomeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.CommandStringBuilder;

public class MagiVideoEditActivity extends BaseActivity implements View.OnClickListener, FontPickerDialog.FontPickListener {

    /**
     * Text direction code set by the direction buttons in onClick: 0 random, 1 top-left, 2
     * top-right, 3 bottom-left, 4 bottom-right. pageRunnable and playTextAnimation branch on it; a
     * value outside 0 to 4 matches no branch, so themes that test it then start no text effect.
     */
    public static int themeDirection;
    /**
     * Applied theme number, 0 to 11, as set by applyTheme; onClick puts it back to 0 when the
     * theme or music panel opens. It chooses the text effect in pageRunnable and
     * playTextAnimation, and whether startMusic starts confetti (themes 6, 9 and 11).
     */
    public static int themeId;
    /**
     * Regular text font, loaded from the assets fonts folder in onCreate before the first text
     * views are built.
     */
    public static Typeface fontTypeface;
    /**
     * Add-music panel, made visible by the music button and hidden when the theme, position or
     * language controls are used.
     */
    public static LinearLayout addMusicLayout;
    /**
     * Created in onCreate; it reads the instance songs list directly, so it shows whatever
     * loadSongs last put there.
     */
    public static SongAdapter songAdapter;
    /**
     * Exposes RainbowSpan.offset as an animatable float so ObjectAnimator.ofFloat can move it
     * without a setter method; playTextAnimation drives it from 0 to 100 for theme 6.
     */
    public static final Property<RainbowSpan, Float> animatedColorSpanProperty = new Property<RainbowSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
        @Override
        public Float get(RainbowSpan object) {
            return object.offset;
        }

        @Override
        public void set(RainbowSpan object, Float value) {
            object.offset = value;
        }
    };
    /**
     * Text background color in ARGB. Integer.MIN_VALUE has the bit pattern 0x80000000, which is
     * alpha 0x80 over black, and applyTheme(0) restores exactly this value; the background color
     * picker also keeps alpha at 0x80.
     */
    public static int spanColor = Integer.MIN_VALUE;
    /**
     * Text color in ARGB; -1 is 0xFFFFFFFF, the same opaque white that applyTheme(0) sets through
     * Color.WHITE.
     */
    public static int textColor = -1;
    /**
     * Simple class names of 17 page transformers, filled once by the static block below; a
     * transformer's index here is its position in that block.
     */
    public static ArrayList<ClassNameHolder> themeClasses = new ArrayList<>();
    /**
     * With random direction (themeDirection 0) this chooses effect 1 (true) or effect 2 (false)
     * for theme 1; every other theme gets the same effect whichever value it holds.
     */
    public static Boolean directionFlag = Boolean.TRUE;
    /**
     * Categories from the last loadCategories reply; tab positions index into this list, so
     * loadSongs reads categories.get(selectedTab) for the category id.
     */
    public static ArrayList<CategoryModel> categories = new ArrayList<>();

    public LinearLayout themeAdapterLayout;
    public MagiCustomViewPager themePager;
    public RelativeLayout colorButton;
    public RelativeLayout positionButton;
    public RelativeLayout styleButton;
    public RelativeLayout textColorButton;
    public RelativeLayout themeButton;
    public RelativeLayout swapButton;
    public ImageView playPauseButton;
    /**
     * Track player created from magiMagicHomeActivity.apiUrl. stopAnimations, onPause and onStop
     * release it, and startMusic makes a new one when the released player throws on seekTo or when
     * the field is null.
     */
    public MediaPlayer musicPlayer;
    public RelativeLayout bottomLeftButton;
    public RelativeLayout bottomRightButton;
    public RelativeLayout randomDirectionButton;
    public RelativeLayout topLeftButton;
    public RelativeLayout topRightButton;
    public RelativeLayout playPauseContainer;
    /**
     * Rainbow animator used by theme 6; it is cancelled at the start of every playTextAnimation
     * call and in stopAnimations, so only one runs at a time.
     */
    public ObjectAnimator colorAnimator;
    public Animation swipeLeftAnim;
    public ColorSeekBar colorSeekBar;
    public Animation swipeRightAnim;
    public LinearLayout textContainer;
    public TextView languageText;
    public TabLayout tabLayout;
    public Animation bottomSlideAnim;
    public Animation topSlideAnim;
    public FrameLayout animationContainer;
    public Animation arrowFadeAnim;
    public RecyclerView songRecycler;
    public Animation zoomRotateAnim;
    public RelativeLayout loadingLayout;
    public RelativeLayout loadingSongLayout;
    public Animation crossComeAnim1;
    public ImageView swapIcon;
    public Animation crossComeAnim2;
    public ImageView themeIcon;
    public Animation crossComeAnim4;
    public ImageView musicIcon;
    public Animation crossComeAnim3;
    public ImageView positionIcon;
    public Bitmap loveBitmap;
    public TextView swapLabel;
    public Animation handRightAnim;
    public TextView themeLabel;
    public TextView musicLabel;
    public Animation handLeftAnim;
    public TextView positionLabel;
    public Animation headInAnim;
    public Bitmap likeBitmap;
    public ImageView capIcon;
    public RelativeLayout.LayoutParams textLayoutParams;
    /**
     * Views for the lyric lines of the current page, rebuilt for every page by TextViewBuilder.
     * Every access checks the array and its first entry for null and checks length before touching
     * the second and third entries, so arrays of one, two or three lines are all handled.
     */
    public TextView[] textViews;
    public RelativeLayout capButton;
    public LinearLayout themePanel;
    public RecyclerView themeRecycler;
    public ThemePagerAdapter themePagerAdapter;
    public LinearLayoutManager songLayoutManager;
    public ImageView backButton;
    public ImageView backArrowButton;
    public Animation zoomInTextAnim;
    public ImageView nextButton;
    public Animation zoomOutTextAnim;
    public ImageView themeBackButton;
    public LinearLayout adContainer;
    public LinearLayout textDirectionPanel;
    public ShimmerFrameLayout shimmerBanner;
    public LinearLayout bottomContainer;
    public LinearLayout mainLayout;
    /**
     * Gate read by pageRunnable: while true each run shows a page and re-posts itself; once false
     * the cycle stops. pageRunnable sets it false itself after the last page.
     */
    public Boolean animating;
    /**
     * Number of characters already colored by typingRunnable, from 0 up to the length of
     * typingText.
     */
    public int charIndex;
    /**
     * Alternation state for effect 4: true means the next page swipes in from the right, false
     * from the left. startMusic resets it to true so every cycle starts with a right swipe.
     */
    public Boolean toggleFlag;
    /**
     * Confetti emitters started by startMusic for themes 6, 9 and 11; each is stopped and the list
     * cleared by stopAnimations, by completion handlers and when another theme starts.
     */
    public final List<ConfettiEmitter> activeEffects;
    /**
     * Replaced by an empty list on every theme change or pager refresh.
     */
    public ArrayList<Bitmap> bitmaps;
    /**
     * Four colors handed to ConfettiManager.buildConfetti whenever startMusic starts confetti.
     */
    public int[] gradientColors;
    /**
     * Main-thread handler that runs pageRunnable; stopAnimations removes everything queued on it
     * and replaces it with a fresh Handler.
     */
    public Handler handler;
    public Boolean playing;
    /**
     * Index of the next page to show. pageRunnable increments it right after setCurrentItem, so
     * while text is built it is one past the page on screen; startMusic and the end of a cycle
     * reset it to 0.
     */
    public int pageCounter;
    public int spareIndex;
    public ArrayList<?> itemList;
    /**
     * Songs of the currently selected tab, which SongAdapter binds by position; loadSongs clears
     * and refills it on each reply.
     */
    public ArrayList<LyricSong> songs;
    /**
     * Every batch loadSongs receives is appended here, so it grows with each tab switch or reload
     * while songs holds only the latest batch.
     */
    public ArrayList<LyricSong> allSongs;
    /**
     * Position of the selected category tab, set by the tab listener in setupTabs and used by
     * loadSongs as an index into categories.
     */
    public int selectedTab;
    /**
     * Page cycle step, assigned in the constructor and posted on handler by startMusic.
     */
    public Runnable pageRunnable;
    /**
     * Typing step for theme 9, posted on typingHandler; each run colors one more character of
     * typingText.
     */
    public Runnable typingRunnable;
    /**
     * Handler for typing steps; playTextAnimation replaces it for each theme 9 page after removing
     * the old one's pending steps.
     */
    public Handler typingHandler;
    /**
     * First lyric line of the current page as plain text, captured before typing starts.
     */
    public String typingText;
    /**
     * Milliseconds between typing steps, computed from the line length in playTextAnimation.
     */
    public int typingDelay;
    /**
     * One-retry guard for loadCategories: set before the single retry and cleared on any
     * successful reply, so each later failure can retry once again.
     */
    private boolean categoriesRetried;
    /**
     * Same one-retry guard for loadSongs.
     */
    private boolean songsRetried;

    /**
     * THEME_n holds n − 1 and is compared with themeId in pageRunnable; theme ids 10 and 11 are
     * compared there as plain numbers.
     */
    private static final int THEME_1 = 0;
    private static final int THEME_2 = 1;
    private static final int THEME_3 = 2;
    private static final int THEME_4 = 3;
    private static final int THEME_5 = 4;
    private static final int THEME_6 = 5;
    private static final int THEME_7 = 6;
    private static final int THEME_8 = 7;
    private static final int THEME_9 = 8;
    private static final int THEME_10 = 9;

    static {
        // Adding order fixes each transformer's index in themeClasses, from 0 for
        // DefaultTransformer to 16 for ZoomOutTransformer.
        themeClasses.add(new ClassNameHolder(DefaultTransformer.class));
        themeClasses.add(new ClassNameHolder(AccordionTransformer.class));
        themeClasses.add(new ClassNameHolder(BackgroundToForegroundTransformer.class));
        themeClasses.add(new ClassNameHolder(CubeInTransformer.class));
        themeClasses.add(new ClassNameHolder(CubeOutTransformer.class));
        themeClasses.add(new ClassNameHolder(DepthPageTransformer.class));
        themeClasses.add(new ClassNameHolder(FlipHorizontalTransformer.class));
        themeClasses.add(new ClassNameHolder(FlipVerticalTransformer.class));
        themeClasses.add(new ClassNameHolder(ForegroundToBackgroundTransformer.class));
        themeClasses.add(new ClassNameHolder(RotateDownTransformer.class));
        themeClasses.add(new ClassNameHolder(RotateUpTransformer.class));
        themeClasses.add(new ClassNameHolder(ScaleInOutTransformer.class));
        themeClasses.add(new ClassNameHolder(StackTransformer.class));
        themeClasses.add(new ClassNameHolder(TabletTransformer.class));
        themeClasses.add(new ClassNameHolder(ZoomInTransformer.class));
        themeClasses.add(new ClassNameHolder(ZoomOutSlideTransformer.class));
        themeClasses.add(new ClassNameHolder(ZoomOutTransformer.class));
    }

    /**
     * Sets up state before onCreate runs; the Handler objects made here bind to the Looper of the
     * thread that constructs the activity, which is where both runnables then execute.
     */
    public MagiVideoEditActivity() {
        Boolean enabled = Boolean.TRUE;
        animating = enabled;
        charIndex = 0;
        toggleFlag = enabled;
        activeEffects = new ArrayList<>();
        bitmaps = new ArrayList<>();
        // Confetti palette; the order of the four colors is passed unchanged to the confetti
        // builder.
        gradientColors = new int[]{
                Color.YELLOW,
                Color.GREEN,
                Color.WHITE,
                Color.RED
        };
        handler = new Handler();
        playing = enabled;
        pageCounter = 0;
        new ArrayList<>();
        spareIndex = 0;
        itemList = new ArrayList<>();
        songs = new ArrayList<>();
        allSongs = new ArrayList<>();
        new ArrayList<>();
        selectedTab = 0;

        // Shows the next page with its lyric line every 3.5 seconds until all pages were shown
        pageRunnable = new Runnable() {
            @Override
            public void run() {
                // Animations left on the previous page's views are cleared first, on every run,
                // including the run that finds animating false.
                try {
                    if (textViews != null && textViews[0] != null) {
                        textViews[0].clearAnimation();
                        if (textViews.length > 1 && textViews[1] != null) {
                            textViews[1].clearAnimation();
                            if (textViews.length > 2 && textViews[2] != null) {
                                textViews[2].clearAnimation();
                            }
                        }
                    }
                    // When animating is false the run neither shows a page nor re-posts, so the
                    // cycle ends; toggleFlag is only reset to true.
                    if (animating) {
                        // Shows page pageCounter and then advances the counter: the first run of a
                        // cycle shows page 0 and leaves pageCounter at 1.
                        themePager.setCurrentItem(pageCounter++, true);
                        String appTag = magiMagicMyApplication.appTag;
                        // The previous page's line views are removed from the container before the
                        // new ones are built, so only one page of text is ever in it.
                        if (textContainer.getChildCount() > 0) {
                            textContainer.removeAllViews();
                            textContainer.removeAllViewsInLayout();
                        }
                        if (textViews != null && textViews[0] != null) {
                            textViews[0].setVisibility(View.GONE);
                            if (textViews.length > 1 && textViews[1] != null) {
                                textViews[1].setVisibility(View.GONE);
                                if (textViews.length > 2 && textViews[2] != null) {
                                    textViews[2].setVisibility(View.GONE);
                                }
                            }
                        }
                        MagiVideoEditActivity.this.textViews = new TextView[2];
                        // pageCounter − 1 is the page just shown, so page 0 gets lyric index 0 and
                        // page 7 gets index 7; the array returned here is the one later effects
                        // work on.
                        MagiVideoEditActivity.this.textViews = TextViewBuilder.buildTextViews(MagiVideoEditActivity.this, MagiVideoEditActivity.this.textContainer, pageCounter - 1, 18.0F);
                        if (textViews != null && textViews[0] != null) {
                            textViews[0].setVisibility(View.VISIBLE);
                            if (textViews != null && textViews.length > 1 && textViews[1] != null) {
                                textViews[1].setVisibility(View.VISIBLE);
                                if (textViews.length > 2 && textViews[2] != null) {
                                    textViews[2].setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // Maps themeId to an effect number: 0 to effect 0, 1 to effect 1 or 2 by
                        // direction, 2 to 3, 3 to 4, 4 to 5, 5 to 6, and 6 through 11 to effect 0,
                        // where playTextAnimation branches on themeId again.
                        if (themeId == THEME_1) {
                            if (themeDirection == 0) {
                                if (directionFlag) {
                                    playTextAnimation(0);
                                } else {
                                    playTextAnimation(0);
                                }
                            } else if (themeDirection == 1) {
                                playTextAnimation(0);
                            } else if (themeDirection == 2) {
                                playTextAnimation(0);
                            } else if (themeDirection == 3) {
                                playTextAnimation(0);
                            } else if (themeDirection == 4) {
                                playTextAnimation(0);
                            }
                        } else if (themeId == THEME_2) {
                            // For theme 1, left directions (1 and 3) use effect 1 with the
                            // hand-from-left animation and right directions (2 and 4) use effect 2
                            // with the hand-from-right animation; random direction follows
                            // directionFlag.
                            if (themeDirection == 0) {
                                if (directionFlag) {
                                    playTextAnimation(1);
                                } else {
                                    playTextAnimation(2);
                                }
                            } else if (themeDirection == 1) {
                                playTextAnimation(1);
                            } else if (themeDirection == 2) {
                                playTextAnimation(2);
                            } else if (themeDirection == 3) {
                                playTextAnimation(1);
                            } else if (themeDirection == 4) {
                                playTextAnimation(2);
                            }
                        } else if (themeId == THEME_3) {
                            playTextAnimation(3);
                        } else if (themeId == THEME_4) {
                            playTextAnimation(4);
                        } else if (themeId == THEME_5) {
                            playTextAnimation(5);
                        } else if (themeId == THEME_6) {
                            playTextAnimation(6);
                        } else if (themeId == THEME_7) {
                            if (themeDirection == 0) {
                                if (directionFlag) {
                                    playTextAnimation(0);
                                } else {
                                    playTextAnimation(0);
                                }
                            } else if (themeDirection == 1) {
                                playTextAnimation(0);
                            } else if (themeDirection == 2) {
                                playTextAnimation(0);
                            } else if (themeDirection == 3) {
                                playTextAnimation(0);
                            } else if (themeDirection == 4) {
                                playTextAnimation(0);
                            }
                        } else if (themeId == THEME_8) {
                            if (themeDirection == 0) {
                                if (directionFlag) {
                                    playTextAnimation(0);
                                } else {
                                    playTextAnimation(0);
                                }
                            } else if (themeDirection == 1) {
                                playTextAnimation(0);
                            } else if (themeDirection == 2) {
                                playTextAnimation(0);
                            } else if (themeDirection == 3) {
                                playTextAnimation(0);
                            } else if (themeDirection == 4) {
                                playTextAnimation(0);
                            }
                        } else if (themeId == THEME_9) {
                            if (themeDirection == 0) {
                                if (directionFlag) {
                                    playTextAnimation(0);
                                } else {
                                    playTextAnimation(0);
                                }
                            } else if (themeDirection == 1) {
                                playTextAnimation(0);
                            } else if (themeDirection == 2) {
                                playTextAnimation(0);
                            } else if (themeDirection == 3) {
                                playTextAnimation(0);
                            } else if (themeDirection == 4) {
                                playTextAnimation(0);
                            }
                        } else if (themeId == THEME_10) {
                            if (themeDirection == 0) {
                                if (directionFlag) {
                                    playTextAnimation(0);
                                } else {
                                    playTextAnimation(0);
                                }
                            } else if (themeDirection == 1) {
                                playTextAnimation(0);
                            } else if (themeDirection == 2) {
                                playTextAnimation(0);
                            } else if (themeDirection == 3) {
                                playTextAnimation(0);
                            } else if (themeDirection == 4) {
                                playTextAnimation(0);
                            }
                        } else if (themeId == 10) {
                            if (themeDirection == 0) {
                                if (directionFlag) {
                                    playTextAnimation(0);
                                } else {
                                    playTextAnimation(0);
                                }
                            } else if (themeDirection == 1) {
                                playTextAnimation(0);
                            } else if (themeDirection == 2) {
                                playTextAnimation(0);
                            } else if (themeDirection == 3) {
                                playTextAnimation(0);
                            } else if (themeDirection == 4) {
                                playTextAnimation(0);
                            }
                        } else if (themeId == 11) {
                            playTextAnimation(0);
                        }

                        // With the 8-page adapter, the run that shows page 7 leaves pageCounter at
                        // 8, which ends the cycle and resets the counter. The first run comes 100
                        // ms after startMusic and the others 3.5 s apart, so page 7 appears about
                        // 100 + 7 × 3500 = 24600 ms in.
                        if (pageCounter == themePagerAdapter.getCount()) {
                            pageCounter = 0;
                            animating = false;
                        } else {
                            handler.postDelayed(this, 3500);
                        }
                    } else {
                        toggleFlag = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Colors the first lyric line one more character on each step
        typingRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs while charIndex ≤ length, so a line of n characters takes n + 1 steps: the
                // first shows no red and the last shows the whole line red.
                if (charIndex <= typingText.length()) {
                    // A new SpannableString is built on every step with red over characters 0 up
                    // to but excluding charIndex, so earlier spans never pile up.
                    final SpannableString typingColorSpan = new SpannableString(typingText);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                    typingColorSpan.setSpan(colorSpan, 0, charIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    // runOnUiThread executes the update at once when already on the main thread,
                    // where typingHandler delivers these steps.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textViews[0].setText(typingColorSpan);
                        }
                    });
                    charIndex++;
                    // Without a handler the count is reset instead of scheduling the next step,
                    // ending the typing.
                    if (typingHandler != null) {
                        typingHandler.postDelayed(this, typingDelay);
                    } else {
                        charIndex = 0;
                    }
                } else {
                    // After the whole line is red the count resets for the next page and any step
                    // still queued is removed.
                    charIndex = 0;

                    if (typingHandler != null) {
                        typingHandler.removeCallbacks(this);
                    }
                }
            }
        };
        typingHandler = new Handler();
        typingText = "";
        typingDelay = 0;
    }

    /**
     * Requests the category list at mainUrlLyrical plus the category script and
     * MagiSelectSongsActivity.columnCount as path segments, for example
     * base/Get_Category_Magical.php/3 when columnCount is 3. The reply is parsed in onResponse and
     * turned into tabs by setupTabs; failures go to onError, which may call this method once more.
     */
    public void loadCategories() {
        String url = magiDrawerActivity.mainUrlLyrical + "/" + "Get_Category_Magical.php" + "/" + MagiSelectSongsActivity.columnCount;
        Log.d("AAAAA", url);
        categories = CommandStringBuilder.resetList(categories);
        ArrayList<CategoryModel> categoryModels = new ArrayList<>();

        try {
            ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(url);
            getRequestBuilder.setTag("test");
            getRequestBuilder.setPriority(Priority.LOW);
            final ANRequest request = getRequestBuilder.build();
            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A successful reply clears the retry guard, so the next failure may retry
                        // once again.
                        categoriesRetried = false;
                        loadingLayout.setVisibility(View.GONE);
                        // A reply without a data key adds no tabs; the loading view is hidden
                        // either way.
                        if (response.has("data")) {
                            JSONArray dataArray = null;
                            try {
                                dataArray = response.getJSONArray("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The list is replaced by a new one before parsing, so categories hold
                            // only this reply's entries.
                            categories.clear();
                            categories = new ArrayList<CategoryModel>();
                            // If data was not an array, dataArray stays null here and no
                            // categories are added.
                            for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
                                // Each entry needs id as an int plus name, icon and color_code; a
                                // missing key throws JSONException, caught below, which ends the
                                // loop and skips setupTabs, keeping only the entries parsed before
                                // it.
                                categories.add(new CategoryModel(dataArray.getJSONObject(i).getInt("id"), dataArray.getJSONObject(i).getString("name"), dataArray.getJSONObject(i).getString("icon"), dataArray.getJSONObject(i).getString("color_code")));
                            }
                            setupTabs();
                        }
                    } catch (JSONException e) {
                        Log.e("catch", e.getMessage());
                    }
                }

                @Override
                public void onError(ANError anError) {
                    Log.e("AndroidNetworking", anError.getErrorDetail());
                    try {
                        // Retries once when a network is reported; a second failure, or no
                        // network, shows a toast instead.
                        if (!categoriesRetried && isNetworkAvailable()) {
                            // On error the request is sent again once, as long as a network is
                            // reported.
                            categoriesRetried = true;
                            loadCategories();
                        } else {
                            Toast.makeText(MagiVideoEditActivity.this, "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("catch111", e.getMessage());
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the songs of the selected category from
     * mainUrlLyrical/Get_Data.php/pageLimit/categoryId, for example base/Get_Data.php/2/15 with
     * pageLimit 2 and category id 15, and binds them through songAdapter. Nothing is requested
     * unless loadingSongLayout was found and the base URL is set; songs is reset in every case.
     */
    public void loadSongs() {
        songs = CommandStringBuilder.resetList(songs);
        try {
            if (loadingSongLayout != null) {
                loadingSongLayout.setVisibility(View.VISIBLE);

                if (magiDrawerActivity.mainUrlLyrical != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(magiDrawerActivity.mainUrlLyrical);

                    sb.append("/" + "Get_Data.php");
                    sb.append("/" + MagiSelectSongsActivity.pageLimit);
                    // selectedTab must be a valid position in categories; with an empty list get
                    // throws, the final catch logs it and no request is sent.
                    sb.append("/" + categories.get(selectedTab).id);

                    Log.e("SecondMusic", "callTaskListmagic:----    " + sb.toString());

                    String fetchSongsUrl = sb.toString();
                    ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(fetchSongsUrl);
                    getRequestBuilder.setTag("test");
                    getRequestBuilder.setPriority(Priority.LOW);
                    final ANRequest songRequest = getRequestBuilder.build();
                    songRequest.getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Success clears the retry guard so a later failure can retry once
                                // again.
                                songsRetried = false;
                                // Cleared before parsing so the list mirrors only this reply, even
                                // when data is missing or malformed.
                                songs.clear();
                                // Accepts data only when it is not a JSON object; getJSONArray
                                // then throws for any other non-array value, which the outer catch
                                // logs.
                                if (response.has("data") && response.optJSONObject("data") == null) {
                                    JSONArray jsonArray = response.getJSONArray("data");

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        // Each entry is parsed on its own: one lacking name,
                                        // lyrics, audio or an int audio_size is logged and skipped
                                        // while the rest still load.
                                        try {
                                            LyricSong nature = new LyricSong(i, jsonArray.getJSONObject(i).getString("name"), jsonArray.getJSONObject(i).getString("lyrics"), jsonArray.getJSONObject(i).getString("audio"), jsonArray.getJSONObject(i).getInt("audio_size"));

                                            songs.add(nature);

                                            Log.e("SecondMusic", "list---" + i + "---" + nature.songName);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Log.e("SecondMusic", "Exce---" + e.getMessage());
                                        }
                                    }
                                    // display the filled data in the recyclerview adapter
                                    try {
                                        Log.e("SecondMusic", "Arraysize---" + songs.size());
                                        // Appends this batch to allSongs, while the adapter reads
                                        // songs, which holds only this batch.
                                        allSongs.addAll(songs);
                                        // Attaching the adapter again and notifying makes the list
                                        // read the new songs size before binding rows.
                                        songRecycler.setAdapter(songAdapter);
                                        songAdapter.notifyDataSetChanged();
                                    } catch (Exception er) {
                                        Log.e("SecondMusic", "Exce2---" + er.getMessage());
                                        er.printStackTrace();
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.d("Volly", "" + e);
                            }
                            try {
                                // The loading view is hidden after every reply, whether parsing
                                // worked or not.
                                loadingSongLayout.setVisibility(View.GONE);
                            } catch (Exception es) {
                                es.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            try {
                                Log.e("SecondMusic", "onError---" + anError.getMessage());

                                // The loading view is hidden before deciding whether to retry; a
                                // retry shows it again.
                                loadingSongLayout.setVisibility(View.GONE);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            try {
                                // Retries once while a network is reported; otherwise, or after
                                // the retry, a toast is shown.
                                if (!songsRetried && isNetworkAvailable()) {
                                    songsRetried = true;
                                    loadSongs();
                                } else {
                                    Toast.makeText(MagiVideoEditActivity.this, "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SecondMusic", "Final catch---" + e.getMessage());
        }
    }

    /**
     * Starts the text effect for one page. Effect 0 branches again on themeId (rainbow, cross-in,
     * zoom-rotate, typing, zoom-in, zoom-out or plain fade), effects 1 to 6 apply fixed animations
     * to up to three line views, and any other number does nothing beyond the cleanup. The cleanup
     * runs first so the rainbow animator and typing steps from the previous page cannot keep
     * changing the new text.
     */
    public void playTextAnimation(int animation) {
        // Fade-in is the default effect for the fade branches of effect 0 and for effect 6.
        EffectType anim = EffectType.FadeIn;
        try {
            if (colorAnimator != null) {
                try {
                    colorAnimator.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (typingHandler != null && typingRunnable != null) {
                try {
                    typingHandler.removeCallbacks(typingRunnable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (animation) {
            case 0:
                // Theme 6: rainbow on the first line, with the other lines fading in.
                if (themeId == 6) {
                    if (textViews != null && textViews[0] != null) {
                        String msg = textViews[0].getText().toString();
                        // The span covers the whole first line; each animator frame sets the same
                        // spannable again so the view redraws and updateDrawState picks up the new
                        // offset.
                        RainbowSpan rainbowSpan = new RainbowSpan(this);

                        final SpannableString spannable = new SpannableString(msg);
                        spannable.setSpan(rainbowSpan, 0, msg.length(), 0);
                        // offset runs linearly from 0 to 100 over 180000 ms; with one repeat the
                        // animation plays twice, 360 s in total, unless cancelled by the next
                        // page.
                        this.colorAnimator = ObjectAnimator.ofFloat(rainbowSpan, animatedColorSpanProperty, new float[]{0.0f, 100.0f});
                        this.colorAnimator.setEvaluator(new FloatEvaluator());
                        this.colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                textViews[0].setText(spannable);
                            }
                        });

                        this.colorAnimator.setInterpolator(new LinearInterpolator());
                        this.colorAnimator.setDuration(180000);
                        this.colorAnimator.setRepeatCount(1);
                        this.colorAnimator.start();

                        if (textViews.length > 1 && textViews[1] != null) {
                            AnimationFacade.AnimationBuilder animationBuilder = AnimationFacade.animate(anim);
                            animationBuilder.duration = 2500;
                            animationBuilder.playOn(textViews[1]);

                            if (textViews.length > 2 && textViews[2] != null) {
                                animationBuilder = AnimationFacade.animate(anim);
                                animationBuilder.duration = 2500;
                                animationBuilder.playOn(textViews[2]);
                            }
                        }
                    }
                } else if (themeId == 7) {
                    if (textViews != null && textViews[0] != null) {
                        if (themeDirection == 0) {
                            // With random direction, TextViewBuilder.alternate picks the first or
                            // the fourth cross-in animation; onCreate flips alternate each time
                            // the activity is created.
                            if (!TextViewBuilder.alternate) {
                                textViews[0].startAnimation(crossComeAnim1);
                            } else {
                                textViews[0].startAnimation(crossComeAnim4);
                            }
                        } else if (themeDirection == 1) {
                            textViews[0].startAnimation(crossComeAnim1);
                        } else if (themeDirection == 2) {
                            textViews[0].startAnimation(crossComeAnim2);
                        } else if (themeDirection == 3) {
                            textViews[0].startAnimation(crossComeAnim3);
                        } else if (themeDirection == 4) {
                            textViews[0].startAnimation(crossComeAnim4);
                        }
                    }
                } else if (themeId == 8) {
                    // Every direction of theme 8 ends in the same zoom-rotate animation on the
                    // first line.
                    if (textViews != null && textViews[0] != null) {
                        if (themeDirection == 0) {
                            if (!TextViewBuilder.alternate) {
                                textViews[0].startAnimation(zoomRotateAnim);
                            } else {
                                textViews[0].startAnimation(zoomRotateAnim);
                            }
                        } else if (themeDirection == 1) {
                            textViews[0].startAnimation(zoomRotateAnim);
                        } else if (themeDirection == 2) {
                            textViews[0].startAnimation(zoomRotateAnim);
                        } else if (themeDirection == 3) {
                            textViews[0].startAnimation(zoomRotateAnim);
                        } else if (themeDirection == 4) {
                            textViews[0].startAnimation(zoomRotateAnim);
                        }
                    }
                } else if (themeId == 9) {
                    // Theme 9: the first line is colored red character by character through
                    // typingRunnable.
                    if (textViews != null && textViews[0] != null) {
                        charIndex = 0;
                        typingText = textViews[0].getText().toString();
                        int textLength = typingText.length();

                        // longer lines are typed faster
                        int animDuration;
                        // Durations for the whole line: over 40 characters 1500 ms, 31 to 39
                        // characters 2000 ms, and 2500 ms for exactly 40 or for 30 and fewer.
                        if (textLength > 40) {
                            animDuration = 1500;
                        } else {
                            animDuration = textLength < 40 && textLength > 30 ? 2000 : 2500;
                        }

                        // Delay per character uses integer division: 20 characters give 2500 / 20
                        // = 125 ms, 35 give 2000 / 35 = 57 ms, 50 give 1500 / 50 = 30 ms; an empty
                        // line keeps the full 2500 ms.
                        typingDelay = textLength > 0 ? animDuration / textLength : animDuration;

                        // A new handler is made for each typed line; the removeCallbacks above
                        // already targeted the previous one.
                        typingHandler = new Handler();
                        typingHandler.post(typingRunnable);
                    }
                } else if (themeId == 10) {
                    // Theme 10: every direction uses the zoom-in animation on the first line.
                    if (textViews != null && textViews[0] != null) {
                        if (themeDirection == 0) {
                            if (!TextViewBuilder.alternate) {
                                textViews[0].startAnimation(zoomInTextAnim);
                            } else {
                                textViews[0].startAnimation(zoomInTextAnim);
                            }
                        } else if (themeDirection == 1) {
                            textViews[0].startAnimation(zoomInTextAnim);
                        } else if (themeDirection == 2) {
                            textViews[0].startAnimation(zoomInTextAnim);
                        } else if (themeDirection == 3) {
                            textViews[0].startAnimation(zoomInTextAnim);
                        } else if (themeDirection == 4) {
                            textViews[0].startAnimation(zoomInTextAnim);
                        }
                    }
                } else if (themeId == 11) {
                    // Theme 11: the zoom-out animation on the first line only.
                    if (textViews != null && textViews[0] != null) {
                        textViews[0].startAnimation(zoomOutTextAnim);
                    }
                } else {
                    // Reached by themeId 0 and any id without its own branch here: every present
                    // line fades in over 2500 ms.
                    if (textViews != null && textViews[0] != null) {
                        AnimationFacade.AnimationBuilder animationBuilder = AnimationFacade.animate(anim);
                        animationBuilder.duration = 2500;
                        animationBuilder.playOn(textViews[0]);

                        if (textViews.length > 1 && textViews[1] != null) {
                            animationBuilder = AnimationFacade.animate(anim);
                            animationBuilder.duration = 2500;
                            animationBuilder.playOn(textViews[1]);

                            if (textViews.length > 2 && textViews[2] != null) {
                                animationBuilder = AnimationFacade.animate(anim);
                                animationBuilder.duration = 2500;
                                animationBuilder.playOn(textViews[2]);
                            }
                        }
                    }
                }
                break;
            // Net effect: the first line uses head-in, the second the hand-from-left animation and
            // the third head-in; starting an animation again on a view restarts it from the
            // beginning.
            case 1:
                if (textViews != null && textViews[0] != null) {
                    textViews[0].startAnimation(headInAnim);
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].startAnimation(handLeftAnim);
                    }
                }

                if (textViews != null && textViews[0] != null) {
                    textViews[0].startAnimation(headInAnim);
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].startAnimation(handLeftAnim);
                        if (textViews.length > 2 && textViews[2] != null) {
                            textViews[2].startAnimation(headInAnim);
                        }
                    }
                }
                break;
            // Same as effect 1 but the second line comes in with the hand-from-right animation.
            case 2:
                if (textViews != null && textViews[0] != null) {
                    textViews[0].startAnimation(headInAnim);
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].startAnimation(handRightAnim);
                        if (textViews.length > 2 && textViews[2] != null) {
                            textViews[2].startAnimation(headInAnim);
                        }
                    }
                }
                break;
            // All present lines share one arrow fade Animation object, so they run in step.
            case 3:
                if (textViews != null && textViews[0] != null) {
                    textViews[0].startAnimation(arrowFadeAnim);
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].startAnimation(arrowFadeAnim);
                        if (textViews.length > 2 && textViews[2] != null) {
                            textViews[2].startAnimation(arrowFadeAnim);
                        }
                    }
                }
                break;
            // Swipe direction alternates per page: after startMusic the first page swipes right,
            // the next left, and so on, with all lines of a page moving together.
            case 4:
                if (toggleFlag) {
                    toggleFlag = Boolean.FALSE;
                    if (textViews != null && textViews[0] != null) {
                        textViews[0].startAnimation(swipeRightAnim);
                        if (textViews.length > 1 && textViews[1] != null) {
                            textViews[1].startAnimation(swipeRightAnim);
                            if (textViews.length > 2 && textViews[2] != null) {
                                textViews[2].startAnimation(swipeRightAnim);
                            }
                        }
                    }
                } else {
                    toggleFlag = Boolean.TRUE;
                    if (textViews != null && textViews[0] != null) {
                        textViews[0].startAnimation(swipeLeftAnim);
                        if (textViews.length > 1 && textViews[1] != null) {
                            textViews[1].startAnimation(swipeLeftAnim);
                            if (textViews.length > 2 && textViews[2] != null) {
                                textViews[2].startAnimation(swipeLeftAnim);
                            }
                        }
                    }
                }
                break;
            // Rubber-band effect on each present line, shorter at 700 ms.
            case 5:
                if (textViews != null && textViews[0] != null) {
                    EffectType anim2 = EffectType.RubberBand;
                    AnimationFacade.AnimationBuilder animationBuilder = AnimationFacade.animate(anim2);
                    animationBuilder.duration = 700;
                    animationBuilder.playOn(textViews[0]);

                    if (textViews.length > 1 && textViews[1] != null) {
                        animationBuilder = AnimationFacade.animate(anim2);
                        animationBuilder.duration = 700;
                        animationBuilder.playOn(textViews[1]);

                        if (textViews.length > 2 && textViews[2] != null) {
                            animationBuilder = AnimationFacade.animate(anim2);
                            animationBuilder.duration = 700;
                            animationBuilder.playOn(textViews[2]);
                        }
                    }
                }
                break;
            // All present lines fade in over 2500 ms, the same result as the fallback fade of
            // effect 0.
            case 6:
                if (textViews != null && textViews[0] != null) {
                    AnimationFacade.AnimationBuilder animationBuilder = AnimationFacade.animate(anim);
                    animationBuilder.duration = 2500;
                    animationBuilder.playOn(textViews[0]);

                    if (textViews.length > 1 && textViews[1] != null) {
                        animationBuilder = AnimationFacade.animate(anim);
                        animationBuilder.duration = 2500;
                        animationBuilder.playOn(textViews[1]);

                        if (textViews.length > 2 && textViews[2] != null) {
                            animationBuilder = AnimationFacade.animate(anim);
                            animationBuilder.duration = 2500;
                            animationBuilder.playOn(textViews[2]);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds one tab per category, labelled with its name, with a selection listener that stores the
     * tab position, refreshes the song list and calls loadSongs. The listener is set before the
     * first tab is added, so the automatic selection of that first tab already loads the songs of
     * category 0.
     */
    public void setupTabs() {
        Log.d("AAAA", CommandStringBuilder.builder("setupTabIconsmagic").append(categories.size()).toString());
        for (int itemCount = 0; itemCount < categories.size(); itemCount++) {
            try {
                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        Log.e("juikjui", "  " + tab.getPosition());

                        // selectedTab must be set before loadSongs, which reads it to pick the
                        // category id.
                        selectedTab = tab.getPosition();
                        // The list is refreshed at once and again when loadSongs gets its reply.
                        songAdapter.notifyDataSetChanged();
                        loadSongs();
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }
                });
                // Despite its name this holds the category name, which becomes the tab text.
                String img_url = categories.get(itemCount).name;
                Log.e("kkkkk123", "---" + img_url);
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(img_url);
                // the first added tab becomes the selected one
                tabLayout.addTab(tab);
            } catch (Exception ex) {
                // A failure for one category is printed and the loop goes on with the next.
                try {
                    ex.printStackTrace();
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Back first closes an open theme panel, replaying the slide animation from its start after
     * cancelling it, and stays on this screen; only with the panel hidden does the default back
     * handling run.
     */
    @Override
    public void onBackPressed() {
        if (themePanel.getVisibility() == View.VISIBLE) {
            themePanel.setVisibility(View.GONE);
            if (topSlideAnim != null) {
                topSlideAnim.cancel();
            }
            themePanel.startAnimation(topSlideAnim);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Routes the bottom-bar and panel buttons by view id. Leaving the screen stops playback
        // first; the tab-style buttons switch icons and label colors so only the chosen one shows
        // its selected drawable and an orange label; color, text color and direction changes
        // restart the slideshow.
        int pos = v.getId();
        switch (pos) {
            case R.id.iv_back:
                try {
                    stopAnimations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
            case R.id.iv_back1:
                if (themePanel.getVisibility() == View.VISIBLE) {
                    themePanel.setVisibility(View.GONE);
                    if (topSlideAnim != null)
                        topSlideAnim.cancel();

                    themePanel.startAnimation(topSlideAnim);
                }
                break;
            // Playback is stopped before opening MagiSaveActivity; a failure to start it is only
            // printed.
            case R.id.iv_next:
                try {
                    stopAnimations();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Intent intent = new Intent(getApplicationContext(), MagiSaveActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Shows the music panel, hides the theme and direction panels and marks the music
            // button as selected.
            case R.id.lv_addMusic:
                stopAnimations();

                addMusicLayout.setVisibility(View.VISIBLE);
                themePanel.setVisibility(View.GONE);
                textDirectionPanel.setVisibility(View.GONE);

                swapIcon.setImageResource(R.drawable.swap_image);
                themeIcon.setImageResource(R.drawable.ic_lyric_theme);
                musicIcon.setImageResource(R.drawable.l_music_select);
                positionIcon.setImageResource(R.drawable.ic_lyric_pocition);
                CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.black, swapLabel);
                CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.black, themeLabel);
                CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.orange, musicLabel);
                CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.black, positionLabel);

                // themeId goes back to 0, so the next start uses the plain fade effect; textColor,
                // spanColor and the page transformer stay as they were.
                themeId = 0;
                break;
            // Background color picker: on Done the choice is stored and applied as spanColor, then
            // the slideshow restarts.
            case R.id.lv_color:
                try {
                    themePanel.setVisibility(View.GONE);
                    // The picker opens with the theme panel hidden; its view remembers the last
                    // choice under the preference name background.
                    ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(this, 4);
                    builder.setTitle("Text Background Color");
                    if (builder.getColorPickerView() != null) {
                        builder.getColorPickerView().setPreferenceName("background");
                    }
                    builder.attachAlphaSlideBar(false);
                    ColorEnvelopeListener listener = new ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                            try {
                                // The full ARGB value goes into the ColorLMagic preferences, while
                                // spanColor keeps only its RGB with alpha 0x80 (128 of 255):
                                // picking 0xFF336699 gives 0x80336699.
                                getSharedPreferences("ColorLMagic", MODE_PRIVATE).edit().putInt(MagiVideoEditActivity.this.getString(R.string.setcolor), envelope.getColor()).apply();
                                try {
                                    stopAnimations();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // keep the picked color at half transparency
                                spanColor = ((envelope.getColor() & 0xffffff) | 0x80000000);
                                // The remaining steps rebuild the pages by attaching the adapter
                                // again, empty the text container and start a new cycle with music
                                // from the start.
                                animating = Boolean.FALSE;
                                bitmaps.clear();
                                bitmaps = new ArrayList<>();
                                themePager.setAdapter(themePagerAdapter);
                                textContainer.removeAllViews();
                                textContainer.removeAllViewsInLayout();
                                animating = Boolean.TRUE;
                                startMusic();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    builder.setPositiveButton("Done", listener);
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The flag view shows the picked color above the selector while dragging.
                    builder.getColorPickerView().setFlagView(new PickerFlagView(this, R.layout.magic_flag_layout));
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Each direction button stores its code (bottom-left is 3), restarts the slideshow so
            // new pages use it, and returns from the direction panel to the bottom bar.
            case R.id.lv_direction_bottom_left:
                try {
                    themeDirection = 3;
                    refreshPager();
                    textDirectionPanel.setVisibility(View.GONE);
                    bottomContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lv_direction_bottom_right:
                try {
                    themeDirection = 4;
                    refreshPager();
                    textDirectionPanel.setVisibility(View.GONE);
                    bottomContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lv_direction_random:
                try {
                    themeDirection = 0;
                    refreshPager();
                    textDirectionPanel.setVisibility(View.GONE);
                    bottomContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lv_direction_top_left:
                try {
                    themeDirection = 1;
                    refreshPager();
                    textDirectionPanel.setVisibility(View.GONE);
                    bottomContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lv_direction_top_right:
                try {
                    themeDirection = 2;
                    refreshPager();
                    textDirectionPanel.setVisibility(View.GONE);
                    bottomContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Highlights the position button and opens the direction panel.
            case R.id.lv_position:
                themePanel.setVisibility(View.GONE);
                addMusicLayout.setVisibility(View.GONE);
                themePanel.setVisibility(View.GONE);

                Log.d("positionclicked", "clicked");
                swapIcon.setImageResource(R.drawable.swap_image);
                themeIcon.setImageResource(R.drawable.ic_lyric_theme);
                musicIcon.setImageResource(R.drawable.add_music);
                positionIcon.setImageResource(R.drawable.l_position_select);
                CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.black, swapLabel);
                CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.black, themeLabel);
                CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.black, musicLabel);
                CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.orange, positionLabel);

                // Theme 3 maps to the swipe effect, which ignores direction, so for it only a
                // toast appears.
                if (themeId != 3) {
                    bottomContainer.setVisibility(View.VISIBLE);
                    textDirectionPanel.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getApplicationContext(), "can't change text diection in this theme", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lv_style:
                try {
                    themePanel.setVisibility(View.GONE);
                    // The font picker receives this activity as its FontPickListener.
                    FontPickerDialog fontPickerDialog = new FontPickerDialog(this.getApplicationContext(), this);
                    fontPickerDialog.show(getSupportFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Text color picker: the chosen color is used as picked, alpha included, and the
            // slideshow restarts so new pages are built with it.
            case R.id.lv_text_color:
                try {
                    themePanel.setVisibility(View.GONE);

                    ColorPickerDialog.Builder textColorBuilder = new ColorPickerDialog.Builder(this, 4);
                    textColorBuilder.setTitle("Text Color");

                    if (textColorBuilder.getColorPickerView() != null)
                        textColorBuilder.getColorPickerView().setPreferenceName("textcolor");
                    ColorEnvelopeListener textColorListener = new ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                            try {
                                textColor = envelope.getColor();
                                refreshPager();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    textColorBuilder.setPositiveButton("Done", textColorListener);
                    textColorBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    textColorBuilder.getColorPickerView().setFlagView(new PickerFlagView(this, R.layout.magic_flag_layout));
                    textColorBuilder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Opening the theme panel stops playback, slides the panel in with bottomSlideAnim and
            // resets themeId to 0 until a theme is picked.
            case R.id.lv_theme:
                try {
                    stopAnimations();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                themePanel.setVisibility(View.VISIBLE);
                addMusicLayout.setVisibility(View.GONE);
                textDirectionPanel.setVisibility(View.GONE);

                // Cancelling first makes the slide animation play from its start on every open.
                if (bottomSlideAnim != null)
                    bottomSlideAnim.cancel();

                swapIcon.setImageResource(R.drawable.swap_image);
                themeIcon.setImageResource(R.drawable.l_theme_select);
                musicIcon.setImageResource(R.drawable.add_music);
                positionIcon.setImageResource(R.drawable.ic_lyric_pocition);
                CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.black, swapLabel);
                CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.orange, themeLabel);
                CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.black, musicLabel);
                CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.black, positionLabel);

                themePanel.startAnimation(bottomSlideAnim);
                themeId = 0;
                break;
            // Acts only while the theme panel is open: it closes the panel with the top slide
            // animation and marks the swap button selected.
            case R.id.swap_images:
                if (themePanel.getVisibility() == View.VISIBLE) {
                    themePanel.setVisibility(View.GONE);
                    addMusicLayout.setVisibility(View.GONE);

                    if (topSlideAnim != null)
                        topSlideAnim.cancel();

                    swapIcon.setImageResource(R.drawable.l_swap_select);
                    themeIcon.setImageResource(R.drawable.ic_lyric_theme);
                    musicIcon.setImageResource(R.drawable.add_music);
                    positionIcon.setImageResource(R.drawable.ic_lyric_pocition);
                    CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.orange, swapLabel);
                    CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.black, themeLabel);
                    CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.black, musicLabel);
                    CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.black, positionLabel);

                    themePanel.startAnimation(topSlideAnim);
                }
                break;
            // Hides the theme list layout and shows the bottom bar again.
            case R.id.theme_back:
                try {
                    themeAdapterLayout.setVisibility(View.GONE);
                    bottomContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same as the next arrow: stop playback, then open MagiSaveActivity.
            case R.id.tv_next:
                try {
                    stopAnimations();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Intent intent = new Intent(getApplicationContext(), MagiSaveActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the screen in order: ad banner, view lookups, animations, optional guided tour, text
     * container sizing, first page text, pager, player, color bar, theme list and click wiring,
     * then the first startMusic and the category request. startMusic runs before the tabs and song
     * views are looked up; it only needs the handler, play button, player and confetti container,
     * which are set by then.
     */
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.magic_activity_edit_video);

        AdManager.init(this);
        adContainer = (LinearLayout) findViewById(R.id.mr_kvllAdviewnm);
        shimmerBanner = (ShimmerFrameLayout) findViewById(R.id.shimmer_container_banner);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        // If the banner fails, both its container and mainLayout are hidden.
        AdManager.loadBanner(MagiVideoEditActivity.this, adContainer, shimmerBanner, false, new AdManager.BannerLoadListener() {
            @Override
            public void onLoaded() {
                Log.d("bannerAds", "onlevellaoad");
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                Log.d("bannerAds", "onfailad");
                adContainer.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
            }
        });

        // The screen always opens with theme 0.
        themeId = 0;
        themePager = (MagiCustomViewPager) findViewById(R.id.container);
        themeButton = (RelativeLayout) findViewById(R.id.lv_theme);
        colorButton = (RelativeLayout) findViewById(R.id.lv_color);
        textColorButton = (RelativeLayout) findViewById(R.id.lv_text_color);
        styleButton = (RelativeLayout) findViewById(R.id.lv_style);
        positionButton = (RelativeLayout) findViewById(R.id.lv_position);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backArrowButton = (ImageView) findViewById(R.id.iv_back1);
        nextButton = (ImageView) findViewById(R.id.iv_next);
        swapButton = (RelativeLayout) findViewById(R.id.swap_images);
        RelativeLayout addMusicButton = (RelativeLayout) findViewById(R.id.lv_addMusic);

        themeBackButton = (ImageView) findViewById(R.id.theme_back);
        playPauseContainer = (RelativeLayout) findViewById(R.id.rl_playpauseview);
        playPauseButton = (ImageView) findViewById(R.id.btn_playpause);
        capIcon = (ImageView) findViewById(R.id.iv_cap);
        capButton = (RelativeLayout) findViewById(R.id.lv_cap);
        animationContainer = (FrameLayout) findViewById(R.id.animation_lv);
        RelativeLayout rootContainer = (RelativeLayout) findViewById(R.id.root_animation_lv);
        themePanel = (LinearLayout) findViewById(R.id.lv_theme1);
        randomDirectionButton = (RelativeLayout) findViewById(R.id.lv_direction_random);
        topLeftButton = (RelativeLayout) findViewById(R.id.lv_direction_top_left);
        topRightButton = (RelativeLayout) findViewById(R.id.lv_direction_top_right);
        bottomLeftButton = (RelativeLayout) findViewById(R.id.lv_direction_bottom_left);
        bottomRightButton = (RelativeLayout) findViewById(R.id.lv_direction_bottom_right);
        themeAdapterLayout = (LinearLayout) findViewById(R.id.theme_adepter);
        bottomContainer = (LinearLayout) findViewById(R.id.lv_bottom_container);
        textDirectionPanel = (LinearLayout) findViewById(R.id.textDirection_adepter);
        GridView gridView = (GridView) findViewById(R.id.theme_gridview);
        themeRecycler = (RecyclerView) findViewById(R.id.rvThemes);
        addMusicLayout = (LinearLayout) findViewById(R.id.ll_addMusic);

        ImageView musicIcon1 = (ImageView) findViewById(R.id.l_music);

        swapIcon = (ImageView) findViewById(R.id.l_swap);
        themeIcon = (ImageView) findViewById(R.id.l_theme);

        musicIcon = (ImageView) findViewById(R.id.l_music);
        positionIcon = (ImageView) findViewById(R.id.l_position);
        swapLabel = (TextView) findViewById(R.id.t_swap);
        themeLabel = (TextView) findViewById(R.id.t_theme);

        musicLabel = (TextView) findViewById(R.id.t_music);
        positionLabel = (TextView) findViewById(R.id.t_position);

        // Tapping the swap button highlights it, stops playback and closes this screen.
        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapIcon.setImageResource(R.drawable.l_swap_select);
                themeIcon.setImageResource(R.drawable.ic_lyric_theme);
                musicIcon.setImageResource(R.drawable.add_music);
                positionIcon.setImageResource(R.drawable.ic_lyric_pocition);
                CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.orange, swapLabel);
                CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.black, themeLabel);
                CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.black, musicLabel);
                CommandStringBuilder.setTextColor(MagiVideoEditActivity.this, R.color.black, positionLabel);

                try {
                    stopAnimations();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                finish();
            }
        });

        // The theme list scrolls horizontally with 8-pixel gaps around each icon.
        themeRecycler.setHasFixedSize(false);
        songLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        themeRecycler.setLayoutManager(songLayoutManager);
        themeRecycler.addItemDecoration(new SpacingItemDecoration(8));
        try {
            getIntent().getStringArrayListExtra("patharray");
        } catch (Exception er) {
            er.printStackTrace();
        }

        AnimationUtils.loadAnimation(this, R.anim.center_zoom);

        swipeRightAnim = AnimationUtils.loadAnimation(this, R.anim.swipe_right);
        swipeLeftAnim = AnimationUtils.loadAnimation(this, R.anim.swipe_left);

        AnimationUtils.loadAnimation(this, R.anim.enter_anim_rtl);
        AnimationUtils.loadAnimation(this, R.anim.exit_anim_rtl);
        AnimationUtils.loadAnimation(this, R.anim.shake);
        AnimationUtils.loadAnimation(this, R.anim.anim_left);

        // Animations used by playTextAnimation's effects and by the panel slides; one Animation
        // object is shared by all views that start it.
        headInAnim = AnimationUtils.loadAnimation(this, R.anim.head_in);
        handLeftAnim = AnimationUtils.loadAnimation(this, R.anim.hand_come_left);
        handRightAnim = AnimationUtils.loadAnimation(this, R.anim.hand_come_right);
        arrowFadeAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_fadein_out);
        bottomSlideAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_to_original);
        topSlideAnim = AnimationUtils.loadAnimation(this, R.anim.top_to_original);
        zoomInTextAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in_text);
        zoomOutTextAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_out_text);
        crossComeAnim1 = AnimationUtils.loadAnimation(this, R.anim.cross_come1);
        crossComeAnim2 = AnimationUtils.loadAnimation(this, R.anim.cross_come2);
        crossComeAnim4 = AnimationUtils.loadAnimation(this, R.anim.cross_come4);
        crossComeAnim3 = AnimationUtils.loadAnimation(this, R.anim.cross_come3);
        zoomRotateAnim = AnimationUtils.loadAnimation(this, R.anim.center_zoom_rotate);

        textContainer = (LinearLayout) this.findViewById(R.id.rlText);
        new LoadingDialogFragment().setCancelable(false);

        // The guided tour points at the theme button only when AnimMath.shouldShowTour allows it;
        // it cannot be cancelled by tapping outside.
        if (AnimMath.shouldShowTour(this, "9")) {
            View themeView = findViewById(R.id.lv_theme);
            TapTarget tourTarget = TapTarget.forView(themeView, "Choose Lyrical Theme",
                    "Click here to set new lyrical theme to Create your video");
            tourTarget.outerCircleColor(R.color.white);
            tourTarget.outerCircleAlpha(0.96F);
            tourTarget.targetCircleColor(R.color.app_tranparent);
            tourTarget.titleTextSize(22);
            tourTarget.titleTextColor(R.color.blue);
            tourTarget.descriptionTextColor(R.color.blue);
            tourTarget.descriptionTextColor(R.color.brown);
            tourTarget.descriptionTextSize(18);
            Typeface typeface = Typeface.DEFAULT_BOLD;
            tourTarget.textTypeface(typeface);
            tourTarget.drawShadow(true);
            tourTarget.cancelable(false);
            tourTarget.tintTarget(false);
            tourTarget.transparentTarget(false);
            tourTarget.targetRadius(30);
            TapTargetView.showFor(this, tourTarget, new ConsentDeclineAction(this));
        }

        try {
            // The text container gets the width of the viewpagetwidthtemp dimension, cut to whole
            // pixels by the cast, and the parent's full height (-1 is MATCH_PARENT).
            int dimen = (int) getResources().getDimension(R.dimen.viewpagetwidthtemp);
            BitmapFactory.Options op = new BitmapFactory.Options();
            BitmapFactory.decodeFile(AnimMath.imagesPath + "/0.jpg", op);
            this.textLayoutParams = new RelativeLayout.LayoutParams(dimen, -1);
            this.textLayoutParams.addRule(17);
            this.textContainer.setLayoutParams(this.textLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // TextViewBuilder is reset before the first text views of this screen are built.
        TextViewBuilder.reset();

        fontTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/" + "Montserrat-Regular_0.otf");
        // Text for page 0 is built now so the first frame shows lyrics before pageRunnable runs.
        textViews = TextViewBuilder.buildTextViews(this, this.textContainer, this.pageCounter, 18.0F);

        // FadePageTransformer here matches what applyTheme(0) sets, so theme 0 looks the same
        // before and after it is picked.
        themePagerAdapter = new ThemePagerAdapter(getSupportFragmentManager());
        themePager.setPageTransformer(true, new FadePageTransformer()); // default transformer
        themePager.setAdapter(this.themePagerAdapter);
        themePager.setCurrentItem(0);

        try {
            // Uri.parse throws NullPointerException for a null string, the only exception caught
            // here, so with no URL the player stays null. The slideshow still runs, since
            // startMusic posts its page runnable before touching the player.
            musicPlayer = MediaPlayer.create(this, Uri.parse(magiMagicHomeActivity.apiUrl));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The bar writes its color straight into spanColor, alpha included, without restarting the
        // slideshow.
        colorSeekBar = (ColorSeekBar) findViewById(R.id.ColorPickerView);
        colorSeekBar.setMaxPosition(100);
        colorSeekBar.setShowAlphaBar(true);
        colorSeekBar.setThumbHeight(25.0F);
        colorSeekBar.setDisabledColor(Color.GRAY);
        colorSeekBar.setColor(R.color.black);

        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int color, int alphaValue, int position) {
                Log.d("colorpicker", "" + color);
                spanColor = colorSeekBar.getColor();
            }
        });

        // Twelve icons, index 0 being the none drawable; each item's click listener receives its
        // index.
        ArrayList<Integer> themeImages = new ArrayList<>();

        themeImages.add(R.drawable.none);
        themeImages.add(R.drawable.ic_theme1);
        themeImages.add(R.drawable.ic_theme2);
        themeImages.add(R.drawable.ic_theme3);
        themeImages.add(R.drawable.ic_theme4);
        themeImages.add(R.drawable.ic_theme5);
        themeImages.add(R.drawable.ic_theme6);
        themeImages.add(R.drawable.ic_theme7);
        themeImages.add(R.drawable.ic_theme8);
        themeImages.add(R.drawable.ic_theme9);
        themeImages.add(R.drawable.ic_theme10);
        themeImages.add(R.drawable.ic_theme11);

        themeRecycler.setAdapter(new ThemeAdapter(themeImages));

        // These buttons route through onClick; the swap, cap, play and language views have their
        // own listeners.
        themeButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        textColorButton.setOnClickListener(this);
        styleButton.setOnClickListener(this);
        positionButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        backArrowButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        themeBackButton.setOnClickListener(this);
        randomDirectionButton.setOnClickListener(this);
        topLeftButton.setOnClickListener(this);
        topRightButton.setOnClickListener(this);
        bottomLeftButton.setOnClickListener(this);
        bottomRightButton.setOnClickListener(this);

        try {
            // When the track ends, playing flips, playback and effects stop and the play button
            // appears; startMusic installs an equivalent handler on every player it creates.
            musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    try {
                        MagiVideoEditActivity magiVideoEditActivity = MagiVideoEditActivity.this;
                        magiVideoEditActivity.playing = !MagiVideoEditActivity.this.playing;

                        try {
                            stopAnimations();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        playPauseButton.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the video area hides a visible play button only while playing; a hidden button
        // comes back showing the pause icon.
        playPauseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (playPauseButton.getVisibility() == View.VISIBLE) {
                        if (playing) {
                            playPauseButton.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        playPauseButton.setImageResource(R.drawable.ic_pause);
                        playPauseButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));

        // The cap icon shows the current TextViewBuilder.allCaps state.
        capIcon.setImageResource(TextViewBuilder.allCaps ? R.drawable.ic_capall : R.drawable.ic_cap);

        capButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flips all-caps, stores it under CapAll_Magic in the CapAll_SettingLMagic
                // preferences, updates the icon and restarts so the text is rebuilt in the new
                // case.
                TextViewBuilder.allCaps = TextViewBuilder.allCaps ? false : true;

                boolean allCaps = TextViewBuilder.allCaps;
                getSharedPreferences("CapAll_SettingLMagic", MODE_PRIVATE).edit().putBoolean("CapAll_Magic", allCaps).apply();

                capIcon.setImageResource(TextViewBuilder.allCaps ? R.drawable.ic_capall : R.drawable.ic_cap);

                refreshPager();
            }
        });

        // Sticker bitmaps for confetti themes: like is the default and is used by themes 6 and 9,
        // love by theme 11.
        loveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love);
        likeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.like);
        StickerImageUtil.source = likeBitmap;
        // Flipped on each creation, so random direction for theme 7 alternates its cross-in
        // animation between visits to this screen.
        TextViewBuilder.alternate = !TextViewBuilder.alternate;

        // First cycle and playback start as soon as the screen is built.
        startMusic();

        languageText = (TextView) findViewById(R.id.imglang);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        songRecycler = (RecyclerView) findViewById(R.id.songdatarcylr);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        loadingSongLayout = (RelativeLayout) findViewById(R.id.loadingsong);
        songRecycler = (RecyclerView) findViewById(R.id.songdatarcylr);
        // The song list is vertical; songAdapter is attached later by loadSongs.
        songRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        songAdapter = new SongAdapter(MagiVideoEditActivity.this);
        itemList = CommandStringBuilder.resetList(itemList);

        try {
            // Categories are requested only when the application reports a network; otherwise a
            // toast appears and no tabs are added.
            if (magiMagicMyApplication.isNetworkAvailable(this)) {
                loadCategories();
            } else {
                Toast.makeText(this, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        languageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMusicLayout.setVisibility(View.GONE);
                Intent intent = new Intent(MagiVideoEditActivity.this, MM_LAddMusic_LanguageCatActivity.class);
                // The language list returns through onActivityResult with request code 1111.
                startActivityForResult(intent, 1111);
            }
        });
    }

    /**
     * Applies theme 0 to 11: stops playback, sets text and background colors, themeId and the page
     * transformer, attaches the adapter again so pages are rebuilt, and restarts with startMusic.
     * Themes 6, 7, 9 and 11 keep the current spanColor and theme 6 also keeps textColor.
     * Transformers: fade for 0 and 6 to 11, zoom-in 1, zoom-page 2, scale-in-out 3, flip-vertical
     * 4, cube-in 5. Any other number only hides the play button.
     */
    public void applyTheme(int theme) {
        if (theme == 0) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Theme 0 restores the defaults: opaque white text on half-transparent black.
            textColor = Color.WHITE;
            spanColor = Integer.MIN_VALUE;
            themeId = 0;
            animating = Boolean.FALSE;
            bitmaps = CommandStringBuilder.resetList(bitmaps);
            themePager.setPageTransformer(true, new FadePageTransformer());
            themePager.setAdapter(themePagerAdapter);
            animating = Boolean.TRUE;
            startMusic();
        } else if (theme == 1) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Themes 1 to 5 take both colors from their themeNtext and themeNback resources.
            textColor = getResources().getColor(R.color.theme1text);
            spanColor = getResources().getColor(R.color.theme1back);
            themeId = 1;
            animating = Boolean.FALSE;
            bitmaps = CommandStringBuilder.resetList(bitmaps);
            themePager.setPageTransformer(true, new ZoomInTransformer());
            themePager.setAdapter(themePagerAdapter);
            animating = Boolean.TRUE;
            startMusic();
        } else if (theme == 2) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme2text);
            spanColor = getResources().getColor(R.color.theme2back);
            themeId = 2;
            animating = Boolean.FALSE;
            bitmaps = CommandStringBuilder.resetList(bitmaps);
            themePager.setPageTransformer(true, new ZoomPageTransformer());
            themePager.setAdapter(themePagerAdapter);
            animating = Boolean.TRUE;
            startMusic();
        } else if (theme == 3) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme3text);
            spanColor = getResources().getColor(R.color.theme3back);
            themeId = 3;
            animating = Boolean.FALSE;
            bitmaps = CommandStringBuilder.resetList(bitmaps);
            themePager.setPageTransformer(true, new ScaleInOutTransformer());
            themePager.setAdapter(themePagerAdapter);
            animating = Boolean.TRUE;
            startMusic();
        } else if (theme == 4) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme4text);
            spanColor = getResources().getColor(R.color.theme4back);
            themeId = 4;
            animating = Boolean.FALSE;
            bitmaps = CommandStringBuilder.resetList(bitmaps);
            themePager.setPageTransformer(true, new FlipVerticalTransformer());
            themePager.setAdapter(themePagerAdapter);
            animating = Boolean.TRUE;
            startMusic();
        } else if (theme == 5) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme5text);
            spanColor = getResources().getColor(R.color.theme5back);
            themeId = 5;
            animating = Boolean.FALSE;
            bitmaps = CommandStringBuilder.resetList(bitmaps);
            themePager.setPageTransformer(true, new CubeInTransformer());
            themePager.setAdapter(themePagerAdapter);
            animating = Boolean.TRUE;
            startMusic();
        } else if (theme == 6) {
            // Sets the like sticker before startMusic, which starts confetti for this theme.
            StickerImageUtil.source = likeBitmap;

            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Theme 6 keeps the current colors; its text gets the rainbow effect instead.
            themeId = 6;
            animating = Boolean.FALSE;
            bitmaps = CommandStringBuilder.resetList(bitmaps);
            themePager.setPageTransformer(true, new FadePageTransformer());
            themePager.setAdapter(themePagerAdapter);
            animating = Boolean.TRUE;
            startMusic();
        } else if (theme == 7) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme7text);
            themeId = 7;
            animating = Boolean.FALSE;
            bitmaps = CommandStringBuilder.resetList(bitmaps);
            themePager.setPageTransformer(true, new FadePageTransformer());
            themePager.setAdapter(themePagerAdapter);
            animating = Boolean.TRUE;
            startMusic();
        } else if (theme == 8) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme8text);
            spanColor = getResources().getColor(R.color.theme8back);
            themeId = 8;
            animating = Boolean.FALSE;
            bitmaps = CommandStringBuilder.resetList(bitmaps);
            themePager.setPageTransformer(true, new FadePageTransformer());
            themePager.setAdapter(themePagerAdapter);
            animating = Boolean.TRUE;
            startMusic();
        } else if (theme == 9) {
            StickerImageUtil.source = likeBitmap;

            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme9text);
            themeId = 9;
            animating = Boolean.FALSE;
            bitmaps = CommandStringBuilder.resetList(bitmaps);
            themePager.setPageTransformer(true, new FadePageTransformer());
            themePager.setAdapter(themePagerAdapter);
            animating = Boolean.TRUE;
            startMusic();
        } else if (theme == 10) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme10text);
            spanColor = getResources().getColor(R.color.theme10back);
            themeId = 10;
            animating = Boolean.FALSE;
            bitmaps = CommandStringBuilder.resetList(bitmaps);
            themePager.setPageTransformer(true, new FadePageTransformer());
            themePager.setAdapter(themePagerAdapter);
            animating = Boolean.TRUE;
            startMusic();
        } else if (theme == 11) {
            // Theme 11 uses the love sticker for its confetti.
            StickerImageUtil.source = loveBitmap;

            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Theme 11 finishes with Color.BLACK, which is set after this resource color.
            textColor = getResources().getColor(R.color.theme11text);
            themeId = 11;
            textColor = Color.BLACK;
            animating = Boolean.FALSE;
            bitmaps = CommandStringBuilder.resetList(bitmaps);
            themePager.setPageTransformer(true, new FadePageTransformer());
            themePager.setAdapter(themePagerAdapter);
            animating = Boolean.TRUE;
            startMusic();
        }
        // Runs for every input, including numbers outside 0 to 11.
        playPauseButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Rebuilds the pages and restarts slideshow and music from the start with the current
     * settings; text color, direction and caps changes all go through here.
     */
    public void refreshPager() {
        try {
            animating = Boolean.FALSE;
            bitmaps.clear();
            bitmaps = new ArrayList<>();
            // Attaching the same adapter again drops the current pages so they are recreated with
            // the new settings.
            themePager.setAdapter(themePagerAdapter);
            animating = Boolean.TRUE;
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            startMusic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Checks the active network, falling back to a scan of all networks
    public Boolean isNetworkAvailable() {

        // Returns true at once when the active network is connected or connecting. With no active
        // network, or one neither connected nor connecting, it scans every network and accepts a
        // WIFI or MOBILE one that is both connected and available; otherwise it returns false.
        final ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo wifi = connMgr.getActiveNetworkInfo();

        if (wifi != null && wifi.isConnectedOrConnecting()) {

            return true;

        } else if (wifi != null && wifi.isConnected() && connMgr.getActiveNetworkInfo().isAvailable()) {

            return true;

        } else if (wifi != null && wifi.isConnected()) {

            try {

                // Opens a connection to a fixed web address with a 3000 ms connect timeout and
                // counts only HTTP 200 as connected; any I/O failure falls through to false.
                HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.google.com").openConnection());

                urlc.setConnectTimeout(3000);

                urlc.connect();

                if (urlc.getResponseCode() == 200) {

                    return true;

                }

            } catch (MalformedURLException e1) {

                e1.printStackTrace();

            } catch (IOException e) {

                e.printStackTrace();

            }

        } else {

            NetworkInfo[] networkInfos = connMgr.getAllNetworkInfo();

            for (NetworkInfo networkInfo : networkInfos) {

                System.out.println("get network type :::" + networkInfo.getTypeName());

                // Type names are compared ignoring case, and a network must be both connected and
                // available to count.
                if ((networkInfo.getTypeName().equalsIgnoreCase("WIFI") || networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) && networkInfo.isConnected() && networkInfo.isAvailable()) {

                    return true;

                }

            }

        }

        return false;
    }

    /**
     * Stops everything startMusic and pageRunnable began: the page cycle and any other messages on
     * handler, the player, running text animations, confetti, the rainbow animator and pending
     * typing steps. The steps share one outer try in that order, so if musicPlayer is null its
     * release throws and every later step is skipped.
     */
    public void stopAnimations() {
        try {
            // Removing the runnable and then all messages leaves nothing queued on the old
            // handler.
            handler.removeCallbacks(pageRunnable);
            handler.removeCallbacksAndMessages(null);
            // A fresh Handler is installed so startMusic later posts to one with no leftover
            // messages.
            handler = null;
            handler = new Handler();
            // A released player cannot be reused: startMusic's seekTo then throws
            // IllegalStateException and a new player is made from the same URI.
            musicPlayer.release();

            try {
                if (textViews != null && textViews[0] != null) {
                    textViews[0].clearAnimation();
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].clearAnimation();
                        if (textViews.length > 2 && textViews[2] != null) {
                            textViews[2].clearAnimation();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Every emitter is stopped before the list is cleared, so no confetti keeps
                // running unreferenced.
                if (activeEffects.size() != 0) {
                    try {
                        for (ConfettiEmitter e : activeEffects)
                            e.stop();

                        activeEffects.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (colorAnimator != null) {
                    try {
                        colorAnimator.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (typingHandler != null && typingRunnable != null) {
                    try {
                        typingHandler.removeCallbacks(typingRunnable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts one slideshow cycle and the audio: resets the page counter and swipe alternation,
     * posts pageRunnable 100 ms later, hides the play button and plays the track from its start.
     * There are three player paths: reuse the current player, make a new one when the current one
     * throws IllegalStateException (as after release), or make one when none exists. Each path
     * starts confetti for themes 6, 9 and 11 and stops earlier confetti otherwise.
     */
    public void startMusic() {

        try {
            // Every cycle starts at page 0, whatever page the last cycle reached.
            pageCounter = 0;
            toggleFlag = Boolean.TRUE;
            // The page runnable is posted before the player is touched, so pages advance even when
            // the player cannot start.
            handler.postDelayed(pageRunnable, 100);

            playPauseButton.setVisibility(View.INVISIBLE);
            try {
                if (musicPlayer != null) {
                    try {
                        // seekTo(0) makes every restart play the track from its beginning.
                        musicPlayer.seekTo(0);
                        musicPlayer.start();

                        // these themes show falling stickers
                        if (themeId == 6 || themeId == 9 || themeId == 11) {
                            try {
                                StickerImageUtil.ready = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Each start adds one emitter over animationContainer; stopAnimations
                            // removes them all.
                            activeEffects.add(ConfettiManager.buildConfetti(animationContainer, gradientColors).start());
                        } else {
                            try {
                                if (activeEffects.size() != 0) {
                                    try {
                                        for (ConfettiEmitter e : activeEffects)
                                            e.stop();

                                        activeEffects.clear();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        try {
                            // The released player is replaced by a new one from the same URI,
                            // which needs its own completion handler, set below.
                            musicPlayer = MediaPlayer.create(this, Uri.parse(magiMagicHomeActivity.apiUrl));
                            musicPlayer.start();

                            if (themeId == 6 || themeId == 9 || themeId == 11) {
                                try {
                                    StickerImageUtil.ready = false;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                activeEffects.add(ConfettiManager.buildConfetti(animationContainer, gradientColors).start());
                            } else {
                                try {
                                    if (activeEffects.size() != 0) {
                                        try {
                                            for (ConfettiEmitter effect : activeEffects)
                                                effect.stop();

                                            activeEffects.clear();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            // Same end-of-track handling as in onCreate, also stopping any
                            // confetti.
                            musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    try {
                                        playing = !playing;
                                        try {
                                            stopAnimations();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        playPauseButton.setVisibility(View.VISIBLE);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    try {
                                        if (activeEffects.size() != 0) {
                                            try {
                                                for (ConfettiEmitter effect : activeEffects)
                                                    effect.stop();

                                                activeEffects.clear();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                } else {
                    // MediaPlayer.create returns null when creation fails, in which case start
                    // throws and the outer catch ends this path.
                    musicPlayer = MediaPlayer.create(this, Uri.parse(magiMagicHomeActivity.apiUrl));
                    musicPlayer.start();

                    if (themeId == 6 || themeId == 9 || themeId == 11) {
                        try {
                            StickerImageUtil.ready = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        activeEffects.add(ConfettiManager.buildConfetti(animationContainer, gradientColors).start());
                    } else {
                        try {
                            if (activeEffects.size() != 0) {
                                try {
                                    for (ConfettiEmitter effect : activeEffects)
                                        effect.stop();

                                    activeEffects.clear();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // A new player gets the same end-of-track handling as the others.
                    musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            try {
                                playing = !playing;
                                try {
                                    stopAnimations();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                playPauseButton.setVisibility(View.VISIBLE);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            try {
                                if (activeEffects.size() != 0) {
                                    try {
                                        for (ConfettiEmitter effect : activeEffects)
                                            effect.stop();

                                        activeEffects.clear();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the language list's result: catid, parsed as an int, becomes
        // MagiSelectSongsActivity.pageLimit, which loadSongs places in its URL. A non-numeric
        // catid throws NumberFormatException here.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            String catId = data.getStringExtra("catid");
            MagiSelectSongsActivity.pageLimit = Integer.parseInt(catId);
            Log.e("AAAA", "onActivityResult" + catId);
            // Tabs are cleared before categories are requested again, so the new first tab is
            // auto-selected and triggers a song load.
            tabLayout.removeAllTabs();
            loadCategories();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Whenever the activity is paused, playback and effects stop, playing becomes false and the
     * play button appears.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            musicPlayer.release();
            playing = Boolean.FALSE;
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            playPauseButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same handling as onPause; stopAnimations then calls release on the player a second time.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            musicPlayer.release();
            playing = Boolean.FALSE;
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            playPauseButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives every item in the theme list offsets of 8 pixels on all four sides, set in
     * getItemOffsets.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        public SpacingItemDecoration(int space) {
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams holder = (RecyclerView.LayoutParams) view.getLayoutParams();

            holder.getViewLayoutPosition();

            // The second set wins, so each item gets 8 pixels on every side.
            rect.set(0, 0, 0, 0);
            rect.set(8, 8, 8, 8);
        }
    }

    /**
     * Shows one icon per entry of songIcons and gives each row an EffectItemClickListener holding
     * this adapter and the row's position.
     */
    public class ThemeAdapter extends RecyclerView.Adapter {

        public final MagiVideoEditActivity activity = MagiVideoEditActivity.this;
        public ArrayList<Integer> songIcons;

        public ThemeAdapter(ArrayList<Integer> songIcons) {
            this.songIcons = songIcons;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
            holder.iconView.setImageResource(songIcons.get(position));

            // A new listener is made on each bind, so a recycled row always carries its current
            // position.
            holder.itemView.setOnClickListener(new EffectItemClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThemeViewHolder(CommandStringBuilder.inflate(parent, R.layout.magimagic_adepter_themes1, parent, false));
        }

        @Override
        public int getItemCount() {
            // Twelve as filled in onCreate.
            return songIcons.size();
        }

        public class ThemeViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;

            public ThemeViewHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.imageview);
            }
        }
    }

    /**
     * One song from the song list reply: the name shown in the list, its lyrics, the audio path
     * and the audio size as sent in the reply.
     */
    public class LyricSong {
        public String songName;
        public String lyrics;
        public String audioPath;
        public int audioSize;

        public LyricSong(int id, String songName, String lyrics, String audioPath, int audioSize) {
            this.songName = songName;
            this.lyrics = lyrics;
            this.audioPath = audioPath;
            this.audioSize = audioSize;
        }
    }

    /**
     * Binds the activity's own songs list rather than a copy, so loadSongs must fill that list
     * before notifying. Each row shows the song name, an icon chosen by position and a
     * SongItemClickListener2 holding this adapter and the position.
     */
    public class SongAdapter extends RecyclerView.Adapter {

        public final MagiVideoEditActivity activity = MagiVideoEditActivity.this;

        /**
         * Row icons cycle through these three drawables.
         */
        public int[] songImages = {
                R.drawable.ly_song_one, R.drawable.ly_song_second, R.drawable.ly_song_third
        };

        public Context context;

        /**
         * The context passed in is used to inflate rows and load the row animation.
         */
        public SongAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SongViewHolder holder = (SongViewHolder) viewHolder;
            // Binding reads songs by position, so the count from getItemCount() has to match the current
            // songs list.
            Log.e("kkkkkkk1234", CommandStringBuilder.builder("tabAdepterModelsmagic.get(position) ").append(songs.get(position).songName).toString());
            Log.e("kkkkkkk1234", "tabAdepterModelsmagic.getsongname " + songs.get(position).songName);

            AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise);
            holder.titleView.setText(songs.get(position).songName);
            // The icon index is position modulo 3: position 4 gives 4 % 3 = 1, the second
            // drawable.
            holder.audioIcon.setImageResource(songImages[position % songImages.length]);

            MagiSelectSongsActivity.selectedCategoryName.equals(songs.get(position).songName);

            holder.itemView.setOnClickListener(new SongItemClickListener2(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.m_addmusic_itemlayout, parent, false);
            return new SongViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // Count comes straight from songs, so rows match the latest loaded batch.
            return songs.size();
        }

        public class SongViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public ImageView audioIcon;

            public SongViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_lyrics_name);
                ImageView img = (ImageView) itemView.findViewById(R.id.arrow);

                audioIcon = (ImageView) itemView.findViewById(R.id.ivAudio);
            }
        }
    }

    /**
     * Keeps only the simple class name of a page transformer; toString returns it, so string
     * conversion shows a name such as CubeInTransformer.
     */
    public static final class ClassNameHolder {
        public final String className;

        public ClassNameHolder(Class<? extends ViewPager.PageTransformer> transformerClass) {
            className = transformerClass.getSimpleName();
        }

        @Override
        public String toString() {
            return className;
        }
    }

    /**
     * One pager page: reads the 1-based EXTRA_POSITION from its arguments and shows pics[position
     * − 1] from AnimMath.imagesPath, decoded to a Bitmap and handed to Glide. Any exception while
     * loading is only printed and the page is returned without an image.
     */
    public static class ThemePageFragment extends Fragment {
        public BitmapFactory.Options options = new BitmapFactory.Options();
        /**
         * Eight file names, one per page of ThemePagerAdapter.
         */
        public String[] pics = new String[]{"0.jpg", "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg"};

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            int position = getArguments().getInt("EXTRA_POSITION");
            RelativeLayout slidePageLayout = (RelativeLayout) inflater.inflate(R.layout.magimagic_adepter_viewpager, container, false);
            try {
                ImageView imageView = (ImageView) slidePageLayout.findViewById(R.id.imageview);
                System.gc();
                try {
                    // Position 1 maps to 0.jpg and position 8 to 7.jpg.
                    String str = AnimMath.imagesPath + "/" + this.pics[position - 1];
                    Glide.with(getContext()).load(BitmapFactory.decodeFile(str, this.options)).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return slidePageLayout;
        }
    }

    /**
     * Eight fixed pages; getItem passes i + 1, so page 3 gets EXTRA_POSITION 4 and shows 3.jpg.
     * The count must not exceed the number of file names in ThemePageFragment, and pageRunnable
     * ends its cycle when pageCounter reaches it.
     */
    public final class ThemePagerAdapter extends FragmentStatePagerAdapter {
        public ThemePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // pageRunnable compares pageCounter with this count to end a cycle after the eighth
            // page.
            return 8;
        }

        @Override
        public Fragment getItem(int i) {
            Bundle args = new Bundle();
            args.putInt("EXTRA_POSITION", i + 1);
            Fragment fragment = new ThemePageFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Paints text with a gradient of the rainbow array colors, shifted by offset. Being an
     * UpdateAppearance span, setting the text again makes the view redraw it, and updateDrawState
     * reads the current offset on each draw.
     */
    public static class RainbowSpan extends CharacterStyle implements UpdateAppearance {
        public Matrix gradientMatrix = new Matrix();
        public Shader gradientShader = null;
        /**
         * Shift factor, animated from 0 to 100 by colorAnimator through animatedColorSpanProperty.
         */
        public float offset = 0.0f;
        public final int[] colors;

        public RainbowSpan(Context context) {
            // Colors come from the rainbow array resource, read once when the span is made.
            this.colors = context.getResources().getIntArray(R.array.rainbow);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setStyle(Paint.Style.FILL);
            // Gradient length is text size times color count: for example 40 px text with 7 colors
            // gives 280 px.
            float h = paint.getTextSize() * ((float) colors.length);
            // The shader is built on the first draw and kept, so its length follows that draw's
            // text size; later draws only change the matrix.
            if (gradientShader == null) {
                gradientShader = new LinearGradient(0.0f, 0.0f, 0.0f, h, colors, null, Shader.TileMode.MIRROR);
            }
            gradientMatrix.reset();
            // Rotating 90° turns the vertical gradient horizontal; the matrix is reset first so
            // rotations never add up across frames.
            gradientMatrix.setRotate(90.0f);
            // Translating by h × offset shifts the colors by one full length per unit of offset,
            // and MIRROR tiling keeps them running back and forth across the text.
            gradientMatrix.postTranslate(h * offset, 0.0f);
            gradientShader.setLocalMatrix(gradientMatrix);
            paint.setShader(gradientShader);
        }
    }
}
