/*
 * Plays StatusUtils.currentVideoPath full screen in immersive mode, with standard MediaController
 * controls and a back icon that calls onBackPressed. The path is read once in onCreate and kept in
 * videoPath, so the caller must set the static field before starting this activity. onResume sets
 * the same path again and restarts playback, so each return to this screen plays the video from
 * the start.
 */
package whatsapp11.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import app.loader.StatusUtils;

import androidx.appcompat.app.AppCompatActivity;

import magic.video.maker.magicvideomaker.R;

public class VideoPlayerActivity extends AppCompatActivity {

    public VideoView videoView;
    public String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_w11video_player);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hides the navigation bar; with sticky immersive mode, a swipe shows the bars only for a
        // short time.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        ImageView backlImageView=findViewById(R.id.backIV);
        backlImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Copied once, so later changes to the static field do not affect this player.
        videoPath = StatusUtils.currentVideoPath;
        videoView = (VideoView) findViewById(R.id.displayVV);
        videoView.setVideoPath(videoPath);
       MediaController mediaController=new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first launch the path is set and started
        // twice; setting the path again reopens the video from its start.
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
