/*
 * Turns device orientation angles into portrait or landscape callbacks, but only while the system
 * auto-rotate setting is on. The wrapped OrientationEventListener delivers nothing until the
 * caller enables it, and lastRotation, shared across callbacks, filters out repeats.
 */
package app.player.rotation;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;

public class ScreenRotationObserver {
    public final OrientationEventListener orientationListener;
    public final Context context;
    /**
     * Last snapped angle; -1 means none yet, so the first snapped reading always counts as a
     * change.
     */
    public int lastRotation = -1;

    public ScreenRotationObserver(Context context, final RotationListener rotationListener) {
        this.context = context;
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (rotationListener != null) {
                    boolean isAutorotateOn = isAutoRotateOn();
                    if (isAutorotateOn) {
                        // An unknown orientation sends -1 and leaves lastRotation unchanged.
                        if (orientation == ORIENTATION_UNKNOWN) {
                            rotationListener.onRotationChanged(-1);
                            return;
                        }
                        int rotation = 0;
                        // Angles snap to 0, 90, 180 or 270 only when strictly within ten degrees;
                        // e.g. 95 gives 90, while 45 or exactly 10 is ignored with no callback.
                        if (orientation > 350 || orientation < 10) {
                            rotation = 0;
                        } else if (orientation > 80 && orientation < 100) {
                            rotation = 90;
                        } else if (orientation > 170 && orientation < 190) {
                            rotation = 180;
                        } else if (orientation > 260 && orientation < 280) {
                            rotation = 270;
                        } else {
                            return;
                        }
                        // A snapped angle equal to the last one sends -1 instead of a new value.
                        if (lastRotation == rotation) {
                            rotationListener.onRotationChanged(-1);
                            return;
                        } else {
                            lastRotation = rotation;
                        }
                        // 0 means upright or upside-down, 1 either side; e.g. 270 right after 90
                        // still sends 1.
                        if (rotation == 180 || rotation == 0) {
                            rotationListener.onRotationChanged(0);
                        } else {
                            rotationListener.onRotationChanged(1);
                        }
                    }
                }
            }


            boolean isAutoRotateOn() {
                boolean enabled = false;
                try {
                    // Read on every callback; a missing setting is logged and treated as off.
                    enabled = android.provider.Settings.System.getInt(context.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION) == 1;
                } catch (Settings.SettingNotFoundException e) {
                    Log.d(ScreenRotationObserver.class.getSimpleName(), "" + e.getMessage());
                }

                return enabled;
            }
        };
    }


}
