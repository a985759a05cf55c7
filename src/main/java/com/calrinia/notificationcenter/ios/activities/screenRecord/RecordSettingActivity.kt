/*
 * Shows and saves screen-recording settings: video resolution, bitrate and frame rate, plus audio
 * on/off, channel, sample rate and bitrate, next to a native ad slot. onCreate loads the choice
 * arrays from resources and applies their first entries as defaults. It then restores the saved
 * audio labels and switch state, and looks up the saved AVC encoder name to get its video
 * capabilities. Finally it replays the saved video indices through the three on...Selected
 * methods, which check each value against those capabilities and store it in PreferenceUtils.
 * Buttons open dialogs built with listeners that receive this activity, and the ad container is
 * hidden while a dialog or the permission prompt is up. CodecInfoLogger is a separate helper that
 * writes encoder capabilities to the log.
 */
package com.calrinia.notificationcenter.ios.activities.screenRecord

import config.AdState
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import listeners.ActivityClickListener as BackClickListener
import com.applovin.impl.adview.SampleRateDismissListener
import com.applovin.impl.sdk.ad.AudioBitrateOrAddControlListener
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.service.ControlCenterService
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.f_2
import app.screenrecord.AudioDismissListener
import app.screenrecord.RecordSettingListener
import app.screenrecord.RecordSettingsChangeListener
import app.screenrecord.SettingsDismissListener
import app.screenrecord.ShowPanelOnDismissListener
import app.screenrecord.AudioChannelDismissListener
import app.screenrecord.VideoSettingListener
import base.BaseBindingActivity
import app.screenrecord.AudioCodecListener
import ads.AdManager
import binding.RecordSettingBinding
import app.screenrecord.SampleRateListener
import app.controlcenter.prefs.PreferenceUtils
import app.ui.AudioBitrateDialog
import app.ui.AudioChannelDialog
import app.ui.AudioSampleRateDialog
import app.ui.FrameRateDialog
import app.ui.ResolutionDialog
import app.ui.VideoBitrateDialog
import app.video.encode.CodecHelper
import java.lang.reflect.Modifier
import java.util.Arrays

class RecordSettingActivity: BaseBindingActivity<RecordSettingBinding>(), View.OnClickListener{

    /**
     * Set only in onCreate, and only when the saved encoder name matches an installed AVC encoder.
     * The select methods test isInitialized before reading it, so a missing encoder never causes
     * an UninitializedPropertyAccessException.
     */
    lateinit var videoCapabilities: MediaCodecInfo.VideoCapabilities
    private var videoBitrate: Int = 0
    private var videoFrameRate: Int = 0

    /**
     * True only after AdManager reports a successful load. onScreenResumed reads it to skip
     * reloading. A preloaded AdState.nativeAd leaves it false, so each resume shows that ad again.
     */
    private var nativeAdLoaded = false
    /**
     * These three arrays are filled from resources in onCreate. The select methods index them by
     * dialog or saved index with no bounds check, so a stored index past an array's end throws.
     */
    private var bitrateValues = IntArray(0)
    private var frameRateValues = IntArray(0)
    private var resolutionValues = arrayOf<String>()
    private var placeholderText = ""

    /**
     * Lazily filled cache of AVC encoders for findEncoderByName. If the lookup returns no
     * encoders, it stays empty and is queried again on the next call.
     */
    var videoEncoders: Array<MediaCodecInfo> = arrayOf()
    /**
     * Gates all three select methods: while it is empty they return without touching any state or
     * preference.
     */
    var videoEncoderName = ""
    /**
     * Held as "WIDTHxHEIGHT". onFrameRateSelected splits it to test the new rate, so it must
     * always hold exactly one "x" between two integers.
     */
    private var videoResolution = ""

    override fun inflateBinding(layoutInflater: LayoutInflater): RecordSettingBinding = RecordSettingBinding.inflate(layoutInflater)


    override fun setupListeners() {
        binding.btnBack.setOnClickListener(BackClickListener(this, 2))
    }

    override fun initViews() {}

    /**
     * Any index read from the saved preferences has to fit within both video_bitratesValue and the
     * video_bitrateArray labels. An unsupported bitrate only shows a toast: the value and index
     * are still stored and the label updated. For example, if bitrateValues[index] lies outside
     * cap.bitrateRange, the user sees "Unsupported bitrate ..." and the value is saved anyway.
     */
    fun onBitrateSelected(index: Int) {
        if (videoEncoderName.isNotEmpty()) {
            val bitrate = bitrateValues[index]
            if (this::videoCapabilities.isInitialized) {
                val cap = videoCapabilities
                if (!cap.bitrateRange.contains(bitrate)) {
                    Toast.makeText(
                        this,
                        "Unsupported bitrate $bitrate",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            videoBitrate = bitrate
            binding.btnBitRateVideo.setTextDes(resources.getStringArray(R.array.video_bitrateArray)[index])
            PreferenceUtils.getInstance(this).putInt(videoBitrate, "value_video_bitrate")
            PreferenceUtils.getInstance(this).putInt(index, "index_video_bitrate")
        }
    }
    /**
     * Tests the new rate together with the current videoResolution. The rate is stored only when
     * the encoder accepts the size on its own and at that rate. With no capabilities loaded,
     * nothing is stored or shown. For example, with "1920x1080", width 1920 and height 1080 are
     * checked by areSizeAndRateSupported(1920, 1080, rate).
     */
    fun onFrameRateSelected(index: Int) {
        if (videoEncoderName.isNotEmpty()) {
            val frameRate = frameRateValues[index]
            val videoSize: Array<String> = videoResolution.split("x".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // The split must give exactly two parts. Something like "1080" gives one part and
            // throws here, and a non-numeric part makes toInt throw NumberFormatException.
            if (videoSize.size != 2) throw IllegalArgumentException()
            val width = videoSize[0].toInt()
            val height = videoSize[1].toInt()
            if (this::videoCapabilities.isInitialized) {
                val cap = videoCapabilities
                if (!cap.isSizeSupported(width, height)) {
                    Toast.makeText(
                        this,
                        "Unsupported size: $width" + "x" + height,
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (!cap.areSizeAndRateSupported(width, height, frameRate.toDouble())) {
                    Toast.makeText(
                        this,
                        "Unsupported size $width" + "x" + height + " with frame rate " + frameRate,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    videoFrameRate = frameRate
                    binding.btnFrameRate.setTextDes("$frameRate ")

                    PreferenceUtils.getInstance(this).putInt(videoFrameRate, "value_video_frame")
                    PreferenceUtils.getInstance(this).putInt(index, "index_video_frame")

                }
            }
        }
    }
    /**
     * Mirrors onFrameRateSelected but checks the new size against the frame rate stored now. In
     * onCreate this runs before the frame rate is restored, so the check uses the default from
     * frameRateValues[DEFAULT_INDEX]. Only a size accepted by the encoder replaces
     * videoResolution. Otherwise the previous value stays, so the frame-rate check that follows
     * still has a valid string.
     */
    fun onResolutionSelected(index: Int) {
        if (videoEncoderName.isNotEmpty()) {
            val resolution: String = resolutionValues[index]
            // dropLastWhile drops trailing empty parts, so "1280x720x" still gives ["1280",
            // "720"]. Empty parts in the middle are kept, and "1280xx720" fails the size check
            // below.
            val videoSize: Array<String?> = resolution.split("x".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            if (videoSize.size != 2) throw IllegalArgumentException()

            val width = videoSize[0]!!.toInt()
            val height = videoSize[1]!!.toInt()
            if (this::videoCapabilities.isInitialized) {
                val cap = videoCapabilities
                if (!cap.isSizeSupported(width, height)) {
                    Toast.makeText(
                        this,
                        "Unsupported size: $width" + "x" + height,
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (!cap.areSizeAndRateSupported(width, height, videoFrameRate.toDouble())) {
                    Toast.makeText(
                        this,
                        "Unsupported size $width" + "x" + height + " with frame rate " + videoFrameRate,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    videoResolution = resolution
                    binding.btnResolution.setTextDes(resources.getStringArray(R.array.video_resolutions)[index])
                    PreferenceUtils.getInstance(this).putString("value_video_res", videoResolution)
                    PreferenceUtils.getInstance(this).putInt(index, "index_video_res")
                }
            }
        }
    }
    /**
     * Returns null for a null name or when no cached AVC encoder has exactly that name. It fills
     * the cache on first use, so later lookups reuse the same list.
     */
    fun findEncoderByName(codecName: String?): MediaCodecInfo? {
        if (codecName == null) {
            return null
        }
        if (videoEncoders.isEmpty()) {
            videoEncoders = CodecHelper.findEncodersByType("video/avc")

        }
        for (codec in videoEncoders) {
            if (codec.name == codecName) {
                return codec
            }
        }
        return null
    }
    /**
     * Inflates a fresh ad view on each call. Removing the old children first keeps a single ad in
     * the container.
     */
    private fun showNativeAd(ad: NativeAd) {
        val adView = LayoutInflater.from(this).inflate(R.layout.ads_native_permission, null) as NativeAdView
        binding.frNativeAds.removeAllViews()
        binding.frNativeAds.addView(adView)
        AdManager.getInstance().populateNativeAdView(ad, adView)
    }
    /**
     * Hides the container when either the f_2 check or AdState.nativeAdEnabled is false. Otherwise
     * it shows the shared preloaded ad if there is one, or else requests a new ad with the
     * native_all unit id.
     */
    private fun loadNativeAd() {
        if (f_2.f(this).c()){
            if (AdState.nativeAdEnabled) {
                val preloadedAd = AdState.nativeAd
                if (preloadedAd != null) {
                    showNativeAd(preloadedAd)
                } else {
                    AdManager.getInstance().loadNativeAd(this, object :
                        AdManager() {
                        // Only a successful load sets nativeAdLoaded. After that, onScreenResumed
                        // stops reloading for the life of this activity.
                        override fun onAdLoaded(ad: NativeAd) {
                            nativeAdLoaded = true
                            showNativeAd(ad)
                        }

                        // Clears the container but leaves it visible. The flag stays false, so the
                        // next resume tries again.
                        override fun onAdFailed() {
                            nativeAdLoaded = false
                            binding.frNativeAds.removeAllViews()
                        }

                        override fun onAdStarted() {}
                    }, getString(R.string.native_all))
                }
            } else {
                nativeAdLoaded = false
                binding.frNativeAds.removeAllViews()
                binding.frNativeAds.visibility = View.GONE
            }
        }else{
            nativeAdLoaded = false
            binding.frNativeAds.removeAllViews()
            binding.frNativeAds.visibility = View.GONE
        }
    }

    /**
     * Hides the ad container without clearing it or changing nativeAdLoaded.
     */
    override fun hideAdContainer() {
        binding.frNativeAds.visibility = View.GONE
    }

    /**
     * Each dialog branch hides the ad container before showing its dialog. The numeric arguments
     * to the listener constructors are passed as they are.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnBitRateVideo -> {
                binding.frNativeAds.visibility = View.GONE
                val videoBitrateDialog = VideoBitrateDialog(this, VideoSettingListener(this, 1))
                videoBitrateDialog.setOnDismissListener(ShowPanelOnDismissListener(this, 1))
                videoBitrateDialog.show()
            }

            R.id.btnSampleRate -> {
                binding.frNativeAds.visibility = View.GONE
                val sampleRateAudioDialog =
                    AudioSampleRateDialog(this, SampleRateListener(this, 5))
                sampleRateAudioDialog.setOnDismissListener(SampleRateDismissListener(this, 1))
                sampleRateAudioDialog.show()
            }

            R.id.btnBitrateAudio -> {
                binding.frNativeAds.visibility = View.GONE
                val bitrateAudioDialog = AudioBitrateDialog(this, AudioBitrateOrAddControlListener(this, 4))
                bitrateAudioDialog.setOnDismissListener(AudioDismissListener(this))
                bitrateAudioDialog.show()
            }

            R.id.btnFrameRate -> {
                binding.frNativeAds.visibility = View.GONE
                val frameRateDialog = FrameRateDialog(this, VideoSettingListener(this, 0))
                frameRateDialog.setOnDismissListener(ShowPanelOnDismissListener(this, 0))
                frameRateDialog.show()
            }

            R.id.btnResolution -> {
                binding.frNativeAds.visibility = View.GONE
                val resolutionDialog = ResolutionDialog(this, RecordSettingsChangeListener(this))
                resolutionDialog.setOnDismissListener(SettingsDismissListener(this))
                resolutionDialog.show()
            }

            R.id.btnAudioChannel -> {
                binding.frNativeAds.visibility = View.GONE
                val channelAudioDialog =
                    AudioChannelDialog(this, RecordSettingListener(this))
                channelAudioDialog.setOnDismissListener(AudioChannelDismissListener(this))
                channelAudioDialog.show()
            }
            // With RECORD_AUDIO granted, the tap just flips the switch, which fires its
            // RecordSettingsChangeListener. Without it, the code sends the stopforeground action
            // to ControlCenterService and hides the ads before requesting the permission.
            // onRequestPermissionsResult reverses both steps.
            R.id.btnAudioOnOff -> {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    binding.swAudio.isChecked = !binding.swAudio.isChecked
                } else {
                    val intent = Intent(this, ControlCenterService::class.java)
                    intent.action = "com.control.iso.action.stopforeground"
                    startService(intent)
                    binding.frNativeAds.visibility = View.GONE
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.RECORD_AUDIO), 1001
                    )
                }
            }
        }
    }

    /**
     * Undoes what the audio branch of onClick did before prompting: it shows the ads again and
     * sends the startforeground action.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1001 is the record-audio request sent from the audio switch
        if (requestCode == 1001) {
            binding.frNativeAds.visibility = View.VISIBLE
            val intent = Intent(this, ControlCenterService::class.java)
            intent.action = "com.control.iso.action.startforeground"
            startService(intent)
            // A cancelled prompt gives an empty grantResults array. The switch then ends up
            // unchecked, as it does on denial.
            binding.swAudio.isChecked = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Makes the container visible again after dialogs hid it. A new ad is loaded only if no ad has
     * loaded successfully yet.
     */
    override fun onScreenResumed() {
        binding.frNativeAds.visibility = View.VISIBLE
        if (!nativeAdLoaded) {
            loadNativeAd()
        }
    }

    /**
     * loadNativeAd runs before the arrays are read, so an ad callback only touches binding. The
     * order of the restore steps below matters. Defaults must be in place before the select
     * methods run, and capabilities must be looked up before the saved indices are validated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadNativeAd()
        resolutionValues = resources.getStringArray(R.array.video_resolutions_value)
        bitrateValues = resources.getIntArray(R.array.video_bitratesValue)
        frameRateValues = resources.getIntArray(R.array.video_framerates)
        // DEFAULT_INDEX is 0, so these defaults are the first resource entries.
        // onResolutionSelected and onFrameRateSelected read them until a saved choice is accepted.
        videoResolution = resolutionValues[DEFAULT_INDEX]
        videoBitrate = bitrateValues[DEFAULT_INDEX]
        videoFrameRate = frameRateValues[DEFAULT_INDEX]

        // Each saved audio index goes straight into its resource array. An index larger than the
        // array would throw during onCreate.
        binding.btnAudioChannel.setTextDes(
            resources.getStringArray(R.array.audio_channels)[PreferenceUtils.getInstance(this)
                .getInt("audio_channel", DEFAULT_INDEX)]
        )
        binding.btnBitrateAudio.setTextDes(
            resources.getIntArray(R.array.audio_bitrate)[PreferenceUtils.getInstance(this)
                .getInt("audio_bitrate", DEFAULT_INDEX)].toString()
        )
        binding.btnSampleRate.setTextDes(
            resources.getStringArray(R.array.audio_simple_rate)[PreferenceUtils.getInstance(this)
                .getInt("audio_sample_rate", DEFAULT_INDEX)]
        )
        // The switch state is set before its checked-change listener is attached below, so
        // restoring it does not trigger that listener.
        binding.swAudio.isChecked = PreferenceUtils.getInstance(this).getBoolean("audio_on_off", false)

        if (PreferenceUtils.getInstance(this).getBoolean("audio_on_off", false)){
            binding.audioSettingContainer.visibility = View.VISIBLE
        }else{
            binding.audioSettingContainer.visibility = View.GONE
        }

        // The encoder name is read before the setup block. findEncoderByName below uses whatever
        // the field holds after listEncoders returns.
        videoEncoderName = PreferenceUtils.getInstance(this).getString("video_encoder", "")!!
            // The setup flag is set to true before listing encoders. The listing runs again on
            // later launches only if the stored encoder name is empty.
            if (!PreferenceUtils.getInstance(this).getBoolean("setup_screen_record", false) || videoEncoderName.isEmpty()) {
                PreferenceUtils.getInstance(
                    this
                ).putBoolean("setup_screen_record", true)
                CodecHelper.listEncoders("video/avc", RecordSettingListener(this))
                CodecHelper.listEncoders("audio/mp4a-latm", AudioCodecListener(this))
            }

        Log.d("ntt", "initData: videoCodecName$videoEncoderName")
        val encoder = findEncoderByName(videoEncoderName)
        Log.d("ntt", "initData: $encoder")
        if (encoder != null) {
            val cap: MediaCodecInfo.CodecCapabilities = encoder.getCapabilitiesForType("video/avc")
            videoCapabilities = cap.videoCapabilities
            Log.d("ntt", "initData: $videoCapabilities")
        }
        // Saved indices default to 0 and are replayed in the order resolution, bitrate, frame
        // rate. The frame-rate check therefore sees the restored resolution whenever it was
        // accepted.
        onResolutionSelected(PreferenceUtils.getInstance(this).getInt("index_video_res", 0))
        onBitrateSelected(PreferenceUtils.getInstance(this).getInt("index_video_bitrate", 0))
        onFrameRateSelected(PreferenceUtils.getInstance(this).getInt("index_video_frame", 0))


        binding.btnResolution.setOnClickListener(this)
        binding.btnBitrateAudio.setOnClickListener(this)
        binding.btnFrameRate.setOnClickListener(this)
        binding.btnAudioOnOff.setOnClickListener(this)
        binding.btnAudioChannel.setOnClickListener(this)
        binding.btnSampleRate.setOnClickListener(this)
        binding.btnBitRateVideo.setOnClickListener(this)
        // Attached last, after every restore step, so none of the setup calls above trigger it.
        binding.swAudio.setOnCheckedChangeListener(RecordSettingsChangeListener(this))
    }
    object CodecInfoLogger {
        /**
         * Builds one log entry per codec. getCapabilitiesForType throws IllegalArgumentException
         * when a codec does not support mimeType, so every codec passed in must support it.
         */
        fun logEncoders(codecs: Array<MediaCodecInfo>, mimeType: String) {
            for (codec: MediaCodecInfo in codecs) {
                val builder = StringBuilder(512)
                val capabilities = codec.getCapabilitiesForType(mimeType)

                // Basic information
                builder.append("Encoder '").append(codec.name)
                    .append("'\n  supported : ").append(codec.supportedTypes.contentToString())

                // Video capabilities
                val video: MediaCodecInfo.VideoCapabilities? = capabilities.videoCapabilities
                if (video != null) {
                    builder.append("\n  Video capabilities:")
                        .append("\n  Widths: ").append(video.supportedWidths)
                        .append("\n  Heights: ")
                        .append(video.supportedHeights)
                        .append("\n  Frame Rates: ")
                        .append(video.supportedFrameRates)
                        .append("\n  Bitrate: ").append(video.bitrateRange)

                    // Profile levels are listed only for AVC. Other video types print just sizes,
                    // rates, bitrate and color formats.
                    if (MediaFormat.MIMETYPE_VIDEO_AVC == mimeType) {
                        val avcLevels: Array<MediaCodecInfo.CodecProfileLevel> =
                            capabilities.profileLevels
                        builder.append("\n  Profile-levels: ")
                        for (level in avcLevels) {
                            builder.append("\n  ").append(CodecHelper.profileLevelName(level))
                        }
                    }

                    // Color formats in video capabilities
                    builder.append("\n  Color-formats: ")
                    for (colorFormat in capabilities.colorFormats) {
                        builder.append("\n  ")
                        val colorName: String
                        val colorNames = CodecHelper.colorNames

                        // CodecHelper.colorNames is a shared cache filled only while empty. The
                        // first color format logged fills it with the values of COLOR_ constants
                        // from CodecCapabilities, read through getInt(null). Later formats and
                        // later codecs reuse it.
                        if (colorNames.size() == 0) {
                            // Load color names
                            for (field in MediaCodecInfo.CodecCapabilities::class.java.fields) {
                                val modifiers = field.modifiers
                                if ((modifiers and (Modifier.STATIC or Modifier.FINAL)) != 0 && field.name.startsWith("COLOR_")) {
                                    try {
                                        colorNames.put(field.getInt(null), field.name)
                                    } catch (e: IllegalAccessException) {
                                        // just skip
                                    }
                                }
                            }
                        }

                        // A format with no name in the cache prints as a hex value from
                        // Integer.toHexString, which is lowercase and unpadded, so 255 prints as
                        // "0xff".
                        val colorNameIndex = colorNames.indexOfKey(colorFormat)
                        colorName = if (colorNameIndex >= 0) {
                            colorNames.valueAt(colorNameIndex)
                        } else {
                            "0x" + Integer.toHexString(colorFormat)
                        }

                        builder.append(colorName)
                    }
                }

                // Audio capabilities
                val audio: MediaCodecInfo.AudioCapabilities? = capabilities.audioCapabilities
                // Audio capabilities are added independently of the video block, so a codec with
                // both kinds prints both sections.
                if (audio != null) {
                    builder.append("\n Audio capabilities:")
                        .append("\n Sample Rates: ")
                        .append(Arrays.toString(audio.supportedSampleRates))
                        .append("\n Bit Rates: ").append(audio.bitrateRange)
                        .append("\n Max channels: ")
                        .append(audio.maxInputChannelCount)
                }

                // Log the collected information
                Log.i("MediaCodecInfo", builder.toString())
            }
        }
    }

    companion object {
        /**
         * Used for the first-entry defaults in onCreate and as the fallback index for the saved
         * audio choices.
         */
        const val DEFAULT_INDEX = 0
    }
}
