/*
 * Encodes Bitmaps handed to queueFrame into a video with MediaCodec and MediaMuxer, then can copy
 * an audio track in beside it. EncodeLoop.run takes frames from the concurrent queue, converts
 * each to YUV bytes, feeds the codec and writes its output to the muxer. queueLock and frameLatch
 * let the loop sleep while the queue is empty; queueFrame and stopEncoding wake it. After
 * stopEncoding the loop sends end of stream, drains, releases the codec and muxer, optionally
 * merges audio, and reports finalFile through the callback.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import com.js.yuv.YuvUtils;
import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.TemplateView;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

public class VideoEncoder {

    public EncodeCallback callback;

    /**
     * Fed by EncodeLoop and set to null after release; queueFrame and stopEncoding treat null as
     * not started.
     */
    public MediaCodec encoder;
    /**
     * Started only when the codec reports its output format, and stopped only if it was started.
     */
    public MediaMuxer muxer;
    /**
     * EncodeLoop recycles each bitmap after converting it, so a caller must not use a bitmap again
     * once it is queued.
     */
    public Queue<Bitmap> frameQueue = new ConcurrentLinkedQueue<>();
    public Object queueLock = new Object();
    /**
     * Replaced on each empty-queue wait; created and counted down only under queueLock.
     */
    public CountDownLatch frameLatch;
    /**
     * Number of frames the codec accepted; it sets each frame's presentation time and the
     * end-of-stream time.
     */
    public int queuedFrames = 0;
    public int videoTrackIndex;
    /**
     * Checked at the top of each loop pass; frames still queued when it is seen are never encoded.
     */
    public boolean stopRequested = false;
    /**
     * Reported through the callback; with mergeAudio it is the merged file built from tempFile.
     */
    public File finalFile;
    public Context context;
    public MediaFormat videoFormat;

    public static int frameCounter = 0;
    // frame size the caller sets up the codec with
    public static int videoWidth;
    public static int videoHeight;
    /**
     * Video-only file that is read back when mergeAudio is set.
     */
    public File tempFile;

    /**
     * When true, run copies tempFile's video track and audioPath's track 0 into finalFile after
     * encoding.
     */
    public boolean mergeAudio;
    public String audioPath;
    public boolean mixAudio;

    /**
     * Nothing here creates the encoder or muxer; queueFrame accepts frames only once both public
     * fields are set.
     */
    public VideoEncoder(Context context, EncodeCallback callback) {
        this.context = context;
        this.mergeAudio = false;
        this.callback = callback;
    }

    public static int frameIndex = 0;

    /**
     * Only sets the flag and opens the latch; run does the draining and releasing once it sees the
     * flag.
     */
    public void stopEncoding() {
        if (encoder == null || muxer == null) {
            Log.d("Helpar_e55", "Failed to stop encoding since it never started");
            return;
        }
        Log.d("Helpar_e55", "Stopping encoding");
        stopRequested = true;
        // Wakes a waiting encode loop so it can see stopRequested and exit.
        synchronized (queueLock) {
            if (frameLatch != null && frameLatch.getCount() > 0) {
                frameLatch.countDown();
            }
        }
    }


    /**
     * Drops the frame with a log when encoder or muxer is null; otherwise it queues the frame and
     * opens a latch the loop may be waiting on.
     */
    public void queueFrame(Bitmap frame) {
        if (encoder == null || muxer == null) {
            Log.d("fffmpeeegggg", "Failed to queue frame. Encoding not started");
            return;
        }
        Log.d("fffmpeeegggg", "Queueing frame");
        frameQueue.add(frame);

        synchronized (queueLock) {
            if (frameLatch != null && frameLatch.getCount() > 0)
                frameLatch.countDown();
        }
    }

    public class EncodeLoop implements Task{
        @Override
        public void run() {
            Log.e("fffmpeeegggg", "innn mo8857a ");
            Log.d("fffmpeeegggg", "Encoder started");
            boolean muxerStarted = false;

            // Each pass takes a frame or waits for one, converts it, submits it to the codec, then
            // tries to take one output buffer.
            while (!stopRequested) {
                Log.e("creatimagesize", "-->" + frameQueue.size());
                Log.e("creatimagesize2222", "-->" + frameQueue.peek());
                Bitmap frame = frameQueue.poll();

                if (frame == null) {
                    synchronized (queueLock) {
                        // A fresh latch per wait, already open once a stop is requested;
                        // queueFrame or stopEncoding counts it down. A frame added between the
                        // poll above and this line leaves the loop waiting for the next frame.
                        frameLatch = new CountDownLatch(stopRequested ? 0 : 1);
                        // Wait for frame queue to not be empty
                    }
                    try {
                        // An interrupt is swallowed; the loop then polls again and rechecks
                        // stopRequested.
                        frameLatch.await();
                    } catch (InterruptedException e1) {

                    }
                    frame = frameQueue.poll();

                }

                // Reached when stopEncoding opened the latch with no frame queued; continue goes
                // back to the stopRequested test.
                if (frame == null) {

                    continue;
                }
                Log.e("bytearay22", "---->" + frame.toString());

                int frameWidth = frame.getWidth();
                int frameHeight = frame.getHeight();
                // Convert the bitmap to YUV420 bytes
                int[] argb = new int[frameWidth * frameHeight];
                frame.getPixels(argb, 0, frameWidth, 0, 0, frameWidth, frameHeight);
                // For a 720x1280 frame this is 921,600 ARGB ints and 1,382,400 bytes: a full-size
                // luma plane plus two quarter-size chroma planes.
                byte[] nv21 = new byte[frameWidth * frameHeight * 3 / 2];
                YuvUtils.arbgToYuv(argb, nv21, frameWidth, frameHeight);
                Log.e("scacascaca", "scacascaca");
                // Safe to recycle at this point because the pixels are already copied into argb.
                frame.recycle();
                Log.e("bytearay", "------>" + nv21.toString());
                // Waits up to 500,000 µs for an input buffer; if none comes, this frame is dropped
                // and queuedFrames stays the same.
                int inputBufferIndex = encoder.dequeueInputBuffer(500000);
                // presentation time in microseconds at 50 frames per second
                long presentationTime = queuedFrames * 1000000L / 50;
                // For example, queuedFrames 3 gives 60,000 µs; the count rises only after a
                // successful queue, so dropped frames leave no gap in the timestamps.
                if (inputBufferIndex >= 0) {
                    ByteBuffer inputBuffer = encoder.getInputBuffer(inputBufferIndex);
                    inputBuffer.clear();
                    // put throws BufferOverflowException if the codec's buffer is smaller than
                    // nv21, which ends run with that exception.
                    inputBuffer.put(nv21);
                    // Queue the frame to the encoder with the calculated presentation time
                    encoder.queueInputBuffer(inputBufferIndex, 0, nv21.length, presentationTime, 0);
                    queuedFrames++;
                }

                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                // At most one output buffer is drained per input frame; the rest are drained
                // after the loop ends.
                int outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 500000);
                if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // should happen before receiving buffers
                    videoTrackIndex = muxer.addTrack(encoder.getOutputFormat());
                    // muxerStarted lets the drain after the loop know whether writing and stopping
                    // are allowed.
                    muxer.start();
                    muxerStarted = true;
                } else if (outputBufferIndex < 0) {
                    // unexpected result, ignored
                } else {
                    if (bufferInfo.size != 0) {
                        ByteBuffer encodedData = encoder.getOutputBuffer(outputBufferIndex);
                        if (encodedData == null) {
                            // nothing to write
                        } else {
                            // adjust the ByteBuffer values to match BufferInfo
                            encodedData.position(bufferInfo.offset);
                            encodedData.limit(bufferInfo.offset + bufferInfo.size);
                            // write encoded data to muxer
                            muxer.writeSampleData(videoTrackIndex, encodedData, bufferInfo);
                        }
                    }
                    // Every dequeued output buffer is returned to the codec, written or not, so
                    // the codec can reuse it.
                    encoder.releaseOutputBuffer(outputBufferIndex, false);
                }
            }

            // End of stream goes in an empty buffer timed just after the last frame, e.g. 100
            // frames give 2,000,000 µs.
            if (encoder != null) {
                int eosIndex = encoder.dequeueInputBuffer(500000);
                if (eosIndex >= 0) {
                    encoder.queueInputBuffer(eosIndex, 0, 0, queuedFrames * 1000000L / 50, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
                MediaCodec.BufferInfo drainInfo = new MediaCodec.BufferInfo();
                // Drains until the end-of-stream buffer appears or 500,000 µs pass with no output.
                while (true) {
                    int drainIndex = encoder.dequeueOutputBuffer(drainInfo, 500000);
                    if (drainIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        break;
                    } else if (drainIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // Handles the format change only if the main loop never saw it, e.g. when
                        // the stop came before any output.
                        if (!muxerStarted) {
                            videoTrackIndex = muxer.addTrack(encoder.getOutputFormat());
                            muxer.start();
                            muxerStarted = true;
                        }
                    } else if (drainIndex >= 0) {
                        ByteBuffer drained = encoder.getOutputBuffer(drainIndex);
                        // Buffers that arrive before the muxer starts are released without being
                        // written.
                        if (drainInfo.size != 0 && drained != null && muxerStarted) {
                            drained.position(drainInfo.offset);
                            drained.limit(drainInfo.offset + drainInfo.size);
                            muxer.writeSampleData(videoTrackIndex, drained, drainInfo);
                        }
                        encoder.releaseOutputBuffer(drainIndex, false);
                        if ((drainInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            break;
                        }
                    }
                }
                encoder.stop();
                encoder.release();
                // Set to null so later queueFrame or stopEncoding calls log and return.
                encoder = null;
                Log.d("Helpar_e55", "RELEASE CODEC");
            }
            if (muxer != null) {
                // MediaMuxer.stop throws IllegalStateException on a muxer that never started,
                // hence the flag check.
                if (muxerStarted) {
                    muxer.stop();
                }
                muxer.release();
                muxer = null;
                Log.d("Helpar_e55", "RELEASE MUXER");
            }

            // Remuxes without re-encoding by copying compressed samples from tempFile and from
            // audioPath into finalFile.
            if (mergeAudio) {
                Log.d(("LLLLLL"), "f6782n--" + tempFile.getAbsolutePath());
                Log.d("LLLLLL", "f6770b--" + finalFile.getAbsolutePath());
                String fileTo = tempFile.getAbsolutePath();
                String fileF = finalFile.getAbsolutePath();

                Log.e("fffmpeeeggggneww2", "" + fileTo);
                Log.e("fffmpeeeggggneww", "" + fileF);
                Log.e("fffmpeeeggggnwww", "innn 33 mo8858a ");
                try {
                    // Initialize the video MediaExtractor
                    MediaExtractor mediaExtractorVideo = new MediaExtractor();
                    mediaExtractorVideo.setDataSource(fileTo);

                    // Select the first video track found in the file
                    int videoTrackIndex1 = -1;
                    MediaFormat videoFormat123 = null;
                    int maxInputSize = 0;
                    long durationUs = 0;
                    int trackCount = mediaExtractorVideo.getTrackCount();
                    // Takes the first track whose MIME starts with video/ and reads its maximum
                    // input size and duration; the videoFormat field is overwritten with each
                    // track examined.
                    for (int i = 0; i < trackCount; i++) {
                        videoFormat123 = mediaExtractorVideo.getTrackFormat(i);
                        videoFormat = videoFormat123;
                        String mime = videoFormat123.getString(MediaFormat.KEY_MIME);
                        if (mime.startsWith("video/")) {
                            maxInputSize = videoFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                            durationUs = videoFormat.getLong(MediaFormat.KEY_DURATION);
                            videoTrackIndex1 = i;
                            break;
                        }
                    }
                    // With no video track, run returns here and onFinished is not called.
                    if (videoTrackIndex1 < 0) {
                        return;
                    }

                    MediaExtractor audioExcatrator = new MediaExtractor();
                    if (mixAudio) {
                        Log.e("audioaaamix", "");

                    }

                    audioExcatrator.setDataSource(audioPath);
                    // Track 0 of the audio file is used without any MIME check.
                    MediaFormat format = audioExcatrator.getTrackFormat(0);
                    MediaCodec.BufferInfo videoMuxerInfo = new MediaCodec.BufferInfo();

                    // Initialize the MediaMuxer
                    MediaMuxer mediaMuxer = new MediaMuxer(fileF, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                    // Both tracks are added before start, as MediaMuxer requires.
                    int videoTrackIndex2 = mediaMuxer.addTrack(videoFormat);
                    int audioTrackIndex2 = mediaMuxer.addTrack(format);
                    mediaMuxer.start();
                    // Write the video and audio samples to the MediaMuxer
                    ByteBuffer inputBuffer = ByteBuffer.allocate(maxInputSize);
                    mediaExtractorVideo.unselectTrack(videoTrackIndex1);
                    mediaExtractorVideo.selectTrack(videoTrackIndex1);
                    // Copies video samples with their original times and flags until
                    // readSampleData returns a negative count.
                    while (true) {
                        int readData = mediaExtractorVideo.readSampleData(inputBuffer, 0);
                        if (readData < 0) {
                            mediaExtractorVideo.unselectTrack(videoTrackIndex1);
                            break;
                        }
                        final long sampleTime = mediaExtractorVideo.getSampleTime();
                        videoMuxerInfo.size = readData;
                        videoMuxerInfo.presentationTimeUs = sampleTime;
                        videoMuxerInfo.offset = 0;
                        videoMuxerInfo.flags = mediaExtractorVideo.getSampleFlags();
                        mediaMuxer.writeSampleData(videoTrackIndex2, inputBuffer, videoMuxerInfo);
                        mediaExtractorVideo.advance();


                    }
                    MediaCodec.BufferInfo audioMuxerInfo = new MediaCodec.BufferInfo();
                    audioExcatrator.selectTrack(0);
                    // presentationTime123 keeps the last computed output time, and currentUs is
                    // the offset added to sample times during the current pass.
                    long presentationTime123 = 0;
                    long currentUs = 0;
                    // Loop the audio track until it covers the video duration
                    while (true) {
                        int readData = audioExcatrator.readSampleData(inputBuffer, 0);
                        // With a 10 s video and a 4 s audio track whose times restart at 0 after
                        // reselection, passes start at offsets 0, about 4 s and about 8 s.
                        if (readData < 0) {
                            audioExcatrator.unselectTrack(0);
                            // Ends only once the last computed time reaches the video duration;
                            // otherwise it reselects the track with that time as the new offset.
                            if (presentationTime123 >= durationUs) {
                                break;
                            } else {
                                currentUs = presentationTime123;
                                audioExcatrator.selectTrack(0);
                            }
                            continue;
                        }

                        final long sampleTime = audioExcatrator.getSampleTime();
                        audioMuxerInfo.size = readData;
                        // A negative sum is clamped to 0.
                        audioMuxerInfo.presentationTimeUs = sampleTime + currentUs >= 0 ? sampleTime + currentUs : 0;
                        Log.d("datdb", "muxerAudio: " + sampleTime + " " + currentUs);

                        presentationTime123 = audioMuxerInfo.presentationTimeUs;
                        // The first sample past durationUs is not written, so the audio ends at or
                        // before the video's end.
                        if (presentationTime123 > durationUs) {
                            audioExcatrator.unselectTrack(0);
                            break;
                        }
                        audioMuxerInfo.offset = 0;
                        audioMuxerInfo.flags = audioExcatrator.getSampleFlags();
                        mediaMuxer.writeSampleData(audioTrackIndex2, inputBuffer, audioMuxerInfo);
                        audioExcatrator.advance();
                    }

                    // Release resources
                    try {
                        mediaMuxer.stop();
                        mediaMuxer.release();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        Log.e("creshreport", "MediaExtractor" + e1.getMessage());
                    }
                    try {
                        mediaExtractorVideo.release();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Log.e("creshreport", "Exception" + e2.getMessage());
                    }

                    try {
                        audioExcatrator.release();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        Log.e("creshreport", "e3" + e3.getMessage());
                    }


                    ((TemplateView.EncoderCallback) callback).onFinished(finalFile);
                } catch (IOException e) {
                    // An IOException from setDataSource or the MediaMuxer constructor lands here,
                    // and onFinished is not called.
                    e.printStackTrace();
                }


            } else {
                ((TemplateView.EncoderCallback) callback).onFinished(finalFile);
            }
        }
    }




    /**
     * Declares no methods; run casts callback to TemplateView.EncoderCallback to call onFinished,
     * so any other callback type throws ClassCastException there.
     */
    public interface EncodeCallback {
    }

}
