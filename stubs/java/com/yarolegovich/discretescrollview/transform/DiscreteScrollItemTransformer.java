// Stand-in for DiscreteScrollView's com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer (1.4.x): per-item transform by distance from the centre.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /**
     * position is 0 for the centred item and -1 / 1 for the items one step left / right.
     */
    void transformItem(View item, float position);
}
