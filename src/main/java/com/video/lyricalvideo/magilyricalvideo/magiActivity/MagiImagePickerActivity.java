/*
 * Lets the user pick exactly eight gallery images and hands them to MagiSwapAndEditActivity.
 * onCreate loads the gallery through GalleryLoader and shows AlbumFragment in the picker frame.
 * Taps come back through the listener interfaces this class implements. toggleImage,
 * removeSelectedImage and the clear button keep four things in step: the selected flag on each
 * Image, the static selectedImages list, the horizontal picked-images strip and the count label.
 * The next button moves on only when the count is exactly eight; zero or one to seven opens the
 * same SelectionDialogFragment instead.
 */
package com.video.lyricalvideo.magilyricalvideo.magiActivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.picker.AlbumAdapter;
import app.picker.ImageAdapter;
import app.picker.PickedImageAdapter;
import app.editor.text.AlbumFragment;
import app.editor.text.GalleryFragment;
import app.ui.music.SelectionDialogFragment;
import app.ui.textstyle.GalleryLoader;
import ads.AdManager;
import app.model4.Image;

import java.util.ArrayList;

import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiSplashActivity;

public class MagiImagePickerActivity extends AppCompatActivity implements View.OnClickListener, PickedImageAdapter.PickedImageListener, AlbumAdapter.AlbumListener, ImageAdapter.ImageListener {

    /**
     * Used twice: as the key of the image list inside the Bundle, and as the key of that Bundle in
     * the Intent.
     */
    public static final String EXTRA_INFO = "IMAGE";
    /**
     * The picked-image fields are static, so they are shared across instances and rebuilt by each
     * onCreate. Every change to selectedImages in this class is followed by
     * pickedImageAdapter.notifyDataSetChanged().
     */
    public static PickedImageAdapter pickedImageAdapter;
    public static RecyclerView pickedRecyclerView;
    /**
     * Read from the launching Intent's "position" extra (default 0) and passed to
     * PickedImageAdapter.
     */
    public static int position = 0;
    public static TextView selectedCountText;
    public static ArrayList<Image> selectedImages;
    /**
     * The AlbumFragment shown at start; back handling swaps it into the frame again when it is not
     * added.
     */
    public AlbumFragment galleryFragment;
    /**
     * Back handling calls isVisible() on this; while it is null that call throws
     * NullPointerException and back finishes the activity. It is given displayedImages after each
     * selection change.
     */
    public GalleryFragment galleryAdapter;
    /**
     * The same list object as the loader's images; removal and clear find entries here by indexOf
     * to reset their selected flag.
     */
    public ArrayList<Image> galleryImages;
    /**
     * The list that toggleImage indexes, so its i is a position in this list rather than in
     * galleryImages.
     */
    public ArrayList<Image> displayedImages;
    public TextView nextText;
    public GalleryLoader imageLoader;

    public ImageView backButton, nextButton, clearButton;
    public TextView titleText;
    public LinearLayout adContainer;
    public ShimmerFrameLayout shimmerContainer;
    public LinearLayout mainLayout;

    /**
     * Deselects the i-th picked image by finding the equal Image in galleryImages with indexOf,
     * clearing its flag and refreshing the gallery, then dropping it from selectedImages. The
     * lookup must come before the removal because it reads selectedImages.get(i). An out-of-range
     * i, or indexOf returning -1, throws; the exception is printed and the later steps do not run.
     */
    public void removeSelectedImage(int i) {
        try {
            galleryImages.get(galleryImages.indexOf(selectedImages.get(i))).selected = false;
            galleryAdapter.setImages(this.displayedImages);
            // remove(Object) drops the first element equal to this image, not the element at index
            // i.
            selectedImages.remove(selectedImages.get(i));
            pickedImageAdapter.notifyDataSetChanged();
            selectedCountText.setText("Selected Images : " + selectedImages.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Toggles displayedImages[i] in or out of the selection, capped at eight. At the cap, only
     * deselection is allowed and any new image gets a toast. Below it, a picked image is removed
     * and an unpicked one is added. Example: with 7 picked, tapping a new image adds it as the 8th
     * and scrolls the strip to index 7. Another new tap then only shows "Select Only 8 Images".
     */
    public void toggleImage(int i) {
        int size = selectedImages.size();
        try {
            if (size == 8) {
                // isSelected compares by reference, so the same Image object has to be in both
                // lists for this to match.
                if (isSelected(displayedImages.get(i))) {
                    try {
                        selectedImages.remove(displayedImages.get(i));
                        displayedImages.get(i).selected = false;
                        galleryAdapter.setImages(displayedImages);
                        pickedImageAdapter.notifyDataSetChanged();
                        selectedCountText.setText("Selected Images : " + selectedImages.size());
                        pickedRecyclerView.smoothScrollToPosition(selectedImages.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Select Only 8 Images", Toast.LENGTH_SHORT).show();
                }
            } else if (isSelected(displayedImages.get(i))) {
                try {
                    selectedImages.remove(displayedImages.get(i));
                    displayedImages.get(i).selected = false;
                    galleryAdapter.setImages(displayedImages);
                    pickedImageAdapter.notifyDataSetChanged();
                    selectedCountText.setText("Selected Images : " + selectedImages.size());
                    pickedRecyclerView.smoothScrollToPosition(selectedImages.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    selectedImages.add(displayedImages.get(i));
                    displayedImages.get(i).selected = true;
                    galleryAdapter.setImages(this.displayedImages);
                    pickedImageAdapter.notifyDataSetChanged();
                    selectedCountText.setText("Selected Images : " + selectedImages.size());
                    // Scrolls to the image just added, which sits at the end of the list.
                    pickedRecyclerView.smoothScrollToPosition(selectedImages.size() - 1);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When galleryAdapter is visible, back resets the title to "Gallery" and stays on this screen.
     * If the album fragment is not added, it is first swapped back into the frame. When
     * galleryAdapter is not visible, or is null, the activity finishes with the right-to-left
     * animation.
     */
    @Override
    public void onBackPressed() {
        try {
            if (galleryAdapter.isVisible()) {
                try {
                    // Always true here, because isVisible() has already dereferenced galleryAdapter.
                    if (galleryAdapter != null) {
                        ((TextView) findViewById(R.id.title)).setText("Gallery");
                        // The album fragment is only re-attached when isAdded() is false. Otherwise back
                        // just resets the title and stays on this screen.
                        if (!galleryFragment.isAdded()) {
                            try {
                                FragmentManager supportFragmentManager = getSupportFragmentManager();
                                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                                transaction.replace(R.id.frame_image_picker, this.galleryFragment);
                                transaction.commit();
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        return;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
        } catch (NullPointerException e) {
            // Only isVisible() can reach this catch; NullPointerExceptions inside the inner block
            // are caught there instead and just return.
            finish();
            overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
            return;
        }
        try {
            finish();
            overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(1024, 1024);
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(512, 512);
            getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
        }
        setContentView(R.layout.magic_activity_image_picker);

        // Setup order: interstitial, banner, header views, picked strip, gallery loading and then
        // the album fragment.
        AdManager.showInterstitial(this);
        adContainer = (LinearLayout) findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_container_banner);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);


        // If the banner fails, both the ad container and main_layout are hidden.
        AdManager.BannerLoadListener listener = new AdManager.BannerLoadListener() {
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
        };
        AdManager.loadBanner1(this, adContainer, shimmerContainer, false, listener);

        position = getIntent().getIntExtra("position", 0);
        Log.d("getposition", "---->" + position);
        // Sets the static adShown flag on magiSplashActivity to true.
        magiSplashActivity.adShown = true;

        selectedCountText = this.findViewById(R.id.tv_count_selected_img);
        nextText = this.findViewById(R.id.tv_next);
        this.titleText = (TextView) this.findViewById(R.id.title);
        this.backButton = (ImageView) this.findViewById(R.id.iv_back);
        this.nextButton = (ImageView) this.findViewById(R.id.iv_next);
        this.nextButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.nextText.setOnClickListener(this);
        this.titleText.setOnClickListener(this);
        this.clearButton = (ImageView) this.findViewById(R.id.btn_clear);
        this.clearButton.setOnClickListener(this);

        pickedRecyclerView = this.findViewById(R.id.rv_picked_image);
        // Horizontal, non-reversed layout, so the picked images form one scrolling row.
        pickedRecyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        selectedImages = new ArrayList<>();

        pickedImageAdapter = new PickedImageAdapter(selectedImages, this, this, position);
        // Must be set before setAdapter, because the view registers an observer then and stable
        // ids can no longer be changed.
        pickedImageAdapter.setHasStableIds(true);
        pickedRecyclerView.setAdapter(pickedImageAdapter);

        ((TextView) findViewById(R.id.title)).setText("Gallery");
        this.imageLoader = new GalleryLoader(this);
        // Shares the loader's list object rather than copying it, so flags set here are seen
        // through imageLoader.images too.
        galleryImages = this.imageLoader.images;

        // The listener and image list are set on the fragment before the transaction commits.
        galleryFragment = new AlbumFragment();
        galleryFragment.listener = this;
        galleryFragment.images = galleryImages;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.frame_image_picker, galleryFragment);
        transaction.commit();

    }

    /**
     * Linear search by reference (==), unlike the equals-based indexOf lookups elsewhere. An empty
     * selection returns false at once. The Boolean is auto-unboxed at the call sites.
     */
    public Boolean isSelected(Image image) {
        int i = 0;
        while (i < selectedImages.size()) {
            try {
                if (selectedImages.get(i) == image) {
                    return true;
                }
                i++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same logic as onBackPressed: the in-app back icon either returns to the album
            // fragment or finishes.
            case R.id.iv_back:

                try {
                    if (galleryAdapter.isVisible()) {
                        try {
                            if (galleryAdapter != null) {
                                ((TextView) findViewById(R.id.title)).setText("Gallery");
                                if (!galleryFragment.isAdded()) {
                                    try {
                                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                                        transaction.replace(R.id.frame_image_picker, this.galleryFragment);

                                        transaction.commit();

                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                                return;
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                    }
                } catch (NullPointerException e) {
                    finish();
                    overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
                    return;
                }
                try {
                    finish();
                    overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;

            // Both next controls share this case. Only a count of exactly 8 starts the editor; 0
            // and 1–7 show an identical non-cancelable dialog.
            case R.id.tv_next:
            case R.id.iv_next:
                if (selectedImages.size() == 0) {
                    SelectionDialogFragment dialogFragmentPhoto = new SelectionDialogFragment();
                    dialogFragmentPhoto.setCancelable(false);
                    dialogFragmentPhoto.show(getFragmentManager(), "");

                } else if (selectedImages.size() == 8) {

                    try {
                        Intent intent = new Intent(this, MagiSwapAndEditActivity.class);
                        Bundle bundle = new Bundle();
                        // The list is nested in a Bundle, which is then put in the Intent under
                        // the same EXTRA_INFO key. The receiver has to unwrap both levels.
                        bundle.putParcelableArrayList(EXTRA_INFO, selectedImages);
                        intent.putExtra(EXTRA_INFO, bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_right, R.anim.anim_left);
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }

                } else {
                    SelectionDialogFragment dialogFragmentPhoto = new SelectionDialogFragment();
                    dialogFragmentPhoto.setCancelable(false);
                    dialogFragmentPhoto.show(getFragmentManager(), "");
                }
                break;
            // Resets the flag of each picked image through galleryImages. If any lookup throws,
            // the method returns at once: the list is not cleared and later images keep their
            // flag.
            case R.id.btn_clear:
                for (int i = 0; i < selectedImages.size(); i++) {
                    try {
                        galleryImages.get(galleryImages.indexOf(selectedImages.get(i))).selected = false;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        return;
                    }
                }
                galleryAdapter.setImages(this.displayedImages);
                selectedImages.clear();
                pickedImageAdapter.notifyDataSetChanged();
                // The label comes from a string resource here, not from the "Selected Images : "
                // text built elsewhere.
                selectedCountText.setText(getString(R.string.selected_0_image_s));
                break;
            default:
        }

    }

    /**
     * Runs on every return to this screen: reloads interstitials and re-applies the window's
     * system UI visibility flags.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdManager.reloadInterstitials(this);
        try {
            getWindow().getDecorView().setSystemUiVisibility(4098);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
