/*
 * Holds one RecyclerView row's checkbox, looked up once from the row view so binding code can
 * reach it directly.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import magic.video.maker.magicvideomaker.R;

public class AppCheckHolder extends RecyclerView.ViewHolder {
  public CheckBox checkBox;

  public AppCheckHolder(View v) {
    super(v);
    this.checkBox = v.findViewById(R.id.appChkBox);
  }
}
