package de.obrebex.app.webservice

import android.app.Activity
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import com.elvishew.xlog.XLog
import de.obrebex.app.CambioApplication
import de.obrebex.app.carreservation.CambioKTXActivity
import de.obrebex.app.configuration.ServerConfig
import de.obrebex.app.configuration.UserProfile
import de.obrebex.app.model.Ausstattung
import de.obrebex.app.model.BO
import de.obrebex.app.model.Buchdauer
import de.obrebex.app.model.Buchstatus
import de.obrebex.app.model.Buchung
import de.obrebex.app.model.Madacheck
import de.obrebex.app.model.Mandant
import de.obrebex.app.model.MandantenGruppe
import de.obrebex.app.model.ReturnInstruction
import de.obrebex.app.model.Sprache
import de.obrebex.app.model.Station
import de.obrebex.app.model.Wagenklasse
import de.obrebex.app.model.fleet.DtoGeoPosition
import de.obrebex.app.toolbar.equipment.EquipmentActivity
import de.obrebex.app.utility.LocaleHelper
import de.obrebex.app.utility.MapConverter
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder
import java.nio.charset.Charset
import java.security.KeyStore
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathExpressionException
import javax.xml.xpath.XPathFactory
import org.w3c.dom.Attr
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import org.xml.sax.InputSource
import org.xml.sax.SAXException

/**
 * Single-use task: the configuring methods only store state, and doInBackground reads url, type
 * and request with non-null assertions, so executing without first calling one of them throws. The
 * constructor keeps the view only when a network connection is available at construction time.
 */
class BuzeRequest(activity: RequestView?) : AsyncTask<String?, Void?, String?>() {
    /**
     * Stays null when no connection was available at construction or when null was passed; every
     * UI step checks for it, so a null view simply gets no indicator and no onRequestFinished
     * callback.
     */
    private var activity: RequestView? = null
    /**
     * Set by every configuring method; also selects the parse method in doInBackground and the
     * error handling in onPostExecute.
     */
    private var type: BuzeType? = null
    /**
     * Created fresh at the start of doInBackground, so it is null before the task runs; getResult
     * covers that case.
     */
    private var result: BuzeResult? = null
    /**
     * 0 until a configuring method stores GET or POST; with 0 neither request branch runs, data
     * stays null and the result ends with state -2.
     */
    private var request = 0
    private var url: String? = null
    /**
     * Only read for POST requests. Some configuring methods store the caller's list as given
     * (buchaendernrequest, buchaendernstorno, confirmAlienApp), the others build a new list.
     */
    private var postParams: MutableList<Pair<String, String>>? = null
    /**
     * When true, a reply State of "PINERR" yields state -3 instead of the generic error state -1.
     */
    private var specialPinErrorHandling = false

    /**
     * Suppresses only the error dialog for state -1; DENY handling in onPostExecute ignores it.
     */
    var blockErrorMsg = false
    /**
     * Forces apptyp=4 in createBaseRequest even when the application itself is not in companion
     * mode.
     */
    var companionMode = false

    /**
     * Without a connection the view is not stored, and if it is an Activity the application quits
     * it right away; a non-Activity view is just dropped.
     */
    init {
        if (CambioApplication.getInstance().networkConnectionAvailable()) {
            this.activity = activity
        } else if (activity != null) {
            if (activity is Activity) {
                CambioApplication.getInstance().quit(activity)
            }
        }
    }

    /**
     * Opens the connection, enables input, enables output only for POST so doPostRequest can write
     * a body, and sets a 15 second connect timeout (15*1000 ms). HTTPS connections additionally
     * get the custom socket factory and the hostname verifier chosen by cambioHostnameVerifier.
     */
    @Throws(Exception::class)
    private fun createRequest(strUrl: String, intMethod: Int): URLConnection {
        val url = URL(strUrl)
        val requestMethod = if (intMethod == GET) "GET" else "POST"
        val request = url.openConnection()
        request.setDoInput(true)
        request.setDoOutput(intMethod == POST)
        request.setConnectTimeout(15*1000)
        // The HTTPS test must come first: HttpsURLConnection extends HttpURLConnection, so the
        // reverse order would never install the socket factory or verifier.
        if (request is HttpsURLConnection) {
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())

            //initialize the keystore
            keyStore.load(null, null)

            //initialize the sslSocketFactory
            val sslSocketFactory: SSLSocketFactory = CustomSSLSocketFactory()
            sslSocketFactory.createSocket(strUrl, ServerConfig.port)
            request.setRequestMethod(requestMethod)
            request.setSSLSocketFactory(sslSocketFactory)
            request.setHostnameVerifier(cambioHostnameVerifier())
        } else if (request is HttpURLConnection) {
            request.setRequestMethod(requestMethod)
        }
        return request
    }

    /**
     * Chooses the verifier from the ServerConfig flags; the choice is made per request, so a flag
     * change applies to the next createRequest call.
     */
    private fun cambioHostnameVerifier(): HostnameVerifier {
        return if (ServerConfig.isInternalBeta || ServerConfig.isSimulator) {
            //an InternalBeta or Simulator cannot fulfill the DefaultHostnameVerifier -> just do nothing to be able to allow login in any case
            //(e.g. it is very common having pure self-signed certificates for development/test purposes)
            HostnameVerifier { _: String?, _: SSLSession? -> true }
        } else {
            // Outside InternalBeta and Simulator the check is delegated to the platform default
            // verifier, so a host mismatch fails the TLS handshake and ends up as an IOException
            // in the request methods.
            HostnameVerifier { hostname: String?, session: SSLSession? -> HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session) }
        }
    }

    /**
     * Called from doInBackground, i.e. off the UI thread, so the Toast is posted to the main
     * looper; views that are not an AppCompatActivity get no toast at all, and any exception while
     * building it is swallowed.
     */
    private fun timeoutToast() {
        if (activity !is AppCompatActivity) {
            return
        }
        Handler(Looper.getMainLooper()).post {
            try {
                val networkErr = CambioApplication.getInstance().getTranslatedString("network_error")
                Toast.makeText(activity as Activity?, networkErr, Toast.LENGTH_SHORT).show()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Must be called before execute; doInBackground reads the flag when it maps the reply State.
     */
    fun setSpecialPinErrorHandling(specialPinErrorHandling: Boolean) {
        this.specialPinErrorHandling = specialPinErrorHandling
    }

    /**
     * Both branches end in HttpURLConnection.disconnect, since the HTTPS type is a subclass; other
     * URLConnection types are left as they are.
     */
    private fun disconnect(request: URLConnection?) {
        if (request is HttpsURLConnection) {
            request.disconnect()
        } else if (request is HttpURLConnection) {
            request.disconnect()
        }
    }

    /**
     * Reads the whole body line by line and parses it into a DOM, returning the root element or
     * null. Null covers an empty body, any network or parse exception and a timeout, and
     * doInBackground treats all of them alike as state -2.
     */
    private fun doGetRequest(url: String): Element? {
        var request: URLConnection? = null
        Log.i("BUZE_REQUEST", activity?.javaClass?.simpleName + " - " + url)
        return try {
            val response = StringBuilder()
            request = createRequest(url, GET)
            val inputStream: InputStream = BufferedInputStream(request!!.getInputStream())
            val reader = BufferedReader(InputStreamReader(inputStream))
            var inputString: String?
            while (reader.readLine().also { inputString = it } != null) {
                response.append(inputString)
            }
            val xml = response.toString()
            // The raw text is stored before parsing, so callers can still inspect it when parsing
            // then fails; result exists because doInBackground creates it before calling this
            // method.
            result!!.rawXMLResponse = xml
            XLog.d("\nRequest:\t%s\nMethod:\t%s\nHeader:\t%s", url, "GET", request.headerFields)
            // An empty body is not parsed and yields null, which doInBackground turns into state
            // -2 just like a network failure.
            if ("" != xml) {
                val factory = DocumentBuilderFactory.newInstance()
                val builder = factory.newDocumentBuilder()
                val document = builder.parse(InputSource(StringReader(xml)))
                document.documentElement
            } else {
                null
            }
        } catch (ex: SocketTimeoutException) {
            XLog.e(ex)
            //show a warning toast message describing the network error
            timeoutToast()
            null
        } catch (ex: IOException) {
            XLog.e(ex)
            Log.e(TAG, "doGetRequest -> IOException")
            null
        } catch (ex: ParserConfigurationException) {
            XLog.e(ex)
            Log.e(TAG, "doGetRequest -> ParserConfigurationException")
            null
        } catch (ex: SAXException) {
            XLog.e(ex)
            Log.e(TAG, "doGetRequest -> SAXException")
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Runs on success and on every caught exception, so the connection is released
            // whichever path returned.
            if (null != request) {
                disconnect(request)
            }
        }
    }

    /**
     * Same contract as doGetRequest but sends postParams as a form-encoded body; returns the root
     * element, or null on an empty body or any exception.
     */
    private fun doPostRequest(url: String, params: List<Pair<String, String>>): Element? {
        var request: URLConnection? = null
        Log.i("BUZE_REQUEST", activity?.javaClass?.simpleName + " - " + url)
        return try {
            // Encoding happens before the connection is opened, so the body length is known for
            // the Content-length header.
            val requestBytes = convertPostData(params)
            request = createRequest(url, POST)
            // Request properties must be set before getOutputStream, which connects implicitly;
            // setting them afterwards throws IllegalStateException.
            request.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // Length in bytes of the encoded body, e.g. "a=1&b=2" gives 7; an empty parameter list
            // gives 0.
            request.setRequestProperty("Content-length", requestBytes.size.toString())
            val out = DataOutputStream(request.getOutputStream())
            // Writing to the output stream opens the connection, so the following connect call is
            // ignored by HttpURLConnection.
            out.write(requestBytes)
            request.connect()
            request.getContent()
            val br = BufferedReader(InputStreamReader(request.getInputStream()))
            val response = StringBuilder()
            var inputString: String?
            while (br.readLine().also { inputString = it } != null) {
                response.append(inputString)
            }
            br.close()
            val xml = response.toString()
            result!!.rawXMLResponse = xml
            // The Document rather than its root is kept here so that the root is read only after
            // the debug log line.
            val document: Document? = if ("" != xml) {
                val factory = DocumentBuilderFactory.newInstance()
                val builder = factory.newDocumentBuilder()
                builder.parse(InputSource(StringReader(xml)))
            } else {
                null
            }
            //only the parameter names are logged, the values may contain PINs or tokens
            XLog.d("\nRequest:\t%s\nMethod:\t%s\nHeader:\t%s\nParams:\t%s", url, "POST", request.headerFields, params.map { it.first })
            document?.documentElement
        } catch (ex: SocketTimeoutException) {
            XLog.e(ex)
            //show a warning toast message describing the network error
            timeoutToast()
            null
        } catch (ex: IOException) {
            XLog.e(ex)
            Log.e(TAG, "doPostRequest -> IOException")
            null
        } catch (ex: ParserConfigurationException) {
            XLog.e(ex)
            Log.e(TAG, "doPostRequest -> ParserConfigurationException")
            null
        } catch (ex: SAXException) {
            XLog.e(ex)
            Log.e(TAG, "doPostRequest -> SAXException")
            null
        } catch (ex: Exception) {
            XLog.e(ex)
            ex.printStackTrace()
            null
        } finally {
            if (null != request) {
                disconnect(request)
            }
        }
    }

    /**
     * Joins the pairs as name=value with '&' and URL-encodes both sides in UTF-8; a null name or
     * value becomes an empty string. Example: [("MadaId","12"),("Text","a b&c")] gives
     * "MadaId=12&Text=a+b%26c"; an empty list gives an empty byte array.
     */
    private fun convertPostData(params: List<Pair<String, String>>): ByteArray {
        val requestString = StringBuilder()
        for (i in params.indices) {
            if (i > 0) {
                requestString.append("&")
            }
            requestString.append(URLEncoder.encode(params[i].first ?: "", "UTF-8"))
            requestString.append("=").append(URLEncoder.encode(params[i].second ?: "", "UTF-8"))
        }
        return requestString.toString().toByteArray(Charset.forName("UTF-8"))
    }

    /**
     * Builds the GET-style URL shared by almost all endpoints: server base, endpoint name, then
     * unitid, version and apptyp, plus userid unless leaveUserIdOut is set or no user id is known.
     * Example: "login" for a logged-in user gives
     * <cambio_url>login?unitid=U&version=V&apptyp=2&userid=X. Values are appended without URL
     * encoding, and callers add further parameters with a leading '&'.
     */
    private fun createBaseRequest(requestName: String, leaveUserIdOut: Boolean = false): String {
        // "4" when either this request or the application is in companion mode, otherwise "2".
        val appTypeVal = if (companionMode || CambioApplication.getInstance().companionModeActive) "4" else "2"
        var request = (ServerConfig.cambio_url + requestName + "?" + "unitid=" + CambioApplication.getInstance().unitId
                + "&version=" + CambioApplication.getInstance().getVersion()
                + "&apptyp=" + appTypeVal)
        if (!leaveUserIdOut) {
            val userIdVal = CambioApplication.getInstance().userId
            if (userIdVal != null) {
                request += "&userid=$userIdVal"
            }
        }
        return request
    }

    /**
     * Performs the configured request, maps the root State attribute to result.state and, for OK,
     * runs the parse method for type. The returned string becomes resultString in onPostExecute:
     * "OK", "DENY", "PINERR" or "ERROR". The vararg parameters are not used; everything comes from
     * the fields set by the configuring method.
     */
    protected override fun doInBackground(vararg params: String?): String {
        result = BuzeResult(type!!)
        var data: Element? = null
        if (this.request == GET) {
            data = doGetRequest(url!!)
        } else if (this.request == POST) {
            data = doPostRequest(url!!, postParams!!)
        }
        // Every run starts with an empty list; parse methods either append to it or replace it as
        // a whole.
        result!!.resultList = ArrayList<Any?>()

        //handle internet connection problems
        if (null == data) {
            result!!.state = -2
            //abort
            return "ERROR"
        }

        //handle request specific stuff
        val state = data.getAttribute("State")
        val out: String
        if ("OK" == state) {
            result!!.state = 1
            out = state
        } else if ("DENY" == state) {
            result!!.state = 0
            out = state
        } else {
            if (specialPinErrorHandling && "PINERR" == state) {
                result!!.state = -3
                out = state
            } else {
                result!!.state = -1
                out = "ERROR"
            }
        }
        // Only an OK reply reaches a type-specific parser; DENY, PINERR and errors all take the
        // else branch below.
        if ("OK" == out) {
            // the response is parsed depending on the request type
            when (type) {
                BuzeType.LOGIN -> parseLogin(data)
                BuzeType.LOGOUT -> parseSimpleAnswer(data)
                BuzeType.BUCHSTATUS -> parseBuchstatus(data)
                BuzeType.MAGRUGET -> parseMagruget(data)
                BuzeType.LANGUAGEGET -> parseLanguageget(data)
                BuzeType.MADAGET -> parseMadaget(data)
                BuzeType.USERPROFILINIT -> parseUserprofilinit(data)
                BuzeType.USERPROFILSET -> parseUserprofilset(data)
                BuzeType.NACHRICHTQUITTUNG -> parseSimpleAnswer(data)
                BuzeType.USERPROFILCONFIRM -> parseSimpleAnswer(data)
                BuzeType.AUSSTATTGET -> parseAusstattget(data)
                BuzeType.WAGENGET -> parseWagenget(data)
                BuzeType.STATIONGET -> parseStationget(data)
                BuzeType.STATIONDATA -> parseStationdata(data)
                BuzeType.STATIONGETMAGRU -> parseStationgetMagru(data)
                BuzeType.STATIONGETNEARBY -> parseStationsOnly(data)
                BuzeType.BUCHWUNSCH -> parseBuchwunsch(data)
                BuzeType.BUCHWUNSCHBUCHEN -> parseBuchwunschbuchen(data)
                BuzeType.BUCHSTATIONGETLAST -> parseStationsOnly(data)
                BuzeType.BUCHUNGGET -> parseBuchungget(data)
                BuzeType.BUCHSTATIONGET -> parseStationget(data)
                BuzeType.STATIONINFO -> parseBuzeMsg(data)
                BuzeType.WAGENINFO -> parseWageninfo(data)
                BuzeType.BUCHWAGENGET -> parseBuchwagenget(data)
                BuzeType.BUCHFAHRERGET -> parseBuchfahrerget(data)
                BuzeType.BUCHAENDERNREQUEST -> parseSimpleAnswer(data)
                BuzeType.BUCHAENDERNCONFIRM -> parseBuchaendernconfirm(data)
                BuzeType.BUCHAENDERNSTORNO -> parseSimpleAnswer(data)
                BuzeType.KUNDENNRGET -> parseKundennrget(data)
                BuzeType.KUNDENNRSET -> parseKundennrset(data)
                BuzeType.BOZUSTANDGET -> parseBozustandget(data)
                BuzeType.BOZUSTANDSET -> parseSimpleAnswer(data)
                BuzeType.BUCHUNGENGET -> parseBuchungenget(data)
                BuzeType.BUCHAUSSTATTGET -> parseBuchausstattget(data)
                BuzeType.BUCHWUNSCHRW -> parseBuchwunsch(data)
                BuzeType.MADACHECK -> parseMadacheck(data)
                BuzeType.PREISEGET -> parsePreiseget(data)
                BuzeType.BUCHVORSCHLAGBUCHEN -> parseBuchvorschlagbuchen(data)
                BuzeType.ALIENAPPINIT -> parseSimpleAnswer(data)
                BuzeType.PARKZONETEXT -> parseBuzeMsg(data)
                BuzeType.BUCHBOAVAILABLE -> parseBuchBoAvailable(data)
                BuzeType.BUCHBOCHANGE -> parseBuchaendernconfirm(data)
                BuzeType.MADAPROFILGET -> parseMadaProfilGet(data)
                BuzeType.VCS, BuzeType.VCSCloseBuchStatusGet, BuzeType.USERTFAINIT, BuzeType.USERTFAVERIFY, BuzeType.PINMAIL, BuzeType.JUSTIFYDIVERGENCE, BuzeType.VCSStatusGet -> parseSimpleAnswer(data)
                // The whole root goes into resultList via parseSimpleAnswer, and any BuzeMsg is
                // kept separately in result.buzeMsg.
                BuzeType.GATEGROUPOPEN -> {
                    parseSimpleAnswer(data)
                    parseBuzeMsgAdditionalToList(data)
                }
                BuzeType.GETRETURNINSTRUCTIONS, BuzeType.ACKRETURNINSTRUCTIONS, BuzeType.FINISHRETURNINSTRUCTIONS, BuzeType.GETRETURNVIEW -> parseReturnInstructions(data)
                BuzeType.RETURNCHECKS -> parseReturnChecks(data)
                BuzeType.PARTNERUSERPROFILINIT -> parsePartnerUserProfilInit(data)
                BuzeType.PARTNERPROFILGET -> parsePartnerProfilGet(data)
                else -> parseSimpleAnswer(data)
            }
        } else {
            //report errors if available
            val response = parseXmlElement(data)
            result!!.resultList?.add(response)
        }
        return out
    }

    @Suppress("UNCHECKED_CAST")
    override fun onPostExecute(resultString: String?) {
        //removing contentloading indicator from ui
        if (activity is Activity) {
            if (type != BuzeType.LOGOUT) {
                CambioApplication.getInstance().removeActivityIndicator()
            }
        }
        if (activity is Fragment) {
            CambioApplication.getInstance().removeActivityIndicator()
        }

        //sending back result (and maybe an error msg) to activity
        if (activity != null) {
            activity!!.onRequestFinished(result)
        }
        if (type != BuzeType.LOGOUT) {
            // State -1: the error dialog appears unless blockErrorMsg is set or the reply's
            // BuzeMsg carries MsgCode "-3".
            if (-1 == result!!.state) {
                // resultList[0] was added by the else branch in doInBackground, so for states -1
                // and 0 it holds the root element as a map.
                val response = result!!.resultList?.get(0) as HashMap<String, Any?>?
                if (null != response && !blockErrorMsg && "-3" != MapConverter.getString(response, "BuzeMsg", "MsgCode")) {

                    //e.g. PINERR
                    CambioApplication.getInstance().showErrorMessage(response, activity)
                }
            } else if (0 == result!!.state) {
                // State 0 (DENY): a LOGIN forces logout and shows the message unless companion
                // mode is active, a BUCHSTATUS triggers a relog, and other types set isQuitMenu
                // and show the message.
                val response = result!!.resultList?.get(0) as HashMap<String, Any?>?

                if (type === BuzeType.LOGIN) {
                    if (!CambioApplication.getInstance().companionModeActive) {
                        CambioApplication.getInstance().isForceLogout = true
                        CambioApplication.getInstance().showErrorMessage(response, activity)
                    }
                } else if (type === BuzeType.BUCHSTATUS) {
                    //Try to relog
                    CambioApplication.getInstance().relog()
                } else if (type !== BuzeType.BUCHUNGGET || activity !is CambioKTXActivity) {
                    if (type !== BuzeType.PARTNERUSERPROFILINIT && type !== BuzeType.PARTNERPROFILGET) {
                        CambioApplication.getInstance().isQuitMenu = true
                        //error
                        CambioApplication.getInstance().showErrorMessage(response, activity)
                    }
                }
            } else if (-2 == result!!.state) {
                // State -2, i.e. no parseable reply: the view is handed to quit.
                CambioApplication.getInstance().quit(activity)
            } else if (1 == result!!.state && type === BuzeType.LOGIN) {
                val response = result!!.resultList?.get(0) as HashMap<String, Any?>?
                if (null != response) {
                    val msg: HashMap<String, Any?>? = response["BuzeMsg"] as HashMap<String, Any?>?
                    if (null != msg) {
                        if ("-9" == msg["MsgCode"]) {
                            CambioApplication.getInstance().showErrorMessage(response, activity)
                        }
                    }
                }
            }
        }
        // result is non-null here because doInBackground always creates it before it can return.
        XLog.d("\nBuzeResult:\t%s\nState:\t%s\nResultList:\t%s", result!!.getType(), resultString, result!!.getResultList())
    }

    /**
     * Runs on the UI thread before doInBackground. An AppCompatActivity view gets the indicator
     * except for LOGOUT, and a Fragment view always gets it; a plain Activity that is not an
     * AppCompatActivity gets none, although onPostExecute still removes one for it.
     */
    override fun onPreExecute() {
        super.onPreExecute()

        //adding contentloading indicator to ui
        if (activity is AppCompatActivity) {
            if (type != BuzeType.LOGOUT) {
                CambioApplication.getInstance().showActivityIndicator(activity as AppCompatActivity)
            }
        }
        if (activity is Fragment) {
            CambioApplication.getInstance().showActivityIndicator(activity as Fragment)
        }
    }

    /**
     * Before the task has run this returns a fresh, empty BuzeResult for the configured type; type
     * must already be set.
     */
    fun getResult(): BuzeResult {
        return result ?: BuzeResult(type!!)
    }

    /**
     * Configures a plain login GET; the reply is parsed by parseLogin.
     */
    fun login() {
        url = createBaseRequest("login")
        type = BuzeType.LOGIN
        request = GET
    }

    /**
     * Same as login but adds a UserId query parameter when a non-empty one is given;
     * createBaseRequest has already added the application's own userid when one is known.
     */
    fun companionLogin(userId: String? = null) {
        url = createBaseRequest("login") + (if(userId != null && userId.isNotEmpty()) ("&UserId=" + userId) else "")
        type = BuzeType.LOGIN
        request = GET
    }

    /**
     * Builds the resultList entry from the UserData element (attributes and children), marks it
     * with Status "OK" and nests the BuzeMsg map under "BuzeMsg", where onPostExecute looks for
     * MsgCode "-9".
     */
    private fun parseLogin(data: Element?) {
        val response = parseXmlElement(getElementByXpath("//UserData", data))
        response["Status"] = "OK"
        // The relative path matches only BuzeMsg elements directly below the root, unlike the "//"
        // paths used elsewhere.
        val buzeMsgElement = getElementByXpath("BuzeMsg", data)
        if (buzeMsgElement != null) {
            response["BuzeMsg"] = parseXmlElement(buzeMsgElement)
        }
        result!!.resultList?.add(response)

    }

    fun logout() {
        url = createBaseRequest("logout")
        type = BuzeType.LOGOUT
        request = GET
    }

    /**
     * Configures the booking status GET; a DENY reply to it makes onPostExecute call relog.
     */
    fun buchstatus() {
        url = createBaseRequest("buchstatus")
        type = BuzeType.BUCHSTATUS
        request = GET
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseBuchstatus(data: Element?) {
        val buchstatus: Buchstatus = if ("OK" == data!!.getAttribute("State")) {
            val response = parseXmlElement(getElementByXpath("//BuchStatus", data))
            response["State"] = "OK"
            val status = Buchstatus(response)
            val nachrichtenElement = getElementByXpath("//Nachrichten", data)
            // parseXmlElement only creates "list" when the first child name occurs more than once;
            // with a single message the map is stored under "Nachricht" instead and is wrapped
            // into a one-element list here.
            if (nachrichtenElement != null && nachrichtenElement.childNodes.length != 0) {
                val responseNachrichten = parseXmlElement(nachrichtenElement)
                var nachrichten = responseNachrichten["list"] as MutableList<Any?>?
                if (nachrichten == null) {
                    nachrichten = ArrayList()
                    nachrichten.add(responseNachrichten["Nachricht"] as HashMap<String, Any?>?)
                }
                status.parseNachrichten(nachrichten as List<HashMap<String, Any>>)
            }
            status
        } else {
            val status = Buchstatus()
            status.isStateOk = false
            val buzeMsgElement = getElementByXpath("//BuzeMsg", data)
            status.msgCode = buzeMsgElement!!.getAttribute("MsgCode")
            status.telefon = buzeMsgElement.getAttribute("CallCenterTel")
            status.buzeMsg = buzeMsgElement.textContent
            status
        }
        result!!.resultList?.add(buchstatus)
    }

    /**
     * Built by hand instead of via createBaseRequest, so this URL carries neither apptyp nor
     * userid.
     */
    fun magruget() {
        url = (ServerConfig.cambio_url + "magruget?"
                + "unitid=" + CambioApplication.getInstance().unitId
                + "&version=" + CambioApplication.getInstance().getVersion())
        type = BuzeType.MAGRUGET
        request = GET
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseMagruget(data: Element?) {
        val response = parseXmlElement(getElementByXpath("//StammListe", data))
        val mandantenGruppen: MutableList<Any> = ArrayList()
        for (item in (response["list"] as ArrayList<HashMap<String, String>>?)!!) {
            val gruppe = MandantenGruppe()
            gruppe.setId(item["ItemId"])
            gruppe.setName(item["Content"])
            mandantenGruppen.add(gruppe)
        }
        result!!.resultList = mandantenGruppen
    }

    /**
     * The magruid is appended unencoded.
     */
    fun languageget(magruid: String) {
        url =
            createBaseRequest("languageget") + "&magruid=$magruid"
        type = BuzeType.LANGUAGEGET
        request = GET
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseLanguageget(data: Element?) {
        val response: HashMap<String, Any?> = parseXmlElement(getElementByXpath("//StammListe", data))
        val sprachen: MutableList<Any> = ArrayList()
        for (item in (response["list"] as ArrayList<HashMap<String, String>?>?)!!) {
            val sprache = Sprache()
            sprache.setItemId(item!!["ItemId"])
            sprache.setName(item["Content"])
            sprachen.add(sprache)
        }
        result!!.resultList = sprachen
    }

    /**
     * Selects clients by group id; the Int overload below selects a single client by madaid and is
     * parsed by the same parseMadaget.
     */
    fun madaget(magruid: String) {
        url =
            createBaseRequest("madaget") + "&magruid=$magruid"
        type = BuzeType.MADAGET
        request = GET
    }

    fun madaget(madaid: Int) {
        url = createBaseRequest("madaget") + "&madaid=$madaid"
        type = BuzeType.MADAGET
        request = GET
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseMadaget(data: Element?) {
        val response: HashMap<String, Any?> = parseXmlElement(getElementByXpath("//StammListe", data))
        val mandanten: MutableList<Any> = ArrayList()
        for (item in (response["list"] as ArrayList<HashMap<String, Any>>?)!!) {
            mandanten.add(Mandant(item))
        }
        result!!.resultList = mandanten
    }

    /**
     * Every map entry becomes one form pair; HashMap iteration order is unspecified, so the order
     * of the parameters in the body is too.
     */
    fun userprofilinit(params: HashMap<String?, String?>) {
        postParams = ArrayList()
        for ((param, value) in params) {
            postParams!!.add(Pair(param, value))
        }
        url = createBaseRequest("userprofilinit")
        type = BuzeType.USERPROFILINIT
        request = POST
    }

    /**
     * Same as userprofilinit, but the language id from LocaleHelper is added to the query string.
     */
    fun userprofilinitNew(params: HashMap<String?, String?>) {
        val appendSprachId = "&SprachId=" + LocaleHelper.getSprachId(CambioApplication.getInstance().applicationContext)
        postParams = ArrayList()
        for ((param, value) in params) {
            postParams!!.add(Pair(param, value))
        }
        url = createBaseRequest("userprofilinit") + appendSprachId
        type = BuzeType.USERPROFILINIT
        request = POST
    }

    private fun parseUserprofilinit(data: Element?) {
        //<StammListe name="UserProfil">
        // <UserData ... />
        // <NormalTrans ... />
        // <Regions ... />
        // <Zahlart ... />
        // <Overrides ... />
        // <ValidMs>14400000</ValidMs>
        //</StammListe>
        val response = parseXmlElement(getElementByXpath("//UserProfil", data))
        result!!.resultList?.add(response)
    }

    fun userprofilset(params: HashMap<String?, String?>) {
        postParams = ArrayList()
        for ((param, value) in params) {
            postParams!!.add(Pair(param, value))
        }
        url = createBaseRequest("userprofilset")
        type = BuzeType.USERPROFILSET
        request = POST
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseUserprofilset(data: Element?) {
        //<UserProfil State="OK">
        // <UserData ... />
        // <NormalTrans ... />
        // <Regions ... />
        // <Zahlart ... />
        // <Overrides ... />
        // <ValidMs>14400000</ValidMs>
        //</UserProfil>
        val response = parseXmlElement(getElementByXpath("//UserProfil", data))
        val profile = UserProfile(response["UserData"] as HashMap<String, Any?>)
        result!!.resultList?.add(profile)
    }

    /**
     * Posts the given map as form pairs; the reply root is returned as a map by parseSimpleAnswer.
     */
    fun nachrichtquittung(params: HashMap<String?, String?>) {
        postParams = ArrayList()
        for ((param, value) in params) {
            postParams!!.add(Pair(param, value))
        }
        url = createBaseRequest("nachrichtquittung")
        type = BuzeType.NACHRICHTQUITTUNG
        request = POST
    }

    /**
     * Posts the single pair confirm=1; the reply goes through parseSimpleAnswer.
     */
    fun userprofilconfirm() {
        postParams = ArrayList()
        postParams!!.add(Pair("confirm", "1"))
        url = createBaseRequest("userprofilconfirm")
        type = BuzeType.USERPROFILCONFIRM
        request = POST
    }

    /**
     * Converts the entire reply root, attributes included, into one map and appends it to
     * resultList.
     */
    private fun parseSimpleAnswer(data: Element?) {
        val response = parseXmlElement(data)
        result!!.resultList?.add(response)
    }

    /**
     * SETNOPARKZONE has no branch of its own in doInBackground and is handled by the else branch
     * with parseSimpleAnswer; the same holds for userSetNoFreeFloat below.
     */
    fun userSetNoParkzone() {
        url = createBaseRequest("usersetnoparkzone")
        postParams = ArrayList()
        postParams!!.add(Pair("confirm", "1"))
        type = BuzeType.SETNOPARKZONE
        request = POST
    }

    fun userSetNoFreeFloat() {
        url = createBaseRequest("usersetnofreefloat")
        postParams = ArrayList()
        postParams!!.add(Pair("confirm", "1"))
        type = BuzeType.SETNOFREEFLOAT
        request = POST
    }

    /**
     * The reply is read by parseBuzeMsg, so resultList[0] is the BuzeMsg map of the reply.
     */
    fun parkZoneText(code: Int) {
        url = createBaseRequest("parkzonetext") + "&textcode=$code"
        type = BuzeType.PARKZONETEXT
        request = GET
    }

    /**
     * madaid is optional; without it no madaid parameter is sent at all.
     */
    fun ausstattget(madaid: String?) {
        val param = if (madaid != null) "&madaid=$madaid" else ""
        url = createBaseRequest("ausstattget") + param
        type = BuzeType.AUSSTATTGET
        request = GET
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseAusstattget(data: Element?) {
        val response = parseXmlElement(getElementByXpath("//StammListe", data))
        val ausstattungen: MutableList<Any> = ArrayList()
        for (item in (response["list"] as MutableList<HashMap<String, Any>>?)!!) {
            ausstattungen.add(Ausstattung(item))
        }
        result!!.resultList = ausstattungen
    }

    /**
     * madaid is optional exactly as in ausstattget.
     */
    fun wagenget(madaid: String?) {
        val param = if (madaid != null) "&madaid=$madaid" else ""
        url = createBaseRequest("wagenget") + param
        type = BuzeType.WAGENGET
        request = GET
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseWagenget(data: Element?) {
        val response = parseXmlElement(getElementByXpath("//StammListe", data))
        val wagenklassen: MutableList<Any> = ArrayList()
        for (item in (response["list"] as MutableList<HashMap<String, Any>>?)!!) {
            wagenklassen.add(Wagenklasse(item))
        }
        result!!.resultList = wagenklassen
    }

    /**
     * A null id is sent as 0 instead of being left out; e.g. stationget(null, "5", null) appends
     * &MadaId=0&RegionId=5&MaGruId=0.
     */
    fun stationget(madaid: String?, regionid: String?, magruid: String?) {
        val madaParam = if (madaid != null) "&MadaId=$madaid" else "&MadaId=0"
        val regionParam = if (regionid != null) "&RegionId=$regionid" else "&RegionId=0"
        val magruParam = if (magruid != null) "&MaGruId=$magruid" else "&MaGruId=0"
        url = createBaseRequest("stationget") + madaParam + regionParam + magruParam
        type = BuzeType.STATIONGET
        request = GET
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseStationget(data: Element?) {
        //Mögliche Typen:
        //  - STATIONGET -> STATION
        //  - MADAGET -> MANDANT
        //  - MAGRUGET -> MAGRU
        //  - PARKZONEDATA -> STADTTEIL
        val response = parseXmlElement(getElementByXpath("//StammListe", data))
        val stationsList: MutableList<Any?> = ArrayList()
        for (item in (response["list"] as MutableList<HashMap<String, Any>>?)!!) {
            // This local type hides the field of the same name within the loop body.
            val type = item["Type"]
            if ("STATION" == type) {
                stationsList.add(Station(item))
            } else if ("MANDANT" == type) {
                stationsList.add(Mandant(item))
            } else if ("MAGRU" == type) {
                stationsList.add(MandantenGruppe(item))
            } else if ("STADTTEIL" == type) {
                stationsList.add(item["Content"] as String?)
            }
        }
        result!!.resultList = stationsList
    }

    /**
     * Null ids are sent as 0, like in stationget.
     */
    fun stationdata(madaid: String?, stationid: String?) {
        val madaParam = if (madaid != null) "&MadaId=$madaid" else "&MadaId=0"
        val stationParam = if (stationid != null) "&stationid=$stationid" else "&stationid=0"
        url = createBaseRequest("stationdata") + madaParam + stationParam
        type = BuzeType.STATIONDATA
        request = GET
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseStationdata(data: Element?) {
        val response = parseXmlElement(getElementByXpath("//StammListe", data))
        val stationsList: MutableList<Any> = ArrayList()
        for (item in (response["list"] as MutableList<HashMap<String, Any>>?)!!) {
            if ("STATION" == item["Type"]) {
                stationsList.add(Station(item))
            }
        }
        result!!.resultList = stationsList
    }

    /**
     * Overload with its own type STATIONGETMAGRU, so the reply goes through parseStationgetMagru
     * and not parseStationget.
     */
    fun stationget(magruid: String) {
        url = createBaseRequest("stationget") + "&magruid=$magruid"
        type = BuzeType.STATIONGETMAGRU
        request = GET
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseStationgetMagru(data: Element?) {
        val response = parseXmlElement(getElementByXpath("//StammListe", data))
        val stationsList: MutableList<Any?> = ArrayList()
        for (item in (response["list"] as ArrayList<HashMap<String, Any?>?>?)!!) {
            if ("MANDANT" == item!!["Type"]) {
                stationsList.add(Mandant(item))
            }
        }
        result!!.resultList = stationsList
    }

    /**
     * The reply is parsed by parseStationsOnly.
     */
    fun buchstationgetlast() {
        url = createBaseRequest("buchstationgetlast")
        type = BuzeType.BUCHSTATIONGETLAST
        request = GET
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseStationsOnly(data: Element?) {
        val response = parseXmlElement(getElementByXpath("//StammListe", data))
        val stationsList: MutableList<Any> = ArrayList()
        for (item in (response["list"] as MutableList<HashMap<String, Any>>?)!!) {
            if ("STATION" == item["Type"]) {
                stationsList.add(Station(item))
            }
        }
        result!!.resultList = stationsList
    }

    /**
     * Each coordinate is sent only when given; the longitude goes out under the name "long".
     */
    fun stationgetnearby(lat: String?, lon: String?) {
        val latParam = if (lat != null) "&lat=$lat" else ""
        val lonParam = if (lon != null) "&long=$lon" else ""
        url = createBaseRequest("stationgetnearby") + latParam + lonParam
        type = BuzeType.STATIONGETNEARBY
        request = GET
    }

    /**
     * Collects the booking wish as form pairs: client and station ids, the car class id (empty
     * when none is chosen), numbered equipment ids, the duration pairs from buchdauer and, if a
     * filter exists, four alternative flags. The reply is parsed by parseBuchwunsch, which stores
     * the wish id that buchwunschbuchen later sends.
     */
    fun buchwunsch(station: Station, wagenklasse: Wagenklasse?, buchdauer: Buchdauer) {
        val params: MutableList<Pair<String, String>> = ArrayList()

        params.add(Pair("MadaId", station.getMadaId()))
        if (wagenklasse != null) {
            params.add(Pair("WagenId", wagenklasse.getWagenId()))
        } else {
            params.add(Pair("WagenId", ""))
        }
        params.add(Pair("StationId", station.getId()))

        //We may want to add ausstattungen
        if (EquipmentActivity.isUSED()) {
            // Only enabled equipment is sent and numbering starts at 1 without gaps; e.g. enabled
            // items at positions 1 and 3 of the list become AusstId1 and AusstId2.
            if (CambioApplication.getInstance().ausstattungen?.isNotEmpty() == true) {
                var i = 1
                for (ausstattung in CambioApplication.getInstance().ausstattungen!!) {
                    if (ausstattung.isEnabled) {
                        params.add(Pair("AusstId$i", ausstattung.getId()))
                        i++
                    }
                }
            }
        }

        // The duration adds its own pairs to the same list, so they come after the equipment ids.
        buchdauer.exportInto(params)

        val filter = CambioApplication.getInstance().filter
        if (filter != null) {
            // The flags are inverted: a filter that is on sends "0", one that is off sends "1".
            params.add(Pair("AlternativeWK", if (filter.onWk()) "0" else "1"))
            params.add(Pair("AlternativeStation", if (filter.onStation()) "0" else "1"))
            params.add(Pair("AlternativeZeit", if (filter.onZeit()) "0" else "1"))
            params.add(Pair("AlternativeFesteStation", if (filter.onStationsTyp()) "0" else "1"))
        }
        url = createBaseRequest("buchwunsch")
        postParams = params
        request = POST
        type = BuzeType.BUCHWUNSCH
    }

    /**
     * Geo-based variant of buchwunsch with the same type BUCHWUNSCH, so the reply goes through
     * parseBuchwunsch. Lat and Long are sent only when the location exists and both coordinates
     * differ from 0.0, and only the AlternativeWK filter flag is sent.
     */
    fun buchwunschgeo(madaId: String?, wagenklasse: Wagenklasse, buchdauer: Buchdauer, location: DtoGeoPosition?) {
        val params: MutableList<Pair<String, String>> = ArrayList()
        params.add(Pair("MadaId", madaId))
        params.add(Pair("WagenId", wagenklasse.wagenId))
        buchdauer.exportInto(params)
        if (location != null && location.latitude != 0.0 && location.longitude != 0.0) {
            params.add(Pair("Lat", location.latitude.toString()))
            params.add(Pair("Long", location.longitude.toString()))
        }

        val filter = CambioApplication.getInstance().filter
        if (filter != null) {
            params.add(Pair("AlternativeWK", if (filter.onWk()) "0" else "1"))
        }
        url = createBaseRequest("buchwunschgeo")
        postParams = params
        request = POST
        type = BuzeType.BUCHWUNSCH
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseBuchwunsch(data: Element?) {
        //<Vorschlagsliste> bzw. <Vorschlagsliste State="ERROR" MsgCode="ErrNrByMainframe">
        //All we need is already in the xpath Vorschlagsliste
        val response = parseXmlElement(getElementByXpath("//Vorschlagsliste", data))
        XLog.i(response)

        //HinweisTyp + HinweisText setzen
        val hinweisTyp = response["HinweisTyp"] as String?
        if (hinweisTyp != null && "" != hinweisTyp && "0" != hinweisTyp) {
            val text = response["HinweisText"] as String?
            CambioApplication.getInstance().vorschlagHinweisText = text
            CambioApplication.getInstance().vorschlagHinweisTyp = hinweisTyp.toInt()
        } else {
            CambioApplication.getInstance().vorschlagHinweisText = null
            CambioApplication.getInstance().vorschlagHinweisTyp = 0
        }
        CambioApplication.getInstance().buchWunschId = response["WunschId"] as String?
        val madaId = response["MadaId"] as String?

        //Save preis info flag in the singleton instance
        val preisInfo = "1" == response["PreisInfo"]
        // True only for the exact value "1"; a missing attribute counts as false.
        CambioApplication.getInstance().isPreisInfoForVorschlagsliste = preisInfo

        //Check list case (nachfolger)
        val vorschlagsListe: MutableList<Any> = ArrayList<Any>()
        // Several proposals arrive as "list"; a single one is stored under "Vorschlag" because
        // parseXmlElement makes a list only when the first child name repeats.
        val vorschlagsListeArray = response["list"] as MutableList<HashMap<String, Any?>>?
        if (vorschlagsListeArray != null) {
            for (buchungItem in vorschlagsListeArray) {
                val buchung = Buchung(buchungItem)
                buchung.getStation().setMadaId(madaId)
                vorschlagsListe.add(buchung)
            }
        } else {
            //Check single case (normal or hop)
            val buchungItem = response["Vorschlag"] as HashMap<String, Any?>
            val buchung = Buchung(buchungItem)
            buchung.getStation().setMadaId(madaId)
            vorschlagsListe.add(buchung)
        }
        result!!.resultList = vorschlagsListe
    }

    /**
     * Books a proposal from the last BUCHWUNSCH reply: the wish id is taken from the singleton
     * rather than from the Buchung, so parseBuchwunsch must have run before. PIN, EAutoRW and
     * RechKommentar are sent only when given, and a null value from the Buchung is sent as an
     * empty value.
     */
    fun buchwunschbuchen(buchung: Buchung, pin: String?, eAutoRW: String?, comment: String?) {
        postParams = ArrayList()
        postParams!!.add(Pair("WunschId", CambioApplication.getInstance().buchWunschId))
        postParams!!.add(Pair("PosId", buchung.getPosId()))
        if (pin != null) {
            postParams!!.add(Pair("PIN", pin))
        }
        postParams!!.add(Pair("MadaId", buchung.getStation().getMadaId()))
        postParams!!.add(Pair("StationId", buchung.getStation().getId()))
        postParams!!.add(Pair("BOId", buchung.getBoId()))
        buchung.buchdauer.exportInto(postParams!!)
        if (eAutoRW != null) {
            postParams!!.add(Pair("EAutoRW", eAutoRW))
        }
        if (comment != null) {
            postParams!!.add(Pair("RechKommentar", comment))
        }
        url = createBaseRequest("buchwunschbuchen")
        type = BuzeType.BUCHWUNSCHBUCHEN
        request = POST
    }

    private fun parseBuchwunschbuchen(data: Element?) {
        // Updates the profile's PIN-free timers from the reply root attributes and appends true as
        // the only result entry.
        val profile = CambioApplication.getInstance().userProfile
        if (profile != null) {
            val pinexp = data!!.getAttribute("PinExpire")
            val pinfree = data.getAttribute("PinFree")
            profile.setPinFree(pinexp, pinfree)
        }
        //<Buchstatus State="OK" />
        result!!.resultList?.add(true)
    }

    /**
     * Parameters are concatenated as they are, so a null famaid or buchid is sent as the text
     * "null".
     */
    fun buchungget(famaid: String?, buchid: String?) {
        url = createBaseRequest("buchungget") + "&famaId=" + famaid + "&buchid=" + buchid
        type = BuzeType.BUCHUNGGET
        request = GET
    }

    /**
     * Identical to buchungget except for the extra Mode=VG parameter; both use the type BUCHUNGGET
     * and parseBuchungget.
     */
    fun buchunggetVG(famaid: String?, buchid: String?) {
        url = createBaseRequest("buchungget") + "&famaId=" + famaid + "&buchid=" + buchid + "&Mode=VG"
        type = BuzeType.BUCHUNGGET
        request = GET
    }

    /**
     * The first Buchung element anywhere in the reply becomes the only result entry; without one
     * the entry is an empty map.
     */
    private fun parseBuchungget(data: Element?) {
        val buchung = parseXmlElement(getElementByXpath("//Buchung", data))
        result!!.resultList?.add(buchung)
    }

    //  <BODataList>
    //     <BO>
    //       <ItemId>...</ItemId>
    //       <BOTyp>HAUPTKUNDE</BOTyp>
    //       <HKNr>0</HKNr>
    //       <OrgDaten>
    //         <Lat>...</Lat>
    //         <Long>...</Long>
    //         <POI>...</POI>
    //       </OrgDaten>
    //       <MainAdresse>
    //         <Name1>...</Name1>
    //         <Ort>...</Ort>
    //         <PLZ>...</PLZ>
    //         <Lat>...</Lat>
    //         <Long>...</Long>
    //         <POI>...</POI>
    //       </MainAdresse>
    //       <Entfernung>2.0km</Entfernung>
    //       <Lat>...</Lat>
    //       <Long>...</Long>
    //       <POI>...</POI>
    //     </BO>
    //  </BODataList>
    fun buchBoAvailable(famaid: String?, buchid: String?, radius: Int, lat: Double?, lon: Double?) {
        // Lat and long are appended only when both are given; the Doubles use Kotlin's default
        // formatting.
        url = "${createBaseRequest("buchboavailable")}&famaid=$famaid&buchid=$buchid&radius=$radius"
        if (lat != null && lon != null) {
            url += "&lat=$lat&long=$lon"
        }
        type = BuzeType.BUCHBOAVAILABLE
        request = GET
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseBuchBoAvailable(data: Element?) {
        val dataList = getElementByXpath("//StammListe", data)
        val response = parseXmlElement(dataList)
        XLog.i(response)

        val stationsList: MutableList<Any> = ArrayList()
        val items = response["list"] as MutableList<Map<String, Any?>>?
        if (items != null) {
            for (item in items) {
                val bo = BO.create(item)
                if (bo != null) {
                    stationsList.add(bo)
                }
            }
        }
        result!!.resultList = stationsList

        parseBuzeMsgAdditionalToList(dataList)
    }

    /**
     * The reply is parsed by parseBuchaendernconfirm, so a PIN-free update and a Buchung or root
     * map end up in the result.
     */
    fun buchBoChange(famaid: String?, buchid: String?, pin: String?, stationid: String?, boId: String?) {
        url = createBaseRequest("buchbochange")
        postParams = ArrayList(5)
        postParams!!.add(Pair("famaid", famaid))
        postParams!!.add(Pair("buchid", buchid))
        if (pin != null) {
            postParams!!.add(Pair("PIN", pin))
        }
        postParams!!.add(Pair("StationId", stationid))
        postParams!!.add(Pair("BOId", boId))
        type = BuzeType.BUCHBOCHANGE
        request = POST
    }

    /**
     * The reply is parsed by parseStationget, so the result can mix stations, clients, client
     * groups and district names.
     */
    fun buchstationget(famaid: String?, buchid: String?) {
        url = createBaseRequest("buchstationget") + "&famaId=" + famaid + "&buchid=" + buchid
        type = BuzeType.BUCHSTATIONGET
        request = GET
    }

    /**
     * The reply is parsed by parseBuzeMsg, so only the BuzeMsg map reaches the result.
     */
    fun stationinfo(madaid: String?, stationid: String?) {
        url = createBaseRequest("stationinfo") + "&madaid=" + madaid + "&stationid=" + stationid
        type = BuzeType.STATIONINFO
        request = GET
    }

    /**
     * A reply without BuzeMsg still adds one entry, an empty map, because parseXmlElement returns
     * an empty map for null.
     */
    private fun parseBuzeMsg(data: Element?) {
        val buzeMsgElement = getElementByXpath("//BuzeMsg", data)
        val buzeMsg = parseXmlElement(buzeMsgElement)
        result!!.resultList?.add(buzeMsg)
    }

    private fun parseBuzeMsgAdditionalToList(data: Element?) {
        // A "//" path is absolute, so the search covers the whole document whatever element is
        // passed. The map goes into result.buzeMsg and leaves resultList untouched; without a
        // BuzeMsg the field is set to null.
        val buzeMsgElement = getElementByXpath("//BuzeMsg", data)
        result!!.buzeMsg = if (buzeMsgElement != null) parseXmlElement(buzeMsgElement) else null
    }

    /**
     * Ids are concatenated as they are, like in buchungget.
     */
    fun wageninfo(madaid: String?, wagenid: String?) {
        url = createBaseRequest("wageninfo") + "&madaid=" + madaid + "&wagenid=" + wagenid
        type = BuzeType.WAGENINFO
        request = GET
    }

    private fun parseWageninfo(data: Element?) {
        // The whole StammListe, attributes and "list" included, becomes one map entry.
        val wagenData = parseXmlElement(getElementByXpath("//StammListe", data))
        result!!.resultList?.add(wagenData)
    }

    fun buchwagenget(famaid: String?, buchid: String?) {
        url = createBaseRequest("buchwagenget") + "&famaId=" + famaid + "&buchid=" + buchid
        request = GET
        type = BuzeType.BUCHWAGENGET
    }

    /**
     * As in parseWageninfo, one map for the whole StammListe, not one entry per car.
     */
    private fun parseBuchwagenget(data: Element?) {
        val wagenListe = parseXmlElement(getElementByXpath("//StammListe", data))
        result!!.resultList?.add(wagenListe)
    }

    fun buchfahrerget(famaid: String?, buchid: String?) {
        url = createBaseRequest("buchfahrerget") + "&famaId=" + famaid + "&buchid=" + buchid
        type = BuzeType.BUCHFAHRERGET
        request = GET
    }

    /**
     * Again one map for the whole StammListe.
     */
    private fun parseBuchfahrerget(data: Element?) {
        val response = parseXmlElement(getElementByXpath("//StammListe", data))
        result!!.resultList?.add(response)
    }

    @Suppress("UNCHECKED_CAST")
    fun buchaendernrequest(params: List<Pair<String, String>>) {
        url = createBaseRequest("buchAendernRequest")
        postParams = params as MutableList<Pair<String, String>>
        type = BuzeType.BUCHAENDERNREQUEST
        request = POST
    }

    /**
     * Copies the given pairs into a new list.
     */
    fun buchaendernconfirm(params: List<Pair<String, String>>) {
        url = createBaseRequest("buchAendernConfirm")
        postParams = ArrayList(params)
        request = POST
        type = BuzeType.BUCHAENDERNCONFIRM
    }

    /**
     * Shared by BUCHAENDERNCONFIRM and BUCHBOCHANGE. The PIN-free timers are updated only when
     * both attributes are non-empty; then either the Buchung element or, if there is none, the
     * whole root becomes the single result entry.
     */
    private fun parseBuchaendernconfirm(data: Element?) {
        //update pin free timers in UserProfile
        val pinexp = data!!.getAttribute("PinExpire")
        val pinfree = data.getAttribute("PinFree")
        if (pinexp != null && pinexp.isNotEmpty() && pinfree != null && pinfree.isNotEmpty()) {
            val profile = CambioApplication.getInstance().userProfile
            profile?.setPinFree(pinexp, pinfree)
        }
        val buchung = getElementByXpath("//Buchung", data)
        if (buchung != null) {
            val response = parseXmlElement(buchung)
            result!!.resultList?.add(response)
        } else {
            //<Buchstatus State="OK"/>
            val response = parseXmlElement(data)
            result!!.resultList?.add(response)
        }
    }

    /**
     * The language id and madaId are added on top of the base URL.
     */
    fun madaprofilget(madaId : String?){
        url = createBaseRequest("MadaProfilGet") + "&SprachId=" + LocaleHelper.getSprachId(CambioApplication.getInstance().applicationContext) + "&MadaId=" + madaId
        type = BuzeType.MADAPROFILGET
        request = GET
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseMadaProfilGet(data: Element?){
        val madaList: MutableList<Any?>? = parseXmlElement(getElementByXpath("//StammListe", data))["list"] as MutableList<Any?>?
        if (madaList != null) {
            result!!.resultList?.add(madaList)
        }
    }

    /**
     * Stores the caller's list itself; it is not copied.
     */
    fun buchaendernstorno(params: ArrayList<Pair<String, String>>) {
        url = createBaseRequest("buchAendernStorno")
        postParams = params
        type = BuzeType.BUCHAENDERNSTORNO
        request = POST
    }

    // kundennrget
    // <StammListe>
    //      <ListItem Item="777777" />
    //    </StammListe>
    fun kundennrget() {
        // GET without extra parameters; the reply is parsed by parseKundennrget.
        url = createBaseRequest("kundennrget")
        type = BuzeType.KUNDENNRGET
        request = GET
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseKundennrget(data: Element?) {
        // The StammListe entries, one map per customer number with its Item attribute, replace the
        // result list.
        val response = parseXmlElement(getElementByXpath("//StammListe", data))

        var kundennrList = response["list"] as MutableList<Any?>?
        if (kundennrList == null) {
            kundennrList = ArrayList<Any?>()
            //Hinzufügen des einen Elementes, da sonst nicht erkennbar, dass es eine KundenNr gibt
            kundennrList.add(response["Item"] as HashMap<String, Any?>?)
        }
        result!!.resultList = kundennrList
    }

    /**
     * Posts the single KundenNr pair; the reply's UserProfil map is returned by parseKundennrset.
     */
    fun kundennrset(kundenNr: String?) {
        url = createBaseRequest("kundennrset")
        postParams = ArrayList(1)
        postParams!!.add(Pair("KundenNr", kundenNr))
        type = BuzeType.KUNDENNRSET
        request = POST
    }

    private fun parseKundennrset(data: Element?) {
        // <UserProfil><UserData ...>
        // <Buchstatus State="OK"
        // BuzeMsg="-3:Z&auml;hlpin nicht unterst&uuml;tzt"
        // MsgCode="-3"/>
        val response = parseXmlElement(getElementByXpath("//UserProfil", data))
        result!!.resultList?.add(response)
    }

    /**
     * Both ids are required and appended unencoded.
     */
    fun bozustandget(famaId: String, buchId: String) {
        val famaParam = "&famaid=$famaId"
        val buchParam = "&buchid=$buchId"
        url = createBaseRequest("bozustandget") + famaParam + buchParam
        request = GET
        type = BuzeType.BOZUSTANDGET
    }

    private fun parseBozustandget(data: Element?) {
        // The Fragen element and its children become one map entry.
        val response = parseXmlElement(getElementByXpath("//Fragen", data))
        result!!.resultList?.add(response)
    }

    /**
     * Map entries become form pairs in unspecified HashMap order, like userprofilinit.
     */
    fun bozustandset(params: HashMap<String?, String?>) {
        postParams = ArrayList()
        for ((param, value) in params) {
            postParams!!.add(Pair(param, value))
        }
        url = createBaseRequest("bozustandset")
        request = POST
        type = BuzeType.BOZUSTANDSET
    }

    /**
     * When alleKdNr is given it replaces the all/aktuell pair; e.g. buchungenget("1", "0", null)
     * appends &alle=1&aktuell=0.
     */
    fun buchungenget(all: String, current: String?, alleKdNr: String?) {
        url = createBaseRequest("buchungenget")
        if (alleKdNr != null) {
            url += "&AlleKundenNrn=$alleKdNr"
        } else {
            url += "&alle=$all&aktuell=$current"
        }
        type = BuzeType.BUCHUNGENGET
        request = GET
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseBuchungenget(data: Element?) {
        val response = parseXmlElement(getElementByXpath("//Buchungen", data))
        val buchungen: MutableList<Any?>?
        if (response["list"] == null) {
            buchungen = ArrayList(1)
            buchungen.add(response["Buchung"])
        } else {
            buchungen = response["list"] as MutableList<Any?>?
        }
        result!!.resultList = buchungen
    }

    /**
     * The ids are appended after type and request are set; all of this happens before execute, so
     * the order within the method does not matter.
     */
    fun buchausstattget(famaid: String?, buchid: String?) {
        url = createBaseRequest("buchausstattget")
        request = GET
        type = BuzeType.BUCHAUSSTATTGET

        //param
        url += "&famaId=$famaid&buchid=$buchid"
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseBuchausstattget(data: Element?) {
        val response = parseXmlElement(getElementByXpath("//StammListe", data))
        val ausstattungen: MutableList<Any> = ArrayList<Any>()
        for (item in (response["list"] as MutableList<HashMap<String, Any>>?)!!) {
            ausstattungen.add(Ausstattung(item))
        }
        result!!.resultList = ausstattungen
    }

    /**
     * Parsed by parseBuchwunsch, so this request also overwrites the wish id, hint and price-info
     * values in the singleton.
     */
    fun buchwunschrw(params: List<Pair<String, String>>) {
        url = createBaseRequest("buchWunschRW")
        request = POST
        type = BuzeType.BUCHWUNSCHRW
        postParams = ArrayList(params)
    }

    /**
     * Map entries become form pairs; the reply's Check element becomes a Madacheck.
     */
    fun madacheck(params: HashMap<String?, String?>) {
        postParams = ArrayList()
        for ((param, value) in params) {
            postParams!!.add(Pair(param, value))
        }
        url = createBaseRequest("madacheck")
        request = POST
        type = BuzeType.MADACHECK
    }

    private fun parseMadacheck(data: Element?) {
        // Requires the Check element only as far as Madacheck accepts an empty map for a missing
        // one.
        val response = parseXmlElement(getElementByXpath("//Check", data))
        val madacheck = Madacheck(response)
        result!!.resultList?.add(madacheck)
    }

    /**
     * Each parameter is appended only when non-null; buchdauer contributes its own parameter
     * string. Example: preiseget("3", "7", null, null, "100") appends &madaid=3&wagenid1=7&km=100.
     */
    fun preiseget(madaid: String?, wagenid1: String?, wagenid2: String?, buchdauer: Buchdauer?, km: String?) {
        var params = ""
        params += if (madaid != null) "&madaid=$madaid" else ""
        params += if (wagenid1 != null) "&wagenid1=$wagenid1" else ""
        params += if (wagenid2 != null) "&wagenid2=$wagenid2" else ""
        params += buchdauer?.toParamString() ?: ""
        params += if (km != null) "&km=$km" else ""
        url = createBaseRequest("preiseget") + params
        type = BuzeType.PREISEGET
        request = GET
    }

    private fun parsePreiseget(data: Element?) {
        //<Preise> bzw. <Vorschlagsliste State="ERROR" MsgCode="ErrNrByMainframe">
        //<Fifo Tage="1" Zeiteinh="1" Steuerpfl="1" Tarif="Mini (1 Tag / 1 h)" PrMiete="37.39"
        //Steuer="5.52" PrGesamt="42.91" Genussaufschlag="0.00" WaehrId="EUR" TarifFaktTage="150.000" TarifFaktTD="120.000" Mwst="19.000"
        //GenussFaktTage="0.000" GenussFaktTD="0.000" MwstFaktTage="19.000" MwstFaktTd="19.000" FifoFaktTage="0.000" FifoFaktTD="25.000" FifoTag="16.82" FifoH="0.00"
        //PrMieteTag="31.15" PrMieteTd="26.14" TarifId="2" />
        val response = parseXmlElement(getElementByXpath("//Preise", data))
        result!!.resultList?.add(response)
    }

    /**
     * Books a proposal whose ids come from buchParams; a missing key gives a null value, which
     * convertPostData sends as empty. The PIN goes out under the lowercase key "pin", unlike the
     * "PIN" of buchwunschbuchen. The 5 only sets the initial list capacity.
     */
    fun buchvorschlagbuchen(buchung: Buchung, buchParams: HashMap<String, String>, pin: String?, eAutoRW: String?, comment: String?) {
        postParams = ArrayList(5)
        postParams!!.add(Pair("FamaId", buchParams["FamaId"]))
        postParams!!.add(Pair("BuchId", buchParams["BuchId"]))
        postParams!!.add(Pair("VorgangId", buchParams["VorgangId"]))
        postParams!!.add(Pair("WunschId", buchParams["WunschId"]))
        postParams!!.add(Pair("MadaId", buchParams["MadaId"]))
        postParams!!.add(Pair("BOId", buchung.getBoId()))
        postParams!!.add(Pair("StationId", buchung.getStation().getId()))
        buchung.buchdauer.exportInto(postParams!!)
        if (eAutoRW != null) {
            postParams!!.add(Pair("EAutoRW", eAutoRW))
        }
        if (comment != null) {
            postParams!!.add(Pair("RechKommentar", comment))
        }
        if (pin != null) {
            postParams!!.add(Pair("pin", pin))
        }
        url = createBaseRequest("buchvorschlagbuchen")
        type = BuzeType.BUCHVORSCHLAGBUCHEN
        request = POST
    }

    private fun parseBuchvorschlagbuchen(data: Element?) {
        //<Buchstatus State="OK" BuzeMsg="ok" MsgCode="0" >
        val profile = CambioApplication.getInstance().userProfile
        if (profile != null) {
            val pinexp = data!!.getAttribute("PinExpire")
            val pinfree = data.getAttribute("PinFree")
            profile.setPinFree(pinexp, pinfree)
        }
        val buchung = parseXmlElement(getElementByXpath("//Buchung", data))
        result!!.resultList?.add(buchung)
    }

    /** Bestätigt ExternApp */
    @Suppress("UNCHECKED_CAST")
    fun confirmAlienApp(params: List<Pair<String, String>>) {
        // Stores the caller's list itself after a cast; the reply is handled as ALIENAPPINIT
        // through parseSimpleAnswer.
        url = createBaseRequest("confirmpartnerapp")
        postParams = params as MutableList<Pair<String, String>>
        type = BuzeType.ALIENAPPINIT
        request = POST
    }

    /**
     * JvmOverloads adds a Java overload without pin; the PIN pair is sent only when pin is given.
     */
    @JvmOverloads
    fun vcs(famaId: String?, buchId: String?, swipeType: String?, pin: String? = null) {
        url = createBaseRequest("vcs")
        postParams   = ArrayList(3)
        postParams!!.add(Pair("FamaId", famaId))
        postParams!!.add(Pair("BuchId", buchId))
        postParams!!.add(Pair("SwipeType", swipeType))
        if(pin != null) {
            postParams!!.add(Pair("PIN", pin))
        }
        type = BuzeType.VCS
        request = POST
    }

    /**
     * The reply is parsed by parseSimpleAnswer via the shared VCS branch.
     */
    fun vcsCloseBuchStatusGet(famaId: String?, buchId: String?) {
        url = createBaseRequest("vcsclosebuchstatusget") + "&famaId="+famaId+"&buchid="+buchId
        type = BuzeType.VCSCloseBuchStatusGet
        request = GET
    }

    /**
     * Same query shape as vcsCloseBuchStatusGet, different endpoint and type.
     */
    fun vcsStatusGet(famaId: String?, buchId: String?) {
        url = createBaseRequest("vcsstatusget") + "&famaId="+famaId+"&buchid="+buchId
        type = BuzeType.VCSStatusGet
        request = GET
    }

    /**
     * Posts the single Mail pair; a null address is sent as an empty value.
     */
    fun pinMail(postMail: String?) {
        url = createBaseRequest("pinmail")
        postParams = ArrayList(1)
        postParams!!.add(Pair("Mail", postMail))
        type = BuzeType.PINMAIL
        request = POST
    }

    /**
     * Posts Action and AccessToken first, then every entry of persoDetails in HashMap order; the
     * language id goes into the query string.
     */
    fun userTFAInit(action: String?, acctkn: String?, persoDetails: HashMap<String, String>?) {
        postParams = ArrayList()
        postParams!!.add(Pair("Action", action))
        postParams!!.add(Pair("AccessToken", acctkn))
        if (persoDetails != null) {
            for ((key, value) in persoDetails) {
                postParams!!.add(Pair(key, value))
            }
        }
        url = createBaseRequest("UserTfaInit") + "&SprachId=" + LocaleHelper.getSprachId(CambioApplication.getInstance().applicationContext)
        type = BuzeType.USERTFAINIT
        request = POST
    }

    /**
     * The access token and the code are posted; the language id goes into the query string.
     */
    fun userTFAVerify(buzeTkn: String?, tfacode: String?) {
        url = createBaseRequest("UserTfaVerify") + "&SprachId=" + LocaleHelper.getSprachId(CambioApplication.getInstance().applicationContext)
        postParams = ArrayList()
        postParams!!.add(Pair("AccessToken", buzeTkn))
        postParams!!.add(Pair("Token", tfacode))
        type = BuzeType.USERTFAVERIFY
        request = POST
    }

    /**
     * The reply is parsed twice, into resultList and into result.buzeMsg, in the GATEGROUPOPEN
     * branch of doInBackground.
     */
    fun gateGroupOpen(famaId: String?, buchId: String?, gateGroupId: String?) {
        url = createBaseRequest("gategruppeopen")
        postParams   = ArrayList(3)
        postParams!!.add(Pair("FamaId", famaId))
        postParams!!.add(Pair("BuchId", buchId))
        postParams!!.add(Pair("GateGruppeId", gateGroupId))
        type = BuzeType.GATEGROUPOPEN
        request = POST
    }

    /**
     * Path-style endpoint: the booking id is part of the path and the base parameters still follow
     * after '?'.
     */
    fun getReturnInstructions(buchungsId: String?) {
        url = createBaseRequest("booking/$buchungsId/returninstruction")
        type = BuzeType.GETRETURNINSTRUCTIONS
        request = GET
    }

    /**
     * Parsed by parseReturnInstructions like the other three return-instruction types.
     */
    fun getReturnView(buchungsId: String?) {
        url = createBaseRequest("booking/$buchungsId/returninstruction/returnview")
        type = BuzeType.GETRETURNVIEW
        request = GET
    }

    /**
     * Posts the reason as its only pair; a null reason is sent as an empty value.
     */
    fun finishReturnInstructions(buchungsId: String?, reasonOfAlternativeLocation: String?) {
        url = createBaseRequest("booking/$buchungsId/returninstruction/finish")
        postParams = ArrayList()
        postParams!!.add(Pair("reasonOfAlternativeLocation", reasonOfAlternativeLocation))
        type = BuzeType.FINISHRETURNINSTRUCTIONS
        request = POST
    }

    /**
     * POST with an empty list, so convertPostData yields zero bytes and Content-length 0; the
     * location id travels in the query string.
     */
    fun ackReturnInstructions(buchungsId: String?, locationId: String?) {
        url = "${createBaseRequest("booking/$buchungsId/returninstruction/ack")}&locationId=$locationId"
        postParams = ArrayList()
        type = BuzeType.ACKRETURNINSTRUCTIONS
        request = POST
    }

    /**
     * The ReturnInstruction element becomes a ReturnInstruction object; shared by GET, ACK, FINISH
     * and GETRETURNVIEW.
     */
    private fun parseReturnInstructions(data: Element?) {
        val response = parseXmlElement(getElementByXpath("//ReturnInstruction", data))
        val instruction = ReturnInstruction(response)
        result!!.resultList?.add(instruction)
    }

    /**
     * The path segment is "bookings" here, whereas the return-instruction endpoints use "booking".
     */
    fun returnChecks(buchungsId: String?) {
        url = createBaseRequest("bookings/$buchungsId/returnchecks")
        type = BuzeType.RETURNCHECKS
        request = GET
    }

    private fun parseReturnChecks(data: Element?) {
        // The first ReturnCheck element becomes one map entry.
        val response = parseXmlElement(getElementByXpath("//ReturnCheck", data))
        result!!.resultList?.add(response)
    }

    /**
     * The validation key becomes a path segment and the reason the only form pair.
     */
    fun justifyDivergence(buchungsId: String?, validationKey: String?, reason: String?) {
        url = createBaseRequest("bookings/$buchungsId/returnchecks/$validationKey/justifyDivergence")
        postParams = ArrayList(5)
        postParams!!.add(Pair("begruendung", reason))
        type = BuzeType.JUSTIFYDIVERGENCE
        request = POST
    }

    fun partnerUserProfilInit(bookingId: String, driverId: String, partnerSystem: String, language: Int) {
        // leaveUserIdOut keeps userid out of the URL, so only the language id is added to the base
        // parameters.
        var urlhelp = createBaseRequest("PartnerUserProfilInit", true)
        urlhelp +=   "&SprachId=" + LocaleHelper.getSprachId(CambioApplication.getInstance().applicationContext)
        url = urlhelp
        postParams = ArrayList()
        postParams!!.add(Pair("bookingId", bookingId))
        postParams!!.add(Pair("driverId", driverId))
        postParams!!.add(Pair("partnersystem", partnerSystem))
        type = BuzeType.PARTNERUSERPROFILINIT
        request = POST
    }

    /**
     * The UserProfil element becomes one map entry; a DENY reply to this type does not show an
     * error dialog in onPostExecute.
     */
    fun parsePartnerUserProfilInit(data: Element?) {
        val dataList = getElementByXpath("//UserProfil", data)
        val response = parseXmlElement(dataList)
        result!!.resultList?.add(response)
    }

    /**
     * The language id and the partner system are added to the base URL.
     */
    fun partnerProfilGet(partnerSystem: String) {
        url = createBaseRequest("PartnerProfilGet") +
                "&SprachId=" + LocaleHelper.getSprachId(CambioApplication.getInstance().applicationContext) +
                "&PartnerSystem=$partnerSystem"
        type = BuzeType.PARTNERPROFILGET
        request = GET
    }

    @Suppress("UNCHECKED_CAST")
    private fun parsePartnerProfilGet(data: Element?){
        val partnerProfileList = parseXmlElement(getElementByXpath("//StammListe", data))["list"] as MutableList<Any?>?
        if(partnerProfileList != null){
            result!!.resultList?.add(partnerProfileList)
        }
    }


    companion object {
        private const val TAG = "BuzeRequest"
        /**
         * GET and POST are only ever compared with the request field; their values matter only in
         * that they differ from each other and from the initial 0.
         */
        const val GET = 8
        const val POST = 9
        /**
         * Evaluates the expression against el and returns the first matching node in document
         * order as an Element, or null. A leading "//" searches the whole document el belongs to,
         * not just its subtree. An invalid expression is logged and also yields null.
         */
        @JvmStatic
        fun getElementByXpath(xpathString: String, el: Element?): Element? {
            val xpath = XPathFactory.newInstance().newXPath()
            var foundEl: Element? = null
            try {
                foundEl = xpath.evaluate(xpathString, el, XPathConstants.NODE) as Element?
            } catch (e: XPathExpressionException) {
                Log.e(TAG, "getElementByXpath -> XPathExpressionException", e)
            }
            return foundEl
        }

        /**
         * Converts an element into a map: every attribute becomes a key, "Content" holds the
         * concatenated text of all descendants, and children go either into a "list" entry or
         * under their tag names. Example: <Buchungen><Buchung/><Buchung/></Buchungen> gives
         * {Content, list:[map, map]}, while <X><A/><B/></X> gives {Content, A:map, B:map}. A null
         * element gives an empty map.
         */
        @JvmStatic
        fun parseXmlElement(data: Element?): HashMap<String, Any?> {

            //catch an empty data or <></> (e.g. for STATIONINFO)
            if (null == data) {
                return HashMap()
            }

            //setting returning data structure
            val out: HashMap<String, Any?> = HashMap<String, Any?>()

            //adding attributes from XML
            if (data.hasAttributes()) {
                val attributes = data.attributes
                for (i in 0 until attributes.length) {
                    val attr = attributes.item(i) as Attr

                    //adding attribute to result
                    out[attr.name] = attr.value
                }
            }

            //adding content from XML
            if (data.textContent != null) {
                // textContent includes the text of all descendants, so a parent's Content also
                // contains its children's text.
                out["Content"] = data.textContent
            }

            //handle xml data depending on who send it
            if (data.nodeName == "StammListe") {

                //creating list to insert ListItems and BO out of XML
                val list: MutableList<Any?> = ArrayList()

                //getting all subnodes with the tag ListItem (for login there can be ListItems beneath in the root node)
                val subNodes: NodeList = data.getElementsByTagName("ListItem")
                for (i in 0 until subNodes.length) {
                    list.add(parseXmlElement(subNodes.item(i) as Element?))
                }

                //adding BO Objects to list
                val boNodes: NodeList = data.getElementsByTagName("BO")
                for (i in 0 until boNodes.length) {
                    list.add(parseXmlElement(boNodes.item(i) as Element?))
                }
                out["list"] = list
            } else if (data.hasChildNodes()) {
                //collect "list" elements in xml template in some cases
                var childName: String? = data.firstChild.nodeName
                val childNodes: NodeList = data.childNodes
                for (i in 0 until childNodes.length) {
                    val childNode: Node? = childNodes.item(i)
                    if (childNode?.nodeType == Node.ELEMENT_NODE) {
                        childName = childNode.nodeName
                        break
                    }
                }
                // Descendants at any depth are counted, so a tag that repeats only deeper down
                // still produces a list.
                val subNodes: NodeList = data.getElementsByTagName(childName ?: data.firstChild.nodeName)
                // Only more than one match makes a list; a single child lands under its tag name
                // instead, which is why several parsers handle both "list" and a single named
                // entry.
                if (subNodes.length > 1) {

                    //creating list to insert ListItems
                    val list: MutableList<Any?> = ArrayList()

                    //getting all subnodes
                    for (i in 0 until subNodes.length) {
                        list.add(parseXmlElement(subNodes.item(i) as Element?))
                    }

                    //adding all ListItems to resultlist
                    out["list"] = list
                } else {
                    //collect "map" elements in xml template in some cases
                    val subNodeList: NodeList = data.childNodes
                    for (i in 0 until subNodeList.length) {
                        if (subNodeList.item(i).nodeType == Node.ELEMENT_NODE) {
                            val subNode: Element = subNodeList.item(i) as Element
                            // Children are keyed by tag name, so when a later tag repeats, its
                            // last occurrence overwrites the earlier ones.
                            out[subNode.tagName] = parseXmlElement(subNode)
                        }
                    }
                }
            }
            return out
        }
    }
}
