/*
 * Turns AudioTrack stream callbacks into a wakeup of the owning renderer. Both callbacks act only
 * when the track is the sink's current track, a listener holder exists, and sink callbacks are
 * enabled.
 */
package app.ads.formats;

import android.media.AudioTrack;

public final class AudioTrackEventListener extends android.media.AudioTrack.StreamEventCallback {

    public final AudioTrackOwner owner;

    public AudioTrackEventListener(AudioTrackOwner owner, AudioTrackState request) {
        this.owner = owner;
    }

    @Override
    public final void onDataRequest(AudioTrack audioTrack, int i) {
        // Events from a track the sink no longer holds are ignored.
        if (audioTrack.equals(this.owner.sink.audioTrack)) {
            AudioTrackHolder holder = this.owner.sink.listener;
            if (holder != null && this.owner.sink.callbacksEnabled) {
                // If the renderer has no wakeup listener, the event has no effect.
                AudioTrackCallback provider = holder.renderer.wakeupListener;

                if (provider != null) {
                    provider.onWakeup();
                }
            }
        }
    }

    @Override
    public final void onTearDown(AudioTrack audioTrack) {
        // Tear-down is handled the same way as a data request: it only wakes the renderer.
        if (audioTrack.equals(this.owner.sink.audioTrack)) {
            AudioTrackHolder holder = this.owner.sink.listener;
            if (holder != null && this.owner.sink.callbacksEnabled) {
                AudioTrackCallback provider = holder.renderer.wakeupListener;

                if (provider != null) {
                    provider.onWakeup();
                }
            }
        }
    }
}
