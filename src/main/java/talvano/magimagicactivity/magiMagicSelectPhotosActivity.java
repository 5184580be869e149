/*
 * Lets the user pick photos for a template and keeps them in the shared application object's
 * app.pendingItems list. Choosing is complete only when that list's size equals app.columnCount.
 * onCreate empties the .Crop folder, resets the selection, and wires three RecyclerViews: a
 * horizontal album row, a 4-column photo grid and a horizontal row of chosen photos. Each row gets
 * a listener object built with this activity. A cropped photo comes back through onActivityResult
 * with request code 300 and is added to the selection as if it had been tapped.
 */
package talvano.magimagicactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import ads.AdManager;

import app.ui.input.FileUtils;
import app.gallery.AlbumChooserAdapter;
import app.gallery.PhotoPickerAdapter;
import app.gallery.SelectPhotosAdapter;
import app.model2.ImageData;
import app.ui.ClearSelectionClickListener;
import app.ui.ItemClickListener;
import app.ui.ScanCompletedLogger;
import app.ui.SelectPhotoItemListener;
import app.ui.SelectPhotosBackClickListener;
import app.ui.SelectPhotosSubmitClickListener;
import app.ui.SelectedCountUpdater;
import app.view.ItemSpacingDecoration;

import util.CommandStringBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;

import talvano.magiMagicMyApplication;
import talvano.magimagicview.magiMagicExpandIconView;

public class magiMagicSelectPhotosActivity extends BaseActivity {
    /**
     * Reset to false in every onCreate; DoneClickListener sets it to true just before finishing,
     * and only when the chosen count matches app.columnCount.
     */
    public static boolean imagesSelected;
    /**
     * True when the launching intent carries the "extra_from_preview" extra; only its presence is
     * checked, not its value.
     */
    public static boolean fromPreview;

    public View selectImageLayout;
    public AlbumChooserAdapter albumAdapter;
    public LinearLayout adContainer;
    public SelectPhotosAdapter chosenAdapter;
    public TextView clearButton;
    public magiMagicMyApplication app;
    public ImageView backButton;
    public ShimmerFrameLayout bannerShimmer;
    public RecyclerView chosenList;
    public ImageView doneButton;

    public Dialog exitDialog;
    public LinearLayout mainLayout;
    public RecyclerView folderLeftList;
    public RecyclerView folderRightList;
    public PhotoPickerAdapter rightAdapter;
    /**
     * Set in onPause so that the next onResume re-reads the selection count into totalText once.
     */
    public boolean pendingRefresh = false;
    public TextView totalText;


    /**
     * With an empty selection the screen closes at once; otherwise it asks for confirmation in a
     * dialog whose Cancel and Exit labels get listener objects built with this activity.
     */
    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (app.pendingItems.size() == 0) {
                finish();
                return;
            }
            magiMagicSelectPhotosActivity selectphoto_activity = magiMagicSelectPhotosActivity.this;
            selectphoto_activity.exitDialog = new Dialog(magiMagicSelectPhotosActivity.this);
            View partical_back = magiMagicSelectPhotosActivity.this.getLayoutInflater().inflate(R.layout.p_partical_back, null);
            selectphoto_activity.exitDialog.setContentView(partical_back);

            TextView label1 = (TextView) partical_back.findViewById(R.id.txtCancel);
            TextView label2 = (TextView) partical_back.findViewById(R.id.txtExit);
            CommandStringBuilder.setWindowFlags(0, selectphoto_activity.exitDialog.getWindow());
            // Back presses and taps outside do not dismiss the dialog, so it closes only through
            // its two labels.
            selectphoto_activity.exitDialog.setCancelable(false);
            selectphoto_activity.exitDialog.setCanceledOnTouchOutside(false);

            label1.setOnClickListener(new SelectPhotosSubmitClickListener(selectphoto_activity));
            label2.setOnClickListener(new SelectPhotosBackClickListener(selectphoto_activity));
            selectphoto_activity.exitDialog.show();
        }
    }


    class DoneClickListener implements View.OnClickListener {
        DoneClickListener() {
        }

        @Override
        public void onClick(View view) {
            // These static flags on other activities are cleared on every tap, even when the count
            // check below fails and the screen stays open.
            MagicStatusMakerMVActivity.allowPreview = false;
            MagicStatusMakerMVActivity.allowPhotoRefresh = false;
            magiMagicMakerActivity.firstResume = false;

            // Example: with columnCount 5 and 3 photos chosen, a toast reads "Please Select 5
            // Images" and nothing closes; with exactly 5 chosen, imagesSelected becomes true and
            // the activity finishes.
            if (app.columnCount == app.pendingItems.size()) {
                magiMagicSelectPhotosActivity.imagesSelected = true;
                finish();
                return;
            }
            Toast toast = Toast.makeText(magiMagicSelectPhotosActivity.this, CommandStringBuilder.start("Please Select ").append(app.columnCount).append(" Images").toString(),Toast.LENGTH_SHORT);
            // Centred horizontally and raised 200 px from the bottom edge.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 200);
            toast.show();
        }
    }

    /**
     * Receives the banner load result. On failure it hides main_layout as well as the ad
     * container.
     */
    class BannerCallback implements AdManager.BannerLoadListener {
        BannerCallback() {
        }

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
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Throws NullPointerException if a result arrives before onCreate has created the adapter.
        Objects.requireNonNull(rightAdapter);
        Log.d("PhotosRightAdapter", "onActivityResult");
        // Only request code 300 with RESULT_OK is handled; any other result is ignored after the
        // super call.
        if (i2 == Activity.RESULT_OK && i == 300) {
            Uri output = Uri.parse(intent.getStringExtra("cropUrl"));
            if (output != null) {
                String path = output.getPath();
                Activity activity = rightAdapter.activity;
                // Let the media scanner pick up the cropped file
                Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                // The scan broadcast uses the decoded file path, so the cropped file is handed to
                // the media scanner.
                scanIntent.setData(Uri.fromFile(new File(path)));
                activity.sendBroadcast(scanIntent);
                // The result is applied to the item at rightAdapter.position in the list for
                // app.firstBucketId. That index must still be valid for the list, or get throws
                // IndexOutOfBoundsException.
                int adapterPosition = rightAdapter.position;
                magiMagicMyApplication magicmirrormyapplication = rightAdapter.app;
                List<ImageData> images = magicmirrormyapplication.getImagesForBucket(magicmirrormyapplication.firstBucketId);
                List<ImageData> mediaModelList = images;
                ImageData info = (ImageData) mediaModelList.get(adapterPosition);
                // The same ImageData object gets the cropped path, is appended to pendingItems and
                // has its imageCount raised by one, so all three changes are seen through the list
                // entry.
                info.imagePath = path;
                rightAdapter.app.pendingItems.add(info);
                info.imageCount = info.imageCount + 1;
                if (rightAdapter.callback != null) {
                    // Replays the photo-grid click callback (set in onCreate) with the stored
                    // clicked view and the updated item.
                    rightAdapter.callback.onItemClick(rightAdapter.clickedView, info);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are handed to the OnBackPressedDispatcher; the exit-confirmation dialog is
        // attached only to the back arrow.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.magimagic_activity_select_photo);

        // Shown before the layout is wired, on every creation of this screen.
        AdManager.showInterstitial(this);
        app = magiMagicMyApplication.instance;
        fromPreview = getIntent().hasExtra("extra_from_preview");
        adContainer = (LinearLayout) findViewById(R.id.mr_kvllAdviewnm);
        bannerShimmer = (ShimmerFrameLayout) findViewById(R.id.shimmer_container_banner);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);

        AdManager.loadBanner1(this, adContainer, bannerShimmer, false, new BannerCallback());
        imagesSelected = false;
        // Files left in the .Crop folder under FileUtils.appDir are removed on each launch. Each
        // one is deleted, passed to FileUtils.deleteVideoRecord and rescanned by path.
        File mainDir = new File(FileUtils.appDir, ".Crop");
        if (mainDir.isDirectory()) {
            // listFiles can return null if the directory cannot be read, even after isDirectory
            // passed; then there is nothing to delete.
            File[] files = mainDir.listFiles();
            for (File file : files != null ? files : new File[0]) {
                file.delete();
                FileUtils.deleteVideoRecord(this, file.getAbsolutePath());
                MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, ScanCompletedLogger.instance);
            }
        }

        // Cleared before the adapters are built, so chosenAdapter is constructed with a size of 0.
        app.pendingItems.clear();
        TextView categoryName = (TextView) findViewById(R.id.txtCatName);

        backButton = (ImageView) findViewById(R.id.imgBack);
        backButton.setOnClickListener(new BackClickListener());

        doneButton = (ImageView) findViewById(R.id.imgDone);
        doneButton.setOnClickListener(new DoneClickListener());

        totalText = (TextView) findViewById(R.id.txtTotal);

        magiMagicExpandIconView expandIconView = (magiMagicExpandIconView) findViewById(R.id.iconView);

        folderLeftList = (RecyclerView) findViewById(R.id.recycleFolderLeft);
        folderRightList = (RecyclerView) findViewById(R.id.recycleFolderRight);
        chosenList = (RecyclerView) findViewById(R.id.recycleChoose);
        try {
            FileUtils.applySubFont(this, totalText);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        selectImageLayout = findViewById(R.id.linSelectImage);
        clearButton = (TextView) findViewById(R.id.btnClear);
        try {
            // Style 1 is Typeface.BOLD. If the font asset cannot be loaded, the error is only
            // logged and the default typeface stays.
            clearButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/fontsub.ttf"), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        albumAdapter = new AlbumChooserAdapter(this);
        rightAdapter = new PhotoPickerAdapter(this);
        chosenAdapter = new SelectPhotosAdapter(this, app.pendingItems.size());
        RecyclerView recyclerView = folderLeftList;
        // Orientation 0 is horizontal, not reversed; all three lists share the same
        // item_margin_list spacing.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
        recyclerView = folderLeftList;
        recyclerView.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        recyclerView = folderLeftList;
        recyclerView.setAdapter(albumAdapter);
        recyclerView = folderRightList;
        // Photos are laid out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        recyclerView = folderRightList;
        recyclerView.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        recyclerView = folderRightList;
        recyclerView.setAdapter(rightAdapter);
        recyclerView = chosenList;
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
        recyclerView = chosenList;
        recyclerView.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        recyclerView = chosenList;
        recyclerView.setAdapter(chosenAdapter);

        app.pendingItems.clear();
        app.pendingItems.clear();

        // From here app.pendingItems is a new empty list, so the total below shows 0.
        app.pendingItems = new ArrayList();
        chosenAdapter.notifyDataSetChanged();
        totalText.setText(String.valueOf(app.pendingItems.size()));
        // Each listener is built with this activity, so its callbacks can reach the fields above.
        clearButton.setOnClickListener(new ClearSelectionClickListener(this));
        albumAdapter.itemClickListener = new ItemClickListener(this);
        rightAdapter.callback = new SelectPhotoItemListener(this);
        chosenAdapter.itemClickListener = new SelectedCountUpdater(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        pendingRefresh = true;
    }

    public void onPanelShown(View panel) {
    }

    /**
     * Hides the select-image hint while the panel is expanded; onPanelCollapsed shows it again.
     */
    public void onPanelExpanded(View panel) {
        if (selectImageLayout != null) {
            selectImageLayout.setVisibility(View.GONE);
        }
        // Throws NullPointerException if called before onCreate has created the chosen-photos
        // adapter.
        Objects.requireNonNull(chosenAdapter);
    }

    public void onPanelCollapsed(View panel) {
        if (selectImageLayout != null) {
            selectImageLayout.setVisibility(View.VISIBLE);
        }
        Objects.requireNonNull(chosenAdapter);
    }

    public void onPanelAnchored(View panel) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so the count is refreshed once per pause rather than on every
        // resume.
        if (pendingRefresh) {
            pendingRefresh = false;
            totalText.setText(String.valueOf(app.pendingItems.size()));
        }
    }

}
