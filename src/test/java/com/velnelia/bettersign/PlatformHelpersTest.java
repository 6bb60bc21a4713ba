/*
 * Checks helpers that sit between the app and the platform. Covered here: EC coordinate encoding,
 * rounded-corner mapping, chip detection from build fields, the photo pick limit, the instant-app
 * check, receiver registration, file moves, image decoding, back-event mapping and parsing a
 * credential request bundle. Each test builds its input from plain objects or Robolectric shadows,
 * calls one helper and asserts on what it returns or records. Build fields set through ShadowBuild
 * only last for their test.
 */
package com.velnelia.bettersign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Bundle;
import android.view.Display;
import android.view.DisplayAdjustments;
import android.view.DisplayInfo;
import android.view.RoundedCorner;
import android.view.RoundedCorners;
import android.window.BackEvent;

import app.autofill.AutofillUtils;
import app.channels.ClipboardChannel;
import app.channels.SharedIntentCompat;
import app.compat.CompatHelper;
import app.credentials.CallerInfo;
import app.credentials.CredentialRequestFactory;
import app.display.RoundedCornerCompat;
import app.passkey.PasskeyUtils;
import app.passkey.PluginChannels;

import backgesture.BackGestureDetector;

import dart.DartExecutor;

import engine.ImageDecodeRequest;
import engine.ImageDescriptor;

import io.flutter.embedding.engine.FlutterJNI;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import picker.PickOptions;

@RunWith(RobolectricTestRunner.class)
public class PlatformHelpersTest {
    @Test
    public void coordinatesComeOutAtExactly32Bytes() {
        byte[] coord = new byte[32];
        Arrays.fill(coord, (byte) 0x5a);
        // first byte 0x80: 33 signed bytes; 0x7f: 32; 0x00 then 0x7f: 31
        for (int first : new int[] {0x80, 0x7f, 0x00}) {
            coord[0] = (byte) first;
            coord[1] = (byte) (first == 0 ? 0x7f : 0x5a);
            // new BigInteger(1, coord) is the unsigned value; toCoordinateBytes has to drop the
            // extra sign byte or pad leading zeros so each case comes back as the original 32
            // bytes.
            assertArrayEquals(coord, PasskeyUtils.toCoordinateBytes(new BigInteger(1, coord)));
        }
    }

    @Test
    public void roundedCornersMapClockwiseFromTopLeft() {
        RoundedCorner[] corners = new RoundedCorner[4];
        // Corner p gets radius 10 + p and center (5 + p, 9 - p), so every value shows which stored
        // corner it was read from.
        for (int p = 0; p < 4; p++) corners[p] = new RoundedCorner(p, 10 + p, 5 + p, 9 - p);
        // The compat position is the index in this table, so the four platform positions map to 0
        // to 3 clockwise from the top left.
        int[] platform = {RoundedCorner.POSITION_TOP_LEFT, RoundedCorner.POSITION_TOP_RIGHT,
            RoundedCorner.POSITION_BOTTOM_RIGHT, RoundedCorner.POSITION_BOTTOM_LEFT};
        Display display = display(new RoundedCorners(corners));
        for (int i = 0; i < 4; i++) {
            RoundedCornerCompat compat = PasskeyUtils.getRoundedCornerInfo(display, platform[i]);
            assertEquals(i, compat.position);
            assertEquals(10 + platform[i], compat.radius);
            assertEquals(new Point(5 + platform[i], 9 - platform[i]), compat.center);
        }
        // A display without rounded-corner data yields null rather than a zeroed corner.
        assertNull(PasskeyUtils.getRoundedCornerInfo(display(null), RoundedCorner.POSITION_TOP_LEFT));
    }

    private static Display display(RoundedCorners corners) {
        DisplayInfo info = new DisplayInfo();
        info.roundedCorners = corners;
        // an id the display manager doesn't know keeps this info
        return new Display(DisplayManagerGlobal.getInstance(), 4711, info, DisplayAdjustments.DEFAULT_DISPLAY_ADJUSTMENTS);
    }

    @Test
    public void unisocChipBySocMakerHardwareOrItel() {
        // A hardware value that isn't recognized gives false on its own.
        ShadowBuild.setHardware("qcom");
        assertFalse(PasskeyUtils.isUnisocChip());
        // A matching SoC manufacturer value is enough by itself.
        ShadowBuild.setSystemOnChipManufacturer("Spreadtrum");
        assertTrue(PasskeyUtils.isUnisocChip());
        ShadowBuild.setSystemOnChipManufacturer("Unknown");
        // With the manufacturer unknown, the hardware name decides, and only some names count: the
        // first one set here does, the second doesn't.
        ShadowBuild.setHardware("UMS9230");
        assertTrue(PasskeyUtils.isUnisocChip());
        ShadowBuild.setHardware("SP9863A");
        assertFalse(PasskeyUtils.isUnisocChip());
        // The brand alone then turns the answer true, even with non-matching hardware.
        ShadowBuild.setBrand("itel");
        assertTrue(PasskeyUtils.isUnisocChip());
    }

    @Test
    public void pickLimitIsCappedByThePlatformMaximum() {
        int cap = SharedIntentCompat.getMaxPickLimit();
        // Limits below the platform cap pass through, larger ones are cut to the cap, and no limit
        // at all (null) means the cap.
        assertEquals(cap - 1, SharedIntentCompat.getPickLimit(new PickOptions((long) cap - 1)));
        assertEquals(cap, SharedIntentCompat.getPickLimit(new PickOptions((long) cap)));
        assertEquals(cap, SharedIntentCompat.getPickLimit(new PickOptions((long) cap + 400)));
        assertEquals(cap, SharedIntentCompat.getPickLimit(new PickOptions(null)));
    }

    @Test
    public void instantAppAnswerIsCachedPerApplicationContext() {
        Application app = RuntimeEnvironment.getApplication();
        // The first answer is cached for the application context, so setting the instant flag
        // afterwards doesn't change it.
        assertFalse(CompatHelper.isInstantApp2(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        assertFalse(CompatHelper.isInstantApp2(app));
        // A wrapper that is its own application context is a new cache key, so it is checked fresh
        // and sees the flag.
        Context other = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        assertTrue(CompatHelper.isInstantApp2(other));
    }

    @Test
    public void notExportedReceiverIsRegisteredForThisAppAlone() {
        Application app = RuntimeEnvironment.getApplication();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        CompatHelper.registerNotExportedReceiver(app, receiver, new IntentFilter("bs.test"), null);
        // The registration must carry RECEIVER_NOT_EXPORTED, so broadcasts from other apps can't
        // reach the receiver.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver == receiver).findFirst().get().flags);
    }

    @Test
    public void moveFileReplacesTheTargetAndReportsFailure() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "a.txt");
        File target = new File(dir, "b.txt");
        Files.writeString(source.toPath(), "new");
        Files.writeString(target.toPath(), "old");
        // The move succeeds even though the target already exists, and the target ends up with the
        // source's content.
        assertTrue(CompatHelper.moveFile(source, target));
        assertFalse(source.exists());
        assertEquals("new", Files.readString(target.toPath()));
        // With the source gone, the second move returns false instead of throwing.
        assertFalse(CompatHelper.moveFile(source, target));
    }

    @Test
    public void decodedImageSizeReachesTheRenderer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 × 2 PNG encoded on the JVM gives the decode path real image bytes.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
        FlutterJNI jni = new FlutterJNI();
        Bitmap bitmap = new ClipboardChannel(new ImageDecodeRequest(jni)).decodeImage(ByteBuffer.wrap(png.toByteArray()),
                new ImageDescriptor());
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        // The JNI object records the decoded size, showing the size is passed on to the renderer
        // and not only kept in the Bitmap.
        assertEquals(3, jni.decodedWidth);
        assertEquals(2, jni.decodedHeight);
    }

    @Test
    public void backEventsMapWithoutANaNTouch() throws Exception {
        // BackEvent takes touch x, touch y, progress and swipe edge; the map holds the touch as a
        // two-element list.
        Map map = PluginChannels.backEventToMap(new BackEvent(3f, 4f, 0.5f, BackEvent.EDGE_RIGHT));
        assertEquals(Arrays.asList(3f, 4f), map.get("touchOffset"));
        assertEquals(0.5f, map.get("progress"));
        assertEquals(BackEvent.EDGE_RIGHT, map.get("swipeEdge"));
        // A NaN coordinate keeps the touchOffset key but gives it a null value instead of a list
        // containing NaN.
        map = PluginChannels.backEventToMap(new BackEvent(3f, Float.NaN, 0.5f, BackEvent.EDGE_LEFT));
        assertTrue(map.containsKey("touchOffset"));
        assertNull(map.get("touchOffset"));

        DartExecutor executor = new DartExecutor();
        // Constructing PluginChannels is enough to register a BackGestureDetector under
        // flutter/backgesture; the private handlers map is read by reflection to see it.
        new PluginChannels(executor);
        Field handlers = executor.binaryMessenger.getClass().getDeclaredField("handlers");
        handlers.setAccessible(true);
        assertTrue(((Map) handlers.get(executor.binaryMessenger)).get("flutter/backgesture") instanceof BackGestureDetector);
    }

    @Test
    public void credentialRequestBundleNamesItsCaller() {
        // ORIGIN, SIGNING_INFO and PACKAGE_NAME are appended to this prefix to form the bundle
        // keys.
        String key = "androidx.credentials.provider.extra.CREDENTIAL_REQUEST_";
        Bundle bundle = new Bundle();
        bundle.putString(key + "ORIGIN", "https://example.com");
        SigningInfo signing = new SigningInfo();
        shadowOf(signing).setSignatures(new Signature[] {new Signature(new byte[] {1, 2})});
        bundle.putParcelable(key + "SIGNING_INFO", signing);
        // Origin and signing info without a package name give no caller.
        assertNull(AutofillUtils.parseCredentialRequest(bundle));
        bundle.putString(key + "PACKAGE_NAME", "com.example.browser");
        CallerInfo caller = AutofillUtils.parseCredentialRequest(bundle);
        assertEquals("com.example.browser", caller.packageName);
        assertEquals("https://example.com", caller.origin);
        // The signing info is compared after conversion through fromSigningInfo.
        assertEquals(CredentialRequestFactory.fromSigningInfo(signing), caller.signing);
        bundle.remove(key + "SIGNING_INFO");
        // Without signing info the request is refused again, so both the package name and the
        // signing info are required.
        assertNull(AutofillUtils.parseCredentialRequest(bundle));
    }
}
