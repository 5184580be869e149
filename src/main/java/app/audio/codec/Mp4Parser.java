/*
 * Checks the head of a file for an AMR signature or an ftyp 3gp4 box. For the latter, it walks
 * top-level atoms until an mdat atom and passes that atom to readSampleTable. All reads share one
 * stream, and bytesRead tracks how far it has advanced. writeSegment copies the frames listed in
 * offsets and sizes after a fixed six-byte header. The frame-count, samples-per-frame and
 * sample-rate getters return fixed values, not values read from the file.
 */
package app.audio.codec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Mp4Parser extends AudioParser {
	public int[] offsets;
	public int[] sizes;
	public int[] flags;
	public int fileLength;
	public int bytesRead;
	public int capacity;

	@Override
	public void load(File file) {
		InputStream stream = null;

		this.file = file;
		capacity = 64;
		offsets = new int[capacity];
		sizes = new int[capacity];
		flags = new int[capacity];

		bytesRead = 0;

		fileLength = (int) file.length();
		// A file under 128 bytes is reported with a printed stack trace, but parsing still goes
		// on.
		if (fileLength < 128) {
			try {
				throw new IOException("File too small to parse");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			stream = new FileInputStream(this.file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		byte[] first12Bytes = new byte[12]; // for #!AMR and ????ftyp3gp4

		try {
			// The first six bytes are tested for the AMR signature. The next six complete a
			// 12-byte buffer whose bytes 4 to 11 are tested for the box type.
			stream.read(first12Bytes, 0, 6);
		} catch (IOException e) {
			e.printStackTrace();
		}
		bytesRead += 6;
		if (first12Bytes[0] == 0x23 && first12Bytes[1] == 0x21 && first12Bytes[2] == 0x41 && first12Bytes[3] == 0x4D
				&& first12Bytes[4] == 0x52 && first12Bytes[5] == 0xA) {
			// AMR header found
			this.readSampleTable(stream, fileLength - 6);
		}

		try {
			stream.read(first12Bytes, 6, 6);
		} catch (IOException e) {
			e.printStackTrace();
		}
		bytesRead += 6;
		if (first12Bytes[4] == (byte) 0x66 && first12Bytes[5] == (byte) 0x74 && first12Bytes[6] == (byte) 0x79
				&& first12Bytes[7] == (byte) 0x70 && first12Bytes[8] == (byte) 0x33 && first12Bytes[9] == (byte) 0x67
				&& first12Bytes[10] == (byte) 0x70 && first12Bytes[11] == (byte) 0x34) {
			byte skip = (byte) ((first12Bytes[0] & 0xFF) << 24 | (first12Bytes[1] & 0xFF) << 16
					| (first12Bytes[2] & 0xFF) << 8 | (first12Bytes[3] & 0xFF));
			// The stream skips past a box size only if it lies between 4 and fileLength − 8, less
			// the 12 bytes already read. The atom walk is then given the remaining length.
			if (skip >= 4 && skip <= fileLength - 8) {
				try {
					stream.skip((long) (skip - 12));
				} catch (IOException e) {
					e.printStackTrace();
				}
				bytesRead += skip - 12;
			}
			 this.readAtoms(stream, fileLength - skip);
		}
	}

	public void readSampleTable(InputStream inputStream, int atomSize) {
		int[] values = new int[4];
		for (int i = 0; i < 4; i++) {
			values[i] = 0;
		}
		int[] defaults = new int[4];
		for (int i = 0; i < 4; i++) {
			defaults[i] = -2381;
		}
		if (atomSize > 0) {
			throw new UnsupportedOperationException("Method not decompiled: mbit.p116d.p117a.C1852d.mo13709a(java.io.InputStream, int, int[]):int");
		}
	}

	public final void readAtoms(InputStream inputStream, int fileLength2) {
		// Fewer than 8 bytes left cannot hold an atom header, so the walk ends.
		if (fileLength2 < 8) {
			return;
		}
		byte[] atomType = new byte[8];
		try {
			inputStream.read(atomType, 0, 8);
		} catch (IOException e) {
			e.printStackTrace();
		}
		bytesRead += 8;
		// Each atom header is a big-endian 32-bit size, which includes the header itself, followed
		// by a 4-byte type. A size above the bytes left, or not positive, ends the walk.
		int b3 = ((atomType[0] & 0xFF) << 24 | (atomType[1] & 0xFF) << 16 | (atomType[2] & 0xFF) << 8
				| (atomType[3] & 0xFF));
		if (b3 > fileLength2) {
			return;
		}
		if (b3 <= 0) {
			return;
		}

		if (atomType[4] == 'm' && atomType[5] == 'd' && atomType[6] == 'a' && atomType[7] == 't') {
			readSampleTable(inputStream, b3);
		} else {
			try {
				// Example: with 1000 bytes left and a 24-byte atom of another type, 16 body bytes
				// are skipped and the walk recurses with 976. Recursion depth grows by one for
				// each atom before mdat.
				inputStream.skip((long) (b3 - 8));
			} catch (IOException e) {
				e.printStackTrace();
			}
			bytesRead += b3 - 8;
			this.readAtoms(inputStream, fileLength2 - b3);
		}
	}

	public int getFrameCount() {
		return 0;
	}

	public int getSamplesPerFrame() {
		return 40;
	}

	public int[] getFrameFlags() {
		return flags;
	}

	public int getSampleRate() {
		return 8000;
	}

	@Override
	public void writeSegment(File dstFile, int startFrame, int frameCount) {
		try {
			dstFile.createNewFile();
			FileInputStream inputStream = new FileInputStream(this.file);
			FileOutputStream outputStream = new FileOutputStream(dstFile);

			// Each output starts with the same six-byte signature that load looks for, ahead of
			// the copied frames.
			byte[] AMRHeader = new byte[]{0x23, 0x21, 0x41, 0x4D, 0x52, 0xA};
			outputStream.write(AMRHeader, 0, 6);

			// find the largest frame size
			int maxSize = 0;
			for (int i = 0; i < frameCount; i++) {
				if (this.sizes[(i + startFrame)] > maxSize) {
					maxSize = this.sizes[(i + startFrame)];
				}
			}
			byte[] buffer = new byte[maxSize];

			int offset = 0;
			for (int i = 0; i < frameCount; i++) {
				int skip = this.offsets[(i + startFrame)] - offset;
				int n = this.sizes[(i + startFrame)];
				// A frame that starts before the current read position can't be reached on a
				// forward-only stream, so it is left out of the output.
				if (skip < 0) {
					continue;
				}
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
}
