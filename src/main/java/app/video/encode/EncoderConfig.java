package app.video.encode;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * Settings of the video encoder: frame size in pixels, bitrate in bits per second, frame rate and
 * the encoder's name.
 */
public final class EncoderConfig {
    public final int width;
    public final int height;
    public final int bitrate;
    public final int framerate;
    public final String codecName;

    public EncoderConfig(int width, int height, int bitrate, int framerate, String codecName) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.framerate = framerate;
        this.codecName = codecName;
    }

    /** H.264 fed from a surface, one key frame a second. */
    public MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        return format;
    }

    @Override
    public String toString() {
        return "EncoderConfig{" + width + "x" + height + ", bitrate=" + bitrate + ", framerate=" + framerate
                + ", codec=" + codecName + "}";
    }
}
