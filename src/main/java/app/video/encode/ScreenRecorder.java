/*
 * Records a virtual display into an MP4 file with a surface-fed H.264 encoder, and the microphone
 * with an AAC encoder fed from AudioRecord when audio is set. handler and workerThread must be set
 * before message 0 is sent, since start gives handler to the video encoder and teardown quits
 * workerThread. Each encoder's EncoderCallback hands output to writeSample, and the muxer starts
 * only in addTrack, once every expected track has its format; earlier samples wait as copies in
 * pendingSamples. A stop message, an encoder error or release leads to teardown, which sets
 * stopped under the object lock so that later callbacks drop their work.
 */
package app.video.encode;

import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records the virtual display (and the microphone when an AudioConfig is given) into an MP4 file.
 * It works on its own HandlerThread: message 0 starts the encoders, message 1 stops them, finishes
 * the file and then reports to the callback.
 */
public final class ScreenRecorder {

    /** Events of one recording. onStop comes last, after the file is closed; error is null on success. */
    public interface Callback {
        /**
         * Called on the worker thread at the end of a successful start, after the display has been
         * pointed at the encoder surface.
         */
        void onStart();

        /**
         * Called with each video sample's time in microseconds after it reaches the muxer, on
         * whichever encoder thread wrote it, which includes the audio thread when addTrack flushes
         * waiting video samples.
         */
        void onRecording(long presentationTimeUs);

        /**
         * Called once, from finish on the worker thread; release never calls it.
         */
        void onStop(ScreenRecorder recorder, Throwable error);
    }

    public final EncoderConfig video;
    public final AudioConfig audio;
    /**
     * Owned by the caller: start points it at the encoder surface and teardown sets its surface
     * back to null, but it is not released here.
     */
    public final VirtualDisplay virtualDisplay;
    public final String outputPath;
    /** Set when a stop is asked for; a start that has not run yet is then skipped. */
    public final AtomicBoolean forceQuit = new AtomicBoolean(false);
    /** True from a successful start to the stop. */
    public final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * teardown quits this thread after freeing the codecs, so no further messages run once a
     * recording has ended.
     */
    public HandlerThread workerThread;
    /**
     * Also the video encoder's callback handler, so video output and the stop message run on one
     * thread.
     */
    public EncoderHandler handler;
    public Callback callback;

    public MediaCodec videoEncoder;
    public MediaCodec audioEncoder;
    public AudioRecord audioRecord;
    private HandlerThread audioThread;
    private MediaMuxer muxer;
    /**
     * -1 until addTrack gets an index from the muxer.
     */
    private int videoTrack = -1;
    private int audioTrack = -1;
    /**
     * teardown calls muxer.stop only when this is set, and otherwise reports that nothing was
     * recorded.
     */
    private boolean muxerStarted;
    /**
     * Set once, by teardown under the lock; start, addTrack, writeSample and the encoder callbacks
     * all check it before touching objects that teardown frees.
     */
    private boolean stopped;
    /**
     * Previous audio timestamp, so that each new one is at least 1 µs later; only the audio thread
     * reads or writes it.
     */
    private long lastAudioTimeUs;
    /** Samples that came before every track was known, written once the muxer starts. */
    private final ArrayList<Object[]> pendingSamples = new ArrayList<>();

    public ScreenRecorder(EncoderConfig video, AudioConfig audio, VirtualDisplay virtualDisplay, String outputPath) {
        this.video = video;
        this.audio = audio;
        this.virtualDisplay = virtualDisplay;
        this.outputPath = outputPath;
    }

    public final class EncoderHandler extends Handler {
        public EncoderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // what 0 starts the recording; an exception from start goes to finish, so a half-built
            // setup is freed and reported.
            if (msg.what == 0) {
                try {
                    start();
                } catch (Exception e) {
                    finish(e);
                }
            } else if (msg.what == 1) {
                // msg.obj is null for a plain stop, or the CodecException that onError sends.
                finish((Throwable) msg.obj);
            }
        }
    }

    /**
     * Synchronized, so teardown cannot run between the stopped check and the creation of objects
     * it would then miss.
     */
    private synchronized void start() throws IOException {
        if (forceQuit.get() || stopped) {
            return;
        }
        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        videoEncoder = MediaCodec.createByCodecName(video.codecName);
        // In asynchronous mode setCallback must come before configure; video callbacks then arrive
        // on the worker handler.
        videoEncoder.setCallback(new EncoderCallback(true), handler);
        videoEncoder.configure(video.toFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        Surface surface = videoEncoder.createInputSurface();
        if (audio != null) {
            int channels = audio.channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
            // The buffer is twice the larger of the platform minimum and 8192 bytes; for example,
            // a minimum of 3840 gives 2 × 8192 = 16384 bytes.
            int minSize = AudioRecord.getMinBufferSize(audio.sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, audio.sampleRate, channels,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 8192) * 2);
            audioThread = new HandlerThread("ScreenRecorder-audio");
            audioThread.start();
            audioEncoder = MediaCodec.createByCodecName(audio.codecName);
            // Audio runs on its own thread because onInputBufferAvailable blocks in
            // AudioRecord.read, which would otherwise hold up video output on the worker.
            audioEncoder.setCallback(new EncoderCallback(false), new Handler(audioThread.getLooper()));
            audioEncoder.configure(audio.toFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            audioRecord.startRecording();
            audioEncoder.start();
        }
        videoEncoder.start();
        // The display is given the surface only after the video encoder has started.
        virtualDisplay.setSurface(surface);
        running.set(true);
        if (callback != null) {
            callback.onStart();
        }
    }

    /** Stops the encoders, closes the file and reports to the callback; runs on the worker thread. */
    private void finish(Throwable error) {
        // A second stop, or a stop after release, does nothing and sends no second onStop.
        if (stopped) {
            return;
        }
        if (videoEncoder != null && running.get()) {
            try {
                // End of input is signalled only when start got as far as setting running.
                videoEncoder.signalEndOfInputStream();
            } catch (IllegalStateException e) {
                // the encoder has already stopped taking frames
            }
        }
        Throwable muxerError = teardown();
        if (callback != null) {
            // A start or codec error is reported in place of the muxer's error.
            callback.onStop(this, error != null ? error : muxerError);
        }
    }

    /** Frees everything at once, without a report. For a recorder whose worker is not running. */
    public void release() {
        // Set first, so that a start still queued on the worker returns without building anything.
        forceQuit.set(true);
        teardown();
    }

    /**
     * Only the first call does any work; it returns the muxer's error, or null.
     */
    private Throwable teardown() {
        synchronized (this) {
            if (stopped) {
                return null;
            }
            stopped = true;
            running.set(false);
        }
        // Stopping the microphone ends a blocked read, and the join then waits for the audio
        // thread's last callback, so audioRecord and the audio codec are not released while a
        // callback still uses them. The join runs outside the lock because that callback takes the
        // lock too.
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                // never started
            }
        }
        if (audioThread != null) {
            audioThread.quitSafely();
            try {
                audioThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Throwable error = null;
        synchronized (this) {
            // The surface is detached before the codecs are released, so the display no longer
            // draws into a released encoder.
            if (virtualDisplay != null) {
                virtualDisplay.setSurface(null);
            }
            for (MediaCodec codec : new MediaCodec[]{videoEncoder, audioEncoder}) {
                if (codec != null) {
                    try {
                        // stop throws on a codec that never started, and that exception is caught;
                        // release runs either way.
                        codec.stop();
                    } catch (IllegalStateException e) {
                        // not started
                    }
                    codec.release();
                }
            }
            videoEncoder = null;
            audioEncoder = null;
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            if (muxer != null) {
                try {
                    if (muxerStarted) {
                        // writes the index that makes the file playable
                        muxer.stop();
                    } else {
                        // No track reached the muxer, so it never started and there is nothing to
                        // finalize.
                        error = new IllegalStateException("Nothing was recorded");
                    }
                } catch (IllegalStateException e) {
                    error = e;
                }
                muxer.release();
                muxer = null;
            }
            pendingSamples.clear();
        }
        if (workerThread != null) {
            // quitSafely still runs the messages already due, and finish itself runs on this
            // thread, so it completes before the looper ends.
            workerThread.quitSafely();
        }
        return error;
    }

    /**
     * The muxer takes tracks only before it starts, so a format that comes after the start is
     * ignored.
     */
    private synchronized void addTrack(boolean isVideo, MediaFormat format) {
        if (stopped || muxerStarted) {
            return;
        }
        if (isVideo) {
            videoTrack = muxer.addTrack(format);
        } else {
            audioTrack = muxer.addTrack(format);
        }
        // Example with audio set: the video format gives videoTrack 0 and the muxer waits; the
        // audio format then gives audioTrack 1, and the muxer starts.
        if (videoTrack >= 0 && (audio == null || audioTrack >= 0)) {
            muxer.start();
            muxerStarted = true;
            // Waiting samples are written in the order they came, and with muxerStarted now set
            // they go straight to the muxer.
            for (Object[] sample : pendingSamples) {
                writeSample((Boolean) sample[0], (ByteBuffer) sample[1], (MediaCodec.BufferInfo) sample[2]);
            }
            pendingSamples.clear();
        }
    }

    private synchronized void writeSample(boolean isVideo, ByteBuffer data, MediaCodec.BufferInfo info) {
        // Codec-config buffers are skipped because the muxer takes that data from the format
        // passed to addTrack.
        if (stopped || info.size == 0 || (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            return;
        }
        // Position and limit pick out exactly the sample's bytes for both the copy and the muxer
        // write.
        data.position(info.offset);
        data.limit(info.offset + info.size);
        if (!muxerStarted) {
            // The codec gets its buffer back right after this call, so the bytes are copied; the
            // copy starts at 0, which is why a new BufferInfo is built for it.
            ByteBuffer copy = ByteBuffer.allocate(info.size);
            copy.put(data);
            copy.flip();
            MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
            copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
            pendingSamples.add(new Object[]{isVideo, copy, copyInfo});
            return;
        }
        muxer.writeSampleData(isVideo ? videoTrack : audioTrack, data, info);
        if (isVideo && callback != null) {
            callback.onRecording(info.presentationTimeUs);
        }
    }

    /** Receives one encoder's buffers on its thread; the audio one also feeds it from the microphone. */
    private final class EncoderCallback extends MediaCodec.Callback {
        private final boolean isVideo;

        EncoderCallback(boolean isVideo) {
            this.isVideo = isVideo;
        }

        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {
            ByteBuffer buffer;
            synchronized (ScreenRecorder.this) {
                // The video encoder takes its frames from the surface and uses no input buffers.
                if (stopped || isVideo) {
                    return;
                }
                // The buffer is fetched under the lock, but the read below runs outside it so that
                // a blocking read does not hold up the other threads.
                buffer = codec.getInputBuffer(index);
            }
            buffer.clear();
            // A negative result, which is an AudioRecord error, is queued as an empty buffer.
            int read = Math.max(audioRecord.read(buffer, buffer.capacity()), 0);
            // 16-bit samples: the time the read covered is taken off the clock of its end
            long timeUs = System.nanoTime() / 1000 - read / 2 / audio.channelCount * 1000000L / audio.sampleRate;
            // Example: 4096 bytes of stereo audio at 44100 Hz is 1024 frames, so 1024 × 1000000 /
            // 44100 = 23219 µs is taken off the current time; a value not past the previous one
            // becomes previous + 1.
            timeUs = Math.max(timeUs, lastAudioTimeUs + 1);
            lastAudioTimeUs = timeUs;
            synchronized (ScreenRecorder.this) {
                if (!stopped) {
                    // teardown may have stopped the codec during the read, so the buffer is queued
                    // only if it has not.
                    codec.queueInputBuffer(index, 0, read, timeUs, 0);
                }
            }
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
            synchronized (ScreenRecorder.this) {
                if (stopped) {
                    return;
                }
                // The write and the release run under one lock, so teardown cannot stop the codec
                // between getOutputBuffer and releaseOutputBuffer.
                writeSample(isVideo, codec.getOutputBuffer(index), info);
                codec.releaseOutputBuffer(index, false);
            }
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            addTrack(isVideo, format);
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            // The message goes to the front of the worker's queue, so this stop runs before other
            // pending messages, and finish reports this exception.
            handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 1, e));
        }
    }
}
