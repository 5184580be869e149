/*
 * Shows the progress screen while the file named by the "linkvideo" extra is downloaded, with the
 * item's icon drawn inside a square progress bar. onCreate measures the screen, loads the icon
 * either from a local file or through Glide on a background task, then starts a DownloadIpTask
 * that receives the square bar and the progress text. The downloadTask field and its success flag
 * are shared by onBackPressed, onDestroy and the cancel dialog, which all cancel or offer to
 * cancel only while the download has not succeeded. showCancelDialog sizes itself from the static
 * screen sides, so it relies on onCreate having run first.
 */
package magic.video.maker.magicvideomaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;

import app.ui.listeners.IpFileDownloadClickListener;
import app.download.DownloadIpTask;
import app.media.util.AppUtils;

import java.util.concurrent.ExecutionException;

import magic.video.maker.magicvideomaker.libmagi.magiAppUtil;
import magic.video.maker.magicvideomaker.magisquareprogress.magiSquareProgressBar;

public class magiDownloadIpFileActivity  extends BaseActivity {

    public ImageView backImage;
    public ImageView themeImage;
    public ProgressBar progressBar;
    public TextView progressText;
    public DownloadIpTask downloadTask;
    public String videoLink;
    /**
     * Static and rewritten on every onCreate; after the swap there it holds the smaller display
     * side in pixels, which is the basis for all dialog sizes.
     */
    public static int screenShortSide;
    public static int screenLongSide;

    public magiSquareProgressBar squareProgressBar;

    @Override
    public void onBackPressed() {
        // Once success is true the press does nothing, because super.onBackPressed is not called
        // on either branch.
        if (!downloadTask.success)
            showCancelDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magiactivity_download_ipfile);

        // The portrait lock is applied on every API level except 26 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Display display = getWindowManager().getDefaultDisplay();
        // For a landscape display of 1920x1080, width gives 1920 here and height 1080; the swap
        // below leaves short side 1080 and long side 1920.
        screenShortSide = display.getWidth();
        int height = display.getHeight();
        screenLongSide = height;

        // swap so that screenShortSide always holds the smaller side
        if (screenShortSide > screenLongSide) {
            screenLongSide = screenShortSide;
            screenShortSide = height;
        }

        backImage = (ImageView) findViewById(R.id.imgBack);
        themeImage = (ImageView) findViewById(R.id.imgTheme);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressText = (TextView) findViewById(R.id.txtProgress);

        squareProgressBar = (magiSquareProgressBar)findViewById(R.id.squareProgressBar);
        // to round the corners
        squareProgressBar.setRoundedCorners(true);
        squareProgressBar.setColor("#ffffff");
        squareProgressBar.setWidth(3);

        // Shares this activity with the listener so it can act on it from the back image.
        backImage.setOnClickListener(new IpFileDownloadClickListener(magiDownloadIpFileActivity.this));

        String image = getIntent().getStringExtra("linkicon");
        String link = getIntent().getStringExtra("linkvideo");
        // The icon is first looked for in the folder derived from the video link; whether it
        // exists there picks one of the two loading branches below.
        final String iconPath = magiAppUtil.getSourceEffectFolder(link) + "/" + image;

        if (!AppUtils.fileExists(iconPath)){
            // No local copy exists, so the icon is taken from the path given by getMagiFilePath
            // and loaded twice: once into themeImage and once as a Bitmap for the square bar.
            final String val = magiAppUtil.getMagiFilePath(link,image);

            Glide.with(magiDownloadIpFileActivity.this)
                    .load(val).into(themeImage);

            new AsyncTask<Void,Void,Bitmap>(){
                @Override
                public Bitmap doInBackground(Void... voids) {

                    try {

                        RequestBuilder<Bitmap> bitmap = Glide.with(magiDownloadIpFileActivity.this).asBitmap();

                        bitmap.load(val);

                        // submit returns a FutureTarget, and get blocks until Glide finishes,
                        // which is why this runs in doInBackground and not on the main thread.
                        FutureTarget<Bitmap> future = bitmap.submit();

                        return future.get();

                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();

                    }
                    // Reached when the load fails or is interrupted; onPostExecute then passes
                    // null to the square bar.
                    return null;
                }

                @Override
                public void onPostExecute(Bitmap picture) {
                    super.onPostExecute(picture);
                    squareProgressBar.setImageBitmap(picture);
                    squareProgressBar.setProgress(0);
                }

            }.execute();

        }else{

            Glide.with(magiDownloadIpFileActivity.this)
                    .load(Uri.parse(iconPath)).into(themeImage);

            // The local file exists, so it is decoded synchronously on the main thread instead of
            // through a background task.
            Bitmap bm = BitmapFactory.decodeFile(iconPath);
            squareProgressBar.setImageBitmap(bm);
            squareProgressBar.setProgress(0.0);

        }

        // Reads the same extra as link above; the download destination is derived from it.
        videoLink = getIntent().getStringExtra("linkvideo");
        String dest = magiAppUtil.getMagiIpPath(videoLink);

        progressBar.setMax(100);
        progressBar.setProgress(0);

        // The task gets the square bar and the text view to report progress; the plain progressBar
        // is only reset above and is not passed in.
        downloadTask =
                new DownloadIpTask(this, squareProgressBar, progressText, dest, videoLink);
        downloadTask.execute();
    }

    @Override
    public void onDestroy() {
        // A finished download is left alone; any other state, including one the user never
        // confirmed cancelling, is cancelled as the activity goes away.
        if (!downloadTask.success) {
            downloadTask.cancelDownload();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The dialog is 90% of the short side wide and a third of that high. With a short side of
     * 1080: d is 972, so dw is 972 and dh 324; the title strip is 64 high, each button panel
     * 486x129, and each icon 74 square, since every cast truncates.
     */
    public void showCancelDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.magicustom_show_music);
        double d = screenShortSide * 0.9;
        dialog.getWindow().setLayout((int) d, (int) (d / 3.0));

        d = screenShortSide * 0.9;
        int dw = (int) d;
        int dh = (int) (d / 3.0);

        FrameLayout mainLayout =
                (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(dw, dh);
        mainLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        FrameLayout topic_Panel = new FrameLayout(this);
        // A light strip across the top fifth of the dialog, behind the question text.
        params = new FrameLayout.LayoutParams(dw, (int)(dh * 0.2));
        params.gravity = Gravity.TOP;
        topic_Panel.setLayoutParams(params);
        topic_Panel.setBackgroundColor(Color.parseColor("#ece8ed"));
        mainLayout.addView(topic_Panel);

        TextView text = new TextView(this);
        params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        text.setLayoutParams(params);
        text.setText("Cancel download now?");
        text.setTextColor(Color.parseColor("#484747"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mainLayout.addView(text);

        final FrameLayout cancelPanel = new FrameLayout(this);
        // Each button panel takes half the width and 40% of the height, anchored to the bottom
        // left or bottom right.
        params = new FrameLayout.LayoutParams(dw / 2, (int)(dh * 0.4));
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        cancelPanel.setLayoutParams(params);
        mainLayout.addView(cancelPanel);

        int iconSize = (int)(dh * 0.23);
        ImageView cImage = AppUtils.createCenteredImageView(magiDownloadIpFileActivity.this, 0, 0, iconSize, iconSize);
        cImage.setBackgroundResource(R.drawable.icon_cancel);
        cancelPanel.addView(cImage);

        cancelPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN :
                        cancelPanel.setBackgroundColor(Color.parseColor("#faedfc"));
                        break;
                    case MotionEvent.ACTION_UP :
                        cancelPanel.setBackgroundColor(Color.parseColor("#ffffff"));
                        dialog.dismiss();
                        break;
                    default :
                        break;
                }

                return true;
            }
        });

        final FrameLayout okPanel = new FrameLayout(this);
        params = new FrameLayout.LayoutParams(dw / 2, (int)(dh * 0.4));
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        okPanel.setLayoutParams(params);
        mainLayout.addView(okPanel);

        // High priority and no animation, so the confirm icon appears at once when the dialog
        // opens.
        RequestOptions options = new RequestOptions();
        options.dontAnimate();
        options.priority(Priority.HIGH);

        ImageView imageView = AppUtils.createCenteredImageView(magiDownloadIpFileActivity.this, 0, 0, iconSize, iconSize);

        Glide.with(magiDownloadIpFileActivity.this)
                .load(Uri.parse("file:///android_asset/icon/icon_ok2.png"))
                .apply(options)
                .into(imageView);

        okPanel.addView(imageView);

        okPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same press tint as the cancel panel, but ACTION_UP also stops the download and
                // closes the activity.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN :
                        okPanel.setBackgroundColor(Color.parseColor("#faedfc"));
                        break;
                    case MotionEvent.ACTION_UP :
                        okPanel.setBackgroundColor(Color.parseColor("#ffffff"));
                        dialog.dismiss();
                        // Confirming cancels the download before finishing, because onDestroy only
                        // cancels when success is still false.
                        downloadTask.cancelDownload();
                        finish();
                        break;
                    default :
                        break;
                }

                return true;
            }
        });

        // The dialog is shown only while the activity is not finishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(magiDownloadIpFileActivity.this instanceof Activity) ||
                        !((Activity)magiDownloadIpFileActivity.this).isFinishing())
                    dialog.show();
            }
        });
    }
}
