package com.lannedor.transport

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): launches the app under Robolectric, prints the texts on screen and writes a screenshot
 * to app/target/screenshots/home.png. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class AppStart {
    @Test
    fun start() {
        val home = HomeScreenDriver()
        println("Texts on screen: " + home.texts())
        val decor = home.activity.window.decorView
        // The Config qualifiers give the window a 360x640 dp size, so the bitmap is not empty.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        // NATIVE graphics mode makes this draw real pixels.
        decor.draw(Canvas(bitmap))
        // The path is relative to the test's working directory; missing folders are created.
        val file = File("target/screenshots/home.png").apply { parentFile.mkdirs() }
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }
}
