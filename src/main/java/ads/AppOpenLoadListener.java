package ads;

import d.l.a.c.m.i_2;

import magic.video.maker.ads.HR_AppOpenManager;

public class AppOpenLoadListener implements d.l.a.c.m.d_2<Boolean> {

    public final HR_AppOpenManager appOpenManager;
    public AppOpenLoadListener(HR_AppOpenManager aom) {
        appOpenManager = aom;
    }

    @Override
    public void a(i_2<Boolean> task) {
        if (task.o()) {
            boolean isEnable = task.k();
            // The enable flag is read from config key AD2_admob_appopen. fetchAd runs whatever
            // value it has, and only when the task succeeded.
            appOpenManager.appOpenEnabled = appOpenManager.config.e("AD2_admob_appopen");
            appOpenManager.fetchAd();
        }
    }

}
