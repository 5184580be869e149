/*
 * Handles a tap on a theme row in the slideshow list. An item whose source link is "color" only
 * shows a connection toast. For any other item whose premium flag is not "1", a dialog is first
 * built with the theme's title and two image buttons, watch ads and no thanks. Then, premium or
 * not, the preview activity is started with the item's links, like count, name and music as
 * extras. A position at or past the end of the activity's list does nothing.
 */
package app.music.list;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.media.util.AppUtils;
import app.ui.listeners.NoThanksClickListener;
import app.ui.listeners.WatchAdsClickListener;

import com.bumptech.glide.Glide;

import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;
import magic.video.maker.magicvideomaker.MagicalPreviewVideoActivity;

public class SlideItemClickListener implements View.OnClickListener {
    public final ThemeListAdapter holder;
    public final int position;

    public SlideItemClickListener(ThemeListAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Items are read from the activity rather than the adapter, so position must index the
        // activity's list.
        final magiListDesignSlideshowActivity activity = holder.activity;
        if (position < activity.items.size()) {
            if(!activity.items.get(position).sourceLink.equals("color")){
                String urlReal = activity.items.get(position).sourceLink;
                // premium is compared as a string and must be non-null here; the two-argument
                // SlideItem constructor leaves it null, which would throw NullPointerException.
                if(!activity.items.get(position).premium.equals("1")){
                    if(AppUtils.fileExists(magiAppUtil.getSourceEffectVideoExDir(activity.items.get(position).sourceLink) + "/video.mp4")){
                        String configFile = magiAppUtil.getSourceEffectVideoExDir(activity.items.get(position).sourceLink) + "/infor.txt";
                    }

                    SlideItem item = activity.items.get(position);
                    // The dialog is stored on the activity, replacing any reference to an earlier
                    // one.
                    activity.dialog = new Dialog(activity);
                    activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The dialog can't be cancelled while it is built and shown; it becomes
                    // cancelable right after show(), so the back key can dismiss it.
                    activity.dialog.setCancelable(false);
                    activity.dialog.setContentView(R.layout.magilayout_rate);
                    final Window window = activity.dialog.getWindow();

                    // A transparent window background leaves only the white rounded panel drawn
                    // below visible.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    activity.dialog.show();
                    activity.dialog.setCancelable(true);

                    FrameLayout rlRoot = (FrameLayout) activity.dialog.findViewById(R.id.layoutRoot);
                    FrameLayout frRate = AppUtils.createCenterFrameLayout(activity,0, ViewGroup.LayoutParams.FILL_PARENT, -1);
                    rlRoot.addView(frRate);
                    // The dialog content is 70% by 60% of the screen width and centred: 756 by 648
                    // on a 1080-pixel screen.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (magiListDesignSlideshowActivity.screenWidth * 0.7), (int) (magiListDesignSlideshowActivity.screenWidth * 0.6));
                    lp.gravity = Gravity.CENTER;
                    rlRoot.setLayoutParams(lp);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.parseColor("#ffffff"));
                    // The corner radius is a 24th of the screen width in integer pixels, 45 on a
                    // 1080-pixel screen.
                    gradientDrawable.setCornerRadius(magiListDesignSlideshowActivity.screenWidth /24);
                    frRate.setBackground(gradientDrawable);

                    frRate.setAlpha(1);


                    TextView textTitle = new TextView(activity);
                    textTitle.setGravity(Gravity.CENTER);
                    FrameLayout.LayoutParams lpTitle = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    lpTitle.gravity = Gravity.TOP|Gravity.CENTER ;
                    lpTitle.topMargin = (int) (magiListDesignSlideshowActivity.screenWidth * 0.02);
                    textTitle.setLayoutParams(lpTitle);
                    // setTextAppearance(int) exists only from API 23, so older releases need the
                    // overload that takes a Context.
                    if (Build.VERSION.SDK_INT < 23) {
                        textTitle.setTextAppearance(activity, android.R.style.TextAppearance_Large);
                    } else {
                        textTitle.setTextAppearance(android.R.style.TextAppearance_Large);
                    }
                    textTitle.setTypeface(textTitle.getTypeface(),Typeface.BOLD);
                    textTitle.setTextColor(Color.parseColor("#000000"));
                    textTitle.setText(item.title);
                    rlRoot.addView(textTitle);

                    ImageView btn_NT = new ImageView(activity);
                    // The height is the width times 112 / 479: on a 1080-pixel screen the button
                    // is 594 wide and 66528 / 479 = 138 tall.
                    FrameLayout.LayoutParams params_NT = new FrameLayout.LayoutParams(((int) (magiListDesignSlideshowActivity.screenWidth * 0.55)), (int) (magiListDesignSlideshowActivity.screenWidth * 0.55 * 112f / 479f));
                    params_NT.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    // The watch-ads button sits 24% of the screen width above the bottom and the
                    // no-thanks button 5%: 259 and 54 pixels at 1080, so the 138-pixel buttons do
                    // not overlap.
                    params_NT.bottomMargin = (int) (magiListDesignSlideshowActivity.screenWidth * 0.24);
                    btn_NT.setLayoutParams(params_NT);
                    rlRoot.addView(btn_NT);
                    // Glide.with throws for a destroyed activity, so the asset load is skipped
                    // once the screen is finishing.
                    if (!activity.isFinishing()) {
                        Glide.with(activity).load(Uri.parse("file:///android_asset/menu_new/icon_watch_ads.png"))
                                .into(btn_NT);
                    }

                    try {
                        ImageView btn_Yes = new ImageView(activity);
                        FrameLayout.LayoutParams params_Y = new FrameLayout.LayoutParams(((int) (magiListDesignSlideshowActivity.screenWidth * 0.55)), (int) (magiListDesignSlideshowActivity.screenWidth * 0.55 * 112f / 479f));
                        params_Y.gravity = Gravity.BOTTOM | Gravity.CENTER;
                        params_Y.bottomMargin =(int) (magiListDesignSlideshowActivity.screenWidth * 0.05);
                        btn_Yes.setLayoutParams(params_Y);
                        rlRoot.addView(btn_Yes);
                        if (!activity.isFinishing()) {
                            Glide.with(activity).load(Uri.parse("file:///android_asset/menu_new/icon_no_thank.png"))
                                    .into(btn_Yes);
                        }

                        // The listeners are attached only after both buttons exist; an exception
                        // anywhere in this block is swallowed, which leaves both buttons without
                        // listeners.
                        btn_Yes.setOnClickListener(new NoThanksClickListener(activity));
                        btn_NT.setOnClickListener(new WatchAdsClickListener(activity, item));
                    } catch (Exception e) {

                    }
                }

                // Reached for premium and non-premium items alike, so for a non-premium item the
                // preview starts right after the dialog is shown, without waiting for a button
                // tap.
                Intent intent = new Intent(activity, MagicalPreviewVideoActivity.class);
                intent.putExtra("download",activity.items.get(position).downloadLink);
                intent.putExtra("like",activity.items.get(position).likeCount);
                intent.putExtra("source_link",activity.items.get(position).sourceLink);
                intent.putExtra("icon_link",activity.items.get(position).iconLink);
                intent.putExtra("name",activity.items.get(position).title);
                intent.putExtra("music",activity.items.get(position).musicLink);
                activity.startActivity(intent);
            }else {
                // An item whose source link is "color" gets only this message and no preview.
                Toast.makeText(activity,"Can't connect! Please check you connect internet", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
