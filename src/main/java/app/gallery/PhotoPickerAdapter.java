/*
 * Lists the images of the application's first bucket as a pick grid and opens the crop activity
 * for a tapped image. The item count and the items are read from magiMagicMyApplication on every
 * call, so the grid follows whatever that bucket currently holds. A tap stores the position and
 * view in this adapter's fields and starts the crop screen for a result. If the number of pending
 * items already equals the application's columnCount, a toast says no more photos can be selected
 * instead.
 */
package app.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.model2.ImageData;
import magic.video.maker.magicvideomaker.R;

import talvano.magiMagicMyApplication;
import talvano.magimagiccrop.magiMagicActivityCrop;

public class PhotoPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public Activity activity;
    public OnItemClickListener callback;
    public int position;
    public View clickedView;
    /**
     * Shared application singleton holding the image buckets, the pending picks and columnCount.
     */
    public magiMagicMyApplication app = magiMagicMyApplication.instance;

    public PhotoPickerAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return app.getImagesForBucket(app.firstBucketId).size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ImageData imageData = (ImageData) app.getImagesForBucket(app.firstBucketId).get(position);
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        photoViewHolder.titleText.setSelected(true);
        // A count of 0 shows an empty label, and a count of 3 shows "3".
        photoViewHolder.titleText.setText(imageData.imageCount == 0 ? "" : String.valueOf(imageData.imageCount));
        Glide.with(app.getApplicationContext()).load(imageData.imagePath)
                .into(((PhotoViewHolder) holder).thumbnail);
        photoViewHolder.overlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The toast only warns; the pick still goes ahead below.
                if (((PhotoViewHolder) holder).thumbnail.getDrawable() == null) {
                    Toast.makeText(app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
                }
                if (app.columnCount != app.pendingItems.size()) {
                    // The position and view are stored on the adapter, where they stay readable
                    // after the crop activity returns.
                    PhotoPickerAdapter.this.position = position;
                    clickedView = view;
                    Uri fromFile = Uri.parse(imageData.imagePath);
                    Intent intent = new Intent(activity, magiMagicActivityCrop.class);
                    intent.putExtra("mUrl", fromFile);
                    // The result arrives in the activity's onActivityResult with request code 300.
                    activity.startActivityForResult(intent, 300);
                    return;
                }
                Toast toast = Toast.makeText(app, "No More Photos Select", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                toast.show();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(this, inflater.inflate(R.layout.magimagic_choose_photo_bg,
                parent, false));
    }
}
