/*
 * Shows one editable field for each JSON object in items, and the object's type decides how the
 * field behaves. "text" and "counter" rows take typed text or numbers, while "date" rows open a
 * picker dialog through DatePickerClickListener. Each row takes its hint from label and its
 * starting text from replaced_value. The picker listeners write the chosen date back into items
 * through the holder's adapter reference, so items also serves as the form's stored state.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import magic.video.maker.magicvideomaker.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.CommandStringBuilder;

public class TextPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Each element is read for type, label and replaced_value. Date rows also use date, month, year,
   * is_time and format, and timed rows use hour and minutes; a missing key throws and is logged.
   */
  public JSONArray items;

  public Activity activity;

  public class TextHolder extends RecyclerView.ViewHolder {

    // Enclosing adapter, reached by the date picker listeners.
    public final TextPickerAdapter adapter = TextPickerAdapter.this;

    public TextInputEditText inputField;
    public TextInputLayout inputLayout;
    /**
     * Set to true by ConfirmClickListener when a timed row's dialog switches to the time picker.
     */
    public boolean showingTime = false;

    public TextHolder(View itemView) {
      super(itemView);

      inputField = itemView.findViewById(R.id.et_name);
      inputLayout = itemView.findViewById(R.id.til_name);
    }

    public void bindTextField(JSONObject object) {
      // Input type, focusability and click listener are reset on every bind, because a recycled
      // holder may last have shown a date row.
      inputField.setInputType(InputType.TYPE_CLASS_TEXT);
      inputField.setFocusableInTouchMode(true);
      inputField.setOnClickListener(null);
      try {

        // The first row takes focus so typing can start there.
        if (getAdapterPosition() == 0) {
          inputField.requestFocus();
        }
        inputLayout.setHint(object.getString("label"));
        // An empty replaced_value leaves the field's current text as it is; a non-empty one is
        // shown in lowercase.
        if (!object.getString("replaced_value").isEmpty()) {
          inputField.setText(object.getString("replaced_value").toLowerCase());
        }
      } catch (JSONException e) {
        Log.e("textJson>>>", Log.getStackTraceString(e));
      }
    }

    @SuppressLint("SetTextI18n")
    public void bindDateField(JSONObject object) {
      {
        inputField.setInputType(InputType.TYPE_CLASS_TEXT);

        try {
          inputLayout.setHint(object.getString("label"));
          if (!object.getString("replaced_value").isEmpty()) {
            inputField.setText(object.getString("replaced_value"));
          }

          // The field is not focusable by touch, so a tap opens the picker dialog instead of
          // starting an edit.
          inputField.setFocusableInTouchMode(false);
          inputField.setOnClickListener(new DatePickerClickListener(this, object));
        } catch (JSONException e) {
          Log.e("textJson>>>", Log.getStackTraceString(e));
        }
      }
    }

    public void bindCounterField(JSONObject object) {
      inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
      inputField.setFocusableInTouchMode(true);
      inputField.setOnClickListener(null);

      try {
        inputLayout.setHint(object.getString("label"));
        if (!object.getString("replaced_value").isEmpty()) {
          inputField.setText(object.getString("replaced_value"));
        }

        if (getAdapterPosition() == 0) {
          inputField.requestFocus();
        }
      } catch (JSONException e) {
        Log.e("textJson>>>", Log.getStackTraceString(e));
      }
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
    TextHolder textHolder = (TextHolder) holder;
    try {
      JSONObject object = this.items.getJSONObject(position);
      String type = object.getString("type");

      char c;
      // Switches on the string's hash, then confirms the match with equals. 65535 marks an unknown
      // type: no bind method runs, and the row keeps whatever the holder last showed.
      switch (type.hashCode()) {
        case 3076014:
          if (type.equals("date")) {
            c = 2;
          } else {
            c = 65535;
          }
          break;
        case 3556653:
          if (type.equals("text")) {
            c = 0;
          } else {
            c = 65535;
          }
          break;
        case 957830652:
          if (type.equals("counter")) {
            c = 1;
          } else {
            c = 65535;
          }
          break;
        default:
          c = 65535;
          break;
      }
      if (c == 0) {
        textHolder.bindTextField(object);
      } else if (c == 1) {
        textHolder.bindCounterField(object);
      } else if (c == 2) {
        textHolder.bindDateField(object);
      }
    } catch (JSONException e) {
      Log.e("textJson>>>", Log.getStackTraceString(e));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // One row layout serves all types; the type only changes how onBindViewHolder sets the row up.
    return new TextHolder(
            CommandStringBuilder.inflate(parent, R.layout.row_layout_text_picker, parent, false));
  }

  @Override
  public int getItemCount() {
    return this.items.length();
  }

  public TextPickerAdapter(JSONArray items, Activity activity) {
    this.items = items;
    this.activity = activity;
  }

}
