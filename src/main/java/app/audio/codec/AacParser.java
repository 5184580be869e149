/*
 * Reads AAC audio into per-frame tables of byte offsets and sizes, from either a raw ADTS stream
 * or an MP4 container. load checks for the ADTS sync word and then either scans frame headers or
 * walks the box tree, after which buildFrameTable turns the kept sample tables into offsets.
 * writeSegment copies a frame range out as ADTS, reusing the profile, rateIndex and channels that
 * loading set.
 */
package app.audio.codec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;

/**
 * AAC audio, either an MP4/M4A file (sample tables of the first mp4a track) or a raw ADTS stream.
 * Frames hold 1024 samples; a frame's flag is its byte size, used as its loudness. writeSegment
 * always writes ADTS frames.
 */
public class AacParser extends AudioParser {
	public static int[] sampleRates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

	/**
	 * These defaults (44100 Hz, stereo, profile 2) stay in force when no header or decoder config
	 * supplies values.
	 */
	public int frameCount, sampleRate = 44100, rateIndex = 4, channels = 2, profile = 2;
	public int[] offsets = new int[0];
	public int[] sizes = new int[0];
	public int[] flags = new int[0];
	public boolean adts;
	public int fileLength;
	// payloads of the stsd, stsz, stsc and stco/co64 boxes of the track being read
	public HashMap<String, FrameBuffer> boxes = new HashMap<String, FrameBuffer>();

	@Override
	public void load(File file) {
		this.file = file;
		frameCount = 0;
		fileLength = (int) file.length();
		try {
			RandomAccessFile in = new RandomAccessFile(file, "r");
			try {
				byte[] head = new byte[2];
				in.readFully(head);
				// A leading 0xFFF sync word (all of byte 0 and the top four bits of byte 1) marks
				// an ADTS stream; anything else is read as MP4 boxes starting at offset 0.
				adts = (head[0] & 0xFF) == 0xFF && (head[1] & 0xF0) == 0xF0;
				if (adts) {
					loadAdts(in);
				} else if (readBoxes(in, 0, fileLength)) {
					buildFrameTable();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void loadAdts(RandomAccessFile in) throws IOException {
		int capacity = 256;
		offsets = new int[capacity];
		sizes = new int[capacity];
		byte[] h = new byte[7];
		int pos = 0;
		while (pos + 7 <= fileLength) {
			in.seek(pos);
			in.readFully(h);
			if ((h[0] & 0xFF) != 0xFF || (h[1] & 0xF0) != 0xF0) { // lost sync: move on one byte
				pos++;
				continue;
			}
			// The 13-bit frame length, header included, spans the low 2 bits of byte 3, all of
			// byte 4 and the top 3 bits of byte 5; for example, bytes 0x00, 0x2E, 0x20 give (46 <<
			// 3) | 1 = 369.
			int length = ((h[3] & 3) << 11) | ((h[4] & 0xFF) << 3) | ((h[5] & 0xFF) >> 5);
			if (length < 7) {
				pos++;
				continue;
			}
			// Stream settings come from the first frame only, and ADTS stores the profile minus
			// one, hence the + 1.
			if (frameCount == 0) {
				profile = ((h[2] & 0xFF) >> 6) + 1;
				setRateIndex(((h[2] & 0xFF) >> 2) & 0xF);
				channels = ((h[2] & 1) << 2) | ((h[3] & 0xFF) >> 6);
			}
			if (progressListener != null && !progressListener.onProgress(pos * 1.0 / fileLength)) {
				break;
			}
			if (frameCount == capacity) {
				capacity *= 2;
				offsets = copyOf(offsets, capacity);
				sizes = copyOf(sizes, capacity);
			}
			offsets[frameCount] = pos;
			sizes[frameCount] = length;
			frameCount++;
			pos += length;
		}
		flags = copyOf(sizes, frameCount);
	}

	/**
	 * Walks the boxes between start and end; containers are entered, the needed tables kept.
	 * Returns true once a track with an mp4a sample description has all its tables.
	 */
	public boolean readBoxes(RandomAccessFile in, long start, long end) throws IOException {
		long pos = start;
		while (pos + 8 <= end) {
			in.seek(pos);
			long size = in.readInt() & 0xFFFFFFFFL;
			byte[] type = new byte[4];
			in.readFully(type);
			String name = new String(type, "ISO-8859-1");
			int header = 8;
			// A size of 1 means a 64-bit size follows the type, making the header 16 bytes; a size
			// of 0 means the box runs to the end of its parent.
			if (size == 1) {
				size = in.readLong();
				header = 16;
			} else if (size == 0) {
				size = end - pos;
			}
			// A box smaller than its header, or one that overruns its parent, stops the walk at
			// this level with false.
			if (size < header || pos + size > end) {
				return false;
			}
			if (name.equals("trak")) {
				// Clearing the tables on each trak keeps those of an earlier non-audio track from
				// mixing with this one's.
				boxes.clear();
				if (readBoxes(in, pos + header, pos + size) && isAudioTrack()) {
					return true;
				}
			} else if (name.equals("moov") || name.equals("mdia") || name.equals("minf") || name.equals("stbl")) {
				if (readBoxes(in, pos + header, pos + size)) {
					return true;
				}
			} else if (name.equals("stsd") || name.equals("stsz") || name.equals("stsc") || name.equals("stco") || name.equals("co64")) {
				FrameBuffer box = new FrameBuffer(this);
				box.size = (int) (size - header);
				box.data = new byte[box.size];
				in.readFully(box.data);
				boxes.put(name, box);
			}
			pos += size;
		}
		return isAudioTrack();
	}

	public boolean isAudioTrack() {
		FrameBuffer stsd = boxes.get("stsd");
		return stsd != null && indexOf(stsd.data, "mp4a", 0) >= 0 && boxes.containsKey("stsz") && boxes.containsKey("stsc")
				&& (boxes.containsKey("stco") || boxes.containsKey("co64"));
	}

	/** Frame offsets from the chunk offsets, the samples-per-chunk runs and the sample sizes. */
	public void buildFrameTable() {
		readDecoderConfig(boxes.get("stsd").data);
		byte[] stsz = boxes.get("stsz").data;
		int fixedSize = readInt(stsz, 4);
		frameCount = readInt(stsz, 8);
		sizes = new int[frameCount];
		for (int i = 0; i < frameCount; i++) {
			sizes[i] = fixedSize != 0 ? fixedSize : readInt(stsz, 12 + 4 * i);
		}
		boolean wide = !boxes.containsKey("stco");
		byte[] stco = boxes.get(wide ? "co64" : "stco").data;
		int chunkCount = readInt(stco, 4);
		byte[] stsc = boxes.get("stsc").data;
		int runs = readInt(stsc, 4);
		offsets = new int[frameCount];
		int sample = 0;
		for (int run = 0; run < runs && sample < frameCount; run++) {
			int firstChunk = readInt(stsc, 8 + 12 * run);
			int perChunk = readInt(stsc, 12 + 12 * run);
			// Each 12-byte stsc run covers the chunks up to the one before the next run's first
			// chunk, and the last run reaches chunkCount; for example, runs (1, 2 per chunk) and
			// (3, 1 per chunk) over 4 chunks give 2+2+1+1 = 6 samples.
			int lastChunk = run + 1 < runs ? readInt(stsc, 8 + 12 * (run + 1)) - 1 : chunkCount;
			for (int chunk = firstChunk; chunk <= lastChunk && sample < frameCount; chunk++) {
				// Chunk numbers are 1-based, so chunk c's entry sits at 8 + 8(c-1) = 8c in co64
				// and at 8 + 4(c-1) = 4 + 4c in stco.
				long offset = wide ? ((long) readInt(stco, 8 * chunk) << 32) | (readInt(stco, 8 * chunk + 4) & 0xFFFFFFFFL)
						: readInt(stco, 4 + 4 * chunk) & 0xFFFFFFFFL;
				for (int i = 0; i < perChunk && sample < frameCount; i++) {
					offsets[sample] = (int) offset;
					offset += sizes[sample];
					sample++;
				}
			}
			if (progressListener != null && !progressListener.onProgress(sample * 1.0 / frameCount)) {
				break;
			}
		}
		frameCount = sample;
		flags = copyOf(sizes, frameCount);
	}

	/** Profile, rate and channels from the AudioSpecificConfig inside the esds descriptors. */
	public void readDecoderConfig(byte[] stsd) {
		// When esds is absent, indexOf returns -1, which gives 7; the check below rejects that and
		// the defaults are kept.
		int[] at = {indexOf(stsd, "esds", 0) + 8}; // after the box type and its version/flags
		try {
			if (at[0] < 8 || !enterDescriptor(stsd, at, 3)) {
				return;
			}
			// The ES descriptor's flags byte follows its 2-byte ES_ID; its bits add a 2-byte
			// dependency id, a length-prefixed URL and a 2-byte OCR id.
			int esFlags = stsd[at[0] + 2] & 0xFF; // after ES_ID
			at[0] += 3 + ((esFlags & 0x80) != 0 ? 2 : 0);
			if ((esFlags & 0x40) != 0) {
				at[0] += 1 + (stsd[at[0]] & 0xFF);
			}
			at[0] += (esFlags & 0x20) != 0 ? 2 : 0;
			if (!enterDescriptor(stsd, at, 4)) {
				return;
			}
			at[0] += 13;
			if (!enterDescriptor(stsd, at, 5)) {
				return;
			}
			int j = at[0];
			// AudioSpecificConfig packs 5 bits of object type, 4 bits of frequency index and 4
			// bits of channel configuration.
			profile = (stsd[j] & 0xFF) >> 3;
			setRateIndex(((stsd[j] & 7) << 1) | ((stsd[j + 1] & 0xFF) >> 7));
			channels = ((stsd[j + 1] & 0xFF) >> 3) & 0xF;
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	/** Checks the descriptor tag at at[0] and moves at[0] past its tag and length bytes. */
	public static boolean enterDescriptor(byte[] data, int[] at, int tag) {
		if (data[at[0]] != tag) {
			return false;
		}
		at[0]++;
		// A length byte with its top bit set is followed by another length byte, so all of them
		// are skipped without the length being read.
		while ((data[at[0]] & 0x80) != 0) {
			at[0]++;
		}
		at[0]++;
		return true;
	}

	public void setRateIndex(int index) {
		// An index past the table, such as 15, leaves the current rate and index unchanged.
		if (index < sampleRates.length) {
			rateIndex = index;
			sampleRate = sampleRates[index];
		}
	}

	@Override
	public void writeSegment(File dstFile, int startFrame, int count) {
		try {
			dstFile.createNewFile();
			RandomAccessFile in = new RandomAccessFile(this.file, "r");
			FileOutputStream out = new FileOutputStream(dstFile);
			byte[] buffer = new byte[0];
			for (int i = startFrame; i < startFrame + count && i < frameCount; i++) {
				if (buffer.length < sizes[i]) {
					buffer = new byte[sizes[i]];
				}
				in.seek(offsets[i]);
				in.readFully(buffer, 0, sizes[i]);
				// MP4 samples are bare AAC, so each one gets a 7-byte ADTS header whose length
				// counts the header too; ADTS frames already carry their own headers.
				if (!adts) {
					out.write(adtsHeader(sizes[i] + 7));
				}
				out.write(buffer, 0, sizes[i]);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public byte[] adtsHeader(int length) {
		// Holds the sync word with no CRC, the profile minus one, the rate index, the channels
		// split across bytes 2 and 3, the 13-bit length, and an all-ones buffer fullness.
		return new byte[]{(byte) 0xFF, (byte) 0xF1,
				(byte) (((profile - 1) << 6) | (rateIndex << 2) | (channels >> 2)),
				(byte) (((channels & 3) << 6) | (length >> 11)),
				(byte) ((length >> 3) & 0xFF),
				(byte) (((length & 7) << 5) | 0x1F),
				(byte) 0xFC};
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

	@Override
	public int getFrameOffset(int frame) {
		// Only an ADTS stream can be played from a byte range.
		if (!adts) {
			return -1;
		}
		// Out-of-range frames clamp to 0 or to the file length, so any frame number gives a valid
		// byte offset.
		if (frame <= 0) {
			return 0;
		}
		return frame >= frameCount ? fileLength : offsets[frame];
	}

	public static int readInt(byte[] b, int i) {
		return ((b[i] & 0xFF) << 24) | ((b[i + 1] & 0xFF) << 16) | ((b[i + 2] & 0xFF) << 8) | (b[i + 3] & 0xFF);
	}

	public static int indexOf(byte[] data, String word, int from) {
		outer:
		for (int i = from; i <= data.length - word.length(); i++) {
			for (int j = 0; j < word.length(); j++) {
				if (data[i + j] != word.charAt(j)) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	public static int[] copyOf(int[] a, int length) {
		int[] b = new int[length];
		System.arraycopy(a, 0, b, 0, Math.min(a.length, length));
		return b;
	}
}
