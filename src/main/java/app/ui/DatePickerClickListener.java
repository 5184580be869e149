/*
 * Opens the date/time picker dialog each time a date field is tapped. It builds and styles a new
 * dialog that fills the window, then prefills the pickers from values saved earlier in the row's
 * JSON. It wires three buttons: cancel only closes the dialog, clear goes to CancelClickListener,
 * and OK goes to ConfirmClickListener. Both listeners share this listener's holder and JSON
 * object.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.cardview.widget.CardView;

import magic.video.maker.magicvideomaker.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DatePickerClickListener implements View.OnClickListener {

  public final TextPickerAdapter.TextHolder holder;
  public final JSONObject object;

  public DatePickerClickListener(TextPickerAdapter.TextHolder holder, JSONObject object) {
    this.holder = holder;
    this.object = object;
  }

  @Override
  public void onClick(View v) {
    // A new Dialog is built on every tap, so the pickers carry over nothing except the values
    // restored from the JSON below.
    final Dialog dialog = new Dialog(holder.adapter.activity, R.style.MyDatePickerDialogTheme);
    dialog.setCancelable(true);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.getWindow().clearFlags(1024);
    dialog.setContentView(R.layout.dialog_custom_date_picker);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.getWindow().setLayout(-1, -1);
    dialog.getWindow().clearFlags(2);
    if (Build.VERSION.SDK_INT >= 28) {
      dialog.getWindow().setFlags(512, 512);
      dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
    }
    try {
      dialog.getWindow().getDecorView().setSystemUiVisibility(4098);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The dialog is shown first; the views looked up next belong to the content view set above.
    dialog.show();
    TimePicker timePicker = dialog.findViewById(R.id.timePicker);
    DatePicker datePicker = dialog.findViewById(R.id.datePicker);
    CardView layout = dialog.findViewById(R.id.layout_main);
    TextView tvCancel = dialog.findViewById(R.id.tvCancel);
    TextView tvClear = dialog.findViewById(R.id.tvClear);
    TextView ok = dialog.findViewById(R.id.tvOk);
    try {
      // A date of 0 means nothing is saved, because CancelClickListener writes 0 and
      // ConfirmClickListener stores a day of month of 1 or more. In that case the picker keeps its
      // default date.
      if (this.object.getInt("date") != 0) {
        int date = this.object.getInt("date");
        int month = this.object.getInt("month");
        datePicker.updateDate(this.object.getInt("year"), month, date);
      }
      // Time is restored only for timed rows whose stored minutes are above 0. Because this shares
      // one try block, a missing date key throws before this point and the time is not restored
      // either.
      if (this.object.getBoolean("is_time") && this.object.getInt("minutes") > 0) {
        if (Build.VERSION.SDK_INT < 23) {
          timePicker.setCurrentHour(this.object.getInt("hour"));
          timePicker.setCurrentMinute(this.object.getInt("minutes"));
        } else {
          timePicker.setHour(this.object.getInt("hour"));
          timePicker.setMinute(this.object.getInt("minutes"));
        }
      }
    } catch (JSONException e) {
      Log.e("textJson>>>", Log.getStackTraceString(e));
    }
    layout.setOnClickListener(null);
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    tvClear.setOnClickListener(new CancelClickListener(this, dialog));
    ok.setOnClickListener(new ConfirmClickListener(this, datePicker, timePicker, dialog));
  }
}
