/*
 * RecyclerView adapter that lists the text styles from the TextStyleManager singleton, each shown
 * as a live animated preview. onBindViewHolder binds a style to the row's text view, starts its
 * effect, records the view by position, and installs a click listener carrying that position. A
 * click passes the chosen style to the adapter's listener and clears
 * CreateVideoStoryActivity.isFlagged.
 */
package app.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.MojoAnimate.text.view.MM_S_JSTextView;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_p004ui.SMF_activity.CreateVideoStoryActivity;

import magic.video.maker.magicvideomaker.R;

public class TextStyleAdapter extends RecyclerView.Adapter {

    /**
     * The manager's array is taken once at construction; the item count and click lookups both use
     * it.
     */
    public TextStyleType[] styles;
    public Context mContext;
    /**
     * Indexed by adapter position; each entry is the view last bound there.
     */
    public MM_S_JSTextView[] boundViews;

    public TextStyleAdapterListener listener;

    public interface TextStyleAdapterListener {
        void onTextStyleSelected(TextStyleType style);
    }

    public TextStyleAdapter(Context mContext, TextStyleAdapterListener listener) {
        this.styles = TextStyleManager.getInstance().styles;
        this.mContext = mContext;
        this.listener = listener;
        boundViews = new MM_S_JSTextView[styles.length];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.m_item_text_style, parent, false);
        return new TextStyleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextStyleViewHolder viewHolder = (TextStyleViewHolder) holder;
        // Binds a new effect of the style rather than a shared one.
        viewHolder.textView.bindItem(TextStyleManager.getInstance().getTextStyle(styles[position]), true);
        // Previews never show a selection state.
        viewHolder.textView.setShowSelected(false);
        TextEffect effect = viewHolder.textView.item;
        if (effect != null) {
            // The start is skipped when binding left no effect on the view.
            effect.start();
        }
        boundViews[position] = viewHolder.textView;
        // A new listener on every bind, so a recycled row reports its current position.
        viewHolder.clickArea.setOnClickListener(new TextStyleClickListener(position));
    }

    @Override
    public int getItemCount() {
        // Returns 0 when styles is null.
        return styles != null ? styles.length : 0;
    }

    public class TextStyleClickListener implements View.OnClickListener {

        public final int position;

        public TextStyleClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // With no listener a click does nothing and the flag stays unchanged.
            if (listener != null) {
                listener.onTextStyleSelected(styles[position]);
                CreateVideoStoryActivity.isFlagged = false;
            }
        }
    }

    public class TextStyleViewHolder extends RecyclerView.ViewHolder {

        public MM_S_JSTextView textView;
        public RelativeLayout clickArea;

        public TextStyleViewHolder(View itemView) {
            super(itemView);
            textView = (MM_S_JSTextView) itemView.findViewById(R.id.jsTextView);
            clickArea = (RelativeLayout) itemView.findViewById(R.id.clickevent);
        }
    }
}
