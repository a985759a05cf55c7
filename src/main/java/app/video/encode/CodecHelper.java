package app.video.encode;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the device's encoders and names codec profile, level and colour-format constants.
 */
public final class CodecHelper {
    /** Profile, level and colour-format names keyed by their MediaCodecInfo constant values. */
    public static final SparseArray<String> AVC_PROFILES = new SparseArray<>();
    public static final SparseArray<String> AVC_LEVELS = new SparseArray<>();
    public static final SparseArray<String> AAC_PROFILES = new SparseArray<>();
    public static final SparseArray<String> colorNames = new SparseArray<>();

    private CodecHelper() {
    }

    /** Receives the encoders found for one MIME type, on the main thread. */
    public interface CodecListener {
        void onEncodersReady(MediaCodecInfo[] codecInfos);
    }

    /** Every encoder of the device that accepts the given MIME type, in the system's order. */
    public static MediaCodecInfo[] findEncodersByType(String mimeType) {
        List<MediaCodecInfo> encoders = new ArrayList<>();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    encoders.add(info);
                    break;
                }
            }
        }
        return encoders.toArray(new MediaCodecInfo[0]);
    }

    /** Finds the encoders after the caller's current work and hands them over on the main thread. */
    public static void listEncoders(final String mimeType, final CodecListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onEncodersReady(findEncodersByType(mimeType));
            }
        });
    }

    /** Fills the AVC profile, AVC level and AAC profile tables from the constant names. */
    public static void initCodecNames() {
        for (Field field : MediaCodecInfo.CodecProfileLevel.class.getFields()) {
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) == 0 || field.getType() != int.class) {
                continue;
            }
            String name = field.getName();
            SparseArray<String> table;
            if (name.startsWith("AVCProfile")) {
                table = AVC_PROFILES;
            } else if (name.startsWith("AVCLevel")) {
                table = AVC_LEVELS;
            } else if (name.startsWith("AACObject")) {
                table = AAC_PROFILES;
            } else {
                continue;
            }
            try {
                table.put(field.getInt(null), name);
            } catch (IllegalAccessException e) {
                // not readable: left out
            }
        }
    }

    /** The key stored under this name, or -1 when the table has no such name. */
    public static int findKey(SparseArray<String> table, String name) {
        for (int i = 0; i < table.size(); i++) {
            if (table.valueAt(i).equals(name)) {
                return table.keyAt(i);
            }
        }
        return -1;
    }

    /** "AVCProfileHigh-AVCLevel41"; a value without a name is shown as a number. */
    public static String profileLevelName(MediaCodecInfo.CodecProfileLevel level) {
        if (AVC_PROFILES.size() == 0 || AVC_LEVELS.size() == 0) {
            initCodecNames();
        }
        return AVC_PROFILES.get(level.profile, String.valueOf(level.profile)) + "-"
                + AVC_LEVELS.get(level.level, String.valueOf(level.level));
    }
}
