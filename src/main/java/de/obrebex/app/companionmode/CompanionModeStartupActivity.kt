/*
 * Starts companion mode from app-link data passed in the launch intent. It checks the data and,
 * once the splash overlay is laid out, asks the web service to initialise a partner profile. The
 * activity is its own RequestView, so onRequestFinished gets each answer. The profile-init answer
 * stores companion ids and starts a companion login, and the login answer builds a UserProfile
 * that is either installed at once or, for an already registered user, after a confirmation
 * dialog. Failed requests and caught exceptions show an error dialog whose OK leads to the main
 * menu or the login screen.
 */
package de.obrebex.app.companionmode

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import de.obrebex.app.CambioApplication
import de.obrebex.app.MainMenuActivity
import de.obrebex.app.baseclasses.CambioActivity
import de.obrebex.app.configuration.UserProfile
import de.obrebex.app.databinding.SplashScreenBinding
import de.obrebex.app.model.AppLinkDataCompanionMode
import de.obrebex.app.profile.newpersonalisation.NewLoginActivity
import de.obrebex.app.utility.LocaleHelper
import de.obrebex.app.utility.MapConverter
import de.obrebex.app.webservice.BuzeRequest
import de.obrebex.app.webservice.BuzeResult
import de.obrebex.app.webservice.BuzeType
import de.obrebex.app.webservice.RequestView

class CompanionModeStartupActivity : CambioActivity(), RequestView {
    private lateinit var binding: SplashScreenBinding
    /**
     * User id from the profile-init answer; it is used for the companion login and again as the
     * userId of the new profile.
     */
    private var partnerProfilInitUserId: String? = null
    /**
     * Set in onCreate from the "APP_LINK_DATA" extra, or from an empty placeholder, so it is
     * always initialised before isValid is called.
     */
    private lateinit var data: AppLinkDataCompanionMode
    /**
     * Holds the dialog created last, either the activation info or the error dialog, so onDestroy
     * can dismiss it.
     */
    var infoDialog: AlertDialog? = null
    /**
     * Assigned only when a LOGIN answer arrives; the info dialog's OK handler reads it, and that
     * dialog is shown only after the assignment.
     */
    private lateinit var newProfile: UserProfile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SplashScreenBinding.inflate(layoutInflater)
        binding.overlay.visibility = View.VISIBLE
        setContentView(binding.root)

        intent.extras?.let {
            data = it.getParcelable("APP_LINK_DATA")
                    ?: AppLinkDataCompanionMode("", "")
        }
        // Covers a launch intent with no extras at all, where the let block above never runs.
        if (!::data.isInitialized) data = AppLinkDataCompanionMode("", "")

        // Invalid data stops here before any request is sent; the return keeps the rest of
        // onCreate from running.
        if (!data.isValid()) {
            showErrorDialogAndQuit()
            return
        }

        val activity = this // In Java that would be CompanionModeStartupActivity.this

        // The requests start only after the overlay has been laid out, so the splash overlay is
        // already showing while they run; the listener removes itself so the request goes once.
        binding.overlay.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.overlay.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val request = BuzeRequest(activity)
                request.blockErrorMsg = true
                request.companionMode = true
                // These non-null assertions throw if an id is null; only data that passed isValid
                // gets this far.
                request.partnerUserProfilInit(data.bookingId!!, data.driverId!!, data.partnerSystem!!, LocaleHelper.getSprachId(activity))
                request.execute()
            }
        })

        // Built up front but shown only from onRequestFinished, when a user is already registered.
        val infoDialog = AlertDialog.Builder(this).create()
        this.infoDialog = infoDialog
        infoDialog.setTitle(getTranslation("info"))
        infoDialog.setMessage(getTranslation("companion_activation_info"))
        infoDialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            getTranslation("ok")
        ) { dialog, _ ->
            try {
                // In Java that would be CompanionModeStartupActivity.this
                activity.setSharedInfo(activity, "CompanionMode", "1")
                // The previous user is logged out first; the new profile then takes the partner
                // user id, not whatever id the login answer carried.
                CambioApplication.getInstance().logout()
                newProfile.userId = partnerProfilInitUserId
                CambioApplication.getInstance().userProfile = newProfile
                CambioApplication.getInstance().isRegistered = true

                activity.startActivity(Intent(activity, MainMenuActivity::class.java))
                activity.finish()

                dialog?.dismiss()
            } catch (e: Exception) {
                showErrorDialogAndQuit(e.toString())
            }
        }
    }

    override fun onRequestFinished(result: BuzeResult?) {
        // State 1 marks success; a null result falls through to the error branch.
        if (result?.state == 1) {
            when (result.type) {
                BuzeType.PARTNERUSERPROFILINIT -> {
                    val resultList = result.resultList
                    // The first answer element is a map whose "UserData" entry is another map; a
                    // null list or a missing key leaves these values null.
                    @Suppress("UNCHECKED_CAST")
                    val userData = (resultList?.get(0) as HashMap<String?, Any?>?)?.get("UserData")
                            as HashMap<String?, Any?>?

                    partnerProfilInitUserId = userData?.get("UserId") as String?
                    val companionBuchId = userData?.get("CompanionBuchId") as String?
                    val companionFamaId = userData?.get("CompanionFamaId") as String?

                    if (companionBuchId != null) {
                        setSharedInfo(this, "CompanionBuchId", companionBuchId)
                    }

                    if (companionFamaId != null) {
                        setSharedInfo(this, "CompanionFamaId", companionFamaId)
                    }

                    // Only a non-empty user id goes on to the companion login, whose LOGIN answer
                    // comes back into this method.
                    if (!partnerProfilInitUserId.isNullOrEmpty()) {
                        val request = BuzeRequest(this)
                        request.blockErrorMsg = true
                        request.companionLogin(partnerProfilInitUserId)
                        request.execute()
                    } else {
                        showErrorDialogAndQuit("Missing UserId")
                    }

                }

                BuzeType.LOGIN ->

                    try {
                        val resultList = result.resultList
                        // A null or empty list throws here and is caught below, which shows it as
                        // an error.
                        val profil = resultList!![0]

                        @Suppress("UNCHECKED_CAST")
                        newProfile = UserProfile(profil as HashMap<String?, Any?>)

                        // A registered user must confirm first, because accepting replaces the
                        // current user; otherwise the profile is installed without asking.
                        if (CambioApplication.getInstance().isRegistered) {
                            infoDialog?.show() // Confirming this dialog opens the main menu.
                        } else {
                            setSharedInfo(this, "CompanionMode", "1")
                            newProfile.userId = partnerProfilInitUserId
                            CambioApplication.getInstance().userProfile = newProfile
                            CambioApplication.getInstance().isRegistered = true

                            startActivity(Intent(this, MainMenuActivity::class.java))
                            finish()
                        }
                    } catch (e: Exception) {
                        showErrorDialogAndQuit(e.toString())
                    }

                else -> {}
            }
        } else {
            // On failure the first result is the answer's map that may carry "BuzeMsg", with a
            // fixed fallback text.
            @Suppress("UNCHECKED_CAST")
            val firstResult = result?.resultList?.firstOrNull() as? HashMap<String, Any?>
            var buzeMessage: String? = MapConverter.getString(firstResult, "BuzeMsg", "Content")

            // Makes sure the error dialog always has some detail line.
            if (buzeMessage == null) {
                buzeMessage = "NO BUZE MESSAGE"
            }
            showErrorDialogAndQuit(buzeMessage)
        }
    }

    fun showErrorDialogAndQuit(errorMsg: String? = null) {
        // The translated base text comes first, and any detail follows on a new line; for example,
        // "Missing UserId" becomes the translation, a line break, then "Missing UserId".
        var message = ""
        message += getTranslation("companion_parameter_error")
        if (errorMsg != null) message += "\n" + errorMsg

        val infoDialog = AlertDialog.Builder(this).create()
        this.infoDialog = infoDialog
        infoDialog.setTitle(getTranslation("error"))
        infoDialog.setMessage(message)
        infoDialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            getTranslation("ok")
        ) { _, _ ->
            returnToMainOrNewLoginActivity()
        }

        infoDialog.show()

        if (this.infoDialog == null) {
            returnToMainOrNewLoginActivity()
        }
    }

    private fun returnToMainOrNewLoginActivity() {
        // Unregistered users are logged out and sent to NewLoginActivity, and registered users go
        // back to the main menu; both paths finish this activity.
        if (!CambioApplication.getInstance().isRegistered) {
            CambioApplication.getInstance().logout()
            val startRegistrationStepActivity =
                Intent(this, NewLoginActivity::class.java)
            startActivity(startRegistrationStepActivity)
            finish() // Finish this current Activity.
        } else {
            startActivity(Intent(this, MainMenuActivity::class.java))
            finish() // Finish this current Activity.
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dismisses the last dialog so it does not outlive the activity's window.
        if (infoDialog != null) {
            infoDialog!!.dismiss()
        }
    }
}
