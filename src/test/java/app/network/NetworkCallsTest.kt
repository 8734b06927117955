/*
 * Tests the app's network clients against the local server that LocalServerRule runs for each
 * test. They cover the account-key callback and the pet list, the image token, recognition and
 * picture-translation endpoints, and the feedback and config calls. The server property reads the
 * rule's running server so stored feedback can be checked. png builds tiny images whose pixels the
 * translation answer can be checked against.
 */
package app.network

import android.os.Looper
import app.common.util.PreferenceStore
import app.licensing.feedback.ApiRepository
import com.bdayues.model.result.ServiceResult
import com.bean.model.FeedbackRequest
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import kotlinx.coroutines.runBlocking
import localapi.LocalApiServer
import localapi.LocalServerRule
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class NetworkCallsTest {
    @get:Rule
    val local = LocalServerRule()
    private val server get() = local.server

    /** Left half black, right half white, unless flat. */
    private fun png(flat: Boolean = false): ByteArray {
        val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        // Columns 4 to 7 become white, and the rest keeps the black of a new TYPE_INT_RGB image;
        // with flat, the whole image stays black.
        for (x in 4 until 8) for (y in 0 until 8) if (!flat) image.setRGB(x, y, 0xffffff)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    @Test
    fun accountKeysReachThePetListOnlyWhenTheHostSettingIsSet() {
        // The account call is expected to deliver the server's key to jishuInfro, which stores it
        // for the pet list request.
        KeyInfro.getAcccount("YOUR_APP_ID", false, "YOUR_ACCOUNT", object : AccountCallBack {
            override fun jishuInfro(appkey: String?) = PreferenceStore.put("appkey", appkey)
            override fun baiduInfro(bdak: String?, bdsk: String?) {}
            override fun callshowInfro(callshowak: String?) {}
            override fun zijieInfro(ak: String?, sk: String?) {}
        })
        // Runs any callback posted to the main looper before the stored key is read.
        shadowOf(Looper.getMainLooper()).idle()
        val api = ApiServiceProvider(3).getApi()
        // The answer is expected to be page 2 with two cat pictures whose URLs point at this
        // server.
        val page = runBlocking { api.petByClass(PreferenceStore.getString("appkey"), 1, 2, 4) }
        assertEquals(0, page.status)
        assertEquals(2, page.result!!.page)
        assertEquals(2, page.result!!.list.size)
        assertTrue(page.result!!.list.all { it.pic.startsWith(server.url + "/pet/pic/cat/") })
        // A wrong key is answered with status 101 in the body, not with an HTTP error.
        assertEquals(101, runBlocking { api.petByClass("wrong", 1, 1, 4) }.status)

        // With the host setting cleared and the key emptied, the account call must not reach
        // jishuInfro, so the key stays empty instead of becoming "called".
        System.clearProperty(ApiServiceProvider.HOST_SETTING)
        PreferenceStore.put("appkey", null)
        KeyInfro.getAcccount("YOUR_APP_ID", false, "YOUR_ACCOUNT", object : AccountCallBack {
            override fun jishuInfro(appkey: String?) = PreferenceStore.put("appkey", "called")
            override fun baiduInfro(bdak: String?, bdsk: String?) {}
            override fun callshowInfro(callshowak: String?) {}
            override fun zijieInfro(ak: String?, sk: String?) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", PreferenceStore.getString("appkey"))
    }

    @Test
    fun imageApiIssuesTokensForTheKnownKeysAndAnswersFromTheImage() = runBlocking {
        val api = ApiServiceProvider(5).create()
        val refused = runCatching { api.requestAccessToken("wrong", LocalApiServer.IMAGE_SECRET_KEY) }
        // The wrong API key is refused with HTTP 401, which Retrofit raises as an HttpException.
        assertEquals(401, (refused.exceptionOrNull() as HttpException).code())
        val token = api.requestAccessToken(LocalApiServer.IMAGE_API_KEY, LocalApiServer.IMAGE_SECRET_KEY).access_token!!

        val form = hashMapOf("image" to Base64.getEncoder().encodeToString(png()), "baike_num" to "1")
        assertNull(api.classifyDish("not-a-token", form).result)
        val dish = api.classifyDish(token, form)
        // The same image gives an equal answer twice.
        assertEquals(dish, api.classifyDish(token, form))
        assertTrue(dish.result_num!! > 0)
        assertNull(api.classifyAnimal(token, hashMapOf("image" to "bm90IGFuIGltYWdl")).result)

        fun part(name: String, bytes: ByteArray) = MultipartBody.Part.createFormData(
            name, "photo.png", bytes.toRequestBody("File".toMediaTypeOrNull()))
        val params = hashMapOf("from" to "auto".toRequestBody(), "to" to "en".toRequestBody())
        // A bad token gives code 110 in the body rather than an HTTP error.
        assertEquals(110, api.transformPicture("not-a-token", params, part("image", png())).code)
        val translated = api.transformPicture(token, params, part("image", png()))
        assertEquals(0, translated.code)
        val image = ImageIO.read(ByteArrayInputStream(Base64.getMimeDecoder().decode(translated.data.pasteImg)))
        // In the input, pixel (0,0) is black and (7,0) is white; the answer has them the other way
        // round.
        assertEquals(0xffffff, image.getRGB(0, 0) and 0xffffff)
        assertEquals(0, image.getRGB(7, 0) and 0xffffff)
        // An all-black image gives an empty pasted image.
        assertEquals("", api.transformPicture(token, params, part("image", png(flat = true))).data.pasteImg)
    }

    @Test
    fun feedbackIsCheckedAndStoredAndConfigComesFromTheDataFile() = runBlocking {
        val request = FeedbackRequest().apply {
            appSource = "ddcwfy"
            content = "good"
            contactInformation = "1380000000"
            feedbackType = 1
        }
        // A ten-digit contact number is rejected; the eleven-digit one is accepted, and the server
        // holds exactly one stored feedback.
        assertTrue(ApiRepository().feedback(request) is ServiceResult.Error)
        request.contactInformation = "13800000000"
        assertTrue(ApiRepository().feedback(request) is ServiceResult.Success)
        assertEquals(1, server.feedbacks.size)
        assertEquals("good", server.feedbacks[0].get("content").asString)

        // The config call is expected to answer with code 200 and the customer service entry from
        // the server's data file.
        val config = ApiServiceProvider(1).provide().getConfig()
        assertEquals(200, config.code)
        assertEquals("400-000-0000", config.data.first { it.key == "customerService" }.value)
    }
}
