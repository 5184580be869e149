/*
 * Handles a tap on a music row. It marks the row as MusicAdapter.playingPosition, hides the "use"
 * labels of the previously active row, releases the adapter's player and then plays this row's
 * track. The track comes from its iconLink path if that file exists, otherwise from the path
 * magiAppUtil.getMusicOnlinePath derives. Failing both, it is downloaded with FileDownloadTask and
 * played once the progress dialog is dismissed. All playback state lives on the owning
 * MusicAdapter: mediaPlayer holds the current player, and useTextView and useTextViewSecond point
 * at the active row's labels.
 */
package app.music.list;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import app.media.util.AppUtils;
import app.ui.listeners.FileDownloadTask;

import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magiDrawerActivity;

public class MusicItemClickListener implements View.OnClickListener {
    public final MusicAdapter owner;
    /**
     * Row index fixed when the listener is created; every lookup into owner.musicItems uses it, so
     * a listener from an older bind keeps that index.
     */
    public final int position;
    public final MusicAdapter.MusicViewHolder holder;

    public MusicItemClickListener(MusicAdapter owner, int position, MusicAdapter.MusicViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // playingPosition is static, so the playing row is shared by every MusicAdapter.
        // Refreshing redraws all rows against the new position.
        MusicAdapter.playingPosition = position;
        owner.notifyDataSetChanged();
        // On the very first tap the adapter has no active labels, so this row's labels are taken,
        // which keeps the visibility checks below from dereferencing null. Any exception in this
        // block is swallowed, and the playingPosition and label changes already made are kept.
        try {
            if (owner.useTextView == null) {
                owner.useTextView = holder.useText;
            }
            if (owner.useTextViewSecond == null) {
                owner.useTextViewSecond = holder.useTextSecond;
            }


            // Visible labels mark the previously active row; hiding them and releasing the player
            // stops its playback before this row's track starts.
            if (owner.useTextView.getVisibility() == View.VISIBLE) {
                owner.useTextView.setVisibility(View.GONE);
                owner.releasePlayer();

            }

            if (owner.useTextViewSecond.getVisibility() == View.VISIBLE) {
                owner.useTextViewSecond.setVisibility(View.GONE);
                owner.releasePlayer();
            }

            // Local file first: a track whose iconLink is an existing path plays straight from it
            // and shows this row's labels.
            if (AppUtils.fileExists(owner.musicItems.get(position).iconLink)) {
                holder.useText.setVisibility(View.VISIBLE);
                holder.useTextSecond.setVisibility(View.VISIBLE);

                owner.useTextView = holder.useText;
                owner.useTextViewSecond = holder.useTextSecond;

                // The old player is released before it is replaced so that its native resources
                // are freed.
                if (owner.mediaPlayer != null) {
                    owner.mediaPlayer.release();
                }
                owner.mediaPlayer = null;
                owner.mediaPlayer = new MediaPlayer();
                try {
                    owner.mediaPlayer.setDataSource(owner.musicItems.get(position).iconLink);
                    owner.mediaPlayer.prepare();
                    owner.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            owner.mediaPlayer.start();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (AppUtils.fileExists(magiAppUtil.getMusicOnlinePath(owner.musicItems.get(position).iconLink))) {

                owner.useTextView = holder.useText;
                owner.useTextViewSecond = holder.useTextSecond;
                owner.mediaPlayer = null;
                owner.mediaPlayer = new MediaPlayer();
                try {
                    owner.mediaPlayer.setDataSource(magiAppUtil.getMusicOnlinePath(owner.musicItems.get(position).iconLink));
                    owner.mediaPlayer.prepare();
                    owner.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            owner.mediaPlayer.start();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // not on disk yet: download it and play once the progress dialog closes

                holder.useText.setVisibility(View.VISIBLE);
                holder.useTextSecond.setVisibility(View.VISIBLE);

                owner.useTextView = holder.useText;
                owner.useTextViewSecond = holder.useTextSecond;


                ProgressDialog progressDialog = new ProgressDialog(owner.activity);
                progressDialog.setMessage("Downloading file. Please wait...");
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                // The URL is mvBaseUrl plus "/Magi/music/" plus the file name, with spaces
                // encoded: "My Song.mp3" is requested as "My%20Song.mp3". The plain name is passed
                // to the task as well.
                FileDownloadTask downloadTask = new FileDownloadTask(owner.activity, progressDialog, (magiDrawerActivity.mvBaseUrl + "/Magi/music/" + owner.musicItems.get(position).iconLink).replace(" ", "%20"), owner.musicItems.get(position).iconLink);
                downloadTask.execute();

                // Playback waits for the dialog to close rather than for the task itself; the
                // dialog is cancelable, so a back press also lands here.
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Playback runs only when downloadTask.finished is true and the cached file
                        // exists. When finished is false, the dismiss is taken as a cancel.
                        if (downloadTask.finished) {
                            // The file is checked again before playing; if it is absent, nothing
                            // plays and no message is shown.
                            if (AppUtils.fileExists(magiAppUtil.getMusicOnlinePath(owner.musicItems.get(position).iconLink))) {
                                owner.useTextView = holder.useText;
                                owner.useTextViewSecond = holder.useTextSecond;
                                if (owner.mediaPlayer != null) {
                                    owner.mediaPlayer.release();
                                }
                                owner.mediaPlayer = null;
                                owner.mediaPlayer = new MediaPlayer();
                                try {
                                    owner.mediaPlayer.setDataSource(magiAppUtil.getMusicOnlinePath(owner.musicItems.get(position).iconLink));
                                    owner.mediaPlayer.prepare();
                                    owner.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            owner.mediaPlayer.start();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            downloadTask.cancelled = true;
                            Toast.makeText(owner.activity, "Download is canceled", Toast.LENGTH_SHORT).show();


                        }
                    }
                });
            }

        } catch (Exception e) {

        }


    }


}
