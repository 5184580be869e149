/*
 * Builds an animated story from a JSON template asset, then either plays it as a live preview or
 * renders it into an MP4 file. setTemplate reads the template's items and adds image, text and
 * overlay child views with their animation effects. It also keeps each of those views in the views
 * list, which playback, frame seeking and encoding all walk. Preview playback is a handler loop
 * that starts the music and each view's animation, then reposts itself after duration plus 2000
 * ms. Saving stops the preview, prepares a VideoEncoder with an H.264 codec and muxer, and writes
 * a JPEG thumbnail. FrameRenderer then seeks each view to a story time, draws the layout into a
 * bitmap and queues it, advancing 20 ms per frame, while selection events from the children reach
 * the listener through ViewActionListener.
 */
package com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_p004ui.SMF_activity.CreateVideoStoryActivity;

import com.bumptech.glide.Glide;
import app.render.AlphaImageEffect;
import app.render.AnimationController;
import studio.mojo.kit.render.engine.anim.AnimationEvents;
import app.render.Axis;
import app.render.CircleExpandOverlayEffect;
import app.render.ClipScaleEffect;
import app.render.BlinkGlowEffect;
import app.render.CallbackObserver;
import app.render.Direction;
import app.render.DirectionalClipEffect;
import app.render.DisposableHelper;
import app.render.AnimMath;
import app.render.EvaporateEffect;
import app.render.ExpandScaleTextEffect;
import app.render.MojoViewListener;
import app.render.ObserveOnCompletableObserver;
import app.render.ObserverSubscriber;
import app.render.OpacityTextEffect;
import app.render.Scheduler;
import app.render.SafeCompletableTask;
import app.render.SchedulerHolder1;
import app.render.SchedulerHolder2;
import app.render.StorageConstants;
import app.render.TextEffect;
import app.render.TranslateImageEffect;
import app.render.TranslateRotateImageEffect;
import app.render.TypewriterTextEffect;
import app.render.VideoEncoder;
import app.render.WipeEffect;
import app.text.effect.BackgroundAndSlideDownTextEffect;
import app.text.effect.GlowFlickerEffect;
import app.text.effect.GradientTransparentOverlayEffect;
import app.text.effect.LTRBackgroundAndTurnUpTextEffect;
import app.text.effect.LTRBackgroundLTRTextEffect;
import app.text.effect.LargeUnderlineFadeText;
import app.text.effect.LineRevealEffect;
import app.text.effect.NothingImageEffect;
import app.text.effect.OverlayEffect;
import app.text.effect.ParagraphRevealEffect;
import app.text.effect.ScaleBorderText;
import app.text.effect.SlideDownFollowLineTextEffect;
import app.text.effect.SlideDownFollowLineWithLineBottomTextEffect;
import app.text.effect.SlideScaleEffect;
import app.text.effect.SlideUpBackgroundAndSlideUpTextEffect;
import app.text.effect.SlideUpFollowLineTextEffect;
import app.text.effect.SlideUpTextEffect;
import app.text.effect.SwipeUpEffect;
import app.text.effect.SwipeUpSubscribeEffect;
import app.text.effect.WordSlideText;
import app.story.base.MojoView;
import app.story.imagepreview.ImagePreviewView;
import app.story.shape.ShapeView;
import app.story.text.TextSelectView;
import common.assets.util.AssetUtils;
import support.helper.enums.EnumHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import magic.video.maker.magicvideomaker.magiDrawerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inner runnables and listeners read and write this layout's public fields directly instead of
 * passing values around. Both Handler fields are created with the no-argument constructor, so they
 * post to the looper of the thread that constructed this view.
 */
public class TemplateView extends RelativeLayout {

    /**
     * Set from setMusic's fromFile argument. startEncoding copies it into the encoder's mixAudio
     * only when it is given a non-empty audio path.
     */
    public boolean mixAudio;
    /**
     * Story time in milliseconds of the next frame FrameRenderer will draw. It advances by 20 only
     * after a frame has actually been queued, so a skipped pass leaves it unchanged.
     */
    public int frameTime;
    /**
     * Points at the image item created most recently in setTemplate; earlier image views are still
     * reachable through views.
     */
    public ImagePreviewView imagePreview;
    /**
     * Keeps the last TranslateImage effect built by setTemplate; a later item of that kind
     * replaces the reference, and it stays null when the template has none.
     */
    public TranslateImageEffect translateImageEffect;
    /**
     * Keeps the last TranslateRotateImage effect built by setTemplate, replaced by any later item
     * of that kind and null when the template has none.
     */
    public TranslateRotateImageEffect translateRotateEffect;
    /**
     * Color string of the overlay item being built; each overlay item overwrites it from
     * animation_data.color before its effect is attached.
     */
    public String overlayColor;
    /**
     * Reassigned for each text item, either from background_color or from defaultValue when the
     * key is missing. Only the text animations that paint a background parse it.
     */
    public String backgroundColor;
    /**
     * Reassigned for each text item from text_align, or from defaultValue when the key is missing;
     * applyAlignment reads it for the animations that align text.
     */
    public String textAlign;
    /**
     * Last alignment chosen by applyAlignment, which also reapplies it when a later alignment
     * string matches none of right, left or center.
     */
    public int gravity;
    /**
     * Template width in pixels from setTemplate. Item sizes and left margins are fractions of it,
     * and getBitmap draws at this width.
     */
    public int width;
    /**
     * Template height in pixels from setTemplate. Item heights and top margins are fractions of
     * it, and getBitmap draws at this height.
     */
    public int height;
    /**
     * The selected child, or null. setCurrentView deselects the previous one before replacing it,
     * while startPlayback and onCleared just set it to null.
     */
    public MojoView currentView;
    /**
     * Story length in milliseconds. It starts as the template's duration key and updateDuration
     * can reset it to the longest view time; playback and encoding both run for this plus 2000 ms.
     */
    public int duration;
    /**
     * Guards startPlayback and stopPlayback so each takes effect only once per play or stop state.
     */
    public boolean playing;
    public OnTemplateListener templateListener;
    /**
     * Replaced by each startEncoding call. FrameRenderer reads its frame queue, so the frame loop
     * must only run after startEncoding has created it.
     */
    public VideoEncoder videoEncoder;
    /**
     * Final MP4 path chosen in startEncoding and handed to the media scanner when encoding
     * finishes.
     */
    public File outputFile;
    public MediaPlayer musicPlayer;
    public String imageKey = "image";
    /**
     * Handler for the repeating preview loop. Because the runnable reposts itself, stopping the
     * loop needs removeCallbacks on this same handler.
     */
    public Handler playbackHandler = new Handler();
    public Runnable playbackRunnable = new MusicPlaybackRunnable();
    public String musicPath = "";
    /**
     * Offset in milliseconds that MusicPlaybackRunnable seeks the music to at the start of each
     * preview cycle.
     */
    public int musicStartTime = 0;
    /**
     * Handler for frame-by-frame rendering while encoding. FrameRenderer reposts itself on it
     * every 20 ms until the story end is passed.
     */
    public Handler frameHandler = new Handler();
    public Runnable frameRenderer = new FrameRenderer();
    /**
     * A single listener instance shared by every child view, so selection and clear events from
     * any item reach this layout.
     */
    public MojoViewListener viewActionListener = new ViewActionListener();
    public String defaultValue = "";
    /**
     * Template items in insertion order. Playback, seeking, duration updates and encoding loop
     * over this list, and TextSelectRunnable takes its last entry as the text just added.
     */
    public ArrayList<MojoView> views = new ArrayList<>();

    public TemplateView(Context context) {
        super(context);
        // Turning off clipping to padding and to child bounds lets an animated child, for example
        // one scaled or translated by its effect, draw outside its own layout rectangle.
        this.setClipToPadding(false);
        this.setClipChildren(false);
    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated with attributes.
     */
    public TemplateView(Context context, AttributeSet attr) {
        super(context, attr);
        this.setClipToPadding(false);
        this.setClipChildren(false);
    }

    /**
     * Adds one RelativeLayout centering rule chosen by name. A null or empty rule, or any name
     * other than the three below, leaves params unchanged, so only the margins place the view.
     */
    public final void applyRule(RelativeLayout.LayoutParams params, String rule) {
        if (rule == null || rule.equals("")) {
            return;
        }

        if (rule.equals("CENTER_HORIZONTAL")) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (rule.equals("CENTER_VERTICAL")) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        } else if (rule.equals("CENTER_IN_PARENT")) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
    }

    /**
     * Finds the largest getTotalTime among views and makes it the story duration for the layout
     * and every view. For example, totals of 3000 and 4500 give duration 4500 on both views. When
     * views is empty or all totals are 0, duration and the views keep their current values.
     */
    public void updateDuration() {
        Log.e("duration", "duration");
        int maxTime = 0;

        for (int i = 0; i < this.views.size(); ++i) {
            if (this.views.get(i).getTotalTime() > maxTime) {
                maxTime = this.views.get(i).getTotalTime();
            }
        }

        if (maxTime != 0) {
            Log.e("duration", "duration1111111");
            this.duration = maxTime;
            int i = 0;

            while (true) {
                if (i >= this.views.size()) {
                    break;
                }

                this.views.get(i).setDuration(this.duration);
                ++i;
            }
        }

    }

    /**
     * Creates a fresh encoder, picks the output path, sets up the codec and muxer, writes a
     * thumbnail and then starts the frame loop. audioPath must not be null because equals is
     * called on it. With an empty path the video is encoded straight to the final file and no
     * audio merge is set up.
     */
    public final void startEncoding(String audioPath) {
        Log.d("DDDD", "mo7478a : " + audioPath);
        this.videoEncoder = new VideoEncoder(this.getContext(), new EncoderCallback());

        if (!audioPath.equals("")) {
            VideoEncoder encoder = this.videoEncoder;
            boolean mix = this.mixAudio;
            encoder.mergeAudio = true;
            encoder.audioPath = audioPath;
            encoder.mixAudio = mix;
        }

        // The same millisecond timestamp names both the MP4 and its JPEG thumbnail, so the two
        // files match by name. videoDirectory is joined to the name without a separator, so it has
        // to end with one already.
        String fileName = "CoverGrid_" + Calendar.getInstance().getTimeInMillis();
        String videoDir = StorageConstants.videoDirectory;
        File dir = new File(videoDir);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        File videoFile = new File(videoDir + fileName + ".mp4");
        this.outputFile = videoFile;

        VideoEncoder encoder = this.videoEncoder;
        Log.e("fffmpeeegggg", "innn 22 mo8858a ");
        // These static fields fix the encoded size at 720 by 1280. getBitmap scales every frame to
        // the same size, so a change in one place must be matched in the other.
        VideoEncoder.videoWidth = 720;
        VideoEncoder.videoHeight = 1280;
        encoder.finalFile = videoFile;

        // Sets up the H.264 encoder and muxer; any failure is only logged and the thumbnail is still written.
        prepare:
        {
            File targetFile;
            // When audio is to be merged, the muxer writes the video to a timestamped temp file in
            // the cache directory and finalFile keeps the path for the merged result. Otherwise
            // the muxer writes directly to the final file.
            if (encoder.mergeAudio) {
                File cacheDir = encoder.context.getCacheDir();
                targetFile = encoder.tempFile = new File(cacheDir, Calendar.getInstance().getTimeInMillis() + ".mp4");
            } else {
                targetFile = videoFile;
            }

            String canonicalPath;
            try {
                canonicalPath = targetFile.getCanonicalPath();
            } catch (IOException ex) {
                Log.e("Helpar_e55", "Unable to get path for " + encoder.finalFile);
                break prepare;
            }

            MediaCodecInfo codecInfo = null;
            int codecCount = MediaCodecList.getCodecCount();
            search:
            for (int i = 0; i < codecCount; i++) {
                MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                if (info.isEncoder()) {
                    String[] supportedTypes = info.getSupportedTypes();
                    for (String supportedType : supportedTypes) {
                        if (supportedType.equalsIgnoreCase("video/avc")) {
                            codecInfo = info;
                            break search;
                        }
                    }
                }
            }

            if (codecInfo == null) {
                Log.e("Helpar_e55", "Unable to find an appropriate codec for video/avc");
                break prepare;
            }

            Log.d("fffmpeeegggg", "found codec: " + codecInfo.getName());

            try {
                encoder.encoder = MediaCodec.createByCodecName(codecInfo.getName());
                MediaFormat format = MediaFormat.createVideoFormat("video/avc", VideoEncoder.videoWidth, VideoEncoder.videoHeight);
                // 16,000,000 bits per second at 50 frames per second. The 50 fps matches the 20 ms
                // that FrameRenderer adds to frameTime for each frame, so 1000 ms of story time
                // becomes 50 video frames.
                format.setInteger("bitrate", 16000000);
                format.setInteger("frame-rate", 50);
                format.setInteger("color-format", 21);
                // With the i-frame-interval key in seconds, the stream gets a key frame every 10
                // seconds of video.
                format.setInteger("i-frame-interval", 10);
                format.setInteger("max-input-size", 0);
                // configure has to come before start. The encode task below is created only after
                // both have succeeded and the muxer exists.
                encoder.encoder.configure(format, null, null, 1);
                encoder.encoder.start();

                try {
                    // If the muxer cannot be created, no encode task is scheduled and a log line
                    // is the only record; the thumbnail and frame loop below still run.
                    encoder.muxer = new MediaMuxer(canonicalPath, 0);
                    Log.d("fffmpeeegggg", "Initialization complete. Starting encoder...");
                    // Created through encoder.new, so the task is bound to this particular encoder
                    // instance rather than to any other.
                    VideoEncoder.EncodeLoop task = encoder.new EncodeLoop();
                    SafeCompletableTask source = new SafeCompletableTask(task);
                    Scheduler subscribeScheduler = SchedulerHolder1.IoSchedulerHolder.scheduler;
                    // A null scheduler throws NullPointerException with the given message before
                    // anything has been subscribed or scheduled.
                    Objects.requireNonNull(subscribeScheduler, "scheduler is null");
                    Scheduler observeScheduler = SchedulerHolder2.SCHEDULER;
                    Objects.requireNonNull(observeScheduler, "scheduler == null");
                    CallbackObserver observer = new CallbackObserver();

                    // Runs the encode task on the background scheduler and delivers the result on the main thread.
                    try {
                        ObserveOnCompletableObserver observeOnObserver = new ObserveOnCompletableObserver(observer, observeScheduler);
                        ObserverSubscriber subscribeTask = new ObserverSubscriber(observeOnObserver, source);
                        // The observer is told about the subscription before the task is
                        // scheduled. setOnce then stores the handle returned by scheduleNow in the
                        // task's resources, so it can later be disposed through the task.
                        observeOnObserver.onSubscribe(subscribeTask);
                        DisposableHelper.setOnce(subscribeTask.resources, subscribeScheduler.scheduleNow(subscribeTask));
                    } catch (NullPointerException ex) {
                        throw ex;
                    } catch (Throwable ex) {
                        Log.d("LIBRARYERROR", "SMF_o75--" + ex.getMessage());
                        AssetUtils.throwIfFatal(ex);
                        AnimMath.onError(ex);
                        NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                        npe.initCause(ex);
                        throw npe;
                    }
                } catch (IOException ex) {
                    Log.e("fffmpeeegggg", "MediaMuxer creation failed. " + ex.getMessage());
                }
            } catch (IOException ex) {
                Log.e("fffmpeeegggg", "Unable to create MediaCodec " + ex.getMessage());
            }
        }

        // Seeks every view to the story's last moment, so the thumbnail shows the finished layout
        // rather than the state before the animations start.
        this.setFrameInTime(this.duration);
        Bitmap.createScaledBitmap(this.getBitmap(), this.width / 2, this.height / 2, false);
        // The 720 by 1280 frame from getBitmap is scaled to half of this view's own size. For a
        // 1080 by 1920 view the thumbnail is 540 by 960.
        Bitmap thumbnail = Bitmap.createScaledBitmap(this.getBitmap(), this.width / 2, this.height / 2, false);
        // Thumbnails go in a .thumb folder under documentsAppDir, and it is created if absent.
        // Each JPEG has the same timestamp name as its MP4.
        File storageDir = new File(magiDrawerActivity.documentsAppDir, ".thumb/");

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        try {
            FileOutputStream saveOut = new FileOutputStream(new File(storageDir, fileName + ".jpeg"));
            // 100 is the highest JPEG quality. Any failure while writing is only printed, so the
            // frame loop below still starts.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, saveOut);
            saveOut.flush();
            saveOut.close();

        } catch (Exception ex1) {
            ex1.printStackTrace();
        }

        try {
            // The first frame is posted with zero delay. frameTime starts again from zero.
            this.frameTime = 0;
            this.frameHandler.postDelayed(this.frameRenderer, 0L);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("RunnableExc", "--- ex1 --" + ex.getMessage());
        }
    }

    /**
     * Adds a centered text view that uses the given effect, copying the effect's own text, font,
     * size and current color into the view. The preview is stopped first, and loopDelay gets the
     * current duration. Selecting the new view is left to TextSelectRunnable, which is posted at
     * the end.
     */
    public void addTextSelect(TextEffect effect) {
        Log.d("DDDD", "mo7479a : Text Select");
        this.stopPlayback();
        TextSelectView textSelectMojooView = new TextSelectView(this.getContext());
        // -2 is WRAP_CONTENT in both directions, so the view sizes itself to its text and
        // CENTER_IN_PARENT centres that size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        this.applyRule(params, "CENTER_IN_PARENT");

        effect.loopDelay = this.duration;
        textSelectMojooView.animation = effect;
        textSelectMojooView.textView.bindItem(effect, false);
        String text = effect.text.toString();
        String font = effect.fontName;
        float textSize = effect.textSize;
        int textColor = effect.view.getCurrentTextColor();
        textSelectMojooView.applyText(text, true);
        textSelectMojooView.applyFontFace(font, true);
        textSelectMojooView.applyTextSize(textSize, true);
        textSelectMojooView.setTextColor(textColor);
        textSelectMojooView.setOnMojooViewActionListener(this.viewActionListener);
        // The view goes into both the layout and views before the post below. When the post runs,
        // the last entry of views is this view unless another view has been added in between.
        this.addView(textSelectMojooView, params);
        this.views.add(textSelectMojooView);
        this.post(new TextSelectRunnable());
    }

    /**
     * Rebuilds the children from a JSON asset. w and h become the pixel frame for all fractional
     * positions and sizes. flag also resizes this view's layout params and loads each image item's
     * default drawable. A missing required key throws JSONException and an unparseable color
     * throws IllegalArgumentException, which stops the build after the items already added.
     */
    public void setTemplate(String templateJsonAsset, int w, int h, boolean autoPlay, boolean flag) throws JSONException {
        Log.e("setTemplate", "setTemplate---->" + templateJsonAsset + "int--->" + w + "int222--->" + h);
        Log.e("setTemplate", "setstring---->" + templateJsonAsset);
        if (flag) {
            // The cast needs this view to already carry RelativeLayout.LayoutParams, so with flag
            // set it must be attached inside a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            this.setLayoutParams(layoutParams);
        }

        this.removeAllViews();
        this.width = w;
        this.height = h;
        // The root needs background, duration and items. background must be a color string that
        // Color.parseColor accepts, and duration is read in milliseconds.
        JSONObject rootJson = new JSONObject(AssetUtils.loadJsonFromAsset(this.getContext(), templateJsonAsset));
        this.setBackgroundColor(Color.parseColor(rootJson.getString("background")));
        this.duration = rootJson.getInt("duration");
        JSONArray items = rootJson.getJSONArray("items");

        // Each item needs type, animation, left, top, time_animation, time_delay and rule,
        // otherwise getString or getInt throws. left and top are fractions of width and height,
        // and rule goes to applyRule.
        for (int i = 0; i < items.length(); i++) {
            Log.d("lplplp", "if start " + items.length());

            JSONObject item = items.getJSONObject(i);
            String type = item.getString("type");
            String animation = item.getString("animation");
            float left = (float) item.getDouble("left");
            float top = (float) item.getDouble("top");
            int timeAnime = item.getInt("time_animation");
            int timeDelay = item.getInt("time_delay");
            String rule = item.getString("rule");
            Log.e("setTemplate", "image------" + type);

            if (type.equals("image")) {
                Log.d("lplplp", "if image equla");
                JSONObject animData = item.getJSONObject("animation_data");
                float itemWidth = (float) item.getDouble("width");
                float itemHeight = (float) item.getDouble("height");
                Log.e("setTemplate", "width---" + itemWidth + "--height--" + itemHeight);
                String border = item.getString("border");
                this.imagePreview = new ImagePreviewView(this.getContext());
                // Sizes and margins scale with the template. With width 1080, an item width of 0.8
                // gives an 864 pixel wide image, and left 0.1 gives a 108 pixel left margin.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ((float) this.width * itemWidth), (int) ((float) this.height * itemHeight));
                params.leftMargin = (int) ((float) this.width * left);
                params.topMargin = (int) ((float) this.height * top);
                this.applyRule(params, rule);
                this.imagePreview.setOnMojooViewActionListener(this.viewActionListener);

                // border names a drawable resource. Its id is looked up by name, then loaded into
                // the preview's border view, which is made visible. The preview's context must be
                // an Activity for the package name lookup.
                if (border != null && !border.equals("")) {
                    Log.e("setborderrr", "jasone--" + border + "--width---" + params.width + "--width---" + params.height);
                    ImagePreviewView preview = this.imagePreview;
                    int identifier = preview.getResources().getIdentifier(border, "drawable", ((Activity) preview.getContext()).getPackageName());
                    preview.borderView.setVisibility(View.VISIBLE);
                    Glide.with(preview.getContext()).load(identifier).into(preview.borderView);
                }

                // Only when flag is set is the item's image key resolved to a drawable id and
                // shown as the starting picture.
                if (flag) {
                    this.imagePreview.setImagePreview(this.getResources().getIdentifier(item.getString("image"), "drawable", this.getContext().getPackageName()));
                }

                // The preview joins the layout here, before its animation is known; joining views
                // waits until an effect has been bound.
                this.addView(this.imagePreview, params);
                Log.e("imagehasecode", "------>" + animation.hashCode());

                AnimationController imageAnimation;

                // Dispatches on hashCode and then confirms with equals, so a different string
                // sharing a hash goes to continue. Only a matched name reaches setAnimate and
                // views.add below; any other name moves on to the next item with the preview left
                // in the layout.
                switch (animation.hashCode()) {
                    case -2033830707: {
                        if (animation.equals("TranslateImage")) {
                            Log.e("hashCodeddfa", "TranslateImage");
                            // translation must be the name of an Axis constant, or valueOf throws
                            // IllegalArgumentException. from and to are passed to the effect as
                            // read.
                            String translation = animData.getString("translation");
                            float from = (float) animData.getDouble("from");
                            float to = (float) animData.getDouble("to");
                            Axis axis = Axis.valueOf(translation);
                            TranslateImageEffect translateEffect = new TranslateImageEffect(timeAnime, timeDelay, this.duration, axis, from, to);
                            imageAnimation = translateEffect;
                            this.translateImageEffect = translateEffect;
                            break;
                        } else {
                            continue;
                        }
                    }
                    // zoom_from and zoom_to are the start and end values given to a
                    // ClipScaleEffect with the item's own timing.
                    case -658693848: {
                        if (animation.equals("ZoomImage")) {
                            float zoomFrom = (float) animData.getDouble("zoom_from");
                            float zoomTo = (float) animData.getDouble("zoom_to");
                            imageAnimation = new ClipScaleEffect(timeAnime, timeDelay, this.duration, zoomFrom, zoomTo);
                            break;
                        } else {
                            continue;
                        }
                    }
                    case -530764572: {
                        Log.e("FreezeImageddd", "01");
                        // FreezeImage and NothingImage both produce a NothingImageEffect with the
                        // item's timing.
                        if (animation.equals("FreezeImage")) {
                            Log.e("FreezeImageddd", "02");
                            imageAnimation = new NothingImageEffect(timeAnime, timeDelay, this.duration);
                            break;
                        } else {
                            continue;
                        }
                    }
                    case 760090301: {
                        if (animation.equals("AlphaImage")) {
                            imageAnimation = new AlphaImageEffect(timeAnime, timeDelay, this.duration);
                            break;
                        } else {
                            continue;
                        }
                    }
                    case 1209897665: {
                        if (animation.equals("ExpandImage")) {
                            Log.e("hashCodeddfa", "ExpandImage");
                            // type_expand must be the name of a Direction constant, or valueOf
                            // throws IllegalArgumentException.
                            Direction expandType = Direction.valueOf(animData.getString("type_expand"));
                            imageAnimation = new DirectionalClipEffect(timeAnime, timeDelay, this.duration, expandType);
                            break;
                        } else {
                            continue;
                        }
                    }
                    case 2066066098: {
                        if (animation.equals("TranslateRotateImage")) {
                            Log.e("hashCodeddfa", "TranslateRotateImage");
                            // Rotation bounds are read as whole numbers, while the translation
                            // bounds are read as decimals along the named Axis.
                            int rotateFrom = animData.getInt("rotate_from");
                            int rotateTo = animData.getInt("rotate_to");
                            String translation = animData.getString("translation");
                            float translationFrom = (float) animData.getDouble("translation_from");
                            float translationTo = (float) animData.getDouble("translation_to");
                            Axis axis = Axis.valueOf(translation);
                            TranslateRotateImageEffect rotateEffect = new TranslateRotateImageEffect(timeAnime, timeDelay, this.duration, rotateFrom, rotateTo, axis, translationFrom, translationTo);
                            imageAnimation = rotateEffect;
                            this.translateRotateEffect = rotateEffect;
                            break;
                        } else {
                            continue;
                        }
                    }
                    case 1552808920: {
                        if (animation.equals("CircleImageTranslateImage")) {
                            String translation = animData.getString("translation");
                            float from = (float) animData.getDouble("from");
                            float to = (float) animData.getDouble("to");
                            // Here the translation name is turned into an int position by
                            // EnumHelper, rather than into an Axis as for TranslateImage.
                            int position = EnumHelper.positionValueOf(translation);
                            imageAnimation = new SlideScaleEffect(timeAnime, timeDelay, this.duration, position, from, to);
                            break;
                        } else {
                            continue;
                        }
                    }
                    case -1753456488: {
                        if (animation.equals("CircleImageZoomInImage")) {
                            Log.e("hashCodeddfa", "CircleImageZoomInImage");
                            Log.e("lalalalalalalalala", "CircleImageZoomInImage");
                            float zoomFrom = (float) animData.getDouble("zoom_from");
                            float zoomTo = (float) animData.getDouble("zoom_to");
                            // This image animation is a ScaleBorderText built from zoom_from and
                            // zoom_to.
                            imageAnimation = new ScaleBorderText(timeAnime, timeDelay, this.duration, zoomFrom, zoomTo);
                            break;
                        } else {
                            continue;
                        }
                    }
                    case -559809106: {
                        if (animation.equals("NothingImage")) {
                            Log.e("hashCodeddfa", "NothingImage");
                            Log.e("lalalalalalalalala", "NothingImage");
                            imageAnimation = new NothingImageEffect(timeAnime, timeDelay, this.duration);
                            break;
                        } else {
                            continue;
                        }
                    }

                    default:
                        continue;
                }

                // Binds the chosen effect to the preview. From here on the view is in views and
                // takes part in playback, seeking and encoding.
                this.imagePreview.setAnimate(imageAnimation);

                this.views.add(this.imagePreview);
            } else if (type.equals("text")) {
                Log.d("lplplp", "if equls---->text");
                // text_size, font, text_color and text are required. text_size is a whole number
                // and is used directly as the paint size below.
                int textSize = item.getInt("text_size");
                String font = item.getString("font");
                String textColor = item.getString("text_color");
                String text = item.getString("text");

                // background_color is optional. When the key is missing the exception is printed
                // and the shared field falls back to defaultValue for this item.
                try {
                    backgroundColor = item.getString("background_color");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    backgroundColor = defaultValue;
                }

                // text_align is optional, and a missing key falls back to defaultValue in the same
                // way as the background color.
                try {
                    textAlign = item.getString("text_align");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    textAlign = defaultValue;
                }
                // Measures the text with a plain Paint at text_size to get its bounds height,
                // which centres the text on the top coordinate below. The item's font is not
                // applied to this measuring paint.
                Rect textBounds = new Rect();
                Paint paint = new Paint();

                float textSizeFloat = (float) textSize;
                Log.e("text_size", "------->" + textSizeFloat);
                paint.setTextSize(textSizeFloat);
                paint.getTextBounds(text, 0, text.length(), textBounds);

                TextSelectView textSelectMojooView = new TextSelectView(this.getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                // left 0 gives a zero margin. Otherwise 55 pixels are taken off: with width 1080
                // and left 0.5 the margin is 540 - 55 = 485.
                if (left == 0) {
                    params.leftMargin = 0;
                } else {
                    params.leftMargin = (int) (this.width * left) - 55;
                }

                if (top == 0) {
                    params.topMargin = 0;
                } else {
                    // For height 1920, top 0.25 and 40 pixel tall bounds the margin is 480 - 20 -
                    // 55 = 405. A top of exactly 0 gives 0 instead of a negative margin.
                    params.topMargin = (int) (this.height * top) - textBounds.height() / 2 - 55;
                }
                // This default effect takes duration first, then time_animation and time_delay.
                // That order differs from the image effects, which take the two time values first.
                EvaporateEffect textAnimation = new EvaporateEffect(this.duration, timeAnime, timeDelay);
                textSelectMojooView.animation = textAnimation;
                textSelectMojooView.textView.bindItem(textAnimation, false);

                textSelectMojooView.applyText(text, true);
                textSelectMojooView.applyFontFace(font, true);
                textSelectMojooView.applyTextSize(textSizeFloat, true);
                textSelectMojooView.setTextColor(Color.parseColor(textColor));
                textSelectMojooView.setOnMojooViewActionListener(this.viewActionListener);
                this.addView(textSelectMojooView, params);
                // The text view joins views before the animation switch, so it plays and is
                // encoded whichever branch below runs.
                this.views.add(textSelectMojooView);

                // Same hashCode-then-equals dispatch as for images. This switch replaces the
                // EvaporateEffect bound above with the named effect. An unknown name leaves that
                // default effect in place and goes on to the next item through "continue".
                switch (animation.hashCode()) {
                    case -2100040996: {
                        if (animation.equals("EvaporateText")) {
                            Log.e("textanimation", "EvaporateText");
                            // Each named effect replaces the default. The text, font, size and
                            // color are applied again after bindItem so the new effect gets them.
                            TextEffect evapAnime = new EvaporateEffect(this.duration, timeAnime, timeDelay);
                            textSelectMojooView.animation = evapAnime;
                            textSelectMojooView.textView.bindItem(evapAnime, false);
                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            break;
                        } else {
                            continue;
                        }
                    }
                    case -1755040347: {
                        if (animation.equals("TyperText")) {
                            Log.e("textanimation", "TyperText");
                            TypewriterTextEffect typerAnime = new TypewriterTextEffect(this.duration, timeAnime, timeDelay);
                            textSelectMojooView.animation = typerAnime;
                            textSelectMojooView.textView.bindItem(typerAnime, false);
                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            break;
                        } else {
                            continue;
                        }
                    }
                    case -1410835528: {
                        if (animation.equals("OpacityText")) {
                            Log.e("textanimation", "OpacityText");
                            OpacityTextEffect opacityAnime = new OpacityTextEffect(this.duration, timeAnime, timeDelay);
                            textSelectMojooView.animation = opacityAnime;
                            textSelectMojooView.textView.bindItem(opacityAnime, false);
                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            break;
                        } else {
                            continue;
                        }
                    }
                    case -902507523: {
                        if (animation.equals("ExpandScaleText")) {
                            Log.e("textanimation", "ExpandScaleText");
                            ExpandScaleTextEffect expandAnime = new ExpandScaleTextEffect(this.duration, timeAnime, timeDelay);
                            textSelectMojooView.animation = expandAnime;
                            textSelectMojooView.textView.bindItem(expandAnime, false);
                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            break;
                        } else {
                            continue;
                        }
                    }
                    case 1870349852: {
                        if (animation.equals("SlideUpBackgroundAndSlideUpText")) {
                            Log.e("cheqtextttt", "SlideUpBackgroundAndSlideUpText");
                            // This group of line and background effects takes only time_delay;
                            // duration and time_animation are not passed. For the animations that
                            // call applyAlignment, alignment is set after the text.
                            SlideUpBackgroundAndSlideUpTextEffect slideEffect = new SlideUpBackgroundAndSlideUpTextEffect(timeDelay);
                            textSelectMojooView.animation = slideEffect;
                            textSelectMojooView.textView.bindItem(slideEffect, false);

                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            applyAlignment(textAlign, textSelectMojooView);
                            break;
                        } else {
                            continue;
                        }
                    }
                    case -1781004386: {
                        if (animation.equals("TickHeadLineText")) {
                            Log.e("cheqtextttt", "TickHeadLineText");
                            LineRevealEffect lineRevealEffect = new LineRevealEffect(timeDelay);
                            textSelectMojooView.animation = lineRevealEffect;
                            textSelectMojooView.textView.bindItem(lineRevealEffect, false);

                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            applyAlignment(textAlign, textSelectMojooView);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            break;
                        } else {
                            continue;
                        }
                    }
                    case -963134390: {
                        if (animation.equals("TurnUpFollowLineText")) {
                            Log.e("cheqtextttt", "TurnUpFollowLineText");
                            ParagraphRevealEffect paragraphEffect = new ParagraphRevealEffect(timeDelay);
                            textSelectMojooView.animation = paragraphEffect;
                            textSelectMojooView.textView.bindItem(paragraphEffect, false);
                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            applyAlignment(textAlign, textSelectMojooView);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            break;
                        } else {
                            continue;
                        }
                    }
                    case 121699742: {
                        if (animation.equals("BorderLineAndExpandText")) {
                            Log.e("cheqtextttt", "BorderLineAndExpandText");
                            TemplateView templateView = new TemplateView(this.getContext());
                            SwipeUpEffect swipeUpEffect = new SwipeUpEffect(timeDelay);
                            textSelectMojooView.animation = swipeUpEffect;
                            textSelectMojooView.textView.bindItem(swipeUpEffect, false);

                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            applyAlignment(textAlign, textSelectMojooView);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            break;
                        } else {
                            continue;
                        }
                    }
                    case -862819201: {
                        if (animation.equals("LTRBackgroundLTRText")) {
                            Log.e("cheqtextttt", "LTRBackgroundLTRText");
                            // This effect paints background_color on the text view itself. The
                            // item therefore needs a value Color.parseColor accepts, or
                            // IllegalArgumentException is thrown.
                            LTRBackgroundLTRTextEffect lTRBackgroundLTRTextEffect = new LTRBackgroundLTRTextEffect(timeDelay);
                            textSelectMojooView.animation = lTRBackgroundLTRTextEffect;
                            textSelectMojooView.textView.bindItem(lTRBackgroundLTRTextEffect, false);

                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            textSelectMojooView.setBackgroundColor(Color.parseColor(backgroundColor));
                            break;
                        } else {
                            continue;
                        }
                    }
                    case -2123409312: {
                        if (animation.equals("TurnUpFollowWordText")) {
                            Log.e("cheqtextttt", "TurnUpFollowWordText");
                            WordSlideText wordSlideEffect = new WordSlideText(timeDelay);
                            textSelectMojooView.animation = wordSlideEffect;
                            textSelectMojooView.textView.bindItem(wordSlideEffect, false);

                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            break;
                        } else {
                            continue;
                        }
                    }
                    case -1620639035: {
                        if (animation.equals("SlideDownFollowLineText")) {
                            Log.e("cheqtextttt", "SlideDownFollowLineText");
                            SlideDownFollowLineTextEffect slideDownEffect = new SlideDownFollowLineTextEffect(timeDelay);
                            textSelectMojooView.animation = slideDownEffect;
                            textSelectMojooView.textView.bindItem(slideDownEffect, false);
                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            break;
                        } else {
                            continue;
                        }
                    }
                    case -1553807434: {
                        if (animation.equals("BlinkGlowText")) {
                            Log.e("cheqtextttt", "BlinkGlowText");
                            GlowFlickerEffect blinkGlowEffect = new GlowFlickerEffect(timeDelay);
                            textSelectMojooView.animation = blinkGlowEffect;
                            textSelectMojooView.textView.bindItem(blinkGlowEffect, false);
                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            break;
                        } else {
                            continue;
                        }
                    }
                    case -800182518: {
                        if (animation.equals("SlideDownFollowLineWithLineBottomText")) {
                            Log.e("cheqtextttt", "SlideDownFollowLineWithLineBottomText");
                            SlideDownFollowLineWithLineBottomTextEffect lineBottomTextEffect = new SlideDownFollowLineWithLineBottomTextEffect(timeDelay);
                            textSelectMojooView.animation = lineBottomTextEffect;
                            textSelectMojooView.textView.bindItem(lineBottomTextEffect, false);

                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            applyAlignment(textAlign, textSelectMojooView);
                            break;
                        } else {
                            continue;
                        }
                    }
                    case -546593668: {
                        if (animation.equals("ExpandAndUnderLineText")) {
                            Log.e("cheqtextttt", "ExpandAndUnderLineText");
                            LargeUnderlineFadeText largeUnderlineFadeText = new LargeUnderlineFadeText(timeDelay);
                            textSelectMojooView.animation = largeUnderlineFadeText;
                            textSelectMojooView.textView.bindItem(largeUnderlineFadeText, false);

                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            // Unlike the other background effects, this one colors the whole
                            // template view and replaces the background read from the root of the
                            // template.
                            this.setBackgroundColor(Color.parseColor(backgroundColor));
                            break;
                        } else {
                            continue;
                        }
                    }
                    case -177830691: {
                        if (animation.equals("BorderRoundedAndExpandText")) {
                            Log.e("cheqtextttt", "BorderRoundedAndExpandText");
                            SwipeUpSubscribeEffect swipeUpSubscribeEffect = new SwipeUpSubscribeEffect(timeDelay);
                            textSelectMojooView.animation = swipeUpSubscribeEffect;
                            textSelectMojooView.textView.bindItem(swipeUpSubscribeEffect, false);

                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            break;
                        } else {
                            continue;
                        }
                    }
                    case 633296068: {
                        if (animation.equals("LTRBackgroundAndTurnUpText")) {
                            Log.e("cheqtextttt", "LTRBackgroundAndTurnUpText");
                            LTRBackgroundAndTurnUpTextEffect lTRBackgroundAndTurnUpTextEffect = new LTRBackgroundAndTurnUpTextEffect(timeDelay);
                            textSelectMojooView.animation = lTRBackgroundAndTurnUpTextEffect;
                            textSelectMojooView.textView.bindItem(lTRBackgroundAndTurnUpTextEffect, false);

                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            textSelectMojooView.setBackgroundColor(Color.parseColor(backgroundColor));
                            applyAlignment(textAlign, textSelectMojooView);
                            break;
                        } else {
                            continue;
                        }
                    }
                    case 794561369: {
                        if (animation.equals("SlideUpText")) {
                            Log.e("cheqtextttt", "SlideUpText");
                            SlideUpTextEffect slideUpTextEffect = new SlideUpTextEffect(timeDelay);
                            textSelectMojooView.animation = slideUpTextEffect;
                            textSelectMojooView.textView.bindItem(slideUpTextEffect, false);

                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            break;
                        } else {
                            continue;
                        }
                    }
                    case 829547159: {
                        if (animation.equals("BackgroundAndSlideDownText")) {
                            Log.e("cheqtextttt", "BackgroundAndSlideDownText");
                            BackgroundAndSlideDownTextEffect backgroundSlideEffect = new BackgroundAndSlideDownTextEffect(timeDelay);
                            textSelectMojooView.animation = backgroundSlideEffect;
                            textSelectMojooView.textView.bindItem(backgroundSlideEffect, false);

                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            textSelectMojooView.setBackgroundColor(Color.parseColor(backgroundColor));
                            applyAlignment(textAlign, textSelectMojooView);
                            // Of the text animations here, only this one also enables background
                            // color changes on the view.
                            textSelectMojooView.setCanChangeBackgroundColor(true);
                            break;
                        } else {
                            continue;
                        }
                    }
                    case 1500228926: {
                        if (animation.equals("SlideUpFollowLineText")) {
                            Log.e("cheqtextttt", "SlideUpFollowLineText");
                            SlideUpFollowLineTextEffect slideUpFollowEffect = new SlideUpFollowLineTextEffect(timeDelay);
                            textSelectMojooView.animation = slideUpFollowEffect;
                            textSelectMojooView.textView.bindItem(slideUpFollowEffect, false);

                            textSelectMojooView.applyText(text, true);
                            textSelectMojooView.applyFontFace(font, true);
                            textSelectMojooView.applyTextSize(textSizeFloat, true);
                            textSelectMojooView.setTextColor(Color.parseColor(textColor));
                            break;
                        } else {
                            continue;
                        }
                    }

                    default:
                        continue;
                }
            } else {

                Log.d("lplplp", "else ===========" + type);
                // An overlay is a ShapeView that is sized and placed like an image.
                // animation_data.color is required and becomes the shape's base color for every
                // overlay effect below.
                if (type.equals("overlay")) {
                    Log.e("lplplpoverlay", "overlay1111111");
                    JSONObject animData = item.getJSONObject("animation_data");
                    float itemWidth = (float) item.getDouble("width");
                    float itemHeight = (float) item.getDouble("height");
                    overlayColor = animData.getString("color");
                    ShapeView shapeView = new ShapeView(this.getContext());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ((float) this.width * itemWidth), (int) ((float) this.height * itemHeight));
                    params.leftMargin = (int) ((float) this.width * left);
                    params.topMargin = (int) ((float) this.height * top);
                    this.applyRule(params, rule);
                    this.addView(shapeView, params);

                    BlinkGlowEffect overlayEffect;
                    // As with images, only a matched name reaches views.add below. With any other
                    // name the shape stays in the layout without an effect and the loop moves on.
                    switch (animation.hashCode()) {
                        case -1989008882: {
                            if (animation.equals("GradientTransparentOverlay")) {
                                int color1 = Color.parseColor(animData.getString("color1"));
                                int color2 = Color.parseColor(animData.getString("color2"));
                                String color3 = animData.getString("color3");
                                int color3Parsed = Color.parseColor(color3);
                                GradientTransparentOverlayEffect gradientTransparentOverlayEffect = new GradientTransparentOverlayEffect(color1, color2, color3Parsed);
                                overlayEffect = gradientTransparentOverlayEffect;
                                int color3Int = Color.parseColor(color3);
                                Log.e("coloorrrrrrr", "" + color3Int);
                                // Builds a top-to-bottom gradient from the three colors when the
                                // effect has none yet. The gradient is then multiplied by color3
                                // through a color filter before the effect is attached.
                                if (gradientTransparentOverlayEffect.gradient == null) {
                                    gradientTransparentOverlayEffect.gradient = new GradientDrawable(
                                            GradientDrawable.Orientation.TOP_BOTTOM,
                                            new int[]{gradientTransparentOverlayEffect.color1, gradientTransparentOverlayEffect.color2, gradientTransparentOverlayEffect.color3}
                                    );
                                }
                                gradientTransparentOverlayEffect.gradient.setColorFilter(color3Int, PorterDuff.Mode.MULTIPLY);
                                shapeView.attachAnimation(overlayEffect, Color.parseColor(this.overlayColor));
                                break;
                            } else {
                                continue;
                            }
                        }
                        case -1550923450: {
                            if (animation.equals("CircleExpandOverlay")) {
                                Log.e("CircleExpandOverlay11", "CircleExpandOverlay");
                                // CircleExpandOverlay takes two separate duration and delay pairs
                                // from animation_data, not the item's time_animation and
                                // time_delay.
                                int timeAnimation1 = animData.getInt("time_animation1");
                                int timeDelayAnimation1 = animData.getInt("time_delay_animation1");
                                int timeAnimation2 = animData.getInt("time_animation2");
                                int timeDelayAnimation2 = animData.getInt("time_delay_animation2");
                                Log.e("lplplp444455", "opopopopop2222" + timeAnimation1 + "+" + timeDelayAnimation1 + "+" + timeAnimation2 + "+" + timeDelayAnimation2);
                                overlayEffect = new CircleExpandOverlayEffect(timeAnimation1, timeDelayAnimation1, timeAnimation2, timeDelayAnimation2);
                                shapeView.attachAnimation(overlayEffect, Color.parseColor(this.overlayColor));
                                break;
                            } else {
                                continue;
                            }
                        }
                        case -1393044595: {
                            if (animation.equals("SeparateOverlay")) {
                                // SeparateOverlay and ExpandOverlay both build a WipeEffect with
                                // the item's timing. They differ only in the Direction named by
                                // animation_data.type.
                                Direction separateType = Direction.valueOf(animData.getString("type"));
                                shapeView.attachAnimation(new WipeEffect(timeAnime, timeDelay, separateType), Color.parseColor(this.overlayColor));
                                Log.d("lplplp22222222", "22222fdfdfdfdf");
                                break;
                            } else {
                                continue;
                            }
                        }
                        case 67267638: {
                            if (animation.equals("ExpandOverlay")) {
                                Direction expandType = Direction.valueOf(animData.getString("type"));
                                shapeView.attachAnimation(new WipeEffect(timeAnime, timeDelay, expandType), Color.parseColor(this.overlayColor));
                                Log.d("lplplp", "fdfdfdfdf");
                                break;
                            } else {
                                continue;
                            }
                        }
                        case 573365296: {
                            if (animation.equals("Overlay")) {
                                // Overlay uses the base color through an OverlayEffect that takes
                                // no timing values.
                                shapeView.attachAnimation(new OverlayEffect(Color.parseColor(this.overlayColor)), Color.parseColor(this.overlayColor));
                                break;
                            } else {
                                continue;
                            }
                        }

                        default:
                            continue;
                    }
                    this.views.add(shapeView);

                } else if (type.equals("mirror") && type.equals("mirror")) {
                    float mirrorScale = 0;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ((float) this.height * (float) item.getDouble("width")), (int) ((float) item.getDouble("height") * mirrorScale));
                    params.leftMargin = (int) ((float) this.height * left);
                    params.topMargin = (int) (mirrorScale * top);
                    if (flag) {
                        this.getResources().getIdentifier(item.getString(this.imageKey), "drawable", this.getContext().getPackageName());
                    }
                    int mirrorHash = animation.hashCode();
                    if (mirrorHash != -1990043681) {
                        switch (mirrorHash) {
                            case -1561811918:
                                if (animation.equals("Mirror1")) {
                                    continue;
                                }
                            case -1561811917:
                                if (animation.equals("Mirror2")) {
                                    continue;
                                }
                            case -1561811916:
                                if (animation.equals("Mirror3")) {
                                    continue;
                                }
                                break;
                            case -1561811915:
                                break;
                            default:
                                continue;
                        }
                        animation.equals("Mirror4");
                    } else {
                        rule.equals("Mirror");
                    }
                }
            }
        }
        Log.e("arrraysize_settemplet", "---->" + this.views.size());
        // Runs 200 ms after the build. With autoPlay the preview loop starts; otherwise every view
        // is paused and shown at its final frame.
        this.postDelayed(new PlaybackEndRunnable(autoPlay), 200L);
    }

    /**
     * Takes effect at the next preview cycle, since MusicPlaybackRunnable seeks to this offset
     * each time it runs.
     */
    public void setTimeStart(int time) {
        this.musicStartTime = time;
    }

    /**
     * Remembers the path, start offset and fromFile flag, then replaces the player and restarts
     * the preview with the new music. An empty path only stops the current player and does not
     * release it.
     */
    public void setMusic(String path, int startTime, boolean fromFile) {
        try {
            Log.e("musicnamebul", fromFile + "");
            this.musicStartTime = startTime;
            this.musicPath = path;
            Log.e("musicnamestr", path + "");
            Log.e("musicnameuri", Uri.parse(path) + "");
            this.mixAudio = fromFile;
            if (this.musicPath.equals("")) {
                if (this.musicPlayer != null) {
                    this.musicPlayer.stop();
                }

            } else {
                // The preview is stopped before the old player is stopped and released, so the
                // loop is not running while the player is swapped.
                this.stopPlayback();
                if (this.musicPlayer != null) {
                    this.musicPlayer.stop();
                    this.musicPlayer.release();
                }

                this.musicPlayer = new MediaPlayer();

                // Both branches pass the path to setDataSource in the same way; fromFile changes
                // only mixAudio and the log line.
                if (fromFile) {
                    this.musicPlayer.setDataSource(path);
                    Log.e("musicnamettt", "true");
                } else {
                    Log.e("musicnamettt", "false");
                    this.musicPlayer.setDataSource(path);
                }

                try {
                    // prepare is synchronous and blocks until the source is ready. On IOException
                    // the player is released and set to null, and the preview is not restarted.
                    this.musicPlayer.prepare();
                    this.startPlayback();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    this.musicPlayer.release();
                    this.musicPlayer = null;
                }
            }
        } catch (Throwable throwable) {
            // Any throwable from the block above, checked ones from setDataSource included, is
            // rethrown as it is without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Maps right to END with CENTER_VERTICAL, left to START with CENTER_VERTICAL, and center to
     * CENTER, storing the result in gravity. The gravity is then applied to the text view.
     */
    public void applyAlignment(String alignmntStr, TextSelectView textSelectMojooView1) {
        int alignment;
        if (alignmntStr.equals("right")) {
            alignment = Gravity.END | Gravity.CENTER_VERTICAL;
            this.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            textSelectMojooView1.setGravityTextView(alignment);

        } else if (alignmntStr.equals("left")) {
            this.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            Log.e("dasdsadasdada", "left" + this.gravity);
            alignment = this.gravity;
            textSelectMojooView1.setGravityTextView(alignment);
        }
        if (alignmntStr.hashCode() == -1364013995 && alignmntStr.equals("center")) {
            this.gravity = Gravity.CENTER;
            textSelectMojooView1.setGravityTextView(Gravity.CENTER);
        }
        // Applied again at the end in every case. A string that matches none of the three reuses
        // the gravity of an earlier call, or 0 before any call.
        textSelectMojooView1.setGravityTextView(this.gravity);
    }

    /**
     * Draws this whole layout at its template size into an ARGB_8888 bitmap, then scales it to the
     * fixed 720 by 1280 video size without filtering. width and height must be positive, or
     * createBitmap throws IllegalArgumentException.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        bitmap = Bitmap.createScaledBitmap(bitmap, 720, 1280, false);
        return bitmap;
    }

    public MojoView getCurrentMojooView() {
        return this.currentView;
    }

    public int getDuration() {
        // Adds 1500 and 500 ms to the story length, the same total used for the preview loop
        // period and the frame loop end. For a duration of 5000 it returns 7000.
        return this.duration + 1500 + 500;
    }

    public ArrayList<MojoView> getViews() {
        Log.e("BaseMojooView", "getViews--->" + this.views.size());
        return this.views;
    }

    /**
     * Does nothing while already playing. Otherwise it clears currentView without calling deselect
     * and posts the first preview cycle with no delay.
     */
    public void startPlayback() {
        if (!this.playing) {
            this.playing = true;
            this.currentView = null;
            this.playbackHandler.postDelayed(this.playbackRunnable, 0L);
        }

    }

    /**
     * Acts only while playing. It pauses the music when a path and player exist, removes the
     * pending preview cycle and cancels each view's animation.
     */
    public void stopPlayback() {
        if (this.playing) {
            if (!this.musicPath.equals("") && this.musicPlayer != null) {
                this.musicPlayer.pause();
            }

            this.playbackHandler.removeCallbacks(this.playbackRunnable);
            this.playing = false;

            for (int i = 0; i < this.views.size(); ++i) {
                views.get(i).cancelAnimation();
                Log.e("BaseMojooView333", "bool_g----" + this.views.get(i).toString());

            }

        }

    }

    /**
     * Stops the preview, stops and releases the player, and removes pending posts from both
     * handlers, so an encoding frame loop in progress also stops.
     */
    public void releasePlayback() {
        this.stopPlayback();
        if (this.musicPlayer != null) {
            this.musicPlayer.stop();
            this.musicPlayer.release();
            this.musicPlayer = null;
        }

        this.playbackHandler.removeCallbacks(this.playbackRunnable);
        this.frameHandler.removeCallbacks(this.frameRenderer);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.releasePlayback();
    }

    /**
     * Tells the listener the save starts, stops the preview and encodes the video with the chosen
     * music.
     */
    public void save() {
        ((CreateVideoStoryActivity.StoryEditHandler) this.templateListener).onSaveStart();
        // Stopping first cancels the preview animations before the encoder drives each view
        // through setFrameInTime. The listener must be a StoryEditHandler, since it is cast
        // without a check.
        this.stopPlayback();
        this.startEncoding(this.musicPath);
    }

    /**
     * Leaves edit mode: the current view is deselected and the preview plays again.
     */
    public void resetEditState() {
        this.setCurrentView(null);
        // startPlayback restarts the loop only if it is not already playing.
        this.startPlayback();
    }

    /**
     * A text's time range was changed: the preview plays again from the start to show it.
     */
    public void onRangeSeekEnd() {
        this.stopPlayback();
        // Stopping first clears playing, so startPlayback's guard lets it post the loop again from
        // the beginning.
        this.startPlayback();
    }

    /**
     * Lays the children out again after one was removed or added.
     */
    public void refreshViews() {
        this.requestLayout();
        this.invalidate();
    }

    /**
     * view must not be null, because select is called on it after it becomes currentView.
     */
    public void setCurrentMojooView(MojoView view) {
        this.setCurrentView(view);
        this.currentView.select();
    }

    /**
     * A null view is allowed and simply leaves nothing selected after the old view is deselected.
     */
    public void setCurrentView(MojoView view) {
        if (this.currentView != null) {
            this.currentView.deselect();
        }
        this.currentView = view;
    }

    /**
     * Seeks each view to the given story time in milliseconds. It is used for the thumbnail, for
     * each encoded frame, and to show the last frame when a template is not auto-played.
     */
    public void setFrameInTime(int time) {
        for (int i = 0; i < this.views.size(); ++i) {
            views.get(i).onFrame(time);
        }

    }

    /**
     * Makes the image view current and tells the listener about the click only when the view
     * already has an image. A view with an empty image is still made current, but without the
     * callback.
     */
    public void setImageOnMojoView(ImagePreviewView view) {
        boolean isEmpty = view.getCurrentImage().equals("");

        this.setCurrentView(view);
        if (!isEmpty) {
            ((CreateVideoStoryActivity.StoryEditHandler) this.templateListener).onImageClick(view);
        }
    }

    public void setOnTemplateListener(OnTemplateListener listener) {
        this.templateListener = listener;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter is inferred as RuntimeException at the call site, so a checked
        // throwable passes without being declared. The method never returns normally, which lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Declares no callbacks. Every caller casts the listener to
     * CreateVideoStoryActivity.StoryEditHandler to reach onSaveStart, onImageClick and the other
     * events.
     */
    public interface OnTemplateListener {
    }

    /**
     * Routes child view events to this layout. Selecting a child pauses the preview, and clearing
     * the selection resumes it.
     */
    public class ViewActionListener implements MojoViewListener {
        public final TemplateView templateView = TemplateView.this;

        /**
         * Clears the selection without calling deselect, resumes the preview and reports
         * onEditCleared to the listener.
         */
        public void onCleared() {
            TemplateView.this.currentView = null;
            TemplateView.this.startPlayback();
            ((CreateVideoStoryActivity.StoryEditHandler) TemplateView.this.templateListener).onEditCleared();
        }

        /**
         * Makes the view current and stops the preview. An image view with no image yet goes to
         * onImageClick and is not marked selected; any other view is selected and reported through
         * onViewSelected.
         */
        public void onSelected(MojoView view) {
            Log.e("BaseMojooView2222", "BaseMojooView");
            TemplateView.this.setCurrentView(view);
            TemplateView.this.stopPlayback();
            MojoView selected = TemplateView.this.currentView;
            if (selected instanceof ImagePreviewView && ((ImagePreviewView) selected).getCurrentImage().equals("")) {
                Log.e("BaseMojooView333", "else_BaseMojooView");
                ((CreateVideoStoryActivity.StoryEditHandler) TemplateView.this.templateListener).onImageClick((ImagePreviewView) TemplateView.this.currentView);
                return;
            }

            TemplateView.this.currentView.select();
            ((CreateVideoStoryActivity.StoryEditHandler) TemplateView.this.templateListener).onViewSelected(TemplateView.this.currentView);
            Log.e("BaseMojooView333", "if_BaseMojooView");
        }
    }

    public class EncoderCallback implements VideoEncoder.EncodeCallback {

        /**
         * A null file means there is no result, and nothing is reported. Otherwise outputFile, the
         * final MP4 path, is registered with the media store, and the listener receives the path
         * of the file the encoder reports.
         */
        public void onFinished(File file) {
            if (file != null) {
                MediaScannerConnection.scanFile(TemplateView.this.getContext(), new String[]{TemplateView.this.outputFile.getAbsolutePath()}, null, new ScanCompletedListener());
                if (TemplateView.this.templateListener != null) {
                    String outputPath = file.getAbsolutePath();
                    ((CreateVideoStoryActivity.StoryEditHandler) TemplateView.this.templateListener).onVideoCreated(outputPath);
                }
            }
        }

        /**
         * Scan results are ignored; the listener is notified in onFinished without waiting for the
         * scan.
         */
        public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        }
    }

    public class AnimationEventsListener implements AnimationEvents.Listener {
    }

    /**
     * Renders one encoded frame per pass and reposts itself until the story end. The pass seeks
     * every view to frameTime, draws the layout and queues the bitmap, then moves frameTime
     * forward by 20 ms.
     */
    public class FrameRenderer implements Runnable {

        @Override
        public void run() {
            Log.e("TemplateView_size", "---" + TemplateView.this.videoEncoder.frameQueue.size());

            try {
                // With more than 20 frames waiting in the encoder queue, this pass draws nothing
                // and frameTime stays put, so the pass 20 ms later retries the same time. At most
                // 21 bitmaps are queued from here.
                if (TemplateView.this.videoEncoder.frameQueue.size() <= 20) {
                    Log.e("fffffffmpegg", "if size undar 20");
                    TemplateView.this.setFrameInTime(TemplateView.this.frameTime);
                    TemplateView.this.videoEncoder.queueFrame(TemplateView.this.getBitmap());
                    TemplateView.this.frameTime += 20;
                } else {
                    Log.e("fffffffmpegg", "else size undar 20 ");
                }

                // Continues while frameTime is at most duration plus 2000. For duration 5000,
                // frames are drawn at 0, 20 and so on up to 7000, which is 351 frames; frameTime
                // then reaches 7020 and encoding stops.
                if (TemplateView.this.frameTime <= TemplateView.this.duration + 500 + 1500) {
                    Log.e("fffffffmpegg", "if f5462q");
                    Log.e("fffffffmpegg", "------>" + TemplateView.this.frameTime);
                    ((Activity) TemplateView.this.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                TemplateView.this.frameHandler.postDelayed(TemplateView.this.frameRenderer, 20L);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                Log.d("RunnableExc", "---e2--" + exception.getMessage());
                            }
                        }
                    });
                } else {
                    Log.e("fffffffmpegg", "elsse");
                    // Past the end time the encoder is told to stop, and no further pass is
                    // posted.
                    TemplateView.this.videoEncoder.stopEncoding();
                }
            } catch (Exception exception) {
                // Any exception in the pass, such as a failed bitmap allocation, is only logged,
                // and then no next pass is posted.
                Log.d("RunnableExc", "handler run---" + exception.getMessage());
            }
        }
    }

    /**
     * One preview cycle: seeks the music to musicStartTime and starts it, restarts each view's
     * animation, and posts itself again after duration plus 2000 ms. The preview repeats until
     * stopPlayback or releasePlayback removes it.
     */
    public class MusicPlaybackRunnable implements Runnable {

        @Override
        public void run() {
            if (!TemplateView.this.musicPath.equals("") && TemplateView.this.musicPlayer != null) {
                TemplateView.this.musicPlayer.seekTo(TemplateView.this.musicStartTime);
                TemplateView.this.musicPlayer.start();
            }

            for (int i = 0; i < TemplateView.this.views.size(); ++i) {
                TemplateView.this.views.get(i).startAnimation();
            }

            TemplateView.this.playbackHandler.postDelayed(this, (long) (TemplateView.this.duration + 1500 + 500));
        }
    }

    /**
     * Runs once after setTemplate. With autoPlay set, the preview starts; otherwise the views are
     * paused and shown at their final frame as a still.
     */
    public class PlaybackEndRunnable implements Runnable {
        public final boolean autoPlay;

        public PlaybackEndRunnable(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        @Override
        public void run() {
            try {
                if (this.autoPlay) {
                    Log.e("Runnable", "if_Runnable");
                    TemplateView.this.startPlayback();
                } else {
                    Log.e("Runnable", "else_Runnable");

                    for (int i = 0; i < TemplateView.this.views.size(); ++i) {
                        views.get(i).pauseAnimation();
                    }
                    // Seeking to duration shows the finished state of each item, the same frame
                    // the thumbnail uses.
                    TemplateView.this.setFrameInTime(TemplateView.this.duration);
                }
            } catch (Exception ex) {
                Log.d("RunnableExc", "runnable--" + ex.getMessage());
            }

        }
    }

    /**
     * Finishes addTextSelect once the new view has been added. It deselects any current view,
     * stops the preview, selects the last view in views and reports onTextAdded.
     */
    public class TextSelectRunnable implements Runnable {

        @Override
        public void run() {
            if (TemplateView.this.currentView != null) {
                TemplateView.this.currentView.deselect();
                currentView = null;

            }

            TemplateView.this.stopPlayback();
            // The last entry is the text added by addTextSelect. views must not be empty, or get
            // throws IndexOutOfBoundsException.
            currentView = views.get(views.size() - 1);
            TemplateView.this.currentView.select();
            ((CreateVideoStoryActivity.StoryEditHandler) TemplateView.this.templateListener).onTextAdded();
            Log.d("DDDD", "C0818c : Text Select");
        }
    }

}
