// Stand-in for the attribution server, which can't be reached from here: answers GET /tkio/attributionquery on loopback from a JSON click table.
package tkio

import com.bralazo.funy.reyuncallback.InfoDTO
import com.bralazo.funy.reyuncallback.TrackingIOData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

class AttributionServer(port: Int, clicks: File) {
    /** appkey → device id, upper-cased → that device's click. */
    private val table: Map<String, Map<String, InfoDTO>> =
        Gson().fromJson(clicks.readText(), object : TypeToken<Map<String, Map<String, InfoDTO>>>() {}.type)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Each request's query, in order. */
    val queries = CopyOnWriteArrayList<String>()

    init {
        server.createContext("/tkio/attributionquery") { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            queries += query
            val params = query.split('&').associate {
                it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            val reply = TrackingIOData()
            // An unknown appkey gets a reply without info.
            table[params["appkey"]]?.let { devices ->
                val click = devices[params["oaid"].orEmpty().ifEmpty { params["imei"].orEmpty() }]
                reply.info = (click ?: InfoDTO()).apply { result = if (click == null) "organic" else "non_organic" }
            }
            val body = Gson().toJson(reply).toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
