/*
 * Completion handler for a Task<Boolean>. On success it copies the config string
 * "AD2_admob_appopen" into the shared HR_AppOpenManager's appOpenEnabled, then calls fetchAd. A
 * failed task changes nothing.
 */
package ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import magic.video.maker.ads.HR_AppOpenManager;

public class AppOpenLoadListener implements OnCompleteListener<Boolean> {

    public final HR_AppOpenManager appOpenManager;
    public AppOpenLoadListener(HR_AppOpenManager aom) {
        appOpenManager = aom;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            boolean isEnable = task.getResult();
            appOpenManager.appOpenEnabled = appOpenManager.config.getString("AD2_admob_appopen");
            appOpenManager.fetchAd();
        }
    }

}
