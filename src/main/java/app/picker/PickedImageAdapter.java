/*
 * Shows the picked images as cards. Each card loads its file with Glide and shows either a cancel
 * icon or a placeholder image. A bind runs two passes: the first loads currentFile, the file kept
 * from the previous bind, and sets a ThumbTapListener. The second resolves this position's file,
 * stores it in currentFile, loads it again and replaces the cancel listener with
 * ThumbCheckListener. Any exception in the second pass, for example a position past the end of
 * pickedImages, turns the card into the placeholder.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.model4.Image;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiSplashActivity;

public class PickedImageAdapter extends RecyclerView.Adapter {

  /**
   * Static, so every instance shares one list, and each constructor call replaces it for all
   * instances.
   */
  public static ArrayList<Image> pickedImages;
  public Context context;
  public PickedImageListener listener;
  /**
   * Holds the file of the last bound row for use by the next bind. It is null until the first
   * bind.
   */
  public File currentFile;


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    PickedImageViewHolder holder = new PickedImageViewHolder(
        LayoutInflater.from(context)
            .inflate(R.layout.magimagic_item_picked_image_card, parent, false));
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder1,
      @SuppressLint("RecyclerView") final int position) {
    final PickedImageViewHolder holder = (PickedImageViewHolder) holder1;

    try {
      // loads the file of the previous bind before the current one is resolved
      Glide.with(context).load(currentFile)
          .into(holder.thumbnail);
      try {
        holder.cancelIcon.setOnClickListener(new ThumbTapListener(this, position));
      } catch (final Exception e) {
        e.printStackTrace();
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }
    try {
      currentFile = new File(pickedImages.get(position).fontPath);
      Glide.with(context).load(currentFile)
          .into(holder.thumbnail);
      // The cancel icon shows when the thumbnail has resources. Otherwise the placeholder shows in
      // its place.
      if (holder.thumbnail.getResources() == null) {
        holder.cancelIcon.setVisibility(View.GONE);
        holder.dummyImage.setVisibility(View.VISIBLE);
      } else {
        holder.cancelIcon.setVisibility(View.VISIBLE);
        holder.dummyImage.setVisibility(View.GONE);
      }
      // Replaces the ThumbTapListener set in the first pass, so any card that gets this far uses
      // ThumbCheckListener.
      holder.cancelIcon.setOnClickListener(new ThumbCheckListener(this, position));
    } catch (final Exception e) {
      // Reached when the position has no image. For example, with adShown true and four picked
      // images, positions 4 to 7 come here: the thumbnail is loaded with a null file and taps on
      // the placeholder go to EmptyToastClickListener.
      Log.e("sdfsvgcgvbfv ", "33444 ");
      Glide.with(context).load((File) null)
          .into(holder.thumbnail);
      holder.cancelIcon.setVisibility(View.GONE);
      holder.dummyImage.setVisibility(View.VISIBLE);
      holder.dummyImage.setOnClickListener(new EmptyToastClickListener(this));
    }
  }

  @Override
  public int getItemCount() {
    // While adShown is true the grid always has 8 cards, and those past the list end take the
    // placeholder path. Otherwise there is one card per picked image.
    if (magiSplashActivity.adShown) {
      return 8;
    } else {
      return pickedImages.size();
    }
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  public PickedImageAdapter(ArrayList<Image> pickedImages, Context context,
      PickedImageListener listener, int amtPermission) {
    this.pickedImages = pickedImages;
    this.context = context;
    this.listener = listener;

  }

  public class PickedImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView cancelIcon, thumbnail;
    public RoundedImageView dummyImage;

    public PickedImageViewHolder(View view) {
      super(view);
      cancelIcon = view.findViewById(R.id.iv_cancel);
      thumbnail = view.findViewById(R.id.thumbnail);
      dummyImage = view.findViewById(R.id.img_dummy);
    }
  }

  public interface PickedImageListener {
  }

}
