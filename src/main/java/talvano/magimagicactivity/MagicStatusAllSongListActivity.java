/*
 * Builds a list of audio items from the device media store and shows it in a list view, with a
 * no-data label when the list is empty. On API 23 and above, storage read permission is checked
 * first. Without it, the activity either shows a rationale dialog or requests the permission with
 * code 123, and the list stays empty for this creation. With permission, each row of the query
 * becomes a title and file path pair. The close button stops the shared media player if it is
 * playing, then finishes the activity.
 */
package talvano.magimagicactivity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.model.StringPair;

import app.render.AnimMath;

import app.ui.PermissionResultListener;
import app.ui.SongListAdapter;

import java.util.ArrayList;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;

public class MagicStatusAllSongListActivity extends BaseActivity {

    public ArrayList<StringPair> songs;
    public Uri mediaUri;
    public Cursor cursor;
    public ImageView ivClose;
    public TextView tvNodata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statusactivity_all_song_list);
        this.songs = new ArrayList<>();
        this.ivClose = (ImageView) findViewById(R.id.ivClose1GL);
        ListView listView = (ListView) findViewById(R.id.listMusiclibGL);
        this.tvNodata = (TextView) findViewById(R.id.nodata);
        // Stays true below API 23, where permissions are granted at install time, so the query
        // runs directly.
        boolean processPermission = true;
        if (Build.VERSION.SDK_INT >= 23) {
            // 0 is PackageManager.PERMISSION_GRANTED; any other value counts as not granted.
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                processPermission = false;
            }
        }


        if (!processPermission) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                builder.setTitle("Permission necessary");
                builder.setMessage("External storage permission is necessary");
                builder.setPositiveButton(android.R.string.yes, new PermissionResultListener(this, this, "android.permission.READ_EXTERNAL_STORAGE"));

                builder.create().show();

            } else {
                // Request code 123 must match the code checked in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 123);
            }
        } else {
            this.mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // A null projection, selection and sort order return every column of every row in the
            // provider's default order.
            this.cursor = getContentResolver().query(this.mediaUri, null, null, null, null);
            if (this.cursor == null) {
                Toast.makeText(this, "Something Went Wrong.", Toast.LENGTH_LONG).show();
            } else if (this.cursor.moveToFirst()) {
                // Indexes are looked up once before the loop; title and _data are the media
                // store's title and file path columns.
                int nameIndex = this.cursor.getColumnIndex("title");
                int pathIndex = this.cursor.getColumnIndex("_data");

                // A do-while is used because moveToFirst has already placed the cursor on the
                // first row; a plain while with moveToNext would skip it.
                do {
                    String name = this.cursor.getString(nameIndex);
                    String path = this.cursor.getString(pathIndex);
                    this.songs.add(new StringPair(name, path));
                } while (this.cursor.moveToNext());
            } else {
                Toast.makeText(this, "No Music Found on SD Card.", Toast.LENGTH_LONG).show();
            }
        }

        // The adapter is set even when permission was missing, so the screen then shows an empty
        // list with the no-data label visible.
        SongListAdapter adapter = new SongListAdapter(this, this.songs);
        listView.setAdapter(adapter);
        if (songs.size() == 0) {
            tvNodata.setVisibility(View.VISIBLE);
        } else {
            tvNodata.setVisibility(View.GONE);
        }

        Log.d("s", "---------" + songs.size());


        this.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AnimMath.mediaPlayer != null && AnimMath.mediaPlayer.isPlaying()) {
                    AnimMath.mediaPlayer.stop();

                }
                finish();

            }
        });


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 123 is handled here; any other code is passed on to the superclass.
        if (requestCode != 123) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        int grantResult = grantResults[0];
    }
}
