/*
 * RecyclerView adapter that shows each FolderInfo path as a checkbox row and keeps check marks per
 * position in checkedStates rather than in the items. Every bind attaches a new SelectItemListener
 * built from this adapter and the row's position.
 */
package app.ui;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import magic.video.maker.magicvideomaker.R;

import talvano.magimagicactivity.magiMagicSongsListActivity;

import app.model2.FolderInfo;

public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

 public MusicAdapter(magiMagicSongsListActivity ctx, ArrayList info)
 {
   checkedStates= new SparseBooleanArray();

selectedIndex=0;
activity = ctx;
items = info;
// Position 0 starts checked, matching selectedIndex 0.
checkedStates.put(0, true);
 }

 @Override
 public int getItemCount()
 {
return items.size();
 }

 @Override
 public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
 {
AppCheckHolder appcheckholder = (AppCheckHolder)viewholder;
// items is a raw list, so every element must be a FolderInfo or this cast throws.
appcheckholder.checkBox.setText(((FolderInfo)items.get(i)).path);
// Positions never put in checkedStates read as unchecked.
appcheckholder.checkBox.setChecked(checkedStates.get(i, false));
appcheckholder.checkBox.setOnClickListener(new SelectItemListener(MusicAdapter.this, i));
 }

 @Override
 public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
 {
return new AppCheckHolder(LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.magimagic_music_item, viewgroup, false));
 }

 public SparseBooleanArray checkedStates;
 public final magiMagicSongsListActivity activity;
 public int selectedIndex;
 public ArrayList items;






}
