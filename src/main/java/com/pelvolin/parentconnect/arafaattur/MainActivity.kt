/*
 * Shows the app as one JavaScript-enabled WebView, built in code with no layout, that loads
 * Constants.WEB_VIEW_HOME when the activity is created.
 */
package com.pelvolin.parentconnect.arafaattur

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import com.pelvolin.parentconnect.arafaattur.utility.Constants

class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(Constants.WEB_VIEW_HOME)
        setContentView(webView)
    }
}
