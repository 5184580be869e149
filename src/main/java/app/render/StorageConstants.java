package app.render;

import android.os.Environment;

import java.io.File;

import magic.video.maker.magicvideomaker.R;
import talvano.magiMagicMyApplication;

/**
 * Where story videos are saved: Documents/<app name>/CoverGrid, the folder the drawer creates.
 */
public final class StorageConstants {

    /**
     * Built once when the class loads. magiMagicMyApplication.instance must be set by then, or
     * class loading fails. Based on the public Documents folder.
     */
    public static final String dirPath = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
            magiMagicMyApplication.instance.getString(R.string.app_name)), "CoverGrid").getAbsolutePath();

    // ends with a separator, file names are appended directly
    public static final String videoDirectory = dirPath + File.separator;
}
