/*
 * Lets the user pick a fixed-length slice of an audio file passed in the link_music and name_music
 * extras. onCreate closes with a toast if either extra or the duration metadata is missing.
 * Otherwise it dims the screen and adds a bottom panel holding close and confirm buttons, a title,
 * the song name and a CrystalRangeSeekbar. The seekbar's gap is locked to
 * SelectionState.selectedCount and starts centred in the track. TrimMusicRangeListener keeps the
 * two value labels current, and the other listeners receive this activity. onDestroy stops and
 * releases the MediaPlayer, and formatDuration turns milliseconds into text.
 */
package magic.video.maker.magicvideomaker;

import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import app.media.util.AppUtils;
import app.ui.listeners.SelectionState;
import app.ui.listeners.TrimMusicCloseListener;
import app.ui.listeners.TrimResultClickListener;
import app.ui.listeners.TrimMusicRangeListener;
import app.ui.listeners.TrimMusicPreparedListener;

public class magiTrimMusicActicity extends BaseActivity {

	public static int screenWidth;
	public static int screenHeight;

	public FrameLayout rootLayout;
	public FrameLayout panelLayout;
	public FrameLayout headerLayout;
	public FrameLayout titleLayout;
	public FrameLayout rangeContainer;

	public ImageView closeButton;
	public ImageView confirmButton;

	/**
	 * Start of the initial selection, computed the same way as startPos and clamped at zero.
	 */
	public int startOffset;
	public int selectedIndex=0;
	public String musicLink;
	public String musicName;

	/**
	 * Prepared synchronously at the end of onCreate and released in onDestroy.
	 */
	public MediaPlayer mediaPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.magiactivity_menu);

		musicLink=getIntent().getStringExtra("link_music");
		musicName=getIntent().getStringExtra("name_music");

		// Both extras are required. Without either one, the screen closes before any view or
		// player is created.
		if(musicLink==null || musicName==null) {
			Toast.makeText(this, "Can't select this music", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		Display display = getWindowManager().getDefaultDisplay();
		screenWidth= display.getWidth();
		screenHeight= display.getHeight();

		rootLayout = (FrameLayout) findViewById(R.id.layout_root);

		// Full-screen black layer at 50% alpha that dims whatever lies behind the panel.
		FrameLayout backgroundLayout= AppUtils.createTopCenterLayout(this, 0, 0, screenWidth, screenHeight);
		rootLayout.addView(backgroundLayout);
		backgroundLayout.setBackgroundColor(Color.BLACK);
		backgroundLayout.setAlpha(0.5f);

		CardView panelCard=new CardView(this, null);
		// The bottom panel is 30% of the screen height, with corners rounded by 5% of the screen
		// width.
		FrameLayout.LayoutParams cardParams=new FrameLayout.LayoutParams(screenWidth, (int) (screenHeight*0.3));
		cardParams.setMargins(0, 5, 0, 0);
		cardParams.gravity=Gravity.BOTTOM|Gravity.CENTER;
		panelCard.setLayoutParams(cardParams);
		rootLayout.addView(panelCard);
		panelCard.setRadius((int) (screenWidth*0.05));

		panelLayout= AppUtils.createBottomFrameLayout(this, 0, 0, screenWidth, (int) (screenHeight*0.3));
		panelLayout.setBackgroundColor(Color.BLACK);
		panelCard.addView(panelLayout);

		headerLayout= AppUtils.createBottomFrameLayout(this, 0, 0, screenWidth, (int) (screenHeight*0.1));
		panelLayout.addView(headerLayout);

		closeButton=new ImageView(this);
		// The button size comes from magiHomeFragment's static screen height, not this activity's
		// own, so it is 6% of whatever value that class holds.
		FrameLayout.LayoutParams closeParams=new FrameLayout.LayoutParams(
				(int) (magiHomeFragment.screenHeight*0.06), (int) (magiHomeFragment.screenHeight*0.06));
		closeParams.leftMargin=(int) (screenWidth*0.03);
		closeParams.gravity= Gravity.LEFT|Gravity.CENTER;
		closeButton.setLayoutParams(closeParams);
		headerLayout.addView(closeButton);
		Glide.with(this).load(R.drawable.btn_closeee).into(closeButton);
		closeButton.setOnClickListener(new TrimMusicCloseListener(this));

		confirmButton=new ImageView(this);
		FrameLayout.LayoutParams confirmParams=new FrameLayout.LayoutParams(
				(int) (magiHomeFragment.screenHeight*0.06), (int) (magiHomeFragment.screenHeight*0.06));
		confirmParams.rightMargin=(int) (screenWidth*0.03);
		confirmParams.gravity= Gravity.RIGHT|Gravity.CENTER;
		confirmButton.setLayoutParams(confirmParams);
		headerLayout.addView(confirmButton);
		confirmButton.setOnClickListener(new TrimResultClickListener(this));
		Glide.with(this).load(R.drawable.btn_true).into(confirmButton);

		TextView titleText=new TextView(this);
		FrameLayout.LayoutParams titleTextParams=new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		titleTextParams.gravity=Gravity.CENTER;
		titleText.setLayoutParams(titleTextParams);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
		titleText.setTextColor(Color.parseColor("#ffffff"));
		headerLayout.addView(titleText);
		titleText.setText("Trim");

		titleLayout= AppUtils.createTopCenterLayout(this, 0, 0, screenWidth, (int) (screenHeight*0.05));
		panelLayout.addView(titleLayout);

		TextView musicNameText=new TextView(this);
		FrameLayout.LayoutParams musicNameParams=new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		musicNameParams.gravity=Gravity.CENTER;
		musicNameText.setLayoutParams(musicNameParams);
		musicNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		musicNameText.setTextColor(Color.parseColor("#ffffff"));
		titleLayout.addView(musicNameText);
		musicNameText.setGravity(Gravity.CENTER);

		// Names over 30 characters show their first 29 plus "..". A 40-character name becomes 31
		// characters, while a name of exactly 30 is shown whole.
		if(musicName.length()>30) {
			musicNameText.setText(musicName.substring(0, 29)+"..");
		}
		else {
			musicNameText.setText(musicName);
		}

		rangeContainer=AppUtils.createBottomFrameLayout(this, 0, (int) (screenHeight*0.1), screenWidth, (int) (screenHeight*0.15));
		panelLayout.addView(rangeContainer);

		int fullDuration;
		MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
		metaRetriever.setDataSource(musicLink);
		// The duration metadata is in milliseconds. If the key is absent the result is null and
		// the activity closes, as it does for a missing extra.
		String durationText = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		if(durationText==null) {
			Toast.makeText(this, "Can't select this music", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// parseInt throws NumberFormatException if the metadata is not a plain integer.
		fullDuration = Integer.parseInt(durationText);

		// Centres the selection. For a duration of 180000 ms and a selectedCount of 30000,
		// (180000-30000)/2-1 = 74999, so the window spans 74999 to 104999. When selectedCount
		// exceeds the duration, the result is negative and is clamped to 0.
		int startPos=(fullDuration- SelectionState.selectedCount)/2-1;
		if(startPos<0) {
			startPos=0;
		}

		CrystalRangeSeekbar range=new CrystalRangeSeekbar(this);
		FrameLayout.LayoutParams rangeParams=new FrameLayout.LayoutParams(
				screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
		rangeParams.gravity=Gravity.CENTER;
		range.setLayoutParams(rangeParams);
		range.setMinValue(0);
		// Track values are in milliseconds, from 0 to the full duration.
		range.setMaxValue(fullDuration);
		range.setMinStartValue(startPos);
		range.setMaxStartValue(startPos+ SelectionState.selectedCount);
		range.setBarColor(Color.parseColor("#5d5d5d"));
		range.setBarHighlightColor(Color.parseColor("#ffffa500"));
		range.setLeftThumbColor(Color.parseColor("#ffffa500"));
		range.setRightThumbColor(Color.parseColor("#ffffa500"));
		range.setLeftThumbHighlightColor(Color.parseColor("#ffffa500"));
		range.setRightThumbHighlightColor(Color.parseColor("#ffffa500"));
		range.setDataType(2);
		// The fixed gap keeps the two thumbs exactly selectedCount apart.
		range.setFixGap(SelectionState.selectedCount);
		// Every value is set before apply() is called and before the view is attached.
		range.apply();
		rangeContainer.addView(range);

		TextView rangeStartText=new TextView(this);
		FrameLayout.LayoutParams rangeStartParams=new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		rangeStartParams.gravity=Gravity.LEFT|Gravity.CENTER;
		rangeStartParams.leftMargin=(int) (magiHomeFragment.screenWidth *0.04);
		rangeStartParams.topMargin=(int) (magiHomeFragment.screenHeight *0.03);
		rangeStartText.setLayoutParams(rangeStartParams);
		rangeStartText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		rangeStartText.setTypeface(rangeStartText.getTypeface(), Typeface.BOLD);
		rangeStartText.setTextColor(Color.parseColor("#ffffff"));
		rangeContainer.addView(rangeStartText);
		// The labels start with the raw millisecond values of the window ends;
		// TrimMusicRangeListener rewrites them when the thumbs move.
		rangeStartText.setText(""+startPos);

		TextView rangeEndText=new TextView(this);
		FrameLayout.LayoutParams rangeEndParams=new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		rangeEndParams.gravity=Gravity.RIGHT|Gravity.CENTER;
		rangeEndParams.rightMargin=(int) (magiHomeFragment.screenWidth *0.04);
		rangeEndParams.topMargin=(int) (magiHomeFragment.screenHeight *0.03);
		rangeEndText.setLayoutParams(rangeEndParams);
		rangeEndText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		rangeEndText.setTypeface(rangeEndText.getTypeface(), Typeface.BOLD);
		rangeEndText.setTextColor(Color.parseColor("#ffffff"));
		rangeContainer.addView(rangeEndText);
		rangeEndText.setText(""+(startPos+ SelectionState.selectedCount));


		range.setOnRangeSeekbarChangeListener(new TrimMusicRangeListener(this, rangeStartText, rangeEndText));

		MediaMetadataRetriever metaRetriever2 = new MediaMetadataRetriever();
		metaRetriever2.setDataSource(musicLink);
		// Recomputes the centred start from a second metadata read, using the same formula and
		// clamp as startPos, and stores it in the field.
		startOffset=(Integer.parseInt(metaRetriever2.
				extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))-SelectionState.selectedCount)/2-1;

		if(startOffset<0) {
			startOffset=0;
		}

		String link_music=getIntent().getStringExtra("link_music");

		mediaPlayer=new MediaPlayer();

		// prepare() blocks until the file is ready. Any exception from setting the source or
		// preparing is swallowed, which leaves mediaPlayer non-null.
		try {
			mediaPlayer.setDataSource(link_music);
			mediaPlayer.prepare();
			mediaPlayer.setOnPreparedListener(new TrimMusicPreparedListener(this));
		} catch (Exception e) {
		}

	}

	@Override
	public void onDestroy() {
		// Releasing frees the player's native resources, and nulling the field lets later null
		// checks see that the player is gone.
		if(mediaPlayer!=null) {
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer=null;
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}

	/**
	 * Splits milliseconds into hours, minutes and seconds with integer division. Hours appear only
	 * when non-zero, minutes are not padded, and seconds always have two digits.
	 */
	public static String formatDuration(long duration)
    {
        String output="";

        int hour=(int) (duration/3600000L);

        duration=duration%3600000L;
        int min=(int) (duration/60000L);

        duration=duration%60000L;
        int second=(int) (duration/1000L);

        // Example: 3725000 ms gives 1 h with 125000 ms left, then 2 min with 5000 ms left, then 5
        // s, so "1:2:05"; 65000 ms gives "1:05".
        if(hour>0) {
            output+=hour+":";
        }

        output+=min+":";

        if(second<10) {
            output+="0"+second;
        }
        else {
            output+=second;
        }

        return output;
    }

}
