/*
 * Shows a rendered video with share, delete and back controls, in one of two modes chosen by the
 * "encode" intent extra. In encode mode onCreate sizes the preview from SelectionState, shows a
 * circular progress bar, starts a VideoEncodeTask that writes to a temp file and sets
 * PlaybackFlags.active so back asks for confirmation. Otherwise it reads the file's dimensions,
 * plays it in a VideoView and wires a second set of share listeners. A static Callable queue is
 * drained on a shared Handler every 250 ms, from onResume until onDestroy. Every listener object
 * is handed this activity, which is why its fields and helpers are public.
 */
package magic.video.maker.magicvideomaker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.render.AnimMath;
import app.media.util.AppUtils;
import app.media.util.PlaybackFlags;
import app.media.util.VideoEncodeTask;

import app.ui.listeners.FacebookClickListener2;
import app.ui.listeners.MoreClickListener2;
import app.ui.listeners.DeleteClickListener2;
import app.ui.listeners.EncoderBackClickListener;
import app.ui.listeners.DialogTouchListener;
import app.ui.listeners.PlaybackPreparedListener;
import app.ui.listeners.EncoderTouchListener;
import app.ui.listeners.SelectionState;
import app.ui.listeners.PlaybackErrorListener;
import app.ui.listeners.PlaybackCompletionListener;
import app.ui.listeners.VideoMergeFinishCallback;
import app.ui.listeners.InstagramShareClickListener;
import app.ui.listeners.FacebookShareClickListener;
import app.ui.listeners.WhatsAppShareClickListener;
import app.ui.listeners.MoreClickListener;
import app.ui.listeners.SaveClickListener;
import app.ui.listeners.WhatsAppShareClickListener2;
import app.ui.listeners.InstagramShareClickListener2;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.libmagi.magiCircleProgressBar;

public class magiSaveActivityMediaEncoder extends BaseActivity {
  public VideoView videoView;
  public ImageView imgBack;
  public ImageView imgDelete;
  public FrameLayout rlVideo;
  public FrameLayout layoutRoot;
  /**
   * Read from the KEY_LINK_VIDEO extra; when absent the activity finishes before any layout is
   * built. The delete dialog removes the file or folder at this path.
   */
  public String videoPath;
  public ImageView imgFb;
  public ImageView imgInsta;
  public ImageView imgMore;
  public ImageView imgWhats;
  /**
   * Only configured on the encode path; on the playback path it keeps whatever the save_activity
   * layout gives it.
   */
  public magiCircleProgressBar circleProgressBar;
  public FrameLayout previewLayout;
  public FrameLayout layoutTop;
  public FrameLayout layoutBottom;
  public LinearLayout contentLayout;
  public ScrollView scrollView;
  public RateDialog rateDialog;
  /**
   * Static, so the value from the last onCreate is shared by every instance and read by both
   * dialogs and by the videoWidth field initializer.
   */
  public static int screenWidth;
  public static int screenHeight;

  /**
   * A concurrent queue, so Callables can be offered from any thread while queueDrainer polls them
   * on the handler's thread.
   */
  public static final Queue<Callable<Object>> taskQueue = new ConcurrentLinkedQueue<>();
  public static final Handler handler = new Handler();
  // Runs all queued tasks, then reschedules itself every 250 ms.
  public static final Runnable queueDrainer = new Runnable() {
    @Override public void run() {
      Callable<Object> task;
      do {
        task = taskQueue.poll();
        try {
          if (task != null) {
            // Each task's exception is swallowed, so one failing task neither stops the rest of
            // the queue nor prevents the 250 ms repost below.
            task.call();
          }
        } catch (final Exception ignored) {
        }
      } while (task != null);
      // Reposts itself, so once started the drain repeats every 250 ms until its callbacks are
      // removed from the handler.
      handler.postDelayed(this, 250);
    }
  };

  public boolean isEncoding;
  /**
   * The chained assignment gives both fields the static screenWidth at construction, which is zero
   * or a value left by an earlier instance; onCreate overwrites both once a video path is present.
   */
  public int videoWidth = videoHeight = screenWidth;
  public int videoHeight;
  /**
   * Static and rebuilt on every onCreate, not cancelable by back or outside touch; progressBar
   * inside it uses a 0 to 10000 range.
   */
  public static AlertDialog progressDialog;
  public static ProgressBar progressBar;
  public String tempVideoPath;

  @Override
  public void onDestroy() {
    // Done before the try block, so the drain loop stops even if the cleanup below throws.
    handler.removeCallbacks(queueDrainer);
    try {
      AnimMath.reset();
      if (this.videoView != null) {
        this.videoView.stopPlayback();
      }
      // Runs after playback is stopped; it clears drawables and detaches children of the whole
      // root tree.
      unbindDrawables(layoutRoot);
      if (rateDialog != null && !isFinishing()) {
      }
    } catch (Exception unused) {
    }
    // Reached in every case, because any exception from the cleanup above is swallowed.
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // PlaybackFlags.active is set true only on the encode path. Otherwise back goes straight to
    // super.onBackPressed with no confirmation dialog.
    if (!PlaybackFlags.active) {
      super.onBackPressed();
      return;
    }
    // For a 1080 px wide screen the dialog is 972 by 324 px, that is 90% of the width and a third
    // of that as height.
    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(1);
    dialog.setContentView(R.layout.magicustom_show_music);
    dialog.getWindow().setLayout((int) (((double) screenWidth) * 0.9d),
        (int) (((((double) screenWidth) * 0.9d) / 3.0d)));
    int screenWidth1 = (int) (((double) screenWidth) * 0.9d);
    int screenHeight1 = (int) ((((double) screenWidth) * 0.9d) / 3.0d);
    FrameLayout layoutRoot = (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth1, screenHeight1);
    layoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));
    FrameLayout child1 = new FrameLayout(this);
    // A tinted band 20% of the dialog height, about 64 px in the 1080 px example.
    FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(screenWidth1, (int) (((double) screenHeight1) * 0.2d));
    lp1.gravity = 48;
    child1.setLayoutParams(lp1);
    child1.setBackgroundColor(Color.parseColor("#ece8ed"));
    layoutRoot.addView(child1);
    TextView textView = new TextView(this);
    FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(-2, -2);
    lp2.gravity = 49;
    textView.setLayoutParams(lp2);
    textView.setText("Are you sure exit?");
    textView.setTextColor(Color.parseColor("#484747"));
    textView.setTextSize(1, (float) 15);
    layoutRoot.addView(textView);
    FrameLayout layoutCancel = new FrameLayout(this);
    // Each button cell is half the dialog width and 40% of its height, 486 by 129 px for a 1080 px
    // screen.
    int w2 = screenWidth1 / 2;
    int h2 = (int) (((double) screenHeight1) * 0.4d);
    FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(w2, h2);
    lp3.gravity = 83;
    layoutCancel.setLayoutParams(lp3);
    layoutRoot.addView(layoutCancel);
    // Icons are 23% of the dialog height, about 74 px square in the same example.
    int k = (int) (((double) screenHeight1) * 0.23d);
    ImageView imv = AppUtils.createCenteredImageView(this, 0, 0, k, k);
    imv.setBackgroundResource(R.drawable.icon_cancel);
    layoutCancel.addView(imv);
    // Both cell listeners get the dialog, so either can dismiss it; the cancel and OK cells are
    // handled by separate listener classes.
    layoutCancel.setOnTouchListener(new DialogTouchListener(this, layoutCancel, dialog));
    FrameLayout layoutOk = new FrameLayout(this);
    FrameLayout.LayoutParams lp4 = new FrameLayout.LayoutParams(w2, h2);
    lp4.gravity = 85;
    layoutOk.setLayoutParams(lp4);
    layoutRoot.addView(layoutOk);
    ImageView imv2 = AppUtils.createCenteredImageView(this, 0, 0, k, k);
    BaseRequestOptions<RequestOptions> result = new RequestOptions();
    result.fitCenter();
    result.priority(Priority.HIGH);
    // The OK icon is loaded by Glide from the app assets, fit-centered at high priority, while the
    // cancel icon is a drawable resource.
    Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_ok2.png")).apply(result).into(imv2);
    layoutOk.addView(imv2);
    layoutOk.setOnTouchListener(new EncoderTouchListener(this, layoutOk, dialog));
    dialog.show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window styling is wrapped so that a failure only logs a stack trace and onCreate still
    // builds the screen.
    try {
      Window window = getWindow();
      window.addFlags(Integer.MIN_VALUE);
      getWindow().getDecorView().setSystemUiVisibility(8192);
      window.setStatusBarColor(Color.parseColor("#ffffff"));
    } catch (Exception unused) {
      unused.printStackTrace();
    }
    setContentView(R.layout.save_activity);
    // The orientation request is skipped only when the device runs API level 26.
    if (Build.VERSION.SDK_INT != 26) {
      setRequestedOrientation(1);
    }
    this.imgBack = (ImageView) findViewById(R.id.imgBack);
    this.imgDelete = (ImageView) findViewById(R.id.imgDelete);
    this.rlVideo = (FrameLayout) findViewById(R.id.rlVideo);
    imgFb = (ImageView) findViewById(R.id.imgFb);
    imgInsta = (ImageView) findViewById(R.id.imgInsta);
    imgMore = (ImageView) findViewById(R.id.imgMore);
    imgWhats = (ImageView) findViewById(R.id.imgWhats);
    circleProgressBar =
        (magiCircleProgressBar) findViewById(R.id.circleProgressBar);

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    LayoutInflater inflater = getLayoutInflater();
    View dialogView = inflater.inflate(R.layout.progress_dialog_layout, null);
    builder.setView(dialogView);
    TextView progressDialogText =
        dialogView.findViewById(R.id.progressDialogText);
    progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBardialog);
    // Progress values for this bar range 0 to 10000, so 50% is reported as 5000.
    progressBar.setMax(10000);
    progressDialog = builder.create();
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);

    this.layoutRoot = (FrameLayout) findViewById(R.id.layout_root);
    this.layoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));
    Display display = getWindowManager().getDefaultDisplay();
    // Screen size is captured here, before any sizing below and before either dialog can run.
    screenWidth = display.getWidth();
    screenHeight = display.getHeight();

    this.videoPath = getIntent().getStringExtra("KEY_LINK_VIDEO");
    // Returning here also skips listener setup and the encode start, so nothing else in onCreate
    // runs without a path.
    if (this.videoPath == null) {
      finish();
      return;
    }

    // Leaves a top strip of 6% of the height; on a 1920 px tall screen that is 115 px, and the
    // scroll view gets the remaining 1805 px.
    int hTop = (int) (screenHeight * 0.06);
    FrameLayout.LayoutParams scrollViewLP =
        new FrameLayout.LayoutParams(screenWidth, screenHeight - hTop);
    scrollViewLP.gravity = Gravity.TOP;
    scrollViewLP.topMargin =  (int) (screenHeight * 0.06);
    scrollView = new ScrollView(this);
    scrollView.setLayoutParams(scrollViewLP);
    layoutRoot.addView(scrollView);

    // Holds layoutTop above layoutBottom in the order they are added below, inside the scroll
    // view.
    contentLayout = new LinearLayout(this);
    FrameLayout.LayoutParams layoutViewLP = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    contentLayout.setLayoutParams(layoutViewLP);
    scrollView.addView(contentLayout);
    contentLayout.setOrientation(LinearLayout.VERTICAL);

    LinearLayout.LayoutParams childViewLP = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutTop = new FrameLayout(this);
    layoutBottom = new FrameLayout(this);
    layoutTop.setLayoutParams(childViewLP);
    layoutBottom.setLayoutParams(childViewLP);

    contentLayout.addView(layoutTop);
    contentLayout.addView(layoutBottom);


    this.imgBack.setOnClickListener(new EncoderBackClickListener(this));
    // The "encode" extra picks the branch; when missing it defaults to false, the plain playback
    // branch.
    if (getIntent().getBooleanExtra("encode", false)) {
      this.videoWidth = screenWidth;
      this.videoHeight = screenWidth;
      // If the metadata read or Integer.parseInt fails, including parseInt on a null value, the
      // size falls back to a screenWidth square.
      try {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(this.videoPath);
        String extractMetadata = mediaMetadataRetriever.extractMetadata(18);
        String extractMetadata2 = mediaMetadataRetriever.extractMetadata(19);
        this.videoWidth = Integer.parseInt(extractMetadata);
        this.videoHeight = Integer.parseInt(extractMetadata2);
      } catch (Exception unused2) {
        this.videoWidth = screenWidth;
        this.videoHeight = screenWidth;
      }

      // A white square 97% of the screen width, centered at the top of layoutTop.
      previewLayout = new FrameLayout(this);
      FrameLayout.LayoutParams lp2 =
          new FrameLayout.LayoutParams((int) (((double) screenWidth) * 0.97d),
              (int) (((double) screenWidth) * 0.97d));
      lp2.leftMargin = (int) (((double) screenWidth) * 0.0d);
      lp2.topMargin = (int) (((double) screenHeight) * 0.0);
      lp2.gravity = 49;
      previewLayout.setLayoutParams(lp2);
      previewLayout.setBackgroundColor(Color.parseColor("#ffffff"));
      layoutTop.addView(previewLayout);

      // Float division, so a SelectionState.total of zero gives Infinity or NaN instead of
      // throwing; with Infinity the else branch below yields a height of 0.
      float ratio = (float)SelectionState.cursor
          / SelectionState.total;
      // Below 1 the view keeps the full square height and narrows; otherwise it keeps the full
      // width and shortens. With cursor 3 and total 4 on a 1080 px screen, ratio 0.75 gives 785 by
      // 1047 px.
      if (ratio < 1){
        this.videoView =
            AppUtils.createVideoView(this, 0, 0,
                (int) (ratio * (((double) screenWidth) * 0.97d)),
                (int) (((double) screenWidth) * 0.97d));
      }else{
        this.videoView =
            AppUtils.createVideoView(this, 0, 0,
                (int) (((double) screenWidth) * 0.97d),
                (int) (((double) screenWidth) * 0.97d/ratio));
      }

      this.rlVideo.addView(this.videoView);
      if (!AppUtils.fileExists(this.videoPath)) {
        Toast.makeText(this, "Video can't load", Toast.LENGTH_SHORT).show();
        finish();
      }
      // The encode path uses the first set of share listener classes and a SaveClickListener on
      // the delete button.
      imgInsta.setOnClickListener(new InstagramShareClickListener(this));
      imgFb.setOnClickListener(new FacebookShareClickListener(this));
      imgWhats.setOnClickListener(new WhatsAppShareClickListener(this));
      imgMore.setOnClickListener(new MoreClickListener(this));
      imgDelete.setOnClickListener(new SaveClickListener(this));

      // Makes onBackPressed show the exit confirmation while on this path; the delete dialog
      // clears it again.
      PlaybackFlags.active = true;
      // The progress ring is 35% of the screen width, 378 px square for a 1080 px screen, centered
      // in its parent.
      FrameLayout.LayoutParams layoutParams2 =
          new FrameLayout.LayoutParams(
              (int) (((double) screenWidth) * 0.35d),
              (int) (((double) screenWidth) * 0.35d));
      layoutParams2.gravity = 17;
      this.circleProgressBar.setLayoutParams(layoutParams2);
      this.circleProgressBar.setProgressColor(getResources().getColor(R.color.yellow));
      this.circleProgressBar.setBackgroundColor(getResources().getColor(R.color.white));
      this.circleProgressBar.setMaxValue(100f);
      this.circleProgressBar.setProgress(0f);
      this.circleProgressBar.setSuffix("%");
      this.circleProgressBar.setStrokeWidth(8 * 1.0f);
      this.circleProgressBar.setBackgroundWidth((float) 2);
      this.circleProgressBar.setPrefix("");
      this.circleProgressBar.setTextColor(-1);
      this.circleProgressBar.setTextSize(screenWidth / 25);
      // Folders are prepared before the temp output path is resolved and before the encode task
      // starts writing.
      magiAppUtil.prepareFolders();
      tempVideoPath = magiAppUtil.getMagicEffectFilePath("tempvideo.mp4");
      // The task gets the input path, the temp output path, cursor as bitRate, total as duration
      // and cursor times total times 30; cursor 4 and total 3 give 4 * 3 * 30 = 360.
      int duration = SelectionState.total;
      int bitRate = SelectionState.cursor ;
      String input = videoPath;
      String output = tempVideoPath;
      int totalDuration = bitRate * duration;
      int framerate = 30;
      // VideoMergeFinishCallback also receives this activity, so the finished encode is reported
      // back to it.
      new VideoEncodeTask(this, new VideoMergeFinishCallback(this)).execute(
          input, output,  bitRate, duration, totalDuration * framerate);
    } else {
      // The playback branch sizes the preview from the file's own width and height instead of
      // SelectionState.
      this.videoWidth = screenWidth;
      this.videoHeight = screenWidth;
      try {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(this.videoPath);
        String extractMetadata = mediaMetadataRetriever.extractMetadata(18);
        String extractMetadata2 = mediaMetadataRetriever.extractMetadata(19);
        this.videoWidth = Integer.parseInt(extractMetadata);
        this.videoHeight = Integer.parseInt(extractMetadata2);
      } catch (Exception unused2) {
        this.videoWidth = screenWidth;
        this.videoHeight = screenWidth;
      }

      previewLayout = new FrameLayout(this);
      FrameLayout.LayoutParams lp2 =
          new FrameLayout.LayoutParams((int) (((double) screenWidth) * 0.97d),
              (int) (((double) screenWidth) * 0.97d));
      lp2.leftMargin = (int) (((double) screenWidth) * 0.0d );
      lp2.topMargin = (int) (((double) screenHeight) * 0.0);
      lp2.gravity = 49;
      previewLayout.setLayoutParams(lp2);
      previewLayout.setBackgroundColor(Color.parseColor("#ffffff"));
      layoutTop.addView(previewLayout);

      // A 1920 by 1080 video gives ratio 1.78, so on a 1080 px screen the view is 1047 px wide and
      // about 589 px tall; a 1080 by 1920 video gives 589 by 1047 px.
      float ratio = (float)this.videoWidth / this.videoHeight;
      if (ratio < 1){
        this.videoView =
            AppUtils.createVideoView(this, 0, 0,
                (int) (ratio * (((double) screenWidth) * 0.97d)),
                (int) (((double) screenWidth) * 0.97d));
      }else{
        this.videoView =
            AppUtils.createVideoView(this, 0, 0,
                (int) (((double) screenWidth) * 0.97d),
                (int) (((double) screenWidth) * 0.97d/ratio));
      }
      this.rlVideo.addView(this.videoView);
      if (!AppUtils.fileExists(this.videoPath)) {
        Toast.makeText(this, "Video can't load", Toast.LENGTH_SHORT).show();
        finish();
      }
      // This path uses the second set of listener classes, including DeleteClickListener2 for the
      // delete button.
      imgWhats.setOnClickListener(new WhatsAppShareClickListener2(this));
      imgInsta.setOnClickListener(new InstagramShareClickListener2(this));
      imgFb.setOnClickListener(new FacebookClickListener2(this));
      imgMore.setOnClickListener(new MoreClickListener2(this));
      imgDelete.setOnClickListener(new DeleteClickListener2(this));
      // Cleared so back leaves directly, without the confirmation dialog.
      PlaybackFlags.active = false;
      // The URI is set and the prepared, error and completion listeners are attached, each
      // receiving this activity; nothing here calls start.
      this.videoView.setVideoURI(Uri.fromFile(new File(this.videoPath)));
      this.videoView.setOnPreparedListener(new PlaybackPreparedListener(this));
      this.videoView.setOnErrorListener(new PlaybackErrorListener(this));
      this.videoView.setOnCompletionListener(new PlaybackCompletionListener(this));

      // Preferences are stored under the package name in mode 0; a rateDialog is created only when
      // "rateMagic" is false or absent.
      SharedPreferences sharedpreferences = getSharedPreferences(getPackageName(), 0);
      if (!sharedpreferences.getBoolean("rateMagic", false)){
        rateDialog = new RateDialog();
        isFinishing();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Removing first means repeated resumes keep a single pending drain chain rather than stacking
    // several; no pause hook removes it, so it runs until onDestroy.
    handler.removeCallbacks(queueDrainer);
    handler.postDelayed(queueDrainer, 250);
  }

  public class RateDialog {
  }

  public boolean isPackageInstalled(String packagename) {
    try {
      // Any exception from the lookup, not only a missing package, makes this return false.
      getPackageManager().getPackageInfo(packagename, 1);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public void shareVideo(String packageName, String content) {
    // Builds a SEND intent for a video with the app name as subject and a store link built from
    // this package name as text.
    Intent share = new Intent("android.intent.action.SEND");
    share.setType("video/*");
    share.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
    share.putExtra("android.intent.extra.TEXT",
        "Create Amazing Videos using this app:\nhttps://play.google.com/store/apps/details?id=" +
            getPackageName());
    // Restricts the intent to the given package, so the chooser is limited to that one app.
    share.setPackage(packageName);
    // Exposes the file through a FileProvider whose authority is the package name plus
    // ".fileprovider"; getUriForFile throws if the file lies outside the provider's configured
    // paths.
    Uri uriForFile =
        FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
            new File(content));
    share.putExtra("android.intent.extra.STREAM", uriForFile);
    startActivity(Intent.createChooser(share, "Share via"));
  }

  /**
   * Builds a confirm dialog with the same proportions as the back dialog: 90% of the screen width
   * wide, a third of that tall, with half-width button cells at the bottom.
   */
  public void showDeleteDialog() {
    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(1);
    dialog.setContentView(R.layout.magicustom_show_music);
    dialog.getWindow().setLayout((int) (((double) screenWidth) * 0.9d), (int) (((((double) screenWidth) * 0.9d) / 3.0d)));
    int w = (int)(((double) screenWidth) * 0.9d);
    int h = (int)(((((double) screenWidth) * 0.9d) / 3.0d));
    FrameLayout layoutRoot = (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w,h);

    layoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));

    FrameLayout child1 = new FrameLayout(this);
    FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(w,(int)(0.2d * h));
    lp1.gravity = Gravity.TOP;
    child1.setLayoutParams(lp1);
    child1.setBackgroundColor(Color.parseColor("#ece8ed"));
    layoutRoot.addView(child1);

    TextView text_child = new TextView(this);
    FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    lp2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    text_child.setLayoutParams(lp2);
    text_child.setText("Are you sure delete this video?");
    text_child.setTextColor(Color.parseColor("#484747"));
    text_child.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    layoutRoot.addView(text_child);

    FrameLayout view1 = new FrameLayout(this);
    FrameLayout.LayoutParams lp5 = new FrameLayout.LayoutParams(w/2,(int)(0.4d * h));
    lp5.gravity = Gravity.BOTTOM | Gravity.LEFT;
    view1.setLayoutParams(lp5);
    layoutRoot.addView(view1);
    int size = (int)(((double)h * 0.23d));
    ImageView local_Gallery =
        AppUtils.createCenteredImageView(this,0, 0, size, size);

    local_Gallery.setBackgroundResource(R.drawable.icon_cancel);
    view1.addView(local_Gallery);
    // Returning true consumes ACTION_DOWN, which is what lets ACTION_UP reach this listener; the
    // left cell only dismisses the dialog.
    view1.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            view1.setBackgroundColor(Color.parseColor("#faedfc"));
            break;
          case MotionEvent.ACTION_MOVE:
            break;
          case MotionEvent.ACTION_UP:
            view1.setBackgroundColor(Color.parseColor("#ffffff"));
            dialog.dismiss();
            break;
          case MotionEvent.ACTION_CANCEL:
            break;
        }
        return true;
      }
    });

    FrameLayout view = new FrameLayout(this);
    FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(w/2,(int)(0.4d * h));
    lp3.gravity = Gravity.BOTTOM | Gravity.RIGHT;
    view.setLayoutParams(lp3);
    layoutRoot.addView(view);
    ImageView local_Gallery1 =
        AppUtils.createCenteredImageView(this,0, 0, size, size);

    BaseRequestOptions<RequestOptions> result = new RequestOptions();
    result.fitCenter();
    result.priority(Priority.HIGH);
    Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_ok2.png")).apply(result).into(
        local_Gallery1);
    view.addView(local_Gallery1);


    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            view.setBackgroundColor(Color.parseColor("#faedfc"));
            break;
          case MotionEvent.ACTION_MOVE:
            break;
          case MotionEvent.ACTION_UP:
            view.setBackgroundColor(Color.parseColor("#ffffff"));
            dialog.dismiss();
            // The right cell dismisses the dialog, deletes the video path, clears
            // PlaybackFlags.active so back no longer prompts, then finishes the activity.
            AppUtils.deleteRecursively(new File(videoPath));
            PlaybackFlags.active = false;
            finish();
            break;
          case MotionEvent.ACTION_CANCEL:
            break;
        }
        return true;
      }
    });

    dialog.show();
  }

  /**
   * Walks the view tree depth first, detaching background callbacks and clearing ImageView
   * drawables so views stop holding drawable references.
   */
  public void unbindDrawables(View view) {
    if (view != null) {
      if (view.getBackground() != null) {
        view.getBackground().setCallback(null);
      }

      if (view instanceof ImageView) {
        ((ImageView) view).setImageDrawable(null);
      }

      // AdapterView subclasses are skipped entirely, because AdapterView.removeAllViews throws
      // UnsupportedOperationException.
      if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
          unbindDrawables(((ViewGroup) view).getChildAt(i));
        }
        // Children are removed only after each has been cleared by the recursive call above.
        if (!(view instanceof AbsSpinner) && !(view instanceof AbsListView)) {
          ((ViewGroup) view).removeAllViews();
        }
      }
    }
  }
}
