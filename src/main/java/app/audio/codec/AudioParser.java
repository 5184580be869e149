/*
 * Base type for the codec parsers, plus the static registry that picks one by file extension. The
 * static block flattens every format's extensions into a list and a lookup map. open() uses that
 * map to create a parser, attach the progress callback and call load before returning it. The
 * instance methods are the calls made after loading. Here they throw or return -1, and Mp3Parser
 * overrides all of them.
 */
package app.audio.codec;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public class AudioParser {
	public static AudioFormat[] parsers = {
		new AacFormat(),
		new Mp4Format(),
		new Mp3Format(),
		new OtherFormat()
	};
	
	public DoubleFilter progressListener = null;
	public File file = null;
	
	public void load(File file) {
		throw null;
	}
	
	public void writeSegment(File dstFile, int start, int size) {
		throw null;
	}
	
	public int getFrameCount() {
		throw null;
	}
	
	public int getSamplesPerFrame() {
		throw null;
	}
	
	public int[] getFrameFlags() {
		throw null;
	}
	
	public int getSampleRate() {
		throw null;
	}
		
	public int getFrameOffset(int i) {
		return -1;
	}
	
	// codec detection by file extension only
	public static ArrayList<String> extensions = new ArrayList<String>();									
	public static HashMap<String,AudioFormat> parsersByExtension = new HashMap<String, AudioFormat>();
	
	static {
		// Static initializers run in textual order, so this block sees all three fields above
		// already set. A later format sharing an extension would replace the earlier map entry,
		// while the list would keep both.
		for (AudioFormat it: parsers) {
			for (String extension: it.supportedExtensions()) {
				extensions.add(extension);
				parsersByExtension.put(extension, it);
			}
		}
	}
	
	public static AudioParser open(String path, DoubleFilter progressListener) {
		File file = new File(path);
		// A missing file is only reported as a printed stack trace; lookup continues and load
		// receives the nonexistent file.
		if (!file.exists()) try
		{
			throw new FileNotFoundException(path);
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		// Only the text after the last dot counts, lowercased: 'Track.Live.MP3' splits into three
		// parts and yields 'mp3'. A name with no dot gives one part and returns null.
		String[] parts = file.getName().toLowerCase().split("\\.");
		if (parts.length < 2) {
			return null;
		}
		String extension = parts[parts.length - 1];
		AudioFormat format = parsersByExtension.get(extension);
		if (format==null) {
			return null;
		}
		AudioParser audioFile = format.createParser();
		// The callback is set before load so that the scan can report progress and be stopped
		// early.
		audioFile.progressListener = progressListener;
		audioFile.load(file);
		return audioFile;
	}
}
