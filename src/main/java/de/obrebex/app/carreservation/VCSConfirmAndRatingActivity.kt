/*
 * Drives the vehicle-access (VCS) screen for one booking. It sends a VCS request for the swipe
 * type passed in, polls its status, and updates a message, an animation and three action cards
 * from the server's message codes. All server calls go through BuzeRequest with this activity as
 * RequestView, so every reply arrives in onRequestFinished and is dispatched on result.type. For
 * bookings that are not car openings, condition questions are shown as star ratings, and changes
 * are saved through a 10-second debounce that the back and damage buttons flush early. The damage
 * screen is started through a result launcher, and an OK reply from it that carries a known
 * request code is passed on and closes this screen.
 */
package de.obrebex.app.carreservation

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import de.obrebex.app.InfoActivity
import de.obrebex.app.R
import de.obrebex.app.model.Buchung
import de.obrebex.app.model.FragenGruppe
import de.obrebex.app.utility.HtmlEntitiesFilter
import de.obrebex.app.utility.MapConverter
import de.obrebex.app.utility.RequestCodes
import de.obrebex.app.webservice.BuzeRequest
import de.obrebex.app.webservice.BuzeResult
import de.obrebex.app.webservice.BuzeType
import de.obrebex.app.webservice.RequestView
import java.io.Serializable

/**
 * Uses buchung, fragenListe, getTranslation, getBoZustand, setBoZustand, callTelnum and
 * showInfoSnackbar, none of which are declared in this class.
 */
class VCSConfirmAndRatingActivity : CambioDamageRatingActivity(), RequestView {

    private var content: LinearLayout? = null
    private var coordinator: CoordinatorLayout? = null
    /**
     * Taken from the starting intent's REQUEST_CODE extra (0 if absent), then echoed in every
     * result intent and passed on to the damage screen.
     */
    private var receivedCustomRequestCode: Int = 0
    private var vcsConfirmAndRatingLauncher: ActivityResultLauncher<Intent>? = null

    private var buchId: String? = null
    private var famaId: String? = null

    private var pin: String? = null

    private var reqMsg: String? = null
    private var vcsCloseBuchStatusRunnable: Runnable? = null

    // Swipe-Typ, der an den VCS-Server gesandt wird
    private var swipeType = 0

    private var cardReopn: View? = null
    private var cardCall: View? = null
    private var cardDmg: View? = null

    /**
     * Copied from the booking in onCreate; when true, ratings are neither fetched nor shown and
     * the damage card stays disabled.
     */
    private var isWagenOeffnung = false

    private var btnHandler: Handler? = null

    private val boZuHandler = Handler()
    /**
     * True while boZuRunnable is queued, so a burst of rating changes schedules only one save.
     */
    private var boZuHandlerRunning = false

    /**
     * Runs setBoZustand 10 s after the first unsaved rating change and clears the flag, so the
     * next change schedules a new save.
     */
    private val boZuRunnable =
        Runnable {
            setBoZustand()
            boZuHandlerRunning = false
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vcs_confirm_and_rating_activity)
        content = findViewById(R.id.llayout_content)
        coordinator = findViewById(R.id.coordinator)

        // Only replies carrying one of the three known REQUEST_CODE values are handled; a missing
        // extra becomes 0 and falls into the empty else branch. With RESULT_OK, the child's intent
        // becomes this activity's result and the screen closes. Any other result code is recorded,
        // but the screen stays open.
        vcsConfirmAndRatingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val intentResult: Intent? = result.data
            if (intentResult != null) {
                val handledRequestCode: Int = intentResult.getIntExtra("REQUEST_CODE", 0) //Falls fehlt, 0 setzen!
                when (handledRequestCode) {
                    RequestCodes.VCS_REQ_CODE,
                    RequestCodes.DAMAGE_VIEW_REQ_CODE,
                    RequestCodes.REQUEST_CODE_DAMAGE -> {
                        if (result.resultCode == Activity.RESULT_OK) {
                            setResult(result.resultCode, intentResult)
                            finish()
                            return@registerForActivityResult
                        } else {
                            setResult(result.resultCode, intentResult)
                        }

                    }


                    else -> {

                    }
                }
            }
        }

        btnHandler = Handler()
        // ScrollingMovementMethod lets long server messages scroll inside the text view.
        txtInfoMsg = findViewById(R.id.message)
        if(txtInfoMsg != null) {
            (txtInfoMsg as TextView).movementMethod = ScrollingMovementMethod()
        }

        findViewById<Button>(R.id.navbarRightButton).visibility = View.GONE
        findViewById<ImageButton>(R.id.navbarBackButton).setOnClickListener {
            // Saves pending ratings at once and cancels the timer, so ratings changed in the last
            // 10 seconds are still sent.
            if (boZuHandlerRunning) {
                setBoZustand()
                boZuHandler.removeCallbacks(boZuRunnable)
                boZuHandlerRunning = false
            }
            onBackPressedDispatcher.onBackPressed()
        }

        val b: Bundle? = intent.extras
        if (b != null) {
            // Every extra is optional: swipeType stays 0 and pin stays null when absent, so
            // requestVCS then sends type "0" and no status polling follows.
            receivedCustomRequestCode = b.getInt("REQUEST_CODE", 0)
            if (b.containsKey("Buchung")) {
                buchung = b["Buchung"] as Buchung?
            }
            if (b.containsKey("Type")) {
                swipeType = b.getInt("Type")
            }
            if (b.containsKey("pin")) {
                pin = b.getString("pin")
            }
        }

        // Throws IllegalStateException when no booking is available, since every later step reads
        // buchung.
        checkNotNull(buchung)

        isWagenOeffnung = buchung.isWagenoeffnungsBuchung
        // Sekunden in Millisekunden
        vcsDelayInitialMillis =  buchung.vcsDelayInitial * 1_000
        vcsDelayEscalationMillis = buchung.vcsDelayEscalation * 1_000

        buchId = buchung.buchid
        famaId = buchung.famaid

        // getBoZustand is called only for normal bookings. A BOZUSTANDGET reply in
        // onRequestFinished is what fills fragenListe and builds the rating rows.
        if(!isWagenOeffnung) {
            getBoZustand()
        }
        // The views are set up before the request goes out, so the cards, animation and message
        // exist when a reply updates them.
        initView()

        requestVCS(swipeType, pin);



    }

    /**
     * Caches the three cards before any updateButton call, because updateButton picks its branch
     * by comparing the card with these fields. Reopen starts disabled until a status reply enables
     * it, call is enabled, and damage is enabled only for normal bookings; none start highlighted.
     */
    private fun initView() {
        val navbarTitle = findViewById<TextView>(R.id.navbarTitle)

        cardReopn = findViewById(R.id.btn_retry)
        cardReopn?.let { updateButton(it,false,false) }

        cardCall = findViewById(R.id.btn_call)
        cardCall?.let { updateButton(it,true,false) } //callCardBtn bleibt immer enabled

        cardDmg = findViewById(R.id.btn_damage)
        cardDmg?.let { updateButton(it,!buchung.isWagenoeffnungsBuchung,false) }

        val txtTitleClean  = findViewById<TextView>(R.id.txt_title_clean)
        txtTitleClean.text = getTranslation("title_rate_cleanliness")
        val txtMessageClean  = findViewById<TextView>(R.id.txt_message_clean)
        txtMessageClean.text = getTranslation("txt_rate_cleanliness")

        // Car-opening bookings hide the whole rating area, including the content container that
        // showRatings fills.
        if (isWagenOeffnung) {
            txtTitleClean.visibility = View.GONE
            txtMessageClean.visibility = View.GONE
            findViewById<View>(R.id.llayout_content).visibility = View.GONE
            findViewById<View>(R.id.horizontalline).visibility = View.GONE
        }

        val serverImage =  findViewById<ImageView>(R.id.appCompatImageView_server)
        serverImage.setImageResource(R.drawable.vcs_svg_server_01)
        val carImage =  findViewById<ImageView>(R.id.appCompatImageView_receiver)
        val stationIsTresor = buchung.station.isTresor
        if (stationIsTresor) {
            carImage.setImageResource(R.drawable.vcs_svg_tresor_01)
        } else {
            carImage.setImageResource(R.drawable.vcs_svg_auto_01)
        }

        val vcsAnimationFrame =  findViewById<ImageView>(R.id.animVCS)
        // Casts the view's background to AnimationDrawable, so any other background throws
        // ClassCastException. The animation runs until a status or error reply stops it.
        vcsAnimation = vcsAnimationFrame.background as AnimationDrawable
        vcsAnimation?.start()

        // Types 1 and 3 show the booking's VCS open message, and any other type shows buzemsg-10.
        // For type 3 the reopen card's text is replaced here, but any later updateButton call on
        // that card sets it back to button_config_vcsstart.
        when (swipeType) {
            1 -> {
                navbarTitle.text = getTranslation("title_walkup")
                txtInfoMsg?.text = HtmlEntitiesFilter.filter(buchung.vcsOpenMsg)
            }
            3 -> {
                val cardReopenTextView = cardReopn?.findViewById<TextView>(R.id.textView)
                cardReopenTextView?.text = getTranslation("vcs_retry_button") // Button-Text
                navbarTitle.text = getTranslation("vcs_header_tresor")
                txtInfoMsg?.text = HtmlEntitiesFilter.filter(buchung.vcsOpenMsg)
            }
            else -> {
                txtInfoMsg?.text = getTranslation("buzemsg-10")
            }
        }
        // Car-opening bookings always get the technical-booking title, overriding the swipe-type
        // title set above.
        if (isWagenOeffnung) {
            navbarTitle.text = getTranslation("headline_technical_booking")
        }

    }

    /**
     * Renders one card: its text, its icon (_01 enabled, _00 disabled, _02 when highlighted
     * whatever enabled is) and its click action, chosen by identity against cardReopn, cardCall
     * and cardDmg. Any other view only gets empty text. Each call replaces the earlier click
     * listeners. Example: updateButton(cardDmg, true, true) shows ic_ktx_damagecontrol_02, uses
     * the primary colour and enables the icon.
     */
    private fun updateButton(card: View, enabled: Boolean, highlighted: Boolean) {
        var imageResource = 0
        var actionButton: ImageView
        val cardText: TextView = card.findViewById(R.id.textView)

        actionButton = card.findViewById(R.id.imageView)

      if (card == cardReopn) {
            cardText.text = getTranslation("button_config_vcsstart")
            imageResource = if (enabled) R.drawable.ic_ktx_vcsstart_01
                                else R.drawable.ic_ktx_vcsstart_00

            if (highlighted) {
                imageResource = R.drawable.ic_ktx_vcsstart_02
            }
            actionButton.setImageResource(imageResource)
            // Retrying restarts the animation and resends the VCS request with the same swipe type
            // and PIN. It also disables the card until a status reply enables it again.
            actionButton.setOnClickListener {
                vcsAnimation?.start()
                requestVCS(swipeType, pin)
                cardReopn?.let { updateButton(it, false, false) }
            }

        }
        else if (card == cardCall) {
            cardText.text = getTranslation("button_config_phone")
            imageResource = if (enabled) R.drawable.ic_ktx_phone_01
                            else R.drawable.ic_ktx_phone_00

            if (highlighted) {
                imageResource = R.drawable.ic_ktx_phone_02
            }
            actionButton.setImageResource(imageResource)
            actionButton.setOnClickListener { callTelnum() }
        }
        else if (card == cardDmg) {
            cardText.text = getTranslation("button_config_damagecontrol")
            imageResource = if (enabled) R.drawable.ic_ktx_damagecontrol_01
                            else R.drawable.ic_ktx_damagecontrol_00

            if (highlighted) {
                imageResource = R.drawable.ic_ktx_damagecontrol_02
            }
            actionButton.setImageResource(imageResource)
            actionButton.setOnClickListener {
                // Flushes a pending rating save before opening the damage screen, as the back
                // button does, so changes from the last 10 seconds are still sent.
                if (boZuHandlerRunning) {
                    setBoZustand()
                    boZuHandler.removeCallbacks(boZuRunnable)
                    boZuHandlerRunning = false
                }
                launchDamageViewForResult()
            }
        }
        else {
            cardText.text = ""
        }

        // Tapping the label only sets its selected state.
        cardText.setOnClickListener { cardText.isSelected= true }
        cardText.setTextColor(
            if (enabled)    resources.getColor(R.color.primaryColor)
            else            resources.getColor(R.color.text_not_selectable)
        )
        // Only the icon is disabled; the label's listener stays active.
        actionButton.isEnabled = enabled

    }

    /**
     * Passes the booking, type "VCS" and the caller's request code; the reply is handled by
     * vcsConfirmAndRatingLauncher.
     */
    private fun launchDamageViewForResult() {
        val intent = Intent(this, DamageViewActivity::class.java)
        intent.putExtra("Buchung", buchung as Serializable )
        intent.putExtra("Type", "VCS")
        intent.putExtra("REQUEST_CODE", receivedCustomRequestCode)

        vcsConfirmAndRatingLauncher?.launch(intent)
    }

    private var reqHandler: Handler? = null
    private var vcsDelayInitialMillis = 0
    private var vcsDelayEscalationMillis = 0

    /**
     * When true, close-status replies with codes 1 and 2 are handled as a manual cancel.
     */
    private var tryToCancel: Boolean = false

    private var txtInfoMsg: TextView? = null

    private var vcsAnimation: AnimationDrawable? = null
    
    /**
     * Sends the swipe type as a string. The reply comes back asynchronously through the
     * RequestView callback onRequestFinished.
     */
    private fun requestVCS(swipeType: Int, pin: String? = null) {
        val br = BuzeRequest(this)
        br.vcs(famaId, buchId,  swipeType.toString(), pin)
        br.execute()
    }
    
    /**
     * Polls the open state for this booking. It is scheduled after a VCS reply, for swipe types 1
     * and 3 only.
     */
    private fun reqVCSStatusGet(famaId: String?, buchId: String?) {
        val br = BuzeRequest(this)
        br.vcsStatusGet(famaId, buchId)
        br.execute()
    }

    /**
     * Single callback for every BuzeRequest started here. State 1 is success and is dispatched on
     * result.type, state -1 is an error, and other states are ignored. On success, RESULT_OK with
     * the request code is set before any branch, so once any call succeeds, leaving the screen
     * reports OK.
     */
    override fun onRequestFinished(result: BuzeResult) {

        if (result.state == 1) {
            val intent = Intent()
            intent.putExtra("REQUEST_CODE", receivedCustomRequestCode)
            setResult(Activity.RESULT_OK, intent)

            // Each successful reply is read from its first map; an empty resultList throws
            // IndexOutOfBoundsException here.
            val map: HashMap<String, Any> = result.resultList[0] as HashMap<String, Any>

            // Question groups come either as a list under "list" or as a single "FrageGruppe".
            // Both are appended to fragenListe, which is created on first use.
            if (result.type == BuzeType.BOZUSTANDGET) {
                if (map.containsKey("list")) {
                    val list: List<HashMap<String, Any>>? =
                        map["list"] as List<HashMap<String, Any>>?
                    if (list != null) {
                        for (frage in list) {
                            val fg = FragenGruppe(frage)
                            if (fragenListe == null) {
                                fragenListe = arrayListOf<FragenGruppe>()
                            }
                            fragenListe!!.add(fg)
                        }
                    }
                } else if (map.containsKey("FrageGruppe")) {
                    val frage: HashMap<String, Any>? = map["FrageGruppe"] as HashMap<String, Any>?
                    val fg: FragenGruppe = FragenGruppe(frage)
                    if (fragenListe == null) {
                        fragenListe = arrayListOf()
                    }
                    fragenListe!!.add(fg)
                }
                showRatings()
            }
            else if (result.type == BuzeType.VCS) {
                reqMsg = MapConverter.getString(map, "BuzeMsg", "Content")
                txtInfoMsg?.text = HtmlEntitiesFilter.filter(reqMsg)
                // Only types 1 and 3 start polling, with one VCSStatusGet sent
                // vcsDelayInitialMillis later; with a 5 s delay, it goes out 5000 ms after the VCS
                // reply. The handler is created lazily and cleared in onDestroy. Other types
                // replace the server message with buzemsg-10.
                if (swipeType == 1 || swipeType == 3) {
                    if (reqHandler == null) reqHandler = Handler()
                    reqHandler!!.postDelayed({
                            reqVCSStatusGet( // Nach Swipe / Button Klick -> Statusanfrage
                                famaId,
                                buchId
                            )
                        },
                        vcsDelayInitialMillis.toLong()
                    )
                }
                else {
                    txtInfoMsg?.text = getTranslation("buzemsg-10")
                }

            }
            else if (result.type == BuzeType.VCSStatusGet) {
                // MsgCode is read as a string and then parsed. A missing code gives null, so no
                // branch runs, while a non-numeric string throws NumberFormatException.
                val buzeMsgMap: HashMap<String, Any>? = map["BuzeMsg"] as HashMap<String, Any>?

                val msgCodeString: String? = buzeMsgMap?.get("MsgCode") as String?
                val msgCode: Int? = msgCodeString?.toInt()

                // Code 1 ends the wait with the reopen card enabled but not highlighted, leaving
                // the server message in place.
                if (msgCode == 1) {
                    vcsAnimation?.stop()
                    cardReopn?.let { updateButton(it,true,false)}
                }
                else if (msgCode == 2) {
                    //Erlaube nochmal swipe (Öffnungsversuch)
                    txtInfoMsg?.text = getTranslation(if (swipeType == 2) "vcs_status_close_retry" else "vcs_status_open_retry")  //auf open für open swipe, bei close swipe halt close
                    vcsAnimation?.stop()
                    cardReopn?.let { updateButton(it,true,true)}
                }
                else if (msgCode == 3) {
                    //ok, Wagen wurde geöffnet, so meldet der VCS-Server
                    txtInfoMsg?.text = getTranslation("vcs_status_ok")
                    vcsCloseBuchStatusRunnable?.let { reqHandler?.removeCallbacks(it)}
                    vcsAnimation?.stop() //Animation stoppen
                    // Code 3 confirms the opening, so reopen is disabled. For normal bookings the
                    // damage card is enabled and highlighted, and a damage-control notice is
                    // shown; car-opening bookings get neither.
                    cardReopn?.let { updateButton(it,false,false)}
                    cardDmg?.let { updateButton(it,!isWagenOeffnung,!isWagenOeffnung)}

                    if(!isWagenOeffnung) showInfoSnackbar(R.id.coordinator,
                        getTranslation("txt_damage_control_notice"))

                    setResult(Activity.RESULT_OK, intent)
                }
            }
         else if (result.type == BuzeType.VCSCloseBuchStatusGet) {

                val buzeMsgMap: HashMap<String, Any>? = map["BuzeMsg"] as HashMap<String, Any>?

                val msgCodeString: String?  = buzeMsgMap?.get("MsgCode") as String?
                val msgCode: Int?           = msgCodeString?.toInt()

                Log.i(TAG, "VCSCloseBuchStatusGet / Swipe Type: $swipeType / MsgCode: $msgCode")

                // Close-status codes: 1 finishes only when tryToCancel is set; 2 opens
                // InfoActivity with VCSCloseOK (plus tryToCancel if set) and finishes; 3 opens
                // InfoActivity with VCSCloseError and finishes. Each finishing branch keeps
                // RESULT_OK.
                if (msgCode == 1) {
                if (tryToCancel) {
                        Log.i(TAG, "VCS manuell gecancelt ok$swipeType")

                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

            } else if (msgCode == 2) {
                vcsCloseBuchStatusRunnable?.let { reqHandler?.removeCallbacks(it)}

                val b = Intent(this, InfoActivity::class.java)
                b.putExtra("VCSCloseOK", true)
                if (tryToCancel) b.putExtra("tryToCancel", true)
                startActivity(b)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else if (msgCode == 3) {
                val b = Intent(this, InfoActivity::class.java)
                b.putExtra("VCSCloseError", true)
                startActivity(b)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } else if (result.type == BuzeType.BOZUSTANDSET) {
                // Confirms to the user that the ratings were stored.
                showInfoSnackbar(R.id.coordinator, getTranslation("txt_confirmation_rating_saved"))
        }
        }
        else if (result.state == -1) {
            // Any error stops the animation first, so the screen no longer shows a request in
            // progress.
            vcsAnimation?.stop()

            if (result.resultList.isNotEmpty()) {
                val map: HashMap<String, Any> = result.resultList[0] as HashMap<String, Any>

                val state: String? = MapConverter.getString(map, "State")
                // A wrong PIN returns RESULT_CANCELED with PINERR set and the request code.
                // finish() does not return, so the message update below still runs.
                if (state == "PINERR") {
                    val intent = Intent()
                    intent.putExtra("PINERR", true)
                    intent.putExtra("REQUEST_CODE", receivedCustomRequestCode)
                    setResult(Activity.RESULT_CANCELED, intent)
                    finish()
                }
            }


            // Shows the first entry's Content as the message, writing it only when it differs; an
            // empty list shows the generic error text instead.
            if (result.resultList.isNotEmpty()) {
                val map2 = result.resultList as List<HashMap<String, Any>?>;
                val firstElement = map2[0]

                reqMsg = firstElement?.get("Content") as String?
                if (txtInfoMsg?.text ?: null != reqMsg) txtInfoMsg?.text = reqMsg
            } else {
                txtInfoMsg?.text = getTranslation("error")
            }
        }

    }

    /**
     * Builds one star row per question, but only for groups with frageGruppenId 1; other groups
     * are skipped. Each RatingBar is stored in frage.eingabe, and a stored answer other than 0 is
     * preset. fragenListe and every frageListe must be non-null, or !! throws.
     */
    private fun showRatings() {
        for (gruppe in fragenListe!!) {
            for (frage in gruppe.frageListe!!) {
                if (gruppe.frageGruppenId == 1) {
                    val v = layoutInflater.inflate(R.layout.layout_zustand_sterne, null)
                    val text = v.findViewById<TextView>(R.id.zustandSterneText)
                    text.text = frage.text

                    val bar = v.findViewById<RatingBar>(R.id.zustandSterneWert)
                    frage.eingabe = bar
                    if (frage.alteAntwort != 0) {
                        frage.alteAntwort
                        bar.rating = frage.alteAntwort.toFloat()
                    }
                    // Any rating change starts the 10 s save timer if none is pending, and later
                    // changes in that window share the same save. For example, ratings changed at
                    // 0 s and 4 s lead to one setBoZustand at 10 s. The preset above runs before
                    // this listener is attached, so it starts no save.
                    bar.onRatingBarChangeListener =
                        RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                            if (!boZuHandlerRunning) {
                                boZuHandler.postDelayed(boZuRunnable, 10000)
                                boZuHandlerRunning = true
                            }
                        }
                    content?.addView(v)
                }
            }
        }
    }

    override fun onDestroy() {
        // Drops any pending status poll, so no request is sent after the activity is gone.
        reqHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "VCSConfirmAndRatingActivity"
    }
}
