/*
 * Reads a PCM WAVE file into per-frame peak levels and copies frame ranges back out as new WAVE
 * files. load finds the fmt and data chunks, keeps their fields, and then reads the data in frames
 * of 1024 sample blocks; writeSegment relies on the blockAlign, dataOffset and dataLength that
 * load set.
 */
package app.audio.codec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 8- or 16-bit PCM WAVE file cut into frames of 1024 samples; a frame's flag is its peak level
 * (0 to 255).
 */
public class WavParser extends AudioParser {
	public int frameCount, sampleRate, channels, blockAlign, bitsPerSample;
	public int dataOffset, dataLength;
	public int[] flags = new int[0];

	@Override
	public void load(File file) {
		this.file = file;
		frameCount = 0;
		try {
			RandomAccessFile in = new RandomAccessFile(file, "r");
			try {
				byte[] riff = new byte[12];
				in.readFully(riff);
				// Only the RIFF tag and the first two bytes of the form type are checked, and a
				// failed check leaves frameCount at 0.
				if (riff[0] != 'R' || riff[1] != 'I' || riff[2] != 'F' || riff[3] != 'F' || riff[8] != 'W' || riff[9] != 'A') {
					return;
				}
				long pos = 12;
				byte[] chunk = new byte[8];
				while (pos + 8 <= in.length()) {
					in.seek(pos);
					in.readFully(chunk);
					int size = littleInt(chunk, 4);
					if (chunk[0] == 'f' && chunk[1] == 'm' && chunk[2] == 't') {
						byte[] fmt = new byte[16];
						in.readFully(fmt);
						channels = fmt[2] & 0xFF;
						sampleRate = littleInt(fmt, 4);
						blockAlign = fmt[12] & 0xFF;
						bitsPerSample = fmt[14] & 0xFF;
					} else if (chunk[0] == 'd' && chunk[1] == 'a' && chunk[2] == 't' && chunk[3] == 'a') {
						dataOffset = (int) pos + 8;
						// The length is clamped to the bytes the file really has after the chunk
						// header, so a declared size longer than the file cannot make reads run
						// past its end.
						dataLength = (int) Math.min(size & 0xFFFFFFFFL, in.length() - dataOffset);
						break;
					}
					// Chunks are padded to an even size, so an odd size skips one extra byte.
					pos += 8 + (size & 0xFFFFFFFFL) + (size & 1);
				}
				// Without a fmt block size or a data chunk there is nothing to frame, and the file
				// loads as empty.
				if (blockAlign == 0 || dataOffset == 0) {
					return;
				}
				int frameBytes = 1024 * blockAlign;
				// Rounds up so a short last frame still counts; for example, 10000 bytes with
				// blockAlign 4 (4096-byte frames) make 3 frames.
				int count = (dataLength + frameBytes - 1) / frameBytes;
				flags = new int[count];
				byte[] buffer = new byte[frameBytes];
				in.seek(dataOffset);
				for (int i = 0; i < count; i++) {
					if (progressListener != null && !progressListener.onProgress(i * 1.0 / count)) {
						break;
					}
					int n = Math.min(frameBytes, dataLength - i * frameBytes);
					in.readFully(buffer, 0, n);
					int peak = 0;
					if (bitsPerSample == 16) {
						for (int j = 0; j + 1 < n; j += 2) {
							// 16-bit samples are signed little-endian; the largest magnitude,
							// 32768, shifted right by 7 gives 256, which is clamped to 255 below.
							peak = Math.max(peak, Math.abs((short) ((buffer[j] & 0xFF) | (buffer[j + 1] << 8))));
						}
						peak >>= 7;
					} else {
						for (int j = 0; j < n; j++) {
							// 8-bit samples are unsigned and centred on 128, so the distance from
							// 128 is doubled to reach the same 0 to 256 range.
							peak = Math.max(peak, Math.abs((buffer[j] & 0xFF) - 128) << 1);
						}
					}
					flags[i] = Math.min(peak, 255);
					frameCount++;
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Writes a new 44-byte header followed by the PCM bytes of the frames. */
	@Override
	public void writeSegment(File dstFile, int startFrame, int count) {
		try {
			dstFile.createNewFile();
			int frameBytes = 1024 * blockAlign;
			int start = startFrame * frameBytes;
			// The length is clamped to the bytes left after start, and to 0 when start lies past
			// the data.
			int length = Math.max(0, Math.min(count * frameBytes, dataLength - start));
			RandomAccessFile in = new RandomAccessFile(this.file, "r");
			FileOutputStream out = new FileOutputStream(dstFile);
			byte[] header = new byte[44];
			System.arraycopy("RIFF".getBytes(), 0, header, 0, 4);
			putLittleInt(header, 4, 36 + length);
			System.arraycopy("WAVEfmt ".getBytes(), 0, header, 8, 8);
			putLittleInt(header, 16, 16);
			header[20] = 1; // PCM
			header[22] = (byte) channels;
			putLittleInt(header, 24, sampleRate);
			// The byte rate is the sample rate times the block size.
			putLittleInt(header, 28, sampleRate * blockAlign);
			header[32] = (byte) blockAlign;
			header[34] = (byte) bitsPerSample;
			System.arraycopy("data".getBytes(), 0, header, 36, 4);
			putLittleInt(header, 40, length);
			out.write(header);
			byte[] buffer = new byte[65536];
			in.seek(dataOffset + start);
			while (length > 0) {
				// Stops early if the source ends before length bytes have been read.
				int n = in.read(buffer, 0, Math.min(buffer.length, length));
				if (n < 0) {
					break;
				}
				out.write(buffer, 0, n);
				length -= n;
			}
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getFrameCount() {
		return frameCount;
	}

	@Override
	public int getSamplesPerFrame() {
		return 1024;
	}

	@Override
	public int[] getFrameFlags() {
		return flags;
	}

	@Override
	public int getSampleRate() {
		return sampleRate;
	}

	public static int littleInt(byte[] b, int i) {
		return (b[i] & 0xFF) | ((b[i + 1] & 0xFF) << 8) | ((b[i + 2] & 0xFF) << 16) | ((b[i + 3] & 0xFF) << 24);
	}

	public static void putLittleInt(byte[] b, int i, int value) {
		for (int k = 0; k < 4; k++) {
			b[i + k] = (byte) (value >> (8 * k));
		}
	}
}
