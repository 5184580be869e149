/*
 * Progress callback; Mp3Parser.load stops scanning when it returns false.
 */
package app.audio.codec;

public interface DoubleFilter {
	boolean onProgress(double val);
}
