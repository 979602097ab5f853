/*
 * Shows the user's bookings in a list that is loaded by a BuzeRequest and filled in
 * onRequestFinished. onResume starts each load through reloadTable; the answer replaces the list
 * adapter and then calls updateTopView, which adds one header on the first call and only updates
 * it after that. The flags isAll and appbookingsshowall choose the request parameters, are flipped
 * by the navbar right button and the header button, and each flip starts a fresh load. While the
 * activity is resumed, a preference listener keeps the partner button in step with the
 * "AppUrlRoamBookView" URL. Tapping a booking opens the detail screen or UebernahmeMenuActivity,
 * depending on how this screen was started.
 */
package de.obrebex.app.changereservation

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.google.android.material.button.MaterialButton

import de.obrebex.app.CambioApplication
import de.obrebex.app.R
import de.obrebex.app.baseclasses.CambioActivity
import de.obrebex.app.carreservation.UebernahmeMenuActivity
import de.obrebex.app.model.Buchdauer
import de.obrebex.app.model.Buchung
import de.obrebex.app.model.Station
import de.obrebex.app.ui.BitmapEdit
import de.obrebex.app.ui.CambioButton
import de.obrebex.app.utility.MapConverter
import de.obrebex.app.webservice.BuzeRequest
import de.obrebex.app.webservice.BuzeResult
import de.obrebex.app.webservice.BuzeType
import de.obrebex.app.webservice.IconFactory
import de.obrebex.app.webservice.RequestView
import de.obrebex.app.webviews.mycambio.MyCambioWVActivity

import java.util.Calendar

class ReservationListActivity : CambioActivity(), RequestView {
    /**
     * When true the request asks for all bookings ("1") instead of the user's own. This also shows
     * driver names in the rows and stops the answer from being saved through saveBookingList.
     */
    private var isAll = false
    private var startedFromClassicMainMenu = false
    private var startedFromToolbar = false
    private var kundenNr: String? = null
    private var table: ListView? = null
    /**
     * bookingList is what the adapter shows. allBookingList keeps the last successful answer, so
     * an error answer other than -3 falls back to it.
     */
    private var bookingList: List<*>? = null
    private var allBookingList: List<*>? = null
    /**
     * Index of the row to scroll to. A load without any entry flagged "Top" keeps the index from
     * the earlier load.
     */
    private var top = 0
    /**
     * True only after a -3 answer; row taps are then ignored.
     */
    private var nodata = false
    /**
     * Set by the header button and never cleared here. It adds "3" to the request and makes the
     * list scroll to the first row.
     */
    private var appbookingsshowall = false
    /**
     * A null key or the roaming URL key refreshes the partner button. The refresh goes through
     * runOnUiThread because it changes views.
     */
    private val madaProfileChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == null || key == "AppUrlRoamBookView") {
            runOnUiThread { updatePartnerButton() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reservationlist)
        val bundle = intent.extras
        if (bundle != null) {
            // The two flags are read only when at least one key is present; a missing key reads as
            // false.
            if (bundle.containsKey("MainMenu") || bundle.containsKey("tb")) {
                startedFromClassicMainMenu = intent.getBooleanExtra("MainMenu", false)
                startedFromToolbar = intent.getBooleanExtra("tb", false)
            }
        }
        table = findViewById(R.id.reservationTbl)
        // Asks for the profile that holds the partner URL. updatePartnerButton reads that URL on
        // every resume and on every change reported to the listener.
        CambioApplication.getInstance().requestMadaProfile()
    }

    override fun onStart() {
        super.onStart()
        setupToolbar(this)
        // Hides the toolbar when the screen was opened from the classic main menu.
        if (intent.getBooleanExtra("MainMenu", false)) findViewById<View>(R.id.toolbar).visibility = View.GONE
        val backButton = findViewById<ImageButton>(R.id.navbarBackButton)
        // Only a start from the classic main menu gets a working back button; otherwise the button
        // shows the arrow-less icon and has no click handler.
        if (startedFromClassicMainMenu) {
            backButton.setOnClickListener { finish() }
        } else {
            backButton.setImageResource(R.drawable.ic_backbutton_noarrow)
            backButton.setOnClickListener(null)
        }
        val rightButton = findViewById<Button>(R.id.navbarRightButton)
        val up = CambioApplication.getInstance().userProfile
        // The right button is shown and wired only for customers. For a non-customer profile,
        // setNaviBarText hides it.
        if (up != null) {
            IconFactory.getInstance().initAfterLogin(up)
            if (up.istKunde) {
                rightButton.visibility = View.VISIBLE
                rightButton.setOnClickListener {
                    // Flipping the mode updates the texts first, then loads the other list.
                    isAll = !isAll
                    setNaviBarText()
                    reloadTable()
                }
            }
        } else {
            rightButton.visibility = View.GONE
        }
        setNaviBarText()
        val kundenNrTmp = up?.kundenNr
        // Both branches leave kundenNr equal to the current profile's number, for example null
        // when no profile is loaded.
        if (kundenNr != null && kundenNr != kundenNrTmp) {
            kundenNr = kundenNrTmp
        } else if (kundenNr == null) {
            kundenNr = kundenNrTmp
        }
        val tabelle = findViewById<ListView>(R.id.reservationTbl)
        tabelle.isSmoothScrollbarEnabled = true
        tabelle.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            if (nodata) {
                return@OnItemClickListener
            }
            // The position counts the header row. getItemAtPosition goes through the list's
            // header-wrapping adapter, so it still returns the matching booking map.
            val item = parent.getItemAtPosition(position) as HashMap<*, *>
            var i: Intent
            // The detail screen opens when the screen was started from the main menu or the
            // toolbar, or when the profile's startScreen is 1; every other case opens the pickup
            // menu.
            if (startedFromClassicMainMenu || startedFromToolbar || up?.startScreen == 1) {
                i = Intent(this@ReservationListActivity, ReservationDetailActivity::class.java)
            } else {
                i = Intent(this@ReservationListActivity, UebernahmeMenuActivity::class.java)
            }
            i.putExtra("FamaId", item["FamaId"] as String?)
            i.putExtra("BuchId", item["BuchId"] as String?)
            startActivity(i)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * Registers the listener before loading, so a profile change during the load still refreshes
     * the button. Every resume fetches the list from the server again.
     */
    override fun onResume() {
        super.onResume()
        registerMadaProfileChangeListener(madaProfileChangeListener)
        reloadTable()
        setNaviBarText()
        updateTopView()
        updatePartnerButton()
    }

    override fun onPause() {
        unregisterMadaProfileChangeListener(madaProfileChangeListener)
        super.onPause()
    }

    /**
     * Removes the old click handler first, so a removed or changed URL never keeps the old target.
     * A null or empty URL hides the button. Otherwise a tap opens the URL with any app that
     * handles ACTION_VIEW, and the exception thrown when no app can do so is swallowed.
     */
    private fun updatePartnerButton() {
        // Returns quietly when the layout has no partner button.
        val partnerButton = findViewById<CambioButton>(R.id.partner_btn) ?: return
        partnerButton.setOnClickListener(null)
        val roamingBookingUrl = getMadaUrl("AppUrlRoamBookView")
        if (roamingBookingUrl.isNullOrEmpty()) {
            partnerButton.text = ""
            partnerButton.visibility = View.GONE
        } else {
            partnerButton.text = getTranslation("booking_partner_button_text")
            partnerButton.visibility = View.VISIBLE
            partnerButton.setOnClickListener {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(roamingBookingUrl)))
                } catch (ignored: Exception) {
                    // No one can open http/https URL
                }
            }
        }
    }

    /**
     * A new header is inflated on every call. If the list already has a header, that view is used
     * instead and the new one is dropped. The first call adds the header with only the show-all
     * button. Later calls switch between the info text with its web link, once appbookingsshowall
     * is set, and the button.
     */
    private fun updateTopView() {
        var clickView = layoutInflater.inflate(R.layout.list_info_and_extendbtn, null)
        clickView.tag = javaClass.simpleName + "header"

        if (table!!.headerViewsCount > 0) {
            clickView = table!!.findViewWithTag(javaClass.simpleName + "header")
        }
        val txtView = clickView.findViewById<TextView>(R.id.txt_appbookingshowall)
        val llView = clickView.findViewById<LinearLayout>(R.id.ll_appbookingshowall)
        // The info area opens the web view on the "booking_list" path as an app link.
        llView.setOnClickListener {
            val intent = Intent(
                this@ReservationListActivity,
                MyCambioWVActivity::class.java
            )
            intent.putExtra("applink", true)
            intent.putExtra("path", "booking_list")
            startActivity(intent)
        }
        val showallBtn = clickView.findViewById<MaterialButton>(R.id.btn_appbookingshowall)
        if (table!!.headerViewsCount > 0) {
            if (appbookingsshowall) {
                // Puts the title from getCorrectMyCambioTitle in place of "%1", matching case.
                txtView.setText(getTranslation("bookingshowall_info_label").replace("%1", getCorrectMyCambioTitle(), false))
                txtView.visibility = View.VISIBLE
                llView.visibility = View.VISIBLE
                showallBtn.visibility = View.GONE
            } else {
                txtView.visibility = View.GONE
                llView.visibility = View.GONE
                showallBtn.visibility = View.VISIBLE
                showallBtn.setText(getTranslation("bookingshowall_btn_label"))
            }
        } else {
            clickView.isClickable = false
            showallBtn.setText(getTranslation("bookingshowall_btn_label"))
            showallBtn.visibility = if (appbookingsshowall) View.GONE else View.VISIBLE
            // The button's handler is set only when the header is first created and stays on the
            // reused view.
            showallBtn.setOnClickListener {
                appbookingsshowall = true
                reloadTable()
            }
            // Added as not selectable with no data, so a tap on the header never reaches the item
            // click handler.
            table!!.addHeaderView(clickView, null, false)
        }
    }

    /**
     * The right button is labelled with the other mode. While isAll is true, it reads "my_booking"
     * and the title reads "menu_all_booking".
     */
    private fun setNaviBarText() {
        val title = findViewById<TextView>(R.id.navbarTitle)
        title.setOnClickListener {
            // Tapping the title scrolls to the top only when the list has rows. Before the first
            // answer the list has no adapter yet.
            if (table != null && table!!.adapter?.isEmpty == false) {
                table!!.smoothScrollToPosition(0)
            }
        }
        val rightButton = findViewById<Button>(R.id.navbarRightButton)
        val up = CambioApplication.getInstance().userProfile
        if (up != null && up.istKunde) {
            if (isAll) {
                rightButton.text = getTranslation("my_booking")
                title.text = getTranslation("menu_all_booking")
            } else {
                rightButton.text = getTranslation("all_booking")
                title.text = getTranslation("menu_my_booking")
            }
        } else {
            title.text = getTranslation("menu_my_booking")
            // With no profile, or a non-customer profile, the button is hidden and the title
            // always shows the user's own bookings.
            rightButton.visibility = View.GONE
        }
        val noData = findViewById<TextView>(R.id.text_empty)
        noData.text = getTranslation("no_booking")
    }

    override fun onRequestFinished(result: BuzeResult) {
        // State 1 is handled as success. Other result types change nothing, but still reach the
        // adapter reset at the end.
        if (result.state == 1) {
            when (result.type) {
                BuzeType.BUCHUNGENGET -> {
                    bookingList = result.resultList
                    allBookingList = bookingList
                    nodata = false

                    if (!isAll) {
                        // Only the user's own list is saved, so an all-bookings answer never
                        // replaces it.
                        CambioApplication.getInstance().saveBookingList(bookingList as MutableList<HashMap<String, Any?>?>)
                    }
                    // The last entry flagged "1" wins. For example, flags on entries 2 and 5 give
                    // top = 5.
                    for ((index, booking) in bookingList!!.withIndex()) {
                        val topFlag = (booking as HashMap<*, *>)["Top"]
                        if (topFlag != null) {
                            if (topFlag == "1") {
                                top = index
                            }
                        }
                    }

                    if (appbookingsshowall) {
                        top = 0
                    }

                    // Posted because the adapter is only set at the end of this method. The
                    // selection must apply after that.
                    table!!.post { table!!.setSelection(top) }

                    val noData = findViewById<TextView>(R.id.text_empty)
                    noData.visibility = View.GONE
                }
                else -> {}
            }
        } else {
            when (result.type) {
                BuzeType.BUCHUNGENGET -> {
                    val data = result.resultList
                    val testBuzeMsgObj = data?.firstOrNull()
                    // A failed answer without a message map leaves the previous successful list in
                    // place.
                    if (testBuzeMsgObj !is HashMap<*, *>) {
                        // No BuzeMsg in the result -> keep the previous list
                        bookingList = allBookingList
                        nodata = false
                        return
                    }

                    val buzeMsg = testBuzeMsgObj["BuzeMsg"] as? HashMap<String, Any?>
                    val msgCode = buzeMsg!!["MsgCode"] as String
                    // -3 is handled as an empty result. The empty text is shown, the list is
                    // cleared and taps are blocked. Any other code restores the previous list.
                    if (msgCode.toInt() == -3) {
                        val noData = findViewById<TextView>(R.id.text_empty)
                        noData.visibility = View.VISIBLE
                        bookingList = ArrayList<Any>(0)
                        nodata = true
                    } else {
                        bookingList = allBookingList
                        nodata = false
                    }
                }
                else -> {}
            }
        }
        // Each answer gets a new adapter, the error fallbacks too. Then the header is refreshed.
        table!!.adapter = ReservationListAdapter(bookingList)
        updateTopView()
    }

    /**
     * Parameters follow the flags, for example isAll with the extended range gives "1" and "3".
     * The activity passes itself as the request's view.
     */
    private fun reloadTable() {
        val request = BuzeRequest(this)
        request.buchungenget(if (isAll) "1" else "0", if (appbookingsshowall) "3" else "0", null)
        request.execute()
    }

    /**
     * getItemId is 0 for every row. getItem returns 0 when there is no list.
     */
    private inner class ReservationListAdapter(var listItems: List<*>?) : BaseAdapter() {
        override fun getItemId(position: Int): Long {
            return 0L
        }

        override fun getItem(position: Int): Any {
            return listItems?.get(position) ?: 0
        }

        override fun getCount(): Int {
            return listItems?.size ?: 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder: ViewHolder
            val returnView: View
            // A new row inflates the cell once and keeps its views in a ViewHolder stored in the
            // tag; a reused row takes the holder from its tag.
            if (convertView == null) {
                holder = ViewHolder()
                returnView = layoutInflater.inflate(R.layout.reservation_tabelcell, null)
                holder.separator = returnView.findViewById(R.id.separator)
                holder.date = returnView.findViewById(R.id.bkCellDate)
                holder.time = returnView.findViewById(R.id.bkCellTime)
                holder.driverName = returnView.findViewById(R.id.bkCellDriver)
                holder.stationAbbr = returnView.findViewById(R.id.crCellStationAbbr)
                holder.stationName = returnView.findViewById(R.id.crCellStationName)
                holder.wkIcon = returnView.findViewById(R.id.crCellWkIcon)
                holder.wkName = returnView.findViewById(R.id.crCellWkName)
                holder.disclosure = returnView.findViewById(R.id.disclosure)
                returnView.tag = holder
            } else {
                returnView = convertView
                holder = returnView.tag as ViewHolder
            }
            // String entries draw as an empty row of the same height with every view hidden. A
            // booking row shows them again, also when it reuses a string entry's row.
            val visibility = if (listItems!![position]!! is String) View.INVISIBLE else View.VISIBLE
            holder.date!!.visibility = visibility
            holder.time!!.visibility = visibility
            holder.driverName!!.visibility = visibility
            holder.stationAbbr!!.visibility = visibility
            holder.stationName!!.visibility = visibility
            holder.wkIcon!!.visibility = visibility
            holder.wkName!!.visibility = visibility
            holder.disclosure!!.visibility = visibility
            if (visibility == View.INVISIBLE) {
                return returnView
            }

            // Datum / Tag
            val item = listItems!![position] as HashMap<String?, Any?>
            // The Buchung is used only to ask whether this is a car-opening booking.
            val buchung = Buchung(item)
            val buchdauer = Buchdauer(
                MapConverter.getString(item, "DatumVon", "Content"),
                MapConverter.getString(item, "ZeitVon", "Content"),
                MapConverter.getString(item, "DatumBis", "Content"),
                MapConverter.getString(item, "ZeitBis", "Content")
            )

            // These calendars keep the clock time and decide the colour and lock state. The day
            // label below compares dates only.
            val startBookCal = Calendar.getInstance()
            startBookCal.time = buchdauer.startDate
            val endeBookCal = Calendar.getInstance()
            endeBookCal.time = buchdauer.endDate
            val todayCal = Calendar.getInstance()
            // Compares calendar days, also across a year change, so the clock time is ignored. For
            // example, a start tomorrow gives -1, shown as "tomorrow"; a start yesterday gives 1,
            // "yesterday".
            val dayDiff = java.time.temporal.ChronoUnit.DAYS.between(buchdauer.convertToLocalDateViaInstant(buchdauer.startDate), java.time.LocalDate.now()).toInt()
            // Any other distance falls back to the "Tag" field of DatumVon; for example, a start
            // two days ahead gives -2.
            if (holder.date != null) {
                when (dayDiff) {
                    1 -> holder.date!!.text = getTranslation("yesterday")
                    0 -> holder.date!!.text = getTranslation("today")
                    -1 -> holder.date!!.text = getTranslation("tomorrow")
                    else -> holder.date!!.text = MapConverter.getString(item, "DatumVon", "Tag")
                }
            }
            // A booking that has ended is grey and locked. A future or running booking is locked
            // with the dark secondary colour when it is a car-opening booking; otherwise it is
            // unlocked with the primary colour (future) or the secondary colour (running).
            if (endeBookCal.before(todayCal)) {
                holder.separator!!.setBackgroundColor(resources.getColor(R.color.light_gray))
                BitmapEdit.setLocked(holder.wkIcon)
            } else if (startBookCal.after(todayCal)) {
                if (buchung.isWagenoeffnungsBuchung) {
                    BitmapEdit.setLocked(holder.wkIcon)
                    holder.separator!!.setBackgroundColor(resources.getColor(R.color.secondaryDarkColor))
                } else {
                    BitmapEdit.setUnlocked(holder.wkIcon)
                    holder.separator!!.setBackgroundColor(resources.getColor(R.color.primaryColor))
                }
            } else {
                if (buchung.isWagenoeffnungsBuchung) {
                    BitmapEdit.setLocked(holder.wkIcon)
                    holder.separator!!.setBackgroundColor(resources.getColor(R.color.secondaryDarkColor))
                } else {
                    BitmapEdit.setUnlocked(holder.wkIcon)
                    holder.separator!!.setBackgroundColor(resources.getColor(R.color.secondaryColor))
                }
            }
            // Uhrzeit
            holder.time!!.text = MapConverter.getString(item, "ZeitVon", "Content")
            // Fahrername
            if (isAll) {
                var firstname = MapConverter.getString(item, "FBVorName")
                var lastname = MapConverter.getString(item, "FBName")
                // When both driver fields are missing, the names come from the profile's fb.
                if (firstname == null && lastname == null) {
                    val fb = CambioApplication.getInstance().userProfile?.fb
                    firstname = fb?.fbVorname
                    lastname = fb?.fbName
                }
                holder.driverName!!.text = "$firstname $lastname"
            } else {
                holder.driverName!!.text = " "
            }

            // Station
            val bo = item["BO"] as HashMap<String, Any>
            val station = bo["Station"] as HashMap<String, Any>?
            Station.adjustForMUN(station)

            val regio = station!!["RegioKz"] as String?
            holder.stationAbbr!!.text = regio
            val stationName = station["Bez"] as String?
            holder.stationName!!.text = stationName

            // Wagen
            val wk = bo["WK"] as HashMap<String, Any>
            MapConverter.getString(item, "BO", "Kennzeichen")
            val wkNameFromWK = wk["Bez"] as String?
            val wkNameFromBO = bo["Bez"] as String?
            if ("1" == item["BOFix"]) {
                holder.wkName!!.text = wkNameFromBO
            } else {
                holder.wkName!!.text = wkNameFromWK
            }
            val iconName = wk["WkIcon"] as String?
            holder.wkIcon!!.tag = iconName
            IconFactory.getInstance().displayIconById(iconName, R.drawable.wk_01_0, holder.wkIcon!!)
            return returnView
        }
    }

    /**
     * One holder per inflated row view, kept in that view's tag. getView never assigns
     * stationsTyp.
     */
    class ViewHolder {
        var separator: View? = null
        var date: TextView? = null
        var time: TextView? = null
        var driverName: TextView? = null
        var stationAbbr: TextView? = null
        var stationsTyp: TextView? = null
        var stationName: TextView? = null
        var wkIcon: ImageView? = null
        var wkName: TextView? = null
        var disclosure: ImageView? = null
    }
}
