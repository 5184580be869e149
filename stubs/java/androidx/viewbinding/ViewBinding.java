// Stand-in for androidx.databinding:viewbinding (not on Maven Central), which the served
// skydoves colorpickerview uses for its dialog and flag layouts.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
