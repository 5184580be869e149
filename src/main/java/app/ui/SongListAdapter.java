/*
 * ListView adapter for song rows, each a StringPair whose first value is the title shown and whose
 * second is the audio path. A row's play button previews the song through the shared
 * AnimMath.mediaPlayer, and selectedPosition marks which row shows the pause icon, with -1 for
 * none. Tapping the row itself stops any preview, puts the path in FileUtils.blank, returns the
 * title to the caller as the "key" extra and finishes the activity, so context must be an
 * Activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.input.FileUtils;

import app.model.StringPair;

import app.render.AnimMath;

import java.util.ArrayList;

import magic.video.maker.magicvideomaker.R;

import talvano.magiMagicMyApplication;
import talvano.magimagicactivity.MagicStatusMakerMVActivity;

public class SongListAdapter extends BaseAdapter  {

	public Context context;
	public LayoutInflater inflater;
	public ArrayList<StringPair> items = new ArrayList<StringPair>();
	public magiMagicMyApplication app;
	public int selectedPosition=-1;
	
	public SongListAdapter(Context context, ArrayList<StringPair> items) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.app = magiMagicMyApplication.instance;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	public static class ViewHolder {
		public TextView title;
		public ImageView playButton;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// New rows are inflated and their views looked up once; recycled rows reuse the ViewHolder
		// kept in their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.statusietm_glcolor_music, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tvTitleGL);
			TextView asd = (TextView) convertView.findViewById(R.id.ivChooseGL);
			viewHolder.playButton= (ImageView) convertView.findViewById(R.id.ivPlayGL);
			
		
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		

		 // The icon is set on every bind because a recycled row may still show another row's icon.
		 if(selectedPosition==position){
			 viewHolder.playButton.setImageResource(R.drawable.ic_pause);
		 }else{
			 viewHolder.playButton.setImageResource(R.drawable.ic_play_2);
		 }
		 
		
		
		viewHolder.title.setText(items.get(position).first);
		final ViewHolder holder = viewHolder;
		viewHolder.playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				AnimMath.doNothing();
				// Tapping the selected row toggles it: a live player is stopped, released and
				// cleared, otherwise playback of the same path starts again.
				if(selectedPosition==position){
					if (AnimMath.mediaPlayer != null) {				
						if (AnimMath.mediaPlayer.isPlaying()) {
								AnimMath.mediaPlayer.stop();								
							}						
						AnimMath.mediaPlayer.release();					
						AnimMath.mediaPlayer = null;	
						holder.playButton.setImageResource(R.drawable.ic_play_2);
						
						}else{
							holder.playButton.setImageResource(R.drawable.ic_pause);
							AnimMath.playAudio(SongListAdapter.this.context, items.get(position).second);
						}					
					
				}else{
					 // Selecting a new row redraws the list so the old row goes back to the play
					 // icon, then releases any player before starting this one, so only one
					 // preview plays at a time.
					 selectedPosition=position;				
					 notifyDataSetChanged();
					 if (AnimMath.mediaPlayer != null) {
						 
							if (AnimMath.mediaPlayer.isPlaying()) {
								AnimMath.mediaPlayer.stop();
								
							}
							
							AnimMath.mediaPlayer.release();
						
							AnimMath.mediaPlayer = null;
							
					 }
					 AnimMath.playAudio(SongListAdapter.this.context, items.get(position).second);
					
				 }
				 
				
				
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			
				// Either branch shows the preview layout; autoMode is turned off only when
				// allowPhotoRefresh is false.
				if(MagicStatusMakerMVActivity.allowPhotoRefresh){
					
					Log.d("tej123", "if----");
					MagicStatusMakerMVActivity.previewLayout.setVisibility(View.VISIBLE);
					MagicStatusMakerMVActivity.allowPhotoRefresh=true;
					
				}
				else{
					
					MagicStatusMakerMVActivity.previewLayout.setVisibility(View.VISIBLE);
					
					MagicStatusMakerMVActivity.autoMode = false;
					Log.d("tej123", "else----");
					MagicStatusMakerMVActivity.allowPhotoRefresh=false;
				}				
				
				
				app.isLoading = true;
				FileUtils.blank = items.get(position).second;
				
				// The shared preview player is stopped and released before the activity finishes.
				if (AnimMath.mediaPlayer != null) {
					
					if (AnimMath.mediaPlayer.isPlaying()) {
						AnimMath.mediaPlayer.stop();
						
					}
					
					AnimMath.mediaPlayer.release();
				
					AnimMath.mediaPlayer = null;
					
				}
			
				AnimMath.doNothing();
				// The activity's own launching intent is reused as the result, carrying the title
				// under "key" with RESULT_OK.
				Intent mIntent = ((Activity) context).getIntent();
				mIntent.putExtra("key", items.get(position).first);
				((Activity) context).setResult(Activity.RESULT_OK, mIntent);
				((Activity) context).finish();
			}
		});

		
		
		return convertView;
	}

}
