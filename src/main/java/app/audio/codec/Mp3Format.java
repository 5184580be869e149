/*
 * Registers the mp3 extension and creates a fresh Mp3Parser per call.
 */
package app.audio.codec;

public class Mp3Format implements AudioFormat {
    @Override
    public AudioParser createParser() {
        return new Mp3Parser();
    }

    @Override
    public String[] supportedExtensions() {
        return new String[]{"mp3"};
    }

}
