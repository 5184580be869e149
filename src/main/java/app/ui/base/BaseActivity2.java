package app.ui.base;

import c.b.c.o_2;

/**
 * Activity base class that adds no behaviour of its own to o_2.
 */
public class BaseActivity2 extends o_2 {
    @Override
    public void onResume() {
        super.onResume();
    }
}
