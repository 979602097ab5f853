/*
 * Exposes postMessage to WebView JavaScript and passes non-null strings to the callback; null is
 * ignored.
 */
package de.obrebex.app.utils

import android.content.Context
import android.webkit.JavascriptInterface

class WebAppInterface(var context: Context, var callbackFn: (value: String) -> (Unit)) {
    @JavascriptInterface
    fun postMessage(data: String?) {
        data?.let { callbackFn(it) }
    }
}
