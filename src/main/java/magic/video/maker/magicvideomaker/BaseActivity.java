/*
 * Base activity whose onCreate sets one window flag, using the same value as flag and mask, before
 * any subclass builds its layout.
 */
package magic.video.maker.magicvideomaker;

import android.os.Bundle;

import app.compat.CompatActivity;

public class BaseActivity extends CompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024 ,1024);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
