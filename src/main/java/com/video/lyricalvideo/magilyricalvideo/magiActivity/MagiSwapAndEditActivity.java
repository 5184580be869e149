/*
 * Lets the user reorder and replace a set of chosen photos, then renders each one as a 720×1280
 * JPEG frame and opens MagiVideoEditActivity with the frame paths. onCreate reads the image list
 * from the launching intent, shows it in a horizontal drag-reorderable list and previews the first
 * photo. Static fields carry a replacement path and index into the activity, and onResume applies
 * them when a pending flag is set. Pressing next takes the adapter's current order, checks for at
 * least eight images and starts SaveImagesTask, which shows a blocking dialog, writes the frames
 * off the main thread, then launches the editor.
 */
package com.video.lyricalvideo.magilyricalvideo.magiActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.picker.ImageSwapAdapter;
import app.ui.music.LoadingDialogFragment;
import app.touch.ItemTouchMarker;
import app.touch.ShadowItemTouchCallback;
import app.model4.Image;
import app.ui.textstyle.TextViewBuilder;
import app.render.AnimMath;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;

public class MagiSwapAndEditActivity extends BaseActivity implements ImageSwapAdapter.SwapListener, ItemTouchMarker, View.OnClickListener {
    /**
     * Static handoff state read by onResume: a pending flag set to true makes the matching path
     * replace the entry at selectedIndex, and onResume clears the flag again.
     */
    public static String swapPath;
    public static String cropPath;
    public static int selectedIndex;
    public static Boolean swapPending = Boolean.valueOf(false);
    public static Boolean cropPending = Boolean.valueOf(false);
    public ImageSwapAdapter imageAdapter;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Size in pixels of every rendered frame; both the crop and fit steps and the final rescale in
     * SaveImagesTask use these values.
     */
    public int outputWidth = 720;
    public int outputHeight = 1280;
    public ArrayList<Bitmap> bitmaps = new ArrayList();
    public LinearLayout adContainer;
    public LoadingDialogFragment progressDialog;
    public LinearLayout mainLayout;
    public ImageView mainImage;

    /**
     * Holds the list passed to the adapter in onCreate; onClick replaces it with the adapter's
     * items so the dragged order is what gets rendered.
     */
    public ArrayList<Image> selectedImages;
    public ShimmerFrameLayout shimmerContainer;
    /**
     * Absolute paths of the written JPEGs, in image order, rebuilt by each SaveImagesTask run and
     * sent to the editor as "patharray".
     */
    public ArrayList<String> savedPaths = new ArrayList();

    /**
     * Gives every list item a 12-pixel inset on all four sides; the later rect.set call decides
     * the final value.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            rect.set(0, 0, 0, 0);
            rect.set(12, 12, 12, 12);
        }

        public SpaceItemDecoration(int space) {
        }
    }

    /**
     * Runs the frame rendering on a background thread so large bitmap decoding and JPEG writing do
     * not block the UI.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveImagesTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the non-cancelable loading dialog; a failure to show it is only logged and the
            // task goes on.
            try {
                MagiSwapAndEditActivity.this.progressDialog.show(MagiSwapAndEditActivity.this.getFragmentManager(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object doInBackground(Object[] objects) {
            File outputFile;
            FileOutputStream outputStream;
            // The execute argument is cast but not read; each frame's source comes from
            // selectedImages.
            String[] params = (String[]) objects;
            MagiSwapAndEditActivity.this.bitmaps.clear();
            MagiSwapAndEditActivity.this.bitmaps = new ArrayList();
            // A fresh list per run, so frames from an earlier press of next are not sent again.
            MagiSwapAndEditActivity.this.savedPaths = new ArrayList();
            for (int index = 0; index < MagiSwapAndEditActivity.this.selectedImages.size(); index++) {
                Bitmap composed = null;
                try {
                    // May return null when decoding fails; the getWidth call below then throws,
                    // the inner catch sets background to null, and the fallback branch fails too,
                    // so that index gets no file and no path.
                    Bitmap decodedBitmap = MagiSwapAndEditActivity.loadOrientedBitmap(MagiSwapAndEditActivity.this.selectedImages.get(index).fontPath);
                    Bitmap background;
                    int targetWidth = MagiSwapAndEditActivity.this.outputWidth;
                    int targetHeight = MagiSwapAndEditActivity.this.outputHeight;
                    // Center-crop the photo so it fills the whole output frame
                    try {
                        int width = decodedBitmap.getWidth();
                        int height = decodedBitmap.getHeight();
                        if (width == targetWidth && height == targetHeight) {
                            background = decodedBitmap;
                        } else {
                            // The larger of the two ratios makes the photo cover the frame. For a
                            // 1000×1000 photo, scale is max(0.72, 1.28) = 1.28, giving 1280×1280
                            // drawn at left −280, top 0, so 280 pixels are cut from each side.
                            float scale = Math.max(((float) targetWidth) / ((float) width), ((float) targetHeight) / ((float) height));
                            float scaledWidth = ((float) width) * scale;
                            float scaledHeight = scale * ((float) height);
                            float left = (((float) targetWidth) - scaledWidth) / 2.0f;
                            float top = (((float) targetHeight) - scaledHeight) / 2.0f;
                            RectF destination = new RectF(left, top, scaledWidth + left, scaledHeight + top);
                            background = Bitmap.createBitmap(targetWidth, targetHeight, decodedBitmap.getConfig());
                            new Canvas(background).drawBitmap(decodedBitmap, null, destination, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        background = null;
                    }
                    if (background != null) {
                        try {
                            // Draw the whole photo, fitted, over a blurred copy of the cropped background
                            try {
                                // The cropped frame is used only as a blurred backdrop; the whole
                                // uncropped photo is drawn over it next.
                                Bitmap blurred = AnimMath.blurBitmap(background, 25, true, MagiSwapAndEditActivity.this);
                                Canvas canvas = new Canvas(blurred);
                                Paint paint = new Paint();
                                float sourceWidth = (float) decodedBitmap.getWidth();
                                float sourceHeight = (float) decodedBitmap.getHeight();
                                // Fits the photo inside the frame. First try fitting by width: a
                                // 1000×1000 photo gets scale 0.72, i.e. 720×720, and offsetY (1280
                                // − 720) / 2 = 280, so it is centered vertically.
                                float widthScale = ((float) targetWidth) / sourceWidth;
                                float scale = ((float) targetHeight) / sourceHeight;
                                float offsetY = (((float) targetHeight) - sourceHeight * widthScale) / 2.0f;
                                float offsetX = 0.0f;
                                // Negative offsetY means the width-fitted photo is too tall, so
                                // fit by height instead. For 1000×3000, width fit gives 2160 tall
                                // and offsetY −440; the height scale 1280/3000 ≈ 0.427 makes it
                                // about 427 wide, centered at offsetX ≈ 147.
                                if (offsetY < 0.0f) {
                                    offsetX = (((float) targetWidth) - sourceWidth * scale) / 2.0f;
                                    offsetY = 0.0f;
                                } else {
                                    scale = widthScale;
                                }
                                // postTranslate then preScale gives translate·scale, so each point
                                // is scaled first and then shifted by the offsets.
                                Matrix matrix = new Matrix();
                                matrix.postTranslate(offsetX, offsetY);
                                matrix.preScale(scale, scale);
                                canvas.drawBitmap(decodedBitmap, matrix, paint);
                                // composed stays null if blurring or drawing threw, which sends
                                // this index to the unprocessed fallback below.
                                composed = blurred;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (composed != null) {
                                    // Rescales to exactly outputWidth×outputHeight, whatever size
                                    // blurBitmap returned, before writing at JPEG quality 100.
                                    Bitmap original = Bitmap.createScaledBitmap(composed, MagiSwapAndEditActivity.this.outputWidth, MagiSwapAndEditActivity.this.outputHeight, false);
                                    // Files are named by position, "0.jpg", "1.jpg" and so on, in
                                    // AnimMath.tempFolderPath, and any old file with that name is
                                    // deleted first, so each run overwrites the last.
                                    outputFile = new File(new File(AnimMath.tempFolderPath), String.format("%d.jpg", Integer.valueOf(index)));
                                    try {
                                        if (outputFile.exists()) {
                                            outputFile.delete();
                                        }
                                        outputStream = new FileOutputStream(outputFile);
                                        original.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                        outputStream.close();
                                        // Only a written frame's path is handed on.
                                        MagiSwapAndEditActivity.this.savedPaths.add(outputFile.getAbsolutePath());
                                    } catch (FileNotFoundException e3) {
                                        e3.printStackTrace();
                                    } catch (IOException e4) {
                                        e4.printStackTrace();
                                    }
                                } else {
                                    // Fallback when compositing failed: the decoded photo is saved
                                    // as it is, without crop, blur or rescale, so this frame may
                                    // not be 720×1280.
                                    outputFile = new File(new File(AnimMath.tempFolderPath), String.format("%d.jpg", Integer.valueOf(index)));
                                    try {
                                        if (outputFile.exists()) {
                                            outputFile.delete();
                                        }
                                        outputStream = new FileOutputStream(outputFile);
                                        decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                        outputStream.close();
                                        MagiSwapAndEditActivity.this.savedPaths.add(outputFile.getAbsolutePath());
                                    } catch (FileNotFoundException e32) {
                                        e32.printStackTrace();
                                    } catch (IOException e42) {
                                        e42.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Same unprocessed fallback when the center-crop step failed.
                            outputFile = new File(new File(AnimMath.tempFolderPath), String.format("%d.jpg", Integer.valueOf(index)));
                            try {
                                if (outputFile.exists()) {
                                    outputFile.delete();
                                }
                                outputStream = new FileOutputStream(outputFile);
                                decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                outputStream.close();
                                MagiSwapAndEditActivity.this.savedPaths.add(outputFile.getAbsolutePath());
                            } catch (FileNotFoundException e3) {
                                e3.printStackTrace();
                            } catch (IOException e4) {
                                e4.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            // obj is always null here because doInBackground returns null, so the String cast does
            // not throw.
            super.onPostExecute((String) obj);
            try {
                // Dismisses only when the fragment is attached, because show may have failed in
                // onPreExecute.
                if (MagiSwapAndEditActivity.this.progressDialog.isAdded()) {
                    try {
                        MagiSwapAndEditActivity.this.progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                // savedPaths may hold fewer entries than selectedImages when some frames failed to
                // decode or write; the editor gets only the files that were written.
                if (MagiSwapAndEditActivity.this.selectedImages.size() != 0 && MagiSwapAndEditActivity.this.savedPaths != null) {
                    try {
                        Intent intent = new Intent(MagiSwapAndEditActivity.this, MagiVideoEditActivity.class);
                        intent.putExtra("patharray", MagiSwapAndEditActivity.this.savedPaths);
                        MagiSwapAndEditActivity.this.startActivity(intent);
                        AnimMath.applyTransition(MagiSwapAndEditActivity.this);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back closes this screen with the right-to-left slide animations.
        if (id == R.id.iv_back) {
            finish();
            overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
        } else if (id == R.id.iv_next) {
            // Takes the adapter's list so that drag reordering and swaps decide the frame order.
            this.selectedImages = this.imageAdapter.items;
            // Loads the all-caps preference into a static flag before the editor opens.
            TextViewBuilder.allCaps = Boolean.valueOf(getSharedPreferences("CapAll_SettingLMagic", 0).getBoolean("CapAll_Magic", false));
            // Fewer than eight images stops here with a toast; eight or more start rendering.
            if (this.selectedImages.size() < 8) {
                Toast.makeText(getApplicationContext(), "please select 8 photos", Toast.LENGTH_SHORT).show();
                return;
            }
            new SaveImagesTask().execute(new String[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magi_activity_swap_and_edit);
        // Shows an interstitial as the screen opens. If the banner fails to load, its container
        // and mainLayout are both hidden.
        AdManager.showInterstitial(this);
        this.adContainer = (LinearLayout) findViewById(R.id.mr_kvllAdviewnm);
        this.shimmerContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_container_banner);
        this.mainLayout = (LinearLayout) findViewById(R.id.main_layout);


        AdManager.loadBanner1(this, adContainer, shimmerContainer, false, new AdManager.BannerLoadListener() {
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

        ImageView backButton = (ImageView) findViewById(R.id.iv_back);
        ImageView nextButton = (ImageView) findViewById(R.id.iv_next);
        this.mainImage = (ImageView) findViewById(R.id.mainimage);
        // The images come as a parcelable list nested inside a bundle extra, both keyed "IMAGE"; a
        // missing extra throws here.
        this.selectedImages = getIntent().getBundleExtra("IMAGE").getParcelableArrayList("IMAGE");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_image);
        boolean recyclerFlag = recyclerView.hasFixedSize();
        recyclerView.addItemDecoration(new SpaceItemDecoration(12));
        // This grid manager is replaced at the next setLayoutManager call, so the list ends up as
        // a single horizontal row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.imageAdapter = new ImageSwapAdapter(this, this, this.selectedImages, this);
        recyclerView.setAdapter(this.imageAdapter);
        // ShadowItemTouchCallback gets the adapter so that drag gestures on the list can reorder
        // its items.
        this.itemTouchHelper = new ItemTouchHelper(new ShadowItemTouchCallback(this.imageAdapter));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        ItemTouchHelper itemTouchHelper2 = this.itemTouchHelper;
        // Attaches the drag helper to the list, detaching it from any previous one
        itemTouchHelper2.attachToRecyclerView(recyclerView);
        this.progressDialog = new LoadingDialogFragment();
        // Non-cancelable, so the user cannot dismiss the dialog while frames are being written.
        this.progressDialog.setCancelable(false);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Previews the first image; an empty list throws here.
        Glide.with(this).load(this.selectedImages.get(0).fontPath).into(this.mainImage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads interstitials whenever the screen comes back to the foreground.
        AdManager.reloadInterstitials(this);
        if (swapPending.booleanValue()) {
            // The flag is cleared before the replacement is applied, so a failure below is logged
            // and not retried on the next resume.
            swapPending = Boolean.valueOf(false);
            try {
                if (swapPath != null) {
                    // The replacement Image is built from the path alone and marked unselected,
                    // then stored at selectedIndex; an index outside the list throws and is
                    // caught.
                    Image galleryImage = new Image(null, new File(swapPath).getAbsolutePath());
                    galleryImage.selected = false;
                    this.selectedImages.set(selectedIndex, galleryImage);
                    Glide.with(this).load(swapPath).into(this.mainImage);
                    this.imageAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Checked after the swap branch, so if both flags are set for the same index, the cropped
        // image is the one that stays.
        if (cropPending.booleanValue()) {
            cropPending = Boolean.valueOf(false);
            try {
                if (cropPath != null) {
                    Image crop = new Image(null, new File(cropPath).getAbsolutePath());
                    crop.selected = false;
                    Log.d("CropResume", "--" + selectedIndex + "--" + cropPath);
                    this.selectedImages.set(selectedIndex, crop);
                    this.imageAdapter.notifyDataSetChanged();
                    Glide.with(this).load(cropPath).into(this.mainImage);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Decodes an image file and turns it upright by its EXIF orientation; returns null on any
     * exception and on an out-of-memory error during rotation.
     */
    public static Bitmap loadOrientedBitmap(String pathArray) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int orientation = 1;
            // This bounds-only pass fills outWidth and outHeight without allocating pixels; those
            // values are later used as the crop size for the rotated copy.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathArray, options);
            // Full decode with default options and no sampling, so its size matches the bounds
            // pass; a null result makes getWidth throw, and the method returns null.
            Bitmap original = BitmapFactory.decodeFile(pathArray, new BitmapFactory.Options());
            try {
                String attribute = new ExifInterface(pathArray).getAttribute("Orientation");
                if (attribute != null) {
                    // Orientation defaults to 1 when the tag is absent; a non-numeric tag throws
                    // and the method returns null.
                    orientation = Integer.parseInt(attribute);
                }
                int rotationAngle = 0;
                // Only orientations 8, 3 and 6 rotate, by 270, 180 and 90 degrees; every other
                // value, mirrored ones included, leaves the angle at 0.
                if (orientation == 8) {
                    rotationAngle = 270;
                } else if (orientation == 3) {
                    rotationAngle = 180;
                } else if (orientation == 6) {
                    rotationAngle = 90;
                }
                Matrix matrix = new Matrix();
                // Rotating about the center with filtering on; createBitmap then builds the
                // rotated bitmap, so a 90-degree turn of a 4000×3000 photo gives a 3000×4000
                // result.
                matrix.setRotate((float) rotationAngle, ((float) original.getWidth()) / 2.0f, ((float) original.getHeight()) / 2.0f);
                return Bitmap.createBitmap(original, 0, 0, options.outWidth, options.outHeight, matrix, true);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                return null;
            } catch (IOException e3) {
                e3.printStackTrace();
                return null;
            } catch (Exception e4) {
                e4.printStackTrace();
                return null;
            }
        } catch (Exception e22) {
            e22.printStackTrace();
            return null;
        }
    }
}
