/*
 * Shows a two-button dialog without a title bar, with a settable message. Each button dismisses
 * the dialog first and then calls the optional listener's onCancel or onConfirm. Views are found
 * in the constructor, so setMessage works before show().
 */
package app.render;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import magic.video.maker.magicvideomaker.R;

public class ConfirmDialog extends Dialog {

    public TextView cancelView, okView, messageView;
    public ConfirmDialogListener listener;

    public ConfirmDialog(Context context) {
        super(context);

        // Android requires window features to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.m_dialog_custom);

        messageView = (TextView) findViewById(R.id.tvMessage);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        okView = (TextView) findViewById(R.id.tvOK);

        cancelView.setOnClickListener(new CancelClickListener());
        okView.setOnClickListener(new OkClickListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width and content height, with a transparent window background.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setConfirmDialogListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dismiss();
            // Without a listener, the button only dismisses the dialog.
            if (listener != null) listener.onCancel();
        }
    }

    public class OkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dismiss();
            if (listener != null) listener.onConfirm();
        }
    }

    // listener
    public interface ConfirmDialogListener {
        public void onCancel();
        public void onConfirm();
    }
}
