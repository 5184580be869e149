/*
 * Selects a folder row in MusicAdapter. It makes the row the only checked one, calls onPlay(-1) on
 * the activity, loads the folder's songs if it differs from the previous selection, and records
 * the selection.
 */
package app.ui;

import android.view.View;

import app.model2.FolderInfo;

public class SelectItemListener implements View.OnClickListener {
  public final MusicAdapter owner;
  public final int position;

  @Override
  public void onClick(View view) {
    this.owner.checkedStates.clear();
    this.owner.checkedStates.put(this.position, true);
    this.owner.activity.onPlay(-1);
    MusicAdapter adapter = this.owner;
    int i = this.position;
    // Tapping the folder that is already selected skips the reload.
    if (adapter.selectedIndex != i) {
      adapter.activity.selectedFolder = (FolderInfo) adapter.activity.folderList.get(i);
      adapter.activity.selectedFolderName = adapter.activity.selectedFolder.name;
      adapter.activity.loadSongs();
    }
    adapter.selectedIndex = i;
    this.owner.activity.folderSelected = true;
  }

  public SelectItemListener(MusicAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }
}
