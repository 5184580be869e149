package app.picker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;

import app.model4.Image;
import magic.video.maker.magicvideomaker.R;

/**
 * RecyclerView adapter for the picture grid of one album. Each item loads its image file from the
 * model's fontPath through Glide. A check icon and a selection overlay show only when that Image
 * is marked selected. Taps on the thumbnail or the check icon both call the host's toggleImage
 * with the bound position, so the host owns the selection state and must rebind items for the
 * overlays to change.
 */
public class ImageAdapter extends RecyclerView.Adapter {

    public Activity activity;
    /**
     * Must be a MagiImagePickerActivity, because both click listeners cast it to that type.
     */
    public ImageListener listener;
    public ArrayList<Image> images;

    public ImageAdapter(ArrayList<Image> arrayList, Activity activity2, ImageListener listener2) {
        this.images = arrayList;
        this.activity = activity2;
        this.listener = listener2;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder b0Var, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) b0Var;
        RequestManager requestManager = Glide.with(activity);
        // fontPath is wrapped in a File, so it must hold a file system path, not a content Uri.
        File file = new File(images.get(i).fontPath);
        RequestBuilder requestBuilder = requestManager.asDrawable();
        requestBuilder = requestBuilder.load(file);
        requestBuilder.into(imageViewHolder.thumbnail);
        imageViewHolder.thumbnail.setOnClickListener(new ImageClickListener(this, i));
        imageViewHolder.checkedIcon.setOnClickListener(new ImageCheckListener(this, i));

        // Both views are set on every bind, in either state, because a recycled holder keeps the
        // visibility of the item it showed last.
        if (images.get(i).selected) {
            imageViewHolder.checkedIcon.setVisibility(View.VISIBLE);
            imageViewHolder.selectionView.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.checkedIcon.setVisibility(View.GONE);
            imageViewHolder.selectionView.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the card's layout params apply
        // while RecyclerView adds the view itself.
        return new ImageViewHolder(LayoutInflater.from(activity).inflate(R.layout.magimagic_item_image_card, viewGroup, false));
    }

    public interface ImageListener {
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkedIcon;
        public ImageView thumbnail;
        public ImageView selectionView;

        public ImageViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            checkedIcon = (ImageView) view.findViewById(R.id.iv_checked);
            selectionView = (ImageView) view.findViewById(R.id.view);
        }
    }
}
