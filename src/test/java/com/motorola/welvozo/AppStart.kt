package com.motorola.welvozo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.IBinder
import android.os.Parcel
import actionservice.ActionServiceStub
import com.motorola.welvozo.synotro.service.CWAActionService
import synotro.InvokeCallback
import synotro.InvokeException
import synotro.InvokeResult
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import standins.StandIns
import java.io.File
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: starts the app under Robolectric as Android would, the manifest's
 * Application first, then the launcher activity, or the activity (-Dstart.activity=class) or the
 * intent action (-Dstart.action=action) given on the command line, or plays the system assistant
 * invoking an app action (-Dstart.appAction=json -Dstart.appParams=json). It registers the stand-ins of
 * stubs/hosts that the app binds to, follows the activities that each one starts, prints the texts on
 * the screen and saves a screenshot under target/screenshots. Not part of the test run: its name
 * matches none of surefire's test patterns.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("[start] application: ${app.javaClass.name}")
        StandIns.register(app)
        var intent = startIntent(app) ?: return println("[start] the app started no activity")
        var shown: Activity? = null
        for (hop in 0 until 5) {
            val component = app.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?: error("no activity of this app takes $intent")
            intent.setClassName(component.packageName, component.name)
            println("[start] starting ${component.name}")
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(component.name) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            shown = activity
            val next = shadowOf(activity).nextStartedActivity ?: break
            if (next.component?.packageName != app.packageName && app.packageManager.resolveActivity(next, 0) == null) {
                println("[start] fired intent for another app: $next")
                break
            }
            intent = next
        }
        val activity = shown ?: return
        val root = activity.window.decorView
        println("[start] on screen: ${activity.javaClass.name}")
        texts(root).forEach { println("[screen] $it") }
        screenshot(root, File(System.getProperty("screenshotDir", "target/screenshots"), "start.png"))
    }

    private fun startIntent(app: android.app.Application): Intent? {
        System.getProperty("start.activity")?.takeIf { it.isNotBlank() }?.let {
            return Intent().setClassName(app.packageName, it)
        }
        System.getProperty("start.action")?.takeIf { it.isNotBlank() }?.let {
            return Intent(it).setPackage(app.packageName)
        }
        System.getProperty("start.appAction")?.takeIf { it.isNotBlank() }?.let {
            return playAssistant(app, it, System.getProperty("start.appParams", """{"metadata":"{\"extras\":[]}","parameters":[]}"""))
        }
        return app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    }

    /**
     * Plays the system assistant: binds CWAActionService with the permission it enforces, invokes
     * the action by its JSON and returns the activity the app started for it.
     */
    private fun playAssistant(app: android.app.Application, actionJson: String, paramJson: String): Intent? {
        shadowOf(app).grantPermissions("com.motorola.permission.BIND_APP_ACTION_SERVICE")
        val callback = object : InvokeCallback.InvokeCallbackStub() {
            override fun onResult(invokeResult: InvokeResult) = println("[start] assistant got result: $invokeResult")
            override fun onError(invokeException: InvokeException) = println("[start] assistant got error: $invokeException")
        }
        println("[start] assistant invoked $actionJson: code ${invokeAppAction(actionJson, paramJson, callback)}")
        return shadowOf(app).nextStartedActivity
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screenshot(root: View, file: File) {
        val width = root.width.takeIf { it > 0 } ?: 720
        val height = root.height.takeIf { it > 0 } ?: 1280
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] screenshot: ${file.absolutePath}")
    }

    companion object {
        /** Binds CWAActionService as the assistant does and invokes the action by its JSON; returns the service's code. */
        fun invokeAppAction(actionJson: String, paramJson: String, callback: IBinder): Int {
            val binder = Robolectric.buildService(CWAActionService::class.java).create().get().onBind(Intent())
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken(ActionServiceStub.DESCRIPTOR)
                data.writeString(actionJson)
                data.writeString(paramJson)
                data.writeStrongBinder(callback)
                binder.transact(ActionServiceStub.TRANSACTION_INVOKE_APP_ACTION, data, reply, 0)
                reply.readException()
                return reply.readInt()
            } finally {
                data.recycle()
                reply.recycle()
            }
        }
    }
}
