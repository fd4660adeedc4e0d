/*
 * A small HTTP client: request(url).param(name, value)….get() sends a GET with the params
 * URL-encoded into the query, and returns the body, or null when the request fails.
 */
package com.bralazo.funy.util

import com.bralazo.sdk.log.Log
import java.net.URL
import java.net.URLEncoder

object HttpUtils {
    fun request(url: String) = Request(url)

    class Request(private val url: String) {
        private val query = StringBuilder()

        fun param(name: String, value: String): Request {
            query.append(if (query.isEmpty()) '?' else '&')
                .append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"))
            return this
        }

        fun get(): String? {
            return try {
                URL(url + query).readText()
            } catch (e: Exception) {
                Log.d("HttpUtils get failed: " + e.message)
                null
            }
        }
    }
}
