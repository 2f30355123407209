/*
 * Checks that getDeviceId2 first returns the MD5 of "qb_imei" on a fresh Robolectric device. It
 * then checks that the id stays the same after the ANDROID_ID setting changes, so the first value
 * must be kept across calls.
 */
package com.braronia.device;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import com.braronia.crypto.DigestHasher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void deviceIdKeepsItsFirstValue() {
        Context context = RuntimeEnvironment.getApplication();
        String first = DeviceUtils.getDeviceId2(context);
        assertEquals(DigestHasher.hash("qb_imei"), first);
        Settings.System.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "changed");
        // A second call must not recompute the id from the changed setting.
        assertEquals(first, DeviceUtils.getDeviceId2(context));
    }
}
