/*
 * Maps the aac and m4a extensions to a new AacParser on each call.
 */
package app.audio.codec;

public class AacFormat implements AudioFormat {
    @Override
    public AudioParser createParser() {
        return new AacParser();
    }

    @Override
    public String[] supportedExtensions() {
        return new String[]{"aac", "m4a"
        };
    }

}
