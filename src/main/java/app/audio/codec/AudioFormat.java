/*
 * Contract for one codec: a parser factory and the file extensions it claims.
 */
package app.audio.codec;

public interface AudioFormat {
	AudioParser createParser();
	String[] supportedExtensions();
}
