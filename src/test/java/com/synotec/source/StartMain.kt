/*
 * Renders MainActivity's settled screen to files for inspection, with native graphics so that the
 * drawn bitmap holds real pixels. start runs the activity over ContentApiStub for a fixed eight
 * seconds, draws the decor view into an ARGB bitmap saved as PNG, and writes an indented text dump
 * of the visible views built by dump.
 */
package com.synotec.source

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.ContentApiStub

/**
 * The program's start (README): launches MainActivity under Robolectric, lets it settle, and writes
 * what it shows to target/start/ (screen.png and view-tree.txt). Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartMain {

    @Test
    fun start() = ContentApiStub(File("stubs/content-api/data")).use {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The content loads on background threads: give it real time, running the main looper meanwhile.
        repeat(80) {
            // idleFor advances the looper clock by 100 ms each round, so delayed main-thread tasks
            // fire too, while the sleep gives background threads real time; 80 rounds make eight
            // seconds of each.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(100)
        }
        val root = activity.window.decorView
        // The start.out system property overrides the output folder; mkdirs creates it if it is
        // missing.
        val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
        // Width and height are held at 1 or more, because createBitmap rejects a zero size.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(out, "view-tree.txt").writeText(buildString { dump(root, 0) })
        println("start: wrote ${File(out, "screen.png").absolutePath} and view-tree.txt")
    }

    private fun StringBuilder.dump(view: View, depth: Int) {
        // A hidden view is skipped together with all of its children.
        if (view.visibility != View.VISIBLE) return
        append("  ".repeat(depth)).append(view.javaClass.simpleName)
        // runCatching falls back to the numeric id when the id has no resource entry name.
        if (view.id != View.NO_ID) append(" #").append(runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString()))
        if (view is android.widget.TextView && view.text.isNotEmpty()) append(" \"").append(view.text).append('"')
        // Each line reads like `  TextView #titleText "Welcome" [1080x96]`, indented two spaces
        // per level.
        append(" [").append(view.width).append('x').append(view.height).append("]\n")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }
}
