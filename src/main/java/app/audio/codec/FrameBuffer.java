/*
 * Holds a byte array and its used length; the constructor ignores its argument.
 */
package app.audio.codec;

public class FrameBuffer {
    public byte[] data;
    public int size;

    public FrameBuffer(AacParser aacParser) {
    }
}
