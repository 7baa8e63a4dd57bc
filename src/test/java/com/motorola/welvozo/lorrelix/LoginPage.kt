package com.motorola.welvozo.lorrelix

import android.net.Uri
import android.webkit.WebResourceRequest
import java.net.HttpURLConnection
import java.net.URL

/** The user's side of a music service's login page on the playlist cloud, as a browser would do it. */
object LoginPage {
    /** Opens the page, allows the link with its form and returns where the cloud redirects to. */
    fun allow(url: String): String {
        val page = URL(url).readText()
        val form = Regex("action=\"([^\"]+)\"").find(page)!!.groupValues[1]
        val state = Regex("name=\"state\" value=\"([^\"]+)\"").find(page)!!.groupValues[1]
        val post = URL(URL(url), form).openConnection() as HttpURLConnection
        post.instanceFollowRedirects = false
        post.requestMethod = "POST"
        post.doOutput = true
        post.outputStream.use { it.write("state=$state&action=allow".toByteArray()) }
        return post.getHeaderField("Location")
    }

    /** The web view's request to load the url in its main frame. */
    fun request(url: String): WebResourceRequest = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
