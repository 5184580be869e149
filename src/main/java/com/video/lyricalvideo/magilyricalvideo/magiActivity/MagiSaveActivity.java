/*
 * Runs the save screen of a slide video. It plays eight pre-rendered slides in a pager with
 * animated lyric text, writes the video frame to numbered JPEG files every 45 ms, and then hands
 * the output file to MagiBackgroundService for a second stage. A 5-second tick runnable drives the
 * slide changes, the text effects and the first progress bar. A separate handler runs the capture
 * loop, which the first tick starts, and both loops stop after the eighth tick. Static views and
 * the static backgroundMode flag let updateProgressLabels and a re-created screen show progress
 * from outside the instance. onStop halts the loops and zeroes progress, and onResume restarts
 * them through resetState while a save is still pending.
 */
package com.video.lyricalvideo.magilyricalvideo.magiActivity;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.Statistics;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.video.lyricalvideo.magilyricalvideo.magiService.MagiBackgroundService;
import com.video.lyricalvideo.magilyricalvideo.magiutils.MagiCustomViewPager;

import ads.AdManager;

import app.ui.anim.AnimationFacade;
import app.ui.anim.EffectType;
import app.ui.listener.DismissAndFinishListener;
import app.ui.listener.SaveClickListener;
import app.ui.listener.SaveProgressListener;
import app.render.AnimMath;
import app.sticker.ConfettiEmitter;
import app.sticker.ConfettiManager;
import app.sticker.StickerImageUtil;
import app.ui.textstyle.TextViewBuilder;
import app.transform.FadePageTransformer;
import app.transform.ZoomPageTransformer;
import com.ToxicBakery.viewpager.transforms.FlipVerticalTransformer;
import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.ToxicBakery.viewpager.transforms.BackgroundToForegroundTransformer;
import com.ToxicBakery.viewpager.transforms.CubeInTransformer;
import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.ToxicBakery.viewpager.transforms.DepthPageTransformer;
import com.ToxicBakery.viewpager.transforms.FlipHorizontalTransformer;
import com.ToxicBakery.viewpager.transforms.ForegroundToBackgroundTransformer;
import com.ToxicBakery.viewpager.transforms.RotateDownTransformer;
import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.ToxicBakery.viewpager.transforms.ScaleInOutTransformer;
import com.ToxicBakery.viewpager.transforms.StackTransformer;
import com.ToxicBakery.viewpager.transforms.TabletTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomInTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutSlideTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutTransformer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;

import talvano.magiMagicMyApplication;
import talvano.magimagicFragment.magiMagicHomeActivity;
import talvano.magimagicactivity.magiMagicMainActivity;

public class MagiSaveActivity extends BaseActivity {
    /**
     * These views are kept in static fields so the static updateProgressLabels can reach them
     * without an instance. Each onCreate reassigns them to the views of the newest screen, so they
     * always point at the last screen that was created.
     */
    public static LinearLayout bannerAdLayout;
    public static ProgressBar progressBar, progressBarSecond;
    public static TextView effectsText, renderingText, titleText;
    public static Statistics extraHelper;
    /**
     * The dialog and its bar are built in onCreate. The bar uses the same 10000 maximum as the
     * page bars, so a percentage times 100 fits it.
     */
    public static AlertDialog progressDialog;
    public static ProgressBar dialogProgressBar;
    /**
     * Lets an ObjectAnimator read and write RainbowSpan.offset. animateText animates it from 0 to
     * 100, and RainbowSpan turns that number into a shift of its gradient.
     */
    public static final Property<RainbowSpan, Float> animatedColorSpanProperty = new Property<RainbowSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
        @Override
        public Float get(RainbowSpan colorSpan) {
            return colorSpan.offset;
        }

        @Override
        public void set(RainbowSpan colorSpan, Float f) {
            colorSpan.offset = f;
        }
    };
    /**
     * Chooses between the two setups in onCreate. When true, only the progress views and the
     * send-home button are wired, and the slide playback and save dialog are skipped. Because it
     * is static, it keeps its value across instances in the same process.
     */
    public static Boolean backgroundMode = false;
    /**
     * Holds the simple names of the seventeen page transformer classes. The static block below
     * fills it once, in the order it lists them.
     */
    public static ArrayList<FragmentTypeInfo> transformerTypes = new ArrayList<>();

    /**
     * A concurrent queue, so any thread may add tasks. POLL_QUEUE_TASK_RUNNABLE drains it on the
     * looper of HANDLER.
     */
    public static final Queue<Callable<Object>> TASK_QUEUE = new ConcurrentLinkedQueue<>();
    /**
     * Created when the class loads, so it is bound to the looper of the thread that first loads
     * this class.
     */
    public static final Handler HANDLER = new Handler();
    public static final Runnable POLL_QUEUE_TASK_RUNNABLE = new Runnable() {
        @Override
        public void run() {
            // Runs queued tasks one after another until poll returns null, then re-posts itself
            // 250 ms later, so the queue is checked about four times a second. A task that throws
            // is skipped and the loop goes on with the next one.
            while (true) {
                Callable<Object> remove = MagiSaveActivity.TASK_QUEUE.poll();
                if (remove == null) {
                    MagiSaveActivity.HANDLER.postDelayed(this, 250);
                    return;
                }
                try {
                    remove.call();
                } catch (Exception unused) {
                }
            }
        }
    };

    static {
        transformerTypes.add(new FragmentTypeInfo(DefaultTransformer.class));
        transformerTypes.add(new FragmentTypeInfo(AccordionTransformer.class));
        transformerTypes.add(new FragmentTypeInfo(BackgroundToForegroundTransformer.class));
        transformerTypes.add(new FragmentTypeInfo(CubeInTransformer.class));
        transformerTypes.add(new FragmentTypeInfo(CubeOutTransformer.class));
        transformerTypes.add(new FragmentTypeInfo(DepthPageTransformer.class));
        transformerTypes.add(new FragmentTypeInfo(FlipHorizontalTransformer.class));
        transformerTypes.add(new FragmentTypeInfo(FlipVerticalTransformer.class));
        transformerTypes.add(new FragmentTypeInfo(ForegroundToBackgroundTransformer.class));
        transformerTypes.add(new FragmentTypeInfo(RotateDownTransformer.class));
        transformerTypes.add(new FragmentTypeInfo(RotateUpTransformer.class));
        transformerTypes.add(new FragmentTypeInfo(ScaleInOutTransformer.class));
        transformerTypes.add(new FragmentTypeInfo(StackTransformer.class));
        transformerTypes.add(new FragmentTypeInfo(TabletTransformer.class));
        transformerTypes.add(new FragmentTypeInfo(ZoomInTransformer.class));
        transformerTypes.add(new FragmentTypeInfo(ZoomOutSlideTransformer.class));
        transformerTypes.add(new FragmentTypeInfo(ZoomOutTransformer.class));
    }

    /**
     * Drives the rainbow span for theme 6. It is kept so the next animateText call can cancel it
     * before starting another effect.
     */
    public ObjectAnimator colorAnimator;
    public BitmapFactory.Options bitmapOptions;
    public LinearLayout progressLayout;
    public LinearLayout textContainer;
    /**
     * Holds the lyric line views built by TextViewBuilder for the current slide. Every use checks
     * index 0, then 1, then 2 for length and null, and it stops at the first line that is missing,
     * so at most three lines are handled.
     */
    public TextView[] titleViews;
    public TextView redLabel;
    public View videoFrame;
    /**
     * These animations are loaded only in the slide setup of onCreate and stay null in background
     * mode. Each one is reused on every tick.
     */
    public Animation zoomInTextAnim, zoomOutTextAnim;
    public LinearLayout nativeAdLayout;
    public com.facebook.shimmer.ShimmerFrameLayout shimmerContainer;
    public LinearLayout mainLayout;
    public Animation swipeLeftAnim;
    public Animation swipeRightAnim;
    public FrameLayout animationFrame;
    public Animation arrowFadeAnim;
    public Button backgroundButton;
    public Animation centerZoomRotateAnim;
    public Animation crossCome1Anim, crossCome2Anim, crossCome4Anim, crossCome3Anim;
    public Animation handComeRightAnim;
    public Animation handComeLeftAnim;
    public Animation headInAnim;
    public SlidePagerAdapter pagerAdapter;
    public MagiCustomViewPager viewPager;

    /**
     * Run state for the slide loop. The constructor gives each field its starting value.
     */
    public Boolean rendering;
    /**
     * Number used in the next frame file name. It grows by one on each capture attempt, even a
     * failed one, and onStop resets it to 0.
     */
    public int screenshotCount;
    /**
     * Gates onBackPressed. The constructor sets it false.
     */
    public Boolean backPressedAllowed;
    /**
     * onStop clears this to halt both loops. onResume treats false as a stopped run to restart and
     * sets it true again before calling resetState.
     */
    public Boolean isRunning;
    public File outputFile;
    /**
     * Number of leading characters that textRevealTicker paints red. A value of 0 starts the
     * reveal over.
     */
    public int charIndex;
    /**
     * Alternates the swipe direction for effect 4. When true, a right swipe plays and the flag
     * turns false; when false, a left swipe plays and it turns back to true.
     */
    public Boolean toggleState;
    /**
     * Confetti emitters started by resetState. They are stopped and cleared before new ones start,
     * and again when the render is handed off.
     */
    public final List<ConfettiEmitter> stickerEffects;
    public int[] rainbowColors;
    /**
     * Progress of the first stage in percent. It rises by 12.5 on each tick, so eight ticks reach
     * exactly 100.
     */
    public float progressPercent;
    public int tickCount;
    /**
     * animationHandler runs the 5-second tick and Screenshot_Handler runs the 45 ms capture. Both
     * are set to null when the tick loop ends, and resetState creates new ones.
     */
    public Handler animationHandler, Screenshot_Handler;
    /**
     * Stays true until the render is handed to the background service. It gates the back-process
     * button, the teardown in onStop and the restart in onResume.
     */
    public Boolean renderPending;
    /**
     * Picks how the tick loop ends. When false, the loop only sets renderCompleted. When true and
     * outputFile is set, the loop starts the background service.
     */
    public Boolean saveConfirmed;
    public int pageIndex;
    public Boolean renderCompleted;
    public Runnable AnimationProgress;
    public Runnable textRevealTicker;
    public Runnable zScreenshotRunnable;
    /**
     * Starts true and is set false just before it is sent as the setSave extra.
     */
    public Boolean setSaveEnabled;
    /**
     * A one-shot flag. The first tick that sees it true starts the capture loop and clears it.
     * onResume sets it true again before a restart.
     */
    public Boolean startScreenshots;
    public Handler textHandler;
    /**
     * fullText and charDelay hold the text and the per-character step for the red reveal of theme
     * 9. animateText sets both before it posts textRevealTicker.
     */
    public String fullText;
    public int charDelay;

    /**
     * Wraps a page transformer class as its simple name. toString returns that name, so a list of
     * these prints as the class names.
     */
    public static class FragmentTypeInfo {
        public final String name;

        public FragmentTypeInfo(Class<? extends ViewPager.PageTransformer> cls) {
            this.name = cls.getSimpleName();
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    /**
     * Does nothing while backPressedAllowed is false, which is the constructor's value. Otherwise
     * it returns to the main activity with a fixed set of intent flags, plays the slide transition
     * and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if (backPressedAllowed) {
            super.onBackPressed();
            System.gc();
            Intent intent = new Intent(this, magiMagicMainActivity.class);
            intent.setFlags(67141632);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_right, R.anim.anim_left);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magimagic_activity_save);

        nativeAdLayout = (LinearLayout) findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer =
                (ShimmerFrameLayout) findViewById(R.id.shimmer_container_banner);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);

        // The banner result only changes visibility. On success the ad layout is shown. On failure
        // both the ad layout and the main layout are hidden.
        AdManager.loadBanner1(MagiSaveActivity.this, nativeAdLayout, shimmerContainer, false, new AdManager.BannerLoadListener() {
            @Override
            public void onLoaded() {
                Log.d("bannerAds", "onlevellaoad");
                nativeAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                Log.d("bannerAds", "onfailad");

                nativeAdLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
            }
        });

        // The dialog ignores the back key and touches outside it, so code has to dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(MagiSaveActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.progress_dialog_layout, null);
        builder.setView(dialogView);
        TextView progressDialogText = (TextView) dialogView.findViewById(R.id.progressDialogText);
        dialogProgressBar = (ProgressBar) dialogView.findViewById(R.id.progressBardialog);
        dialogProgressBar.setMax(10000);
        progressDialog = builder.create();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        magiMagicMyApplication.nativeLoaded = true;

        // Background mode means the render already runs elsewhere. Only the progress views are
        // bound to the static fields, and the button is wired to send the user home.
        if (backgroundMode) {
            titleText = (TextView) findViewById(R.id.tv_title);

            RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_back_process_btn);
            renderingText = (TextView) findViewById(R.id.tv_randder);
            effectsText = (TextView) findViewById(R.id.tv_effects);
            redLabel = (TextView) findViewById(R.id.tv_red);
            redLabel.setVisibility(View.INVISIBLE);
            bannerAdLayout = (LinearLayout) findViewById(R.id.banner_ads);
            backgroundButton = (Button) findViewById(R.id.btn_backprocess);
            progressLayout = (LinearLayout) findViewById(R.id.progress_lv);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.progress_lv1);

            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            progressBarSecond = (ProgressBar) findViewById(R.id.progressBar1);
            progressBar.setMax(10000);
            progressBarSecond.setMax(10000);
            progressLayout.setVisibility(View.VISIBLE);
            // On a fresh screen the constructor leaves outputFile null, so this branch shows the
            // first bar as complete. Only the second bar then reports live progress, through
            // updateProgressLabels.
            if (this.outputFile == null) {
                Log.d("11BackGround", "noull");
                animateProgressBar(progressBar, 100);
                progressBar.setProgress(100);
                effectsText.setText("(100%)");
            }
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.curved_progress_bar_main));
            progressBarSecond.setProgressDrawable(getResources().getDrawable(R.drawable.curved_progress_bar_main));
            backgroundButton.setEnabled(true);
            backgroundButton.setTextColor(Color.WHITE);
            backgroundButton.setText("Run in Background");
            backgroundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View controlBar) {

                    Intent intent;
                    // Sends the user to the home screen and leaves this screen's work running
                    // behind it. From API 26 on, the intent also carries an extra flag.
                    if (supportsForegroundService()) {
                        intent = new Intent();
                        intent.setAction("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.HOME");
                        intent.setFlags(268435456);
                    } else {
                        intent = new Intent();
                        intent.setAction("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.HOME");
                    }
                    MagiSaveActivity.this.startActivity(intent);

                }
            });

        } else {
            // Slide mode loads the pager, the text area and the animations that the tick loop
            // uses, then opens the save-name dialog.
            bannerAdLayout = (LinearLayout) findViewById(R.id.banner_ads);

            this.viewPager = (MagiCustomViewPager) findViewById(R.id.container);
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.video_frame);
            videoFrame = findViewById(R.id.video_frame);
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.lv_touch);
            RelativeLayout lvHide = (RelativeLayout) findViewById(R.id.lv_hide);
            ImageView playButton = (ImageView) findViewById(R.id.play_button);
            renderingText = (TextView) findViewById(R.id.tv_randder);
            effectsText = (TextView) findViewById(R.id.tv_effects);
            titleText = (TextView) findViewById(R.id.tv_title);
            backgroundButton = (Button) findViewById(R.id.btn_backprocess);

            this.swipeRightAnim = AnimationUtils.loadAnimation(MagiSaveActivity.this, R.anim.swipe_right);
            swipeLeftAnim = AnimationUtils.loadAnimation(this, R.anim.swipe_left);
            AnimationUtils.loadAnimation(this, R.anim.enter_anim_rtl);
            AnimationUtils.loadAnimation(this, R.anim.exit_anim_rtl);
            AnimationUtils.loadAnimation(this, R.anim.shake);
            AnimationUtils.loadAnimation(this, R.anim.anim_left);
            headInAnim = AnimationUtils.loadAnimation(this, R.anim.head_in);
            handComeLeftAnim = AnimationUtils.loadAnimation(this, R.anim.hand_come_left);
            handComeRightAnim = AnimationUtils.loadAnimation(this, R.anim.hand_come_right);

            arrowFadeAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_fadein_out);

            this.crossCome1Anim = AnimationUtils.loadAnimation(this, R.anim.cross_come1);
            crossCome2Anim = AnimationUtils.loadAnimation(this, R.anim.cross_come2);
            crossCome4Anim = AnimationUtils.loadAnimation(this, R.anim.cross_come4);

            crossCome3Anim = AnimationUtils.loadAnimation(this, R.anim.cross_come3);
            centerZoomRotateAnim = AnimationUtils.loadAnimation(this, R.anim.center_zoom_rotate);
            zoomInTextAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in_text);
            zoomOutTextAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_out_text);

            this.animationFrame = (FrameLayout) findViewById(R.id.animation_lv);
            this.textContainer = (LinearLayout) findViewById(R.id.rlText);
            // TextViewBuilder is reset, then the lines for slide 0 are built at size 12. pageIndex
            // is still 0 here because only the tick runnable advances it.
            TextViewBuilder.reset();
            float textSize = getResources().getDimension(R.dimen.textsize);
            this.titleViews = TextViewBuilder.buildTextViews(this, this.textContainer, pageIndex, 12.0f);

            BitmapFactory.Options options = new BitmapFactory.Options();
            this.bitmapOptions = options;
            options.inSampleSize = 8;
            // Clears anything still queued on the two instance handlers before resetState posts
            // the first tick.
            animationHandler.removeCallbacksAndMessages(null);
            Screenshot_Handler.removeCallbacksAndMessages(null);
            // The theme number from the edit screen picks the pager transition. Themes 1 to 5 each
            // get their own transformer, themes 0 and 6 to 11 share the fade transformer, and any
            // other value keeps the pager's default. Nothing is set when renderDir is null.
            if (AnimMath.renderDir != null) {
                int i = MagiVideoEditActivity.themeId;
                if (i == 0) {
                    this.viewPager.setPageTransformer(true, new FadePageTransformer());
                } else if (i == 1) {
                    this.viewPager.setPageTransformer(true, new ZoomInTransformer());
                } else if (i == 2) {
                    this.viewPager.setPageTransformer(true, new ZoomPageTransformer());
                } else if (i == 3) {
                    this.viewPager.setPageTransformer(true, new ScaleInOutTransformer());
                } else if (i == 4) {
                    this.viewPager.setPageTransformer(true, new FlipVerticalTransformer());
                } else if (i == 5) {
                    this.viewPager.setPageTransformer(true, new CubeInTransformer());
                } else if (i == 6) {
                    this.viewPager.setPageTransformer(true, new FadePageTransformer());
                } else if (i == 7) {
                    this.viewPager.setPageTransformer(true, new FadePageTransformer());
                } else if (i == 8) {
                    this.viewPager.setPageTransformer(true, new FadePageTransformer());
                } else if (i == 9 || i == 10 || i == 11) {
                    this.viewPager.setPageTransformer(true, new FadePageTransformer());
                }
            }

            // The adapter is attached only when renderDir is set, because every page decodes its
            // image from that directory.
            if (AnimMath.renderDir != null) {
                SlidePagerAdapter slidePagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
                this.pagerAdapter = slidePagerAdapter;
                this.viewPager.setAdapter(slidePagerAdapter);
                this.viewPager.setCurrentItem(0);
            }

            relativeLayout = (RelativeLayout) findViewById(R.id.rl_back_process_btn);
            progressLayout = (LinearLayout) findViewById(R.id.progress_lv);
            LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.progress_lv1);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            progressBarSecond = (ProgressBar) findViewById(R.id.progressBar1);
            progressBar.setMax(10000);
            progressBarSecond.setMax(10000);
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.curved_progress_bar_main));
            progressBarSecond.setProgressDrawable(getResources().getDrawable(R.drawable.curved_progress_bar_main));
            this.redLabel = (TextView) findViewById(R.id.tv_red);
            // The button acts only after the render has been handed off, when renderPending is
            // false. It hides the red label and sends the user home. Each step sits in its own
            // try, so one failure does not skip the others.
            backgroundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!MagiSaveActivity.this.renderPending) {
                        try {
                            MagiSaveActivity.this.renderPending = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            NotificationManager notificationManager = MagiBackgroundService.notificationManager;
                            MagiSaveActivity.this.redLabel.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        boolean supportsForegroundService = MagiSaveActivity.this.supportsForegroundService();
                        try {
                            if (supportsForegroundService) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.MAIN");
                                intent.addCategory("android.intent.category.HOME");
                                intent.setFlags(268435456);
                                MagiSaveActivity.this.startActivity(intent);
                            } else {
                                Intent intent2 = new Intent();
                                intent2.setAction("android.intent.action.MAIN");
                                intent2.addCategory("android.intent.category.HOME");
                                MagiSaveActivity.this.startActivity(intent2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Builds a full-screen save dialog with a transparent window. On API 28 and above,
            // extra window flags and a display cutout mode are set before it is shown.
            try {
                final Dialog dialog = new Dialog(MagiSaveActivity.this);
                dialog.setContentView(R.layout.magic_dialog_save);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(-1, -1);
                dialog.getWindow().clearFlags(2);
                if (Build.VERSION.SDK_INT >= 28) {
                    dialog.getWindow().setFlags(512, 512);
                    dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
                }

                // Sets the dialog's system UI visibility flags. A failure here is logged, and the
                // dialog is still shown.
                try {
                    dialog.getWindow().getDecorView().setSystemUiVisibility(4098);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LinearLayout llDone = (LinearLayout) dialog.findViewById(R.id.llDone);
                LinearLayout llCancel = (LinearLayout) dialog.findViewById(R.id.llCancel);
                final EditText editText = (EditText) dialog.findViewById(R.id.editText);
                // The default file name comes from the current time with the pattern ddMMyyyymmss,
                // which has no hour field. One branch adds a fixed prefix and the other uses the
                // bare time.
                long currentTimeMillis = System.currentTimeMillis();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyymmss");
                Time time = new Time(currentTimeMillis);
                if (magiMagicHomeActivity.statusText != "") {
                    editText.setText("MyPic_Lyrical_" + simpleDateFormat.format(time));
                } else {
                    editText.setText(simpleDateFormat.format(time));
                }

                // Done passes the name field and the dialog to SaveClickListener, and Cancel
                // passes them to DismissAndFinishListener. The dialog cannot be cancelled, so one
                // of these two listeners has to close it.
                llDone.setOnClickListener(new SaveClickListener(this, editText, dialog));
                llCancel.setOnClickListener(new DismissAndFinishListener(MagiSaveActivity.this, dialog));
                dialog.setCancelable(false);
                dialog.show();

            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Marks the first of two stages. updateProgressLabels and the end of the tick loop
            // switch the title to stage 2.
            titleText.setText("Process Running (1/2) ");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the queue poller on every resume. The poller keeps re-posting itself after that.
        HANDLER.postDelayed(POLL_QUEUE_TASK_RUNNABLE, 250);

        magiMagicMyApplication.nativeLoaded = true;

        if (!backgroundMode) {
            // A run that onStop halted, seen as isRunning being false, restarts from the first
            // slide, but only while a save is pending and an output file exists. AnimMath.reset
            // runs first, and the flags are set before resetState posts the first tick.
            if (this.renderPending && this.outputFile != null && !this.isRunning) {
                try {
                    AnimMath.reset();
                    this.isRunning = true;
                    this.rendering = true;
                    this.startScreenshots = true;
                    resetState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Registers SaveProgressListener as the FFmpeg statistics callback each time the screen
        // resumes.
        Config.enableStatisticsCallback(new SaveProgressListener(this));
    }

    /**
     * Sets every run flag to its starting state and creates the three runnables. The handlers are
     * created here so that onCreate can clear them before any run starts.
     */
    public MagiSaveActivity() {
        this.rendering = true;
        this.screenshotCount = 0;
        this.backPressedAllowed = false;
        this.isRunning = true;
        this.outputFile = null;
        this.charIndex = 0;
        this.toggleState = true;
        this.stickerEffects = new ArrayList<>();
        // The colors given to ConfettiManager for themes 6, 9 and 11.
        this.rainbowColors = new int[]{-256, -16711936, -1, -65536};
        this.progressPercent = 0.0f;
        this.tickCount = 0;
        this.animationHandler = new Handler();
        this.Screenshot_Handler = new Handler();
        this.renderPending = true;
        this.saveConfirmed = false;
        this.pageIndex = 0;
        this.renderCompleted = false;
        // Advances one slide every 5 seconds; after 8 slides the render is handed to the background service.
        this.AnimationProgress = new Runnable() {
            @Override
            public void run() {
                // A tick that arrives after onStop cleared isRunning does nothing and does not
                // post again, which ends the loop.
                if (MagiSaveActivity.this.isRunning) {
                    if (MagiSaveActivity.this.tickCount < 8) {
                        // Stops the previous slide's text effects on up to three lines before
                        // those views are replaced.
                        if (MagiSaveActivity.this.titleViews != null && MagiSaveActivity.this.titleViews[0] != null) {
                            MagiSaveActivity.this.titleViews[0].clearAnimation();
                            if (MagiSaveActivity.this.titleViews.length > 1 && MagiSaveActivity.this.titleViews[1] != null) {
                                MagiSaveActivity.this.titleViews[1].clearAnimation();
                                if (MagiSaveActivity.this.titleViews.length > 2 && MagiSaveActivity.this.titleViews[2] != null) {
                                    MagiSaveActivity.this.titleViews[2].clearAnimation();
                                }
                            }
                        }
                        // pageIndex is read before it is incremented, so the pager moves to the
                        // old value. The first tick shows item 0 and leaves pageIndex at 1, and
                        // the eighth tick shows item 7, the adapter's last page.
                        MagiSaveActivity myActivity = MagiSaveActivity.this;
                        final MagiCustomViewPager customViewPager = myActivity.viewPager;
                        int i = myActivity.pageIndex;
                        myActivity.pageIndex = i + 1;
                        customViewPager.setCurrentItem(i, true);

                        // The old line views are removed and hidden. A fresh set is then built for
                        // pageIndex - 1, which is the slide the pager just moved to, and made
                        // visible.
                        if (MagiSaveActivity.this.textContainer.getChildCount() > 0) {
                            MagiSaveActivity.this.textContainer.removeAllViews();
                            MagiSaveActivity.this.textContainer.removeAllViewsInLayout();
                        }

                        if (MagiSaveActivity.this.titleViews != null && MagiSaveActivity.this.titleViews[0] != null) {
                            MagiSaveActivity.this.titleViews[0].setVisibility(View.GONE);

                            if (MagiSaveActivity.this.titleViews.length > 1 && MagiSaveActivity.this.titleViews[1] != null) {
                                MagiSaveActivity.this.titleViews[1].setVisibility(View.GONE);

                                if (MagiSaveActivity.this.titleViews.length > 2 && MagiSaveActivity.this.titleViews[2] != null) {
                                    MagiSaveActivity.this.titleViews[2].setVisibility(View.GONE);
                                }
                            }
                        }

                        MagiSaveActivity myActivity2 = MagiSaveActivity.this;
                        myActivity2.titleViews = TextViewBuilder.buildTextViews(myActivity2, myActivity2.textContainer, myActivity2.pageIndex - 1, 12.0f);

                        if (MagiSaveActivity.this.titleViews != null && MagiSaveActivity.this.titleViews[0] != null) {
                            MagiSaveActivity.this.titleViews[0].setVisibility(View.VISIBLE);

                            if (MagiSaveActivity.this.titleViews.length > 1 && MagiSaveActivity.this.titleViews[1] != null) {
                                MagiSaveActivity.this.titleViews[1].setVisibility(View.VISIBLE);

                                if (MagiSaveActivity.this.titleViews.length > 2 && MagiSaveActivity.this.titleViews[2] != null) {
                                    MagiSaveActivity.this.titleViews[2].setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // Maps theme and direction to an animateText effect. Themes 2 to 5 map to
                        // effects 3 to 6. Theme 1 uses effect 1 for directions 1 and 3, or
                        // direction 0 with directionFlag set, and effect 2 for directions 2 and 4,
                        // or direction 0 without it. Themes 0 and 6 to 10 use effect 0 for
                        // directions 0 to 4, and theme 11 always uses 0. Any other theme or
                        // direction starts no text effect on this tick.
                        int i2 = MagiVideoEditActivity.themeId;
                        if (i2 == 0) {
                            int i3 = MagiVideoEditActivity.themeDirection;
                            if (i3 == 0) {
                                boolean booleanValue = MagiVideoEditActivity.directionFlag;
                                if (booleanValue) {
                                    MagiSaveActivity.this.animateText(0);
                                } else if (!booleanValue) {
                                    MagiSaveActivity.this.animateText(0);
                                } else {
                                    MagiSaveActivity.this.animateText(0);
                                }
                            } else if (i3 == 1) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i3 == 2) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i3 == 3) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i3 == 4) {
                                MagiSaveActivity.this.animateText(0);
                            }
                        } else if (i2 == 1) {
                            int i4 = MagiVideoEditActivity.themeDirection;
                            if (i4 == 0) {
                                boolean booleanValue2 = MagiVideoEditActivity.directionFlag;
                                if (!booleanValue2) {
                                    MagiSaveActivity.this.animateText(2);
                                } else {
                                    MagiSaveActivity.this.animateText(1);
                                }
                            } else if (i4 == 1) {
                                MagiSaveActivity.this.animateText(1);
                            } else if (i4 == 2) {
                                MagiSaveActivity.this.animateText(2);
                            } else if (i4 == 3) {
                                MagiSaveActivity.this.animateText(1);
                            } else if (i4 == 4) {
                                MagiSaveActivity.this.animateText(2);
                            }
                        } else if (i2 == 2) {
                            MagiSaveActivity.this.animateText(3);
                        } else if (i2 == 3) {
                            MagiSaveActivity.this.animateText(4);
                        } else if (i2 == 4) {
                            MagiSaveActivity.this.animateText(5);
                        } else if (i2 == 5) {
                            MagiSaveActivity.this.animateText(6);
                        } else if (i2 == 6) {
                            int i5 = MagiVideoEditActivity.themeDirection;
                            if (i5 == 0) {
                                boolean booleanValue3 = MagiVideoEditActivity.directionFlag;
                                if (booleanValue3) {
                                    MagiSaveActivity.this.animateText(0);
                                } else if (!booleanValue3) {
                                    MagiSaveActivity.this.animateText(0);
                                } else {
                                    MagiSaveActivity.this.animateText(0);
                                }
                            } else if (i5 == 1) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i5 == 2) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i5 == 3) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i5 == 4) {
                                MagiSaveActivity.this.animateText(0);
                            }
                        } else if (i2 == 7) {
                            int i6 = MagiVideoEditActivity.themeDirection;
                            if (i6 == 0) {
                                boolean booleanValue4 = MagiVideoEditActivity.directionFlag;
                                if (booleanValue4) {
                                    MagiSaveActivity.this.animateText(0);
                                } else {
                                    MagiSaveActivity.this.animateText(0);
                                }
                            } else if (i6 == 1) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i6 == 2) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i6 == 3) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i6 == 4) {
                                MagiSaveActivity.this.animateText(0);
                            }
                        } else if (i2 == 8) {
                            int i7 = MagiVideoEditActivity.themeDirection;
                            if (i7 == 0) {
                                boolean booleanValue5 = MagiVideoEditActivity.directionFlag;
                                if (booleanValue5) {
                                    MagiSaveActivity.this.animateText(0);
                                } else {
                                    MagiSaveActivity.this.animateText(0);
                                }
                            } else if (i7 == 1) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i7 == 2) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i7 == 3) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i7 == 4) {
                                MagiSaveActivity.this.animateText(0);
                            }
                        } else if (i2 == 9) {
                            int i8 = MagiVideoEditActivity.themeDirection;
                            if (i8 == 0) {
                                boolean booleanValue6 = MagiVideoEditActivity.directionFlag;
                                if (booleanValue6) {
                                    MagiSaveActivity.this.animateText(0);
                                } else {
                                    MagiSaveActivity.this.animateText(0);
                                }
                            } else if (i8 == 1) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i8 == 2) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i8 == 3) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i8 == 4) {
                                MagiSaveActivity.this.animateText(0);
                            }
                        } else if (i2 == 10) {
                            int i9 = MagiVideoEditActivity.themeDirection;
                            if (i9 == 0) {
                                boolean booleanValue7 = MagiVideoEditActivity.directionFlag;
                                if (booleanValue7) {
                                    MagiSaveActivity.this.animateText(0);
                                } else {
                                    MagiSaveActivity.this.animateText(0);
                                }
                            } else if (i9 == 1) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i9 == 2) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i9 == 3) {
                                MagiSaveActivity.this.animateText(0);
                            } else if (i9 == 4) {
                                MagiSaveActivity.this.animateText(0);
                            }
                        } else if (i2 == 11) {
                            MagiSaveActivity.this.animateText(0);
                        }
                        // Capture starts only on the first tick, 45 ms after that slide's text has
                        // been set up. Later ticks leave the running capture loop alone.
                        if (MagiSaveActivity.this.startScreenshots) {
                            MagiSaveActivity.this.startScreenshots = false;
                            MagiSaveActivity.this.Screenshot_Handler.postDelayed(MagiSaveActivity.this.zScreenshotRunnable, 45);
                        }
                        // Worked progress: after tick 1, progressPercent is 12.5 and the bar
                        // animates to 12 × 100 = 1200 of 10000. After tick 4 it is 50, so the bar
                        // goes to 5000. After tick 8 it is exactly 100, so the bar goes to 10000
                        // and the label shows (100%).
                        MagiSaveActivity.this.tickCount++;
                        MagiSaveActivity.this.progressPercent = (float) (MagiSaveActivity.this.progressPercent + 12.5);
                        MagiSaveActivity.animateProgressBar(MagiSaveActivity.progressBar, (int) MagiSaveActivity.this.progressPercent);
                        if (MagiSaveActivity.this.progressPercent >= 100.0f) {
                            MagiSaveActivity.effectsText.setText("(100%)");
                        } else {
                            MagiSaveActivity.effectsText.setText("(" + ((int) MagiSaveActivity.this.progressPercent) + "%)");
                        }

                        // The next tick comes 5 seconds later, so eight slides take about 40
                        // seconds from the first tick.
                        System.gc();
                        MagiSaveActivity.this.animationHandler.postDelayed(this, 5000);
                        return;
                    }

                    // On the ninth run capture and ticks stop, and any pending reveal step is
                    // removed. The handlers and the capture runnable are dropped, so resetState
                    // has to create new ones before another run can start.
                    MagiSaveActivity.this.rendering = false;
                    MagiSaveActivity.this.Screenshot_Handler.removeCallbacks(MagiSaveActivity.this.zScreenshotRunnable);
                    MagiSaveActivity.this.Screenshot_Handler.removeCallbacksAndMessages(null);
                    MagiSaveActivity.this.animationHandler.removeCallbacks(this);
                    MagiSaveActivity.this.animationHandler.removeCallbacksAndMessages(null);

                    try {
                        if (MagiSaveActivity.this.textHandler != null && MagiSaveActivity.this.textRevealTicker != null) {
                            try {
                                MagiSaveActivity.this.textHandler.removeCallbacks(MagiSaveActivity.this.textRevealTicker);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                    MagiSaveActivity.this.Screenshot_Handler = null;
                    MagiSaveActivity.this.animationHandler = null;
                    MagiSaveActivity.this.zScreenshotRunnable = null;
                    // If the save dialog has not been confirmed yet, the run only records that it
                    // finished. If it has been confirmed and an output file exists, the screen
                    // moves to stage 2 and starts the service.
                    if (!MagiSaveActivity.this.saveConfirmed) {
                        MagiSaveActivity.this.renderCompleted = true;
                    } else if (MagiSaveActivity.this.outputFile != null) {
                        MagiSaveActivity.this.renderPending = false;
                        MagiSaveActivity.this.redLabel.setVisibility(View.INVISIBLE);
                        MagiSaveActivity.this.backgroundButton.setEnabled(true);
                        MagiSaveActivity.this.backgroundButton.setTextColor(-1);
                        MagiSaveActivity.this.backgroundButton.setText("Run in Background");
                        MagiSaveActivity.this.setSaveEnabled = false;

                        MagiSaveActivity.titleText.setText("Process Running (2/2) ");

                        try {
                            // Stops and forgets every running confetti emitter, so none keeps
                            // drawing over the frame after the hand-off.
                            if (MagiSaveActivity.this.stickerEffects.size() != 0) {
                                try {
                                    for (ConfettiEmitter stickerEffect : MagiSaveActivity.this.stickerEffects) {
                                        stickerEffect.stop();
                                    }
                                    MagiSaveActivity.this.stickerEffects.clear();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }

                        // The service receives the audio URL, the output File as a Serializable
                        // extra, and setSave, which was set false just above. From API 26 on it is
                        // started with startForegroundService.
                        boolean supportsForegroundService = MagiSaveActivity.this.supportsForegroundService();
                        try {
                            if (supportsForegroundService) {
                                Intent intent = new Intent(MagiSaveActivity.this, MagiBackgroundService.class);
                                intent.putExtra("audiopath", magiMagicHomeActivity.apiUrl);
                                intent.putExtra("OutputPath", MagiSaveActivity.this.outputFile);
                                intent.putExtra("setSave", MagiSaveActivity.this.setSaveEnabled);
                                MagiSaveActivity.this.startForegroundService(intent);
                            } else {
                                Intent intent2 = new Intent(MagiSaveActivity.this, MagiBackgroundService.class);
                                intent2.putExtra("audiopath", magiMagicHomeActivity.apiUrl);
                                intent2.putExtra("OutputPath", MagiSaveActivity.this.outputFile);
                                intent2.putExtra("setSave", MagiSaveActivity.this.setSaveEnabled);
                                MagiSaveActivity.this.startService(intent2);
                            }
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                    // Resets the swipe toggle so a later run starts with a right swipe again.
                    MagiSaveActivity.this.toggleState = true;
                }
            }
        };

        // Reveals the first line character by character in red.
        this.textRevealTicker = new Runnable() {
            @Override
            public void run() {
                // Runs length + 1 times per reveal, for charIndex 0 through length. For example,
                // "Hello" shows 0 to 5 red characters over six runs, and the seventh run resets
                // charIndex to 0 and stops.
                if (MagiSaveActivity.this.charIndex <= MagiSaveActivity.this.fullText.length()) {
                    final SpannableString spannableString = new SpannableString(MagiSaveActivity.this.fullText);
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, MagiSaveActivity.this.charIndex, 17);
                    // The span is built on the handler's thread and applied on the UI thread. A
                    // new SpannableString is made at each step, so each posted text keeps its own
                    // red range.
                    MagiSaveActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MagiSaveActivity.this.titleViews[0].setText(spannableString);
                        }
                    });
                    MagiSaveActivity.this.charIndex++;
                    Handler handler = MagiSaveActivity.this.textHandler;
                    // A null textHandler ends the reveal by resetting the index, without posting a
                    // next step.
                    if (handler != null) {
                        handler.postDelayed(this, MagiSaveActivity.this.charDelay);
                    } else {
                        MagiSaveActivity.this.charIndex = 0;
                    }
                } else {
                    MagiSaveActivity.this.charIndex = 0;
                    Handler handler = MagiSaveActivity.this.textHandler;
                    if (handler != null) {
                        handler.removeCallbacks(this);
                    }
                }
            }
        };

        // Capture loop: while both isRunning and rendering are true, it saves one frame of
        // videoFrame and re-posts itself after 45 ms. That is at most about 22 frames per second,
        // and fewer when a capture takes time. Clearing either flag stops it at the next run.
        this.zScreenshotRunnable = new Runnable() {
            @Override
            public void run() {

                try {
                    if (MagiSaveActivity.this.isRunning && MagiSaveActivity.this.rendering) {
                        try {
                            MagiSaveActivity.this.takeScreenShotOfViewmagic(MagiSaveActivity.this.videoFrame);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MagiSaveActivity.this.Screenshot_Handler.postDelayed(this, 45);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        this.setSaveEnabled = true;
        this.startScreenshots = true;
        this.textHandler = new Handler();
        this.fullText = "";
        this.charDelay = 0;
    }

    @Override
    public void onStop() {
        super.onStop();
        magiMagicMyApplication.nativeLoaded = false;

        // While a save is pending in slide mode, leaving the screen drops the current run. The
        // loops stop, progress and frame numbering go back to zero, and AnimMath is reset, so
        // onResume can start again from slide one.
        if (!backgroundMode && this.renderPending) {
            try {
                this.isRunning = false;
                Handler handler = this.animationHandler;
                if (!(handler == null || this.AnimationProgress == null)) {
                    handler.removeCallbacks(this.AnimationProgress);
                }
                Handler handler2 = this.Screenshot_Handler;
                if (!(handler2 == null || this.zScreenshotRunnable == null)) {
                    handler2.removeCallbacks(this.zScreenshotRunnable);
                }
                // Stops the effects on up to three text lines so no animation keeps running while
                // the screen is stopped.
                if (this.titleViews != null && this.titleViews[0] != null) {
                    this.titleViews[0].clearAnimation();
                    if (this.titleViews.length > 1 && this.titleViews[1] != null) {
                        this.titleViews[1].clearAnimation();
                        if (this.titleViews.length > 2 && this.titleViews[2] != null) {
                            this.titleViews[2].clearAnimation();
                        }
                    }
                }
                this.tickCount = 0;
                this.progressPercent = 0.0f;
                this.screenshotCount = 0;
                progressBar.setProgress(0);
                effectsText.setText("(0%)");
                AnimMath.reset();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Animates from the bar's current progress to i × 100 over 500 ms, slowing toward the end.
     * This maps a 0 to 100 percent onto the 0 to 10000 bar range; for example, i = 37 targets
     * 3700.
     */
    public static void animateProgressBar(final ProgressBar progressBar, final int i) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressBar, "progress", new int[]{progressBar.getProgress(), i * 100});
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
    }

    /**
     * True from API 26 on. At that level the hand-off uses startForegroundService and the home
     * intent gets its extra flag.
     */
    public Boolean supportsForegroundService() {
        if (Build.VERSION.SDK_INT >= 26) {
            return true;
        }
        return false;
    }

    /**
     * Prepares a fresh run: new handlers, pageIndex 0, the swipe toggle reset, an empty text area,
     * and a new adapter at item 0 so every page is rebuilt. Confetti is then refreshed and the
     * first tick is posted 100 ms later. It needs the viewPager and textContainer from the slide
     * setup of onCreate.
     */
    public void resetState() {
        this.animationHandler = new Handler();
        this.Screenshot_Handler = new Handler();
        this.animationHandler.removeCallbacks(this.AnimationProgress);
        this.animationHandler.removeCallbacksAndMessages(null);
        Handler handler = this.animationHandler;
        if (handler != null) {
            Runnable runnable = this.AnimationProgress;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
        Handler handler2 = this.Screenshot_Handler;
        if (handler2 != null) {
            Runnable runnable2 = this.zScreenshotRunnable;
            if (runnable2 != null) {
                handler2.removeCallbacks(runnable2);
            }
        }

        this.pageIndex = 0;
        this.toggleState = true;

        if (this.textContainer.getChildCount() > 0) {
            this.textContainer.removeAllViews();
        }

        // A new adapter instance makes the pager drop its cached pages and create new fragments
        // starting from item 0.
        SlidePagerAdapter slidePagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
        this.pagerAdapter = slidePagerAdapter;
        this.viewPager.setAdapter(slidePagerAdapter);
        this.viewPager.setCurrentItem(0);

        if (this.titleViews != null && this.titleViews[0] != null) {
            this.titleViews[0].clearAnimation();
            if (this.titleViews.length > 1 && this.titleViews[1] != null) {
                this.titleViews[1].clearAnimation();
                if (this.titleViews.length > 2 && this.titleViews[2] != null) {
                    this.titleViews[2].clearAnimation();
                }
            }
        }
        if (this.animationHandler != null && this.AnimationProgress != null) {
            try {
                int i = MagiVideoEditActivity.themeId;
                try {
                    if (this.stickerEffects.size() != 0) {
                        try {
                            for (ConfettiEmitter stickerEffect : this.stickerEffects) {
                                stickerEffect.stop();
                            }
                            this.stickerEffects.clear();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                // Earlier sticker effects are stopped above. For themes 6, 9 and 11 a new sticker
                // effect is then built, and a single tick is posted for every theme.
                if (i == 6 || i == 9 || i == 11) {
                    try {
                        StickerImageUtil.ready = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.stickerEffects.add(ConfettiManager.buildConfetti(this.animationFrame, rainbowColors).start());
                }
                this.animationHandler.postDelayed(this.AnimationProgress, 100);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies the view's drawing cache into a new bitmap, writes it to AnimMath.outputDir as a JPEG
     * at quality 90 named Image-N.jpg, and then recycles the bitmap. N is taken before the write,
     * so a failed write still uses up a number. The first frame after onStop's reset is
     * Image-0.jpg.
     */
    public void takeScreenShotOfViewmagic(View view) {

        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            // createBitmap copies the cache, so turning the cache off on the next line does not
            // change the saved frame.
            Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            String str = AnimMath.outputDir;
            String str2 = "Image-" + this.screenshotCount++ + ".jpg";
            Log.e("BackGround IMAGES", str2);
            try {
                FileOutputStream out = new FileOutputStream(new File(str, str2));

                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            } catch (OutOfMemoryError e4) {
                e4.printStackTrace();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            // The bitmap is recycled whether or not the write succeeded, which frees its pixels
            // before the next capture 45 ms later.
            if (b != null) {
                b.recycle();
            }

        } catch (OutOfMemoryError e4) {
            e4.printStackTrace();
        } catch (Exception e5) {
            e5.printStackTrace();
        }

    }

    /**
     * One pager page. It shows image (position - 1).jpg from AnimMath.renderDir, where position is
     * the 1-based EXTRA_POSITION set by SlidePagerAdapter: position 1 loads 0.jpg and position 8
     * loads 7.jpg.
     */
    public static class ImagePageFragment extends Fragment {
        public String[] imageNames = {"0.jpg", "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg"};

        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            int i = getArguments().getInt("EXTRA_POSITION");
            RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.magimagic_adepter_save_viewpager, viewGroup, false);
            ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.imageview);
            System.gc();
            try {
                // The file is decoded at full size without options, and Glide loads the resulting
                // bitmap. A decode or load error is logged, and the page is still returned with an
                // empty image.
                final Bitmap bitmap = BitmapFactory.decodeFile(AnimMath.renderDir + "/" + this.imageNames[i - 1]);
                Glide.with(getContext()).load(bitmap).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return relativeLayout;
        }
    }

    /**
     * Reports progress from outside the instance. With first true, it updates stage 1's label and
     * bar. With first false, it marks stage 1 complete, sets the stage 2 title and animates the
     * second bar to the given percent. Errors, such as views that were never bound, are logged.
     */
    public static void updateProgressLabels(Boolean first, int progress) {
        try {
            if (first) {
                effectsText.setText("(" + progress + "%)");
                animateProgressBar(progressBar, progress);
            } else {
                renderingText.setText("(" + progress + "%)");
                effectsText.setText("(100%)");
                titleText.setText("Process Running (2/2) ");
                progressBar.setProgress(10000);
                animateProgressBar(progressBarSecond, progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts one text effect on the current lines. i is the effect number chosen by the tick
     * runnable, and effect 0 branches again on the theme.
     */
    public void animateText(int i) {
        EffectType effectType = EffectType.FadeIn;
        // A running rainbow animator is cancelled first, so only one animator drives a span at a
        // time.
        try {
            ObjectAnimator objectAnimator = this.colorAnimator;
            if (objectAnimator != null) {
                try {
                    objectAnimator.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (i == 0) {
            int i2 = MagiVideoEditActivity.themeId;
            // Theme 6 paints the first line with the moving rainbow span and fades in the other
            // lines over 2500 ms.
            if (i2 == 6) {
                TextView[] textViewArr = this.titleViews;
                if (textViewArr != null && textViewArr[0] != null) {
                    String charSequence = textViewArr[0].getText().toString();
                    final RainbowSpan colorAnimatorSpan = new RainbowSpan(this);
                    final SpannableString spannableString = new SpannableString(charSequence);
                    spannableString.setSpan(colorAnimatorSpan, 0, charSequence.length(), 0);
                    // The offset runs from 0 to 100 over 180000 ms, and a repeat count of 1 plays
                    // it twice. Each update sets the text again so the view redraws with the new
                    // offset.
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(colorAnimatorSpan, animatedColorSpanProperty, 0.0f, 100.0f);
                    this.colorAnimator = ofFloat;
                    ofFloat.setEvaluator(new FloatEvaluator());
                    this.colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            MagiSaveActivity.this.titleViews[0].setText(spannableString);
                        }
                    });
                    this.colorAnimator.setInterpolator(new LinearInterpolator());
                    this.colorAnimator.setDuration(180000);
                    this.colorAnimator.setRepeatCount(1);
                    this.colorAnimator.start();
                    TextView[] textViewArr2 = this.titleViews;
                    if (textViewArr2.length > 1 && textViewArr2[1] != null) {
                        AnimationFacade.AnimationBuilder animate = AnimationFacade.animate(effectType);
                        animate.duration = 2500;
                        animate.playOn(this.titleViews[1]);
                        TextView[] textViewArr3 = this.titleViews;
                        if (textViewArr3.length > 2 && textViewArr3[2] != null) {
                            AnimationFacade.AnimationBuilder animate2 = AnimationFacade.animate(effectType);
                            animate2.duration = 2500;
                            animate2.playOn(this.titleViews[2]);
                        }
                    }
                }
            } else if (i2 == 7) {
                TextView[] textViewArr4 = this.titleViews;
                if (textViewArr4 != null && textViewArr4[0] != null) {
                    int i3 = MagiVideoEditActivity.themeDirection;
                    if (i3 == 0) {
                        // Theme 7 picks a cross-come animation by direction. For direction 0 it
                        // chooses between the first and fourth by TextViewBuilder.alternate.
                        if (!TextViewBuilder.alternate) {
                            this.titleViews[0].startAnimation(this.crossCome1Anim);
                        } else {
                            this.titleViews[0].startAnimation(this.crossCome4Anim);
                        }
                    } else if (i3 == 1) {
                        textViewArr4[0].startAnimation(this.crossCome1Anim);
                    } else if (i3 == 2) {
                        textViewArr4[0].startAnimation(this.crossCome2Anim);
                    } else if (i3 == 3) {
                        textViewArr4[0].startAnimation(this.crossCome3Anim);
                    } else if (i3 == 4) {
                        textViewArr4[0].startAnimation(this.crossCome4Anim);
                    }
                }
            } else if (i2 == 8) {
                TextView[] textViewArr5 = this.titleViews;
                if (textViewArr5 != null && textViewArr5[0] != null) {
                    int i4 = MagiVideoEditActivity.themeDirection;
                    if (i4 == 0) {
                        if (!TextViewBuilder.alternate) {
                            this.titleViews[0].startAnimation(this.centerZoomRotateAnim);
                        } else {
                            this.titleViews[0].startAnimation(this.centerZoomRotateAnim);
                        }
                    } else if (i4 == 1) {
                        textViewArr5[0].startAnimation(this.centerZoomRotateAnim);
                    } else if (i4 == 2) {
                        textViewArr5[0].startAnimation(this.centerZoomRotateAnim);
                    } else if (i4 == 3) {
                        textViewArr5[0].startAnimation(this.centerZoomRotateAnim);
                    } else if (i4 == 4) {
                        textViewArr5[0].startAnimation(this.centerZoomRotateAnim);
                    }
                }
            } else if (i2 == 9) {
                // Theme 9 reveals the first line character by character in red. charIndex is reset
                // before posting, so a new slide always starts from an unrevealed line.
                TextView[] textViewArr6 = this.titleViews;
                if (textViewArr6 != null && textViewArr6[0] != null) {
                    this.charIndex = 0;
                    String charSequence2 = textViewArr6[0].getText().toString();
                    this.fullText = charSequence2;
                    // The total time is 2500 ms for up to 30 characters or exactly 40, 2000 ms for
                    // 31 to 39, and 1500 ms above 40, divided per character. So 20 characters give
                    // 125 ms, 35 give 57 ms, 40 give 62 ms and 50 give 30 ms. An empty line is
                    // divided by 1 instead of 0.
                    int length = charSequence2.length();
                    // Spread the reveal over 1.5 to 2.5 seconds depending on text length.
                    this.charDelay = ((length <= 40 ? length >= 40 || length <= 30 ? 2500 : 2000 : 1500) / Math.max(length, 1));
                    Handler handler = new Handler();
                    this.textHandler = handler;
                    handler.post(this.textRevealTicker);
                }
            } else if (i2 == 10) {
                TextView[] textViewArr7 = this.titleViews;
                if (textViewArr7 != null && textViewArr7[0] != null) {
                    int i5 = MagiVideoEditActivity.themeDirection;
                    if (i5 == 0) {
                        if (!TextViewBuilder.alternate) {
                            this.titleViews[0].startAnimation(this.zoomInTextAnim);
                        } else {
                            this.titleViews[0].startAnimation(this.zoomInTextAnim);
                        }
                    } else if (i5 == 1) {
                        textViewArr7[0].startAnimation(this.zoomInTextAnim);
                    } else if (i5 == 2) {
                        textViewArr7[0].startAnimation(this.zoomInTextAnim);
                    } else if (i5 == 3) {
                        textViewArr7[0].startAnimation(this.zoomInTextAnim);
                    } else if (i5 == 4) {
                        textViewArr7[0].startAnimation(this.zoomInTextAnim);
                    }
                }
            } else if (i2 == 11) {
                TextView[] textViewArr8 = this.titleViews;
                if (textViewArr8 != null && textViewArr8[0] != null) {
                    textViewArr8[0].startAnimation(this.zoomOutTextAnim);
                }
            } else {
                TextView[] textViewArr9 = this.titleViews;
                if (textViewArr9 != null && textViewArr9[0] != null) {
                    AnimationFacade.AnimationBuilder animate3 = AnimationFacade.animate(effectType);
                    animate3.duration = 2500;
                    animate3.playOn(this.titleViews[0]);
                    TextView[] textViewArr10 = this.titleViews;
                    if (textViewArr10.length > 1 && textViewArr10[1] != null) {
                        AnimationFacade.AnimationBuilder animate4 = AnimationFacade.animate(effectType);
                        animate4.duration = 2500;
                        animate4.playOn(this.titleViews[1]);
                        TextView[] textViewArr11 = this.titleViews;
                        if (textViewArr11.length > 2 && textViewArr11[2] != null) {
                            AnimationFacade.AnimationBuilder animate5 = AnimationFacade.animate(effectType);
                            animate5.duration = 2500;
                            animate5.playOn(this.titleViews[2]);
                        }
                    }
                }
            }
        } else if (i == 1) {
            // Effect 1 plays head-in on the first and third lines and the left hand motion on the
            // second. The first block starts lines one and two, and the second block starts them
            // again and adds line three.
            TextView[] textViewArr12 = this.titleViews;
            if (textViewArr12 != null && textViewArr12[0] != null) {
                textViewArr12[0].startAnimation(this.headInAnim);
                TextView[] textViewArr13 = this.titleViews;
                if (textViewArr13.length > 1 && textViewArr13[1] != null) {
                    textViewArr13[1].startAnimation(this.handComeLeftAnim);
                }
            }
            TextView[] textViewArr14 = this.titleViews;
            if (textViewArr14 != null && textViewArr14[0] != null) {
                textViewArr14[0].startAnimation(this.headInAnim);
                TextView[] textViewArr15 = this.titleViews;
                if (textViewArr15.length > 1 && textViewArr15[1] != null) {
                    textViewArr15[1].startAnimation(this.handComeLeftAnim);
                    TextView[] textViewArr16 = this.titleViews;
                    if (textViewArr16.length > 2 && textViewArr16[2] != null) {
                        textViewArr16[2].startAnimation(this.headInAnim);
                    }
                }
            }

        } else if (i == 2) {
            // Effect 2 is the same as effect 1 but with the right hand motion on the second line.
            TextView[] textViewArr17 = this.titleViews;
            if (textViewArr17 != null && textViewArr17[0] != null) {
                textViewArr17[0].startAnimation(this.headInAnim);
                TextView[] textViewArr18 = this.titleViews;
                if (textViewArr18.length > 1 && textViewArr18[1] != null) {
                    textViewArr18[1].startAnimation(this.handComeRightAnim);
                    TextView[] textViewArr19 = this.titleViews;
                    if (textViewArr19.length > 2 && textViewArr19[2] != null) {
                        textViewArr19[2].startAnimation(this.headInAnim);
                    }
                }
            }
        } else if (i == 3) {
            // Effect 3 plays the arrow fade on every line.
            TextView[] textViewArr20 = this.titleViews;
            if (textViewArr20 != null && textViewArr20[0] != null) {
                textViewArr20[0].startAnimation(this.arrowFadeAnim);
                TextView[] textViewArr21 = this.titleViews;
                if (textViewArr21.length > 1 && textViewArr21[1] != null) {
                    textViewArr21[1].startAnimation(this.arrowFadeAnim);
                    TextView[] textViewArr22 = this.titleViews;
                    if (textViewArr22.length > 2 && textViewArr22[2] != null) {
                        textViewArr22[2].startAnimation(this.arrowFadeAnim);
                    }
                }
            }
        } else if (i == 4) {
            // Effect 4 swipes every line in one direction per call and flips toggleState, so
            // successive slides alternate right and left.
            if (this.toggleState) {
                this.toggleState = false;
                TextView[] textViewArr23 = this.titleViews;
                if (textViewArr23 != null && textViewArr23[0] != null) {
                    textViewArr23[0].startAnimation(this.swipeRightAnim);
                    TextView[] textViewArr24 = this.titleViews;
                    if (textViewArr24.length > 1 && textViewArr24[1] != null) {
                        textViewArr24[1].startAnimation(this.swipeRightAnim);
                        TextView[] textViewArr25 = this.titleViews;
                        if (textViewArr25.length > 2 && textViewArr25[2] != null) {
                            textViewArr25[2].startAnimation(this.swipeRightAnim);
                        }
                    }
                }
            } else {
                TextView[] textViewArr26 = this.titleViews;
                this.toggleState = true;
                if (textViewArr26 != null && textViewArr26[0] != null) {
                    textViewArr26[0].startAnimation(this.swipeLeftAnim);
                    TextView[] textViewArr27 = this.titleViews;
                    if (textViewArr27.length > 1 && textViewArr27[1] != null) {
                        textViewArr27[1].startAnimation(this.swipeLeftAnim);
                        TextView[] textViewArr28 = this.titleViews;
                        if (textViewArr28.length > 2 && textViewArr28[2] != null) {
                            textViewArr28[2].startAnimation(this.swipeLeftAnim);
                        }
                    }
                }
            }
        } else if (i == 5) {
            // Effect 5 plays a rubber band effect on every line for 700 ms.
            TextView[] textViewArr29 = this.titleViews;
            if (textViewArr29 != null && textViewArr29[0] != null) {
                AnimationFacade.AnimationBuilder animate6 = AnimationFacade.animate(EffectType.RubberBand);
                animate6.duration = 700;
                animate6.playOn(this.titleViews[0]);
                TextView[] textViewArr30 = this.titleViews;
                if (textViewArr30.length > 1 && textViewArr30[1] != null) {
                    AnimationFacade.AnimationBuilder animate7 = AnimationFacade.animate(EffectType.RubberBand);
                    animate7.duration = 700;
                    animate7.playOn(this.titleViews[1]);
                    TextView[] textViewArr31 = this.titleViews;
                    if (textViewArr31.length > 2 && textViewArr31[2] != null) {
                        AnimationFacade.AnimationBuilder animate8 = AnimationFacade.animate(EffectType.RubberBand);
                        animate8.duration = 700;
                        animate8.playOn(this.titleViews[2]);
                    }
                }
            }
        } else if (i == 6) {
            // Effect 6 fades in every line over 2500 ms, the same as the default case of effect 0.
            TextView[] textViewArr32 = this.titleViews;
            if (textViewArr32 != null && textViewArr32[0] != null) {
                AnimationFacade.AnimationBuilder animate9 = AnimationFacade.animate(effectType);
                animate9.duration = 2500;
                animate9.playOn(this.titleViews[0]);
                TextView[] textViewArr33 = this.titleViews;
                if (textViewArr33.length > 1 && textViewArr33[1] != null) {
                    AnimationFacade.AnimationBuilder animate10 = AnimationFacade.animate(effectType);
                    animate10.duration = 2500;
                    animate10.playOn(this.titleViews[1]);
                    TextView[] textViewArr34 = this.titleViews;
                    if (textViewArr34.length > 2 && textViewArr34[2] != null) {
                        AnimationFacade.AnimationBuilder animate11 = AnimationFacade.animate(effectType);
                        animate11.duration = 2500;
                        animate11.playOn(this.titleViews[2]);
                    }
                }
            }
        }
    }

    /**
     * Always has eight pages, matching the eight ticks and the eight image names. Each page gets a
     * new ImagePageFragment carrying its 1-based position.
     */
    public final class SlidePagerAdapter extends FragmentStatePagerAdapter {
        public SlidePagerAdapter(FragmentManager fM) {
            super(fM);
        }

        @Override
        public int getCount() {
            return 8;
        }

        @Override
        public Fragment getItem(int i) {
            try {
                Bundle bundle = new Bundle();
                // Stored as i + 1, and ImagePageFragment subtracts 1 again to index its file
                // names.
                bundle.putInt("EXTRA_POSITION", i + 1);
                Fragment fragment = new ImagePageFragment();
                fragment.setArguments(bundle);
                return fragment;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Paints text with a moving multicolor gradient. The colors come from the rainbow array, and
     * offset, animated through animatedColorSpanProperty, slides the gradient along the text.
     */
    public static class RainbowSpan extends CharacterStyle implements UpdateAppearance {
        public Matrix matrix = new Matrix();
        public Shader shader = null;
        public float offset = 0.0f;
        public final int[] colors;

        public RainbowSpan(Context context) {
            this.colors = context.getResources().getIntArray(R.array.rainbow);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setStyle(Paint.Style.FILL);
            // The band length is the number of colors times the text size. For example, 7 colors
            // at 40 px text give a 280 px gradient, which mirrors beyond its ends.
            float textSize = ((float) this.colors.length) * textPaint.getTextSize();
            // The shader is built once, at the first draw. Later changes to text size do not
            // resize the band, while the matrix is rebuilt on every draw.
            if (this.shader == null) {
                this.shader = new LinearGradient(0.0f, 0.0f, 0.0f, textSize, this.colors, (float[]) null, Shader.TileMode.MIRROR);
            }
            this.matrix.reset();
            // The gradient is defined along y and rotated 90 degrees so it runs across the text.
            // The translation then moves it by offset bands: offset 0.5 shifts half a band, 140 px
            // in the example above, and offset 100 shifts 100 bands.
            this.matrix.setRotate(90.0f);
            this.matrix.postTranslate(this.offset * textSize, 0.0f);
            this.shader.setLocalMatrix(this.matrix);
            textPaint.setShader(this.shader);
        }
    }

}
