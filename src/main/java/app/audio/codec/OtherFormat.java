package app.audio.codec;

/**
 * Uncompressed PCM in a RIFF/WAVE file.
 */
public class OtherFormat implements AudioFormat {
	@Override
	public AudioParser createParser() {
		return new WavParser();
	}

	@Override
	public String[] supportedExtensions() {
		// Extension without the dot, in lower case.
		return new String[]{"wav"};
	}
}
