/*
 * Lists the selected photos as small square thumbnails, and tapping one opens the crop library's
 * CropImageActivity for that photo. The crop's fixed aspect ratio comes from the infor.txt file in
 * the theme's effect folder, looked up by the photo's 1-based number, and the image path comes
 * from the gallery's static selectedPaths list. The listener must be a MainPhotoListener: the tap
 * stores the index on its main activity and starts the crop with request code 203, so that
 * activity's onActivityResult receives the result.
 */
package app.music.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import app.render.AnimMath;

import app.ui.listeners.MainPhotoListener;
import app.ui.listeners.SelectionState;

import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.File;
import java.util.ArrayList;

import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiGalleryActivity;
import magic.video.maker.magicvideomaker.magiMainActivity;

public class SelectedPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> photos;
    public Activity activity;
    public LayoutInflater inflater = null;
    /**
     * The adapter uses the listener only to reach the main activity; the interface declares no
     * methods.
     */
    public SelectedActionListener listener;

    public SelectedPhotoAdapter(Activity a, ArrayList<String> photos, SelectedActionListener listener) {
        activity = a;
        this.photos = photos;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View rootView = this.inflater.inflate(R.layout.magiitem_selected_photo, parent, false);
        SelectedPhotoViewHolder viewHolder = new SelectedPhotoViewHolder(rootView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SelectedPhotoViewHolder viewHolder = (SelectedPhotoViewHolder) holder;
        Glide.with(activity).load(photos.get(position))
                .into(viewHolder.thumb);
        // Fixes the card at 90 by 90; layout params are in pixels, so the physical size varies
        // with screen density.
        viewHolder.container.getLayoutParams().width = 90;
        viewHolder.container.getLayoutParams().height = viewHolder.container.getLayoutParams().width;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("recycleviewclicked", "clicked");
                int index = position;
                magiMainActivity mainActivity = ((MainPhotoListener) listener).activity;
                // Saved on the main activity because the crop intent built below carries only the
                // image uri and the options.
                mainActivity.selectedIndex = index;
                // The crop-size lookups take a 1-based photo number, so the first photo (index 0)
                // asks for photo 1.
                int photoNumber = index + 1;
                int cropWidth = AnimMath.readCropWidth(photoNumber, magiAppUtil.getSourceEffectFolder(mainActivity.sourceLink) + "/infor.txt");
                String themeDir = magiAppUtil.getSourceEffectFolder(mainActivity.sourceLink);
                // The crop source comes from magiGalleryActivity.selectedPaths, not this adapter's
                // photos, so both lists must stay in the same order.
                String path = magiGalleryActivity.selectedPaths.get(index);
                Uri uri = Uri.fromFile(new File(path));
                CropImageOptions options = new CropImageOptions();
                int cropHeight = AnimMath.readCropHeight(photoNumber, themeDir + "/infor.txt");
                // For example, a width of 720 and a height of 1280 read for this photo give a
                // fixed 720:1280 crop frame; the crop uses only the ratio, not the pixel sizes.
                options.aspectRatioX = cropWidth;
                options.aspectRatioY = cropHeight;
                // fixAspectRatio locks the crop window to that ratio, and validate() throws
                // IllegalArgumentException if a value read from the file is not positive.
                options.fixAspectRatio = true;
                options.validate();
                options.validate();
                // open the crop screen for the tapped photo
                Intent intent = new Intent();
                intent.setClass(mainActivity, CropImageActivity.class);
                Bundle bundle = new Bundle();
                // CropImageActivity reads its source uri and options from a bundle under these
                // keys.
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                // 203 is the request code the main activity's onActivityResult must match to pick
                // up the cropped image.
                mainActivity.startActivityForResult(intent, 203);
            }
        });

    }

    @Override
    public long getItemId(int position) {
        // Every row reports -1, which is RecyclerView.NO_ID.
        return -1;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every row uses the magiitem_selected_photo layout.
        return 0;
    }

    public interface SelectedActionListener {
    }

    public class SelectedPhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public CardView container;

        public SelectedPhotoViewHolder(View view) {
            super(view);
            thumb = (ImageView) view.findViewById(R.id.imgThumbs);
            container = (CardView) view.findViewById(R.id.cvThumb);
        }
    }
}
