/*
 * Handles the OK button of the date picker dialog in up to two taps. For rows whose JSON has
 * is_time true, the first tap swaps the date picker for the time picker. The next tap, or the only
 * tap for date-only rows, builds a Calendar from the pickers and writes it into the row's text
 * using the row's format pattern. It then stores the day, month and year, plus the hour and
 * minutes for timed rows, in the adapter's items and closes the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ConfirmClickListener implements View.OnClickListener {
  public final DatePickerClickListener listener;
  public final DatePicker datePicker;
  public final TimePicker timePicker;
  public final Dialog dialog;

  public ConfirmClickListener(DatePickerClickListener listener, DatePicker datePicker, TimePicker timePicker,
                              Dialog dialog) {
    this.listener = listener;
    this.datePicker = datePicker;
    this.timePicker = timePicker;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Nothing runs when the holder is unbound (-1), because the holder's position is used to index
    // items.
    if (this.listener.holder.getAdapterPosition() != -1) {
      try {
        // First tap only: while this dialog's time picker is still hidden, show it instead of saving.
        if (this.timePicker.getVisibility() != View.VISIBLE && this.listener.object.getBoolean("is_time")) {
          // Marks the holder as showing the time stage; the dialog stays open and nothing is saved
          // yet.
          this.listener.holder.showingTime = true;
          this.datePicker.setVisibility(View.GONE);
          this.timePicker.setVisibility(View.VISIBLE);
          return;
        }
        // Starts from the current time, so any field not set below keeps its current value:
        // seconds and milliseconds always, and hour and minute for date-only rows.
        Calendar c = Calendar.getInstance();
        if (this.listener.object.getBoolean("is_time")) {
          // Below API 23 TimePicker offers only getCurrentHour/getCurrentMinute; getHour/getMinute
          // were added in 23.
          if (Build.VERSION.SDK_INT < 23) {
            c.set(this.datePicker.getYear(), this.datePicker.getMonth(),
                    this.datePicker.getDayOfMonth(), this.timePicker.getCurrentHour(),
                    this.timePicker.getCurrentMinute());
          } else {
            c.set(this.datePicker.getYear(), this.datePicker.getMonth(),
                    this.datePicker.getDayOfMonth(), this.timePicker.getHour(),
                    this.timePicker.getMinute());
          }
        } else {
          c.set(this.datePicker.getYear(), this.datePicker.getMonth(),
                  this.datePicker.getDayOfMonth());
        }
        // The pattern comes from the row's format key. A missing key or an invalid pattern throws,
        // the exception is caught below, and the dialog stays open.
        this.listener.holder.inputField.setText(new SimpleDateFormat(this.listener.object.getString("format"),
                Locale.getDefault()).format(c.getTime()));

        this.listener.holder.adapter.items.getJSONObject(this.listener.holder.getAdapterPosition())
                .put("date", this.datePicker.getDayOfMonth());
        // DatePicker months are zero-based, like Calendar's, and are stored that way, so
        // DatePickerClickListener can pass them straight back to updateDate.
        this.listener.holder.adapter.items.getJSONObject(this.listener.holder.getAdapterPosition())
                .put("month", this.datePicker.getMonth());
        this.listener.holder.adapter.items.getJSONObject(this.listener.holder.getAdapterPosition())
                .put("year", this.datePicker.getYear());

        if (this.listener.object.getBoolean("is_time")) {
          if (Build.VERSION.SDK_INT < 23) {
            this.listener.holder.adapter.items.getJSONObject(this.listener.holder.getAdapterPosition())
                    .put("hour", this.timePicker.getCurrentHour());
            this.listener.holder.adapter.items.getJSONObject(this.listener.holder.getAdapterPosition())
                    .put("minutes", this.timePicker.getCurrentMinute());
          } else {
            this.listener.holder.adapter.items.getJSONObject(this.listener.holder.getAdapterPosition())
                    .put("hour", this.timePicker.getHour());
            this.listener.holder.adapter.items.getJSONObject(this.listener.holder.getAdapterPosition())
                    .put("minutes", this.timePicker.getMinute());
          }
        }
        // The dialog is dismissed only after everything is stored, so any failure above leaves it
        // on screen.
        this.dialog.dismiss();
      } catch (Exception e) {
        Log.e("textJson>>>", Log.getStackTraceString(e));
      }
    }
  }
}
