/*
 * Tests the screen recording settings screen under Robolectric against one fake H.264 encoder and
 * one fake AAC encoder. The first open picks those encoders and shows default labels, and a stored
 * encoder the device lacks does not stop the screen from opening. Each picker stores an index and
 * sometimes a value, and the stored rows come back when the screen is reopened. The audio switch
 * asks for the microphone and hides the control centre bar while it asks. addEncoders is also
 * called by the recording tests so they see the same encoders.
 */
package com.calrinia.notificationcenter.ios.activities.screenRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.View;
import android.widget.TextView;

import com.calrinia.notificationcenter.ios.AppTest;
import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.customview.RecordSettingItem;
import com.calrinia.notificationcenter.ios.service.ControlCenterService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;

import binding.RecordSettingBinding;

public class RecordSettingActivityTest extends AppTest {
    /**
     * Encoder names that the screen is expected to find and store.
     */
    static final String AVC_ENCODER = "test.avc.encoder";
    static final String AAC_ENCODER = "test.aac.encoder";

    /** One H.264 and one AAC encoder, as a device lists them. */
    static void addEncoders() {
        // An H.264 encoder at High profile, level 5.2, 1920x1080, taking surface input. It is
        // registered with ShadowMediaCodecList so that MediaCodecList reports it.
        MediaCodecInfo.CodecProfileLevel high = new MediaCodecInfo.CodecProfileLevel();
        high.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        high.level = MediaCodecInfo.CodecProfileLevel.AVCLevel52;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(AVC_ENCODER).setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setIsEncoder(true)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{high})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
                        .build())
                .build());
        // An AAC LC encoder at 48000 Hz with two channels.
        MediaCodecInfo.CodecProfileLevel lc = new MediaCodecInfo.CodecProfileLevel();
        lc.profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(AAC_ENCODER).setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 2))
                        .setIsEncoder(true)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{lc})
                        .build())
                .build());
    }

    @Before
    public void setUp() {
        // Runs before every test so the encoders exist before any activity is built.
        addEncoders();
    }

    private RecordSettingActivity open() {
        RecordSettingActivity activity = Robolectric.buildActivity(RecordSettingActivity.class).setup().get();
        // Runs the main looper's pending work so setup done after the first frame has finished
        // before anything is checked.
        idle();
        return activity;
    }

    /**
     * getBinding's return type is cast to this screen's binding.
     */
    private static RecordSettingBinding binding(RecordSettingActivity activity) {
        return (RecordSettingBinding) activity.getBinding();
    }

    private static String label(RecordSettingItem row) {
        return row.description.getText().toString();
    }

    /** Opens a row's picker and taps the row that reads the given label. */
    private void choose(RecordSettingActivity activity, View row, String label) {
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, binding(activity).frNativeAds.getVisibility());
        // The option text is matched without its check mark and surrounding spaces, so the option
        // currently chosen can still be found by its plain label.
        TextView option = find(dialog.getWindow().getDecorView(), TextView.class,
                view -> view.getText().toString().replace("✔", "").trim().equals(label));
        assertNotNull(label, option);
        option.performClick();
        idle();
        // Picking an option closes the dialog and brings the ad frame back.
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, binding(activity).frNativeAds.getVisibility());
    }

    @Test
    public void firstUse_findsTheDevicesEncodersAndStoresOneOfEach() {
        RecordSettingActivity activity = open();

        // The first open sets the setup flag and stores each encoder by name. Only one of each
        // kind is registered, so the match is exact.
        assertTrue(prefs().getBoolean("setup_screen_record", false));
        assertEquals(AVC_ENCODER, prefs().getString("video_encoder", null));
        assertEquals(AAC_ENCODER, prefs().getString("audio_encoder", null));
        assertEquals("1080p (1920x1080)", label(binding(activity).btnResolution));
        assertEquals("4 Mbps", label(binding(activity).btnBitRateVideo));
        // The frame rate label ends in a space rather than "fps".
        assertEquals("30 ", label(binding(activity).btnFrameRate));
    }

    @Test
    public void aStoredEncoderTheDeviceLacks_stillOpens() {
        // The setup flag is set but the stored encoder is absent. The screen still opens and shows
        // the first entry of the bitrate array.
        prefs().editor.putBoolean("setup_screen_record", true).putString("video_encoder", "gone.encoder").apply();
        RecordSettingActivity activity = open();
        assertEquals(activity.getResources().getStringArray(R.array.video_bitrateArray)[0], label(binding(activity).btnBitRateVideo));
    }

    @Test
    public void pickers_storeTheChosenRowAndShowItsLabel() {
        RecordSettingActivity activity = open();
        RecordSettingBinding b = binding(activity);

        choose(activity, b.btnResolution, "720p (1280x720)");
        // The index is the option's position in its list. 720p is index 1 and its value is stored
        // as the "1280x720" string.
        assertEquals(1, prefs().getInt("index_video_res", -1));
        assertEquals("1280x720", prefs().getString("value_video_res", null));
        assertEquals("720p (1280x720)", label(b.btnResolution));

        choose(activity, b.btnBitRateVideo, "16 Mbps");
        assertEquals(2, prefs().getInt("index_video_bitrate", -1));
        // "16 Mbps" is index 2 and is stored as 16000000 bits per second.
        assertEquals(16000000, prefs().getInt("value_video_bitrate", -1));
        assertEquals("16 Mbps", label(b.btnBitRateVideo));

        choose(activity, b.btnFrameRate, "60 fps");
        assertEquals(2, prefs().getInt("index_video_frame", -1));
        assertEquals(60, prefs().getInt("value_video_frame", -1));
        // Stored as 60 and shown as "60 " even though the option reads "60 fps".
        assertEquals("60 ", label(b.btnFrameRate));

        choose(activity, b.btnBitrateAudio, "128000");
        assertEquals(2, prefs().getInt("audio_bitrate", -1));
        assertEquals(128000, prefs().getInt("value_audio_bit_rate", -1));
        assertEquals("128000", label(b.btnBitrateAudio));

        choose(activity, b.btnSampleRate, "48000 Hz");
        assertEquals(1, prefs().getInt("audio_sample_rate", -1));
        assertEquals(48000, prefs().getInt("value_audio_rate", -1));
        assertEquals("48000 Hz", label(b.btnSampleRate));

        choose(activity, b.btnAudioChannel, "Stereo");
        // The channel picker stores only an index, 1 for Stereo, and no separate value.
        assertEquals(1, prefs().getInt("audio_channel", -1));
        assertEquals("Stereo", label(b.btnAudioChannel));

        // the stored rows come back when the screen opens again
        RecordSettingBinding again = binding(open());
        // A fresh activity reads the stored rows back into its labels.
        assertEquals("720p (1280x720)", label(again.btnResolution));
        assertEquals("128000", label(again.btnBitrateAudio));
        assertEquals("48000 Hz", label(again.btnSampleRate));
        assertEquals("Stereo", label(again.btnAudioChannel));
    }

    @Test
    public void audioRow_asksForTheMicrophoneFirst_thenTurnsRecordingAudioOnAndOff() {
        RecordSettingActivity activity = open();
        RecordSettingBinding b = binding(activity);
        assertEquals(View.GONE, b.audioSettingContainer.getVisibility());

        b.btnAudioOnOff.performClick();
        // Asks for the microphone with request code 1001. While it asks, ControlCenterService is
        // sent the stop-foreground action.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        Intent hide = nextService();
        assertEquals(ControlCenterService.class.getName(), target(hide));
        assertEquals("com.control.iso.action.stopforeground", hide.getAction());
        // Audio stays off until the permission result arrives.
        assertFalse(prefs().getBoolean("audio_on_off", false));

        grant(Manifest.permission.RECORD_AUDIO);
        // The result is delivered by calling the callback directly with a grant.
        activity.onRequestPermissionsResult(1001, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant restarts the bar in the foreground, turns audio on and shows the audio rows.
        assertEquals("com.control.iso.action.startforeground", nextService().getAction());
        assertTrue(prefs().getBoolean("audio_on_off", false));
        assertEquals(View.VISIBLE, b.audioSettingContainer.getVisibility());

        // With the permission held, a second press turns audio off without asking again.
        b.btnAudioOnOff.performClick();
        assertFalse(prefs().getBoolean("audio_on_off", true));
        assertEquals(View.GONE, b.audioSettingContainer.getVisibility());
    }
}
