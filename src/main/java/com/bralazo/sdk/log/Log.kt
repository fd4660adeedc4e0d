/*
 * The SDK's log: debug lines onto android.util.Log, under the SDK's tag unless one is given.
 */
package com.bralazo.sdk.log

object Log {
    private const val TAG = "U8SDK"

    fun d(msg: String) = d(TAG, msg)

    fun d(tag: String, msg: String) {
        android.util.Log.d(tag, msg)
    }
}
