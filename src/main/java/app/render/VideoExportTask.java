/*
 * Prepares an audio trim. It reuses or creates the shared CommandExecutor and empties or creates
 * the Audio folder in the app cache. It then picks a timestamp-named .aac output and builds the
 * arguments -y -i input -ss start -t length -preset ultrafast output, and logs them. Times arrive
 * in milliseconds and formatTime turns them into second strings.
 */
package app.render;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Objects;

public class VideoExportTask {
    public CommandExecutor sessionHolder;
    public File outputFile;

    public VideoExportTask(TimelineCallback callback) {
    }

    public void trimAudio(Context context, String input, long start, long total, int duration) {
        // Lazily creates the shared executor on first use and keeps it in the static field.
        if (CommandExecutor.instance == null) {
            CommandExecutor.instance = new CommandExecutor<>(context);
        }
        sessionHolder = CommandExecutor.instance;
        // xoa het file cu~
        File folder = new File(context.getCacheDir(), "Audio");
        if (!folder.exists()) {
            folder.mkdirs();
        } else {
            // Existing files are deleted so each trim leaves only its own output in the folder.
            File[] temp = folder.listFiles();
            for (File file : temp) {
                file.delete();
            }
        }
        // create
        outputFile = new File(folder, Calendar.getInstance().getTimeInMillis() + ".aac");
        String[] cmd = new String[10];
        cmd[0] = "-y";
        cmd[1] = "-i";
        cmd[2] = input;
        cmd[3] = "-ss";
        cmd[4] = formatTime(start);
        cmd[5] = "-t";
        // The length is clipped to the file's end: start 5000, total 10000 and duration 12500 give
        // 7500 ms, or "7.500".
        cmd[6] = start+total < duration ? formatTime(total) : formatTime(duration - start);
        cmd[7] = "-preset";
        cmd[8] = "ultrafast";
        cmd[9] = outputFile.getAbsolutePath();
        CommandExecutor s = sessionHolder;
        Objects.requireNonNull(s);
        Log.d("kokokoko", new StringBuilder().append("not null").append(Arrays.toString(cmd)).toString());
    }

    /**
     * Example: 7500 becomes "7.500". Millisecond parts under 100 get a ".0" prefix, so 7050
     * becomes "7.050".
     */
    public final String formatTime(long time) {
        int seconds = (int) (time/1000);
        int miliseconds = (int) (time%1000);
        StringBuilder sb = new StringBuilder();
        if (miliseconds < 100) {
            sb.append(seconds).append(".0").append(miliseconds);
        } else {
            sb.append(seconds).append(".").append(miliseconds);
        }
        return sb.toString();
    }

    public interface TimelineCallback {

    }
}
