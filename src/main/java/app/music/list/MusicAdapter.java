/*
 * Binds a list of ItemSummary entries to music rows in a RecyclerView that has a single view type.
 * The static playingPosition marks the one selected row, whose thumbnail rotates and whose two
 * action texts are shown; every other row hides them. Taps are passed to MusicItemClickListener or
 * TrimMusicClickListener, and the action texts then mark their row and redraw the whole list.
 * Thumbnails are album art found in MediaStore by file path, using either the item's iconLink or
 * the path that magiAppUtil maps it to. The adapter also holds a MediaPlayer, which releasePlayer
 * stops and releases.
 */
package app.music.list;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.media.util.AppUtils;
import util.CommandStringBuilder;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;
import magic.video.maker.magicvideomaker.magiListMusicActivity;

public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ItemSummary> musicItems;
    public magiListMusicActivity activity;
    /**
     * Static, so the selection is shared by all adapter instances; -1 means no row is selected.
     */
    public static int playingPosition = -1;
    public MediaPlayer mediaPlayer;
    public TextView useTextView = null;
    public TextView useTextViewSecond = null;

    @Override
    public int getItemViewType(int position) {
        // With a single type, onCreateViewHolder only makes MusicViewHolder, which is what lets
        // onBindViewHolder cast every holder.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MusicViewHolder musicViewHolder = (MusicViewHolder) holder;
        // The activity's static nodata view is hidden as soon as any row binds.
        magiListMusicActivity.nodata.setVisibility(View.GONE);
        final Animation rotate = AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise);

        // Rows are recycled, so both branches set visibility and animation explicitly; otherwise a
        // reused row would keep the old selection state.
        if (playingPosition == position) {
            musicViewHolder.thumbnail.startAnimation(rotate);

            musicViewHolder.useTextSecond.setVisibility(View.VISIBLE);
            musicViewHolder.useText.setVisibility(View.VISIBLE);
        } else {
            musicViewHolder.useTextSecond.setVisibility(View.GONE);
            musicViewHolder.useText.setVisibility(View.GONE);
            musicViewHolder.thumbnail.clearAnimation();
        }

        // Listeners are rebuilt on each bind and capture this position; notifyDataSetChanged
        // rebinds every row, so the previously selected row stops rotating.
        musicViewHolder.useTextSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MusicItemClickListener(MusicAdapter.this, position, musicViewHolder).onClick(v);
                MusicAdapter.playingPosition = position;
                MusicAdapter.this.notifyDataSetChanged();
            }
        });

        musicViewHolder.useText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TrimMusicClickListener(MusicAdapter.this, position, musicViewHolder).onClick(v);
                MusicAdapter.playingPosition = position;
                MusicAdapter.this.notifyDataSetChanged();
            }
        });

        musicViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap on the row that is already selected opens trimming; a tap on any other row
                // only runs MusicItemClickListener, and this branch leaves playingPosition
                // unchanged.
                if (MusicAdapter.playingPosition == position) {
                    new TrimMusicClickListener(MusicAdapter.this, position, musicViewHolder).onClick(view);
                    MusicAdapter.playingPosition = position;
                    notifyDataSetChanged();
                } else {
                    new MusicItemClickListener(MusicAdapter.this, position, musicViewHolder).onClick(view);
                }
            }
        });

        // The row title is taken from likeCount.
        if (musicItems.get(position).likeCount != null && !musicItems.get(position).likeCount.equals("")) {
            String musicName = musicItems.get(position).likeCount;
            // Long names are cut to 35 characters plus "..", so a 40-character name shows as 37
            // characters.
            if (musicName.length() > 35) {
                musicName = musicName.substring(0, 35) + "..";
            }
            musicViewHolder.nameText.setText("" + musicName);
        } else {
            musicViewHolder.nameText.setText("#funny Video");
        }
        // When downloadLink is empty, timeText keeps whatever it showed before: "Loading..." from
        // the constructor or the text of a recycled row.
        if (musicItems.get(position).downloadLink != null && !musicItems.get(position).downloadLink.equals("")) {
            musicViewHolder.timeText.setText(musicItems.get(position).downloadLink);
        }
        if ((position < 0) && (position > musicItems.size() - 1)) {
            Glide.with(activity).clear(musicViewHolder.thumbnail);
        } else {
            // Clears the previous bitmap so a recycled row does not show another track's art while
            // the new image loads.
            musicViewHolder.thumbnail.setImageBitmap(null);

            // These options cache the decoded resource on disk, load at high priority and bypass
            // the memory cache; only the non-local branch below applies them.
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            requestOptions.priority(Priority.HIGH);
            requestOptions.skipMemoryCache(true);

            // A file that exists on the device is looked up by its own path, and the cassette
            // drawable is shown if loading fails.
            if (AppUtils.fileExists(musicItems.get(position).iconLink)) {
                Uri uri = getAlbumArtUri(activity, musicItems.get(position).iconLink);
                Glide.with(activity)
                        .load(uri)
                        .error(R.drawable.music_casets)
                        .into(musicViewHolder.thumbnail);
            } else {
                // Otherwise the path is mapped through getMusicOnlinePath before the album art
                // lookup.
                String fname = magiAppUtil.getMusicOnlinePath(musicItems.get(position).iconLink);
                Uri uri = getAlbumArtUri(activity, fname);

                // With no album art URI, Glide gets a null model and the row shows the cassette
                // placeholder.
                if (uri == null) {
                    Glide.with(activity)
                            .load(uri)
                            .apply(requestOptions)
                            .placeholder(R.drawable.music_casets)
                            .into(musicViewHolder.thumbnail);
                } else {
                    // bitmap request with the album art uri set as its model
                    RequestBuilder<Drawable> requestBuilder = Glide.with(activity).asDrawable();
                    requestBuilder = requestBuilder.load(uri);
                    requestBuilder
                            .apply(requestOptions)
                            .error(R.drawable.music_casets)
                            .into(musicViewHolder.thumbnail);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates magiitem_music_list with the parent passed for layout parameters but not
        // attached.
        return new MusicViewHolder(CommandStringBuilder.inflateView(viewGroup, R.layout.magiitem_music_list, viewGroup, false));
    }

    public MusicAdapter(magiListMusicActivity activity, List<ItemSummary> musicItem) {
        this.musicItems = musicItem;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return musicItems.size();
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout itemLayout;
        public TextView nameText;
        public ImageView thumbnail;
        public FrameLayout thumbnailLayout;
        public TextView timeText;
        public TextView useText;
        public TextView useTextSecond;

        public MusicViewHolder(View itemView) {
            super(itemView);
            itemLayout = (FrameLayout) itemView.findViewById(R.id.layout_item);
            nameText = (TextView) itemView.findViewById(R.id.txtName);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 51;
            double d = magiListDesignSlideshowActivity.screenHeight;
            layoutParams.leftMargin = (int) (0.11 * d);
            layoutParams.topMargin = (int) (d * 0.02d);
            nameText.setText("Loading...");

            thumbnailLayout = new FrameLayout(activity);
            // The thumbnail frame is a square sized to 9% of screen height, so a height of 1920
            // gives 172 pixels per side.
            int targetSize = (int) (magiListDesignSlideshowActivity.screenHeight * 0.09f);
            FrameLayout.LayoutParams thumbnailLayoutParams = new FrameLayout.LayoutParams(targetSize, targetSize);
            thumbnailLayoutParams.leftMargin = (int) (magiListDesignSlideshowActivity.screenWidth * 0.02);
            thumbnailLayoutParams.topMargin = (int) (magiListDesignSlideshowActivity.screenHeight * 0.02);
            thumbnailLayoutParams.gravity = 51;
            thumbnailLayout.setLayoutParams(thumbnailLayoutParams);
            thumbnail = (ImageView) itemView.findViewById(R.id.imgAudio);
            useText = (TextView) itemView.findViewById(R.id.txtUse);
            useTextSecond = (TextView) itemView.findViewById(R.id.txtUse1);
            // Both action texts start hidden; onBindViewHolder shows them only on the selected
            // row.
            useText.setVisibility(View.GONE);
            useTextSecond.setVisibility(View.GONE);
            timeText = (TextView) itemView.findViewById(R.id.txtTime);
            // Placeholder text that stays when an item has no downloadLink.
            timeText.setText("Loading...");
        }
    }

    public Uri getAlbumArtUri(Context context, String path) {
        try {
            String[] projection = new String[]{"_id", "album_id"};
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "_data=? ",
                    new String[]{path}, null);
            if (cursor == null) {
                return null;
            } else if (cursor.moveToFirst()) {
                Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
                long album_id = cursor.getLong(cursor.getColumnIndex("album_id"));
                Uri withAppendedId = ContentUris.withAppendedId(sArtworkUri, album_id);
                cursor.close();
                return withAppendedId;
            } else {
                cursor.close();
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the duration metadata in milliseconds, or 0 when the file cannot be read or the key
     * is absent, since parsing a null value throws into the catch.
     */
    public int getDuration(String path) {
        try {
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(path);
            return Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Stops, releases and clears the player so later calls do nothing; exceptions from the player
     * are swallowed.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
            }
        }
    }
}
