/*
 * Builds and previews a video from a downloaded animation template: the template's infor.txt gives
 * the photo count, duration, frame count and output size, each data<i>.txt gives one placement
 * line per frame for photo i, and optional data/d<frame> images form an overlay. Start-up either
 * loads the template through LoadProjectTask or first launches magiDownloadIpFileActivity and
 * loads it on request code 288. The task fills the static SelectionState fields, and its
 * onPostExecute adds a TextureView; when that view's surface is ready, buildPreviewVideo chains
 * two ffmpeg commands through runFfmpegCommands and hands the result to the MediaPlayer. While the
 * video plays, onSurfaceTextureUpdated turns the playback position into a template frame and
 * moves, scales, rotates and fades one ImageView per photo, then swaps in that frame's overlay
 * image. Crop and music-picker results come back through onActivityResult, which updates
 * SelectionState and rebuilds the views or the preview.
 */
package magic.video.maker.magicvideomaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.ui.music.LoadingDialogFragment;
import app.render.AnimMath;

import app.ui.listeners.MainGalleryClickListener2;
import app.ui.listeners.MainCloseClickListener;
import app.ui.listeners.MainCompletionListener;
import app.ui.listeners.MainGalleryClickListener;
import app.ui.listeners.MainMusicPickClickListener;
import app.ui.listeners.MainMusicPickRetryClickListener;
import app.ui.listeners.MainPhotoListener;
import app.ui.listeners.MainPreparedListener;
import app.ui.listeners.MainReplaceMusicClickListener;
import app.ui.listeners.MainSaveClickListener;
import app.ui.listeners.SelectionState;
import app.ui.listeners.SpacingItemDecoration;
import app.music.list.SelectedPhotoAdapter;
import app.media.util.AppUtils;
import app.media.util.Bounds;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;

public class magiMainActivity extends BaseActivity implements TextureView.SurfaceTextureListener {
  /**
   * Filled by LoadProjectTask only when the template reports an overlay; onSurfaceTextureUpdated
   * draws it into coverImageView on each frame.
   */
  public Bitmap coverBitmap;
  public FrameLayout rootLayout;
  /**
   * Per-frame bounds list of the photo being positioned in the current onSurfaceTextureUpdated
   * pass; it is an entry of SelectionState.items.
   */
  public ArrayList<Bounds> currentFrameItems;
  public FrameLayout.LayoutParams frameParams;
  /**
   * Base size of the photo in preview pixels before the per-frame scale percentage is applied; it
   * is recomputed for each photo on every frame.
   */
  public int frameWidth;
  public int frameHeight;
  public ImageView coverImageView;
  /**
   * Set once in onCreate. Most preview sizes below are fractions of screenWidth, usually 0.97 of
   * it.
   */
  public static int screenHeight;
  public static int screenWidth;
  public ImageView addImagesButton;
  public ImageView backButton;
  public ImageView startButton;
  public RecyclerView chooseList;
  public SelectedPhotoAdapter chooseAdapter;
  public FrameLayout previewContainer;
  /**
   * Slot of the photo sent to the cropper; the crop result is written back into this index of
   * SelectionState.names and SelectionState.bitmaps.
   */
  public int selectedIndex;
  /**
   * Template identifier passed in the intent; each template file path is resolved from it through
   * magiAppUtil.getSourceEffectFolder.
   */
  public String sourceLink;
  public TextView hintText;
  public MediaPlayer mediaPlayer;
  /**
   * Gates the per-frame photo updates in onSurfaceTextureUpdated. onPause clears it and onResume
   * sets it again.
   */
  public boolean isPlaying = false;
  /**
   * Static, so it can be checked in onResume after onPause; onResume uses it to tell a return from
   * the background apart from the first resume.
   */
  public static boolean isPaused;
  public String musicName;
  public TextView musicNameText;
  public TextView titleText;
  public FrameLayout bottomPanel;
  public ImageView deleteMusicButton;
  public ImageView musicListButton;
  /**
   * Set when the music picker returns; buildPreviewVideo uses it to choose the new-music pipeline
   * and clears it at the end.
   */
  public boolean audioChanged = false;
  public String outputPath;
  public String newMusicPath;
  /**
   * Wraps the TextureView's SurfaceTexture. While it is null, a music pick only updates the label
   * and the ffmpeg rebuild waits for the surface.
   */
  public Surface previewSurface;
  /**
   * One view per template photo, in the same order as SelectionState.items and
   * SelectionState.bitmaps, so index j links view, bounds and bitmap.
   */
  public ArrayList<ImageView> photoViews = new ArrayList<>();
  public LinearLayout photoStrip;
  /**
   * Preview container. Children are stacked as texture, photo views, optional cover, then overlay,
   * so later additions draw on top.
   */
  public FrameLayout rootLayout1;
  public TextureView previewTexture;
  public ImageView overlayImageView;
  
  /**
   * Adds one thumbnail to the strip; tapping it opens the cropper locked to the shape of that
   * slot. Sizes with screenWidth 1080: 0.97*1080*150/720 = 218.25, so the container is 218.25*0.85
   * → 185 px square and the image 218.25*0.65 → 141 px.
   */
  public void setupPhotoView(final LinearLayout parentLayout, final String photoPath,int index) {
    RequestOptions requestOptions1 = new RequestOptions();
    requestOptions1.diskCacheStrategy(DiskCacheStrategy.ALL);
    requestOptions1.dontAnimate();
    int mTemplateViewWidth = (int) (0.97 * screenWidth * 150 / 720 * 0.85);
    int mTemplateViewHeight1 = (int)(screenWidth * 0.97 * 150 / 720 * 0.85);
    final FrameLayout container = AppUtils.createCenteredLinearLayout(this, 0, 0, mTemplateViewWidth, mTemplateViewHeight1);
    int mTemplateViewWidth2 = (int) (0.97 * screenWidth * 150 / 720 * 0.65);
    int mTemplateViewHeight = (int)(screenWidth * 0.97 * 150 / 720 * 0.65);
    final ImageView imageView = AppUtils.createCenteredImageView(this, 0, 0, mTemplateViewWidth2, mTemplateViewHeight    );
    Glide.with(this).asDrawable().load(photoPath).apply(requestOptions1).into(imageView);
    container.addView(imageView);


    parentLayout.addView(container);
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // index is captured per thumbnail, so the stored selectedIndex tells onActivityResult
        // which slot the crop replaces.
        selectedIndex = index;
        // Template slots in infor.txt are numbered from 1, hence selectedIndex + 1.
        int frameWidth = AnimMath.getPhotoWidth(selectedIndex + 1, magiAppUtil.getSourceEffectFolder(sourceLink) + "/infor.txt");
        int frameHeight = AnimMath.getPhotoHeight(selectedIndex + 1, magiAppUtil.getSourceEffectFolder(sourceLink) + "/infor.txt");
        Uri sourceUri = Uri.fromFile(new File(photoPath));
        CropImageOptions options = new CropImageOptions();
        options.aspectRatioX = frameWidth;
        options.aspectRatioY = frameHeight;
        // Locking the crop box to frameWidth:frameHeight makes the cropped photo match the shape
        // of the box it is later drawn into, so it is not stretched.
        options.fixAspectRatio = true;

        Activity activity = magiMainActivity.this;
        options.validate();
        options.validate();
        // CropImageActivity is started directly with the extras bundle; its result returns under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE and is handled in onActivityResult.
        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, sourceUri);
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options);
        intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle);
        activity.startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
      }
    });

  }

  /**
   * Dispatches on the request code: 304 is the music picker, the crop code is the cropper, 256 is
   * photo selection and 288 is the template download. Each block checks its own code, so only the
   * matching one acts.
   */
  @Override
  public void onActivityResult(int i, int i2, final Intent intent) {
    // -1 is Activity.RESULT_OK. The picker returns the music path under new_music and the display
    // name under name_music.
    if (i == 304 && i2 == -1) {
      newMusicPath = intent.getStringExtra("new_music");
      String name = intent.getStringExtra("name_music");
      // Long names are shortened for the label: a 25-character name keeps its first 19 characters
      // plus "..", which gives 21 characters.
      if (name.length() > 20) {
        name = name.substring(0, 19) + "..";
      }
      musicNameText.setText(name);
      audioChanged = true;

      // Without a surface there is nowhere to play the result. audioChanged stays true, so the
      // first buildPreviewVideo call from onSurfaceTextureAvailable takes the new-music branch.
      if (previewSurface != null) {
        if (mediaPlayer != null) {
          mediaPlayer.stop();
        }
        deleteMusicButton.setVisibility(View.VISIBLE);
        musicListButton.setVisibility(View.GONE);
        recreateOverlayView();
        final String str4 = magiAppUtil.getOutTempVideoFilePath("new_audio.mp4");
        // Each pipeline starts from an empty temp directory, because the ffmpeg commands carry no
        // overwrite flag for their output files.
        deleteRecursively(new File(magiAppUtil.getOutTempVideoDir()));
        // Rebuilds the photo, cover and overlay views so they sit above the TextureView again and
        // start from the current bitmaps.
        addFrameViews();
        String n = magiAppUtil.getVideoTemplePath();
        final String str2 = magiAppUtil.getOutTempVideoFilePath("trim_audio.mp4");
        audioChanged = true;

        // The assignment inside the condition makes the picked music the current path first; if
        // that file is missing, both fields fall back to the template's own sound for
        // SelectionState.label.
        if (AppUtils.fileExists(SelectionState.currentPath = newMusicPath)) {
          if (name.length() > 20) {
            name = name.substring(0, 19) + "..";
          }
          musicNameText.setText(name);
        } else {
          SelectionState.currentPath = newMusicPath = magiAppUtil.getSourceEffectSoundPath(SelectionState.label);
        }
        // First command: stream-copies the template video from the start for the template
        // duration. selectedCount is in milliseconds, so 15000 gives "-t 15.0".
        String str3 = "-ss 0:0:0 -i " + n + " -t " + (SelectionState.selectedCount / 1000.0f) + " -c copy " + str2;
        // Second command: muxes the trimmed video with the music by stream copy, -shortest ends at
        // the shorter stream, and -s uses the template width x height, for example 720x1280.
        String[] strArr2 = {"-i", str2, "-i", newMusicPath, "-codec", "copy", "-shortest", "-s",
            SelectionState.cursor + "x" + SelectionState.total, str4};
        // The first command is split on spaces, so it works only while the template and temp paths
        // contain no spaces. The second is built as an array, so the music path may contain them.
        String[] strArr = str3.split(" ");
        ArrayList<String[]> arrayList = new ArrayList<>();
        arrayList.add(strArr);
        arrayList.add(strArr2);
        // Starts the chain at command 0. When the last command succeeds, str4 is loaded into the
        // player.
        runFfmpegCommands(0, arrayList, str4);
      }
    }
    // The crop result is read from the intent only when one came back; otherwise cropResult stays
    // null.
    if (i == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
      CropImageView.CropResult cropResult=null;
      if (intent != null) {
         cropResult = CropImage.getActivityResult(intent);
      }
      if (i2 == -1) {
        final Uri uri = cropResult.getUri();
        this.runOnUiThread(new Runnable() {
          public void run() {
              try {
                // The whole strip is rebuilt so that each thumbnail shows, and crops from, the
                // updated path for its slot.
                photoStrip.removeAllViews();
                hintText.setVisibility(View.VISIBLE);
                hintText.setText("Tap a Photo to Crop");
                SelectionState.names.set(selectedIndex, uri.getPath());
                chooseAdapter.notifyDataSetChanged();
                // Passing i keeps each rebuilt thumbnail tied to its slot index for the next crop.
                for (int i = 0; i < SelectionState.names.size(); i++) {
                  setupPhotoView(photoStrip, SelectionState.names.get(i),i);
                }
                // Làm mới ảnh lên
                RequestBuilder<Bitmap> requestBuilder = Glide.with(magiMainActivity.this)
                    .asBitmap().load(uri.getPath());
                // Loads the cropped file asynchronously at its own size. onResourceReady swaps it
                // into the slot's bitmap, and returning false lets Glide finish the request
                // normally.
                requestBuilder.listener(new RequestListener<Bitmap>() {
                  @Override
                  public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean b) {
                    return false;
                  }

                  @Override
                  public boolean onResourceReady(Bitmap resource, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                    Bitmap bitmap = (Bitmap) resource;
                    SelectionState.bitmaps.set(selectedIndex, bitmap);
                    return false;
                  }
                }).submit();
              }catch (Exception e){
                e.getMessage();
              }
          }
        });
      } else if (i2 == 204) {
        Exception error = cropResult.getError();
      }
    }
    // Photo selection returned with at least one path: shows the chosen list and hint and hides
    // the add button. The adapter shares SelectionState.names, so notifying it is enough to
    // redraw.
    if (i == 256 && i2 == -1 && SelectionState.names.size() > 0) {
      hintText.setVisibility(View.VISIBLE);
      hintText.setText("Tap a Photo Crop");
      chooseList.setVisibility(View.VISIBLE);
      addImagesButton.setVisibility(View.GONE);
      chooseAdapter.notifyDataSetChanged();
    }
    // Download result: on RESULT_OK with infor.txt present, the template is loaded.
    // RESULT_CANCELED (0) closes the screen, because there is no template to show.
    if (i == 288) {
      if (i2 == -1) {
        final String parentDir = magiAppUtil.getSourceEffectFolder(sourceLink);
        if (AppUtils.fileExists(parentDir + "/infor.txt")) {
          // Reset runs before the task, because the task appends to SelectionState.bitmaps and
          // SelectionState.items instead of replacing them.
          SelectionState.reset();
          new LoadProjectTask(sourceLink).execute(new Void[0]);
        }
      }
      if (i2 == 0) {
        finish();
      }
    }
    super.onActivityResult(i, i2, intent);
  }

  /**
   * Builds the screen, sizes the preview area from the known aspect ratio, then either loads the
   * local template or downloads it first. Loading then continues in LoadProjectTask.
   */
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    try {
      Window window = getWindow();
      window.addFlags(Integer.MIN_VALUE);
      getWindow().getDecorView().setSystemUiVisibility(8192);
      window.setStatusBarColor(Color.parseColor("#ffffff"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    setContentView(R.layout.magiactivity_main);
    // Orientation is fixed on every API level except 26 (O).
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
      setRequestedOrientation(1);
    }
    Display defaultDisplay = getWindowManager().getDefaultDisplay();
    screenWidth = defaultDisplay.getWidth();
    screenHeight = defaultDisplay.getHeight();
    rootLayout = findViewById(R.id.layoutRoot);
    rootLayout.setBackgroundColor(Color.WHITE);
    addImagesButton = findViewById(R.id.add_images);
    new LoadingDialogFragment().setCancelable(false);
    startButton = findViewById(R.id.imgStartMaking);
    titleText = findViewById(R.id.txtTitle);
    rootLayout1 = findViewById(R.id.rlVideo);
    backButton = findViewById(R.id.imgBack);
    hintText = findViewById(R.id.txtMsg);
    musicNameText = findViewById(R.id.txtMsgAudio);
    deleteMusicButton = findViewById(R.id.icon_delete_music);
    musicListButton = findViewById(R.id.musiclist);
    chooseList = findViewById(R.id.recycleChoose);
    chooseList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
    chooseList.addItemDecoration(new SpacingItemDecoration(5));

    // The adapter is given SelectionState.names itself, so changes to that list show up after
    // notifyDataSetChanged.
    chooseAdapter = new SelectedPhotoAdapter(this, SelectionState.names, new MainPhotoListener(this));
    chooseList.setAdapter(chooseAdapter);
    chooseList.setVisibility(View.GONE);
    backButton.setOnClickListener(new MainCloseClickListener(this));
    // music is shown in the title; source_link selects the template folder for every later file
    // lookup.
    musicName = getIntent().getStringExtra("music");
    sourceLink = getIntent().getStringExtra("source_link");
    getIntent().getStringExtra("name");
    String icon_link = getIntent().getStringExtra("icon_link");
    magiAppUtil.getSourceEffectVideoExDir(sourceLink);
    getApplicationContext();
    musicNameText.setText("Replace music");
    musicNameText.setOnClickListener(new MainMusicPickClickListener(this));
    musicListButton.setOnClickListener(new MainMusicPickRetryClickListener(this));
    deleteMusicButton.setVisibility(View.GONE);
    deleteMusicButton.setOnClickListener(new MainReplaceMusicClickListener(this));

    HorizontalScrollView horizontalScrollView1 = new HorizontalScrollView(this);

    // Thumbnail scroller size: with screenWidth 1080 it is 918 px wide and 0.95*1080*150/720 → 213
    // px tall.
    int mTemplateViewWidth1 = (int) (0.85 * screenWidth);
    int mTemplateViewHeight12 = (int)(0.95 * screenWidth * 150 / 720);
    FrameLayout.LayoutParams horizontalScrollViewParams = new FrameLayout.LayoutParams(
        mTemplateViewWidth1,
        mTemplateViewHeight12
    );
    horizontalScrollViewParams.gravity= Gravity.RIGHT;
    horizontalScrollView1.setHorizontalScrollBarEnabled(false);
    horizontalScrollView1.setLayoutParams(horizontalScrollViewParams);      // Set LayoutParams cho HorizontalScrollView

    photoStrip = new LinearLayout(this);
    FrameLayout.LayoutParams photoStripParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    );
    photoStripParams.gravity= Gravity.LEFT|Gravity.CENTER_VERTICAL;
    photoStrip.setLayoutParams(photoStripParams);


    int mTemplateViewHeight1 = (int) (0.97 * screenWidth * 150 / 720);
    int mTemplateViewHeight = (int) ((int) (0.9 * screenWidth * 150 / 720)) ;
    // Places the panel below a strip-height gap, a square of screenWidth and 0.9 of a strip. With
    // width 1080 the offset is 218 + 1080 + 202 = 1500 and the height is 218; the screenHeight
    // term adds 0.
    bottomPanel = AppUtils.createTopCenterLayout(this, 0, mTemplateViewHeight1 + screenWidth + mTemplateViewHeight, screenWidth, (int) (screenHeight * 0.0 + mTemplateViewHeight1));
    int pendingCount = SelectionState.pendingCount;
    getApplicationContext();
    hintText.setText("Please select " + pendingCount + " photos");
    hintText.setOnClickListener(new MainGalleryClickListener(this));
    addImagesButton.setOnClickListener(new MainGalleryClickListener2(this));
    startButton.setOnClickListener(new MainSaveClickListener(this));
    int containerWidth = (int) (screenWidth * 0.97);
    // Black square backdrop, 0.97 of the screen width on each side.
    AppUtils.createTopCenterLayout(this, 0, 0, containerWidth, containerWidth).setBackgroundColor(Color.BLACK);

    FrameLayout frameLayout;
    // total is the template height, which is 0 until a template is loaded, so a 9:16 box is used:
    // with width 1080 it is 589 x 1047.
    if (SelectionState.total == 0) {
      frameLayout = AppUtils.createCenterFrameLayout(this, 0, (int) (0.97 * screenWidth * 9 / 16), (int) (0.97 * screenWidth));

    } else {
      // outPutScale is width/height. A square or wide template keeps the full 0.97 width and
      // divides the height, so 1280x720 gives 1047 x 589. A tall one scales the width instead, so
      // 720x1280 gives 589 x 1047.
      float outPutScale = (float) SelectionState.cursor / SelectionState.total;
      if (!(outPutScale < 1)) {
        double fsd = 0.97 * magiMainActivity.screenWidth;
        frameLayout = AppUtils.createCenterFrameLayout(this, 0, (int) fsd, (int) (fsd / outPutScale));
      } else {
        frameLayout = AppUtils.createCenterFrameLayout(this, 0, (int) (0.97 * screenWidth * outPutScale), (int) (0.97 * screenWidth));
      }
    }
    previewContainer = frameLayout;

    previewContainer.setBackgroundColor(Color.BLACK);
    // The video container takes the same size and position as the black preview box.
    rootLayout1.setLayoutParams(previewContainer.getLayoutParams());
    // A template already on disk is loaded at once. Otherwise the download screen runs first and
    // loading resumes on request code 288.
    if (AppUtils.fileExists(magiAppUtil.getSourceEffectFolder(sourceLink) + "/infor.txt")) {
      SelectionState.reset();
      new LoadProjectTask(sourceLink).execute(new Void[0]);
    } else {
      Intent intent = new Intent(this, magiDownloadIpFileActivity.class);
      intent.putExtra("linkvideo", sourceLink);
      intent.putExtra("linkicon", icon_link);
      startActivityForResult(intent, 288);
    }

    titleText.setText("Music By\n" + musicName);

  }


  @Override
  public void onDestroy() {
    // The surface is detached before release so the player no longer renders into the
    // TextureView's surface.
    if (mediaPlayer != null) {
      mediaPlayer.setSurface(null);
      mediaPlayer.release();
      mediaPlayer = null;

    }
    super.onDestroy();
  }

  /**
   * Background loader. doInBackground reads all template data into SelectionState, and
   * onPostExecute, on the UI thread, creates the player and the TextureView that starts the
   * preview.
   */
  public class LoadProjectTask extends AsyncTask {

    public String projectPath;

    public LoadProjectTask(String projectPath) {
      this.projectPath = projectPath;
    }

    @Override
    public void onCancelled() {
      super.onCancelled();
    }

    @Override
    public Object doInBackground(Object[] objects) {
      Void[] voids = (Void[]) objects;
      RequestOptions requestOptions1 = new RequestOptions();
      requestOptions1.diskCacheStrategy(DiskCacheStrategy.ALL);
      requestOptions1.dontAnimate();
      Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
      // Every metadata value comes from infor.txt: photo count, duration in milliseconds, frame
      // count, then video width into cursor and video height into total.
      int photoCount = AnimMath.getPhotoCount(magiAppUtil.getSourceEffectFolder(projectPath) + "/infor.txt");
      SelectionState.label = projectPath;
      SelectionState.pendingCount = photoCount;
      SelectionState.selectedCount = AnimMath.getDuration(magiAppUtil.getSourceEffectFolder(projectPath) + "/infor.txt");
      SelectionState.index = AnimMath.getFrameCount(magiAppUtil.getSourceEffectFolder(projectPath) + "/infor.txt");
      SelectionState.cursor = AnimMath.getVideoWidth(magiAppUtil.getSourceEffectFolder(projectPath) + "/infor.txt");
      SelectionState.total = AnimMath.getVideoHeight(magiAppUtil.getSourceEffectFolder(projectPath) + "/infor.txt");
      // c cycles through the sample images d1..d6, so 8 photos get d1..d6, d1, d2 as placeholders
      // until the user picks real ones.
      int c = 0;
      for (int i = 1; i <= photoCount; i++) {
        c++;
        if (c > 6) {
          c = 1;
        }
        try {
          // The sample images are copied out of the assets folder image_ex the first time one is
          // missing.
          if (!AppUtils.fileExists(magiAppUtil.getImageExDir() + "/d" + c + ".jpg")) {
            AppUtils.copyAssetsToExternalDir(magiMainActivity.this, magiMainActivity.this.getAssets(), "image_ex",

                    magiAppUtil.getImageExDir());
          }
          // Every placeholder is decoded at the size of slot photoCount.
          int targetWidth1 = AnimMath.getPhotoWidth(photoCount, magiAppUtil.getSourceEffectFolder(projectPath) + "/infor.txt");
          int targetHeight1 = AnimMath.getPhotoHeight(photoCount, magiAppUtil.getSourceEffectFolder(projectPath) + "/infor.txt");
          RequestBuilder<Bitmap> requestBuilder1 = Glide.with(magiMainActivity.this).asBitmap().load(magiAppUtil.getImageExDir() + "/d" + c + ".jpg");
          FutureTarget<Bitmap> futureTarget1 = requestBuilder1.apply(requestOptions1).submit(targetWidth1, targetHeight1);
          // get() blocks this background thread until Glide has decoded the bitmap.
          Bitmap selectedBitmap =(Bitmap)futureTarget1.get();

          // A failed or null load adds nothing, so bitmaps can hold fewer entries than photoCount;
          // addFrameViews checks the size before reading.
          if (selectedBitmap != null)
            SelectionState.bitmaps.add(selectedBitmap);
        }catch (Exception e){
        e.getMessage();
        }

      }
      // data<i>.txt holds one line per frame for photo i. Fields 1 to 4 are passed to Bounds in
      // order, and an optional field 5 is alpha. onSurfaceTextureUpdated reads left and top as the
      // centre, right as scale percent and bottom as rotation; field 0 is not read.
      for (int i = 1; i <= photoCount; i++) {
        String dataPath = magiAppUtil.getSourceEffectFolder(projectPath) + "/data" + i + ".txt";
        String fileContent = AppUtils.readTextFile(dataPath);
        // A missing data file ends the background work early, which also skips the cover load, but
        // onPostExecute still runs.
        if (fileContent == null) {
          return null;
        }
        String[] lines = fileContent.split("\n");
        ArrayList<Bounds> frameBoundsList = new ArrayList<>();
        for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
          String line = lines[lineIndex];
          String[] values = line.split(" ");
          float left = Float.parseFloat(values[1]);
          float top = Float.parseFloat(values[2]);
          float right = Float.parseFloat(values[3]);
          float bottom = Float.parseFloat(values[4]);
          Bounds frameBounds = null;
          if (values.length > 5) {
            float alpha = Float.parseFloat(values[5]);
            frameBounds = new Bounds(left, top, right, bottom, alpha);
          } else {
            frameBounds = new Bounds(left, top, right, bottom);
          }
          frameBoundsList.add(frameBounds);
          Log.d("xxxxx" + lineIndex, left + " " + top + " " + right);
        }
        // items is indexed first by photo and then by frame, matching the frameIndex lookup during
        // playback.
        SelectionState.items.add(frameBoundsList);
      }


      try {
        // The static cover image is loaded only for templates whose infor.txt reports an overlay;
        // any failure leaves coverBitmap unchanged.
        if (AnimMath.hasOverlay(magiAppUtil.getSourceEffectFolder(projectPath) + "/infor.txt")) {
          Bitmap resource = null;

              resource = Glide.with(magiMainActivity.this)
                  .asBitmap().load(magiAppUtil.getSourceEffectStaticImagePath(projectPath))
                  .submit()
                  .get();
          coverBitmap= resource;
        }
      }catch (Exception e) {
        e.getMessage();
      }
      return null;
    }

    @Override
    public void onPostExecute(Object o) {
      super.onPostExecute((Void) o);
      magiMainActivity mainActivity = magiMainActivity.this;
      Objects.requireNonNull(mainActivity);
      int pendingCount = SelectionState.pendingCount;
      mainActivity.hintText.setText("Please select " + pendingCount + " photos");
      mediaPlayer = new MediaPlayer();
      previewTexture = new TextureView(mainActivity); // Tạo texture view mới
      // dem_1 records whether the template is wider than tall (1), square (0) or taller than wide
      // (-1).
      float scale = (float) SelectionState.cursor / SelectionState.total;
      int dem_1;
      if (scale > 1) {
        dem_1 = 1;
      } else if (scale == 1) {
        dem_1 = 0;
      } else {
        dem_1 = -1;
      }
      double ss = 0.97 * magiMainActivity.screenWidth;
      int mTemplateViewWidth = 0;
      // Tall templates keep the full height and shrink the width. Otherwise ss is divided by
      // scale: 1280x720 with screenWidth 1080 gives 1047 x 589.
      if (dem_1 < 0) {
        mTemplateViewWidth = (int) (ss * scale);
      } else {
        mTemplateViewWidth = (int) (ss);
        ss = ss / scale;
      }
      previewTexture.setLayoutParams(new FrameLayout.LayoutParams(mTemplateViewWidth, (int) ss));

      FrameLayout.LayoutParams layoutparam;
      // If no height was read, the container keeps the 9:16 default; otherwise it is resized with
      // the same rule as the texture.
      if (SelectionState.total == 0) {
        layoutparam = new FrameLayout.LayoutParams((int) (0.97 * magiMainActivity.screenWidth * 9 / 16), (int) (0.97 * magiMainActivity.screenWidth));
        layoutparam.gravity = Gravity.CENTER;
        mainActivity.rootLayout1.setLayoutParams(layoutparam);
      } else {
        if (dem_1 < 0) {
          layoutparam = new FrameLayout.LayoutParams((int) (0.97 * magiMainActivity.screenWidth * scale), (int) (0.97 * magiMainActivity.screenWidth));
        } else {
          layoutparam = new FrameLayout.LayoutParams((int) (0.97 * magiMainActivity.screenWidth), (int) (0.97 * magiMainActivity.screenWidth / scale));
        }
        layoutparam.gravity = Gravity.CENTER;
        mainActivity.rootLayout1.setLayoutParams(layoutparam);
      }
      // The listener is set before the view is attached, so onSurfaceTextureAvailable, which
      // starts buildPreviewVideo, fires once the surface exists.
      mainActivity.previewTexture.setSurfaceTextureListener(mainActivity);
      mainActivity.rootLayout1.addView(mainActivity.previewTexture);
    }
  }

  /**
   * Deletes children depth-first and stops at the first child that cannot be removed, returning
   * false. A path that does not exist also returns false.
   */
  public static boolean deleteRecursively(File file) {
    try {
      if (file.isDirectory()) {
        for (String s : file.list()) {
          if (!deleteRecursively(new File(file, s))) {
            return false;
          }
        }
      }
      return file.delete();
    } catch (Exception e) {
      // If listing throws, for example when File.list() returns null, one last delete of the file
      // itself is tried before returning false.
      file.delete();
      return false;
    }
  }

  public magiMainActivity() {
    new File(AnimMath.workDir, "ffmpeg.zip").getAbsolutePath();

  }


  /**
   * Runs arrayList[i] asynchronously; each success starts the next command. With two commands, the
   * callback for index 0 sees nextIndex 1 ≠ 2 and recurses, and the callback for index 1 sees 2 ==
   * size and plays the output.
   */
  public void runFfmpegCommands(final int i, final ArrayList<String[]> arrayList, final String outputFile1) {

    int nextIndex=i+1;
    try {
      String[] strArr = arrayList.get(nextIndex-1);
      String str = "";
      for (String str2 : strArr) {
        str = str + str2;
      }
      Log.d("BackGround", "commands  =" + Arrays.toString((String[]) arrayList.get(nextIndex-1)));
      FFmpeg.executeAsync((String[]) arrayList.get(nextIndex-1), new ExecuteCallback() {


        @Override
        public void apply(long j, int i) {
          String TAG = "mobile-ffmpeg";
          int rcresult = i;
          // Only success continues the chain. A cancel or an error stops it at that command and
          // only logs.
          if (rcresult == Config.RETURN_CODE_SUCCESS) {
            Log.d("BackGround", "Async command execution completed successfully.");
            if (nextIndex != arrayList.size()) {
              runFfmpegCommands(nextIndex, arrayList, outputFile1);
              Log.d(TAG, "Async command execution completed successfully.");
              return;
            }
            AnimMath.onConversionDone();
            outputPath = outputFile1;
            final String str = SelectionState.currentPath;
            // reset returns the player to its idle state so a new source can be set even after
            // earlier playback. prepare() loads the file synchronously before the listeners are
            // attached.
            if (previewSurface != null) {
              try {
                isPlaying = false;
                mediaPlayer.reset();
                mediaPlayer.setSurface(previewSurface);
                mediaPlayer.setDataSource(outputPath);
                mediaPlayer.prepare();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(new MainCompletionListener(magiMainActivity.this));
                mediaPlayer.setOnPreparedListener(new MainPreparedListener(magiMainActivity.this));
              } catch (Exception unused) {
              }
            }
          } else if (rcresult == Config.RETURN_CODE_CANCEL) {
            Log.e("ffmpge", "Fail with output " + outputFile1);
          } else {
            Log.i(TAG, String.format("Async command execution failed with returnCode=%d.", rcresult));
          }
        }
      });
    } catch (Exception unused) {
    }
  }

  /**
   * Both branches delete the temp files, rebuild the overlay views and chain a trim command with a
   * mux command. They differ in the music source (SelectionState.currentPath or newMusicPath) and
   * the output file name (add_audio.mp4 or new_audio.mp4).
   */
  public final void buildPreviewVideo() {

    if (audioChanged == false) {
      deleteRecursively(new File(magiAppUtil.getOutTempVideoDir()));

      addFrameViews();

      String absolutePath2 = magiAppUtil.getVideoTemplePath();
      final String outputFile1 = magiAppUtil.getOutTempVideoFilePath("add_audio.mp4");
      final String str3 = magiAppUtil.getOutTempVideoFilePath("trim_audio.mp4");
      // If the current music file is gone, the template's own sound becomes the current path, so
      // later builds use it too.
      String str5 = SelectionState.currentPath;
      if (AppUtils.fileExists(str5)) {
        File file4 = new File(str5);
        String name4 = file4.getName();
        if (name4.length() > 20)
          name4 = name4.substring(0, 19) + "..";
        musicNameText.setText(name4);
      } else {
        str5 = magiAppUtil.getSourceEffectSoundPath(SelectionState.label);
        SelectionState.currentPath = str5;
      }
      // selectedCount holds the template duration in milliseconds, so it is divided by 1000 for
      // -to, as the changed-music branch does for -t.
      String str6 = "-ss 0 -i " + absolutePath2 + " -to " + (SelectionState.selectedCount / 1000.0f) + " -c copy " + str3;
      // The mux command is built as one string and split on spaces, so the music path must contain
      // no spaces in this branch.
      StringBuilder sb4 = new StringBuilder();
      sb4.append("-i ");
      sb4.append(str3);
      sb4.append(" -i ");
      sb4.append(str5);
      sb4.append(" -codec copy -shortest -s ");
      sb4.append(SelectionState.cursor);
      sb4.append("x");
      sb4.append(SelectionState.total);
      sb4.append(" ");
      sb4.append(outputFile1);
      String[] commands1 = str6.split(" ");
      String[] commands2 = sb4.toString().split(" ");
      ArrayList<String[]> commands6 = new ArrayList<>();
      commands6.add(commands1);
      commands6.add(commands2);
      // The progress dialog is skipped while the activity is finishing, so no dialog is attached
      // to a closing window.
      if (!isFinishing())
        AnimMath.showProgress(this, "Creating..");
      runFfmpegCommands(0, commands6, outputFile1);
    } else {
      // New-music branch: stops current playback and swaps the music button for the delete button
      // before rebuilding.
      if (mediaPlayer != null) {
        mediaPlayer.stop();
      }
      deleteMusicButton.setVisibility(View.VISIBLE);
      musicListButton.setVisibility(View.GONE);
      final String str4 = magiAppUtil.getOutTempVideoFilePath("new_audio.mp4");
      deleteRecursively(new File(magiAppUtil.getOutTempVideoDir()));
      addFrameViews();
      String str1 = magiAppUtil.getVideoTemplePath();
      final String str2 = magiAppUtil.getOutTempVideoFilePath("trim_audio.mp4");
      audioChanged = true;

      if (AppUtils.fileExists(SelectionState.currentPath = newMusicPath)) {
        File file = new File(newMusicPath);
        String name = file.getName();
        if (name.length() > 20)
          name = name.substring(0, 19) + "..";
        musicNameText.setText(name);
      } else {
        SelectionState.currentPath = newMusicPath = magiAppUtil.getSourceEffectSoundPath(SelectionState.label);
      }
      // Trims from 0:0:0 for the duration in seconds: 15000 ms gives "-t 15.0".
      String str3 = "-ss 0:0:0 -i " + str1 + " -t " + (SelectionState.selectedCount / 1000.0f) + " -c copy " + str2;
      String[] commands4 = {"-i", str2, "-i", newMusicPath, "-codec", "copy", "-shortest", "-s",
          SelectionState.cursor + "x" + SelectionState.total, str4};
      String[] commands3 = str3.split(" ");
      ArrayList<String[]> commands5 = new ArrayList<>();
      commands5.add(commands3);
      commands5.add(commands4);
      if (!isFinishing())
        AnimMath.showProgress(this, "Creating..");
      runFfmpegCommands(0, commands5, str4);
    }
    // Cleared here; currentPath already points at the new music, so a later rebuild through the
    // unchanged branch keeps using it.
    audioChanged = false;
  }

  /**
   * Rebuilds the preview layers: one zero-sized photo view per slot, positioned later on each
   * frame, then an optional cover and a fresh overlay on top. The view order fixes the drawing
   * order.
   */
  public void addFrameViews() {
    for (ImageView oldView : this.photoViews) {
      this.rootLayout1.removeView(oldView);
    }
    this.photoViews.clear();
    if (this.coverImageView != null) {
      this.rootLayout1.removeView(this.coverImageView);
    }
    if (this.overlayImageView != null) {
      this.rootLayout1.removeView(this.overlayImageView);
    }
    // pendingCount comes from infor.txt, so there is one view per template slot even when fewer
    // bitmaps loaded; extra views stay empty.
    for (int i = 0; i < SelectionState.pendingCount; i++) {
      final ImageView imageView = new ImageView(this);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
      layoutParams.gravity = Gravity.CENTER;
      imageView.setLayoutParams(layoutParams);
      if (i < SelectionState.bitmaps.size()) {
        imageView.setImageBitmap(SelectionState.bitmaps.get(i));
      }
      this.rootLayout1.addView(imageView);
      this.photoViews.add(imageView);  // Add the new ImageView to the list
    }
    // Initialize the overlayImageView
    this.overlayImageView = new ImageView(this);

    FrameLayout.LayoutParams lp;
    // Same fit as the texture: for 720x1280 with screenWidth 1080, scale 0.5625 gives 589 x 1047.
    float scale = (float) SelectionState.cursor / SelectionState.total;
    int dem_1;
    if (scale > 1) {
      dem_1 = 1;
    } else if (scale == 1) {
      dem_1 = 0;
    } else {
      dem_1 = -1;
    }
    if (dem_1 < 0) {
      lp = new FrameLayout.LayoutParams((int) (scale * (0.97 * screenWidth)), (int) (0.97 * screenWidth));

    } else {
      lp = new FrameLayout.LayoutParams((int) ((0.97 * screenWidth)), (int) (0.97 * screenWidth / scale));
    }
    lp.gravity = Gravity.CENTER;
    this.overlayImageView.setLayoutParams(lp);

    // The cover view exists only for overlay templates, and it is added before the overlay so the
    // per-frame overlay draws above it.
    if (AnimMath.hasOverlay(magiAppUtil.getSourceEffectFolder(sourceLink) + "/infor.txt")) {
      coverImageView = new ImageView(this);
      FrameLayout.LayoutParams fl1;
      if (dem_1 < 0) {
        fl1 = new FrameLayout.LayoutParams((int) (scale * (0.97 * screenWidth)), (int) (0.97 * screenWidth));

      } else {
        fl1 = new FrameLayout.LayoutParams((int) ((0.97 * screenWidth)), (int) (0.97 * screenWidth / scale));
      }
      fl1.gravity = Gravity.CENTER;
      coverImageView.setLayoutParams(fl1);
      rootLayout1.addView(coverImageView);
    }
    rootLayout1.addView(this.overlayImageView);
  }

  /**
   * Replaces only the overlay view. The new view is added last, so it sits on top of every other
   * child, at the template's aspect-fitted size.
   */
  public void recreateOverlayView() {
    this.rootLayout1.removeView(this.overlayImageView);  // Remove the existing ImageView from the container

    this.overlayImageView = new ImageView(this);  // Create a new ImageView

    FrameLayout.LayoutParams lp;
    float scale = (float) SelectionState.cursor / SelectionState.total;
    if (scale < 1) {
      lp = new FrameLayout.LayoutParams((int) (scale * (0.97 * screenWidth)), (int) (0.97 * screenWidth));

    } else {
      lp = new FrameLayout.LayoutParams((int) ((0.97 * screenWidth)), (int) (0.97 * screenWidth / scale));
    }

    lp.gravity = Gravity.CENTER;
    this.overlayImageView.setLayoutParams(lp);

    this.rootLayout1.addView(this.overlayImageView);
  }


  @Override
  public void onPause() {
    if (mediaPlayer != null) {
      mediaPlayer.pause();
    }
    isPlaying = false;
    isPaused = true;

    Log.d("Pause", isPaused + "");

    super.onPause();
  }

  @Override
  public void onResume() {
    try {
      Log.d("Pause", isPaused + "");
      if (isPaused) {
        recreateOverlayView();

        if (mediaPlayer != null) {
          mediaPlayer.seekTo(0); // Đặt lại mediaplayer về vị trí bắt đầu
          mediaPlayer.start();
        }
        isPlaying = true;

      }

      isPaused = false;
    } catch (Exception e) {
      e.getMessage();
    }
    super.onResume();
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    previewSurface = new Surface(surface); // Tạo một Surface mới từ SurfaceTexture

    try {
      buildPreviewVideo();

    } catch (Exception e) {
      try {
        e.printStackTrace();
      } catch (Exception e2) {
        e2.printStackTrace();
      }
    }

  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {


  }


  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    return false;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    // Kiểm tra xem mediaplayer đã được khởi tạo chưa
    Log.d("xx", "load");
    if (mediaPlayer != null && mediaPlayer.isPlaying() && isPlaying) {
      // The template runs at 30 frames per second: 2500 ms gives frame 75. The product is computed
      // in long.
      int frameIndex = (int) (((long) 30) * ((long) mediaPlayer.getCurrentPosition()) / 1000);
      Bounds frameBounds = null;

      // Only positions inside the template's frame count are drawn, so after the last template
      // frame the views keep their last state.
      if (frameIndex >= 0 && frameIndex < SelectionState.index) {
        if (!isPlaying) {
          return;
        }

        int n7 = 0; // preview width
        int n8 = 0; // preview height
        for (int j = 0; j < photoViews.size(); j++) {
          try {
            currentFrameItems = SelectionState.items.get(j);
            frameBounds = currentFrameItems.get(frameIndex);
            float mq2 = frameBounds.left / (float) SelectionState.cursor;
            float ms2 = frameBounds.top / (float) SelectionState.total;
            float rotation = frameBounds.bottom;
            float scaleFactor = frameBounds.right;
            float alpha = frameBounds.alpha;
            // Each slot's width/height ratio from infor.txt decides whether the photo box fits to
            // the preview width or height.
            float photoAspect = AnimMath.getPhotoWidth(j + 1, magiAppUtil.getSourceEffectFolder(sourceLink) + "/infor.txt") /
                (float) AnimMath.getPhotoHeight(j + 1, magiAppUtil.getSourceEffectFolder(sourceLink) + "/infor.txt");
            float cursorScale = (float) SelectionState.cursor / SelectionState.total;
            // n7 x n8 is the preview size: 720x1280 with screenWidth 1080 gives 589 x 1047.
            if (cursorScale > 1) {
              n8 = (int) (screenWidth * 0.97 / cursorScale);
              n7 = (int) (0.97 * screenWidth);
            } else {
              n7 = (int) (0.97 * screenWidth * cursorScale);
              n8 = (int) (0.97 * screenWidth);

            }
            // Fits the photo ratio to the shorter preview side: a 600x800 slot gives 589 x 785.
            if (n7 < n8) {
              frameWidth = n7;
              frameHeight = (int) (n7 / photoAspect);
            } else {
              frameHeight = n8;
              frameWidth = (int) (n8 * photoAspect);
            }

            // Size is the base box times right/100, and the margins centre the box on (left/width,
            // top/height) of the preview. With left 360, top 640, right 50 in a 720x1280 template,
            // the box is 294 x 392 at margins 147, 327.
            if (SelectionState.cursor > SelectionState.total) {
              frameParams = new FrameLayout.LayoutParams(
                  (int) (frameWidth * scaleFactor / 100.0f),
                  (int) (frameHeight * scaleFactor / 100.0f));


              this.frameParams.gravity = Gravity.TOP |Gravity.LEFT;
              this.frameParams.leftMargin = (int) (n7 * mq2 - (int) (scaleFactor * ((float) frameWidth) / 100.0f) / 2);
              this.frameParams.topMargin = (int) (n8 * ms2 - (int) (scaleFactor * ((float) frameHeight) / 100.0f) / 2);

              this.photoViews.get(j).setRotation(rotation);
              this.photoViews.get(j).setLayoutParams(this.frameParams);
              this.photoViews.get(j).setImageBitmap(null);

              this.photoViews.get(j).setImageBitmap(SelectionState.bitmaps.get(j));
              // An alpha of -1 leaves the view's alpha unchanged; any other value is a percentage,
              // so 50 gives 0.5.
              if (alpha != -1) {
                this.photoViews.get(j).setAlpha(alpha / 100.0f);
              }

            } else {
              frameParams = new FrameLayout.LayoutParams(
                  (int) (frameWidth * scaleFactor / 100.0f),
                  (int) (frameHeight * scaleFactor / 100.0f)
              );
              this.frameParams.gravity = Gravity.TOP |Gravity.LEFT;
              this.frameParams.leftMargin = (int) (n7 * mq2 - (int) (scaleFactor * ((float) frameWidth) / 100.0f) / 2);
              this.frameParams.topMargin = (int) (n8 * ms2 - (int) (scaleFactor * ((float) frameHeight) / 100.0f) / 2);

              this.photoViews.get(j).setRotation(rotation);
              this.photoViews.get(j).setLayoutParams(this.frameParams);
              this.photoViews.get(j).setImageBitmap(null);

              this.photoViews.get(j).setImageBitmap(SelectionState.bitmaps.get(j));
              if (alpha != -1) {
                this.photoViews.get(j).setAlpha(alpha / 100.0f);
              }
            }
          } catch (Exception e2) {

          }
        }

        // Tải và hiển thị lớp phủ bên trên
        if (coverImageView!=null&&coverBitmap != null) {
          coverImageView.setImageBitmap(coverBitmap);
        }
          try {
            // The frame's overlay is read from data/d<frame>, with .png tried before .jpg. If
            // neither exists, the previous overlay image stays on screen.
            if (AppUtils.fileExists(magiAppUtil.getSourceEffectFolder(sourceLink) + "/data/d" + frameIndex + ".png")) {
              BitmapFactory.Options options = new BitmapFactory.Options();
              Bitmap bitmap = BitmapFactory.decodeFile(magiAppUtil.getSourceEffectFolder(sourceLink) + "/data/d" + frameIndex + ".png", options);
              if (overlayImageView != null) {
                overlayImageView.setImageBitmap(null);
                overlayImageView.destroyDrawingCache();
                overlayImageView.setImageBitmap(bitmap);
              }
            } else if (AppUtils.fileExists(magiAppUtil.getSourceEffectFolder(sourceLink) + "/data/d" + frameIndex + ".jpg")) {
              BitmapFactory.Options options = new BitmapFactory.Options();
              Bitmap bitmap = BitmapFactory.decodeFile(magiAppUtil.getSourceEffectFolder(sourceLink) + "/data/d" + frameIndex + ".jpg", options);
              if (overlayImageView != null) {
                overlayImageView.setImageBitmap(null);
                overlayImageView.destroyDrawingCache();
                overlayImageView.setImageBitmap(bitmap);
              }
            }
          }
          catch (Exception e){
          }

      }
    }

  }
}
