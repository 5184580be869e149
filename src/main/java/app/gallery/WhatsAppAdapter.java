/*
 * Shows status media items in square cells a third of the screen wide, using each item's name as
 * the Glide load source. Names ending in a video extension get a play icon. Items not yet enabled
 * show a download button handled by DownloadClickListener. Tapping the image goes to
 * OpenStatusImageClickListener with the row index.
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

public class WhatsAppAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<ParcelItem> items;

    /**
     * context must be an Activity, because binding casts it to read display metrics and to check
     * isFinishing.
     */
    public @Override void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WhatsAppAdapter.ViewHolder viewHolder = (WhatsAppAdapter.ViewHolder) holder;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Three cells fit the screen width. For example, 1080 pixels gives 360-pixel squares, and
        // integer division drops any remainder.
        int itemSize = displayMetrics.widthPixels / 3;
        viewHolder.mainLayout.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
        String str = items.get(position).name;
        // The extension test is case-sensitive, so "clip.mp4" shows the play icon while "clip.MP4"
        // does not.
        if (str.endsWith(".mp4") || str.endsWith(".mkv") || str.endsWith(".avi") || str.endsWith(".3gp")) {
            viewHolder.ivPlay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPlay.setVisibility(View.GONE);
        }

        // Each branch sets visibility explicitly so a recycled holder does not keep the previous
        // item's icon state.
        if (items.get(position).enabled) {
            viewHolder.ivDownload.setVisibility(View.GONE);
        } else {
            viewHolder.ivDownload.setVisibility(View.VISIBLE);
        }
        // Glide rejects loads against a destroyed activity, so no load starts once the activity is
        // finishing.
        if (!((Activity) context).isFinishing()) {
            RequestBuilder<Drawable> misRequestManager = Glide.with(context).asDrawable();
            misRequestManager = misRequestManager.load(str);
            ((RequestBuilder<Drawable>) misRequestManager.placeholder(R.drawable.bg_rect_blackwhite)).into(viewHolder.ivWhatsppView);
        }
        viewHolder.ivDownload.setOnClickListener(new DownloadClickListener(this, str, position));
        viewHolder.ivWhatsppView.setOnClickListener(new OpenStatusImageClickListener(this, position));
    }

    public @Override int getItemCount() {
        return items.size();
    }

    public @Override RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WhatsAppAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_whatsapp, viewGroup, false));
    }

    public WhatsAppAdapter(Context context, ArrayList<ParcelItem> Items) {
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
