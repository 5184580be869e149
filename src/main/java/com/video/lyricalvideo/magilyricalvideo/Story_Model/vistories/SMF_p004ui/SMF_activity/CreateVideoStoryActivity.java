/*
 * Runs the story editor. The template is drawn by a TemplateView and edited through four panels
 * (image, text, background, music), plus a custom music view and a text-style strip. onCreate
 * wires the listeners, then posts LayoutRunnable, so the template is built only after the
 * container has been measured; that step sizes the card to 9:16 and gathers the image slots.
 * Tapping an image slot records it in currentImageView and opens a picker, and onActivityResult
 * loads the picked file into that slot. Saving asks for confirmation, requires the image slot
 * count to equal StoryMainFragment.tabIndex, then calls templateView.save(). onSaveStart shows a
 * loading dialog, and onVideoCreated later opens the share screen. editBackgroundView,
 * editImageView, templateView, textStyleLayout and customMusicView are static, so they point at
 * the views of the most recently created instance.
 */
package com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_p004ui.SMF_activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.model.SavePath;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.EditBackgroundView;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.EditImageView;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.EditMainView;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.EditMusicView;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.EditTextView;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.Music.CustomeMusicView;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.TemplateView;

import app.render.TextStyleAdapter;
import app.render.TextStyleManager;
import app.render.TextStyleType;
import app.render.ConfirmDialog;

import app.story.base.MojoView;
import app.story.imagepreview.ImagePreviewView;
import app.story.text.TextSelectView;
import app.template.story.StoryMainFragment;
import app.ui.base.BaseActivity2;
import app.ui.audio.BannerAdListener;
import app.ui.audio.SelectAudioActivity;
import ads.AdManager;
import nl.changer.audiowife.AudioWife;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiDrawerActivity;

import talvano.magimagicactivity.magiMagicActivityShare;

import org.json.JSONException;

public class CreateVideoStoryActivity extends BaseActivity2 {

    /**
     * Shown by onBackPressed once the custom music view is hidden; confirming it runs
     * BackConfirmListener, which ends the screen.
     */
    public ConfirmDialog backConfirmDialog;
    /**
     * Shown by the save button; confirming it runs SaveConfirmListener, which decides whether the
     * template is actually saved.
     */
    public ConfirmDialog saveConfirmDialog;

    public ImageView backButton;
    public RelativeLayout container;
    public EditMainView mainEditView;
    /**
     * Static, so each onCreate overwrites it; hideEditViews and the listeners read it without
     * going through an instance.
     */
    public static EditBackgroundView editBackgroundView;
    public static EditImageView editImageView;
    public EditMusicView editMusicView;
    public EditTextView editTextView;
    /**
     * Holds the rendered template and its child views; it is filled by setTemplate in
     * LayoutRunnable and reports edit, save and video events to StoryEditHandler.
     */
    public static TemplateView templateView;

    public ImageView saveButton;//实例化保存图标
    /**
     * Stays 0 until LayoutRunnable runs after the first layout pass.
     */
    public int containerHeight;

    /**
     * Set in onStop. onActivityResult clears it before onResume runs, so returning from a picker
     * keeps the panel that result opened, while any other return from the background closes all
     * edit panels.
     */
    public boolean wasStopped;
    public   CardView cardView; // card layout
    /**
     * The card's own layout params object; LayoutRunnable mutates it in place, then calls
     * requestLayout, and passes its size to setTemplate.
     */
    public RelativeLayout.LayoutParams params;

    public static boolean isActive = false;
    // set while a text view is being selected by a tap, so its select() keeps the selection
    public static boolean isFlagged;

    public String templateName; // current template name;

    /**
     * Static; it is bound to the latest instance's view just like the other static fields.
     */
    public  static RelativeLayout textStyleLayout;
    /**
     * Horizontal list of text styles; choosing one adds the text and hides this list.
     */
    public RecyclerView textStyleRecycler;
    public TextStyleAdapter textStyleAdapter;

    /**
     * Closed before the back-confirmation dialog can appear, and hidden again by hideEditViews.
     */
    public static CustomeMusicView customMusicView;

    /**
     * Receives a Glide-loaded copy of every image picked for a slot.
     */
    public ImageView imagereturn;

    /**
     * Created fresh on each onSaveStart and dismissed by ShareRunnable once the video exists.
     */
    public Dialog loadingDialog;


    /**
     * Hides the custom music view and hands magiDrawerActivity.storagePath to
     * templateView.setMusic with 0 and true; it depends on onCreate having already set the static
     * views.
     */
    public static void closeCustomMusicView()
    {
        Log.e("asddsadasdasd","asddsadasdasd");
        CreateVideoStoryActivity createVideoStoryActivity=new CreateVideoStoryActivity();

        customMusicView.setVisibility(View.GONE);

        Log.e("asddsadasdasdvvvv",""+ magiDrawerActivity.storagePath);
        templateView.setMusic(magiDrawerActivity.storagePath,0,true);
        return;
    }

    /**
     * Closes every edit panel and the custom music view, and resets the template's edit state; it
     * runs on a tap on the empty container and on a resume that followed onStop.
     */
    public final void hideEditViews() {
        editImageView.setVisibility(View.GONE);
        editTextView.setVisibility(View.GONE);
        editBackgroundView.setVisibility(View.GONE);
        editMusicView.setVisibility(View.GONE);
        templateView.resetEditState();
        customMusicView.setVisibility(View.GONE);
    }

    public LinearLayout adLayout;

    public ShimmerFrameLayout shimmerContainer;

    /**
     * Hidden when the banner fails to load and again when saving starts.
     */
    public LinearLayout mainLayout;

        @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the first layout is already
        // measured without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.m_activity_create_video_story);
            Log.d("checkactivity","temoplate view oncreate");
            AdManager.showInterstitial(this);

            adLayout=findViewById(R.id.mr_kvllAdviewnm);

            shimmerContainer=findViewById(R.id.shimmer_container_banner);

            mainLayout=findViewById(R.id.main_layout);

            // A loaded banner shows adLayout; a failed one hides both the ad layout and
            // mainLayout.
            AdManager.loadBanner1(this, adLayout, shimmerContainer, false, new AdManager.BannerLoadListener() {
                @Override
                public void onLoaded() {
                    Log.d("bannerAds","onlevellaoad");
                    adLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed() {
                    Log.d("bannerAds","onfailad");
                    adLayout.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.GONE);

                }
            });
        // May be null when the extra is absent; it is passed unchanged to setTemplate in
        // LayoutRunnable.
        templateName = getIntent().getStringExtra("template_select");
        backConfirmDialog = new ConfirmDialog(this);
        backConfirmDialog.setMessage(getString(R.string.go_back_without_saving));
        backConfirmDialog.setOnDismissListener(new BackDismissListener());
        backConfirmDialog.setConfirmDialogListener(new BackConfirmListener());

        saveConfirmDialog = new ConfirmDialog(this);
        saveConfirmDialog.setMessage(getString(R.string.are_you_sure_you_want_to_save));
        saveConfirmDialog.setOnDismissListener(new SaveDismissListener());
        saveConfirmDialog.setConfirmDialogListener(new SaveConfirmListener());

        backButton = findViewById(R.id.iv_back);
        saveButton = findViewById(R.id.actionSave);
        container = findViewById(R.id.container);
        cardView = findViewById(R.id.cardView);
        templateView = findViewById(R.id.templateView);
        editImageView = findViewById(R.id.editImageView);
        mainEditView = findViewById(R.id.mainEditView);
        editBackgroundView = findViewById(R.id.editBackgroundView);
        editTextView = findViewById(R.id.editTextView);
        editMusicView = findViewById(R.id.editMusicView);
        imagereturn = findViewById(R.id.imagereturn);

        customMusicView = findViewById(R.id.custommusicview);

        // The cast works because cardView sits in a RelativeLayout; the same object is resized
        // later.
        params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();

        editBackgroundView.setOnColorBackgroundSelectListener(colorBackgroundListener);
        templateView.setOnTemplateListener(templateListener);
        mainEditView.setOnMainEditClickListener(mainEditListener);
        editMusicView.setOnEditMusicViewListener(musicViewListener);
        // The text and image panels get the template view directly, so they can act on its current
        // selection.
        editTextView.setTemplateView(templateView);
        editTextView.setOnEditTextViewListener(new StoryEditListener());
        editImageView.setTemplateView(templateView);

        saveButton.setOnClickListener(clickListener);//点击保存按钮
        backButton.setOnClickListener(clickListener); //点击返回按钮
        container.setOnClickListener(clickListener);

        // The background panel shares the main edit view's colour-selected view, so both show the
        // same chosen colour.
        editBackgroundView.setColorSelectedView(mainEditView.getColorSelectedView());

        // Posted because the container has no measured width or height inside onCreate; the
        // runnable runs after the first layout.
        container.post(new LayoutRunnable());
        textStyleLayout = findViewById(R.id.rl_textStyle);
        textStyleRecycler = findViewById(R.id.rcvTextStyle);

        // The third argument is false, so styles run left to right.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        textStyleRecycler.setLayoutManager(linearLayoutManager);
        textStyleAdapter = new TextStyleAdapter(this, textStyleListener);
        textStyleRecycler.setAdapter(textStyleAdapter);
    }


    /**
     * Fits the card to the measured container, builds the template at that size and records the
     * template's image slots in tempImageViews.
     */
    public class LayoutRunnable implements Runnable {

        @Override
        public void run() {

            int width = CreateVideoStoryActivity.this.container.getWidth();

            containerHeight = (CreateVideoStoryActivity.this.container.getHeight());
            // 150 pixels are taken off the container height before the card is fitted. Example: a
            // container 1800 high gives availableHeight 1650.
            int availableHeight = (containerHeight) - 150;

            // fit a 9:16 card into the container, keeping both sides even
            int w = (availableHeight * 9) / 16;

            // Both sides are forced even by dropping one pixel when odd. Continuing the example,
            // 1650 stays the height and 1650*9/16 = 928 (integer division) stays the width; an
            // available height of 1651 gives height 1650 and width 928.
            int w1 = availableHeight % 2 == 0 ? availableHeight : availableHeight - 1;
            int w2 = w % 2 == 0 ? w : w - 1;

            params.height = w1;
            params.width = w2;
            cardView.requestLayout();

            // A JSONException from the template is printed and swallowed, and the slot scan below
            // still runs on whatever views exist.
            try {
                templateView.setTemplate(templateName, params.width, params.height,
                        true, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Image slots keep the order of templateView.getViews(); other view types are skipped.
            tempImageViews = new ArrayList<>();
            ArrayList views = templateView.getViews();
            Log.e("mojjoimageview_cheqsize", "views2 == " + views.size());
            tempImageViews.clear();
            for (int i = 0; i < views.size(); i++) {
                if (views.get(i) instanceof ImagePreviewView) {
                    tempImageViews.add((ImagePreviewView) views.get(i));
                }
            }
            Log.e("mojjoimageview_cheqsize", "tempArray == " + tempImageViews.size());

        }

    }

    /**
     * Only request 1003 is handled here. The audio picker opens with code 1002 unless some result
     * is PERMISSION_DENIED; an empty grantResults array leaves validated true.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1003) {

            // Checking whether user granted the permission or not.
            boolean validated = true;
            for (int j : grantResults) {
                if (j == PackageManager.PERMISSION_DENIED) {
                    validated = false;
                    break;
                }
            }

            if (validated) {
                startActivityForResult(new Intent(this, SelectAudioActivity.class), 1002);
            }

        }

    }

    /**
     * resultCode -1 is RESULT_OK. Codes 1001, 100 and 1002 are handled in the first chain, with a
     * cancelled 100 or 1002 handled by its own branch. Code 101 is handled afterwards whatever the
     * result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        wasStopped = false;
        if (resultCode == -1 && data != null) {
            if (requestCode == 1001) {
                // TextStyleType.valueOf throws if the extra is missing or names no constant.
                String style = data.getStringExtra("text_style_select");
                templateView.addTextSelect(TextStyleManager.getInstance().getTextStyle(TextStyleType.valueOf(style)));
            }
            else if(requestCode == 100){

                Log.e("mojjoimageview222222","0222222");
                // Only the first picked image is used; the picker is set to allow one.
                ArrayList<Image> imageList = data.getParcelableArrayListExtra("ImagePickerImages");

                if (imageList.size() > 0)
                {
                    Log.e("mojjoimageview", "setimage" + imageList.get(0).getPath());
                    Log.e("mojjoimageview_cheqsize", "setimageggggggg" + imageList.size());
                    String mPath = imageList.get(0).getPath();
                    String s = mPath;
                    s = imageList.get(0).getPath();
                    File file = new File(s);

                    // The picked file goes into the slot tapped in onImageClick; the image panel
                    // is then shown and refreshed so it reflects the new picture.
                    currentImageView.loadImagePreview(imageList.get(0).getPath(), file, CreateVideoStoryActivity.this);
                    Log.d("checklajnas","path:---"+file);
                    RequestBuilder<Drawable> imageRequest = Glide.with(this).asDrawable();
                    imageRequest.load(file);
                    imageRequest.into(imagereturn);

                    editTextView.setVisibility(View.GONE);
                    editBackgroundView.setVisibility(View.GONE);
                    editMusicView.setVisibility(View.GONE);
                    editImageView.setVisibility(View.VISIBLE);

                    editImageView.refreshImages();
                }

            }
            else if (requestCode == 1002) {

               String name                = data.getStringExtra("audio_local_name"                );
               String path                = data.getStringExtra("audio_local_selected"            );
               long   duration            = data.getLongExtra  ("audio_local_duration",       0L  );
               String durationText        = data.getStringExtra("audio_local_duration_convert"    );

                // Of the extras read above, only the path is passed on to the music panel.
                editMusicView.onLocalAudioSelected(path);



            }
        }
        else if(requestCode == 100){

            Log.e("mojjoimageview222222"," reqvest 10000");

            editImageView.setVisibility(View.GONE);
            templateView.resetEditState();

        }
        else if (requestCode == 1002) {

            try {
                editMusicView.confirmSelection();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // The system chooser returns either ClipData for several items or a single URI in getData;
        // without either nothing happens.
        if (requestCode == 101) {

            if (data != null && (data.getClipData() != null || data.getData() != null)) {
                // Example: three clips give count 3; if the second has no path, items 0 and 2 are
                // loaded in turn into the same currentImageView.
                int count = data.getClipData() != null ? data.getClipData().getItemCount() : 1;
                int currentItem = 0;
                while (currentItem < count) {
                    Uri imageUri = data.getClipData() != null ? data.getClipData().getItemAt(currentItem).getUri() : data.getData();
                    String realPath;
                    // The file path is taken from the MediaStore DATA column of the returned URI.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(imageUri, proj, null, null, null);
                    // With no cursor, no path column or no row the path is null, and that image
                    // is skipped.
                    if (cursor == null) {
                        realPath = null;
                    } else {
                        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        realPath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
                        cursor.close();
                    }
                    if (realPath == null) {
                        currentItem++;
                        continue;
                    }
                    File file = new File(realPath);

                    currentImageView.loadImagePreview(file.getPath(), file, CreateVideoStoryActivity.this);
                    Log.d("checklajnas","path 12121:---"+file);
                    RequestBuilder<Drawable> imageRequest = Glide.with(this).asDrawable();
                    imageRequest.load(file);

                    imageRequest.into(imagereturn);

                    editTextView.setVisibility(View.GONE);
                    editBackgroundView.setVisibility(View.GONE);
                    editMusicView.setVisibility(View.GONE);
                    editImageView.setVisibility(View.VISIBLE);

                    editImageView.refreshImages();
                    currentItem++;

                }
            }

        } else {
            if (data == null || data.getData() == null) {
                return;
            }

            Log.d("checklajnas","Image path:---"+data.getData().getPath());

        }

    }

    /**
     * Back first closes an open custom music view; only a second press asks whether to leave
     * without saving.
     */
    @Override
    public void onBackPressed() {
        if (customMusicView.getVisibility() == View.VISIBLE) {
            customMusicView.setVisibility(View.GONE);
        } else {
            backConfirmDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The music view's player is static, so it is released here regardless of which instance
        // started it.
        AudioWife player = CustomeMusicView.player;
        if (player != null) {
            player.release();
        }
    }

    /**
     * One handler serves the back button, the save button and the container, telling them apart by
     * reference.
     */
    public View.OnClickListener clickListener = new ClickHandler();

    public class ClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view == backButton) {
                onBackPressed();
            } else if (view == saveButton) {  //点击保存按钮
                saveConfirmDialog.show(); //打开确认对话框
            } else if (view == container) {
                // A tap on the container outside the card dismisses any open editing panel.
                hideEditViews();
            }

        }
    }

    public EditMusicView.EditMusicViewListener musicViewListener = new MusicViewListener();

    public class MusicViewListener implements EditMusicView.EditMusicViewListener {


    }

     @Override
     public void onPause() {
         super.onPause();
         // Releasing on every pause stops audio preview whenever the screen leaves the foreground,
         // including when a picker opens.
         AudioWife player = CustomeMusicView.player;
         if (player != null) {
             player.release();
         }
     }

    @Override
    public void onResume() {
        super.onResume();
        if (wasStopped) {
            wasStopped = false;
            hideEditViews();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
        // Template playback stops along with the screen; the flag lets onResume close the panels
        // later.
        templateView.stopPlayback();
    }

    public EditMainView.MainEditClickListener mainEditListener = new MainEditListener();

    public class MainEditListener implements EditMainView.MainEditClickListener {

        /**
         * Gives the main edit bar access to the outer activity.
         */
        public CreateVideoStoryActivity getActivity() {
            return CreateVideoStoryActivity.this;
        }

    }

    public TemplateView.OnTemplateListener templateListener = new StoryEditHandler();

    /**
     * Receives TemplateView events and switches the edit panels to match the view being edited.
     */
    public class StoryEditHandler implements TemplateView.OnTemplateListener {

        /**
         * Holds the outer activity captured when the listener is created.
         */
        public final CreateVideoStoryActivity activity = CreateVideoStoryActivity.this;

        /**
         * A view entered edit mode: a text shows the text panel, an image slot the image panel.
         */
        public void onViewSelected(MojoView view) {
            // Background and music panels close whichever view was chosen; a view that is neither
            // text nor image leaves the text and image panels as they were.
            editBackgroundView.setVisibility(View.GONE);
            editMusicView.setVisibility(View.GONE);
            if (view instanceof TextSelectView) {
                editImageView.setVisibility(View.GONE);
                editTextView.setVisibility(View.VISIBLE);
            } else if (view instanceof ImagePreviewView) {
                editTextView.setVisibility(View.GONE);
                editImageView.setVisibility(View.VISIBLE);
                editImageView.refreshImages();
            }
        }

        /**
         * A text was added and selected; it is edited like a tapped one.
         */
        public void onTextAdded() {
            onViewSelected(templateView.getCurrentMojooView());
        }

        /**
         * Only the text and image panels close; the background and music panels keep their state.
         */
        public void onEditCleared() {
            editTextView.setVisibility(View.GONE);
            editImageView.setVisibility(View.GONE);
        }

        /**
         * Called from the encoder thread once the video file is written.
         */
        public void onVideoCreated(String path) {
            // ShareRunnable dismisses a dialog and starts an activity, so it is posted to the UI
            // thread.
            runOnUiThread(new ShareRunnable(path));
        }

        /**
         * Stops playback and remembers the tapped slot so the picker result knows where to load.
         * On API 33 and later a system chooser returns with code 101; earlier versions use
         * ImagePickerActivity with code 100.
         */
        public void onImageClick(ImagePreviewView imageView) {

              Log.d("mojjoimageview","call mojjoimageview");

            templateView.stopPlayback();
            currentImageView = imageView;


                Log.d("mojjoimageview","123 call mojjoimageview");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 101);
            }
            else
            {
                // The config is set twice and later calls win. The net result is a single
                // selection (multiple mode off, max size 1) with no camera, the folder view on,
                // the done button always shown, the screen kept on, and the literal titles and
                // limit message.
                String blackColor = "#000000";
                String whiteColor = "#FFFFFF";
                String greenColor = "#4CAF50";
                String darkGreyColor = "#212121";
                Config pickerConfig = new Config();

                Resources resources = getResources();
                pickerConfig.setCameraOnly(false);
                pickerConfig.setMultipleMode(true);
                pickerConfig.setFolderMode(true);
                pickerConfig.setShowCamera(true);
                pickerConfig.setMaxSize(Integer.MAX_VALUE);
                pickerConfig.setDoneTitle(resources.getString(R.string.imagepicker_action_done));
                pickerConfig.setFolderTitle(resources.getString(R.string.imagepicker_title_folder));
                pickerConfig.setImageTitle(resources.getString(R.string.imagepicker_title_image));
                pickerConfig.setLimitMessage(resources.getString(R.string.imagepicker_msg_limit_images));
                pickerConfig.setSavePath(SavePath.DEFAULT);
                pickerConfig.setAlwaysShowDoneButton(false);
                pickerConfig.setKeepScreenOn(false);
                pickerConfig.setSelectedImages(new ArrayList<>());
                pickerConfig.setToolbarColor(blackColor);
                pickerConfig.setStatusBarColor(whiteColor);
                pickerConfig.setToolbarTextColor(whiteColor);
                pickerConfig.setToolbarIconColor(greenColor);
                pickerConfig.setBackgroundColor(darkGreyColor);
                pickerConfig.setCameraOnly(false);
                pickerConfig.setMultipleMode(false);
                pickerConfig.setFolderMode(true);
                pickerConfig.setShowCamera(false);
                pickerConfig.setFolderTitle("Albums");
                pickerConfig.setImageTitle("Galleries");
                pickerConfig.setDoneTitle("Done");
                pickerConfig.setLimitMessage("You have reached selection limit");
                pickerConfig.setMaxSize(1);
                pickerConfig.setSavePath(SavePath.DEFAULT);
                pickerConfig.setAlwaysShowDoneButton(true);
                pickerConfig.setRequestCode(100);
                pickerConfig.setKeepScreenOn(true);

                Log.e("creatvideostory","start");

                Intent intent = null;
                // Camera-only was set to false above, so this branch always builds the intent and
                // it is non-null when started.
                if (!pickerConfig.isCameraOnly()) {

                    Log.e("parceble_d65","parceble_d65");

                    intent = new Intent(CreateVideoStoryActivity.this, ImagePickerActivity.class);
                    intent.putExtra("ImagePickerConfig", pickerConfig);
                } else {
                    Log.e("ImagePickerConfig","--cameraactivity opan");
                }

                pickerConfig.setRequestCode(100);
                if (pickerConfig.isCameraOnly()) {
                    overridePendingTransition(0, 0);
                }
                startActivityForResult(intent, 100);
            }

        }

        /**
         * Clears the editing UI and the banner area, then shows a full-screen transparent loading
         * dialog with its own banner. Any exception while building or showing the dialog is
         * printed, and the method returns normally.
         */
        public void onSaveStart() {

            editMusicView.setVisibility(View.GONE);
            editImageView.setVisibility(View.GONE);
            editTextView.setVisibility(View.GONE);
            editBackgroundView.setVisibility(View.GONE);
            mainLayout.setVisibility(View.GONE);
            try {
                loadingDialog = new Dialog(CreateVideoStoryActivity.this);
                View loadingView = getLayoutInflater().inflate(R.layout.m_storydialog, null);
                loadingDialog.setContentView(loadingView);

                LinearLayout adBannerLayout = loadingView.findViewById(R.id.mr_kvllAdviewnm);
                ShimmerFrameLayout shimmerContainer = loadingView.findViewById(R.id.shimmer_container_banner);
                LinearLayout mainLayout = loadingView.findViewById(R.id.main_layout);
                // The dialog's banner is driven by BannerAdListener using the dialog's own views,
                // not the activity's fields of the same names.
                AdManager.loadBanner1(CreateVideoStoryActivity.this, adBannerLayout, shimmerContainer, false, new BannerAdListener(CreateVideoStoryActivity.this, adBannerLayout, mainLayout));

                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // From API 28 the dialog also draws into the display cutout along the short edges.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    loadingDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }

                loadingDialog.show();

                try {
                    // Hides the navigation bar in sticky immersive mode once the dialog is
                    // showing.
                    loadingDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Dismisses the loading dialog if it is open, opens the share screen with the video path
         * as the standard EXTRA_TEXT extra, and finishes this screen.
         */
        public class ShareRunnable implements Runnable {
            public final String text;

            public ShareRunnable(String shareText) {
                this.text = shareText;
            }

            @Override
            public void run() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    Log.e("dailogdismiss", "run");
                }
                Intent intent = new Intent(CreateVideoStoryActivity.this, magiMagicActivityShare.class);
                intent.putExtra("android.intent.extra.TEXT", text);
                startActivity(intent);
                finish();
            }
        }
    }

    public EditBackgroundView.ColorBackgroundSelectListener colorBackgroundListener = new ColorBackgroundHandler();

    public class ColorBackgroundHandler implements EditBackgroundView.ColorBackgroundSelectListener {


    }

    public class StoryEditListener implements EditTextView.EditTextViewListener {


    }

    public TextStyleAdapter.TextStyleAdapterListener textStyleListener = new TextStyleListener();

    /**
     * Adds a text using the tapped style, converted through its string form, then hides the style
     * list.
     */
    public class TextStyleListener implements TextStyleAdapter.TextStyleAdapterListener {

        @Override
        public void onTextStyleSelected(TextStyleType textStyleType) {
            templateView.addTextSelect(TextStyleManager.getInstance().getTextStyle(TextStyleType.valueOf(String.valueOf(textStyleType))));
            textStyleRecycler.setVisibility(View.GONE);
        }
    }

    public class SaveConfirmListener implements ConfirmDialog.ConfirmDialogListener {
        SaveConfirmListener() {
        }

        @Override
        public void onCancel() {
        }

        /**
         * Counts the template's ImagePreviewView children and saves only when that count equals
         * StoryMainFragment.tabIndex; otherwise a toast asks for every image. Example: a template
         * with three slots saves when tabIndex is 3, and shows the toast when it is 2.
         */
        @Override
        public void onConfirm() {

            ArrayList tempArray = new ArrayList<ImagePreviewView>();
            ArrayList views = templateView.getViews();
            int size = views.size();
            Log.e("mojjoimageview_cheq","size------" + size);
            tempArray.clear();
            for (int i = 0; i < size; i++) {
                if (views.get(i) instanceof ImagePreviewView) {
                    tempArray.add((ImagePreviewView) views.get(i));
                }
            }
            Log.e("mojjoimageview_cheqsize","size222------" + tempArray.size());


            Log.e("mojjoimageview_cheqsize","intt------" + StoryMainFragment.tabIndex);

            if (StoryMainFragment.tabIndex == tempArray.size()) {

                templateView.save();


            } else {
                Toast.makeText(CreateVideoStoryActivity.this, "Please Select All Image", Toast.LENGTH_SHORT).show();

            }

        }
    }

    public class SaveDismissListener implements DialogInterface.OnDismissListener {
        SaveDismissListener() {
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
        }
    }

    /**
     * Static and rebuilt by LayoutRunnable on each template layout, holding the image slots in
     * view order.
     */
    public static ArrayList<ImagePreviewView> tempImageViews;
    /**
     * Null until the first slot tap; both picker branches of onActivityResult load into it.
     */
    public ImagePreviewView currentImageView;


    /**
     * Resets StoryMainFragment.tabIndex to 0 and releases template playback before finishing.
     */
    public class BackConfirmListener implements ConfirmDialog.ConfirmDialogListener {
        BackConfirmListener() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onConfirm() {
            StoryMainFragment.tabIndex = 0;
            templateView.releasePlayback();
            finish();
            // Runs after finish() because finish only schedules the close; the shared music player
            // is released here too.
            AudioWife player = CustomeMusicView.player;
            if (player != null) {
                player.release();
            }
        }
    }

    public class BackDismissListener implements DialogInterface.OnDismissListener {
        BackDismissListener() {
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
        }
    }

}
