/*
 * Declares getters for an ad's loader, signals configuration, video controller and request
 * parameters.
 */
package app.ads.formats;

public interface AdComponents {

    AdLoader getLoader();

    SignalsConfig getSignalsSource();

    VideoController getVideoController();

    AdRequestParams getTrackingInfo();

}
