/*
 * Turns a picked image into a frame of the app's output size, either by cropping it to that aspect
 * ratio or by placing the whole image over a blurred copy of itself. onCreate loads a banner ad,
 * decodes the image from the "mUrl" extra, sizes the preview frame to the target ratio, and wires
 * the tabs, the done button and the blur seek bar. showCropMode switches between the two modes
 * each time a tab is tapped, and the cropMode field decides how the done button builds its bitmap.
 * The result is scaled to the application's width and height, written to the crop folder, passed
 * to the media scanner and returned to the caller as "cropUrl"; the back and exit buttons return
 * RESULT_CANCELED.
 */
package talvano.magimagiccrop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import ads.AdManager;

import app.ui.input.FileUtils;
import app.media.BitmapBlurrer;
import app.media.ItemRecord;

import app.render.AnimMath;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;

import talvano.magiMagicMyApplication;

public class magiMagicActivityCrop extends BaseActivity {

    public ImageCropView cropView;
    public ImageView exitButton;
    public ImageView fullPreview;
    public ImageView blurTarget;
    public RelativeLayout imageViewsLayout;
    public FrameLayout mainFrame;
    public ItemRecord itemRecord;
    /**
     * Decoded once in onCreate and reused as the source of every blur, so the blur slider always
     * starts from the unblurred image.
     */
    public Bitmap originalBitmap;
    public SeekBar blurSeekBar;
    public LinearLayout blurLayout, adContainer, mainLayout;
    public TextView cropsTab, fullImgTab, blurTab;
    /**
     * Read by the done button: true takes the crop view's selection, false renders the whole
     * preview frame.
     */
    public boolean cropMode = true;
    public magiMagicMyApplication app;
    public Uri imageUri;
    public ProgressBar loader;
    public ImageView doneButton;
    public Bitmap croppedBitmap;
    public String  imagePath;
    public ShimmerFrameLayout bannerShimmer;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_activity_crop);

        adContainer = findViewById(R.id.mr_kvllAdviewnm);
        bannerShimmer=findViewById(R.id.shimmer_container_banner);
        mainLayout=findViewById(R.id.main_layout);
        // When the banner fails, both the ad container and main_layout are hidden; when it loads,
        // only the container is shown.
        AdManager.loadBanner1(this,adContainer,bannerShimmer,false,new AdManager.BannerLoadListener() {
            @Override
            public void onLoaded() {
                Log.d("bannerAds","onlevellaoad");
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                Log.d("bannerAds","onfailad");
                adContainer.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);

            }
        });

        TextView catName = findViewById(R.id.txtCatName);
        blurTab = findViewById(R.id.txtBlur);
        blurLayout = findViewById(R.id.llBlur);
        cropsTab = findViewById(R.id.txtCrops);
        fullImgTab = findViewById(R.id.txtFullImg);
        FileUtils.applySubFont(this, blurTab);
        FileUtils.applySubFont(this, cropsTab);
        FileUtils.applySubFont(this, fullImgTab);

        exitButton = findViewById(R.id.imgExitBack);
        cropView = findViewById(R.id.btncropview);
        doneButton = findViewById(R.id.btnDone);
        loader = findViewById(R.id.imageLoaders);
        fullPreview = findViewById(R.id.imgCrop2);
        blurTarget = findViewById(R.id.imgCrop1);
        mainFrame = findViewById(R.id.frameMain1);
        imageViewsLayout = findViewById(R.id.relativeImgViews);
        blurSeekBar = findViewById(R.id.seekBlur1);

        app = magiMagicMyApplication.instance;

        // The extra's string form is later decoded as a file path, so the caller must pass a URI
        // whose toString is a readable file path.
        imageUri = getIntent().getParcelableExtra("mUrl");
        int height = app.imageHeight;
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyymmss");
        Time time = new Time(System.currentTimeMillis());
        // The output name embeds a timestamp in the "ddMMyyyymmss" pattern; the same label is used
        // as the saved file name.
        itemRecord = new ItemRecord(height, "image" + sdf.format(time) + ".png", app.imageWidth);

        imagePath = imageUri.toString();
        originalBitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());

        RelativeLayout.LayoutParams lp_frame = (RelativeLayout.LayoutParams) mainFrame.getLayoutParams();

        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // The code treats count as the width side and index as the height side. In portrait, for
        // example, a 1080x2340 screen with count 16 and index 9 gives a width of 1080 and a height
        // of 1080*9/16 = 607 after integer division. In landscape, a 2340x1080 screen gives a
        // width of 1080*16/9 = 1920 and a height of 1080.
        if (screenWidth < screenHeight) {
            lp_frame.width = (screenWidth);
            lp_frame.height = screenWidth * itemRecord.index / itemRecord.count;
        } else {
            lp_frame.width = screenHeight * itemRecord.count / itemRecord.index;
            lp_frame.height = (screenHeight);
        }
        new StringBuilder().append("Width : ").append(screenWidth).append("\tHeight : ").append(screenHeight);
        new StringBuilder().append("Width : ").append(itemRecord.count).append("\tHeight : ").append(itemRecord.index).append("\nF_Width : ").append(lp_frame.width).append("\tF_Height : ").append(lp_frame.height);
        mainFrame.setLayoutParams(lp_frame);
        // Applies the initial crop mode once the frame has its size.
        showCropMode(cropMode);

        cropsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab sets cropMode and redraws through showCropMode; the blur controls are
                // only visible in full-image mode.
                blurLayout.setVisibility(View.GONE);
                cropMode = true;
                showCropMode(cropMode);
            }
        });

        fullImgTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blurLayout.setVisibility(View.VISIBLE);
                cropMode = false;
                showCropMode(cropMode);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The done button is hidden and the loader shown so a second tap cannot start
                // another save while this one runs on the UI thread.
                doneButton.setVisibility(View.GONE);
                loader.setVisibility(View.VISIBLE);

                Bitmap resultBitmap = null;
                if (cropMode) {
                    resultBitmap = cropView.getCroppedImage();
                } else {
                    // In full-image mode the saved bitmap is a render of mainFrame, so it contains
                    // the blurred background with the full image on top.
                    resultBitmap = AnimMath.viewToBitmap(mainFrame);

                }
                // Both modes are scaled to exactly imageWidth x imageHeight with filtering,
                // regardless of the crop or frame size.
                croppedBitmap = Bitmap.createScaledBitmap(resultBitmap, app.imageWidth, app.imageHeight, true);

                // Save the result into the output folder and register it with the media scanner
                String fileName = itemRecord.label;
                Bitmap bitmap = croppedBitmap;
                File dir = new File(new File(FileUtils.cropDir.getAbsolutePath()).getAbsolutePath());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                Log.e("m9010amagic", "m9010amagic" + fileName);
                File file = new File(dir, fileName);
                String savePath = null;
                try {
                    // Any file with the same name is deleted first, so the save replaces it.
                    if (file.exists()) {
                        file.delete();
                    }
                    AnimMath.log("SaveFileNAme", fileName + " == " + file.getAbsolutePath());
                    FileOutputStream stream = new FileOutputStream(file);
                    // Written as JPEG at quality 100, whatever extension the label carries.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.close();
                    String absolutePath = file.getAbsolutePath();
                    String message = "Image : " + absolutePath;
                    Log.d("cropimagepath", "------" + message);
                    AnimMath.log("SaveFileNAme", message);
                    // The record is inserted and the file scanned only after the stream is closed,
                    // so both see the complete file.
                    FileUtils.insertVideoRecord(magiMagicActivityCrop.this, absolutePath);
                    MediaScannerConnection.scanFile(magiMagicActivityCrop.this, new String[]{absolutePath}, null, (path, uri) -> {
                    });
                    savePath = absolutePath;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached even when saving threw; a null path is returned as RESULT_CANCELED.
                finishWithResult(savePath, savePath == null);

            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so exiting also returns RESULT_CANCELED.
                onBackPressed();

            }
        });

        // setMin exists only from API level O; on older devices the minimum stays 0, which
        // onStopTrackingTouch clamps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            blurSeekBar.setMin(1);
        }
        // Blur radius range is 1 to 25, starting at 10.
        blurSeekBar.setMax(25);
        blurSeekBar.setProgress(10);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                   @Override
                                                   public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {

                                                   }

                                                   @Override
                                                   public void onStartTrackingTouch(SeekBar seek) {

                                                   }

                                                   @Override
                                                   public void onStopTrackingTouch(SeekBar seek) {
                                                       // Blurs only when the drag ends, to avoid one blur
                                                       // per progress step. A progress of 0, possible below
                                                       // API level O, becomes radius 1.
                                                       int progress = seek.getProgress();
                                                       if (progress == 0) {
                                                           progress = 1;
                                                       }
                                                       new StringBuilder().append("Progress: ").append(progress);
                                                       BitmapBlurrer blurrer = new BitmapBlurrer(getApplicationContext());
                                                       blurrer.bitmap = originalBitmap;
                                                       blurrer.setRadius(progress);
                                                       blurrer.async = true;
                                                       blurrer.blurInto(blurTarget);
                                                   }
                                               }
        );
    }

    /**
     * Resets both tab backgrounds to unselected before marking the active one, so exactly one tab
     * looks selected.
     */
    public void showCropMode(boolean cropMode) {
        fullImgTab.setBackgroundResource(R.drawable.full_unselect);
        cropsTab.setBackgroundResource(R.drawable.crop_unselect);
        if (cropMode) {
            cropsTab.setBackgroundResource(R.drawable.crop_select);
            cropView.setVisibility(View.VISIBLE);
            imageViewsLayout.setVisibility(View.GONE);
            // Re-entering crop mode reloads the image file and reapplies the count:index aspect
            // ratio.
            cropView.setImageFilePath(imagePath);
            cropView.setAspectRatio(itemRecord.count, itemRecord.index);
            return;
        }
        fullImgTab.setBackgroundResource(R.drawable.full_select);
        cropView.setVisibility(View.GONE);
        imageViewsLayout.setVisibility(View.VISIBLE);
        // Resets the slider when full-image mode is entered; the first blur is drawn at radius 5
        // from the original bitmap, and the full image is shown on top through its URI.
        blurSeekBar.setProgress(10);
        BitmapBlurrer blurrer = new BitmapBlurrer(getApplicationContext());
        blurrer.bitmap = originalBitmap;
        blurrer.setRadius(5.0F);
        blurrer.async = true;
        blurrer.blurInto(blurTarget);
        fullPreview.setImageURI(imageUri);
    }

    @Override
    public void onBackPressed() {
        // Runs the dispatcher's back handling, then finishes with RESULT_CANCELED and an intent
        // that has no extras.
        getOnBackPressedDispatcher().onBackPressed();
        finishWithResult(null, true);
    }

    /**
     * Only a call with isCancelled false returns RESULT_OK, with the path under "cropUrl";
     * otherwise the path is ignored and RESULT_CANCELED is set before finishing.
     */
    public void finishWithResult(String path, boolean isCancelled) {
        Intent intent = new Intent();
        int resultCode = RESULT_CANCELED;
        if (!isCancelled) {
            resultCode = RESULT_OK;
            intent.putExtra("cropUrl", path);
        }
        setResult(resultCode, intent);
        finish();
    }
}
