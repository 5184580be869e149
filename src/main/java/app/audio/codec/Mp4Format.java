/*
 * Routes 3gpp, 3gp and amr files to a new Mp4Parser per call.
 */
package app.audio.codec;

public class Mp4Format implements AudioFormat {
	@Override
	public AudioParser createParser() {
		return new Mp4Parser();
	}

	@Override
	public String[] supportedExtensions() {
		return new String[]{"3gpp", "3gp", "amr"};
	}
}
