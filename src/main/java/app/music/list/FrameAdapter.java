/*
 * Supplies a RecyclerView with one card per SlideItem and picks the card's shape from the item's
 * sourceLink. "ad" items keep the inflated layout. "color" items get a white card with a randomly
 * tinted square. Every other item gets a framed thumbnail with a play icon. FrameViewHolder builds
 * all child views once in its constructor from the static magiMyVideoActivity2.shorterSide, so
 * that value must be set before the first holder is created. onBindViewHolder only wires plain
 * items: it attaches a click listener and starts a Glide bitmap request whose target is kept on
 * the holder, so the holder's next bind can clear it.
 */
package app.music.list;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Random;

import app.media.util.AppUtils;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiMyVideoActivity2;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    /**
     * Palette for "color" cards. A holder picks one of the six entries at random, and because
     * "#ffaacc" appears twice, that shade comes up twice as often as each other one.
     */
    public String[] frameColors = new String[]{"#ffa500", "#019dd8", "#00ffff", "#ffaacc", "#ffaacc", "#fff2df"};
    public magiMyVideoActivity2 activity;
    /**
     * The adapter keeps the caller's list itself, not a copy, so positions index straight into
     * whatever that list holds when the RecyclerView asks.
     */
    public List<SlideItem> items;

    public FrameAdapter(magiMyVideoActivity2 activity, List<SlideItem> list) {
        this.items = list;
        this.activity = activity;
    }

    /**
     * "ad" maps to 1, "color" to 2 and anything else to 0. The same value reaches
     * onCreateViewHolder and selects the constructor branch that builds the holder. A null
     * sourceLink throws NullPointerException from equals.
     */
    @Override
    public int getItemViewType(int position) {
        items.get(position);
        if (items.get(position).sourceLink.equals("ad")) {
            return 1;
        } else if (items.get(position).sourceLink.equals("color")) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.magiitem_frame1, parent, false), viewType);
    }

    /**
     * For ad holders every field except itemLayout stays null, and for color holders overlayView
     * stays null. This causes no trouble only because onBindViewHolder skips both kinds.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public FrameLayout itemLayout;
        public FrameLayout frameView;
        public ImageView overlayView;
        /**
         * The pending Glide request for this holder, kept so that a rebind can clear it before
         * starting another one.
         */
        public FutureTarget<Bitmap> loadTarget;

        public FrameViewHolder(FrameAdapter adapter, View itemView, int viewType) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.layout_item);
            // ad items (view type 1) keep the inflated layout as it is
            if (viewType != 1) {
                if (viewType != 2) {
                    // Worked example for plain items with shorterSide 400: the card is 400 by 560,
                    // and the square thumbnail is 400 by 400, placed 60 below the top.
                    itemLayout.getLayoutParams().width = magiMyVideoActivity2.shorterSide;
                    itemLayout.getLayoutParams().height = (int) (magiMyVideoActivity2.shorterSide * 1.4);
                    frameView = new FrameLayout(adapter.activity);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(magiMyVideoActivity2.shorterSide, (int) (magiMyVideoActivity2.shorterSide * 1.4));
                    layoutParams.gravity = Gravity.CENTER;
                    frameView.setLayoutParams(layoutParams);
                    itemLayout.addView(frameView);
                    thumbnailView = new ImageView(adapter.activity);
                    FrameLayout.LayoutParams thumbnailLayoutParams = new FrameLayout.LayoutParams(magiMyVideoActivity2.shorterSide,
                            magiMyVideoActivity2.shorterSide);
                    thumbnailLayoutParams.topMargin = (int) (magiMyVideoActivity2.shorterSide * 0.15);
                    thumbnailLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    thumbnailView.setLayoutParams(thumbnailLayoutParams);
                    // The thumbnail is added to frameView before the overlay and the play icon, so
                    // those two are drawn over it.
                    frameView.addView(thumbnailView);

                    // The height works out to 0.15 of shorterSide, the same as the thumbnail's top
                    // margin; with 400 that is 60.
                    FrameLayout topLeftLayout = AppUtils.createTopLeftLayout(adapter.activity, 0, 0, magiMyVideoActivity2.shorterSide, (int) (magiMyVideoActivity2.shorterSide * 0.15 * (double) 600 / 600));
                    itemLayout.addView(topLeftLayout);

                    // The bottom band is 0.30 of shorterSide high, 120 when shorterSide is 400.
                    FrameLayout bottomLeftLayout = AppUtils.createBottomLeftLayout(adapter.activity, 0, 0, magiMyVideoActivity2.shorterSide, (int) (magiMyVideoActivity2.shorterSide * 0.30));
                    itemLayout.addView(bottomLeftLayout);
                    // Each of the five pieces is a third of shorterSide wide and 0.15 of it high;
                    // with 400 that is 133 by 60 after integer truncation.
                    bottomLeftLayout.addView(AppUtils.createBottomStartLayout(adapter.activity, 0, 0, magiMyVideoActivity2.shorterSide / 3, (int) (magiMyVideoActivity2.shorterSide * 0.15)));
                    bottomLeftLayout.addView(AppUtils.createBottomStartLayout(adapter.activity, magiMyVideoActivity2.shorterSide / 3, 0, magiMyVideoActivity2.shorterSide / 3, (int) (magiMyVideoActivity2.shorterSide * 0.15)));
                    bottomLeftLayout.addView(AppUtils.createBottomEndLayout(adapter.activity, 0, 0, magiMyVideoActivity2.shorterSide / 3, (int) (magiMyVideoActivity2.shorterSide * 0.15)));
                    bottomLeftLayout.addView(AppUtils.createTopStartLayout(adapter.activity, 0, 0, magiMyVideoActivity2.shorterSide / 3, (int) (magiMyVideoActivity2.shorterSide * 0.15)));
                    bottomLeftLayout.addView(AppUtils.createTopEndLayout(adapter.activity, 0, 0, magiMyVideoActivity2.shorterSide / 3, (int) (magiMyVideoActivity2.shorterSide * 0.15)));
                    overlayView = new ImageView(adapter.activity);
                    FrameLayout.LayoutParams overlayLayoutParams = new FrameLayout.LayoutParams(magiMyVideoActivity2.shorterSide,
                            magiMyVideoActivity2.shorterSide);
                    overlayLayoutParams.topMargin = (int) (magiMyVideoActivity2.shorterSide * 0.15);
                    overlayLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    overlayView.setLayoutParams(overlayLayoutParams);
                    frameView.addView(overlayView);


                    ImageView iconPlay = new ImageView(adapter.activity);
                    // The play icon is a centered square a tenth of shorterSide wide, 40 by 40
                    // when shorterSide is 400.
                    FrameLayout.LayoutParams iconPlayLayoutParam = new FrameLayout.LayoutParams((int) (magiMyVideoActivity2.shorterSide * 0.1), (int) (magiMyVideoActivity2.shorterSide * 0.1));
                    iconPlayLayoutParam.gravity = Gravity.CENTER;
                    iconPlay.setBackgroundResource(R.drawable.icon_play);
                    iconPlay.setLayoutParams(iconPlayLayoutParam);
                    frameView.addView(iconPlay);
                } else {
                    // Any exception thrown while building a color card is swallowed, leaving the
                    // holder with only the views added before it.
                    try {
                        // Inflated children are dropped first so the color card holds only the
                        // views built below.
                        itemLayout.removeAllViews();
                        itemLayout.setBackgroundColor(Color.WHITE);
                        itemLayout.getLayoutParams().width = magiMyVideoActivity2.shorterSide;
                        // The card is 1.45 times shorterSide tall while the centered frameView
                        // stays at 1.4. With 400 that is 580 against 560, leaving a white margin
                        // of 10 above and below.
                        itemLayout.getLayoutParams().height = (int) (magiMyVideoActivity2.shorterSide * 1.45);
                        frameView = new FrameLayout(adapter.activity);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(magiMyVideoActivity2.shorterSide,
                                (int) (magiMyVideoActivity2.shorterSide * 1.4));
                        layoutParams.gravity = Gravity.CENTER;
                        frameView.setLayoutParams(layoutParams);
                        itemLayout.addView(frameView);

                        // Gives 0 to 5, which covers every index of frameColors.
                        int randomColor = new Random().nextInt(6);
                        thumbnailView = new ImageView(adapter.activity);
                        FrameLayout.LayoutParams thumbnailLayoutParams = new FrameLayout.LayoutParams(magiMyVideoActivity2.shorterSide,
                                magiMyVideoActivity2.shorterSide);
                        thumbnailLayoutParams.topMargin = (int) (magiMyVideoActivity2.shorterSide * 0.15);
                        thumbnailLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        thumbnailView.setBackgroundColor(Color.parseColor(adapter.frameColors[randomColor]));
                        thumbnailView.setLayoutParams(thumbnailLayoutParams);
                        frameView.addView(thumbnailView);
                        FrameLayout topLeftLayout = AppUtils.createTopLeftLayout(adapter.activity, 0, 0, magiMyVideoActivity2.shorterSide, (int) (magiMyVideoActivity2.shorterSide * 0.15 * (double) 600 / 600));
                        itemLayout.addView(topLeftLayout);
                        topLeftLayout.addView(AppUtils.createBottomStartLayout(adapter.activity, 0, 0, (int) (magiMyVideoActivity2.shorterSide * 0.15), (int) (magiMyVideoActivity2.shorterSide * 0.15)));

                        FrameLayout bottomLeftLayout = AppUtils.createBottomLeftLayout(adapter.activity, 0, 0, magiMyVideoActivity2.shorterSide, (int) (magiMyVideoActivity2.shorterSide * 0.30));
                        itemLayout.addView(bottomLeftLayout);
                        bottomLeftLayout.addView(AppUtils.createBottomStartLayout(adapter.activity, 0, 0, magiMyVideoActivity2.shorterSide / 3, (int) (magiMyVideoActivity2.shorterSide * 0.15)));
                        bottomLeftLayout.addView(AppUtils.createBottomStartLayout(adapter.activity, magiMyVideoActivity2.shorterSide / 3, 0, magiMyVideoActivity2.shorterSide / 3, (int) (magiMyVideoActivity2.shorterSide * 0.15)));
                        bottomLeftLayout.addView(AppUtils.createBottomEndLayout(adapter.activity, 0, 0, magiMyVideoActivity2.shorterSide / 3, (int) (magiMyVideoActivity2.shorterSide * 0.15)));
                        bottomLeftLayout.addView(AppUtils.createTopStartLayout(adapter.activity, 0, 0, magiMyVideoActivity2.shorterSide / 3, (int) (magiMyVideoActivity2.shorterSide * 0.15)));
                        bottomLeftLayout.addView(AppUtils.createTopEndLayout(adapter.activity, 0, 0, magiMyVideoActivity2.shorterSide / 3, (int) (magiMyVideoActivity2.shorterSide * 0.15)));

                    } catch (Exception ignored) {

                    }
                }
            }
        }
    }

    /**
     * Color and ad rows are left as built, with no click listener and no image request.
     */
    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        if (items.get(position).sourceLink.equals("color") || items.get(position).sourceLink.equals("ad")) {


        } else {

            // The listener keeps the position from this bind even if items later shift without a
            // rebind.
            holder.itemLayout.setOnClickListener(new VideoOpenClickListener(this, position));

            // built but not applied to the request below
            new RequestOptions().fitCenter();

            // Logs the path that magiAppUtil.getMagiFilePath derives from the item's sourceLink
            // and iconLink; nothing else uses the result.
            Log.d("xxx", magiAppUtil.getMagiFilePath(items.get(position).sourceLink, items.get(position).iconLink));
            int shorterSide = magiMyVideoActivity2.shorterSide / 2;
            if (position >= 0 || position <= items.size() - 1) {

                // Clearing the holder's previous target first stops a load started for an earlier
                // bind of this recycled holder before a load starts for the item now shown.
                Glide.with(activity).clear(holder.loadTarget);
                holder.loadTarget = null;
                RequestOptions options = new RequestOptions();
                RequestBuilder<Bitmap> request = Glide.with(activity).asBitmap();
                request.load(items.get(position).sourceLink);
                RequestBuilder<Bitmap> appliedRequest = request.apply(options);
                // Glide places the bitmap in no view; the result goes to BitmapLoadListener2,
                // which is given the holder.
                BitmapLoadListener2 listener = new BitmapLoadListener2(this, holder);
                appliedRequest.listener(listener);
                // submit() starts the request without a view target and returns a FutureTarget. It
                // is stored so that the next bind on this holder can clear it.
                holder.loadTarget = appliedRequest.submit();

            } else {
                Glide.with(activity).clear(holder.overlayView);

            }
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
