/*
 * Handles a tap on a category row in MM_LAddMusic_LanguageCatActivity. The tapped view bounces,
 * and after a 500 ms delay the adapter refreshes. With a network connection, the chosen item's id
 * is stored in MagiSelectSongsActivity statics and returned as a "catid" result before the
 * activity finishes; otherwise a toast asks the user to check the connection.
 */
package app.ui.listener;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MM_LAddMusic_LanguageCatActivity;
import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSelectSongsActivity;

import app.ui.input.FileUtils;

import java.util.Objects;

public class SongClickListener implements View.OnClickListener {
    public final MM_LAddMusic_LanguageCatActivity.LanguageAdapter adapter;
    /**
     * Fixed when the listener is created; it indexes adapter.items as they stand when the delayed
     * task runs.
     */
    public final int position;

    public SongClickListener(MM_LAddMusic_LanguageCatActivity.LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FileUtils.bounceView(MM_LAddMusic_LanguageCatActivity.currentContext, v);
        // Handler() binds to the calling thread's Looper; since onClick runs on the UI thread, the
        // runnable also runs there, after the bounce has started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Objects.requireNonNull(SongClickListener.this.adapter.activity);
                SongClickListener.this.adapter.notifyDataSetChanged();
                if (SongClickListener.this.adapter.activity.isNetworkAvailable(MM_LAddMusic_LanguageCatActivity.currentContext)) {
                    // pageLimit and columnCount both receive the same id.
                    MagiSelectSongsActivity.pageLimit = SongClickListener.this.adapter.items.get(SongClickListener.this.position).id;
                    MagiSelectSongsActivity.columnCount = SongClickListener.this.adapter.items.get(SongClickListener.this.position).id;
                    int i = SongClickListener.this.position;
                    Boolean bool = MagiSelectSongsActivity.needsReload;
                    Intent intent = SongClickListener.this.adapter.activity.getIntent();
                    // The activity's own launch Intent is reused as the RESULT_OK (-1) result; an
                    // id of 7 gives the string extra "7".
                    intent.putExtra("catid", String.valueOf(SongClickListener.this.adapter.items.get(SongClickListener.this.position).id));
                    SongClickListener.this.adapter.activity.setResult(-1, intent);
                    SongClickListener.this.adapter.activity.finish();
                    Log.e("AAAA", "Audio Adapter : " + SongClickListener.this.adapter.items.get(SongClickListener.this.position).id);
                    return;
                }
                Toast.makeText(MM_LAddMusic_LanguageCatActivity.currentContext, "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
            }
        }, 500);
    }
}
