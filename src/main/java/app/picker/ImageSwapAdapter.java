/*
 * Binds a list of Image entries to swap-grid cells, each showing its file as a Glide thumbnail, a
 * 1-based number and an option panel. selectedPosition is the only row state: each bind shows the
 * option panel only on the row whose position matches it, and SelectPositionClickListener sets it
 * and redraws every row. Each bind attaches new listener objects that capture this adapter and the
 * bound position, so the preview, crop, edit and remove actions reach items and activity through
 * the adapter. On the first row a guided-tour highlight is shown around the cancel icon when
 * AnimMath.shouldShowTour returns true for key "8".
 */
package app.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model4.Image;
import app.render.AnimMath;
import app.touch.ItemTouchHolder;
import app.touch.ItemTouchMarker;
import app.touch.ItemTouchStateListener;
import app.ui.textstyle.ConsentAcceptAction;
import magic.video.maker.magicvideomaker.R;

import java.io.File;
import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

public class ImageSwapAdapter extends RecyclerView.Adapter implements ItemTouchHolder {


  /**
   * The list is held by reference. getItemCount and every bind read it directly, so a change to it
   * needs a notify call before the rows match it.
   */
  public ArrayList<Image> items;
  public final ItemTouchMarker touchHelper;
  public Activity activity;
  public SwapListener listener;
  /**
   * Position of the row whose option panel is open. -1 means none, since no adapter position is
   * negative.
   */
  public int selectedPosition=-1;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ImageSwapViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.magimagic_item_image_edit_swap, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
    final ImageSwapViewHolder editViewHolder = (ImageSwapViewHolder) holder;
    Log.d("selectedpossition","----"+selectedPosition);
    // Both branches set the visibility because a recycled holder keeps whatever state its previous
    // row left. INVISIBLE keeps the panel's space, so cells keep their size either way.
    if(selectedPosition==position){
        editViewHolder.optionLayout.setVisibility(View.VISIBLE);
    }
    else{
          editViewHolder.optionLayout.setVisibility(View.INVISIBLE);
      }

    RequestManager requestManager = Glide.with(activity);
    // fontPath is used as the image's file path here and by the crop, editor and remove actions.
    File file = new File(items.get(position).fontPath);
    RequestBuilder request = requestManager.asDrawable();
    request = request.load(file);
    request.into(editViewHolder.thumbnail);

    // The tour is tied to position 0, so it points at the first row's cancel icon. Whether it
    // shows again on a later bind of that row depends only on what shouldShowTour returns.
    if (AnimMath.shouldShowTour(activity, "8")) {
      if (position == 0) {
        TapTarget target = TapTarget.forView(editViewHolder.cancelIcon, "Edit Your Photo",
                "Click here to Set Sticker,blur effect to your photo");
        target.outerCircleColor(R.color.white);
        target.outerCircleAlpha(0.96f);
        target.targetCircleColor(R.color.black);
        target.titleTextSize(22);
        target.titleTextColor(R.color.orange);
        target.descriptionTextColor(R.color.orange);
        target.descriptionTextColor(R.color.hintsubcolor);
        target.descriptionTextSize(18);
        Typeface typeface = Typeface.DEFAULT_BOLD;
        target.textTypeface(typeface);
        target.drawShadow(true);
        // With cancelable(false), a tap outside the target does not dismiss it. The tap on the
        // target is reported to the ConsentAcceptAction listener.
        target.cancelable(false);
        target.tintTarget(true);
        target.transparentTarget(true);
        target.targetRadius(30);
        TapTargetView.showFor(activity, target, new ConsentAcceptAction(activity));
      }
    }
    // position + 1 makes the first row read "1". Concatenating with "" passes text, so setText
    // does not treat the int as a resource id.
    editViewHolder.numberText.setText("" + (position + 1));
    // New listeners are made on every bind, so each one holds the position that was current at
    // bind time.
    editViewHolder.thumbnail.setOnLongClickListener(new SwapLongClickListener(this, editViewHolder));
    editViewHolder.thumbnail.setOnClickListener(new SwapPreviewClickListener(this, position));
    editViewHolder.cancelIcon.setOnClickListener(new SelectPositionClickListener(this,position,editViewHolder));
    editViewHolder.editingLayout.setOnClickListener(new OpenPhotoEditorClickListener(this, editViewHolder, position));
    editViewHolder.cropLayout.setOnClickListener(new OpenCropClickListener(this, editViewHolder, position));
    editViewHolder.replaceLayout.setOnClickListener(new RemoveImageClickListener(this, editViewHolder, position));
    // NoOpTouchListener returns false, so touches still reach the click and long-click listeners
    // set above.
    editViewHolder.thumbnail.setOnTouchListener(new NoOpTouchListener(this));
  }

  /**
   * Nothing is copied: the caller's list, activity and listener are shared with every action
   * listener.
   */
  public ImageSwapAdapter(Activity activity, ItemTouchMarker touchHelper, ArrayList<Image> items, SwapListener listener) {
    this.touchHelper = touchHelper;
    this.items = items;
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }


  /**
   * Looks up its views once per inflated cell. The option panel contains the edit, crop and
   * replace actions. Both selection callbacks do nothing.
   */
  public static class ImageSwapViewHolder extends RecyclerView.ViewHolder implements ItemTouchStateListener {

    public ImageView thumbnail,cancelIcon;
    public TextView numberText;
    public LinearLayout optionLayout,editingLayout,cropLayout,replaceLayout;


    public ImageSwapViewHolder(View view) {
      super(view);
      thumbnail = view.findViewById(R.id.thumbnail);
      cancelIcon = view.findViewById(R.id.iv_cancel);
      numberText = view.findViewById(R.id.number);
      optionLayout=view.findViewById(R.id.option);
      editingLayout=view.findViewById(R.id.editing);
      cropLayout=view.findViewById(R.id.crop);
      replaceLayout=view.findViewById(R.id.replace);
    }

    @Override
    public void onSelectionChanged() {
    }

    @Override
    public void onSelectionCleared() {
    }
  }


  /**
   * Declares no methods. SwapPreviewClickListener casts the stored listener to
   * MagiSwapAndEditActivity to reach its images.
   */
  public interface SwapListener {
  }
}
