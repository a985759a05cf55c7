/*
 * Inflates activity_record_setting without a parent and then looks up each child view by id inside
 * the new root, unlike the sibling bindings whose views are passed in. inflate is the only way to
 * build one, since the constructor is private. getRoot returns the root typed as LinearLayout, so
 * callers can use LinearLayout methods on it without a cast.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calrinia.notificationcenter.ios.R;
import com.calrinia.notificationcenter.ios.customview.RecordSettingItem;
import com.calrinia.notificationcenter.ios.customview.SwitchButton;

/**
 * Views of activity_record_setting. frNativeAds is the ad container that each picker hides while
 * it is open; audioSettingContainer holds the three audio rows.
 */
public final class RecordSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final View btnBack;
    @NonNull
    public final RecordSettingItem btnResolution;
    @NonNull
    public final RecordSettingItem btnBitRateVideo;
    @NonNull
    public final RecordSettingItem btnFrameRate;
    @NonNull
    public final View btnAudioOnOff;
    @NonNull
    public final SwitchButton swAudio;
    @NonNull
    public final ViewGroup audioSettingContainer;
    @NonNull
    public final RecordSettingItem btnBitrateAudio;
    @NonNull
    public final RecordSettingItem btnSampleRate;
    @NonNull
    public final RecordSettingItem btnAudioChannel;
    @NonNull
    public final FrameLayout frNativeAds;

    private RecordSettingBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.btnBack = root.findViewById(R.id.btnBack);
        this.btnResolution = root.findViewById(R.id.btnResolution);
        this.btnBitRateVideo = root.findViewById(R.id.btnBitRateVideo);
        this.btnFrameRate = root.findViewById(R.id.btnFrameRate);
        // btnAudioOnOff is looked up as a plain View, separate from the swAudio SwitchButton.
        this.btnAudioOnOff = root.findViewById(R.id.btnAudioOnOff);
        this.swAudio = root.findViewById(R.id.swAudio);
        this.audioSettingContainer = root.findViewById(R.id.audioSettingContainer);
        this.btnBitrateAudio = root.findViewById(R.id.btnBitrateAudio);
        this.btnSampleRate = root.findViewById(R.id.btnSampleRate);
        this.btnAudioChannel = root.findViewById(R.id.btnAudioChannel);
        this.frNativeAds = root.findViewById(R.id.frNativeAds);
    }

    @NonNull
    public static RecordSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated root is returned detached and
        // its layout params are not resolved against any parent; the cast requires the layout's
        // root element to be a LinearLayout and throws ClassCastException otherwise.
        return new RecordSettingBinding((LinearLayout) inflater.inflate(R.layout.activity_record_setting, null, false));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
