/*
 * Shows a fixed grid of photo slots: the first ones mirror the application's pendingItems list and
 * the rest are empty placeholders. app.columnCount sets the slot count, and getItemViewType splits
 * filled slots from empty ones. Deleting a filled slot removes the image from the shared
 * application state, rebinds the grid and reports the removed ImageData to itemClickListener. When
 * the previous screen was the preview, a removal also lowers app.maxSelection, and deletion is
 * blocked at three images or fewer.
 */
package app.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import magic.video.maker.magicvideomaker.R;

import app.model2.ImageData;
import talvano.magiMagicMyApplication;
import talvano.magimagicactivity.magiMagicSelectPhotosActivity;

public class SelectPhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public magiMagicMyApplication app;
    public LayoutInflater inflater;
    public OnItemClickListener itemClickListener;

    public SelectPhotosAdapter(Activity activity, int width) {
        this.activity = activity;
        this.app = magiMagicMyApplication.instance;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * The count is app.columnCount, not the number of pending images, so empty slots pad the grid
     * up to that total.
     */
    public @Override int getItemCount() {
        ArrayList pendingItems = this.app.pendingItems;
        return this.app.columnCount;
    }

    /**
     * Type 0 is a filled slot and type 1 an empty one. For example, with 4 pending images and 6
     * slots, positions 0 to 3 are type 0 and 4 to 5 are type 1.
     */
    public @Override int getItemViewType(int i) {
        return i < this.app.pendingItems.size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        PhotoSelectViewHolder viewHolder = (PhotoSelectViewHolder) holder;
        viewHolder.overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("toastforimages", "clicked");
                Toast.makeText(activity, "Please select Photo", Toast.LENGTH_SHORT).show();

            }
        });
        Log.d("Hello123", app.pendingItems.size() == position ? "in--" : "out--");

        viewHolder.selectThumb.setImageResource(R.drawable.btn_gallery);
        // Empty slots show the plus overlay and no delete button, and return before any image is
        // decoded.
        if (getItemViewType(position) == 1) {
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.plusOverlay.setVisibility(View.VISIBLE);
            return;
        }
        viewHolder.rootView.setVisibility(View.VISIBLE);
        viewHolder.deleteButton.setVisibility(View.VISIBLE);
        viewHolder.plusOverlay.setVisibility(View.GONE);
        ImageData item = (this.app.pendingItems.size() <= position) ? new ImageData() : (ImageData) this.app.pendingItems.get(position);
        ImageData finalItem = item;
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Decodes the file at full size with default options; if decodeFile returns null, the
        // thumbnail is cleared.
        Bitmap bitmap = BitmapFactory.decodeFile(item.imagePath, options);
        viewHolder.thumbnail.setImageBitmap(bitmap);
        if (hasTooFewImages()) {
            viewHolder.deleteButton.setVisibility(View.GONE);
        } else {
            viewHolder.overlay.setVisibility(View.GONE);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (magiMagicSelectPhotosActivity.fromPreview) {
                    magiMagicMyApplication magiMagicMyApplication = app;
                    // Caps maxSelection just below the removed index, floored at 0. For example,
                    // maxSelection 5 and position 2 give min(5, 1) = 1, and position 0 gives 0.
                    magiMagicMyApplication.maxSelection = Math.min(magiMagicMyApplication.maxSelection, Math.max(0, position - 1));
                }

                app.removeItemAt(position);
                // A full refresh is used because every later slot shifts and may change type.
                notifyDataSetChanged();
                OnItemClickListener onItemClickListener = itemClickListener;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, finalItem);
                }
                if (hasTooFewImages()) {
                    Toast.makeText(activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * True only when opened from the preview with three or fewer pending images; for example, 3
     * images give true and 4 give false.
     */
    public boolean hasTooFewImages() {
        return this.app.pendingItems.size() <= 3 && magiMagicSelectPhotosActivity.fromPreview;
    }

    public @Override RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = this.inflater.inflate(R.layout.magimagic_gallery_photo_item, viewGroup, false);
        return new PhotoSelectViewHolder(this, view);
    }
}
