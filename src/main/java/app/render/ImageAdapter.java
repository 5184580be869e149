/*
 * Shows one square thumbnail per ImagePreviewView in images, loading the slot's current picture
 * file with Glide, or a placeholder drawable when the slot's path is empty. A tap stores that
 * row's path in the static selectedImagePath, which every instance of the adapter shares, and all
 * rows are rebound so the matching thumbnail is dimmed. Rows are matched by path, so two slots
 * holding the same picture are dimmed together, and a slot without a picture is never dimmed.
 */
package app.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.story.imagepreview.ImagePreviewView;
import magic.video.maker.magicvideomaker.R;

/**
 * Row of the template's image slots, each showing its picture or the add placeholder. A tap makes
 * that slot's picture the selected one.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    // path of the picture tapped last, "" when none
    public static String selectedImagePath = "";

    public Context context;
    public ArrayList<ImagePreviewView> images;
    public ImageSelectListener listener;

    public ImageAdapter(Context context, ArrayList<ImagePreviewView> images, ImageSelectListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Thumbnail side is 56 dp in pixels, with margins of one eighth of it; at density 2.0 that
        // is 112 px and 14 px.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        String path = images.get(position).getCurrentImage();
        // An empty path marks a slot without a picture, so the placeholder is shown.
        if (path.equals("")) {
            Glide.with(context).load(R.drawable.gallarypluse).into(holder.imageView);
        } else {
            Glide.with(context).load(new File(path)).into(holder.imageView);
        }
        // The non-empty check keeps placeholder rows at full opacity even after a tap on one sets
        // selectedImagePath to "".
        holder.imageView.setAlpha(!path.equals("") && path.equals(selectedImagePath) ? 0.6f : 1f);
        // The listener keeps the path read at bind time, so a tap selects the picture the row
        // showed when it was bound.
        holder.imageView.setOnClickListener(new ImageClickListener(path));
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    public class ImageClickListener implements View.OnClickListener {
        public final String path;

        public ImageClickListener(String path) {
            this.path = path;
        }

        @Override
        public void onClick(View v) {
            selectedImagePath = path;
            // Only the static selection changes here; every row is rebound so the old and new
            // thumbnails change opacity together.
            notifyDataSetChanged();
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    /**
     * Told about slot taps; it declares no callbacks.
     */
    public interface ImageSelectListener {
    }
}
