// Stand-in for MobileFFmpeg's com.arthenica.mobileffmpeg.FFmpeg: runs the machine's ffmpeg with the same arguments.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong executionIdCounter = new AtomicLong(3000);
    private static final Map<Long, Process> running = new ConcurrentHashMap<>();
    private static final Map<Long, Boolean> cancelled = new ConcurrentHashMap<>();

    private FFmpeg() {
    }

    public static int execute(String[] arguments) {
        return run(executionIdCounter.incrementAndGet(), arguments);
    }

    /** Runs in the background; the callback is delivered on the main thread. */
    public static long executeAsync(final String[] arguments, final ExecuteCallback executeCallback) {
        final long executionId = executionIdCounter.incrementAndGet();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final int returnCode = FFmpeg.run(executionId, arguments);
                if (executeCallback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            executeCallback.apply(executionId, returnCode);
                        }
                    });
                }
            }
        }, "ffmpeg-" + executionId);
        thread.start();
        return executionId;
    }

    /** Stops the run with this id; it then reports RETURN_CODE_CANCEL. */
    public static void cancel(long executionId) {
        Process process = running.get(executionId);
        if (process != null) {
            cancelled.put(executionId, Boolean.TRUE);
            process.destroy();
        }
    }

    /**
     * Picks the FFMPEG environment variable when set and non-empty, else /usr/bin/ffmpeg if that
     * file exists, else plain ffmpeg looked up on the PATH.
     */
    private static String binary() {
        String env = System.getenv("FFMPEG");
        if (env != null && !env.isEmpty()) {
            return env;
        }
        return new File("/usr/bin/ffmpeg").exists() ? "/usr/bin/ffmpeg" : "ffmpeg";
    }

    /** Runs ffmpeg, feeding its -progress blocks to Config as Statistics; returns its exit code. */
    private static int run(long executionId, String[] arguments) {
        List<String> cmd = new ArrayList<>();
        cmd.add(binary());
        // No terminal here, as in the library: never wait on stdin; progress goes to stdout.
        cmd.add("-nostdin");
        cmd.add("-progress");
        cmd.add("pipe:1");
        cmd.addAll(Arrays.asList(arguments));
        Log.d(Config.TAG, "Running FFmpeg with arguments: " + Arrays.toString(arguments));
        final StringBuilder output = new StringBuilder();
        int returnCode;
        try {
            ProcessBuilder builder = new ProcessBuilder(cmd);
            builder.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
            Process process = builder.start();
            running.put(executionId, process);
            // Stderr is drained on a second thread while this one reads stdout, so neither pipe
            // fills and stalls ffmpeg; joining it below makes the captured stderr complete before
            // it becomes the last output.
            Thread errReader = drain(process.getErrorStream(), output);
            readProgress(process.getInputStream());
            returnCode = process.waitFor();
            errReader.join();
            if (cancelled.remove(executionId) != null) {
                returnCode = Config.RETURN_CODE_CANCEL;
            }
        } catch (IOException e) {
            synchronized (output) {
                output.append(e).append('\n');
            }
            // A process that cannot be started or read reports 1, with the exception text as the
            // last output.
            returnCode = 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            returnCode = Config.RETURN_CODE_CANCEL;
        } finally {
            running.remove(executionId);
        }
        synchronized (output) {
            Config.setLastCommandOutput(output.toString());
        }
        return returnCode;
    }

    private static Thread drain(final InputStream in, final StringBuilder output) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                char[] buf = new char[4096];
                try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    int n;
                    while ((n = reader.read(buf)) > 0) {
                        synchronized (output) {
                            output.append(buf, 0, n);
                        }
                    }
                } catch (IOException ignored) {
                }
            }
        });
        t.start();
        return t;
    }

    private static void readProgress(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        Map<String, String> block = new HashMap<>();
        String line;
        while ((line = reader.readLine()) != null) {
            int eq = line.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            if (!key.equals("progress")) {
                block.put(key, value);
                continue;
            }
            // out_time_ms also holds microseconds, as ffmpeg writes the same value under both
            // keys, so 1500000 becomes 1500 ms either way.
            long outTimeUs = (long) number(block.containsKey("out_time_us") ? block.get("out_time_us") : block.get("out_time_ms"));
            Config.statistics(new Statistics((int) number(block.get("frame")), (int) (outTimeUs / 1000)));
            block.clear();
        }
    }

    /** Leading number of an ffmpeg progress value ("N/A" → 0). */
    private static double number(String value) {
        if (value == null) {
            return 0;
        }
        int end = 0;
        while (end < value.length() && "+-.0123456789".indexOf(value.charAt(end)) >= 0) {
            end++;
        }
        try {
            return end == 0 ? 0 : Double.parseDouble(value.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
