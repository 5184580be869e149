/*
 * Handles the clear button of the date picker dialog: empties the row's text, closes the dialog
 * and zeroes the row's stored day, month and year.
 */
package app.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import org.json.JSONException;

public class CancelClickListener implements View.OnClickListener {

  public final DatePickerClickListener listener;
  public final Dialog dialog;

  public CancelClickListener(DatePickerClickListener listener, Dialog dialog) {
    this.listener = listener;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // -1 (RecyclerView.NO_POSITION) means the holder is no longer bound to a row, so there is no
    // entry in items to clear.
    if (this.listener.holder.getAdapterPosition() != -1) {
      this.listener.holder.inputField.setText("");
      dialog.dismiss();

      try {
        // DatePickerClickListener reads a zero date as nothing saved, so the next dialog for this
        // row opens without prefilling the date.
        this.listener.holder.adapter.items.getJSONObject(this.listener.holder.getAdapterPosition())
                .put("date", 0);
        this.listener.holder.adapter.items.getJSONObject(this.listener.holder.getAdapterPosition())
                .put("month", 0);
        this.listener.holder.adapter.items.getJSONObject(this.listener.holder.getAdapterPosition())
                .put("year", 0);
      } catch (JSONException e) {
        Log.e("textJson>>>", Log.getStackTraceString(e));
      }
    }
  }
}
