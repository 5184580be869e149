package app.ads.formats;

/**
 * Receives the app events an ad sends: a name and its optional info.
 */
public interface AppEventListener {

    /**
     * info may be absent when the ad sends only a name.
     */
    void onAppEvent(String name, String info);
}
