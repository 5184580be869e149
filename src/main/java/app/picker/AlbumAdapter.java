/*
 * RecyclerView adapter that shows one card per AlbumHeader. It binds the header's fontName as the
 * title and loads its fontPath through Glide as the thumbnail. Each thumbnail gets an
 * AlbumClickListener holding this adapter and the bound position, which hands the tap to the host
 * through listener.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.model4.AlbumHeader;
import util.CommandStringBuilder;
import magic.video.maker.magicvideomaker.R;

public class AlbumAdapter extends RecyclerView.Adapter {

    public ArrayList<AlbumHeader> albums;
    public Context context;
    public AlbumListener listener;

    /**
     * The constructor cycles this from 1 to 5 and leaves it at ((n - 1) % 5) + 1 for n albums, or
     * 0 for an empty list. For 7 albums it ends at 2.
     */
    public int count;

    /**
     * arrayList is stored by reference, so later changes to it appear in the list after
     * RecyclerView is notified.
     */
    public AlbumAdapter(Context context2, ArrayList<AlbumHeader> arrayList, AlbumListener listener2) {
        new ArrayList<>();
        this.count = 0;
        this.context = context2;
        this.albums = arrayList;
        this.listener = listener2;
        new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            if (this.count == 5) {
                this.count = 0;
            }
            this.count++;
        }
    }



    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder b0Var, @SuppressLint("RecyclerView") int i) {
        AlbumViewHolder holder = (AlbumViewHolder) b0Var;
        holder.title.setText(albums.get(i).fontName);
        Glide.with(context).load(albums.get(i).fontPath).into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new AlbumClickListener(this, i));
    }

    /**
     * Marker interface. AlbumClickListener casts the instance to MagiImagePickerActivity, so the
     * listener passed in must be that activity.
     */
    public interface AlbumListener {
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView title;

        public AlbumViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            ImageView frame = (ImageView) view.findViewById(R.id.frame);
            title = (TextView) view.findViewById(R.id.title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AlbumViewHolder(CommandStringBuilder.inflate(viewGroup, R.layout.magimagic_item_album_card, viewGroup, false));
    }
}
