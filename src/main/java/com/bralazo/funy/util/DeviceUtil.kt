/*
 * The device's identifiers: the OAID, the IMEI and the Android ID.
 */
package com.bralazo.funy.util

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import com.bralazo.sdk.U8SDK

object DeviceUtil {
    /** Filled by the device's OAID service where there is one; null until then. */
    var oaid: String? = null

    /** The IMEI, or "" when there is none or it isn't permitted. */
    fun getToponIMEI(): String {
        return try {
            val telephony = U8SDK.getInstance().application?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephony.imei ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun getAndroidID(context: Context): String? {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
