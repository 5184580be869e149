/*
 * RecyclerView adapter that shows SlideItem entries as half-screen-wide cards, all sized from the
 * activity's static screenWidth. getItemViewType sorts each item by its sourceLink into ad (1),
 * color (2) or ordinary (0). onCreateViewHolder inflates one layout for all three, and the
 * ThemeViewHolder constructor builds a different view tree for each type in code. onBindViewHolder
 * fills only ordinary items: the title, like and view counts, and the like icon with its click
 * listener. It also starts a Glide bitmap load, and the result comes back through a
 * BitmapLoadListener that holds the view holder. The adapter keeps the activity and the list it
 * was given, and reads that list on every call.
 */
package app.music.list;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.media.util.AppUtils;
import app.render.AnimMath;

import java.util.List;
import java.util.Random;

import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;

public class ThemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the Context for every view the holders create and for each Glide request, and it is
     * passed to AnimMath.isLiked. Holders read it at creation, so it must be set before
     * onCreateViewHolder runs; the constructor does this.
     */
    public magiListDesignSlideshowActivity activity;

    /**
     * Placeholder colors picked at random for the thumbnail background. Both branches call
     * nextInt(6), so the bound there must change along with the number of entries here.
     */
    public String[] colors = {"#ffa500","#019dd8","#00ffff","#ffaacc","#ffaacc","#fff2df"};

    /**
     * This is an inner, non-static class so it can read the adapter's activity and colors. Which
     * fields get set depends on the type: ad holders create only the card, and color holders never
     * create overlayImage.
     */
    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout itemLayout;
        public CardView card;
        public FrameLayout imageContainer;

        public ImageView thumbnail;
        public ImageView overlayImage;

        public TextView likesView;
        public TextView viewsView;
        public TextView countView;

        public TextView titleView;
        public ImageView likeIcon;

        /**
         * type is the value returned by getItemViewType. Every type first gets a CardView that
         * fills layout_item with a 5 px margin, has corners rounded by 2% of screenWidth and an
         * elevation of 10. The type then decides the sizes and the child views.
         */
        public ThemeViewHolder(View itemView,int type) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.layout_item);
            card = new CardView(activity,null);
            FrameLayout.LayoutParams cardlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            cardlp.setMargins(5,5,5,5);
            cardlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            card.setLayoutParams(cardlp);
            itemLayout.addView(card);
            card.setRadius((int) (magiListDesignSlideshowActivity.screenWidth*0.02));
            card.setElevation(10);

            // Ad items are half a screen wide and take their height from their content. This
            // branch adds no views to the card, so every view field except itemLayout and card
            // stays null.
            if (type == 1) {
                itemLayout.getLayoutParams().width = (int) (magiListDesignSlideshowActivity.screenWidth / 2);
                itemLayout.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                card.getLayoutParams().width = (int) (magiListDesignSlideshowActivity.screenWidth*0.45);
                card.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
            } else if (type == 2) {
                // Color items use the same cell size as ordinary items. For example, screenWidth
                // 1080 gives a 540 x 658 cell and a 486 x 604 card. Any exception stops the build
                // here, and the catch leaves the holder with whatever views were built up to that
                // point.
                try {
                    itemLayout.getLayoutParams().width = (int) (magiListDesignSlideshowActivity.screenWidth / 2);
                    itemLayout.getLayoutParams().height = (int) (magiListDesignSlideshowActivity.screenWidth/2 + magiListDesignSlideshowActivity.screenWidth*0.11);
                    card.getLayoutParams().width = (int) (magiListDesignSlideshowActivity.screenWidth*0.45);
                    card.getLayoutParams().height = (int) (magiListDesignSlideshowActivity.screenWidth*0.45 + magiListDesignSlideshowActivity.screenWidth*0.11);

                    card.removeAllViews();

                    // The container matches the card's size and holds the square thumbnail, whose
                    // side is 45% of screenWidth, at its top.
                    imageContainer = new FrameLayout(activity);
                    FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams((int) (magiListDesignSlideshowActivity.screenWidth*0.45), (int) (magiListDesignSlideshowActivity.screenWidth*0.45 + magiListDesignSlideshowActivity.screenWidth*0.11));
                    containerLayoutParams.gravity = Gravity.CENTER;
                    imageContainer.setLayoutParams(containerLayoutParams);
                    card.addView(imageContainer);

                    // A new Random runs for each holder, so the color is chosen once when the
                    // holder is created. A recycled holder keeps the same color for every item it
                    // later shows.
                    Random idx = new Random();
                    int colorIdx = idx.nextInt(6);
                    thumbnail = new ImageView(activity);
                    FrameLayout.LayoutParams thumbnailLayoutParams = new FrameLayout.LayoutParams((int)(magiListDesignSlideshowActivity.screenWidth*0.45),(int)(magiListDesignSlideshowActivity.screenWidth*0.45));
                    thumbnailLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    thumbnail.setBackgroundColor(Color.parseColor(colors[colorIdx]));
                    thumbnail.setLayoutParams(thumbnailLayoutParams);
                    imageContainer.addView(thumbnail);

                    //info
                    FrameLayout topRow = AppUtils.createBottomLeftLayout(activity,0,0,(int)(magiListDesignSlideshowActivity.screenWidth*0.45) , (int)(magiListDesignSlideshowActivity.screenWidth*0.11));
                    // The info row is 45% wide by 11% high. That matches the strip the card has
                    // below the square thumbnail, since the card height is 45% + 11% of
                    // screenWidth.
                    card.addView(topRow);

                    //title
                    titleView = new TextView(activity);
                    FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    titleParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    // Color items use a 5% left margin and 14 sp text. Ordinary items use a 2%
                    // margin and 13 sp.
                    titleParams.leftMargin = (int) (magiListDesignSlideshowActivity.screenWidth*0.05);
                    titleView.setLayoutParams(titleParams);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                    titleView.setTextColor(Color.parseColor("#8d8d8d"));
                    topRow.addView(titleView);

                    // This text stays on screen, because onBindViewHolder skips color items and
                    // never replaces it.
                    titleView.setText("Loading...");

                    // The stats row is a full screen wide and 30% high, and it is added to the
                    // card on top of the earlier children.
                    FrameLayout statsRow = AppUtils.createBottomLeftLayout(activity,0,0,magiListDesignSlideshowActivity.screenWidth , (int)(magiListDesignSlideshowActivity.screenWidth*0.3));
                    card.addView(statsRow);

                    // Five cells follow, each a third of the screen wide and 15% high. Only
                    // viewsLayout gets a non-zero first offset (screenWidth/3); the others differ
                    // only in which AppUtils factory builds them.
                    FrameLayout likeView = AppUtils.createBottomStartLayout(activity,0,0,magiListDesignSlideshowActivity.screenWidth/3,(int)(magiListDesignSlideshowActivity.screenWidth*0.15));
                    statsRow.addView(likeView);

                    FrameLayout viewsLayout = AppUtils.createBottomStartLayout(activity,magiListDesignSlideshowActivity.screenWidth/3,0,magiListDesignSlideshowActivity.screenWidth/3,(int)(magiListDesignSlideshowActivity.screenWidth*0.15));
                    statsRow.addView(viewsLayout);

                    FrameLayout countLayout = AppUtils.createBottomEndLayout(activity,0,0,magiListDesignSlideshowActivity.screenWidth/3, (int)(magiListDesignSlideshowActivity.screenWidth*0.15));
                    statsRow.addView(countLayout);

                    FrameLayout likeLayout = AppUtils.createTopStartLayout(activity,0,0,magiListDesignSlideshowActivity.screenWidth/3,(int)(magiListDesignSlideshowActivity.screenWidth*0.15));
                    statsRow.addView(likeLayout);

                    FrameLayout tagsLayout = AppUtils.createTopEndLayout(activity,0,0,magiListDesignSlideshowActivity.screenWidth/3,(int)(magiListDesignSlideshowActivity.screenWidth*0.15));
                    statsRow.addView(tagsLayout);

                    //likes
                    likesView = new TextView(activity);
                    FrameLayout.LayoutParams likesParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    likesParams.gravity = Gravity.CENTER;
                    likesView.setLayoutParams(likesParams);
                    likesView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    likeView.addView(likesView);

                    //views
                    viewsView = new TextView(activity);
                    FrameLayout.LayoutParams viewsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    viewsParams.gravity = Gravity.CENTER;
                    viewsView.setLayoutParams(viewsParams);
                    viewsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    viewsLayout.addView(viewsView);

                    countView = new TextView(activity);
                    FrameLayout.LayoutParams countParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    countParams.gravity = Gravity.CENTER;
                    countView.setLayoutParams(countParams);
                    countView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    countLayout.addView(countView);


                    //Like icon
                    likeIcon = new ImageView(activity);
                    FrameLayout.LayoutParams likeLayoutParams = new FrameLayout.LayoutParams((int) (magiListDesignSlideshowActivity.screenWidth*0.08), (int) (magiListDesignSlideshowActivity.screenWidth*0.08));
                    likeLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    likeIcon.setLayoutParams(likeLayoutParams);
                    likeLayout.addView(likeIcon);

                    //tag
                    ImageView tagImageView = new ImageView(activity);
                    // The tag image is 24% of screenWidth wide, with a height of 26% of
                    // screenWidth times 90/295. For example, 1080 gives 259 x 85 px. The view is
                    // kept only as a local variable.
                    FrameLayout.LayoutParams tagImageViewParams = new FrameLayout.LayoutParams((int) (magiListDesignSlideshowActivity.screenWidth*0.24), ((int) (magiListDesignSlideshowActivity.screenWidth*0.26*90./295.)));
                    tagImageViewParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    tagImageView.setLayoutParams(tagImageViewParams);
                    tagsLayout.addView(tagImageView);
                } catch (Exception e) {
                    // a failed color item layout is left as it is
                }
            } else {
                // Ordinary items get the full view tree that onBindViewHolder fills. This branch
                // has no try block, so an exception here propagates out of onCreateViewHolder.
                itemLayout.getLayoutParams().width = (int) (magiListDesignSlideshowActivity.screenWidth / 2);
                itemLayout.getLayoutParams().height = (int) (magiListDesignSlideshowActivity.screenWidth/2 + magiListDesignSlideshowActivity.screenWidth*0.11);
                card.getLayoutParams().width = (int) (magiListDesignSlideshowActivity.screenWidth*0.45);
                card.getLayoutParams().height = (int) (magiListDesignSlideshowActivity.screenWidth*0.45 + magiListDesignSlideshowActivity.screenWidth*0.11);

                imageContainer = new FrameLayout(activity);
                FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams((int) (magiListDesignSlideshowActivity.screenWidth*0.45), (int) (magiListDesignSlideshowActivity.screenWidth*0.45 + magiListDesignSlideshowActivity.screenWidth*0.11));
                containerLayoutParams.gravity = Gravity.CENTER;
                imageContainer.setLayoutParams(containerLayoutParams);
                card.addView(imageContainer);

                Random idx = new Random();
                int colorIdx = idx.nextInt(6);
                thumbnail = new ImageView(activity);
                FrameLayout.LayoutParams thumbnailLayoutParams = new FrameLayout.LayoutParams((int)(magiListDesignSlideshowActivity.screenWidth*0.45),(int)(magiListDesignSlideshowActivity.screenWidth*0.45));
                thumbnailLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                thumbnail.setBackgroundColor(Color.parseColor(colors[colorIdx]));
                thumbnail.setLayoutParams(thumbnailLayoutParams);
                imageContainer.addView(thumbnail);

                FrameLayout topRow = AppUtils.createBottomLeftLayout(activity,0,0,(int)(magiListDesignSlideshowActivity.screenWidth*0.45) , (int)(magiListDesignSlideshowActivity.screenWidth*0.11));
                card.addView(topRow);

                //title
                titleView = new TextView(activity);
                FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                titleParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                titleParams.leftMargin = (int) (magiListDesignSlideshowActivity.screenWidth*0.02);
                titleView.setLayoutParams(titleParams);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                titleView.setTextColor(Color.parseColor("#8d8d8d"));
                topRow.addView(titleView);


                // Here statsRow is built and filled like in the color branch, but this branch
                // never calls card.addView for it.
                FrameLayout statsRow = AppUtils.createBottomLeftLayout(activity,0,0,magiListDesignSlideshowActivity.screenWidth , (int)(magiListDesignSlideshowActivity.screenWidth*0.3));
                FrameLayout likeView = AppUtils.createBottomStartLayout(activity,0,0,magiListDesignSlideshowActivity.screenWidth/3,(int)(magiListDesignSlideshowActivity.screenWidth*0.15));
                statsRow.addView(likeView);
                FrameLayout viewsLayout = AppUtils.createBottomStartLayout(activity,magiListDesignSlideshowActivity.screenWidth/3,0,magiListDesignSlideshowActivity.screenWidth/3,(int)(magiListDesignSlideshowActivity.screenWidth*0.15));
                statsRow.addView(viewsLayout);
                FrameLayout countLayout = AppUtils.createBottomEndLayout(activity,0,0,magiListDesignSlideshowActivity.screenWidth/3, (int)(magiListDesignSlideshowActivity.screenWidth*0.15));
                statsRow.addView(countLayout);
                FrameLayout likeLayout = AppUtils.createTopStartLayout(activity,0,0,magiListDesignSlideshowActivity.screenWidth/3,(int)(magiListDesignSlideshowActivity.screenWidth*0.15));
                statsRow.addView(likeLayout);
                FrameLayout tagsLayout = AppUtils.createTopEndLayout(activity,0,0,magiListDesignSlideshowActivity.screenWidth/3,(int)(magiListDesignSlideshowActivity.screenWidth*0.15));
                statsRow.addView(tagsLayout);



                //likes
                likesView = new TextView(activity);
                FrameLayout.LayoutParams likesParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                likesParams.gravity = Gravity.CENTER;
                likesView.setLayoutParams(likesParams);
                likesView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                likeView.addView(likesView);

                //views
                viewsView = new TextView(activity);
                FrameLayout.LayoutParams viewsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                viewsParams.gravity = Gravity.CENTER;
                viewsView.setLayoutParams(viewsParams);
                viewsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                viewsLayout.addView(viewsView);

                //counts
                countView = new TextView(activity);
                FrameLayout.LayoutParams countParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                countParams.gravity = Gravity.CENTER;
                countView.setLayoutParams(countParams);
                countView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                countLayout.addView(countView);



                //Like icon
                likeIcon = new ImageView(activity);
                // In the ordinary type, the like icon is 6% of screenWidth square and sits at the
                // right end of the title row with a 2% margin, not in likeLayout.
                FrameLayout.LayoutParams likeLayoutParams = new FrameLayout.LayoutParams((int) (magiListDesignSlideshowActivity.screenWidth*0.06), (int) (magiListDesignSlideshowActivity.screenWidth*0.06));
                likeLayoutParams.rightMargin = (int) (magiListDesignSlideshowActivity.screenWidth*0.02);
                likeLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                likeIcon.setLayoutParams(likeLayoutParams);
                topRow.addView(likeIcon);

                //tag
                ImageView tagImageView = new ImageView(activity);
                FrameLayout.LayoutParams tagImageViewParams = new FrameLayout.LayoutParams((int) (magiListDesignSlideshowActivity.screenWidth*0.24), ((int) (magiListDesignSlideshowActivity.screenWidth*0.26*90./295.)));
                tagImageViewParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                tagImageView.setLayoutParams(tagImageViewParams);
                tagsLayout.addView(tagImageView);

                //overlay image
                overlayImage = new ImageView(activity);
                // The overlay starts as a square a full screen width wide, inside the 45%-wide
                // container. It is stacked above the thumbnail because it is added later, and
                // onBindViewHolder clears it before each new load.
                FrameLayout.LayoutParams overlayImageParams = new FrameLayout.LayoutParams(((int)magiListDesignSlideshowActivity.screenWidth),(int) magiListDesignSlideshowActivity.screenWidth);
                overlayImageParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                overlayImage.setLayoutParams(overlayImageParams);
                imageContainer.addView(overlayImage);
            }
        }
    }

    /**
     * The adapter reads this list directly on every call. After the list changes, the matching
     * RecyclerView notify method must be called, or positions and counts will go out of sync.
     */
    public List<SlideItem> items;

    /**
     * The list is stored by reference, so later changes to the caller's list show through here.
     */
    public ThemeListAdapter(magiListDesignSlideshowActivity act, List<SlideItem> data) {
        this.items = data;
        this.activity = act;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // sourceLink works as a type marker: exactly "ad" gives 1, "color" gives 2, and any other
        // value, such as "theme12", gives 0. A null sourceLink throws NullPointerException.
        SlideItem item = items.get(position);
        if (items.get(position).sourceLink.equals("ad")) {
            return 1;
        } else if (items.get(position).sourceLink.equals("color")) {
            return 2;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // All three types inflate magiitem_frame1. Their differences come only from the viewType
        // passed to the holder below.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.magiitem_frame1, parent, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.magiitem_frame1, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.magiitem_frame1, parent, false);
        }
        return new ThemeListAdapter.ThemeViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int pos) {
        // This cast holds because onCreateViewHolder only ever returns ThemeViewHolder instances.
        ThemeListAdapter.ThemeViewHolder thumbnailViewHolder = (ThemeListAdapter.ThemeViewHolder) holder;

        // Ad holders have no title, text or image fields, and color holders have no overlayImage,
        // so this test must stay in step with getItemViewType.
        if(items.get(pos).sourceLink.equals("color") || items.get(pos).sourceLink.equals("ad")){
            // color and ad items have nothing to bind
        }else{


            // pos is captured at bind time. If items are inserted or removed without a rebind, the
            // listener will point at the wrong entry.
            thumbnailViewHolder.card.setOnClickListener(new SlideItemClickListener(this,pos));

            RequestOptions req = new RequestOptions();
            req = req.fitCenter();

            if(items.get(pos).sourceLink.equals("theme46")){
                Log.d("xxx","");
            }

            // A null or empty title shows "#Funny Video". Titles longer than 15 characters keep
            // the first 15 and get ".." appended. For example, "Happy Birthday Mom" (18
            // characters) becomes "#Happy Birthday ..".
            if(items.get(pos).title != null && !items.get(pos).title.equals("")){
                String title =items.get(pos).title;
                if(title.length() > 15){
                    title = title.substring(0,15) +"..";
                }
                thumbnailViewHolder.titleView.setText("#"+title);

            }else{
                thumbnailViewHolder.titleView.setText("#Funny Video");
            }

            if(items.get(pos).likeCount != null && !items.get(pos).likeCount.equals("")){
                // A likeCount that is not a whole number makes parseInt throw
                // NumberFormatException out of onBindViewHolder.
                int count = Integer.parseInt(items.get(pos).likeCount);

                // Counts above 1000 are shown in thousands, using the float's string form cut to 5
                // characters when it is longer than 6. For example, 1500 gives "1.5k Like" and
                // 123456 gives "123.456", which is cut to "123.4k Like". Exactly 1000 shows "1000
                // Like".
                if(count > 1000){
                    String  k = count/1000f+"";
                    if(k.length() > 6) {
                        k = k.substring(0, 5);
                    }
                    thumbnailViewHolder.likesView.setText(k + "k Like");
                }else{
                    thumbnailViewHolder.likesView.setText(count +" Like");
                }
            }else{
                thumbnailViewHolder.likesView.setText("0 Like");
            }

            if(items.get(pos).downloadLink != null && !items.get(pos).downloadLink.equals("")){
                // downloadLink is parsed as the view count here, so a non-numeric value throws
                // NumberFormatException.
                int count = Integer.parseInt(items.get(pos).downloadLink);

                // The cut-off here is tighter, at 4 characters when the string is longer than 5.
                // For example, 12345 gives "12.345", which is cut to "12.3k View". There is no
                // else branch for an empty value, so a recycled holder keeps the view text from
                // its previous item.
                if(count > 1000){
                    String  k = count/1000f+"";
                    if(k.length() > 5) {
                        k = k.substring(0, 4);
                    }
                    thumbnailViewHolder.viewsView.setText(k + "k View");
                }else{
                    // Counts of 1000 or less are shown with 500 added. For example, 200 shows "700
                    // View".
                    thumbnailViewHolder.viewsView.setText((count + 500) +" View");
                }
            }

            if(items.get(pos).tag != null && !items.get(pos).tag.equals("")){
                String tag = items.get(pos).tag;

            }

            Log.d("xxx",magiAppUtil.getMagiFilePath(items.get(pos).sourceLink,items.get(pos).iconLink));

            // The like state is looked up by the item's sourceLink. Either asset icon is loaded
            // into likeIcon through Glide, which replaces whatever image the recycled holder
            // showed before.
            if(!AnimMath.isLiked(activity,items.get(pos).sourceLink)){
                RequestManager rl = Glide.with(activity);
                rl.load(Uri.parse("file:///android_asset/menu_new/love.png"))
                        .into(thumbnailViewHolder.likeIcon);
            }else{
                RequestManager rl = Glide.with(activity);
                rl.load(Uri.parse("file:///android_asset/menu_new/love_press.png"))
                        .into(thumbnailViewHolder.likeIcon);
            }

            // The listener gets the adapter, this position and the holder, so it can act on the
            // same item and views that were just bound.
            thumbnailViewHolder.likeIcon.setOnClickListener(new LoveClickListener(this,pos,thumbnailViewHolder));


            if (pos >= 0 || pos <= items.size() - 1) {
                BitmapLoadListener listener = new BitmapLoadListener(this, thumbnailViewHolder);
                // This clears the bitmap left from the holder's previous item and shows the
                // colored placeholder until the new bitmap arrives.
                thumbnailViewHolder.overlayImage.setImageBitmap(null);
                thumbnailViewHolder.thumbnail.setVisibility(View.VISIBLE);
                // submit() loads the bitmap without a view target, so Glide does not tie the
                // request to overlayImage. The result reaches the holder only through the listener
                // set on the line above it.
                RequestBuilder<Bitmap> rb = Glide.with(activity).asBitmap();
                rb = rb.load(magiAppUtil.getMagiFilePath(items.get(pos).sourceLink,items.get(pos).iconLink));
                rb.listener(listener);
                rb.submit();
            } else {
                Glide.with(activity).clear(thumbnailViewHolder.overlayImage);
            }
        }

    }
}
