/*
 * Tests the attribution query that starts with the app, run against the AttributionServer on the
 * port of the tkio.host property with the clicks from stubs/clicks.json. Each test sets the device
 * identifiers, then advances the Robolectric main looper by 20 simulated seconds so the scheduled
 * query runs. It then checks the code and message given to U8SDK's listener, the MMKV keys,
 * ReportData.mUserSource and the queries the server received. setUp resets the shared static
 * state, and tearDown frees the port and the loaded settings for the next test.
 */
package com.bralazo.funy.reyuncallback

import android.os.Build
import android.os.Looper
import android.provider.Settings
import com.bralazo.funy.reportdata.ReportData
import com.bralazo.funy.util.DeviceUtil
import com.bralazo.sdk.U8SDK
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import tkio.AttributionServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Polls until condition holds, for ten seconds at most. */
fun await(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    // The condition is polled every 50 ms in real time. After ten seconds with the condition still
    // false, check throws IllegalStateException("timed out").
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(50)
    }
}

@RunWith(RobolectricTestRunner::class)
class TrackingIOCallbackDataTest {
    private val port = URI(System.getProperty("tkio.host")).port
    /**
     * JUnit makes a new instance for each test method, so each test binds the port again and
     * tearDown releases it.
     */
    private val server = AttributionServer(port, File("stubs/clicks.json"))
    private val looper = shadowOf(Looper.getMainLooper())
    private val results = LinkedBlockingQueue<String>()

    @Before
    fun setUp() {
        ReportData.mUserSource = null
        // The static requestNumber of TrackingIOCallbackData is set back to 0 by reflection, so
        // each test starts from the same value whatever ran before it.
        TrackingIOCallbackData::class.java.getDeclaredField("requestNumber").apply { isAccessible = true }.setInt(null, 0)
        U8SDK.getInstance().resultListener = { code, msg -> results.put("$code $msg") }
    }

    @After
    fun tearDown() {
        server.stop()
        U8SDK.getInstance().sdkParams.clear() // the next app loads the settings again
    }

    private fun stored(key: String) = MMKV.defaultMMKV().getString(key, null)

    /**
     * Runs every main-looper task due within 20 simulated seconds. This is how the tests reach the
     * delayed query without waiting in real time.
     */
    private fun passDelay() = looper.idleFor(Duration.ofSeconds(20))

    @Test
    fun deviceWithClickStoresAndReportsItsChannel() {
        DeviceUtil.oaid = "0a1b2c3d-4e5f-6071-8293-a4b5c6d7e8f9"
        passDelay()
        // poll gives null after 10 real seconds, so a missing result fails the assertion instead
        // of hanging the test.
        assertEquals("990003 toutiao", results.poll(10, TimeUnit.SECONDS))
        // mUserSource is awaited rather than read at once, because the test allows it to be set
        // after the listener has fired.
        await { ReportData.mUserSource != null }
        assertEquals("toutiao", ReportData.mUserSource)
        assertEquals("toutiao", stored("TKG_UserSource"))
        assertEquals("a_youxi-wangz", stored("TKG_Campaign_Name"))
        assertEquals("1001", stored("TKG_Campaign_ID"))
    }

    @Test
    fun deviceWithoutClickIsOrganic() {
        DeviceUtil.oaid = "no-click"
        passDelay()
        // With no click stored for this oaid, the server answers with result "organic". The test
        // expects code 990004 and no stored keys.
        assertEquals("990004 organic", results.poll(10, TimeUnit.SECONDS))
        assertNull(stored("TKG_UserSource"))
        assertNull(stored("TKG_Campaign_Name"))
        assertNull(ReportData.mUserSource)
    }

    @Test
    fun replyWithoutInfoRetriesAfter20sThreeRequestsInAll() {
        // An appkey that is missing from the click table makes the server reply without info.
        U8SDK.getInstance().sdkParams.putString("RN_APP_KEY", "unknown")
        passDelay()
        for (made in 1..2) {
            // For each of the first two requests, the loop waits until a retry is scheduled. It
            // then checks that 19 s later no new request has been made, and lets the 20th second
            // trigger the next request.
            await { looper.nextScheduledTaskTime != Duration.ZERO }
            assertEquals(made, server.queries.size)
            looper.idleFor(Duration.ofSeconds(19))
            assertEquals(made, server.queries.size)
            looper.idleFor(Duration.ofSeconds(1))
        }
        await { server.queries.size == 3 }
        // Gives a possible fourth retry a second to be scheduled, so the ZERO check below shows
        // that three requests are all there are.
        Thread.sleep(1000)
        assertEquals(Duration.ZERO, looper.nextScheduledTaskTime)
    }

    @Test
    fun nonJsonReplyIsRetried() {
        // Frees the port so an HTML page can be served in its place. The test passes once a retry
        // is scheduled after the reply that is not JSON.
        server.stop()
        val page = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        // A length of 0 in sendResponseHeaders makes the body chunked, so the page can be written
        // without knowing its size.
        page.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { body -> body.write("<html>error</html>".toByteArray()) } }
        page.start()
        try {
            passDelay()
            await { looper.nextScheduledTaskTime != Duration.ZERO }
        } finally {
            page.stop(0)
        }
    }

    @Test
    fun belowAndroid10SendsAndroidIdAsImeiAndNoOaid() {
        // With SDK_INT forced to P (28), the query must carry an empty oaid even though
        // DeviceUtil.oaid is set. It must also send the Android ID, upper-cased, as the imei.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        DeviceUtil.oaid = "0a1b2c3d-4e5f-6071-8293-a4b5c6d7e8f9"
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            passDelay()
            assertEquals("990003 kuaishou", results.poll(10, TimeUnit.SECONDS))
        } finally {
            // SDK_INT is restored in finally, so a failure cannot leak API level 28 into other
            // tests.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        // single() also fails if more than one request was made.
        assertEquals("appkey=0fabf4db4fc9e28984e52b5d08b5f9df&os=android&oaid=&imei=9774D56D682E549C", server.queries.single())
    }
}
