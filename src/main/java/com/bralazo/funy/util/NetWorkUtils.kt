/*
 * Reduces the device's connectivity to one label: NONE, Wifi, a mobile generation, or generic
 * mobile. getNetworkState checks the active network first, then the Wi-Fi and mobile network infos
 * in that order. isNetworkConnect only asks whether that label differs from NONE, using the
 * application context.
 */
package com.bralazo.funy.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.bralazo.sdk.U8Application

object NetWorkUtils {
    val NETWORN_NONE: String = "NONE"
    val NETWORN_WIFI: String = "Wifi"
    val NETWORN_2G: String = "2G"
    val NETWORN_3G: String = "3G"
    val NETWORN_4G: String = "4G"
    val NETWORN_MOBILE: String = "mobile"

    fun isNetworkConnect(): Boolean {
        return NETWORN_NONE != getNetworkState(U8Application.getInstance().applicationContext)
    }

    /**
     * 获取网络状态
     */
    fun getNetworkState(context: Context): String {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // A missing active network, or one marked unavailable, ends the check before the per-type
        // lookups.
        val activeNetInfo = connectivity.activeNetworkInfo ?: return NETWORN_NONE

        if (!activeNetInfo.isAvailable) {
            return NETWORN_NONE
        }

        // Wifi
        val wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // Wi-Fi wins whenever it is connected or still connecting, even if the active network is
        // mobile.
        if (wifiInfo != null) {
            val state = wifiInfo.state
            if (state != null) {
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    return NETWORN_WIFI
                }
            }
        }
        // 网络
        val networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        if (networkInfo != null) {
            val state = networkInfo.state
            val strSubTypeName = networkInfo.subtypeName
            if (state != null) {
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {

                    // The generation comes from the active network's subtype, not from the mobile
                    // info just checked, and CONNECTING counts the same as CONNECTED.
                    return when (activeNetInfo.subtype) {
                        //如果是2g类型
                        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_IDEN -> NETWORN_2G;
                        //如果是3g类型
                        TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_UMTS,
                        TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD,
                        TelephonyManager.NETWORK_TYPE_HSPAP -> NETWORN_3G;
                        //如果是4g类型
                        TelephonyManager.NETWORK_TYPE_LTE -> NETWORN_4G;
                        else -> {
                            // Unlisted subtypes fall back on the subtype name: TD-SCDMA, WCDMA or
                            // CDMA2000 count as 3G, and any other name counts as generic mobile.
                            // NR (5G) is not listed, so it also lands here.
                            if (!(strSubTypeName.equals("TD-SCDMA", ignoreCase = true)
                                        || strSubTypeName.equals("WCDMA", ignoreCase = true)
                                        || strSubTypeName.equals("CDMA2000", ignoreCase = true))
                            ) NETWORN_MOBILE else NETWORN_3G
                        }
                    }

                }
            }
        }
        // This is reached when both Wi-Fi and mobile are absent or disconnected even though some
        // active network exists, for example Ethernet.
        return NETWORN_NONE;
    }
}
