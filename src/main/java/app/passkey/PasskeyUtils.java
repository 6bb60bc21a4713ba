/*
 * Static helpers, most of which manage passkeys. Each key pair lives in the Android keystore under
 * its own alias, while the list of passkey records is kept as a JSON array in private shared
 * preferences. createPasskey generates the key, puts its record in front of the loaded list and
 * saves the list. deletePasskey removes the keystore entry and rewrites the list without that
 * record, and public key coordinates are exported as fixed 32-byte encoded values. The remaining
 * methods are independent device helpers for media encoder profiles, display rounded corners, chip
 * and brand detection and notification actions.
 */
package app.passkey;

import android.app.Notification;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.CamcorderProfile;
import android.media.EncoderProfiles;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.security.keystore.StrongBoxUnavailableException;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.RoundedCorner;

import app.core.ErrorLog;

import app.support.StoredPasskeyJson;

import com.velnelia.bettersign.MainActivity;

import app.media.AudioProfileCompat;
import app.media.EncoderProfilesCompat;
import app.media.VideoProfileCompat;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.text.Formatter;

import app.display.RoundedCornerCompat;

import textutil.Joiner;

public abstract class PasskeyUtils
{
    // Brings a coordinate to exactly 32 bytes: keeps the low 32 bytes or left-pads with zeros.
    public static byte[] toCoordinateBytes(BigInteger value) {
        // toByteArray returns two's complement, so a 256-bit value with its top bit set carries an
        // extra leading sign byte: 33 bytes gives start 1, which keeps bytes 1..32. A shorter
        // result, for example 31 bytes, gets one zero byte in front.
        byte[] raw = value.toByteArray();
        if (raw.length == 32) {
            return raw;
        }
        if (raw.length > 32) {
            int start = raw.length - 32;
            ArraysKt.copyOfRangeToIndexCheck(raw.length, raw.length);
            byte[] result = Arrays.copyOfRange(raw, start, raw.length);
            result.getClass();
            return result;
        }
        byte[] padded = ArraysKt.plus(new byte[32 - raw.length], raw);
        return padded;
    }

    public static CreatedPasskey createPasskey(final MainActivity mainActivity, final String rpId, final byte[] userHandle, final String rpName) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, JSONException {
        // A random 16-byte credential id also forms the keystore alias, so each passkey gets its
        // own key entry.
        final byte[] credId = new byte[16];
        new SecureRandom().nextBytes(credId);
        String encodedId = Base64.encodeToString(credId, 11);
        encodedId.getClass();
        final String alias = "bs_webauthn_".concat(encodedId);
        boolean strongBox = true;
        // StrongBox is tried first, and only StrongBoxUnavailableException triggers the retry
        // without it; the outcome is recorded in the stored record.
        try {
            generateKeyPair(alias, true);
        } catch (final StrongBoxUnavailableException ex) {
            Log.i("BsPasskey", "StrongBox unavailable, falling back to TEE");
            strongBox = false;
            generateKeyPair(alias, false);
        }
        final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // The public key is read back from the entry's certificate; the cast holds because
        // generateKeyPair only makes secp256r1 EC pairs.
        final PublicKey publicKey = keyStore.getCertificate(alias).getPublicKey();
        publicKey.getClass();
        final ECPublicKey ecPublicKey = (ECPublicKey) publicKey;
        // Creation time is stored in whole seconds since the epoch.
        final StoredPasskey stored = new StoredPasskey(credId, rpId, userHandle, rpName, alias, strongBox, System.currentTimeMillis() / 1000L);
        // The new record goes before all existing ones, and the whole list is rewritten.
        saveCredentials(mainActivity, CollectionsKt.plus(CollectionsKt.listOf(stored), loadCredentials(mainActivity)));
        Log.i("BsPasskey", "created credential " + stored.credIdBase64() + " rpId=" + rpId + " strongBox=" + strongBox + " securityLevel=" + getSecurityLevelName(alias));
        final BigInteger affineX = ecPublicKey.getW().getAffineX();
        affineX.getClass();
        final String x = Base64.encodeToString(toCoordinateBytes(affineX), 11);
        x.getClass();
        final BigInteger affineY = ecPublicKey.getW().getAffineY();
        affineY.getClass();
        final String y = Base64.encodeToString(toCoordinateBytes(affineY), 11);
        y.getClass();
        return new CreatedPasskey(stored, x, y);
    }

    /**
     * Returns false, leaving both the keystore and the stored list untouched, when no record has
     * the given encoded id.
     */
    public static boolean deletePasskey(final MainActivity mainActivity, final String credIdBase64) throws JSONException {
        final List<StoredPasskey> credentials = loadCredentials(mainActivity);
        final Iterator iterator = credentials.iterator();
        Object next;
        // Finds the first record whose encoded id matches; next stays null once the list is
        // exhausted.
        do {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
        } while (!((StoredPasskey) next).credIdBase64().equals(credIdBase64));
        final StoredPasskey storedPasskey = (StoredPasskey) next;
        if (storedPasskey == null) {
            return false;
        }
        try {
            final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(storedPasskey.alias);
        } catch (final Exception ex) {
            Log.w("BsPasskey", "deleteEntry failed for " + storedPasskey.alias, ex);
        }
        // Every record with that id is dropped, not only the first match.
        final ArrayList<StoredPasskey> list = new ArrayList<>();
        for (final StoredPasskey e : credentials) {
            if (!e.credIdBase64().equals(credIdBase64)) {
                list.add(e);
            }
        }
        saveCredentials(mainActivity, list);
        return true;
    }

    /**
     * Copies each audio and video profile into compat types in list order; every video entry gets
     * the same three fixed trailing values.
     */
    public static EncoderProfilesCompat toMediaCapabilities(EncoderProfiles encoderProfiles) {
        int duration = encoderProfiles.getDefaultDurationSeconds();
        int format = encoderProfiles.getRecommendedFileFormat();
        var audioProfiles = encoderProfiles.getAudioProfiles();
        var audioList = new ArrayList<AudioProfileCompat>();
        for (EncoderProfiles.AudioProfile audio : audioProfiles) {
            audioList.add(new AudioProfileCompat(audio.getCodec(), audio.getMediaType(), audio.getBitrate(),
                    audio.getSampleRate(), audio.getChannels(), audio.getProfile()));
        }
        var videoProfiles = encoderProfiles.getVideoProfiles();
        var videoList = new ArrayList<VideoProfileCompat>();
        for (EncoderProfiles.VideoProfile video : videoProfiles) {
            videoList.add(new VideoProfileCompat(video.getCodec(), video.getMediaType(), video.getBitrate(),
                    video.getFrameRate(), video.getWidth(), video.getHeight(), video.getProfile(),
                    8, 0, 0));
        }
        return EncoderProfilesCompat.create(duration, format, audioList, videoList);
    }

    public static void generateKeyPair(final String alias, final boolean strongBoxBacked) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        // Keys are P-256 EC signing keys with SHA-256 digests.
        final KeyGenParameterSpec.Builder specBuilder = new KeyGenParameterSpec.Builder(alias, 4).setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"));
        final String[] digests = new String[1];
        digests[0] = "SHA-256";
        // A timeout of 0 requires user authentication for every use of the key, so each signature
        // needs its own prompt and is reached through a CryptoObject.
        final KeyGenParameterSpec.Builder authBuilder = specBuilder.setDigests(digests).setUserAuthenticationRequired(true).setUserAuthenticationParameters(0, 3);
        authBuilder.getClass();
        // Enrolling new biometrics does not invalidate existing keys.
        final KeyGenParameterSpec.Builder builder = authBuilder.setInvalidatedByBiometricEnrollment(false);
        builder.getClass();
        // When StrongBox is requested but absent, generation throws StrongBoxUnavailableException,
        // which createPasskey catches to retry without it.
        if (strongBoxBacked) {
            builder.setIsStrongBoxBacked(true);
        }
        final KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
        generator.initialize(builder.build());
        generator.generateKeyPair();
    }

    public static EncoderProfiles getCamcorderProfiles(int videoQuality, String cameraId) {
        return CamcorderProfile.getAll(cameraId, videoQuality);
    }

    public static RoundedCornerCompat getRoundedCornerInfo(Display display, int position) {
        // Rounded-corner queries need API 31; older versions, and displays without that corner,
        // yield null.
        if (Build.VERSION.SDK_INT < 31) {
            return null;
        }
        var corner = display.getRoundedCorner(position);
        if (corner == null) {
            return null;
        }
        int cornerPosition;
        // Platform positions map to 0..3 clockwise from top-left; any other value is reported and
        // yields null.
        switch (corner.getPosition()) {
            case RoundedCorner.POSITION_TOP_LEFT:
                cornerPosition = 0;
                break;
            case RoundedCorner.POSITION_TOP_RIGHT:
                cornerPosition = 1;
                break;
            case RoundedCorner.POSITION_BOTTOM_RIGHT:
                cornerPosition = 2;
                break;
            case RoundedCorner.POSITION_BOTTOM_LEFT:
                cornerPosition = 3;
                break;
            default:
                ErrorLog.report(Joiner.appendNumber(corner.getPosition(), "Invalid position: "));
                return null;
        }
        return new RoundedCornerCompat(cornerPosition, corner.getRadius(), corner.getCenter());
    }

    /**
     * Case-insensitive match against the manufacturer first, then against the brand.
     */
    public static boolean matchesManufacturerOrBrand(String searchStr) {
        String mfr = Build.MANUFACTURER;
        mfr.getClass();
        if (mfr.equalsIgnoreCase(searchStr)) {
            return true;
        }
        String brand = Build.BRAND;
        brand.getClass();
        return brand.equalsIgnoreCase(searchStr);
    }

    public static boolean isUnisocChip() {
        // Returns true at once on API 31+ when the SoC manufacturer string matches; otherwise it
        // falls back to checks on the hardware name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !"Spreadtrum".equalsIgnoreCase(Build.SOC_MANUFACTURER)) {
            String hw = Build.HARDWARE;
            hw.getClass();
            Locale locale = Locale.ROOT;
            String lowerHw = hw.toLowerCase(locale);
            lowerHw.getClass();
            // A lowercase hardware name starting with ums passes. One starting with sp passes only
            // if the manufacturer-or-brand check also matches: hardware SP9863A needs that match,
            // while ums512 does not.
            if (!StringsKt.startsWith(lowerHw, "ums", false)) {
                if (!matchesManufacturerOrBrand("Itel")) {
                    return false;
                }
                String lowerHw2 = hw.toLowerCase(locale);
                lowerHw2.getClass();
                if (!StringsKt.startsWith(lowerHw2, "sp", false)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static List<StoredPasskey> loadCredentials(ContextWrapper prefs) {
        // A missing key reads as an empty array.
        String jsonStr = prefs.getSharedPreferences("bettersign_webauthn", Context.MODE_PRIVATE)
                .getString("credentials", "[]");
        if (jsonStr == null) {
            jsonStr = "[]";
        }
        try {
            JSONArray arr = new JSONArray(jsonStr);
            var commonRange = RangesKt.until(0, arr.length());
            var dest = new ArrayList<StoredPasskey>(CollectionsKt.collectionSizeOrDefault(commonRange, 10));
            Iterator iter = commonRange.iterator();
            while (iter.hasNext()) {
                int idx = ((IntIterator) iter).nextInt();
                JSONObject obj = arr.getJSONObject(idx);
                obj.getClass();
                dest.add(StoredPasskeyJson.fromJson(obj));
            }
            return dest;
        } catch (Exception ex) {
            Log.w("BsPasskey", "corrupt passkey store, resetting", ex);
            List emptyList = EmptyList.INSTANCE;
            prefs.getSharedPreferences("bettersign_webauthn", Context.MODE_PRIVATE).edit().putString("credentials", "[]").apply();
            return emptyList;
        }
    }

    /**
     * Uses the same encoding as createPasskey. The alias must exist, since a missing one yields a
     * null certificate and an exception.
     */
    public static Pair getPublicKeyCoordinates(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException,
            CertificateException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        PublicKey publicKey = ks.getCertificate(alias).getPublicKey();
        publicKey.getClass();
        var ecPublicKey = (ECPublicKey) publicKey;
        BigInteger affineX = ecPublicKey.getW().getAffineX();
        affineX.getClass();
        String x = Base64.encodeToString(toCoordinateBytes(affineX), 11);
        x.getClass();
        BigInteger affineY = ecPublicKey.getW().getAffineY();
        affineY.getClass();
        String y = Base64.encodeToString(toCoordinateBytes(affineY), 11);
        y.getClass();
        return new Pair(x, y);
    }

    /**
     * Replaces the entire stored array with the given list. apply updates the in-memory
     * preferences at once and writes to disk asynchronously, so a following load in this process
     * sees the new list.
     */
    public static void saveCredentials(ContextWrapper ctx, List credentials) throws JSONException {
        var jsonArray = new JSONArray();
        for (StoredPasskey cred : (List<StoredPasskey>) credentials) {
            cred.getClass();
            var jsonObj = new JSONObject();
            // Ids and user handles are stored in the same Base64 form used for the exported
            // coordinates.
            String credIdStr = Base64.encodeToString(cred.credId, 11);
            credIdStr.getClass();
            jsonObj.put("credId", credIdStr)
                    .put("rpId", cred.rpId);
            String uhStr = Base64.encodeToString(cred.userHandle, 11);
            uhStr.getClass();
            var obj = jsonObj.put("userHandle", uhStr)
                    .put("label", cred.label)
                    .put("alias", cred.alias)
                    .put("strongBox", cred.strongBox)
                    .put("created", cred.created);
            obj.getClass();
            jsonArray.put(obj);
        }
        ctx.getSharedPreferences("bettersign_webauthn", Context.MODE_PRIVATE)
                .edit().putString("credentials", jsonArray.toString()).apply();
    }

    /**
     * Reports where the alias's private key lives and never throws; it returns UNKNOWN with the
     * exception name instead, for example UNKNOWN(NullPointerException) when the alias is missing.
     */
    public static String getSecurityLevelName(String alias) {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            Key k = ks.getKey(alias, null);
            k.getClass();
            PrivateKey privKey = (PrivateKey) k;
            KeyFactory factory = KeyFactory.getInstance(privKey.getAlgorithm(), "AndroidKeyStore");
            KeyInfo keyInfo = factory.getKeySpec((PrivateKey) privKey, KeyInfo.class);
            // API 31+ distinguishes software, TEE and StrongBox; older versions can only tell
            // secure hardware from software.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                int level = keyInfo.getSecurityLevel();
                if (level == KeyProperties.SECURITY_LEVEL_SOFTWARE) {
                    return "SOFTWARE";
                }
                if (level == KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT) {
                    return "TEE";
                }
                if (level == KeyProperties.SECURITY_LEVEL_STRONGBOX) {
                    return "STRONGBOX";
                }
                return "UNKNOWN(" + keyInfo.getSecurityLevel() + ")";
            }
            if (keyInfo.isInsideSecureHardware()) {
                return "SECURE_HARDWARE";
            }
            return "SOFTWARE";
        } catch (Exception ex) {
            return Formatter.concat("UNKNOWN(", ex.getClass().getSimpleName(), ")");
        }
    }

    /**
     * Setting this on a notification action requires API 31.
     */
    public static void disableAuthenticationRequirement(Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }
}
