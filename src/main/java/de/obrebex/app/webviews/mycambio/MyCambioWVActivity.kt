/*
 * Hosts a CambioWebview whose start URL comes from the launching intent's "URL" extra or, for app
 * links, from the user profile, with an optional "path" segment appended. State models pushed in
 * through updateMYCState reach an observer set up in onCreate; depending on the "NEUERFB" extra,
 * that observer closes the screen, shows the bottom button, starts a user init or returns to the
 * login screen. Downloads offered by the web view are saved to the public Downloads folder through
 * DownloadManager. Below Android R the write permission is requested first, and
 * onExtWritePermission resumes with the parameters saved by the download listener. With
 * "AUTO_CLOSE_ENABLED" set, the screen finishes with RESULT_OK on login or cancel and with
 * RESULT_CANCELED on back.
 */
package de.obrebex.app.webviews.mycambio

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar

import de.obrebex.app.CambioApplication
import de.obrebex.app.InfoActivity
import de.obrebex.app.R
import de.obrebex.app.model.MYCStateNeuerFBModel
import de.obrebex.app.model.MYCWVActivityViewModel
import de.obrebex.app.profile.newpersonalisation.NewLoginActivity
import de.obrebex.app.profile.newpersonalisation.NewPersonalisationActivity
import de.obrebex.app.ui.CambioWebview
import de.obrebex.app.utils.UIUtils

import java.io.File

open class MyCambioWVActivity : NewPersonalisationActivity() {

    /**
     * Null until onCreate looks it up after setContentView.
     */
    protected var cWV : CambioWebview? = null

    /**
     * These download parameters are saved by the download listener so that onExtWritePermission
     * can start the same download once the asynchronous permission answer arrives.
     */
    protected var _url: String? = null
    protected var _userAgent: String? = null
    protected var _contentDisposition: String? = null
    protected var _mimetype: String? = null
    protected var _contentLength: Long = 0

    private var btnNavbarRight: Button? = null
    private var _mycWVViewModel: MYCWVActivityViewModel? = null
    /**
     * Set from the "AUTO_CLOSE_ENABLED" extra; when true, login success, back and the right navbar
     * button each close the screen with a result.
     */
    private var shouldCloseAfterLogin: Boolean = false
    private var contentView: ConstraintLayout? = null

    private var tbHome: ImageButton? = null
    private var tbProfile: ImageButton? = null
    var btnNativeBottom: MaterialButton? = null

    /**
     * Reading this before onCreate assigns it throws NullPointerException; updateMYCState reads
     * the nullable field instead and does nothing in that case.
     */
    var mycWVViewModel: MYCWVActivityViewModel
        get() = _mycWVViewModel!!
        set(value) {
            _mycWVViewModel = value
        }


    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before every findViewById below, since they all look up views in this layout.
        setContentView(R.layout.toolbar_about)

        contentView = findViewById(R.id.rlContentView)
        UIUtils.handleEdgeToEdgeInsets(contentView, this)

        shouldCloseAfterLogin = intent.getBooleanExtra("AUTO_CLOSE_ENABLED", false)

        btnNavbarRight = findViewById(R.id.navbarRightButton)
        // In auto-close mode the right navbar button becomes a cancel button, which still reports
        // RESULT_OK; otherwise the button is hidden.
        btnNavbarRight?.let { rightBtn ->
            if (shouldCloseAfterLogin) {
                rightBtn.text = getTranslation("cancel")
                rightBtn.setOnClickListener {
                    setResult(RESULT_OK)
                    finish()
                }
            } else {
                rightBtn.visibility = View.GONE
            }
        }

        var startUrl : String? = intent.getStringExtra("URL")

        intent.getStringExtra("label")

        val NEUERFB = intent.getStringExtra("NEUERFB")

        // When "TBTYPE" is true, the inherited toolbar setup is used and the back button gets a
        // different icon; otherwise the back button only closes the screen and the toolbar is
        // hidden.
        if (intent.getBooleanExtra("TBTYPE", false)) {
            this.setupToolbar(this)
            findViewById<ImageButton>(R.id.navbarBackButton).setImageResource(R.drawable.ic_backbutton_noarrow)
        } else {
            findViewById<ImageButton>(R.id.navbarBackButton).setOnClickListener { this.finish() }
            hideToolbar()
        }

        // For app links the start URL is resolved here. With neither "path" nor "URL", the
        // profile's aboutLink is used. With a "path", it is appended to the profile's
        // appUrlMyCambio and replaces any "URL" extra. With only "URL", that value stays as given.
        if(intent.getBooleanExtra("applink", false)){
            Log.i("APPLINK", "AUS EINEM APPLINK IN MYC GESPRUNGEN")

            val path = intent.getStringExtra("path")

            if(path == null && startUrl == null) {
                startUrl = CambioApplication.getInstance().userProfile?.aboutLink ?: "aboutLink missing"
                Log.i("APPLINK", "URL DEFAULT: " + startUrl)
            } else if (path != null) {
                val baseUrl: String = CambioApplication.getInstance().userProfile?.appUrlMyCambio ?: "myCambio URL missing"

                Log.i("APPLINK", "AppURLMYC: " + baseUrl)

                // Example: a base whose path is /app combined with path "x" gives /app/x;
                // appendPath encodes the segment, so a "/" inside path does not add further
                // segments.
                val uriBuilder = Uri.parse(baseUrl).buildUpon()

                uriBuilder.appendPath(path)

                startUrl = uriBuilder.build().toString()

                checkNotNull(path)

                Log.i("APPLINK", "URL MIT PATH: " + startUrl)
            }
        }

        btnNativeBottom = findViewById(R.id.btn_cancel)

        // The provider returns the same view model instance for this activity across configuration
        // changes.
        mycWVViewModel =
            ViewModelProvider(this)[MYCWVActivityViewModel::class.java]

        // The observer is bound to this activity's lifecycle. For "NEUERFBKNOWN", COMPLETED
        // finishes the screen and ABORTED shows a done button. For "NEUERFBUNKNOWN", COMPLETED
        // starts the user init with the access token, ABORTED opens login, and VALIDATING or
        // VALIDATION_REQUIRED offers an invite-later button. A null or different NEUERFB ignores
        // every state.
        mycWVViewModel.stateNeuerFB?.observe(this, Observer { stateModel ->

            if (NEUERFB != null) {

                if (NEUERFB == "NEUERFBKNOWN") {

                    if (stateModel?.state == "COMPLETED") {

                        finish()

                    } else if (stateModel?.state == "ABORTED") {

                        // LiveData delivers to observers on the main thread, so runOnUiThread runs
                        // this block immediately.
                        this@MyCambioWVActivity.runOnUiThread {
                            btnNativeBottom?.visibility = View.VISIBLE
                            btnNativeBottom?.text = resources.getString(R.string.button_done)

                            btnNativeBottom?.setOnClickListener {
                                finish()
                            }
                        }


                    } else if (stateModel?.state == "VALIDATING" || stateModel?.state == "VALIDATION_REQUIRED") {


                    }

                } else if (NEUERFB == "NEUERFBUNKNOWN") {

                    if (stateModel?.state == "COMPLETED") {

                        userTFAInit("UserProfilInit", stateModel?.accessToken, null)

                    } else if (stateModel?.state == "ABORTED") {

                        navToLoginScreen()

                    } else if (stateModel?.state == "VALIDATING" || stateModel?.state == "VALIDATION_REQUIRED") {

                        this@MyCambioWVActivity.runOnUiThread {
                            btnNativeBottom?.visibility = View.VISIBLE
                            btnNativeBottom?.text = resources.getString(R.string.btn_invite_later)

                            btnNativeBottom?.setOnClickListener {
                                // Saves the current state, then starts InfoActivity with
                                // "INVITELATER" as the only activity in a new task.
                                CambioApplication.getInstance().saveInviteStatus(stateModel)
                                val intent = Intent(this, InfoActivity::class.java)
                                intent.putExtra("INVITELATER", true)
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                            }
                        }

                    }

                }

            }


        })

        findViewById<TextView>(R.id.navbarTitle).text = getCorrectMyCambioTitle()

        cWV = findViewById(R.id.webView)

        // Marks the web view as handling a download and stores the request details. On Android R
        // and later it downloads at once without asking for storage permission. On older versions
        // it requests the write permission and waits for onExtWritePermission.
        cWV?.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            cWV?.setADownloadLink(true)
            this._url = url
            this._userAgent = userAgent
            this._contentDisposition = contentDisposition
            this._mimetype = mimetype
            this._contentLength = contentLength

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startDownload(url, userAgent, contentDisposition, mimetype)
            } else {
                requestWriteDataPermission()
            }
        })



        // Order matters here: auto-close mode closes with RESULT_CANCELED even when the web view
        // has history. Otherwise back steps through the web history before closing the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (shouldCloseAfterLogin) {
                   setResult(RESULT_CANCELED)
                   finish()
                }
                else if (cWV?.canGoBack() == true) {
                    cWV?.goBack()
                } else {
                    finish()
                }
            }
        })


        // This callback acts only in auto-close mode, where it returns RESULT_OK to the caller.
        cWV?.onLoginSuccess = {
            if (shouldCloseAfterLogin) {
                setResult(RESULT_OK)
                finish()
            }
        }

        cWV?.loadUrl(startUrl ?: "URL_MISSING")

    }

    /**
     * Clearing the task leaves the login screen as the only activity, so back cannot return here.
     */
    private fun navToLoginScreen() {
        val intent = Intent(this, NewLoginActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Feeds the observer registered in onCreate; before the view model exists, the call has no
     * effect.
     */
    fun updateMYCState(stateModel: MYCStateNeuerFBModel?){
        _mycWVViewModel?.updateState(stateModel)
    }

    /**
     * Called with the answer to requestWriteDataPermission; on denial nothing is downloaded and no
     * message is shown.
     */
    override fun onExtWritePermission(granted: Boolean) {

        if (granted) {

            startDownload(_url, _userAgent, _contentDisposition, _mimetype)

        }

    }

    /**
     * Enqueues the download, shows a start snackbar and registers a receiver that reacts only to
     * this download's completion by offering to open the file.
     */
    private fun startDownload(url : String?, userAgent: String?, contentDisposition: String?, mimetype: String?) {

        val filename: String = URLUtil.guessFileName(url, contentDisposition, mimetype)

        val file = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ).absolutePath.toString() + "/" + filename
        )

        val request = DownloadManager.Request(Uri.parse(url))
        request.setMimeType(mimetype)

        // Sends the web view's user agent, and the reported MIME type as the Accept header, with
        // the request.
        request.addRequestHeader("User-Agent", userAgent)

        request.setDescription(filename)

        request.addRequestHeader("accept", mimetype)

        request.setTitle(filename)
        request.allowScanningByMediaScanner()

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        // This is the same file that the open action later passes to FileProvider.
        request.setDestinationUri(Uri.fromFile(file));

        // If the service is unavailable, nothing is enqueued and downloadId stays null.
        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager?

        val downloadId = downloadManager?.enqueue(request)


        // Relies on onCreate having found rlContentView; otherwise this throws.
        var startedSnackbar = Snackbar.make(contentView!!, "Download " + applicationContext.getString(R.string.label_start), Snackbar.LENGTH_SHORT)

        colorfySnackbar(startedSnackbar)

        startedSnackbar.show()

        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // Each download has its own receiver, which answers only its own completion, once.
                if (intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return
                unregisterReceiver(this)
                // The action opens the file through the FileProvider authority packageName +
                // ".provider" and grants the viewing app read access to the content URI.
                var doneSnackbar = Snackbar.make(contentView!!, "Download " + filename + " " + context.getString(R.string.button_done), Snackbar.LENGTH_LONG)

                doneSnackbar.setAction(getTranslation("vcs_txt_open_car"),
                    View.OnClickListener {

                        // Any failure, such as a missing viewer app or a file outside the
                        // provider's configured paths, is shown as a short toast with the
                        // exception text.
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.setDataAndType(
                                FileProvider.getUriForFile(
                                    applicationContext,
                                    applicationContext.packageName + ".provider",
                                    file
                                ), "application/pdf"
                            )
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            startActivity(intent)

                        } catch (e: Exception) {
                            Toast.makeText(context, getString(R.string.error)  + ": " + e, Toast.LENGTH_SHORT).show()
                        }

                    })



                colorfySnackbar(doneSnackbar)

                doneSnackbar.show()
            }
        }, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_NOT_EXPORTED)

    }

    /**
     * Restyles the background and message text of a snackbar; used for both the start and the
     * completion snackbars.
     */
    private fun colorfySnackbar(snackbar : Snackbar){
        val snackbarView = snackbar.getView()
        val textView =  snackbarView.findViewById<TextView>(R.id.snackbar_text)

        snackbarView.setBackgroundColor(getColor(R.color.bright_gray))
        textView.setTextColor(getColor(R.color.primaryColor))
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Hides the whole toolbar view, including its back and right buttons.
     */
    fun hideToolbar(){
        findViewById<View>(R.id.toolbar).visibility = View.GONE
    }

}
