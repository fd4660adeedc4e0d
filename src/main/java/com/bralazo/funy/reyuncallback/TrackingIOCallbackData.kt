/*
 * Fetches attribution for this install and stores it. A main-thread Handler waits 20 seconds, then
 * a new thread sends a GET with the SDK's app key, the OS name and the device identifiers, and
 * Gson parses the reply into TrackingIOData. A non-organic result saves channel, campaign name and
 * id in the default MMKV store, where CampaignNamePaser reads the name, and reports code 990003
 * with the channel; any other result reports 990004. A reply without info starts another delayed
 * attempt until the attempt limit is reached.
 */
package com.bralazo.funy.reyuncallback

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.bralazo.funy.reportdata.ReportData
import com.bralazo.funy.util.DeviceUtil
import com.bralazo.funy.util.HttpUtils
import com.bralazo.sdk.U8SDK
import com.bralazo.sdk.log.Log
import com.tencent.mmkv.MMKV
import java.util.Locale

object TrackingIOCallbackData {
    /**
     * Counts attempts for the life of this object and is never reset, so at most three requests
     * run in total: after the third, 3 < 3 is false and no retry follows.
     */
    private var requestNumber = 0;
    private const val retryNumber = 3;
    private val host: String = System.getProperty("tkio.host", "https://uri6.com/tkio/attributionquery")

    fun setTrackingIOCallbackData() {
        try {
            Log.d("热云回调数据TrackingIOCallbackData setTrackingIOCallbackData()")
            Handler(Looper.getMainLooper()).postDelayed({
                val requestThread = Thread {
                    requestNumber++
                    val response = HttpUtils.request(host)
                        .param("appkey", U8SDK.getInstance().sdkParams.getString("RN_APP_KEY", ""))
                        .param("os", "android")
                        .param("oaid", getOAID()).param("imei", getIMEI()).get()
                    Log.d("热云回调数据结果: $response")
                    // A body that isn't JSON (an error page) counts as a reply without info.
                    val trackingIOData = try { Gson().fromJson(response, TrackingIOData::class.java) } catch (e: JsonParseException) { null }
                    val info = trackingIOData?.info
                    if (info != null) {
                        if ("non_organic" == info.result) {
                            MMKV.defaultMMKV().putString("TKG_UserSource", info.channel)
                            MMKV.defaultMMKV().putString("TKG_Campaign_Name", info.planname)
                            MMKV.defaultMMKV().putString("TKG_Campaign_ID", info.planid)
                            U8SDK.getInstance().onResult(990003, "" + info.channel)
                            Log.d("热云回调数据  用户来源: " + info.channel)
                            Log.d("" + info.toString())
                            ReportData.mUserSource = "" + info.channel
                        } else {
                            U8SDK.getInstance().onResult(990004, "organic");
                        }
                    } else if (requestNumber < retryNumber) {
                        Log.d("热云回调数据  获取失败,自动重试" + requestNumber + "(" + retryNumber + ")")
                        // Calling back in waits through the full 20-second delay again rather than
                        // retrying at once.
                        setTrackingIOCallbackData();
                    }
                    Log.d("热云回调数据解析结果: $trackingIOData")
                }
                requestThread.start()
            }, 20 * 1000L)
        } catch (e: Exception) {
            // This catches only what scheduling throws; the request and parsing run later on
            // another thread, outside this try.
            Log.d("解析热云回调数据失败:" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Returns the OAID upper-cased only on Android 10 (Q) and later, and "" below that or when
     * none is known.
     */
    private fun getOAID(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return DeviceUtil.oaid?.toUpperCase(Locale.getDefault()) ?: ""
        }
        return ""
    }

    /**
     * Below Android 10 this gives the IMEI from DeviceUtil, or the Android ID when that is empty,
     * upper-cased; otherwise "". So on any OS version at most one of oaid and imei is non-empty.
     */
    private fun getIMEI(): String {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val topOnIMEI = DeviceUtil.getToponIMEI()
            if (!TextUtils.isEmpty(topOnIMEI)) {
                return topOnIMEI.toUpperCase(Locale.getDefault())
            }
            val androidId = DeviceUtil.getAndroidID(U8SDK.getInstance().application as Context)
            return androidId?.toUpperCase(Locale.getDefault()) ?: ""
        }
        return ""
    }

}
