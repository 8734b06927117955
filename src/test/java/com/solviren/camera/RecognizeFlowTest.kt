/*
 * Tests the recognition flow across CameraActivity, PhotoSelectActivity, PhotoRecognizeActivity
 * and RecognizeResultActivity against the local image API, with the API keys stored and storage
 * granted before each test. Every photo is a copy of one in-memory PNG, written into a media store
 * row or through FileUtils. The long test walks album pick, copy, recognition request and result
 * screen, building each next activity from the intent the previous one started and feeding results
 * back with receiveResult. The other tests open PhotoRecognizeActivity directly with a PhotoResult
 * of paths to check deletion, an empty answer, a retake and the shutter before the camera is
 * bound.
 */
package com.solviren.camera

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.common.util.PreferenceStore
import app.storage.core.file.FileUtils
import com.bean.model.ClassifyResult
import com.lxwd.translate.duoduo.R
import com.photo.model.PhotoResult
import localapi.LocalApiServer
import localapi.LocalServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class RecognizeFlowTest {
    @get:Rule
    val local = LocalServerRule()

    @Before
    fun start() {
        PreferenceStore.put("baidu_ak", LocalApiServer.IMAGE_API_KEY)
        PreferenceStore.put("baidu_sk", LocalApiServer.IMAGE_SECRET_KEY)
        // This storagePermissions comes from app.core.util; the spread passes each permission
        // separately.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*app.core.util.storagePermissions())
    }

    /**
     * Advances the main looper clock by one second, so posted work and delays within that window
     * run between steps.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** A PNG, left half green, right half black. */
    private val png: ByteArray by lazy {
        // Only x below 32 is set; unset TYPE_INT_RGB pixels are 0, which is black. Encoding once
        // means every photo file has identical bytes, so the copy check can use contentEquals.
        val image = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 32) for (y in 0 until 48) image.setRGB(x, y, 0x33aa55)
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /**
     * Writes the shared PNG bytes into a file FileUtils creates under the given name and returns
     * its path.
     */
    private fun photo(name: String): String =
        FileUtils.createFile(RuntimeEnvironment.getApplication(), name).apply { writeBytes(png) }.path

    /**
     * Opens the recognize screen directly with the given paths, skipping camera and album;
     * contentType 33 is later echoed back as typeResult.
     */
    private fun recognize(vararg paths: String): PhotoRecognizeActivity = Robolectric.buildActivity(
        PhotoRecognizeActivity::class.java,
        Intent().putExtra("photos", PhotoResult(paths.toMutableList())).putExtra("contentType", 33)
    ).setup().get()

    @Test
    fun anAlbumPickIsRecognizedByTheImageApiAndShownAsAResult() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val album = ContentValues().apply { put(MediaStore.Images.Media.DISPLAY_NAME, "album.png") }
        // The inserted row's DATA column holds the path the album will show; the PNG is written
        // there, creating parent directories first, so that path points at a real file.
        resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album)!!, null, null, null, null)!!.use {
            it.moveToNext()
            File(it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))).apply { parentFile!!.mkdirs() }.writeBytes(png)
        }
        val camera = Robolectric.buildActivity(CameraActivity::class.java, Intent().putExtra("contentType", 33)).setup().get()
        idle()
        camera.findViewById<View>(R.id.album_button).performClick()
        idle()
        val toAlbum = shadowOf(camera).nextStartedActivityForResult
        val select = Robolectric.buildActivity(PhotoSelectActivity::class.java, toAlbum.intent).setup().get()
        idle()
        val grid = select.findViewById<RecyclerView>(R.id.rv_photo_album)
        grid.measure(0, 0)
        // Laid out at 1080 by 1920 so the holder at position 0 exists to click.
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        select.findViewById<View>(R.id.tv_next_step).performClick()
        idle()
        assertEquals(701, shadowOf(select).resultCode)
        // Returning 701 with the selection makes the camera start the recognize screen with its
        // own copy of the photo.
        shadowOf(camera).receiveResult(toAlbum.intent, 701, shadowOf(select).resultIntent)
        val toRecognize = shadowOf(camera).nextStartedActivityForResult
        val copied = toRecognize.intent.getParcelableExtra<PhotoResult>("photos")!!.paths!!.single()
        // The copy must hold exactly the original PNG bytes.
        assertTrue(File(copied).readBytes().contentEquals(png))

        val recognize = Robolectric.buildActivity(PhotoRecognizeActivity::class.java, toRecognize.intent).setup().get()
        idle()
        recognize.findViewById<View>(R.id.tv_immediate_verification).performClick()
        val end = System.currentTimeMillis() + 10_000
        // The recognition request completes off the main thread; peek leaves the intent queued for
        // the next line while the loop waits up to 10 seconds.
        while (shadowOf(recognize).peekNextStartedActivityForResult() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val toResult = shadowOf(recognize).nextStartedActivityForResult
        assertEquals(RecognizeResultActivity::class.java.name, toResult.intent.component!!.className)
        assertEquals(33, toResult.intent.getIntExtra("typeResult", 0))
        assertEquals(copied, toResult.intent.getStringExtra("iamgePath"))
        val answer = toResult.intent.getSerializableExtra("dishData") as ClassifyResult
        // The local API's answer must carry at least one result.
        assertTrue(answer.result_num!! > 0)

        val result = Robolectric.buildActivity(RecognizeResultActivity::class.java, toResult.intent).setup().get()
        result.findViewById<View>(R.id.iv_back).performClick()
        // Back on the result screen sets 778; handing that to the recognize screen makes it finish
        // with 999.
        assertEquals(778, shadowOf(result).resultCode)
        shadowOf(recognize).receiveResult(toResult.intent, 778, null)
        assertTrue(recognize.isFinishing)
        assertEquals(999, shadowOf(recognize).resultCode)
    }

    @Test
    fun deletingDownToOnePhotoClosesThePage() {
        val recognize = recognize(photo("a.png"), photo("b.png"))
        // Deleting with two photos leaves one and keeps the page; deleting the last one finishes
        // it with RESULT_CANCELED.
        recognize.findViewById<View>(R.id.iv_delete).performClick()
        assertFalse(recognize.isFinishing)
        assertEquals(1, recognize.photos!!.paths!!.size)
        recognize.findViewById<View>(R.id.iv_delete).performClick()
        assertTrue(recognize.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recognize).resultCode)
    }

    @Test
    fun anAnswerWithoutResultsShowsTheNoResultToast() {
        val recognize = recognize(photo("c.png"))
        // Posts an answer with null fields straight into the view model, skipping the network, so
        // the no-result toast shows and no activity starts.
        recognize.mViewModel.ingredientResult.postResult(ClassifyResult(null, null))
        idle()
        assertEquals("无识别结果", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(recognize).peekNextStartedActivity() == null)
    }

    @Test
    fun theShutterDoesNothingBeforeTheCameraIsBound() {
        val camera = Robolectric.buildActivity(CameraActivity::class.java, Intent().putExtra("contentType", 33)).setup().get()
        // CAMERA is granted only after setup, so the camera is not bound when the shutter is
        // tapped; the tap must not finish the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        idle()
        camera.findViewById<View>(R.id.take_photo_button).performClick()
        idle()
        assertFalse(camera.isFinishing)
    }

    @Test
    fun aRetakeReplacesThePhotoOfThePageShown() {
        val paths = listOf(photo("d.png"), photo("e.png"), photo("f.png"))
        val recognize = recognize(*paths.toTypedArray())
        // Page 2 holds the third photo; a 600/601 result with one path replaces that page's path
        // and keeps the others in order.
        recognize.findViewById<ViewPager2>(R.id.imgs_viewpager).setCurrentItem(2, false)
        val retaken = photo("g.png")
        shadowOf(recognize).callOnActivityResult(600, 601, Intent().putExtra("photos", PhotoResult(mutableListOf(retaken))))
        assertEquals(listOf(paths[0], paths[1], retaken), recognize.photos!!.paths)
    }
}
