/*
 * Edit panel for the image slots of a template. After setTemplateView, refreshImages collects
 * every ImagePreviewView among the template's views into the static imageList that the adapter
 * also shows, and selects the last one. It then either asks the template to fill that slot with an
 * image or makes it the template's current view. The replace and delete buttons act on the slot at
 * selectedIndex. imageList and mainImageLayout are static, so each new instance resets the list
 * and replaces the layout that EditMainView reaches through the class.
 */
package com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.story.imagepreview.ImagePreviewView;
import app.story.text.TextSelectView;
import app.render.ImageAdapter;
import app.ui.view.HideEditImageListener;

import java.util.ArrayList;

import magic.video.maker.magicvideomaker.R;

public class EditImageView extends LinearLayout {
    /**
     * Shared with the adapter and the click handler. It is filled only by refreshImages and
     * emptied again by each constructor.
     */
    public static ArrayList<ImagePreviewView> imageList;
    public ImageAdapter imageAdapter;
    public ImageAdapter.ImageSelectListener adapterListener = new ImageAdapterListener();
    public ImageView backImages;
    public RelativeLayout deleteImageLayout;
    public View.OnClickListener clickListener = new ImageViewClickListener();
    public RecyclerView imageRecyclerView;
    public static LinearLayout mainImageLayout;
    public RelativeLayout replaceImageLayout;
    /**
     * Stays -1 until refreshImages runs. The delete and replace buttons index imageList with it,
     * so they rely on a refresh that found at least one image view.
     */
    public int selectedIndex = -1;
    public TemplateView templateView;

    public class ImageAdapterListener implements ImageAdapter.ImageSelectListener {
        public ImageAdapterListener() {
        }
    }

    public class ImageViewClickListener implements View.OnClickListener {
        public ImageViewClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (v == EditImageView.this.deleteImageLayout) {
                // Empties the slot's preview and drops its selection, then tells the slot's
                // listener it was cleared, but only when one is set. That listener must be a
                // TemplateView.ViewActionListener for the cast to hold.
                ImagePreviewView imageView = (ImagePreviewView) EditImageView.imageList.get(EditImageView.this.selectedIndex);
                imageView.clearImagePreview();
                imageView.deselect();
                if (imageView.mojoListener != null) {
                    ((TemplateView.ViewActionListener) imageView.mojoListener).onCleared();
                }
            } else if (v == EditImageView.this.replaceImageLayout) {
                // The toast only informs the user; the call below still runs with whatever path
                // the adapter holds.
                if (ImageAdapter.selectedImagePath.equals("")) {
                    Toast.makeText(EditImageView.this.getContext(), "Please Select Photo", Toast.LENGTH_SHORT).show();
                }
                EditImageView.this.templateView.setImageOnMojoView((ImagePreviewView) EditImageView.imageList.get(EditImageView.this.selectedIndex));
            }
        }
    }

    public EditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.m_view_edit_image, this, true);
        // A new list replaces whatever an earlier instance collected.
        imageList = new ArrayList<>();
        this.replaceImageLayout = (RelativeLayout) findViewById(R.id.rl_replaceImage);
        this.deleteImageLayout = (RelativeLayout) findViewById(R.id.rl_deleteImage);
        this.imageRecyclerView = (RecyclerView) findViewById(R.id.rcvImage);
        backImages = findViewById(R.id.back_images);
        mainImageLayout = findViewById(R.id.mainimage);
        this.replaceImageLayout.setOnClickListener(this.clickListener);
        this.deleteImageLayout.setOnClickListener(this.clickListener);
        this.imageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.imageAdapter = new ImageAdapter(getContext(), imageList, this.adapterListener);
        this.imageRecyclerView.setAdapter(this.imageAdapter);
        // The back arrow is handled by HideEditImageListener, which is given this view.
        backImages.setOnClickListener(new HideEditImageListener(this));
    }

    public void refreshImages() {
        TemplateView view = this.templateView;
        Log.e("mojjoimageview_cheq", "setimage=======");
        if (view != null) {
            // Reset to 0 before the scan; with no image views it stays 0 and the slot lookup
            // below is skipped.
            this.selectedIndex = 0;
            ArrayList views = view.getViews();
            Log.e("mojjoimageview_cheq", "size------" + views.size());
            imageList.clear();
            // Collect the image views of the template; the last one found becomes the selection
            for (int i = 0; i < views.size(); i++) {
                if (views.get(i) instanceof ImagePreviewView) {
                    imageList.add((ImagePreviewView) views.get(i));
                    Log.e("mojjoimageview_cheq", "size222------" + imageList.size());
                    if (view.getCurrentMojooView() == null || (view.getCurrentMojooView() != null && (view.getCurrentMojooView() instanceof TextSelectView))) {
                        ((ImagePreviewView) views.get(i)).getCurrentImage().equals("");
                    } else if (view.getCurrentMojooView() != null && views.get(i) == view.getCurrentMojooView()) {
                        ((ImagePreviewView) view.getCurrentMojooView()).getCurrentImage().equals("");
                    }
                    this.selectedIndex = imageList.size() - 1;
                    Log.e("mojjoimageview_cheq", "--->" + this.selectedIndex);
                }
            }
            ImageAdapter imageadp = this.imageAdapter;
            // The adapter gets the very same list object, so later clears and adds in
            // refreshImages also change what it shows.
            imageadp.images = imageList;
            Log.e("mojjoimageview_cheq", "sm_81a----" + imageadp.images.size());
            imageadp.notifyDataSetChanged();
            Log.e("mojjoimageview_cheq", "222222---" + this.selectedIndex);
            // With no image slots there is nothing to select or fill.
            if (imageList.isEmpty()) {
                return;
            }
            // Example: views [text, image, text, image] give an imageList of two and selectedIndex
            // 1. If that second slot's current image is the empty string, the template is asked to
            // put an image on it. Otherwise the slot just becomes the template's current view.
            if (imageList.get(this.selectedIndex).getCurrentImage().equals("")) {
                Log.e("mojjoimageview_cheq", "222222" + this.selectedIndex);
                view.setImageOnMojoView((ImagePreviewView) imageList.get(this.selectedIndex));
                return;
            }
            view.setCurrentMojooView((ImagePreviewView) imageList.get(this.selectedIndex));
        }
    }

    /**
     * Must be called before refreshImages, which does nothing while the template view is null.
     */
    public void setTemplateView(TemplateView templateView) {
        this.templateView = templateView;
    }
}
