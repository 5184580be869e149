/*
 * Builds a title-less dialog entirely in code: a vertical layout holds a full-width text field
 * above a right-aligned OK label. Tapping the label passes the field's current text to the
 * listener, if one is set, and then closes the dialog. The listener is a public field, so it has
 * to be assigned before the tap to receive anything.
 */
package app.render;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with one text field and a Done button that hands the text to the listener and closes it.
 */
public class TextInputDialog extends Dialog {

    public Context context;
    public EditText editText;
    public TextView doneView;
    public TextDialogListener listener;

    public TextInputDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels with the screen density (density 2.0 gives 32 px); used as
        // padding around the layout and above and left of the label.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        editText = new EditText(context);
        layout.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        doneView = new TextView(context);
        // The label shows the platform's own OK string, not a string resource of the app.
        doneView.setText(android.R.string.ok);
        doneView.setGravity(Gravity.END);
        doneView.setPadding(pad, pad, 0, 0);
        doneView.setOnClickListener(new DoneClickListener());
        layout.addView(doneView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    public class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // With no listener assigned, a tap only closes the dialog and the typed text is
            // dropped.
            if (listener != null) {
                listener.onTextDone(editText.getText().toString());
            }
            dismiss();
        }
    }
}
