/*
 * Scans an MPEG audio file for frame headers and records each frame's byte offset, length and an
 * eight-bit flag value in parallel arrays. writeSegment then uses those arrays to copy a run of
 * frames into a new file. load must run before writeSegment or any getter, because it allocates
 * and fills the arrays and sets frameCount, sampleRate and fileLength. Only the first frameCount
 * entries of each array hold frames; the rest is spare capacity.
 */
package app.audio.codec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mp3Parser extends AudioParser {
	public int frameCount, sampleRate, averageBitrate;
	public int[] offsets;
	public int[] sizes;
	public int[] flags;
	public int fileLength;
	public int capacity, bitrateSum;

	/**
	 * Smallest and largest flag values seen; load starts them at 0xFF and 0 so the first frame
	 * sets both.
	 */
	public int minFlag, maxFlag;
	public static int[] mpeg1Bitrates, mpeg2Bitrates, mpeg1SampleRates, mpeg2SampleRates;

	static {
		// Bitrates in kbit/s, indexed by the header's 4-bit bitrate field, and sample rates
		// indexed by its 2-bit rate field; the zero entries mark indexes the scan rejects.
		mpeg1Bitrates = new int[]{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
		mpeg2Bitrates = new int[]{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
		mpeg1SampleRates = new int[]{44100, 48000, 32000, 0};
		mpeg2SampleRates = new int[]{22050, 24000, 16000, 0};
	}

	/**
	 * Load the MP3 file and store frame offsets
	 */
	public void load(File file) {
		try {

			this.file = file;
			frameCount = 0;
			capacity = 64;
			offsets = new int[capacity];
			sizes = new int[capacity];
			flags = new int[capacity];

			bitrateSum = 0;

			minFlag = 0xFF;
			maxFlag = 0;

			fileLength = (int) file.length();
			FileInputStream is = new FileInputStream(this.file);

			// source is a 12-byte window on the file, i is the file position of source[0], and
			// sourceOffset counts how many window bytes are valid.
			byte[] source = new byte[12];
			int i = 0;
			int sourceOffset = 0;
			boolean found = false;
			while (i < fileLength - 12) {
				while (sourceOffset < 12) {
					int n = is.read(source, sourceOffset, 12 - sourceOffset);
					if (n < 0)
						break;
					sourceOffset += n;
				}
				if (sourceOffset < 12) // end of stream reached before a full header
					break;

				byte sync = source[0];

				if (progressListener != null) {
					// Progress is the fraction of the file already passed; a false return ends the
					// scan and keeps the frames found so far.
					if (!progressListener.onProgress(i * 1.0 / fileLength)) {
						break;
					}
				}

				if (sync != -1 || (source[1] != -6 && source[1] != -5 && source[1] != -14 && source[1] != -13)) { // not at a sync point: move on one byte
					// Slide the window by one byte so that the next pass refills only its last
					// byte.
					for (int j = 0; j < 11; j++)
						source[j] = source[j + 1];
					i++;
					sourceOffset = 11;
					continue;
				} else {
					// 0xFB/0xFA is MPEG-1 Layer III, 0xF3/0xF2 MPEG-2.
					found = source[1] == -6 || source[1] == -5;
				}

				int bitrate, sampleRate;
				if (found) {
					bitrate = mpeg1Bitrates[(source[2] & 0xF0) >> 4]; // mpeg1
					sampleRate = mpeg1SampleRates[(source[2] & 0xC) >> 2]; // mpeg1
				} else {
					bitrate = mpeg2Bitrates[(source[2] & 0xF0) >> 4]; // mpeg2
					sampleRate = mpeg2SampleRates[(source[2] & 0xC) >> 2]; // mpeg2
				}

				if (bitrate == 0 || sampleRate == 0) // bogus info
				{
					for (int j = 0; j < 10; j++) // start over two bytes later
						source[j] = source[j + 2];
					i += 2;
					sourceOffset = 10;
					continue;
				}

				this.sampleRate = sampleRate;

				// Example: MPEG-1 with bitrate index 9 (128) and rate index 0 (44100) gives 128 ×
				// 144 × 1000 / 44100 = 417 after integer division, and a set padding bit adds 1
				// for 418. MPEG-2 uses 72 in place of 144.
				int frameSize = bitrate * (found ? 144 : 72) * 1000 / sampleRate;
				frameSize += (source[2] & 2) >> 1;

				// get composite frame flags
				int frameFlags = 0;
				// Eight bits are taken from header bytes 9 to 11. Their position depends on the
				// version and on whether both top bits of byte 3 are set; an MPEG-2 frame without
				// those bits keeps 0.
				if ((source[3] & 0xC0) == 0xC0) {
					if (found)
						frameFlags = ((source[10] & 1) << 7) + ((source[11] & 0xFE) >> 1);
					else
						frameFlags = ((source[9] & 3) << 6) + ((source[10] & 0xFC) >> 2);
				}
				else if (found)
					frameFlags = ((source[9] & 0x7F) << 1) + ((source[10] & 0x80) >> 7);

				bitrateSum += bitrate;
				offsets[frameCount] = i;
				sizes[frameCount] = frameSize;
				flags[frameCount] = frameFlags;
				if (frameFlags < minFlag)
					minFlag = frameFlags;
				if (frameFlags > maxFlag)
					maxFlag = frameFlags;

				frameCount++;
				if (frameCount == capacity) {
					averageBitrate = bitrateSum / frameCount;
					// Example: a 4,000,000-byte file averaging 128 at 44100 Hz gives 4000000 / 128
					// = 31250, then × 44100 / 144000 = 9570, then × 11 / 10 = 10527 slots. The
					// long cast keeps the product from overflowing int, and the new size is never
					// below double the old one.
					int newCapacity = (int) ((long) fileLength / averageBitrate * sampleRate / 144000 * 11 / 10); // allow 10% for average to change
					if (newCapacity < capacity * 2)
						newCapacity = capacity * 2;

					int[] newOffsets = new int[newCapacity];
					int[] newSizes = new int[newCapacity];
					int[] newFlags = new int[newCapacity];
					for (int j = 0; j < frameCount; j++) {
						newOffsets[j] = offsets[j];
						newSizes[j] = sizes[j];
						newFlags[j] = flags[j];
					}
					offsets = newOffsets;
					sizes = newSizes;
					flags = newFlags;
					capacity = newCapacity;
				}

				// The 12 window bytes are already consumed, so only the rest of the frame is
				// skipped. Emptying the window makes the next pass read a fresh header at i.
				is.skip(frameSize - 12); // skip the rest of the frame
				i += frameSize;
				sourceOffset = 0;
			}

			is.close();

			// With no frames this yields 0 instead of dividing by zero.
			averageBitrate = frameCount > 0 ? (bitrateSum / frameCount) : 0;
		} catch (FileNotFoundException e) {
			// An I/O error is printed, and load returns with the frames recorded up to that point.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void writeSegment(File dstFile, int startFrame, int size) {
		try {
			dstFile.createNewFile();
			FileInputStream inputStream = new FileInputStream(this.file);
			FileOutputStream outputStream = new FileOutputStream(dstFile);

			// copy contents
			int maxSize = 0;
			// A first pass finds the largest frame so that one buffer serves every copy.
			for (int i = 0; i < size; i++) {
				if (this.sizes[(i + startFrame)] > maxSize) {
					maxSize = this.sizes[(i + startFrame)];
				}
			}
			byte buffer[] = new byte[maxSize];

			// offset tracks the input stream's position, and the gap up to each frame's offset is
			// skipped. This needs startFrame + size to be at most frameCount and offsets in rising
			// order.
			int offset = 0;
			int n, skip;
			for (int i = 0; i < size; i++) {
				skip = this.offsets[(i + startFrame)] - offset;
				n = this.sizes[(i + startFrame)];
				if (skip > 0) {
					inputStream.skip(skip);
					offset += skip;
				}
				inputStream.read(buffer, 0, n);
				outputStream.write(buffer, 0, n);
				offset += n;
			}
			inputStream.close();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getFrameCount() {
		return frameCount;
	}

	public int getSamplesPerFrame() {
		// MPEG-1 Layer III frames carry 1152 samples; MPEG-2 frames (rates below 32000 Hz) carry 576.
		return sampleRate < 32000 ? 576 : 1152;
	}

	public int[] getFrameFlags() {
		return flags;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	@Override
	public int getFrameOffset(int frame) {
		// Indexes are clamped: 0 or less maps to the file start and frameCount or more to
		// fileLength. So frame 0 returns 0 even when offsets[0] lies later.
		if (frame <= 0) {
			return 0;
		}
		return frame >= frameCount ? fileLength : offsets[frame];
	}
}
