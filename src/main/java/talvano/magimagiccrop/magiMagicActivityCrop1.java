/*
 * Hosts a crop screen that takes an image file path from the launching intent and lets the user
 * either crop it with an ImageCropView or show the whole image over a blurred copy of itself.
 * onCreate binds the views, builds the frame at the target aspect ratio taken from the
 * application's imageWidth and imageHeight, and wires the tabs, seek bar and buttons. setCropMode
 * switches between the two views and refreshes their content, and the done handler renders the
 * chosen view, scales it, writes it to FileUtils.cropDir and hands the path back through
 * finishWithResult. imageInfo, imagePath, originalBitmap and cropMode are shared by every handler,
 * so onCreate must set them before any listener runs.
 */
package talvano.magimagiccrop;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSwapAndEditActivity;

import ads.AdManager;

import app.ui.input.FileUtils;
import app.media.BitmapBlurrer;
import app.media.ItemRecord;
import app.media.ScanLoggerAlt;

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

public class magiMagicActivityCrop1 extends BaseActivity {

    public magiMagicMyApplication app;
    public Bitmap originalBitmap;
    public ImageView blurPreview, cropPreview;
    public ImageCropView cropView;
    public ImageView doneButton, exitButton;
    public FrameLayout frameLayout;
    public RelativeLayout imageViewsLayout;
    public SeekBar blurSeekBar;
    /**
     * Holds the target dimensions and output file name; count and index act as the width-to-height
     * ratio for both the crop frame and the container, and label is the file name used when
     * saving.
     */
    public ItemRecord imageInfo;
    public ProgressBar loadingBar;
    public TextView blurTab, cropTab, fullImageTab;
    public LinearLayout blurLayout;
    public String imagePath;
    /**
     * True while the crop view is shown; the done handler reads it to pick the crop result or a
     * render of the blur-plus-full-image frame.
     */
    public boolean cropMode = true;
    public Uri imageUri;
    public Bitmap croppedBitmap;
    public LinearLayout bannerAdLayout;
    public LinearLayout mainLayout;
    public ShimmerFrameLayout shimmerContainer;

    /**
     * Sets the two static fields on MagiSwapAndEditActivity whether or not the user cancelled, so
     * that screen sees a pending crop either way; path may be null.
     */
    public void finishWithResult(String path, boolean cancel) {
        MagiSwapAndEditActivity.cropPath = path;
        MagiSwapAndEditActivity.cropPending = true;
        Intent intent = new Intent();
        int resultCode;
        // 0 and -1 are Android's RESULT_CANCELED and RESULT_OK; the cropUrl extra is only attached
        // on success.
        if (cancel) {
            resultCode = 0;
        } else {
            intent.putExtra("cropUrl", path);
            resultCode = -1;
        }
        setResult(resultCode, intent);
        finish();
    }

    public void setCropMode(boolean crop) {
        // Both tabs are reset to unselected first, so only the tab for the chosen mode ends up
        // highlighted.
        fullImageTab.setBackgroundResource(R.drawable.full_unselect);
        cropTab.setBackgroundResource(R.drawable.crop_unselect);
        if (crop) {
            cropTab.setBackgroundResource(R.drawable.crop_select);
            cropView.setVisibility(View.VISIBLE);
            imageViewsLayout.setVisibility(View.GONE);
            // The crop view is reloaded from the file and given the target ratio on every switch
            // back to crop mode.
            cropView.setImageFilePath(imagePath);
            ImageCropView view = cropView;
            ItemRecord record = imageInfo;
            view.setAspectRatio(record.count, record.index);
            return;
        }
        fullImageTab.setBackgroundResource(R.drawable.full_select);
        cropView.setVisibility(View.GONE);
        imageViewsLayout.setVisibility(View.VISIBLE);
        // Entering full-image mode resets the slider to 10, but the first blur here uses radius 5
        // and does not read the slider.
        blurSeekBar.setProgress(10);
        Context applicationContext = getApplicationContext();
        BitmapBlurrer blurrer = new BitmapBlurrer(applicationContext);
        // The blurrer works from originalBitmap each time, so repeated blurs do not build on one
        // another.
        blurrer.bitmap = originalBitmap;
        blurrer.setRadius(5.0f);
        blurrer.async = true;
        blurrer.blurInto(blurPreview);
        cropPreview.setImageURI(imageUri);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports a cancellation with a null path, which also marks the crop as pending on
        // MagiSwapAndEditActivity.
        finishWithResult(null, true);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.magic_activity_crop);

        bannerAdLayout = findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);

        AdManager.loadBanner1(this, bannerAdLayout, shimmerContainer, false, new AdManager.BannerLoadListener() {
            @Override
            public void onLoaded() {
                Log.d("bannerAds", "onlevellaoad");
                bannerAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                Log.d("bannerAds", "onfailad");
                bannerAdLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
            }
        });

        TextView txtCatName = (TextView) findViewById(R.id.txtCatName);
        blurTab = (TextView) findViewById(R.id.txtBlur);
        blurLayout = (LinearLayout) findViewById(R.id.llBlur);
        cropTab = (TextView) findViewById(R.id.txtCrops);
        fullImageTab = (TextView) findViewById(R.id.txtFullImg);

        FileUtils.applySubFont(this, blurTab);
        FileUtils.applySubFont(this, cropTab);
        FileUtils.applySubFont(this, fullImageTab);

        exitButton = (ImageView) findViewById(R.id.imgExitBack);
        cropView = (ImageCropView) findViewById(R.id.btncropview);
        doneButton = (ImageView) findViewById(R.id.btnDone);
        loadingBar = (ProgressBar) findViewById(R.id.imageLoaders);
        cropPreview = (ImageView) findViewById(R.id.imgCrop2);
        blurPreview = (ImageView) findViewById(R.id.imgCrop1);
        frameLayout = (FrameLayout) findViewById(R.id.frameMain1);
        imageViewsLayout = (RelativeLayout) findViewById(R.id.relativeImgViews);
        blurSeekBar = (SeekBar) findViewById(R.id.seekBlur1);

        app = magiMagicMyApplication.instance;

        // The FilePath extra is parsed as a Uri but then used through toString as a plain file
        // path, so it must be a file system path that BitmapFactory.decodeFile can read;
        // decodeFile returns null otherwise.
        final String filePath = getIntent().getStringExtra("FilePath");
        imageUri = Uri.parse(filePath);
        int height = app.imageHeight;


        // The name pattern is day, month, year, minute, second with no hour, so two saves in the
        // same minute and second of different hours on one day produce the same name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyymmss");
        Time time = new Time(System.currentTimeMillis());
        this.imageInfo = new ItemRecord(height, "image" + simpleDateFormat.format(time) + ".png", app.imageWidth);
        imagePath = imageUri.toString();
        originalBitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        // System display metrics give the full screen size, not the size of this activity's
        // window.
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;

        // Fits the frame to the screen at the target ratio: in portrait the width is the screen
        // width, in landscape the height is the screen height. With a 1080 by 1920 screen, count
        // 720 and index 1280, the height is 1280 * 1080 / 720 = 1920.
        if (widthPixels < heightPixels) {
            layoutParams.width = widthPixels;
            ItemRecord record = imageInfo;
            layoutParams.height = (record.index * widthPixels) / record.count;
        } else {
            ItemRecord record2 = imageInfo;
            layoutParams.width = (record2.count * heightPixels) / record2.index;
            layoutParams.height = heightPixels;
        }

        new StringBuilder().append("Width : ")
                .append(widthPixels)
                .append("\tHeight : ")
                .append(heightPixels);


        new StringBuilder().append("Width : ")
                .append(imageInfo.count)
                .append("\tHeight : ")
                .append(imageInfo.index)
                .append("\nF_Width : ")
                .append(layoutParams.width)
                .append("\tF_Height : ")
                .append(layoutParams.height);

        frameLayout.setLayoutParams(layoutParams);
        // Runs after the frame is sized and imageInfo is set, because setCropMode reads imageInfo
        // for the aspect ratio.
        setCropMode(cropMode);
        cropTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                blurLayout.setVisibility(View.GONE);
                cropMode = true;
                setCropMode(cropMode);
            }
        });
        fullImageTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                blurLayout.setVisibility(View.VISIBLE);
                cropMode = false;
                setCropMode(cropMode);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The done button is hidden before the save, so a second tap cannot start another
                // save.
                doneButton.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);

                // In full-image mode the whole frame, holding the blurred background and the image
                // preview, is rendered to a bitmap instead of cropping.
                Bitmap bitmap = cropMode ? cropView.getCroppedImage() : AnimMath.viewToBitmap(frameLayout);
                // Output is always scaled to the application's imageWidth by imageHeight, whatever
                // the crop size was.
                croppedBitmap = Bitmap.createScaledBitmap(bitmap, app.imageWidth, app.imageHeight, true);

                String imageNaem = imageInfo.label;
                // Stays null unless the write below succeeds; on an exception the activity still
                // finishes with the success code and a null path.
                String strr = null;

                Bitmap _ddfanun = croppedBitmap;
                Bitmap src = _ddfanun;
                File vdo = new File(FileUtils.cropDir.getAbsolutePath());
                File wallDirectory = new File(vdo.getAbsolutePath());
                if (!wallDirectory.exists()) {
                    wallDirectory.mkdirs();
                }

                Log.e("m9010amagic", "m9010amagic" + imageNaem);

                File myImagePath = new File(wallDirectory, imageNaem);

                try {
                    //if file already exists, will delete file to create
                    if (myImagePath.exists()) {
                        myImagePath.delete();
                    }

                    AnimMath.log("SaveFileNAme", imageNaem + " == " + myImagePath.getAbsolutePath());
                    File file = new File(filePath);
                    FileOutputStream out = new FileOutputStream(myImagePath);
                    // The bitmap is written as JPEG at quality 100, even though the generated name
                    // ends in .png.
                    src.compress(Bitmap.CompressFormat.JPEG, 100, out);

                    out.close();
                    if (!file.exists()) {
                        file.mkdir();
                        file.mkdirs();
                    }

                    String absolutePath = myImagePath.getAbsolutePath();
                    Log.d("CropResume", "------ff   " + absolutePath);
                    StringBuilder sb = new StringBuilder();
                    sb.append("Image : ");
                    sb.append(absolutePath);
                    String sb2 = sb.toString();
                    Log.d("CropResume", "------" + sb2);
                    AnimMath.log("SaveFileNAme", sb2);
                    // After the file is closed, its path is recorded through FileUtils and passed
                    // to the media scanner so it appears to other apps.
                    FileUtils.insertVideoRecord(magiMagicActivityCrop1.this, absolutePath);
                    MediaScannerConnection.scanFile(magiMagicActivityCrop1.this, new String[]{absolutePath}, null, ScanLoggerAlt.instance);
                    strr = absolutePath;

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                finishWithResult(strr, false);
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // setMin exists only from API 26, so on older devices the slider can reach 0; the 0-to-1
        // clamp in onStopTrackingTouch covers that.
        if (Build.VERSION.SDK_INT >= 26) {
            blurSeekBar.setMin(1);
        }
        blurSeekBar.setMax(25);
        blurSeekBar.setProgress(10);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int bo = seekBar.getProgress();
                new StringBuilder().append("Progress: ").append(bo);
                if (bo == 0) {
                    bo = 1;
                }
                Context applicationContext = getApplicationContext();
                BitmapBlurrer blurrer = new BitmapBlurrer(applicationContext);
                blurrer.bitmap = originalBitmap;
                blurrer.setRadius(bo);
                blurrer.async = true;
                blurrer.blurInto(blurPreview);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
    }


}
