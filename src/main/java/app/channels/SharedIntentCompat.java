/*
 * Holds static helpers that wrap Android APIs which differ by platform level, picking a call path
 * from `Build.VERSION.SDK_INT` or SDK extension versions. They convert encoder profiles and camera
 * dynamic-range data into the app's compat types, work out photo-picker limits, and wrap typed
 * Parcelable and accessibility getters. One helper checks whether the app declares the camera
 * permission. `getSharedUris` reads the URIs from VIEW, SEND and SEND_MULTIPLE intents and keeps
 * only `content` URIs whose provider belongs to another package; `SharedFilesManager` calls it
 * before starting a copy.
 */
package app.channels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.media.EncoderProfiles;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.ext.SdkExtensions;
import android.provider.MediaStore;
import android.view.accessibility.AccessibilityNodeInfo;

import camera.CameraCharacteristicsHolder;

import camerainfo.CharacteristicsAccessor;

import conversions.DynamicRangeConversions;

import dynamicrange.DynamicRangeProfile;

import encoder.AudioProfileCompat;
import encoder.EncoderProfilesCompat;
import encoder.VideoProfileCompat;

import handles.TaggedHandle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import picker.PickOptions;

import ranges.DynamicRangeDefaults;
import ranges.DynamicRangeProfilesWrapper;

import textutil.Joiner;

public abstract class SharedIntentCompat {
    /**
     * Returns true on API 36 or higher, and otherwise returns `fallback` unchanged.
     */
    public static final boolean isAtLeastApi36Or(boolean fallback) {
        return Build.VERSION.SDK_INT >= 36 || fallback;
    }

    /**
     * Copies every audio and video profile field by field, in the platform's order, then builds
     * the compat object together with the default duration and the recommended file format.
     */
    public static final EncoderProfilesCompat toEncoderProfilesCompat(EncoderProfiles encoderProfiles) {
        int duration = encoderProfiles.getDefaultDurationSeconds();
        int fileFormat = encoderProfiles.getRecommendedFileFormat();
        List<EncoderProfiles.AudioProfile> audioProfiles = encoderProfiles.getAudioProfiles();
        ArrayList arrayList = new ArrayList();
        for (EncoderProfiles.AudioProfile audioProfile : audioProfiles) {
            arrayList.add(new AudioProfileCompat(audioProfile.getCodec(), audioProfile.getMediaType(), audioProfile.getBitrate(), audioProfile.getSampleRate(), audioProfile.getChannels(), audioProfile.getProfile()));
        }
        List<EncoderProfiles.VideoProfile> videoProfiles = encoderProfiles.getVideoProfiles();
        ArrayList arrayList2 = new ArrayList();
        for (EncoderProfiles.VideoProfile videoProfile : videoProfiles) {
            arrayList2.add(new VideoProfileCompat(videoProfile.getCodec(), videoProfile.getMediaType(), videoProfile.getBitrate(), videoProfile.getFrameRate(), videoProfile.getWidth(), videoProfile.getHeight(), videoProfile.getProfile(), videoProfile.getBitDepth(), videoProfile.getChromaSubsampling(), videoProfile.getHdrFormat()));
        }
        return EncoderProfilesCompat.create(duration, fileFormat, arrayList, arrayList2);
    }

    /**
     * Below API 33, or when the camera does not report the key, returns
     * `DynamicRangeDefaults.DEFAULT`, so the result is never null. The holder must be a
     * `CharacteristicsAccessor`, or the cast throws.
     */
    public static final TaggedHandle getDynamicRanges(CameraCharacteristicsHolder cameraCharacteristicsHolder) {
        int sdkInt = Build.VERSION.SDK_INT;
        TaggedHandle ranges = null;
        if (sdkInt >= 33) {
            CameraCharacteristics.Key<DynamicRangeProfiles> key = CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES;
            DynamicRangeProfiles dynamicRangeProfiles = (DynamicRangeProfiles) ((CharacteristicsAccessor) cameraCharacteristicsHolder).getCharacteristic(key);
            if (dynamicRangeProfiles != null) {
                if (sdkInt < 33) {
                    String message = Joiner.joinWithNumber("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher. is not supported on API ",
                            " (requires API 33)", sdkInt);
                    throw new IllegalStateException(message.toString());
                }
                ranges = new TaggedHandle(15, new DynamicRangeProfilesWrapper(dynamicRangeProfiles));
            }
        }
        if (ranges == null) {
            return DynamicRangeDefaults.DEFAULT;
        }
        return ranges;
    }

    public static final int getPickLimit(PickOptions options) {
        int pickImagesMax;
        Long l = options.limit;
        // The picker's own limit is only asked for on API 33 or higher, or on API 30 or higher
        // with SDK extension 30 at version 2 or more. Otherwise the limit is `Integer.MAX_VALUE`.
        if (Build.VERSION.SDK_INT < 33 && (Build.VERSION.SDK_INT < 30 || SdkExtensions.getExtensionVersion(30) < 2)) {
            pickImagesMax = Integer.MAX_VALUE;
        } else {
            pickImagesMax = MediaStore.getPickImagesMaxLimit();
        }
        // A missing limit, or one at or above the maximum, gives the maximum; any other limit is
        // returned as it is. With a maximum of 100, a limit of 5 gives 5 and a limit of 500 gives
        // 100.
        return (l == null || l.longValue() >= ((long) pickImagesMax)) ? pickImagesMax : Math.toIntExact(l.longValue());
    }

    /**
     * Makes the same availability check as `getPickLimit`, without a requested limit.
     */
    public static final int getMaxPickLimit() {
        if (Build.VERSION.SDK_INT >= 33 || (Build.VERSION.SDK_INT >= 30 && SdkExtensions.getExtensionVersion(30) >= 2)) {
            return MediaStore.getPickImagesMaxLimit();
        }
        return Integer.MAX_VALUE;
    }

    /**
     * This typed `getParcelable` overload exists only from API 33, so callers must check the level
     * first. The same holds for the next two helpers.
     */
    public static Object getParcelable(Bundle bundle, String key, Class clazz) {
        return bundle.getParcelable(key, clazz);
    }

    public static ArrayList getBundleArrayList(String key, Bundle bundle) {
        return bundle.getParcelableArrayList(key, Bundle.class);
    }

    public static Object getParcelableExtra(Intent intent, String name, Class clazz) {
        return intent.getParcelableExtra(name, clazz);
    }

    /**
     * Returns null when the key is absent or its value has no entry in `PROFILE_MAP`.
     */
    public static final DynamicRangeProfile getRecommendedTenBitProfile(CameraCharacteristicsHolder cameraCharacteristicsHolder) {
        CameraCharacteristics.Key<Long> key = CameraCharacteristics.REQUEST_RECOMMENDED_TEN_BIT_DYNAMIC_RANGE_PROFILE;
        Long l = (Long) ((CharacteristicsAccessor) cameraCharacteristicsHolder).getCharacteristic(key);
        if (l != null) {
            return (DynamicRangeProfile) DynamicRangeConversions.PROFILE_MAP.get(l);
        }
        return null;
    }

    /**
     * Both accessibility getters exist only from API 33.
     */
    public static String getUniqueId(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextSelectable();
    }

    public static final boolean requestsCameraPermission(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // From API 33 the `PackageInfoFlags` overload is used in place of the int-flag one,
            // with the same flag value. The result is true only when the manifest's requested
            // permissions include `CAMERA`.
            String[] strArr = (Build.VERSION.SDK_INT >= 33 ? packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(4096L)) : packageManager.getPackageInfo(context.getPackageName(), 4096)).requestedPermissions;
            return Arrays.asList(strArr).contains("android.permission.CAMERA");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the app's own package is not found, this returns false instead of throwing.
            return false;
        }
    }

    // Returns the content URIs of the intent that are served by other apps.
    public static final ArrayList getSharedUris(Activity activity, Intent intent) {
        // The action picks the source: a STREAM list for SEND_MULTIPLE, the data URI for VIEW, or
        // one STREAM extra for SEND. A null or other action, or a missing extra, leaves the list
        // empty.
        String action = intent.getAction();
        Iterable uris = EmptyList.INSTANCE;
        if (action != null) {
            switch (action) {
                case "android.intent.action.SEND_MULTIPLE": {
                    Iterable streams;
                    if (Build.VERSION.SDK_INT >= 33) {
                        // The class-typed extra getter is used from API 33. Older levels use the
                        // untyped getter.
                        streams = intent.getParcelableArrayListExtra("android.intent.extra.STREAM", Uri.class);
                    } else {
                        streams = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
                    }
                    if (streams != null) {
                        uris = streams;
                    }
                    break;
                }
                case "android.intent.action.VIEW": {
                    Uri data = intent.getData();
                    if (data != null) {
                        uris = CollectionsKt.listOf(data);
                    }
                    break;
                }
                case "android.intent.action.SEND": {
                    Uri stream;
                    if (Build.VERSION.SDK_INT >= 33) {
                        stream = intent.getParcelableExtra("android.intent.extra.STREAM", Uri.class);
                    } else {
                        Parcelable parcelableExtra = intent.getParcelableExtra("android.intent.extra.STREAM");
                        // A STREAM extra that is not a `Uri` is dropped.
                        stream = parcelableExtra instanceof Uri ? (Uri) parcelableExtra : null;
                    }
                    if (stream != null) {
                        uris = CollectionsKt.listOf(stream);
                    }
                    break;
                }
            }
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj : uris) {
            Uri uri = (Uri) obj;
            boolean external = false;
            // URIs whose scheme is not `content`, such as `file`, never count as external, so they
            // are never returned.
            if (Intrinsics.areEqual(uri.getScheme(), "content")) {
                String authority = uri.getAuthority();
                String packageName = activity.getPackageName();
                boolean ownProvider;
                // A null authority, the package name itself, or the package name followed by a dot
                // and more counts as the app's own without a lookup. For package `p`, the
                // authority `p.files` is own.
                if (authority == null || authority.equals(packageName)
                        || StringsKt.startsWith(authority, packageName.concat("."), false)) {
                    ownProvider = true;
                } else {
                    String providerPackage;
                    try {
                        // Other authorities are resolved to their provider's package. An unknown
                        // provider or a failed lookup gives null, which does not equal the package
                        // name, so the URI counts as external.
                        ProviderInfo info = activity.getPackageManager().resolveContentProvider(authority, 0);
                        providerPackage = info != null ? info.packageName : null;
                    } catch (Exception e) {
                        providerPackage = null;
                    }
                    ownProvider = Intrinsics.areEqual(providerPackage, packageName);
                }
                if (!ownProvider) {
                    external = true;
                }
            }
            if (external) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }
}
