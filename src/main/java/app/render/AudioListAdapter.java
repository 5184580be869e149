/*
 * Lists audio items by name and duration, with at most one row selected, tracked by
 * selectedPosition. Tapping a row records its position. It then copies that song's name, path and
 * duration from the activity's localSongs list, reached by casting the listener, into the
 * activity's fields and shows its select button. Finally it rebinds every row, so the check icon
 * moves to the new row.
 */
package app.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.audio.SelectAudioActivity.AudioAdapterCallback;
import magic.video.maker.magicvideomaker.R;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.ViewHolder>  {
    public Context context;
    public ArrayList<AudioItem> items;
    public SelectionListener listener;
    /**
     * -1 means no row is selected yet.
     */
    public int selectedPosition = -1;

    public AudioListAdapter(Context context, ArrayList<AudioItem> items, SelectionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.m_item_local_audio, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AudioItem item = items.get(position);
        holder.nameView.setText(item.name);
        holder.durationView.setText(item.durationText);

        // Both branches set both views because holders are recycled and would otherwise keep
        // another row's icon or duration state.
        if (selectedPosition == position) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.durationView.setVisibility(View.INVISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.INVISIBLE);
            holder.durationView.setVisibility(View.VISIBLE);
        }
        // A fresh listener on every bind captures the current position, so a recycled holder never
        // reports a stale index.
        holder.clickContainer.setOnClickListener(new ItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list rather than failing.
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the row's views once when the row is created, so binding only sets text and
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView durationView;
        public ImageView selectedIcon;
        public RelativeLayout clickContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            durationView = (TextView) itemView.findViewById(R.id.tvDuration);
            selectedIcon = (ImageView) itemView.findViewById(R.id.imgSelected);
            clickContainer = (RelativeLayout) itemView.findViewById(R.id.clickevent);
        }
    }

    public class ItemClickListener implements View.OnClickListener {
        public final int position;

        public ItemClickListener(int i) {
            position = i;
        }

        @Override
        public void onClick(View v) {
            // The details are read from the activity's localSongs at the same index, so that list
            // must line up with items. The listener must be an AudioAdapterCallback, or the cast
            // throws.
            selectedPosition = position;
            if (listener != null) {
                ((AudioAdapterCallback) listener).outer.selectedName = ((AudioAdapterCallback) listener).outer.localSongs.get(position).name;
                ((AudioAdapterCallback) listener).outer.selectedPath = ((AudioAdapterCallback) listener).outer.localSongs.get(position).path;
                ((AudioAdapterCallback) listener).outer.duration = ((AudioAdapterCallback) listener).outer.localSongs.get(position).duration;
                ((AudioAdapterCallback) listener).outer.durationText = ((AudioAdapterCallback) listener).outer.localSongs.get(position).durationText;
                ((AudioAdapterCallback) listener).outer.selectMusicButton.setVisibility(View.VISIBLE);
            }
            // A full rebind is needed so the previously selected row also loses its icon.
            notifyDataSetChanged();
        }
    }

    /**
     * Has no methods; the click handler casts it to AudioAdapterCallback to reach the activity.
     */
    public interface SelectionListener {

    }
}
