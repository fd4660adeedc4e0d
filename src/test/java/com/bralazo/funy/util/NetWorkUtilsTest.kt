/*
 * Checks the labels NetWorkUtils.getNetworkState gives for the network that Robolectric's
 * connectivity shadow reports. stateWith builds a connected NetworkInfo of a chosen type, subtype
 * and subtype name. It installs that NetworkInfo both as the active network and as the network for
 * its type, then reads the label back.
 */
package com.bralazo.funy.util

import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_WIFI
import android.net.NetworkInfo
import android.net.NetworkInfo.DetailedState
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetWorkUtilsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))

    private fun stateWith(type: Int, subtype: Int = 0, subtypeName: String = ""): String {
        val info = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED)
        info.setSubtype(subtype, subtypeName)
        connectivity.setActiveNetworkInfo(info)
        // Registering the same info under its type as well as as the active network means either
        // kind of lookup finds it.
        connectivity.setNetworkInfo(type, info)
        return NetWorkUtils.getNetworkState(app)
    }

    @Test
    fun noActiveNetworkIsNone() {
        // With no active network the label is "NONE", and isNetworkConnect, which takes no
        // context, reports false.
        connectivity.setActiveNetworkInfo(null)
        assertEquals("NONE", NetWorkUtils.getNetworkState(app))
        assertFalse(NetWorkUtils.isNetworkConnect())
    }

    @Test
    fun labelsWifiAndMobileGenerations() {
        assertEquals("4G", stateWith(TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE))
        // The subtype number is UNKNOWN, yet the expected label is 3G, so the subtype name WCDMA
        // decides the label here.
        assertEquals("3G", stateWith(TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UNKNOWN, "WCDMA"))
        assertEquals("Wifi", stateWith(TYPE_WIFI))
    }
}
