package app.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity base class that adds no behaviour of its own to AppCompatActivity.
 */
public class BaseActivity2 extends AppCompatActivity {
    @Override
    public void onResume() {
        super.onResume();
    }
}
