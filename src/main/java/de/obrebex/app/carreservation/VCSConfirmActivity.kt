/*
 * Drives the VCS confirmation screen for a booking and links server replies to the shared
 * ReturnCheckStateMachine. onCreate reads the Buchung and Type extras and fires InitVCSClose.
 * onStateChanged reacts to each state by sending a BuzeRequest, starting or stopping a status
 * poll, or finishing. onRequestFinished turns each reply into the next state machine event. The
 * poll re-posts itself on reqHandler with a delay that grows by the escalation step each round,
 * and tryToCancel, set by the cancel button, stops the poll and makes later status states finish
 * the screen.
 */
package de.obrebex.app.carreservation

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Parcelable
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate

import de.obrebex.app.CambioApplication
import de.obrebex.app.InfoActivity
import de.obrebex.app.R
import de.obrebex.app.baseclasses.ReturnCheckStateMachineActivity
import de.obrebex.app.model.Buchung
import de.obrebex.app.model.ReturnCheck
import de.obrebex.app.model.TestResultType
import de.obrebex.app.model.TestResultTypeConverter
import de.obrebex.app.model.filterAndSortIndividualCheck
import de.obrebex.app.returncheck.ReturnCheckActivity
import de.obrebex.app.returncheck.statemachine.ReturnCheckEvent
import de.obrebex.app.returncheck.statemachine.ReturnCheckState
import de.obrebex.app.returncheck.statemachine.ReturnCheckStateMachine
import de.obrebex.app.utility.HtmlEntitiesFilter
import de.obrebex.app.utility.MapConverter
import de.obrebex.app.utility.Utilities
import de.obrebex.app.webservice.BuzeRequest
import de.obrebex.app.webservice.BuzeResult
import de.obrebex.app.webservice.BuzeType
import de.obrebex.app.webservice.RequestView

import org.simpleframework.xml.Serializer
import org.simpleframework.xml.convert.Registry
import org.simpleframework.xml.convert.RegistryStrategy
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.strategy.Strategy

class VCSConfirmActivity : ReturnCheckStateMachineActivity(), RequestView {
    /**
     * Read from the Type extra; the value 2 selects the closing flow with a cancel button and the
     * status poll, and any other value only shows the buzemsg-10 text.
     */
    private var swipeType: Int = 0
    private lateinit var returnCheck: ReturnCheck
    /**
     * Handler that runs the status poll; it is replaced each time startVCSCloseRunnable runs.
     */
    private var reqHandler: Handler? = null
    /**
     * Handler that only enables btnOben after the initial delay, kept apart from the poll so that
     * stopping the poll does not drop that pending enable.
     */
    private var btnHandler: Handler? = null
    private var vcsCloseBuchStatusRunnable: Runnable? = null
    private var txtInfoMsg: TextView? = null
    private var btnOben: Button? = null
    private var btnCall: Button? = null
    private var vcsAnimation: AnimationDrawable? = null
    /**
     * Content text of the most recent server message, shown later by the non-VCSStatusReceived
     * Finished branch.
     */
    private var reqMsg: String? = null
    private var buchId: String? = null
    private var famaId: String? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Gap before the next poll; the poll adds vcsDelayEscalationMillis to it after every request,
     * so it only grows while the activity lives.
     */
    private var vcsDelayInitialMillis = 0
    private var vcsDelayEscalationMillis = 0
    /**
     * Cleared by stopVCSCloseRunnable so that a poll run already in progress does not schedule
     * another one.
     */
    private var runVcsStatusRunnable = true
    /**
     * Set by the cancel button; it stops the poll from sending further requests and makes the
     * CheckingCloseStatus and Failed branches finish the screen.
     */
    private var tryToCancel = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vcs_confirm_activity)

        // Created before initView, because initView posts the delayed button enable on it.
        btnHandler = Handler()
        val userProfile = CambioApplication.getInstance().userProfile

        txtInfoMsg = findViewById<View>(R.id.message) as TextView?
        txtInfoMsg?.movementMethod = ScrollingMovementMethod()
        val navRightButton = findViewById<Button>(R.id.navbarRightButton)
        navRightButton.visibility = View.GONE

        val navLeftButton = findViewById<ImageButton>(R.id.navbarBackButton)
        navLeftButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        val extras = this.intent.extras
        if (extras != null) {
            if (extras.containsKey("Buchung")) {
                // The rest of the class dereferences buchung with !!, so the null check below must
                // end the activity before any of that code runs.
                buchung = extras.get("Buchung") as Buchung?
            }
            if (extras.containsKey("Type")) {
                swipeType = extras.getInt("Type")
            }
        }
        if (buchung == null) {
            Utilities.simpleInfoDialog(
                this,
                getTranslation("error"),
                getTranslation("checklist_without_reservation")
            )
            // finish() is overridden and sends ClosingCarReturn to the state machine before the
            // activity closes.
            finish()
            return
        } else {
            // Both delays are stored in milliseconds. For example, a
            // vcsDelayInitial of 5 becomes 5000.
            vcsDelayInitialMillis = buchung!!.vcsDelayInitial * 1000
            vcsDelayEscalationMillis = buchung!!.vcsDelayEscalation * 1000
            buchId = buchung!!.buchid
            famaId = buchung!!.famaid
        }

        //customer service center
        btnCall = findViewById(R.id.btnCall)
        // The call button is looked up here so that initView can hide it in the closing flow,
        // which replaces the translated label set here.
        if (btnCall != null) {
            btnCall?.text = getTranslation("call_bookservice")
            addPhoneAbility(btnCall!!, userProfile?.callCenterTel)
        }
        // initView runs before InitVCSClose is sent, so the views and animation exist when
        // onStateChanged touches them.
        initView()

        ReturnCheckStateMachine.handleEvent(ReturnCheckEvent.InitVCSClose)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any pending poll so it cannot run requests against a destroyed activity.
        stopVCSCloseRunnable()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }

        // Sent here as well so the state machine hears about the close even when the activity is
        // destroyed without finish() being called.
        ReturnCheckStateMachine.handleEvent(ReturnCheckEvent.ClosingCarReturn)
    }

    private fun initView() {

        val toolbarTitle = findViewById<TextView>(R.id.navbarTitle)
        btnOben = findViewById(R.id.btnRetry)
        // btnOben starts disabled; the closing flow enables it after the initial delay, and the
        // result branches enable it when a final outcome arrives.
        btnOben?.isEnabled = false

        (findViewById<View>(R.id.appCompatImageView_server) as ImageView).setImageResource(R.drawable.vcs_svg_server_01)
        (findViewById<View>(R.id.appCompatImageView_receiver) as ImageView).setImageResource(R.drawable.vcs_svg_auto_01)
        // The animVCS view's background must be an AnimationDrawable, otherwise this cast throws.
        vcsAnimation = (findViewById<View>(R.id.animVCS) as ImageView).background as AnimationDrawable
        vcsAnimation?.start()
        if (swipeType == 2) // Wagenschliessung
        {
            btnOben?.text = getTranslation("vcs_return_cancel")
            // Uses the initial delay as it stands now, before the poll has grown it. For example,
            // vcsDelayInitial 5 makes the cancel button usable after 5000 ms.
            btnHandler?.postDelayed({
                btnOben?.isEnabled = true
            }, vcsDelayInitialMillis.toLong())

            // A cancel triggers one status request of the same kind the poll would send; the
            // reply's event then decides in onStateChanged whether the screen finishes.
            btnOben?.setOnClickListener {
                tryToCancel = true
                if (buchung!!.isWagenoeffnungsBuchung) {
                    reqVCSStatusGet(famaId, buchId)
                } else {
                    reqVCSCloseBuchStatusGet(famaId, buchId)
                }
            }
            btnCall?.visibility = View.GONE

            toolbarTitle.text = getTranslation("erc_car_return")
            txtInfoMsg?.text = getTranslation("vcs_return_close_info")
        } else {
            txtInfoMsg?.text = getTranslation("buzemsg-10")
        }
    }

    private fun requestVCS(swipeType: Int) {
        val req = BuzeRequest(this)
        // Sends swipeType as its decimal string, so 2 becomes "2", together with the stored fama
        // and booking ids.
        req.vcs(
            famaId,
            buchId,
            swipeType.toString(),
            null
        )
        req.execute()
    }

    private fun reqVCSCloseBuchStatusGet(famaID: String?, buchID: String?) {

        val req = BuzeRequest(this)
        req.vcsCloseBuchStatusGet(
            famaID,
            buchID
        )
        req.execute()
    }

    private fun reqVCSStatusGet(famaId: String?, buchId: String?) {
        val req = BuzeRequest(this)
        req.vcsStatusGet(
            famaId,
            buchId
        )
        req.execute()
    }

    override fun onRequestFinished(result: BuzeResult) {
        // Only state 1 and state -1 are handled; any other state leaves the screen unchanged.
        if (result.state == 1) {
            val returnIntent = Intent()

            // Every successful reply sets RESULT_OK with REQUEST_CODE 0 before the type is
            // checked, so a later finish() reports success unless another setResult replaces it.
            returnIntent.putExtra("REQUEST_CODE", 0)
            setResult(RESULT_OK, returnIntent)
            if (!result.resultList.isEmpty()) {
                when (result.type) {
                    BuzeType.VCS -> {
                        // Only the first element of resultList is read; its BuzeMsg/Content text
                        // is shown with HTML entities filtered.
                        val response =
                            result.resultList[0] as HashMap<String?, Any?>
                        reqMsg = MapConverter.getString(
                            response,
                            "BuzeMsg",
                            "Content"
                        )

                        txtInfoMsg?.text = HtmlEntitiesFilter.filter(reqMsg)

                        ReturnCheckStateMachine.handleEvent(ReturnCheckEvent.ReceivedVCSResponse(1))
                    }

                    BuzeType.VCSCloseBuchStatusGet -> {
                        val responseBuzeVCSCloseBuchStatusGet =
                            result.resultList[0] as HashMap<String?, Any?>
                        // The MsgCode drives the state machine, and the Content is kept in reqMsg
                        // for the Finished screen; no event is sent when MsgCode is missing.
                        val buzeMsg =
                            responseBuzeVCSCloseBuchStatusGet["BuzeMsg"] as HashMap<String, Any>?
                        val msgCode = buzeMsg?.get("MsgCode") as String?
                        reqMsg = buzeMsg?.get("Content") as String?
                        if (reqMsg != null) {
                            Log.i(TAG, "VCSCloseBuchStatusGet / Swipe Type: $swipeType / MsgCode: $reqMsg")
                        }

                        if (msgCode != null) {
                            ReturnCheckStateMachine.handleEvent(
                                ReturnCheckEvent.VCSCloseBuchStatusReceived(
                                    msgCode
                                )
                            )
                        }
                    }

                    // Same extraction as the VCSCloseBuchStatusGet case, but it sends
                    // VCSStatusReceived, the event that the Finished and Failed branches check
                    // for.
                    BuzeType.VCSStatusGet -> {
                        val responseBuzeVCSStatusGet =
                            result.resultList[0] as HashMap<String?, Any?>
                        val buzeMsg =
                            responseBuzeVCSStatusGet["BuzeMsg"] as HashMap<String, Any>?
                        val msgCode = buzeMsg?.get("MsgCode") as String?
                        reqMsg = buzeMsg?.get("Content") as String?
                        if (reqMsg != null) {
                            Log.i(TAG, "VCSCloseBuchStatusGet / Swipe Type: $swipeType / MsgCode: $reqMsg")
                        }

                        if (msgCode != null) {
                            ReturnCheckStateMachine.handleEvent(
                                ReturnCheckEvent.VCSStatusReceived(
                                    msgCode
                                )
                            )
                        }
                    }

                    BuzeType.RETURNCHECKS -> {
                        // Binds TestResultType to TestResultTypeConverter so the Simple XML
                        // Persister converts that type through the converter while reading the raw
                        // XML.
                        val registry = Registry()
                        registry.bind(
                            TestResultType::class.java,
                            TestResultTypeConverter()
                        )
                        val strategy: Strategy = RegistryStrategy(registry)
                        val serializer: Serializer = Persister(strategy)
                        try {
                            returnCheck =
                                serializer.read(ReturnCheck::class.java, result.rawXMLResponse)
                            // The checks are filtered and sorted before the event is sent, so the
                            // ReturnCheck handed on later is already in that order.
                            returnCheck.filterAndSortIndividualCheck()
                            ReturnCheckStateMachine.handleEvent(
                                ReturnCheckEvent.ReceivedReturnConditions(
                                    returnCheck
                                )
                            )
                        } catch (ex: Exception) {
                            // When parsing fails the flow stops here: the animation halts, an
                            // error is shown, and the button becomes an OK that finishes with
                            // RESULT_OK.
                            Log.e("RETURN_CHECK_PARSING_ERROR", ex.message ?: "NO_MESSAGE")
                            if (vcsAnimation != null) vcsAnimation!!.stop()
                            txtInfoMsg?.text = getTranslation("error")
                            btnOben?.isEnabled = true
                            btnOben?.text = getTranslation("ok")
                            btnOben?.setOnClickListener {
                                setResult(RESULT_OK, this.intent)
                                finish()
                            }
                        }
                    }

                    else -> {
                        Log.i("UNHANDLED_REQUEST", "Unhandled request in VCSConfirmActivity")
                    }
                }
            }
        } else if (result.state == -1) {
            // On an error reply the animation stops in every case, whether or not the reply holds
            // a message.
            if (vcsAnimation != null) vcsAnimation!!.stop()

            // firstOrNull keeps an empty resultList from throwing here; the element is cast to a
            // map.
            val response = result.resultList.firstOrNull() as HashMap<String?, Any?>?

            // bei Pinerror ==> Ergebnis setzen und beenden
            if (response != null && MapConverter.getString(response, "State") == "PINERR") {
                // On a PINERR reply the result is RESULT_CANCELED with PINERR true, so the caller
                // can tell a PIN error apart from the RESULT_OK paths.
                val returnIntent = Intent()

                returnIntent.putExtra("PINERR", true)
                returnIntent.putExtra("REQUEST_CODE", 0)
                setResult(RESULT_CANCELED, returnIntent)
                finish()
            }
            if (!result.resultList.isEmpty()) {
                val buzeMsg =
                    result.resultList[0] as HashMap<String, Any>?

                // Nur wenn Nachricht sich änderte
                reqMsg = buzeMsg?.get("Content") as String?
                if (txtInfoMsg?.text != reqMsg) {
                    if (txtInfoMsg != null) {
                        txtInfoMsg!!.text = reqMsg
                    }
                }
            } else {
                // Es kam gar kein reaktion vom Request ==> Fehler anzage
                txtInfoMsg?.text = getTranslation("error")
            }
        }
    }

    private fun startVCSCloseRunnable() {
        // Handler() takes the looper of the calling thread, and the poll runs on that thread.
        reqHandler = Handler()
        runVcsStatusRunnable = true

        startLoadingAnimation()
        // Each run sends one status request and then reschedules itself with a longer delay. For
        // example, with an initial 5000 ms and an escalation of 2000 ms, requests go out at 5 s,
        // then 7 s later, then 9 s later, and so on.
        vcsCloseBuchStatusRunnable = object : Runnable {
            override fun run() {
                // Wenn gecancelt wurde nicht mehr durchlaufen
                if (!tryToCancel) {
                    // Wenn WoffBuch dann kein VcsCloseBuchStatusGet()
                    if (buchung != null && buchung!!.isWagenoeffnungsBuchung) {
                        reqVCSStatusGet(famaId, buchId)
                    } else {
                        reqVCSCloseBuchStatusGet(famaId, buchId)
                    }
                    vcsDelayInitialMillis += vcsDelayEscalationMillis
                    if (runVcsStatusRunnable && reqHandler != null) reqHandler!!.postDelayed(
                        this,
                        vcsDelayInitialMillis.toLong()
                    )
                }
            }
        }
        // The first run waits the full current initial delay; nothing is requested right away.
        if (vcsCloseBuchStatusRunnable != null) reqHandler?.postDelayed(
            vcsCloseBuchStatusRunnable!!,
            vcsDelayInitialMillis.toLong()
        )
    }

    private fun stopVCSCloseRunnable() {
        if (vcsCloseBuchStatusRunnable != null) {
            // Clearing the flag stops re-posting even if run() is executing at this moment;
            // removeCallbacks only drops runs that are already queued.
            runVcsStatusRunnable = false
            if (reqHandler != null) {
                reqHandler!!.removeCallbacks(vcsCloseBuchStatusRunnable!!)
            }
        }
    }

    private fun startLoadingAnimation() {
        if (vcsAnimation != null && vcsAnimation != null) {
            vcsAnimation!!.start()
        }
    }

    override fun onStateChanged(state: ReturnCheckState) {
        Log.i("VCS_CONFIRM_STATE_CHANGED", state::class.java.simpleName)

        when (state) {

            is ReturnCheckState.Closing ->  {
                // Sends the VCS command itself for the current swipe type; its reply arrives in
                // onRequestFinished as BuzeType.VCS.
                requestVCS(swipeType)
                startLoadingAnimation()
            }

            is ReturnCheckState.CheckingCloseStatus -> {
                // The poll starts only when CheckingCloseStatus was reached from InitVCSClose in
                // the closing flow and the user has not cancelled; other swipe types only show the
                // buzemsg-10 text.
                if (ReturnCheckStateMachine.lastEvent is ReturnCheckEvent.InitVCSClose) {
                    if (swipeType == 2) {
                        if (!tryToCancel) {
                            startVCSCloseRunnable()
                        }
                    } else {
                        txtInfoMsg?.text = getTranslation("buzemsg-10")
                    }
                } else if (ReturnCheckStateMachine.currentEvent is ReturnCheckEvent.VCSCloseBuchStatusReceived) {
                    // Wenn VCSCloseBuchStatusGet() manuell gecancelt wurde
                    if (tryToCancel) {
                        Log.i(TAG, "VCS manuell gecancelt ok$swipeType")
                        setResult(RESULT_OK, this.intent)
                        finish()
                    }
                } else {
                    btnOben?.isEnabled = true
                }
            }

            is ReturnCheckState.Finished -> {
                // A VCSStatusReceived success ends polling, sets RESULT_OK at once, and starts a
                // 30 s countdown that closes the screen; the OK button becomes usable after 5 s.
                if (ReturnCheckStateMachine.currentEvent is ReturnCheckEvent.VCSStatusReceived) {
                    stopVCSCloseRunnable()

                    if (vcsAnimation != null) vcsAnimation!!.stop()
                    val handler = Handler()
                    handler.postDelayed({
                        btnOben?.isEnabled = true
                    }, 5000)
                    btnOben?.text = getTranslation("ok")

                    val activity : VCSConfirmActivity = this

                    btnOben?.setOnClickListener {
                        activity.setResult(RESULT_OK, activity.getIntent())
                        activity.finish()
                    }
                    setResult(RESULT_OK, this.intent)
                    // onTick shows the whole seconds left, so 12500 ms remaining replaces %1 with
                    // 12; onFinish calls the overridden finish().
                    countDownTimer = object : CountDownTimer(30000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            val translationKey =
                                if (swipeType == 2) "vcs_status_close_ok" else "vcs_status_open_ok"
                            val strVcsOk = getTranslation(translationKey)
                                .replace("%1", (millisUntilFinished / 1000).toString())
                            if (txtInfoMsg != null) {
                                txtInfoMsg?.text = strVcsOk
                            }
                        }

                        override fun onFinish() {
                            finish()
                        }
                    }.start()

                } else {

                    // Any other way into Finished removes the queued poll and shows the last
                    // server message in reqMsg, with an OK button that finishes with RESULT_OK.
                    if (vcsCloseBuchStatusRunnable != null && reqHandler != null) {
                        reqHandler!!.removeCallbacks(vcsCloseBuchStatusRunnable!!)
                    }

                    if (vcsAnimation != null) vcsAnimation!!.stop()
                    if (txtInfoMsg != null) {
                        txtInfoMsg!!.text = reqMsg
                    }
                    btnOben?.isEnabled = true
                    btnOben?.text = getTranslation("ok")

                    val activity: VCSConfirmActivity = this
                    btnOben?.setOnClickListener {
                        activity.setResult(RESULT_OK, activity.getIntent())
                        activity.finish()
                    }

                }
            }

            is ReturnCheckState.CheckingReturnConditions -> {
                // Polling stops before return conditions are requested, so the status poll does
                // not keep running alongside the RETURNCHECKS request.
                stopVCSCloseRunnable()
                reqReturnChecks(buchId)
                startLoadingAnimation()
            }

            is ReturnCheckState.PresentingReturnConditions -> {
                // Set before ReturnCheckActivity is launched. The intent carries returnCheck,
                // which was assigned by the RETURNCHECKS reply before ReceivedReturnConditions was
                // sent.
                blockReturnFlagOnce = true
                val intent = Intent(this, ReturnCheckActivity::class.java)
                intent.putExtra(
                    "ReturnCheck",
                    this.returnCheck as Parcelable
                )
                intent.putExtra("FamaId", famaId)
                startActivity(intent)
            }

            is ReturnCheckState.Failed -> {
                when (ReturnCheckStateMachine.currentEvent) {
                    is ReturnCheckEvent.VCSCloseBuchStatusReceived -> {
                        // A failed close status hands off to InfoActivity with VCSCloseError and
                        // closes this screen with RESULT_OK.
                        val intent = Intent(this, InfoActivity::class.java)
                        intent.putExtra("VCSCloseError", true)
                        startActivity(intent)
                        setResult(RESULT_OK, this.intent)
                        finish()
                    }

                    is ReturnCheckEvent.VCSStatusReceived -> {
                        // A failed VCS status shows a retry text and re-enables btnOben, which
                        // keeps its earlier click handler; after a manual cancel the screen
                        // finishes instead.
                        val key = if(swipeType == 2) "vcs_status_close_retry" else "vcs_status_open_retry"
                        val vcsRetryStr = getTranslation(key)
                        txtInfoMsg?.text = vcsRetryStr
                        if (vcsAnimation != null) vcsAnimation!!.stop()
                        btnOben?.isEnabled = true
                        if (tryToCancel) {
                            finish()
                        }
                    }

                    else -> {}
                }
            }

            is ReturnCheckState.Idle -> {}
        }
    }

    /**
     * Its reply arrives as BuzeType.RETURNCHECKS and is parsed into returnCheck in
     * onRequestFinished.
     */
    private fun reqReturnChecks(buchId: String?) {
        val req = BuzeRequest(this)
        req.returnChecks(buchId)
        req.execute()
    }

    override fun finish() {
        // Every path that calls finish(), including the countdown and the OK buttons, sends
        // ClosingCarReturn before the activity closes.
        ReturnCheckStateMachine.handleEvent(ReturnCheckEvent.ClosingCarReturn)
        super.finish()
    }

    companion object {
        init {
            // Runs once when the companion object is initialised, so vector drawables can be
            // loaded from resources, such as the images set in initView.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        private const val TAG = "VCSConfirmActivity"
    }
}
