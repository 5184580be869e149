/*
 * Resolves display metadata for one audio file path through the Android MediaStore content
 * provider. The constructor first derives a title from the file name, then calls loadMetadata.
 * loadMetadata looks the file up in the genre member lists and in the audio media table, and
 * overwrites title and artist from the matching row. Any exception from loadMetadata is swallowed,
 * which leaves the file-name title in place.
 */
package app.media2;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;

public class TrackInfo {


	public String filePath = "";
	public Uri contentUri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
	public Activity activity = null;

	public String title = "";
	public String artist = "";


	public final String fileNameWithoutExtension(String name) {
		// Returns the text between the last '/' and the last '.': '/music/song.live.mp3' gives
		// 'song.live'. If the path's last '.' is missing or comes before the last '/', substring
		// throws, and the constructor's call here sits outside its try block.
		int startIndex = name.lastIndexOf('/') + 1;
		int endIndex = name.lastIndexOf('.');
		return name.substring(startIndex, endIndex);
	}

	public TrackInfo(Activity activity, String path) {
		this.activity = activity;
		filePath = path;
		title = fileNameWithoutExtension(filePath);
		try {
			loadMetadata();
		} catch (Exception ignored) {}
	}

	public final void loadMetadata() {
		HashMap<String, String> midToTitle = new HashMap<>();

		Cursor genreCursor = activity.getContentResolver().query(contentUri,
				new String[]{"_id", "name"},
				null, null, null);
		// On an empty cursor moveToFirst leaves it after last, so the loop body never runs.
		for (genreCursor.moveToFirst(); !genreCursor.isAfterLast(); genreCursor.moveToNext()) {
			midToTitle.put(genreCursor.getString(0), genreCursor.getString(1));
		}
		genreCursor.close();
		// Genres are visited in HashMap order, so for a file in several genres it isn't fixed
		// which one matches first. The first genre whose member list holds the path ends the loop.
		for (String mid : midToTitle.keySet()) {
			// find the genre whose members contain this file
			Cursor mCursorCursor = activity.getContentResolver().query(Uri.parse(contentUri.toString() + "/" + mid + "/" + "members"),
					new String[]{MediaStore.Audio.Media.DATA}, MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{filePath}, null);
			boolean found = mCursorCursor.getCount() != 0;
			mCursorCursor.close();
			if (found) {
				String mTitle = midToTitle.get(mid);
				break;
			}
		}

		Uri filePathUri = MediaStore.Audio.Media.getContentUriForPath(filePath);
		// getContentUriForPath picks the internal or external audio table from the path. LIKE
		// treats any '%' or '_' in the path as a wildcard.
		Cursor c = activity.getContentResolver().query(filePathUri,
				new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA},
				MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{filePath}, null);
		if (c.getCount() == 0) {
			title = fileNameWithoutExtension(filePath);
			artist = "";
			c.close();
			return;
		}
		c.moveToFirst();

		String title_ = readString(c, MediaStore.Audio.Media.TITLE);
		if (title_ != null && title_.length() != 0) {
			title = title_;
		} else {
			title = fileNameWithoutExtension(filePath);
		}
		// artist becomes null, not empty, when the column is blank.
		artist = readString(c, MediaStore.Audio.Media.ARTIST);
		readString(c, MediaStore.Audio.Media.ALBUM);
		readInt(c, MediaStore.Audio.Media.YEAR);
		readInt(c, MediaStore.Audio.Media.DURATION);
		c.close();
	}

	public final String readString(Cursor c, String name) {
		// getColumnIndexOrThrow throws IllegalArgumentException for an unknown column, and the
		// constructor's catch absorbs it.
		int columnIndex = c.getColumnIndexOrThrow(name);
		String result = c.getString(columnIndex);
		// Null and empty values both come back as null, so callers test only one case.
		if (result == null || result.length() <= 0) {
			result = null;
		}
		return result;
	}

	public final int readInt(Cursor c, String name) {
		int columnIndex = c.getColumnIndexOrThrow(name);
		Integer result = c.getInt(columnIndex);
		if (result == null) {
			result = -1;
		}
		return result;
	}
}
