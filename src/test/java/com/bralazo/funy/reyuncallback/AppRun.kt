/*
 * The start command (README): the app as Robolectric starts it from the manifest, with the stand-in
 * attribution server on this machine, run by mvn -B test -Dtest=AppRun -Doaid=…; prints what the
 * attribution query gave.
 */
package com.bralazo.funy.reyuncallback

import android.os.Looper
import com.bralazo.funy.reportdata.ReportData
import com.bralazo.funy.util.CampaignNamePaser
import com.bralazo.funy.util.DeviceUtil
import com.bralazo.sdk.U8SDK
import com.tencent.mmkv.MMKV
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tkio.AttributionServer
import java.io.File
import java.net.URI
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppRun {
    @Test
    fun run() {
        // The clicks file can be changed with -Dclicks. The server's port comes from the tkio.host
        // property, which must be set, because URI(null) throws.
        val clicks = File(System.getProperty("clicks", "stubs/clicks.json"))
        val server = AttributionServer(URI(System.getProperty("tkio.host")).port, clicks)
        // Without -Doaid this is null.
        DeviceUtil.oaid = System.getProperty("oaid")
        val results = LinkedBlockingQueue<String>()
        U8SDK.getInstance().resultListener = { code, msg -> results.put("$code $msg") }
        // Runs the main-looper tasks due within 20 simulated seconds, which carries the app past
        // the delay before its query.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        // Waits up to 10 real seconds and gives null if no result arrived.
        val result = results.poll(10, TimeUnit.SECONDS)
        // Only a 990003 result waits for mUserSource, which can be set after the listener fires.
        // await throws after ten seconds.
        if (result?.startsWith("990003") == true) await { ReportData.mUserSource != null }
        server.stop()
        println("result: " + (result ?: "none yet (a reply without info retries in 20 s)"))
        for (key in listOf("TKG_UserSource", "TKG_Campaign_Name", "TKG_Campaign_ID")) {
            // The keys are read after that wait, so the stored values can be printed.
            println(key + ": " + MMKV.defaultMMKV().getString(key, null))
        }
        println("ReportData.mUserSource: " + ReportData.mUserSource)
        println("campaign type: " + CampaignNamePaser.getCNTypeByLocal())
    }
}
