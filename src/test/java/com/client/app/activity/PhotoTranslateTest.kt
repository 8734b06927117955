/*
 * Runs the photo translation flow against a local image API. Setup stores the API key pair and
 * grants camera and storage; photo writes a small PNG to the cache directory, and translating
 * opens PhotoTranslateActivity with that path and fixed language extras. The Album provider
 * answers media-store queries so the album picker finds the test images. Translation finishes off
 * the main thread, so tests wait on view visibility or a dialog through waitFor. The cases cover
 * album pick to result, no text, a language change, a refused token, leaving mid-translation and
 * restoring the language dialog after recreate.
 */
package com.client.app.activity

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.PreferenceStore
import app.permission.ScreenHelper
import app.ui.language.LanguageDialog
import com.lxwd.translate.duoduo.R
import localapi.LocalApiServer
import localapi.LocalServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class PhotoTranslateTest {
    @get:Rule
    val local = LocalServerRule()

    /** The media store the picker reads: one row per image file the test made. */
    class Album : ContentProvider() {
        override fun onCreate() = true
        // Ignores projection, selection and order and returns one DATA row per entry in paths; an
        // empty list gives an empty cursor.
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { paths.forEach { addRow(arrayOf(it)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        // Kept in the companion so the test and the provider instance Robolectric creates share
        // one list; nothing in these tests clears it.
        companion object { val paths = mutableListOf<String>() }
    }

    @Before
    fun setUp() {
        // The local image API checks this key pair; the refused-token test overwrites the secret
        // to make token retrieval fail.
        PreferenceStore.put("baidu_ak", LocalApiServer.IMAGE_API_KEY)
        PreferenceStore.put("baidu_sk", LocalApiServer.IMAGE_SECRET_KEY)
        // Granted at setup so permission prompts never interrupt the flows; the spread passes each
        // storage permission separately.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, *ScreenHelper.storagePermissions())
    }

    /** A PNG on disk: two colours when [text], else one flat colour (no text to translate). */
    private fun photo(text: Boolean): String {
        // 60 by 40 pixels; with text, columns 10 through 30 are black on white, giving two
        // colours, otherwise every pixel is white.
        val image = BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 60) for (y in 0 until 40) image.setRGB(x, y, if (text && x in 10..30) 0x000000 else 0xFFFFFF)
        // nanoTime in the name keeps each call's file distinct.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo_${System.nanoTime()}.png")
        ImageIO.write(image, "png", file)
        return file.absolutePath
    }

    /**
     * Polls for up to 15 seconds, advancing the looper clock 50 ms and sleeping 20 ms of real time
     * each round, so both background work and posted callbacks move forward; the assertion fails
     * the test on timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun click(view: View) {
        // The 600 ms advance spaces this click from the previous one; the idle afterwards runs
        // whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns the controller after setup, so a caller can take the activity or keep driving its
     * lifecycle, as the leaving test does.
     */
    private fun translating(path: String) = Robolectric.buildActivity(PhotoTranslateActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PhotoTranslateActivity::class.java)
            .putExtra("photos", path).putExtra("from", "auto").putExtra("to", "en")
            .putExtra("fromTxt", "自动检测").putExtra("toTxt", "英语")
    ).setup()

    private fun translate(path: String): PhotoTranslateActivity = translating(path).get()

    @Test
    fun albumPickShowsTheTranslatedImage() {
        Album.paths.add(photo(text = true))
        // Registers Album under the media store authority so the picker's queries reach it.
        Robolectric.setupContentProvider(Album::class.java, MediaStore.AUTHORITY)
        val camera = Robolectric.buildActivity(TranslateCameraActivity::class.java).setup().get()
        click(camera.findViewById(R.id.album_button))
        val pick = shadowOf(camera).nextStartedActivityForResult
        // The album button starts the picker for result with code 700; the picker answers 701 once
        // a photo is chosen.
        assertEquals(700, pick.requestCode)

        val picker = Robolectric.buildActivity(PhotoPickerActivity::class.java, pick.intent).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.rv_photo_album)
        // A RecyclerView creates no view holders until measured and laid out, and position 0 is
        // the only photo.
        grid.measure(0, 0)
        grid.layout(0, 0, 480, 800)
        click(grid.findViewHolderForAdapterPosition(0)!!.itemView)
        click(picker.findViewById(R.id.tv_next_step))
        assertEquals(701, shadowOf(picker).resultCode)
        val picked = shadowOf(picker).resultIntent

        // Feeding the picker's result back makes the camera start PhotoTranslateActivity with the
        // same photos extra.
        shadowOf(camera).receiveResult(pick.intent, 701, picked)
        val next = shadowOf(camera).nextStartedActivityForResult
        assertEquals(PhotoTranslateActivity::class.java.name, next.intent.component!!.className)
        assertEquals(picked.getStringExtra("photos"), next.intent.getStringExtra("photos"))

        val screen = Robolectric.buildActivity(PhotoTranslateActivity::class.java, next.intent).setup().get()
        // tv_save turning visible marks a finished translation; after that the result is a bitmap,
        // the scanner is hidden and the switch hint shows.
        waitFor { screen.findViewById<View>(R.id.tv_save).visibility == View.VISIBLE }
        assertTrue(screen.findViewById<ImageView>(R.id.iv_translation_content).drawable is BitmapDrawable)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.scanner_view).visibility)
        assertEquals("点击图片切换原图", screen.findViewById<TextView>(R.id.tv_qh).text.toString())
    }

    @Test
    fun photoWithoutTextShowsTheNoTextDialog() {
        val screen = translate(photo(text = false))
        // The safe call is needed because no dialog exists yet while the blank photo is being
        // processed.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.tv_dialog_content).text.startsWith("没有检测到您要翻译的文字"))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_save).visibility)
        // Confirming the no-text dialog finishes the screen.
        dialog.findViewById<View>(R.id.tv_dialog_confirm).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun languageChangeTranslatesAgain() {
        val screen = translate(photo(text = true))
        waitFor { screen.findViewById<View>(R.id.tv_save).visibility == View.VISIBLE }

        click(screen.findViewById(R.id.ly_translation))
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<LanguageDialog>().single()
        // Sets the target index directly on the dialog; index 2 is expected to give the label 中文,
        // and confirming shows the scanner and hides save until the new translation arrives.
        dialog.toIndex = 2
        click(dialog.requireView().findViewById(R.id.tv_confirm))
        assertEquals("中文", screen.findViewById<TextView>(R.id.tv_to).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.scanner_view).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_save).visibility)
        waitFor { screen.findViewById<View>(R.id.tv_save).visibility == View.VISIBLE }
    }

    @Test
    fun aRefusedTokenOffersRetakeWithAMessage() {
        // A wrong secret makes token retrieval fail, which must show the retake button, hide the
        // scanner and toast the failure message.
        PreferenceStore.put("baidu_sk", "not the secret")
        val screen = translate(photo(text = true))
        waitFor { screen.findViewById<View>(R.id.tv_agin_shoot).visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.scanner_view).visibility)
        assertEquals("翻译失败，请检查网络后重试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingWhileTranslatingShowsNothingLater() {
        // Destroys the activity before the blank photo's translation can finish; the following 3
        // seconds of looper time must bring no dialog.
        translating(photo(text = false)).pause().stop().destroy()
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun theLanguageDialogIsRestoredWithTheScreen() {
        // Keeps the controller so recreate can destroy and rebuild the activity with its saved
        // state.
        val camera = Robolectric.buildActivity(TranslateCameraActivity::class.java).setup()
        click(camera.get().findViewById(R.id.ly_translation))
        camera.recreate()
        // The language dialog opened before recreate must come back through the fragment manager.
        assertTrue(camera.get().supportFragmentManager.fragments.any { it is LanguageDialog })
    }
}
