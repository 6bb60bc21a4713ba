package com.velnelia.bettersign;

import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;

import java.security.Security;

import keystore.AndroidKeyStoreProvider;

import org.robolectric.RuntimeEnvironment;

/** The host part: installs the device pieces Robolectric lacks, as a phone would have them. */
public final class HostStandIns {
    private HostStandIns() {
    }

    /** A fresh, empty keystore and a device with a secure lock screen. */
    public static void install() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
        setDeviceSecure(true);
    }

    public static void setDeviceSecure(boolean secure) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(secure);
    }
}
