// Stand-in for the servers the app calls, all on one local HTTP port: the app API (config,
// feedback), the pet API (pet pictures by type, paged) and the image API (token, image classify,
// picture translation). Its data (pet picture addresses, config, classify labels) is read from
// stubs/localapi/data.txt. Start: main() (port argument, default 8089) or LocalApiServer.start(0);
// the app reaches it when the host setting (app.network.ApiServiceProvider.HOST_SETTING) holds its url.
package localapi

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

class LocalApiServer private constructor(private val server: HttpServer) {

    val url: String get() = "http://localhost:" + server.address.port

    /** Feedback accepted so far, as received. */
    val feedbacks = CopyOnWriteArrayList<JsonObject>()

    private val tokens = ConcurrentHashMap.newKeySet<String>()
    private val gson = Gson()
    private val data = File("stubs/localapi/data.txt").readLines()
        .map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        .map { it.split(Regex("\\s+"), 3) }

    fun stop() = server.stop(0)

    private fun entries(kind: String) = data.filter { it[0] == kind }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path
            val query = form(exchange.requestURI.rawQuery)
            val body = exchange.requestBody.readBytes()
            when (path) {
                "/ntyyap/agmbrv/protocol/config/getConfig.json" -> json(exchange, app(200, "success", configItems()))
                "/ntyyap/agmbrv/configInfo/list.json" -> configList(exchange, body)
                "/ntyyap/agmbrv/feedback/add.json" -> feedback(exchange, body)
                "/pet/byclass" -> pets(exchange, query)
                "/oauth/2.0/token" -> token(exchange, query)
                "/file/2.0/mt/pictrans/v1" -> translate(exchange, query, body)
                else -> when {
                    path.startsWith("/pet/pic/") -> picture(exchange, path.removePrefix("/pet/pic/"))
                    path.startsWith("/rest/2.0/image-classify/") ->
                        classify(exchange, path.substringAfterLast('/'), query, form(String(body, Charsets.UTF_8)))
                    else -> send(exchange, 404, "not found".toByteArray(), "text/plain")
                }
            }
        } catch (e: Exception) {
            send(exchange, 500, e.toString().toByteArray(), "text/plain")
        } finally {
            exchange.close()
        }
    }

    private fun app(code: Int, message: String, data: Any? = null) =
        mapOf("code" to code, "message" to message, "data" to data)

    private fun configItems() = entries("config").map { mapOf("key" to it[1], "value" to it.getOrNull(2)) }

    private fun configList(exchange: HttpExchange, body: ByteArray) {
        val request = JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject
        json(exchange, if (text(request, "appSource").isEmpty()) app(400, "appSource is required")
        else app(200, "success", mapOf("list" to configItems())))
    }

    private fun feedback(exchange: HttpExchange, body: ByteArray) {
        val request = JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject
        val type = request.get("feedbackType")?.takeIf { it.isJsonPrimitive }?.asInt
        val problem = when {
            text(request, "appSource").isEmpty() -> "appSource is required"
            text(request, "content").isEmpty() -> "content is required"
            !text(request, "contactInformation").matches(Regex("1\\d{10}")) -> "contactInformation is not a phone number"
            type !in listOf(1, 2, 3, 99) -> "feedbackType is unknown"
            else -> null
        }
        if (problem != null) return json(exchange, app(400, problem))
        feedbacks.add(request)
        json(exchange, app(200, "success", "反馈提交成功"))
    }

    private fun pets(exchange: HttpExchange, query: Map<String, String>) {
        val type = query["type"]?.toIntOrNull()
        val page = query["page"]?.toIntOrNull() ?: 1
        val size = query["pagesize"]?.toIntOrNull() ?: 10
        val pets = entries("pet").filter { it[1] == type?.toString() }
        val answer = when {
            query["appkey"] != PET_APPKEY -> mapOf("status" to 101, "msg" to "appkey error")
            pets.isEmpty() -> mapOf("status" to 201, "msg" to "type error")
            page < 1 || size < 1 -> mapOf("status" to 202, "msg" to "page or pagesize error")
            else -> mapOf(
                "status" to 0, "msg" to "ok", "result" to mapOf(
                    "total" to pets.size, "page" to page, "pagesize" to size,
                    "list" to pets.drop((page - 1) * size).take(size).map {
                        mapOf("pic" to "http://" + exchange.requestHeaders.getFirst("Host") + "/pet/pic/" + it[2])
                    })
            )
        }
        json(exchange, answer)
    }

    /** A picture named in the data file: one solid colour taken from its address. */
    private fun picture(exchange: HttpExchange, address: String) {
        if (entries("pet").none { it[2] == address }) return send(exchange, 404, ByteArray(0), "image/png")
        val image = BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = java.awt.Color(address.hashCode() and 0xffffff); fillRect(0, 0, 120, 120) }
        send(exchange, 200, png(image), "image/png")
    }

    private fun token(exchange: HttpExchange, query: Map<String, String>) {
        if (query["grant_type"] != "client_credentials" || query["client_id"] != IMAGE_API_KEY ||
            query["client_secret"] != IMAGE_SECRET_KEY
        ) {
            return send(exchange, 401, gson.toJson(mapOf("error" to "invalid_client",
                "error_description" to "unknown client id or secret")).toByteArray(), JSON)
        }
        val token = UUID.randomUUID().toString()
        // Tokens are only ever added, so each one stays valid until the server stops. That holds
        // even though expires_in announces 30 days, after which an OAuth token is meant to lapse.
        tokens.add(token)
        json(exchange, mapOf("access_token" to token, "expires_in" to 2592000))
    }

    /** Names and scores chosen by the digest of the received image, among the kind's labels. */
    private fun classify(exchange: HttpExchange, kind: String, query: Map<String, String>, form: Map<String, String>) {
        val bytes = form["image"]?.let { runCatching { Base64.getMimeDecoder().decode(it) }.getOrNull() }
        val labels = entries("label").filter { it[1] == kind }.map { it[2] }
        val error = when {
            query["access_token"] !in tokens -> 110 to "Access token invalid or no longer valid"
            labels.isEmpty() -> 3 to "Unsupported openapi method"
            bytes == null || decode(bytes) == null -> 216201 to "image format error"
            else -> null
        }
        if (error != null) return json(exchange, mapOf("error_code" to error.first, "error_msg" to error.second))
        // The labels depend only on the exact bytes received, not on what the picture shows, so
        // the same image re-encoded can get other names and scores. The image service it imitates
        // judges the picture's content.
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes!!)
        val names = labels.sortedBy { name -> digest[Math.floorMod(name.hashCode(), digest.size)] }
            .take(1 + (digest[0].toInt() and 0xff) % minOf(3, labels.size))
        var score = 0.5 + (digest[1].toInt() and 0xff) / 512.0
        val result = names.map { name ->
            mapOf("name" to name, "score" to String.format("%.4f", score)).also { score /= 2 }
        }
        json(exchange, mapOf("log_id" to (digest[2].toLong() and 0xff), "result_num" to result.size, "result" to result))
    }

    /**
     * The translated picture is the received one with its colours inverted; a picture of one flat
     * colour holds no text and gets an empty pasteImg.
     */
    private fun translate(exchange: HttpExchange, query: Map<String, String>, body: ByteArray) {
        if (query["access_token"] !in tokens) return json(exchange, app(110, "Access token invalid or no longer valid"))
        val parts = multipart(exchange.requestHeaders.getFirst("Content-Type") ?: "", body)
        val image = parts["image"]?.let { decode(it) }
            ?: return json(exchange, app(69001, "image is missing or not a picture"))
        var low = 255
        var high = 0
        for (x in 0 until image.width) for (y in 0 until image.height) {
            val rgb = image.getRGB(x, y)
            val light = ((rgb shr 16 and 0xff) * 3 + (rgb shr 8 and 0xff) * 6 + (rgb and 0xff)) / 10
            low = minOf(low, light)
            high = maxOf(high, light)
        }
        var pasteImg = ""
        if (high - low >= 16) {
            val out = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until image.width) for (y in 0 until image.height) out.setRGB(x, y, image.getRGB(x, y).inv())
            pasteImg = Base64.getEncoder().encodeToString(png(out))
        }
        json(exchange, app(0, "success", mapOf("pasteImg" to pasteImg)))
    }

    private fun text(request: JsonObject, name: String) =
        request.get(name)?.takeIf { it.isJsonPrimitive }?.asString?.trim() ?: ""

    private fun form(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.contains('=') }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    /** The parts of a multipart/form-data body by name. */
    private fun multipart(contentType: String, body: ByteArray): Map<String, ByteArray> {
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return emptyMap()
        return String(body, Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
            val headerEnd = part.indexOf("\r\n\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(part.substring(0, maxOf(headerEnd, 0)))?.groupValues?.get(1)
            if (headerEnd < 0 || name == null) null
            else name to part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
    }

    private fun decode(bytes: ByteArray): BufferedImage? = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull()

    private fun png(image: BufferedImage) = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    private fun json(exchange: HttpExchange, answer: Any) = send(exchange, 200, gson.toJson(answer).toByteArray(), JSON)

    private fun send(exchange: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        /** The keys this server accepts (handed out by the com.ny.key.KeyInfro stand-in). */
        const val PET_APPKEY = "local-pet-appkey"
        const val IMAGE_API_KEY = "local-image-api-key"
        const val IMAGE_SECRET_KEY = "local-image-secret-key"
        private const val JSON = "application/json; charset=utf-8"

        /** Starts on the loopback port given; 0 takes a free one. */
        @JvmStatic
        fun start(port: Int = 0): LocalApiServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            return LocalApiServer(server).also { local ->
                server.createContext("/") { local.handle(it) }
                server.start()
            }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8089)
            println("Local API server at ${server.url}; point the app at it with -Dduoduo.api.host=${server.url}")
        }
    }
}
