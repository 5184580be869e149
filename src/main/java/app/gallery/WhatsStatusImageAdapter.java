/*
 * Shows status media in square cells a third of the screen wide, like WhatsAppAdapter but without
 * a download button. Tapping an image opens the viewer through ShowImageClickListener with the row
 * index. Each item's name is the Glide load source and also decides, by extension, whether the
 * play icon shows.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import magic.video.maker.magicvideomaker.R;

import app.model.ParcelItem;

public class WhatsStatusImageAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Shared with ShowImageClickListener, which sends the whole list to the viewer activity.
     */
    public ArrayList<ParcelItem> items;

    /**
     * context must be an Activity, because binding casts it for display metrics and for the
     * isFinishing check.
     */
    public @Override void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WhatsStatusImageAdapter.ViewHolder viewHolder = (WhatsStatusImageAdapter.ViewHolder) holder;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For example, a 720-pixel-wide screen yields 240-pixel squares, and integer division
        // drops any remainder.
        int itemSize = displayMetrics.widthPixels / 3;
        viewHolder.mainLayout.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
        String str = items.get(position).name;
        // Matching is case-sensitive against four lowercase extensions, so "a.3gp" shows the play
        // icon and "a.jpg" hides it.
        if (str.endsWith(".mp4") || str.endsWith(".mkv") || str.endsWith(".avi") || str.endsWith(".3gp")) {
            viewHolder.ivPlay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPlay.setVisibility(View.GONE);
        }
        // Skips the load while the activity is finishing, since Glide rejects loads for a
        // destroyed activity.
        if (!((Activity) context).isFinishing()) {
            RequestBuilder<Drawable> misRequestManager = Glide.with(context).asDrawable();
            misRequestManager = misRequestManager.load(str);
            ((RequestBuilder<Drawable>) misRequestManager.placeholder(R.drawable.bg_rect_blackwhite)).into(viewHolder.ivWhatsppView);
        }

        // This grid never offers a download action.
        viewHolder.ivDownload.setVisibility(View.GONE);
        viewHolder.ivWhatsppView.setOnClickListener(new ShowImageClickListener(this,position));

    }

    public @Override int getItemCount() {
        return items.size();
    }

    public @Override RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates from the parent's context with attachToRoot false, as RecyclerView adds the
        // cell itself.
        return new WhatsStatusImageAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_whatsapp, viewGroup, false));
    }

    public WhatsStatusImageAdapter(Context context, ArrayList<ParcelItem> Items) {
        this.context = context;
        this.items = Items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayout;
        public ImageView ivDownload;
        public ImageView ivPlay;
        public ImageView ivWhatsppView;
        public ViewHolder(View view) {
            super(view);

            ivWhatsppView = (ImageView) view.findViewById(R.id.ivWhatspp);
            mainLayout = (LinearLayout) view.findViewById(R.id.llMain);
            ivPlay = (ImageView) view.findViewById(R.id.ivPlay);
            ivDownload = (ImageView) view.findViewById(R.id.ivDownload);

        }
    }

}
