package com.motorola.welvozo.lorrelix

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** What an activity's Compose content shows (texts and content descriptions), and taps on it. */
object ScreenTexts {
    /** Lets the screen settle: the main looper run for about two seconds of the app's work. */
    fun idle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    fun nodes(activity: Activity): List<SemanticsNode> = views(activity.window.decorView)
        .filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    /**
     * Compose lays out what a recomposition added when the view draws, which Robolectric's legacy
     * graphics never does: this measures and lays out each root, as Compose's own test rule does,
     * so lazy rows and columns make their items and nodes get their sizes.
     */
    fun layout(activity: Activity) = views(activity.window.decorView)
        .filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun labels(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { labels(it) }

    /** Taps the element that shows the label, as the user would. */
    fun click(activity: Activity, label: String) {
        var node: SemanticsNode? = nodes(activity).first { label in labels(it) }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
