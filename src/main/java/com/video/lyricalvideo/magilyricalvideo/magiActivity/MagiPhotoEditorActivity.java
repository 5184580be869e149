/*
 * Loads the image named by the "FilePath" intent extra into an editing screen that shows it in a
 * main view and again in a background view that can be blurred, inside a frame that can be resized
 * and that holds stickers. Four tool panels (blur, text, emoji, filter) are fragments added once
 * in onCreate under fixed tags. Later the show methods fetch them by those tags and open one,
 * after closing whichever others their flags report open. Two vertical sliders drive
 * applyBlurRadius, which decodes the file again and runs stackBlur, and the size of mirrorFrame.
 * Saving draws mirrorFrame into a JPEG, publishes its path through
 * MagiSwapAndEditActivity.swapPath and swapPending, then calls onBackPressed, which finishes only
 * once the tool flipper is already hidden.
 */
package com.video.lyricalvideo.magilyricalvideo.magiActivity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import ads.AdManager;

import app.render.AnimMath;
import app.editor.text.BlurFragment;
import app.editor.text.FilterFragment;
import app.editor.text.StickerFragment;
import app.editor.text.TextFragment;
import app.ui.listener.DismissPanelListener;
import app.ui.listener.HideEditorPanelListener;
import app.ui.listener.TextSubmitListener;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bosphere.verticalslider.VerticalSlider;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.video.lyricalvideo.xiaopo.flying.magisticker.MagiStickerView;

import app.video.lyrical.sticker.icon.event.DeleteIconEvent;
import app.video.lyrical.sticker.icon.event.FlipIconEvent;
import app.video.lyrical.sticker.icon.event.StickerIcon;
import app.video.lyrical.sticker.icon.event.ZoomIconEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;

public class MagiPhotoEditorActivity extends BaseActivity implements View.OnClickListener {

    public static String savedPath;
    /**
     * Path from the "FilePath" extra. applyBlurRadius decodes this file again on every blur
     * change, so it must stay readable for as long as the screen is open.
     */
    public String filePath;
    /**
     * Receives the two ImageViews added in onCreate, is resized by the size slider, and is what
     * saveImage draws into the output bitmap, so its current size becomes the saved image size.
     */
    public FrameLayout mirrorFrame;
    /**
     * Both are filled by Glide from the same file. blurBackground is later replaced with bitmaps
     * set by the blur slider.
     */
    public ImageView mainImage, blurBackground;
    public ImageView saveButton;
    public RelativeLayout filterButton;
    public ImageView backButton;
    public RelativeLayout mainLayout;
    public ViewFlipper editorFlipper;
    public ImageView filterIcon, addTextIcon, emojiIcon;
    public TextView filterLabel, addTextLabel, blurLabel, emojiLabel;
    /**
     * A new dialog is built on each press of the add-text button and is not reused.
     */
    public Dialog textDialog;
    /**
     * Set up in onCreate with delete, zoom and flip icons. Saving sets hideBorder to true before
     * the frame is drawn.
     */
    public com.video.lyricalvideo.xiaopo.flying.magisticker.MagiStickerView stickerView;
    public StickerFragment emojiFragment;
    public TextFragment textStickerFragment;
    public FilterFragment filterFragment;
    public BlurFragment blurFragment;
    /**
     * Created only when the first decode succeeds. The size slider changes its width and height
     * and applies it to mirrorFrame again.
     */
    public FrameLayout.LayoutParams frameParams;
    /**
     * backgroundImage is screen-sized and shown or hidden by setBackgroundImage. overlayImage is a
     * square of screen width. Both stay null if decoding fails.
     */
    public ImageView backgroundImage, overlayImage;
    public VerticalSlider sizeSlider;
    public LinearLayout bannerAdLayout;
    public ShimmerFrameLayout shimmerBanner;
    /**
     * Hidden together with the banner when the banner fails to load.
     */
    public LinearLayout mainContentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magimagic_activity_photo_editor);
        AdManager.showInterstitial(this);
        bannerAdLayout = findViewById(R.id.mr_kvllAdviewnm);
        shimmerBanner = findViewById(R.id.shimmer_container_banner);
        mainContentLayout = findViewById(R.id.main_layout);

        // Banner loading reports back through the listener. Success makes the banner visible;
        // failure hides both the banner and the main content layout.
        AdManager.loadBanner1(
                this,
                bannerAdLayout,
                shimmerBanner,
                false,
                new AdManager.BannerLoadListener() {

                    @Override
                    public void onLoaded() {
                        Log.d("bannerAds", "onlevellaoad");
                        bannerAdLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailed() {
                        Log.d("bannerAds", "onfailad");
                        bannerAdLayout.setVisibility(View.GONE);
                        mainContentLayout.setVisibility(View.GONE);
                    }
                }
        );



        mainImage = findViewById(R.id.img_main);
        blurBackground = findViewById(R.id.ivBackgroundBlur);
        saveButton =  findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);
        backButton = findViewById(R.id.llBackMain);
        backButton.setOnClickListener(this);
        mirrorFrame = findViewById(R.id.frameLayoutMirror);
        mainLayout = findViewById(R.id.rlMainALl);
        RelativeLayout rlMain =  findViewById(R.id.rlMain);
        filterButton = findViewById(R.id.iv_filter);
        editorFlipper = findViewById(R.id.view_flipper_editor);
        // The flipper starts on child 6. The tool buttons later switch it to children 1 (filter),
        // 3 (emoji), 4 (text) and 5 (blur).
        editorFlipper.setDisplayedChild(6);
        filterIcon = findViewById(R.id.iv_ic_filter);
        addTextIcon = findViewById(R.id.iv_ic_addtext);
        ImageView blurEffectIcon = findViewById(R.id.iv_ic_blur);
        emojiIcon =  findViewById(R.id.iv_ic_emoji);
        filterLabel = findViewById(R.id.txt_ic_filter);
        addTextLabel = findViewById(R.id.txt_ic_addtext);
        blurLabel = findViewById(R.id.txt_ic_blur);
        emojiLabel = findViewById(R.id.txt_ic_emoji);
        // Marks the blur tab first. The highlightTab(0) call after the filter fragment is added
        // overrides this, so the filter tab ends up highlighted when setup succeeds.
        highlightTab(2);

        stickerView = findViewById(R.id.sticker_view);
        // Each icon pairs a drawable looked up by resource id with an event object that handles
        // taps on it. The number passed with each one is interpreted by StickerIcon.
        Drawable drawable1 = ContextCompat.getDrawable(this, 2131231590);
        StickerIcon removeEditIcon = new StickerIcon(drawable1, 0);
        removeEditIcon.iconEvent = new DeleteIconEvent();

        Drawable drawable2 = ContextCompat.getDrawable(this, 2131231592);
        StickerIcon zoomEditIcon = new StickerIcon(drawable2, 3);
        zoomEditIcon.iconEvent = new ZoomIconEvent();

        Drawable drawable3 = ContextCompat.getDrawable(this, 2131231591);
        StickerIcon horizontalEditIcon = new StickerIcon(drawable3, 1);
        horizontalEditIcon.iconEvent = new FlipIconEvent();

        stickerView.setIcons(Arrays.asList(removeEditIcon, zoomEditIcon, horizontalEditIcon));

        // Borders and helpers stay visible while editing. Saving turns the border off by setting
        // hideBorder before the frame is captured.
        stickerView.hideBorder = false;
        stickerView.invalidate();
        stickerView.helpersVisible = true;
        stickerView.postInvalidate();
        // Taps on the main layout go to HideEditorPanelListener.
        mainLayout.setOnClickListener(new HideEditorPanelListener(this));

        // The blur panel is added hidden under the tag "Blur". The show methods find it again by
        // this exact tag, so the tag strings here and there must match.
        try {
            blurFragment = new BlurFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame_blur, blurFragment, "Blur");
            ft.hide(blurFragment);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        filePath = getIntent().getStringExtra("FilePath");
        getIntent().getIntExtra("position", 0);

        new BitmapFactory.Options().inPreferredConfig = Bitmap.Config.ARGB_8888;

        // This local copy holds the same value as the field; it is only used for the loads below.
        String filePath = this.filePath;

        // Decodes with a sample size chosen for the screen width, keeping memory bounded for large
        // photos. A null result sends control to the else branch below.
        originalBitmap = AnimMath.decodeSampledBitmap(filePath, AnimMath.calculateSampleSize(filePath, AnimMath.screenWidth));

        // On a failed decode the filter button is disabled and a toast is shown. mirrorFrame then
        // gets no image views, and frameParams, backgroundImage and overlayImage stay null.
        if (originalBitmap != null) {
            this.frameParams = new FrameLayout.LayoutParams(AnimMath.screenWidth, AnimMath.screenHeight);
            frameParams.gravity = Gravity.CENTER;
            // Glide loads the full file asynchronously into both views. This is independent of the
            // sampled bitmap decoded above.
            RequestBuilder mainRequest = Glide.with(getApplicationContext()).asDrawable();
            mainRequest = mainRequest.load(filePath);
            mainRequest.into(mainImage);
            RequestBuilder blurRequest = Glide.with(getApplicationContext()).asDrawable();
            blurRequest = blurRequest.load(filePath);
            blurRequest.into(blurBackground);
            int min = AnimMath.screenWidth;

            // The background view is added before the overlay. A FrameLayout draws children in
            // order, so the overlay paints on top of it.
            ImageView imageView = new ImageView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(min, AnimMath.screenHeight);
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.backgroundImage = imageView;
            this.mirrorFrame.addView(imageView);

            ImageView img = new ImageView(this);
            // The overlay is square, screenWidth on each side, and centred.
            FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(AnimMath.screenWidth, AnimMath.screenWidth);
            parms.gravity = Gravity.CENTER;
            img.setLayoutParams(parms);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            this.overlayImage = img;
            this.mirrorFrame.addView(img);
        } else {
            filterButton.setEnabled(false);
            Toast.makeText(this, "Images could not load", Toast.LENGTH_SHORT).show();
        }

        try {
            // The text panel is added hidden under the tag "TextSticker", which showTextSticker
            // and the other show methods look up later.
            textStickerFragment = new TextFragment(); FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame_text, textStickerFragment, "TextSticker");
            ft.hide(textStickerFragment);
            ft.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            emojiFragment = new StickerFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame_emoji, emojiFragment, "Emoji");
            ft.hide(emojiFragment);
            ft.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the other three, the filter panel is added without being hidden, so it is the
        // panel visible at start. This matches the filter tab highlighted just after.
        try {
            filterFragment = new FilterFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame_filter, filterFragment, "Filter");
            ft.commit();
            initToolViews();
            ft.show(filterFragment);
            highlightTab(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        sizeSlider = findViewById(R.id.sb_size);
        blurSlider = findViewById(R.id.sb_blur);

        // Integer pixels per slider percentage point. For example, a screen height of 1920 gives
        // (1920 - 200) / 100 = 17.
        sizeScale = (AnimMath.screenHeight - 200) / 100;
        // The slider fraction v is turned into a whole percentage. For example, v = 0.25 gives i =
        // 25 and a blur radius of 25, and any v below 0.01 truncates to 0.
        blurSlider.setOnSliderProgressChangeListener(new VerticalSlider.OnSliderProgressChangeListener() {
            @Override
            public void onSliderProgressChanged(float v) {
                int i=(int)(v*100);
                Log.e("hhhhhfffff ", "1212 " + i);
                Log.e("hhhhhfffff ", "progress blur " + v);

                // At zero, blurBackground shows the current originalBitmap instead of running a
                // blur pass.
                if(i == 0){
                    try {
                        blurBackground.setImageBitmap(originalBitmap);


                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else{
                    if(i <= 0){
                        applyBlurRadius(1);
                    }
                    else{
                        applyBlurRadius(i);
                    }

                }
            }
        });



        // Maps the slider percentage to a frame size. Zero collapses the frame, and any other
        // value scales by sizeScale.
        sizeSlider.setOnSliderProgressChangeListener(new VerticalSlider.OnSliderProgressChangeListener() {
            @Override
            public void onSliderProgressChanged(float v) {
                int i=(int)(v*100);
                Log.e("hhhhhfffff ", "i " + i);
                Log.e("hhhhhfffff ", "progress size " + v);

                if(i==0){

                    try {
                        // At zero the frame becomes 0 by 0, which also makes saveImage's bitmap
                        // creation fail until the slider is moved again.
                        frameParams.height=0;
                        frameParams.width=0;
                        mirrorFrame.setLayoutParams(frameParams);
                        mirrorFrame.invalidate();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }else {
                    int h=i;
                    // Odd percentages are rounded up to even. For example, with sizeScale 17, i =
                    // 25 becomes 26, so sizeValue = 442, height = 221 and width = 442 / 3 = 147
                    // after integer division.
                    if(h%2!=0){
                        h=h+1;
                    }
                    sizeValue=h*sizeScale;
                    frameParams.height=sizeValue/2;
                    frameParams.width=sizeValue/3;
                    mirrorFrame.setLayoutParams(frameParams);

                    mirrorFrame.invalidate();

                }
            }
        });
    }

    public Bitmap originalBitmap;

    // Repeatedly averages each pixel with its eight neighbours at distance radius, halving the distance each pass
    public final Bitmap stackBlur(Bitmap bitmap, int radius) {
        // Works in place on one pixel array, so later pixels in a pass read neighbours already
        // averaged in that pass. A border of width radius is left untouched in each pass.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Passes run for radius, radius/2 and so on down to 1. For example, 25 gives passes at 25,
        // 12, 6, 3 and 1. A radius of zero or less runs no pass and returns an unchanged copy.
        while (radius >= 1) {
            for (int i = radius; i < height - radius; i++) {
                for (int j = radius; j < width - radius; j++) {
                    int above = (i - radius) * width + j;
                    int topLeft = pixels[above - radius];
                    int topRight = pixels[above + radius];
                    int top = pixels[above];
                    int below = (i + radius) * width + j;
                    int bottomLeft = pixels[below - radius];
                    int bottomRight = pixels[below + radius];
                    int bottom = pixels[below];
                    int currentPixel = i * width + j;
                    int left = pixels[currentPixel - radius];
                    int right = pixels[currentPixel + radius];
                    // Each channel is masked before summing, so the eight-value sum cannot spill
                    // into the next channel before the shift. For example, eight red values of
                    // 0xff sum to 0x7f80000, and >>3 gives 0xff0000. The centre pixel is not part
                    // of its own average, and alpha is forced fully opaque.
                    pixels[currentPixel] = ((topLeft & 0xff00) + (topRight & 0xff00) + (top & 0xff00)
                            + (bottomLeft & 0xff00) + (bottomRight & 0xff00) + (bottom & 0xff00)
                            + (left & 0xff00) + (right & 0xff00)) >> 3 & 0xff00
                            | ((topLeft & 0xff) + (topRight & 0xff) + (top & 0xff)
                            + (bottomLeft & 0xff) + (bottomRight & 0xff) + (bottom & 0xff)
                            + (left & 0xff) + (right & 0xff)) >> 3 & 0xff
                            | ((topLeft & 0xff0000) + (topRight & 0xff0000) + (top & 0xff0000)
                            + (bottomLeft & 0xff0000) + (bottomRight & 0xff0000) + (bottom & 0xff0000)
                            + (left & 0xff0000) + (right & 0xff0000)) >> 3 & 0xff0000
                            | 0xff000000;
                }
            }
            radius = radius / 2;
        }

        // The result is a new bitmap with the input's config; the input bitmap is left unchanged.
        Bitmap out = Bitmap.createBitmap(width, height, bitmap.getConfig());
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }



    // Tab feedback
    public void highlightTab(int tab) {

        // Index 0 is filter, 1 is text, 2 is blur and 3 is emoji. Index 4 clears every highlight.
        // Case 2 recolours labels only, so the three icons keep whatever the previous call set.
        switch (tab) {
            case 0:
                filterLabel.setTextColor(getResources().getColor(R.color.select1));
                addTextLabel.setTextColor(getResources().getColor(R.color.black));
                blurLabel.setTextColor(getResources().getColor(R.color.black));
                emojiLabel.setTextColor(getResources().getColor(R.color.black));
                filterIcon.setImageResource(R.drawable.ic_effect_select);
                addTextIcon.setImageResource(R.drawable.ic_text);
                emojiIcon.setImageResource(R.drawable.ic_sticker);
                break;
            case 1:
                filterLabel.setTextColor(getResources().getColor(R.color.black));
                addTextLabel.setTextColor(getResources().getColor(R.color.select1));
                blurLabel.setTextColor(getResources().getColor(R.color.black));
                emojiLabel.setTextColor(getResources().getColor(R.color.black));
                filterIcon.setImageResource(R.drawable.ic_effect);
                addTextIcon.setImageResource(R.drawable.ic_text_select);
                emojiIcon.setImageResource(R.drawable.ic_sticker);
                break;
            case 2:
                filterLabel.setTextColor(getResources().getColor(R.color.black));
                addTextLabel.setTextColor(getResources().getColor(R.color.black));
                blurLabel.setTextColor(getResources().getColor(R.color.select1));
                emojiLabel.setTextColor(getResources().getColor(R.color.black));
                break;
            case 3:
                filterLabel.setTextColor(getResources().getColor(R.color.black));
                addTextLabel.setTextColor(getResources().getColor(R.color.black));
                blurLabel.setTextColor(getResources().getColor(R.color.black));
                emojiLabel.setTextColor(getResources().getColor(R.color.select1));
                filterIcon.setImageResource(R.drawable.ic_effect);
                addTextIcon.setImageResource(R.drawable.ic_text);
                emojiIcon.setImageResource(R.drawable.ic_sticker_select);
                break;
            case 4:
                filterLabel.setTextColor(getResources().getColor(R.color.black));
                addTextLabel.setTextColor(getResources().getColor(R.color.black));
                blurLabel.setTextColor(getResources().getColor(R.color.black));
                emojiLabel.setTextColor(getResources().getColor(R.color.black));
                filterIcon.setImageResource(R.drawable.ic_effect);
                addTextIcon.setImageResource(R.drawable.ic_text);
                emojiIcon.setImageResource(R.drawable.ic_sticker);
            default:
                break;
        }
    }

    // Shows the text sticker panel, closing the other open panels
    public void showTextSticker() {
        // Each panel is fetched again by its tag before it is closed, so the field ends up
        // pointing at the instance the fragment manager holds.
        if (emojiFragment.isOpen) {
            try {
                emojiFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
                emojiFragment.closePanel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (filterFragment.applied) {
            try {
                filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
                filterFragment.closePanel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (blurFragment.applied) {
            try {
                blurFragment = (BlurFragment) getSupportFragmentManager().findFragmentByTag("Blur");
                blurFragment.closePanel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For the text panel, dismissing works as the open flag. This method sets it when showing
        // the panel, and the other show methods call removeSelf while it is true.
        if (!textStickerFragment.dismissing) {
            try {
                textStickerFragment = (TextFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
                textStickerFragment.dismissing = true;
                // The transaction is built through the fragment's own context, which must be a
                // FragmentActivity; any other type throws inside the try and the panel stays
                // hidden.
                FragmentTransaction ft = ((FragmentActivity) textStickerFragment.context).getSupportFragmentManager().beginTransaction();
                ft.setTransition(4097);
                ft.show(textStickerFragment);
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the emoji panel after removing the text panel and closing the filter and blur panels
     * if their flags are set. Calling it again while isOpen is true does nothing.
     */
    public void showEmoji() {
        if (textStickerFragment.dismissing) {
            try {
                textStickerFragment = (TextFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
                textStickerFragment.removeSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (filterFragment.applied) {
            try {
                filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
                filterFragment.closePanel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (blurFragment.applied) {
            try {
                blurFragment = (BlurFragment) getSupportFragmentManager().findFragmentByTag("Blur");
                blurFragment.closePanel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!emojiFragment.isOpen) {
            try {
                emojiFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
                // The sticker list is made visible before the fragment is shown, and isOpen is set
                // so that the other show methods will close this panel.
                emojiFragment.rvSticker.setVisibility(View.VISIBLE);
                emojiFragment.isOpen = true;
                FragmentTransaction ft = ((FragmentActivity) emojiFragment.context).getSupportFragmentManager().beginTransaction();
                ft.setTransition(4097);
                ft.show(emojiFragment);
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the blur panel after closing the emoji, filter and text panels. The applied flag marks
     * it as open and keeps a second call from showing it again.
     */
    public void showBlur() {
        if (emojiFragment.isOpen) {
            try {
                emojiFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
                emojiFragment.closePanel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (filterFragment.applied) {
            try {
                filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
                filterFragment.closePanel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (textStickerFragment.dismissing) {
            try {
                textStickerFragment = (TextFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
                textStickerFragment.removeSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!blurFragment.applied) {
            try {
                blurFragment = (BlurFragment) getSupportFragmentManager().findFragmentByTag("Blur");
                blurFragment.applied = true;
                FragmentTransaction ft = ((FragmentActivity) blurFragment.context).getSupportFragmentManager().beginTransaction();
                ft.setTransition(4097);
                ft.show(blurFragment);
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the filter panel after removing the text panel and closing the emoji panel. Unlike the
     * other show methods, it does not check or close the blur panel.
     */
    public void showFilter() {
        if (textStickerFragment.dismissing) {
            try {
                textStickerFragment = (TextFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
                textStickerFragment.removeSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (emojiFragment.isOpen) {
            try {
                emojiFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
                emojiFragment.closePanel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!filterFragment.applied) {
            try {
                filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
                filterFragment.applied = true;
                FragmentTransaction ft = ((FragmentActivity) filterFragment.context).getSupportFragmentManager().beginTransaction();
                ft.setTransition(4097);
                ft.show(filterFragment);
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stays at 1 until onCreate computes it from the screen height.
     */
    public int sizeScale = 1;
    /**
     * Holds the last frame size computed by the size slider before it is halved and divided by
     * three.
     */
    public int sizeValue = 0;

    /**
     * Takes a drawable or colour resource id. The transparent colour id hides the background view;
     * any other id is loaded by Glide and shown at 20 percent opacity.
     */
    public void setBackgroundImage(int image) {
        if (image == android.R.color.transparent) {
            try {
                backgroundImage.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                backgroundImage.setVisibility(View.VISIBLE);
                Glide.with(this).load(image).into(backgroundImage);
                backgroundImage.setAlpha(0.2f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public VerticalSlider blurSlider;



    /**
     * The argument is a blur radius. The file is decoded again, blurred, and the result stored in
     * originalBitmap and then shown in the view.
     */
    public void applyBlurRadius(int originalBitmap2) {

        try {
            blurBackground.setVisibility(View.VISIBLE);
            originalBitmap= stackBlur(AnimMath.decodeSampledBitmap(filePath, AnimMath.calculateSampleSize(filePath, AnimMath.screenWidth)),originalBitmap2);
            blurBackground.setImageBitmap(originalBitmap);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    public void saveImage() {
        try {
            // Creates the output directory on first use, including any missing parent directories.
            File dir = new File(AnimMath.outputDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File[] files = dir.listFiles();
            Bitmap returnedBitmap = null;
            try {
                // The bitmap takes mirrorFrame's current size. A zero width or height makes
                // createBitmap throw, which the catch below turns into a null swapPath.
                returnedBitmap = Bitmap.createBitmap(mirrorFrame
                        .getWidth(), mirrorFrame
                        .getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(returnedBitmap);
                // Draws the frame and all its children, so the saved image matches what the frame
                // shows at this moment.
                mirrorFrame.draw(canvas);
                int n = files.length;
                while (new File(dir.getAbsoluteFile(), n + ".jpeg").exists()) {
                    n++;
                }
                // The file name starts from the number of entries already in the directory, e.g.
                // three existing files give "3.jpeg", and moves past any name already taken.
                String outputFile = new File(String.valueOf(dir.getAbsoluteFile())+"/"+n +".jpeg").getAbsolutePath();
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(new File(outputFile));
                    returnedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    outputFile = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    outputFile = null;
                }

                MagiSwapAndEditActivity.swapPath = outputFile;
                Log.d("newpath", "photoeditor-" + MagiSwapAndEditActivity.swapPath);

            } catch (Exception e) {
                String error = e.getMessage();
                e.printStackTrace();
                MagiSwapAndEditActivity.swapPath = null;
            }
            // Set even when saving failed, so the reader of swapPending has to check swapPath for
            // null.
            MagiSwapAndEditActivity.swapPending = Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes the editor only if the tool flipper is already hidden; otherwise this call just
        // hides the flipper.
        onBackPressed();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_save:  // Save Image here
                try {
                    // The border is turned off and redrawn before capture so that saveImage draws
                    // the frame with hideBorder already set.
                    stickerView.hideBorder = true;
                    stickerView.invalidate();
                    saveImage();


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case R.id.iv_addtext:  // add text
                // Builds a bottom-anchored, full-width dialog whose window resizes for the
                // keyboard. Done passes the edit text to TextSubmitListener, and close goes to
                // DismissPanelListener.
                textDialog = new Dialog(this);
                View dialogView = getLayoutInflater().inflate(R.layout.text_dialog, null);
                textDialog.setContentView(dialogView);
                Window window = textDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wlp.gravity = Gravity.BOTTOM;
                window.setAttributes(wlp);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                textDialog.setCancelable(true);

                TextView doneText = (TextView) dialogView.findViewById(R.id.iv_done_text);
                TextView closeText = (TextView) dialogView.findViewById(R.id.iv_cancel_text);
                EditText addText = (EditText) dialogView.findViewById(R.id.ed_add_text);
                SeekBar simpleSeekBar = (SeekBar) dialogView.findViewById(R.id.seekBar); // initiate the seek bar
                // The seek bar runs from 0 to 255 and starts at 255. Its value is not read in this
                // method.
                simpleSeekBar.setMax(255); // maximum value for the seek bar
                simpleSeekBar.setProgress(255);
                textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // transparent dialog background
                // These later calls override setCancelable(true) above, so the dialog can be
                // closed only through its own buttons.
                textDialog.setCancelable(false);
                textDialog.setCanceledOnTouchOutside(false);
                doneText.setOnClickListener(new TextSubmitListener(this, addText));
                closeText.setOnClickListener(new DismissPanelListener(this));
                textDialog.show();

                // Each tool button follows the same order: show the flipper, fill toolViews if
                // needed, switch the flipper child, open the matching panel, then highlight its
                // tab.
                try {
                    editorFlipper.setVisibility(View.VISIBLE);
                    initToolViews();
                    editorFlipper.setDisplayedChild(4);
                    showTextSticker();
                    highlightTab(1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_emoji:  // emoji function here
                try {
                    editorFlipper.setVisibility(View.VISIBLE);
                    initToolViews();
                    editorFlipper.setDisplayedChild(3);
                    showEmoji();
                    highlightTab(3);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.iv_filter:  // filter function here...
                try {
                    editorFlipper.setVisibility(View.VISIBLE);
                    initToolViews();
                    editorFlipper.setDisplayedChild(1);
                    showFilter();
                    highlightTab(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_blur:  // blur function here...
                try {

                    editorFlipper.setVisibility(View.VISIBLE);
                    initToolViews();
                    editorFlipper.setDisplayedChild(5);
                    showBlur();
                    highlightTab(2);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.llBackMain:
                    onBackPressed();
                break;
        }
    }

    /**
     * Fills toolViews only once, on the first call. The array has six slots, and the four tool
     * buttons fill indices 0 to 3.
     */
    public final void initToolViews() {
        if (toolViews == null)
            try {
                toolViews = new View[6];
                toolViews[0] = findViewById(R.id.iv_blur);

                toolViews[1] = findViewById(R.id.iv_filter);

                toolViews[2] = findViewById(R.id.iv_emoji);
                toolViews[3] = findViewById(R.id.iv_addtext);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onBackPressed() {

        if(editorFlipper.getVisibility() == View.GONE){
            finish();
        }
        else
        {
            editorFlipper.setVisibility(View.GONE);
        }

    }

    /**
     * Filled lazily by initToolViews and stays null until that method first runs.
     */
    public View[] toolViews;
}
