/*
 * The analytics report. No analytics service is here, so each event is logged by name with its
 * key/value pairs.
 */
package com.bralazo.funy

import com.bralazo.sdk.log.Log

object HappyProxy {
    fun onEvent(name: String, vararg keyValues: String?) {
        Log.d("HappyProxy", "onEvent $name: " + keyValues.asList().chunked(2).joinToString { it.joinToString("=") })
    }
}
