package app.video.encode;

import android.media.MediaFormat;

/**
 * Settings of the AAC encoder: its name, bitrate in bits per second, sample rate in Hz and AAC
 * profile, and channel count (1 mono, 2 stereo).
 */
public final class AudioConfig {
    public final String codecName;
    public final int bitrate;
    public final int sampleRate;
    public final int aacProfile;
    public final int channelCount;

    public AudioConfig(String codecName, int bitrate, int sampleRate, int aacProfile, int channelCount) {
        this.codecName = codecName;
        this.bitrate = bitrate;
        this.sampleRate = sampleRate;
        this.aacProfile = aacProfile;
        this.channelCount = channelCount;
    }

    public MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, aacProfile);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        return format;
    }
}
