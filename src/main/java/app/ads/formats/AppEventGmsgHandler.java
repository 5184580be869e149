/*
 * Passes an app event's name and info values from the message map to the listener. A message
 * without a name is logged and dropped; info may be null.
 */
package app.ads.formats;

import java.util.Map;

public final class AppEventGmsgHandler implements GmsgHandler {
    public final AppEventListener owner;

    public AppEventGmsgHandler(AppEventListener owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Object o, Map map) {
        String str = (String) map.get("name");
        if (str == null) {
            AdLog.info("App event with no name parameter.");
        } else {
            this.owner.onAppEvent(str, (String) map.get("info"));
        }
    }
}
