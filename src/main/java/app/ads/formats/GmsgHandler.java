package app.ads.formats;

import java.util.Map;

/**
 * Handles one message sent by an ad's web content; map holds the message's parameters.
 */
public interface GmsgHandler {

    /**
     * map is a raw Map; its key and value types are not fixed here.
     */
    void handle(Object o, Map map);
}
