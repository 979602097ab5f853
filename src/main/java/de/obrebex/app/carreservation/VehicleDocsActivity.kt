/*
 * Shows a vehicle's documents in a web view. The intent supplies a URL template and a booking, and
 * a time-based one-time password is made from a secret picked by the connected server. The
 * filled-in URL carries that password as user-info credentials. onCreate must call createCodeNow
 * before loadUrl, because loadUrl reads the genPW and kfzId fields and loads nothing if either is
 * empty. Both back paths step back through web history and finish only when there is none.
 */
package de.obrebex.app.carreservation

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.bastiaanjansen.otp.TOTPGenerator
import com.elvishew.xlog.XLog
import de.obrebex.app.R
import de.obrebex.app.baseclasses.CambioActivity
import de.obrebex.app.configuration.CambioServer
import de.obrebex.app.configuration.ServerConfig
import de.obrebex.app.model.Buchung
import de.obrebex.app.ui.CambioWebview
import de.obrebex.app.utility.LocaleHelper
import de.obrebex.app.utils.UIUtils
import java.nio.charset.StandardCharsets

class VehicleDocsActivity : CambioActivity() {
    /**
     * Stays empty unless createCodeNow succeeds, and while it is empty loadUrl skips loading.
     */
    private var genPW: String = ""
    /**
     * Booking's roId, put in for the kfzid placeholder; null when the intent has no Buchung extra.
     */
    private var kfzId: String? = null
    private var webView: CambioWebview? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.toolbar_about)

        val rlContentView = findViewById<View>(R.id.rlContentView)
        UIUtils.handleEdgeToEdgeInsets(rlContentView, this)

        val activityTitle = findViewById<TextView>(R.id.navbarTitle)
        activityTitle.text = getTranslation("fahrzeugpapiere")

        val back = findViewById<ImageButton>(R.id.navbarBackButton)
        back.setOnClickListener(View.OnClickListener {
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            } else {
                finish()
            }
        })

        // hide the right button...
        findViewById<View>(R.id.navbarRightButton).visibility = View.GONE
        //...and now the toolbar itself:
        findViewById<View>(R.id.toolbar).visibility = View.GONE

        webView = findViewById(R.id.webView)
        val urlString = intent.getStringExtra("URL")
        // Without a URL extra the activity closes at once and no back callback is registered.
        if (!urlString.isNullOrEmpty()) {
            // A missing or differently typed extra yields null through the safe cast instead of
            // throwing.
            val buchung = intent.extras?.get("Buchung") as? Buchung
            kfzId = buchung?.roId

            createCodeNow()
            loadUrl(urlString)

            this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (webView?.canGoBack() == true) {
                        webView?.goBack()
                    } else {
                        finish()
                    }
                }
            })
        } else {
            finish()
        }

    }

    private fun createCodeNow() {

        // Servers not listed fall to else and return early, leaving genPW empty so no page is
        // loaded.
        val codeSecret = when (ServerConfig.connectedToServer) {
            CambioServer.BETA, CambioServer.BETAINTERN, CambioServer.LIVE -> "<LIVE_TOTP_SECRET>".toByteArray(
                StandardCharsets.UTF_8
            )

            CambioServer.TEST2, CambioServer.DEV, CambioServer.PREPEXT, CambioServer.PREP, CambioServer.EMULATOR, CambioServer.LOCAL -> "<TEST_TOTP_SECRET>".toByteArray(
                StandardCharsets.UTF_8
            )

            else -> return
        }

        try {
            val totpGenerator = TOTPGenerator.Builder(codeSecret).build()
            // now() gives the code for the current time step; it is made once here and not
            // refreshed while the activity stays open.
            genPW = totpGenerator.now()
        } catch (e: IllegalStateException) {
            Log.e(
                "VEHICLEDOMCS", "ERROR: $e"
            )
        }
    }

    private fun loadUrl(urlString: String) {
        if (genPW.isEmpty()) {
            return
        }

        if (kfzId.isNullOrEmpty()) {
            return
        }

        var docsUrlString =
            urlString.replace("https://", "https://cwcAndroid:" + genPW + "@", false)
        docsUrlString = docsUrlString.replace("l=%1", "l=" + LocaleHelper.getLanguage(), false)
        docsUrlString = docsUrlString.replace("kfzid=%2", "kfzid=" + kfzId, false)

        // the generated one-time password is masked in the log
        XLog.i("VEHICLEDOMCS server=" + ServerConfig.connectedToServer + " url=" + docsUrlString.replace(genPW, "***"))

        webView?.loadUrl(docsUrlString)
    }
}
