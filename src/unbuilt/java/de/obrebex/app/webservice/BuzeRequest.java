package de.obrebex.app.webservice;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.elvishew.xlog.XLog;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.carreservation.CambioKTXActivity;
import de.obrebex.app.configuration.ServerConfig;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Ausstattung;
import de.obrebex.app.model.BO;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Buchstatus;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.Madacheck;
import de.obrebex.app.model.Mandant;
import de.obrebex.app.model.MandantenGruppe;
import de.obrebex.app.model.ReturnInstruction;
import de.obrebex.app.model.Sprache;
import de.obrebex.app.model.Station;
import de.obrebex.app.model.Wagenklasse;
import de.obrebex.app.model.fleet.DtoGeoPosition;
import de.obrebex.app.toolbar.equipment.EquipmentActivity;
import de.obrebex.app.utility.LocaleHelper;
import de.obrebex.app.utility.MapConverter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class BuzeRequest extends AsyncTask<String, Void, String> {

    private static final String TAG = "BuzeRequest";//logging

    public final static int GET = 8; //GET Request
    public final static int POST = 9; //POST Request

    private BuzeType type = null;
    private String url = null;
    private int request;
    private RequestView activity = null;
    private List<Pair<String, String>> postParams = null;
    private BuzeResult result = null;

    private boolean specialPinErrorHandling = false;//used to special error handling for pin wrong

    public BuzeRequest(RequestView activity) {
        if (CambioApplication.getInstance().networkConnectionAvailable() == false) {
            CambioApplication.getInstance().quit(activity);
        }
        else {
            this.activity = activity;
        }
    }

    /**
     * @param specialPinErrorHandling set to true to have special handling for wrong pin
     */
    public void setSpecialPinErrorHandling(boolean specialPinErrorHandling) {
        this.specialPinErrorHandling = specialPinErrorHandling;
    }

    /**
     * Gets a single Element specified by the node, returns it or null, if not found.
     *
     * @param node     the node which should be selected
     * @param children the element to search in
     * @return the selected node
     */
    public static Element getElementByXpath(String node, Element children) {
        XPathFactory xpFactory = XPathFactory.newInstance();
        XPath xpath = xpFactory.newXPath();
        try {
            return (Element) xpath.evaluate(node, children, XPathConstants.NODE);
        } catch (XPathExpressionException e) {
            Log.e(TAG, "getElementByXpath -> XPathExpressionException", e);
            return null;
        }
    }

    /**
     * Parse the contents of the XML element into a HashMap. This means, get the Attributes
     * and the TextContent, assign them to the map as [AttributeName, AttributeValue]
     * and recursively set their children below this map
     *
     * @param node the element which should be parsed
     * @return a map containing the well formatted values.
     */
    public static HashMap<String, Object> parseXmlElement(Element node) {
        HashMap<String, Object> map = new HashMap<>();
        int i;
        if (node != null) {
            // get attributes
            if (node.hasAttributes()) {
                NamedNodeMap ma = node.getAttributes();
                for (i = 0; i < ma.getLength(); i++) {
                    Attr a = (Attr) ma.item(i);
                    map.put(a.getName(), a.getValue());
                }
            }

            // get text content
            if (node.getTextContent() != null) {
                map.put("Content", node.getTextContent());
            }
            //makes the STAMMLISTE more comfortable to help with parsing
            if (node.getNodeName().equals("StammListe")) {
                NodeList liE = node.getElementsByTagName("ListItem");
                ArrayList<HashMap<String, Object>> list = new ArrayList<>(liE.getLength());
                for (i = 0; i < liE.getLength(); i++) {
                    list.add(parseXmlElement((Element) liE.item(i)));
                }
                NodeList boE = node.getElementsByTagName("BO");
                for (i = 0; i < boE.getLength(); i++) {
                    list.add(parseXmlElement((Element) boE.item(i)));
                }
                map.put("list", list);
            }
            else {

                if (node.hasChildNodes()) {
                    String tagName = node.getFirstChild().getNodeName();

                    NodeList childNodes = node.getChildNodes();
                    for (i = 0; i < childNodes.getLength(); i++) {
                        Node item = childNodes.item(i);
                        if (item.getNodeType() == Node.ELEMENT_NODE) {
                            tagName = item.getNodeName();
                        }
                    }

                    NodeList els = node.getElementsByTagName(tagName == null ? node.getFirstChild().getNodeName() : tagName);
                    if (els.getLength() > 1) {
                        // there are more than one childs with same naming
                        // so let's make a list
                        ArrayList<HashMap<String, Object>> list = new ArrayList<>(els.getLength());
                        for (i = 0; i < els.getLength(); i++) {
                            list.add(parseXmlElement((Element) els.item(i)));
                        }
                        map.put("list", list);
                    }
                    else {
                        // each tag may occur only one time
                        // so put a hashmap for every child
                        childNodes = node.getChildNodes();
                        for (i = 0; i < childNodes.getLength(); i++) {
                            if (childNodes.item(i).getNodeType() == Element.ELEMENT_NODE) {
                                Element e = (Element) childNodes.item(i);
                                map.put(e.getTagName(), parseXmlElement(e));
                            }
                        }
                    }
                }
            }


        }
        return map;
    }

    /**
     * Establishes a URL connection and returns it
     *
     * @param request the request URL
     * @param type    GET or POST
     * @return the connection
     * @throws Exception when the connection fails
     */
    private URLConnection createRequest(String request, int type) throws Exception {
        final URLConnection connection;

        String method = (type == GET) ? "GET" : "POST";
        URL url = new URL(request);
        connection = url.openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(type == POST);
        connection.setConnectTimeout(15000);

        if (connection instanceof HttpsURLConnection) {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);

            SSLSocketFactory socketFactory = new CustomSSLSocketFactory();

            socketFactory.createSocket(request, ServerConfig.getPort());

            final HttpsURLConnection httpsCon = (HttpsURLConnection) connection;
            httpsCon.setRequestMethod(method);
            httpsCon.setSSLSocketFactory(socketFactory);
            httpsCon.setHostnameVerifier(cambioHostnameVerifier());

        }
        else if (connection instanceof HttpURLConnection) {
            final HttpURLConnection httpCon = (HttpURLConnection) connection;
            httpCon.setRequestMethod(method);
        }


        return connection;
    }

    private HostnameVerifier cambioHostnameVerifier() {
        HostnameVerifier hostnameVerifier;
        if (ServerConfig.isInternalBeta() || ServerConfig.isSimulator()) {
            hostnameVerifier = new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            };
        }
        else {
            hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        }
        return hostnameVerifier;
    }

    /**
     *  Shows a network error Toast
     */
    private void timeoutToast() {
        // ONLY for Apps extending AppCompatActivity
        // NOT FOR FRAGMENTS

        if(!(activity instanceof AppCompatActivity)) {
            return;
        }

        // Must run on the UI thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    String sNetworkError = CambioApplication.getInstance().getTranslatedString("network_error");
                    Toast.makeText((Activity)activity, sNetworkError, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // ignored
                }
            }
        });
    }

    /**
     * Perform a GET request to send the request to the BUZE server and parse the result
     * to an XML document.
     *
     * @param param The request URL
     * @return The root element of the parsed result
     */
    private Element doGetRequest(String param) {
        URLConnection connection = null;

        try {
            StringBuilder stringBuilder = new StringBuilder();
            connection = createRequest(param, GET);

            BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));

            String inputLine;
            while ((inputLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(inputLine);
            }
            String response = stringBuilder.toString();
            result.setRawXMLResponse(response);
            XLog.d("\nRequest:\t%s\nMethod:\t%s\nHeader:\t%s",
                    param, "GET", connection.getHeaderFields());
            if (!"".equals(response)) {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(response)));
                return doc.getDocumentElement();
            }
        } catch (SocketTimeoutException e) {
            XLog.e(e);
            timeoutToast();
        } catch (IOException e) {
            XLog.e(e);
            Log.e(TAG, "doGetRequest -> IOException");
        } catch (ParserConfigurationException e) {
            XLog.e(e);
            Log.e(TAG, "doGetRequest -> ParserConfigurationException");
        } catch (SAXException e) {
            XLog.e(e);
            Log.e(TAG, "doGetRequest -> SAXException");
        } catch (Exception e) {
            XLog.e(e);
            e.printStackTrace();
        } finally {

            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).disconnect();
            }
            else if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        return null;
    }

    /**
     * Performs a POST request to send the request to the BUZE server and parse the result
     * to an XML document.
     *
     * @param request The request URL
     * @param params  The parameters for the request
     * @return The root element of the parsed result
     */
    private Element doPostRequest(String request, List<Pair<String, String>> params) {
        URLConnection connection = null;
        try {
            byte[] postDate = convertPostData(params);
            connection = createRequest(request, POST);

            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Content-length", String.valueOf(postDate.length));

            //Send the post data
            DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
            dataOutputStream.write(postDate);

            connection.connect();
            connection.getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }

            reader.close();
            String response = stringBuilder.toString();
            result.setRawXMLResponse(response);
            Element element = null;
            if (!"".equals(response)) {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

                Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(response)));
                element = doc.getDocumentElement();
            }
            XLog.d("\nRequest:\t%s\nMethod:\t%s\nHeader:\t%s\nParams:\t%s",
                    request, "POST", connection.getHeaderFields(), params);
            return element;
        } catch (SocketTimeoutException e) {
            XLog.e(e);
            timeoutToast();
        } catch (IOException e) {
            XLog.e(e);
            Log.e(TAG, "doPostRequest -> IOException");
        } catch (ParserConfigurationException e) {
            XLog.e(e);
            Log.e(TAG, "doPostRequest -> ParserConfigurationException");
        } catch (SAXException e) {
            XLog.e(e);
            Log.e(TAG, "doPostRequest -> SAXException");
        } catch (Exception e) {
            XLog.e(e);
            e.printStackTrace();
        } finally {
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).disconnect();
            }
            else if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        return null;
    }

    /**
     * Convert a list of KeyValuePairs into a UTF-8 Byte array which can be transmitted
     * via POST
     *
     * @param params list of params
     * @return byte array of params
     * @throws UnsupportedEncodingException when a parameter cannot be encoded
     */
    private byte[] convertPostData(List<Pair<String, String>> params) throws UnsupportedEncodingException {
        StringBuilder dataStringBuilder = new StringBuilder();
        boolean first = true;
        for (Pair<String, String> p : params) {
            if (first) {
                first = false;
            } else {
                dataStringBuilder.append("&");
            }
            String key = p.first.toString();
            String value = p.second.toString();

            dataStringBuilder.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));
        }
        return dataStringBuilder.toString().getBytes(Charset.forName("UTF-8"));
    }

    /**
     * Creates the base request URL with the common query parameters. The extended parameters
     * necessary for every request are handled in their specific methods.
     *
     * @param file of the document which should be loaded.
     * @return the newly created request.
     */
    private String createBaseRequest(String file) {
        String url = null;
        url = ServerConfig.getCambio_url() +
                file +
                "?unitid=" + CambioApplication.getInstance().getUnitId() + "&version=" + CambioApplication.getInstance().getVersion() + "&apptyp=2";

        String userid = CambioApplication.getInstance().getUserId();
        if (userid != null) {
            url += "&userid=" + userid;
        }
        return url;
    }

    /**
     * performs the request and parses the result of the buze request.
     *
     * @param maps unused
     * @return the string which represents the status of the buze request
     */
    @Override
    protected String doInBackground(String... maps) {
        Element response = null;
        result = new BuzeResult(type);
        if (request == GET) {
            response = doGetRequest(url);
        } else if (request == POST) {
            response = doPostRequest(url, postParams);
        }
        result.setResultList(new ArrayList<Object>());

        String state = "ERROR";
        if (response == null) {
            result.setState(-2); // request failed
            return state;
        }

        String attribute = response.getAttribute("State");
        if ("OK".equals(attribute)) {
            result.setState(1);
            state = attribute;
        }
        else if ("DENY".equals(attribute)) {
            result.setState(0);
            state = attribute;
        }
        // special handling for wrong pin
        else if (specialPinErrorHandling && "PINERR".equals(attribute)) {
            result.setState(-3);
            state = attribute;
        }
        else {
            result.setState(-1);
        }

        if ("OK".equals(state)) {
            switch (type) {
                case LOGIN:
                    parseLogin(response);
                    break;
                case LOGOUT:
                    parseSimpleAnswer(response);
                    break;
                case BUCHSTATUS:
                    parseBuchstatus(response);
                    break;
                case MAGRUGET:
                    parseMagruget(response);
                    break;
                case LANGUAGEGET:
                    parseLanguageget(response);
                    break;
                case MADAGET:
                    parseMadaget(response);
                    break;
                case USERPROFILINIT:
                    parseUserprofilinit(response);
                    break;
                case USERPROFILSET:
                    parseUserprofilset(response);
                    break;
                case NACHRICHTQUITTUNG:
                    parseSimpleAnswer(response);
                    break;
                case USERPROFILCONFIRM:
                    parseSimpleAnswer(response);
                    break;
                case AUSSTATTGET:
                    parseAusstattget(response);
                    break;
                case WAGENGET:
                    parseWagenget(response);
                    break;
                case STATIONGET:
                    parseStationget(response);
                    break;
                case STATIONDATA:
                    parseStationdata(response);
                    break;
                case STATIONGETMAGRU:
                    parseStationgetMagru(response);
                    break;
                case STATIONGETNEARBY:
                    parseStationsOnly(response);
                    break;
                case BUCHWUNSCH:
                    parseBuchwunsch(response);
                    break;
                case BUCHWUNSCHBUCHEN:
                    parseBuchwunschbuchen(response);
                    break;
                case BUCHSTATIONGETLAST:
                    parseStationsOnly(response);
                    break;
                case BUCHUNGGET:
                    parseBuchungget(response);
                    break;
                case BUCHSTATIONGET:
                    parseStationget(response);
                    break;
                case STATIONINFO:
                    parseBuzeMsg(response);
                    break;
                case WAGENINFO:
                    parseWageninfo(response);
                    break;
                case BUCHWAGENGET:
                    parseBuchwagenget(response);
                    break;
                case BUCHFAHRERGET:
                    parseBuchfahrerget(response);
                    break;
                case BUCHAENDERNREQUEST:
                    parseSimpleAnswer(response);
                    break;
                case BUCHAENDERNCONFIRM:
                    parseBuchaendernconfirm(response);
                    break;
                case BUCHAENDERNSTORNO:
                    parseSimpleAnswer(response);
                    break;
                case KUNDENNRGET:
                    parseKundennrget(response);
                    break;
                case KUNDENNRSET:
                    parseKundennrset(response);
                    break;
                case BOZUSTANDGET:
                    parseBozustandget(response);
                    break;
                case BOZUSTANDSET:
                    parseSimpleAnswer(response);
                    break;
                case PREISEGET:
                    parsePreiseget(response);
                    break;
                case BUCHUNGENGET:
                    parseBuchungenget(response);
                    break;
                case BUCHAUSSTATTGET:
                    parseBuchausstattget(response);
                    break;
                case BUCHWUNSCHRW:
                    parseBuchwunsch(response);
                    break;
                case MADACHECK:
                    parseMadacheck(response);
                    break;
                case BUCHVORSCHLAGBUCHEN:
                    parseBuchvorschlagbuchen(response);
                    break;
                case ALIENAPPINIT:
                    parseSimpleAnswer(response);
                    break;
                case PARKZONETEXT:
                    parseBuzeMsg(response);
                    break;
                case BUCHBOAVAILABLE:
                    parseBuchBoAvailable(response);
                    break;
                case BUCHBOCHANGE:
                	parseBuchaendernconfirm(response);
                    break;
                case MADAPROFILGET:
                	parseMadaProfilGet(response);
                	break;
                case GETRETURNINSTRUCTIONS:
                case ACKRETURNINSTRUCTIONS:
                case FINISHRETURNINSTRUCTIONS:
                case GETRETURNVIEW:
                    parseReturnInstructions(response);
                    break;
                case RETURNCHECKS:
                    parseReturnChecks(response);
                    break;
                case GATEGROUPOPEN:
                    parseSimpleAnswer(response);
                    parseBuzeMsgAdditionalToList(response);
                    break;
                default:
                    parseSimpleAnswer(response);
                    break;
            }
        }
        else {
            HashMap<String, Object> list = parseXmlElement(response);
            result.getResultList().add(list);
        }
        return state;
    }

    /**
     * Removes loading indicator and provides necessary requests (relog, quit ect.)
     *
     * @param state the state of the buze request.
     */
    @Override
    protected void onPostExecute(String state) {
        // Logout requests show no loading indicator,
        // all other request types need to remove it
        if (activity instanceof Activity && type != BuzeType.LOGOUT) {
            CambioApplication.getInstance().removeActivityIndicator();
        }
        if (activity instanceof Fragment && type != BuzeType.LOGOUT) {
            CambioApplication.getInstance().removeActivityIndicator();
        }

        if (activity != null) {
            activity.onRequestFinished(result);
        }
        if (type != BuzeType.LOGOUT) {
            if (result.getState() == -1) { // error
                HashMap<String, Object> map = (HashMap<String, Object>) result.getResultList().get(0);
                String msgCode = MapConverter.getString(map, "BuzeMsg", "MsgCode");
                //don't show error message dialogue for message code -3
                if(!"-3".equals(msgCode))
                    CambioApplication.getInstance().showErrorMessage(map, activity);
            }
            else if (result.getState() == 0) { // denied
                HashMap<String, Object> map = (HashMap<String, Object>) result.getResultList().get(0);
                if (type == BuzeType.LOGIN) {
                    CambioApplication.getInstance().setForceLogout(true);
                    CambioApplication.getInstance().showErrorMessage(map, activity);
                }
                else if (type == BuzeType.BUCHSTATUS) {
                    CambioApplication.getInstance().relog();
                }
                else if (type == BuzeType.BUCHUNGGET && (activity instanceof CambioKTXActivity)) {
                    //do nothing for reservations list line
                }
                else {
                    CambioApplication.getInstance().setQuitMenu(true);
                    CambioApplication.getInstance().showErrorMessage(map, activity);
                }

            }
            else if (result.getState() == -2) { // request failed
                CambioApplication.getInstance().quit(activity);
            }
            else if (result.getState() == 1 && type == BuzeType.LOGIN) {
                HashMap<String, Object> userData = (HashMap<String, Object>) result.getResultList().get(0);
                if (userData != null) {
                    HashMap<String, Object> buzeMsg = (HashMap<String, Object>) userData.get("BuzeMsg");
                    if (buzeMsg != null && "-9".equals(buzeMsg.get("MsgCode"))) {
                        CambioApplication.getInstance().showErrorMessage(userData, activity);
                        
                    }
                }

            }
        }
        XLog.d("\nBuzeResult:\t%s\nState:\t%s\nResultList:\t%s", result.getType(), state, result.getResultList());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Set a loading indicator
        // Logout requests show no loading indicator
        if (activity instanceof AppCompatActivity && type != BuzeType.LOGOUT) {
            CambioApplication.getInstance().showActivityIndicator((AppCompatActivity)activity);
        }
        else if (activity instanceof Fragment && type != BuzeType.LOGOUT) {
            CambioApplication.getInstance().showActivityIndicator((Fragment)activity);
        }
    }

    /**
     * Obtains the result of the request.
     *
     * @return a class which packs the result and state of a request.
     */
    public BuzeResult getResult() {
        return result;
    }

    /**
     * Performs a login.
     */
    public void login() {
        this.url = createBaseRequest("login");

        type = BuzeType.LOGIN;
        this.request = GET;
    }

    /**
     * parses the result of the request to a field array and packs it into the BuzeResult
     * in particular the resultlist field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseLogin(Element response) {
        Element xp = getElementByXpath("//UserData", response);
        HashMap<String, Object> map = parseXmlElement(xp);
        map.put("Status", "OK");

        //Adding Messages
        xp = getElementByXpath("BuzeMsg", response);
        if (xp != null) {
            map.put("BuzeMsg", parseXmlElement(xp));
        }
        result.getResultList().add(map);
    }

    /**
     * logs the user out.
     */
    public void logout() {
        this.url = createBaseRequest("logout");
        this.type = BuzeType.LOGOUT;
        this.request = GET;
    }

    /**
     * starts a buchstatus request and sets the necessary information according to its type and state.
     */
    public void buchstatus() {
        this.url = createBaseRequest("buchstatus");
        type = BuzeType.BUCHSTATUS;
        this.request = GET;
    }

    /**
     * parses the result of request to a Buchstatus and packs it into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseBuchstatus(Element response) {
        Buchstatus buchstatus;
        if (response.getAttribute("State").equals("OK")) {

            Element ownElement = getElementByXpath("//BuchStatus", response);
            HashMap<String, Object> ownMap = parseXmlElement(ownElement);
            ownMap.put("State", "OK");
            buchstatus = new Buchstatus(ownMap);

            Element nachrichtenE = getElementByXpath("//Nachrichten", response);
            if (nachrichtenE != null && nachrichtenE.getChildNodes().getLength() != 0) {
                HashMap<String, Object> nachrichten = parseXmlElement(nachrichtenE);
                List<Object> list = (List<Object>) nachrichten.get("list");
                if (list == null) {
                    list = new ArrayList<>();
                    list.add(nachrichten.get("Nachricht"));
                }
                buchstatus.parseNachrichten(list);
            }
        }
        else {
            // error happened
            buchstatus = new Buchstatus();
            buchstatus.setStateOk(false);
            Element error = getElementByXpath("//BuzeMsg", response);
            buchstatus.setMsgCode(error.getAttribute("MsgCode"));
            buchstatus.setTelefon(error.getAttribute("CallCenterTel"));
            buchstatus.setBuzeMsg(error.getTextContent());
        }
        result.getResultList().add(buchstatus);
    }

    /**
     * requests the magru get.
     */
    public void magruget() {
        this.url = createBaseRequest("magruget");
        type = BuzeType.MAGRUGET;
        this.request = GET;
    }

    /**
     * parses the result of the magru get to a list and packs it into the BuzeResult
     * in particular the resultlist field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseMagruget(Element response) {
        Element xp = getElementByXpath("//StammListe", response);
        HashMap<String, Object> stl = parseXmlElement(xp);
        ArrayList<MandantenGruppe> mll = new ArrayList<MandantenGruppe>();
        List<Object> list = (List<Object>) stl.get("list");
        for (Object o : list) {
            MandantenGruppe md = new MandantenGruppe();
            HashMap<String, Object> map = (HashMap<String, Object>) o;
            md.setId((String) map.get("ItemId"));
            md.setName((String) map.get("Content"));
            mll.add(md);
        }
        result.setResultList(mll);
    }

    /**
     * requests the language get.
     *
     * @param magruId the ma group id which magru should be accessed
     */
    public void languageget(String magruId) {
        String param = "&magruid=" + magruId;

        this.url = createBaseRequest("languageget");
        this.url += param;
        type = BuzeType.LANGUAGEGET;
        this.request = GET;
    }

    /**
     * parses the result of the language get request to a list and packs it into the BuzeResult
     * in particular the resultlist field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseLanguageget(Element response) {
        Element xp = getElementByXpath("//StammListe", response);
        HashMap<String, Object> stl = parseXmlElement(xp);
        ArrayList<Sprache> mll = new ArrayList<>();
        List<Object> list = (List<Object>) stl.get("list");
        for (Object o : list) {
            HashMap<String, Object> map = (HashMap<String, Object>) o;
            Sprache s = new Sprache();
            s.setItemId((String) map.get("ItemId"));
            s.setName((String) map.get("Content"));
            mll.add(s);
        }
        result.setResultList(mll);
    }

    /**
     * request the ma das based on the ma gru id
     *
     * @param magruId the ma gru id of the ma itself
     */
    public void madaget(String magruId) {
        String param = "&magruid=" + magruId;

        this.url = createBaseRequest("madaget");
        this.url += param;
        type = BuzeType.MADAGET;
        this.request = GET;
    }

    public void madaget(int madaId) {
        String param = "&madaid=" + madaId;

        this.url = createBaseRequest("madaget");
        this.url += param;
        type = BuzeType.MADAGET;
        this.request = GET;
    }

    /**
     * parses the result of the ma da get request to a list and packs it into the BuzeResult
     * in particular the resultlist field.
     *
     * @param response the result of the request in document form
     */
    private void parseMadaget(Element response) {
        Element xp = getElementByXpath("//StammListe", response);
        HashMap<String, Object> stl = parseXmlElement(xp);
        ArrayList<Mandant> mall = new ArrayList<>();
        List<Object> list = (List<Object>) stl.get("list");
        for (Object o : list) {
            HashMap<String, Object> map = (HashMap<String, Object>) o;
            Mandant ma = new Mandant(map);
            mall.add(ma);
        }

        result.setResultList(mall);
    }

    /**
     * contact the buze server with the new userprofile data
     *
     * @param param array of profil data
     */
    public void userprofilinit(HashMap<String, String> param) {
        postParams = new ArrayList<>();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            postParams.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        this.url = createBaseRequest("userprofilinit");
        type = BuzeType.USERPROFILINIT;
        this.request = POST;
    }

    public void userprofilinitNew(HashMap<String, String> param) {
        String anhang = "&SprachId=" + LocaleHelper.getSprachId(CambioApplication.getInstance().getApplicationContext()); //SprachId

        postParams = new ArrayList<>();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            postParams.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        this.url = createBaseRequest("userprofilinit");
        this.url += anhang;
        type = BuzeType.USERPROFILINIT;
        this.request = POST;

    }

    /**
     * parses the result of the user profil init request to a map and packs it into the BuzeResult
     * in particular the resultlist field.
     *
     * @param response the result of the request in document form
     */
    private void parseUserprofilinit(Element response) {
        Element xp = getElementByXpath("//UserProfil", response);
        HashMap<String, Object> map = parseXmlElement(xp);
        result.getResultList().add(map);
    }

    /**
     * set the user profile confirmation data
     *
     * @param param containing the confirmed fields
     */
    public void userprofilset(HashMap<String, String> param) {
        postParams = new ArrayList<>();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            postParams.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        this.url = createBaseRequest("userprofilset");
        type = BuzeType.USERPROFILSET;
        this.request = POST;
    }

    /**
     * parses the result of the user profil set request to a UserProfile and packs it into the BuzeResult
     * in particular the resultlist field.
     *
     * @param response the result of the request in document form
     */
    private void parseUserprofilset(Element response) {
        Element xp = getElementByXpath("//UserProfil", response);
        HashMap<String, Object> map = parseXmlElement(xp);
        UserProfile up = new UserProfile((HashMap<String, Object>) map.get("UserData"));
        result.getResultList().add(up);
    }

    /**
     * send back the confirmation of the notification to the buze-server
     *
     * @param param containing the quitted notifications
     */
    public void nachrichtquittung(HashMap<String, String> param) {
        postParams = new ArrayList<>();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            postParams.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        this.url = createBaseRequest("nachrichtquittung");


        type = BuzeType.NACHRICHTQUITTUNG;
        this.request = POST;
    }

    /**
     * confirms the user profile at the buze server
     */
    public void userprofilconfirm() {
        postParams = new ArrayList<>();
        postParams.add(new Pair<>("confirm", "1"));

        url = createBaseRequest("userprofilconfirm");

        type = BuzeType.USERPROFILCONFIRM;
        request = POST;
    }

    /**
     * parses the whole response to a map and packs it into the BuzeResult
     * in particular the resultlist field.
     *
     * @param response the result of the request in document form
     */
    private void parseSimpleAnswer(Element response) {
        HashMap<String, Object> map = parseXmlElement(response);
        result.getResultList().add(map);
    }

    /**
     * Mark no pz as used
     */
    public void userSetNoParkzone() {
        this.url = createBaseRequest("usersetnoparkzone");

        this.postParams = new ArrayList<>();
        this.postParams.add(new Pair<>("confirm", "1"));

        this.type = BuzeType.SETNOPARKZONE;
        this.request = POST;
    }

    /**
     * Mark no ff as used
     */
    public void userSetNoFreeFloat() {
        this.url = createBaseRequest("usersetnofreefloat");

        this.postParams = new ArrayList<>();
        this.postParams.add(new Pair<>("confirm", "1"));

        this.type = BuzeType.SETNOFREEFLOAT;
        this.request = POST;
    }

    /**
     * request the Info text of a specific parking zone number
     * @param pzNumber the parking zone number
     */
    public void parkZoneText(int pzNumber) {
        this.url = createBaseRequest("parkzonetext");
        this.url += "&textcode=" + Integer.toString(pzNumber);

        this.type = BuzeType.PARKZONETEXT;
        this.request = GET;
    }

    /**
     * starts a ausstattget request and sets the necessary information according to its type and state.
     *
     * @param mA the mada id to obtain the information from.
     */
    public void ausstattget(String mA) {

        String param = "";
        if (mA != null) {
            param = "&madaid=" + mA;
        }

        this.url = createBaseRequest("ausstattget");
        this.url += param;

        this.type = BuzeType.AUSSTATTGET;
        this.request = GET;
    }

    /**
     * parses the result of request to a list and packs these into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseAusstattget(Element response) {
        Element xp = getElementByXpath("//StammListe", response);
        HashMap<String, Object> stl = parseXmlElement(xp);
        ArrayList<Ausstattung> als = new ArrayList<>();
        List<Object> list = (List<Object>) stl.get("list");
        for (Object o : list) {
            HashMap<String, Object> map = (HashMap<String, Object>) o;
            Ausstattung a = new Ausstattung(map);
            als.add(a);
        }
        result.setResultList(als);
    }

    /**
     * starts a wagenget request and sets the necessary information according to its type and state.
     *
     * @param mA the mada id to obtain the information from.
     */
    public void wagenget(String mA) {
        String param = "";
        if (mA != null) {
            param = "&madaid=" + mA;
        }

        this.url = createBaseRequest("wagenget");
        this.url += param;
        this.type = BuzeType.WAGENGET;
        this.request = GET;
    }

    /**
     * parses the result of request to a list and packs these into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseWagenget(Element response) {
        Element xp = getElementByXpath("//StammListe", response);
        HashMap<String, Object> stl = parseXmlElement(xp);
        ArrayList<Wagenklasse> awl = new ArrayList<Wagenklasse>();
        List<Object> list = (List<Object>) stl.get("list");
        for (Object o : list) {
            HashMap<String, Object> map = (HashMap<String, Object>) o;
            Wagenklasse wk = new Wagenklasse(map);
            awl.add(wk);
        }
        result.setResultList(awl);
    }

    /**
     * requests the information from the station get.
     *
     * @param mA the ma id to handle with.
     * @param rE the region id to handle with.
     * @param mG the ma group id to handle with.
     */
    public void stationget(String mA, String rE, String mG) {
        String param = "";
        if (mA != null) {
            param = "&MadaId=" + mA;
        }
        else {
            param = "&MadaId=0";
        }
        if (rE != null) {
            param += "&RegionId=" + rE;
        }
        else {
            param += "&RegionId=0";
        }
        if (mG != null) {
            param += "&MaGruId=" + mG;
        }
        else {
            param += "&MaGruId=0";
        }
        this.url = createBaseRequest("stationget");
        this.url += param;
        type = BuzeType.STATIONGET;
        this.request = GET;
    }

    /**
     * parses the result of station get request to a list and packs it into the BuzeResult
     * in particular the resultlist field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseStationget(Element response) {
        Element xp = getElementByXpath("//StammListe", response);
        HashMap<String, Object> stl = parseXmlElement(xp);
        ArrayList<Object> sl = new ArrayList<Object>();
        List<Object> list = (List<Object>) stl.get("list");
        for (Object o : list) {
            HashMap<String, Object> map = (HashMap<String, Object>) o;
            Object type = map.get("Type");
            if ("STATION".equals(type)) {
                Station s = new Station(map);
                sl.add(s);
            }
            else if ("MANDANT".equals(type)) {
                Mandant md = new Mandant(map);
                sl.add(md);
            }
            else if ("MAGRU".equals(type)) {
                MandantenGruppe mg = new MandantenGruppe(map);
                sl.add(mg);
            }
            else if ("STADTTEIL".equals(type)) {
                sl.add((String) map.get("Content"));
            }
        }
        result.setResultList(sl);
    }

    /**
     * starts a station data request and sets the necessary information according to its type and state.
     *
     * @param mA the mada id to obtain the information from.
     * @param sT the station id to obtain the information from.
     */
    public void stationdata(String mA, String sT) {
        String param = "";
        if (mA != null) {
            param = "&MadaId=" + mA;
        }
        else {
            param = "&MadaId=0";
        }
        if (sT != null) {
            param += "&stationid=" + sT;
        }
        else {
            param += "&stationid=0";
        }
        this.url = createBaseRequest("stationdata");
        this.url += param;
        this.type = BuzeType.STATIONDATA;
        this.request = GET;
    }

    /**
     * parses the result of station data to a list and packs these into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseStationdata(Element response) {
        Element xp = getElementByXpath("//StammListe", response);
        HashMap<String, Object> stl = parseXmlElement(xp);
        ArrayList<Object> sl = new ArrayList<Object>();
        List<Object> list = (List<Object>) stl.get("list");
        for (Object o : list) {
            HashMap<String, Object> map = (HashMap<String, Object>) o;
            Object type = map.get("Type");
            if ("STATION".equals(type)) {
                Station s = new Station(map);
                sl.add(s);
            }
        }
        result.setResultList(sl);
    }

    /**
     * requests the station get for a ma gru.
     *
     * @param magruId the ma group id to obtain information from.
     */
    public void stationget(String magruId) {
        String param = "&magruid=" + magruId;
        this.url = createBaseRequest("stationget");
        this.url += param;
        type = BuzeType.STATIONGETMAGRU;
        this.request = GET;
    }

    /**
     * parses the magru to a list and packs these into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseStationgetMagru(Element response) {
        Element xp = getElementByXpath("//StammListe", response);
        HashMap<String, Object> stl = parseXmlElement(xp);
        ArrayList<Object> sl = new ArrayList<Object>();
        List<Object> list = (List<Object>) stl.get("list");
        for (Object o : list) {
            HashMap<String, Object> map = (HashMap<String, Object>) o;
            Object type = map.get("Type");
            if ("MANDANT".equals(type)) {
                Mandant md = new Mandant(map);
                sl.add(md);
            }
        }
        result.setResultList(sl);
    }

    /**
     * requests the last booked stations.
     */
    public void buchstationgetlast() {
        this.url = createBaseRequest("buchstationgetlast");
        type = BuzeType.BUCHSTATIONGETLAST;
        this.request = GET;
    }

    /**
     * requests the stations nearby the given position.
     */
    public void stationgetnearby(String lat, String lng) {

        String param = "";
        if (lat != null) {
            param = "&lat=" + lat;
        }
        if (lng != null) {
            param += "&long=" + lng;
        }
        this.url = createBaseRequest("stationgetnearby");
        this.url += param;

        type = BuzeType.STATIONGETNEARBY;
        this.request = GET;
    }

    /**
     * parses the station to a list and packs these into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseStationsOnly(Element response) {
        Element xp = getElementByXpath("//StammListe", response);
        HashMap<String, Object> stl = parseXmlElement(xp);
        ArrayList<Object> sl = new ArrayList<Object>();
        List<Object> list = (List<Object>) stl.get("list");
        for (Object o : list) {
            HashMap<String, Object> map = (HashMap<String, Object>) o;
            Object type = map.get("Type");
            if ("STATION".equals(type)) {
                Station s = new Station(map);
                sl.add(s);
            }
        }
        result.setResultList(sl);
    }

    /**
     * requests the buch wunsch with the specified parameters.
     *
     * @param m  the station within which the user is located
     * @param wk the class that the user wishes to have
     * @param bd duration of the booking
     */
    public void buchwunsch(Station m, Wagenklasse wk, Buchdauer bd) {
        List<Pair<String, String>> list = new ArrayList<Pair<String, String>>();

        list.add(new Pair<>("MadaId", m.getMadaId()));
        if (wk != null) {
            list.add(new Pair<>("WagenId", wk.getWagenId()));
        }
        else {
            list.add(new Pair<>("WagenId", ""));
        }

        list.add(new Pair<>("StationId", m.getId()));
        if (EquipmentActivity.isUSED()) {
            int i = 1;
            for (Ausstattung a : CambioApplication.getInstance().getAusstattungen()) {
                if (a.isEnabled()) {
                    list.add(new Pair<>("AusstId" + (i++), a.getId()));
                }
            }
        }

        bd.exportInto(list);

        CambioApplication.Filter filter = CambioApplication.getInstance().filter;
        list.add(new Pair<>("AlternativeWK", filter.onWk() ? "0" : "1"));
        list.add(new Pair<>("AlternativeStation", filter.onStation() ? "0" : "1"));
        list.add(new Pair<>("AlternativeZeit", filter.onZeit() ? "0" : "1"));
        list.add(new Pair<>("AlternativeFesteStation", filter.onStationsTyp() ? "0" : "1"));

        this.url = createBaseRequest("buchwunsch");
        this.postParams = list;
        this.request = POST;
        type = BuzeType.BUCHWUNSCH;

    }

    public void buchwunschgeo(String maId, Wagenklasse wk, Buchdauer bd, DtoGeoPosition position) {
        List<Pair<String, String>> list = new ArrayList<Pair<String, String>>();

        list.add(new Pair<>("MadaId", maId));
        list.add(new Pair<>("WagenId", wk.getWagenId()));
        bd.exportInto(list);
        if (position != null && position.getLatitude() != 0.0 && position.getLongitude() != 0.0) {
            String lat = Double.toString(position.getLatitude());
            list.add(new Pair<>("Lat", lat));
            String lng = Double.toString(position.getLongitude());
            list.add(new Pair<>("Long", lng));
        }

        CambioApplication.Filter filter = CambioApplication.getInstance().filter;
        list.add(new Pair<>("AlternativeWK", filter.onWk() ? "0" : "1"));

        this.url = createBaseRequest("buchwunschgeo");
        this.postParams = list;
        this.request = POST;
        type = BuzeType.BUCHWUNSCH;
    }
    
    /**
     * parses the booking wish to a list of bookings and packs these into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseBuchwunsch(Element response) {
        Element xp = getElementByXpath("//Vorschlagsliste", response);
        HashMap<String, Object> stl = parseXmlElement(xp);
        XLog.i(stl);
        if (stl != null) {
            //store the hint in the application
            String hinweisTyp = (String) stl.get("HinweisTyp");
            if (hinweisTyp != null && !"".equals(hinweisTyp) && !"0".equals(hinweisTyp)) {
                String hinweisText = (String) stl.get("HinweisText");
                CambioApplication.getInstance().vorschlagHinweisText = hinweisText;
                CambioApplication.getInstance().vorschlagHinweisTyp = Integer.valueOf(hinweisTyp);
            }
            else {
                CambioApplication.getInstance().vorschlagHinweisText = null;
                CambioApplication.getInstance().vorschlagHinweisTyp = 0;
            }
            CambioApplication.getInstance().buchWunschId = (String) stl.get("WunschId");
            String ma = (String) stl.get("MadaId");
            boolean showPreisInfo = "1".equals(stl.get("PreisInfo"));
            CambioApplication.getInstance().setPreisInfoForVorschlagsliste(showPreisInfo);
            List<Buchung> bll = new ArrayList<>();
            List<Object> list = (List<Object>) stl.get("list");
            if (list != null) {
                for (Object o : list) {
                    HashMap<String, Object> map2 = (HashMap<String, Object>) o;
                    Buchung b = new Buchung(map2);
                    b.getStation().setMadaId(ma);
                    bll.add(b);
                }
            }
            else {
                HashMap<String, Object> map2 = (HashMap<String, Object>) stl.get("Vorschlag");
                Buchung b = new Buchung(map2);
                b.getStation().setMadaId(ma);
                bll.add(b);
            }
            result.setResultList(bll);
        }
    }

    /**
     * method starts a buchwunschbuchen request and sets the necessary information according to its type and state.
     *
     * @param b        the Buchung to handle with.
     * @param pin      the pin
     * @param eAutoRw  the eAutoRW flag
     * @param rechKommentar rechKommentar komment when paying via eAutoRW
     */
    public void buchwunschbuchen(Buchung b, String pin,String eAutoRw, String rechKommentar) {
        List<Pair<String, String>> list = new ArrayList<Pair<String, String>>();
        list.add(new Pair<>("WunschId", CambioApplication.getInstance().buchWunschId));
        list.add(new Pair<>("PosId", b.getPosId()));
        if (pin != null) {
            list.add(new Pair<>("PIN", pin));
        }
        list.add(new Pair<>("MadaId", b.getStation().getMadaId()));
        list.add(new Pair<>("StationId", b.getStation().getId()));
        list.add(new Pair<>("BOId", b.getBoId()));
        b.getBuchdauer().exportInto(list);

        if (eAutoRw != null) {
            list.add(new Pair<>("EAutoRW", eAutoRw));
        }

        if (rechKommentar != null) {
            list.add(new Pair<>("RechKommentar", rechKommentar));
        }

        this.url = createBaseRequest("buchwunschbuchen");

        this.postParams = list;
        type = BuzeType.BUCHWUNSCHBUCHEN;
        this.request = POST;
    }

    /**
     * handles the result of the booking wish booking and delivers simple true.
     *
     * @param response the result of the buze request in document form
     */
    private void parseBuchwunschbuchen(Element response) {
        String pinExpire = response.getAttribute("PinExpire");
        String pinFree = response.getAttribute("PinFree");
        CambioApplication.getInstance().getUserProfile().setPinFree(pinExpire, pinFree);
        result.getResultList().add(Boolean.TRUE);
    }

    /**
     * method starts a buchung get request and sets the necessary information according to its type and state.
     *
     * @param fa the fama id the request should be handled with.
     * @param bu the book id the request should be handled with.
     */
    public void buchungget(String fa, String bu) {
        this.url = createBaseRequest("buchungget");
        String param = "&famaId=" + fa + "&buchid=" + bu;
        this.url += param;
        type = BuzeType.BUCHUNGGET;

        this.request = GET;
    }

    public void buchunggetVG(String fa, String bu) {
        this.url = createBaseRequest("buchungget");
        String param = "&famaId=" + fa + "&buchid=" + bu + "&Mode=VG";
        this.url += param;
        type = BuzeType.BUCHUNGGET;

        this.request = GET;
    }

    /**
     * parses the result of the booking get request to a map and packs these into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseBuchungget(Element response) {
        Element xp = getElementByXpath("//Buchung", response);
        //parse all elements specific to the buchung cause otherwise the values
        // are not anymore connected when specified more thae once
        HashMap<String, Object> map = parseXmlElement(xp);
        result.getResultList().add(map);
    }

    /**
     *
     * @param famId
     * @param buchId
     * @param radius in m
     * @param lat
     * @param lng
     */
    public void buchBoAvailable(String famId, String buchId, int radius, Double lat, Double lng) {
        this.url = createBaseRequest("buchboavailable");
        this.url += "&famaid=" + famId + "&buchid=" + buchId + "&radius=" + radius;
        if (lat != null && lng != null) {
            this.url += "&lat=" + lat + "&long=" + lng;
        }

        type = BuzeType.BUCHBOAVAILABLE;
        this.request = GET;
    }

    private void parseBuchBoAvailable(Element response) {
        Element listRequest = getElementByXpath("//StammListe", response);
        Map<String, Object> requestListMap = parseXmlElement(listRequest);
        XLog.i(requestListMap);
        if (requestListMap != null) {
            List<BO> bos = new ArrayList<>();
            List<Map<String, Object>> dtosList = (List<Map<String, Object>>) requestListMap.get("list");
            if (dtosList != null) {
                for (Map<String, Object> dto : dtosList) {
                    BO bo = BO.create(dto);
                    if (bo != null) {
                        bos.add(bo);
                    }
                }
            }
            result.setResultList(bos);
            parseBuzeMsgAdditionalToList(listRequest);
        }
    }
    
    /**
     * starts a buchbochange request and sets the necessary information according to its type and state.
     */
    public void buchBoChange(String famaId, String buchId, String pin,String stationId, String boId) {
        this.url = createBaseRequest("buchbochange");

        List<Pair<String, String>> list = new ArrayList<>(5);
        list.add(new Pair<>("famaid", famaId));
        list.add(new Pair<>("buchid", buchId));
        if (pin != null) {
            list.add(new Pair<>("PIN", pin));
        }
        list.add(new Pair<>("StationId", stationId));
        list.add(new Pair<>("BOId", boId));
        this.postParams = list;
        type = BuzeType.BUCHBOCHANGE;
        this.request = POST;
    }

    /**
     * method starts a buchstation get request and sets the necessary information according to its type and state.
     *
     * @param fa the fama id the request should be handled with.
     * @param bu the book id the request should be handled with.
     */
    public void buchstationget(String fa, String bu) {
        this.url = createBaseRequest("buchstationget");
        String param = "&famaId=" + fa + "&buchid=" + bu;
        this.url += param;
        type = BuzeType.BUCHSTATIONGET;

        this.request = GET;
    }

    /**
     * starts a station info request and sets the necessary information according to its type and state.
     *
     * @param mA the mada id to obtain the information from.
     * @param sT the station id to obtain the information from.
     */
    public void stationinfo(String mA, String sT) {
        this.url = createBaseRequest("stationinfo");
        this.url += "&madaid=" + mA + "&stationid=" + sT;

        this.type = BuzeType.STATIONINFO;
        this.request = GET;
    }

    /**
     * parses the BuzeMsg of the response to a map and packs it into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseBuzeMsg(Element response) {
        Element xp = getElementByXpath("//BuzeMsg", response);
        HashMap<String, Object> map = parseXmlElement(xp);
        result.getResultList().add(map);
    }

    /**
     * Parses the buzemessage into the BuzeMsg field of the buzeresult
     * @param response the result of the buze request in document form
     */
    private void parseBuzeMsgAdditionalToList(Element response) {
        Element xp = getElementByXpath("//BuzeMsg", response);
        HashMap<String, Object> buzMap = null;
        if (xp != null)
            buzMap = parseXmlElement(xp);
        
        result.setBuzeMsg(buzMap);
    }

    /**
     * method starts a wagen info request and sets the necessary information according to its type and state.
     *
     * @param mA the mada id to obtain the information from.
     * @param wA the wagen id to obtain the information.
     */
    public void wageninfo(String mA, String wA) {
        this.url = createBaseRequest("wageninfo");
        this.url += "&madaid=" + mA + "&wagenid=" + wA;

        this.type = BuzeType.WAGENINFO;
        this.request = GET;
    }

    /**
     * parses the result of the wagen info request to a map and packs these into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseWageninfo(Element response) {
        Element xp = getElementByXpath("//StammListe", response);
        HashMap<String, Object> wi = parseXmlElement(xp);
        result.getResultList().add(wi);
    }

    /**
     * method starts a buchwagenget request and sets the necessary information according to its type and state.
     *
     * @param fa the fama id the request should be handled with.
     * @param bu the book id the request should be handled with.
     */
    public void buchwagenget(String fa, String bu) {
        this.url = createBaseRequest("buchwagenget");
        String param = "&famaId=" + fa + "&buchid=" + bu;
        this.url += param;
        this.request = GET;
        type = BuzeType.BUCHWAGENGET;
    }

    /**
     * parses the buchwagenget response to a map and packs these into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseBuchwagenget(Element response) {
        Element xp = getElementByXpath("//StammListe", response);
        HashMap<String, Object> wi = parseXmlElement(xp);
        result.getResultList().add(wi);
    }

    /**
     * method starts a buchfahrerget request and sets the necessary information according to its type and state.
     *
     * @param fa the fama id the request should be handled with.
     * @param bu the book id the request should be handled with.
     */
    public void buchfahrerget(String fa, String bu) {
        this.url = createBaseRequest("buchfahrerget");
        String param = "&famaId=" + fa + "&buchid=" + bu;
        this.url += param;
        type = BuzeType.BUCHFAHRERGET;
        this.request = GET;
    }

    /**
     * parses the buchfahrerget response to a map and packs these into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseBuchfahrerget(Element response) {
        Element xp = getElementByXpath("//StammListe", response);
        HashMap<String, Object> wi = parseXmlElement(xp);
        result.getResultList().add(wi);
    }

    /**
     * method starts a buchaendernrequest request and sets the necessary information according to its type and state.
     *
     * @param postParams the parameter which shall be passed in the request.
     */
    public void buchaendernrequest(List<Pair<String, String>> postParams) {
        this.url = createBaseRequest("buchAendernRequest");
        this.postParams = postParams;
        type = BuzeType.BUCHAENDERNREQUEST;
        this.request = POST;
    }

    /**
     * method starts a buchaendernconfirm request and sets the necessary information according to its type and state.
     *
     * @param postParams the parameter which shall be passed in the request.
     */
    public void buchaendernconfirm(ArrayList<Pair<String, String>> postParams) {
        this.url = createBaseRequest("buchAendernConfirm");
        this.postParams = postParams;
        this.request = POST;
        type = BuzeType.BUCHAENDERNCONFIRM;
    }

    /**
     * parses the result of request to a map and packs these into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseBuchaendernconfirm(Element response) {
        String pinExpire = response.getAttribute("PinExpire");
        String pinFree = response.getAttribute("PinFree");

        if (pinExpire != null && pinExpire.length() > 0 && pinFree != null && pinFree.length() > 0) {
            CambioApplication.getInstance().getUserProfile().setPinFree(pinExpire, pinFree);
        }
        Element xp = getElementByXpath("//Buchung", response);
        if (xp != null) {
            HashMap<String, Object> map = parseXmlElement(xp);
            result.getResultList().add(map);
        }
        else {
            HashMap<String, Object> map = parseXmlElement(response);
            result.getResultList().add(map);
        }
    }
    
    public void madaprofilget(String id) {
        this.url = createBaseRequest("MadaProfilGet");
        url += "&SprachId=" + LocaleHelper.getSprachId(CambioApplication.getInstance().getApplicationContext());
        url += "&MadaId=" + id;
    	type = BuzeType.MADAPROFILGET;
        this.request = GET;
    }
    
    /**
     * parses the result of request to a list and packs it into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
	private void parseMadaProfilGet(Element response) {
		Element xp = getElementByXpath("//StammListe", response);
		HashMap<String, Object> map = parseXmlElement(xp);
		List<Object> list = (List<Object>) map.get("list");
		if(list != null) {
			result.getResultList().add(list);
		}
	}

    /**
     * Cancellation of a booking change
     * @param postParams the parameters which shall be added to the request.
     */
    public void buchaendernstorno(ArrayList<Pair<String, String>> postParams) {
        this.url = createBaseRequest("buchAendernStorno");
        this.postParams = postParams;
        type = BuzeType.BUCHAENDERNSTORNO;
        this.request = POST;
    }

    /**
     * starts a kundennrget request and sets the necessary information according to its type and state.
     */
    public void kundennrget() {
        this.url = createBaseRequest("kundennrget");
        type = BuzeType.KUNDENNRGET;
        this.request = GET;
    }

    /**
     * parses the result of kundennrget request to a list and packs these into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseKundennrget(Element response) {
        Element xp = getElementByXpath("//StammListe", response);
        HashMap<String, Object> map = parseXmlElement(xp);
        List<Object> koList = (List<Object>) map.get("list");
        if (koList == null) {
            koList = new ArrayList<>();
            koList.add(map.get("Item"));
        }
        result.setResultList(koList);
    }

    /**
     * starts a kundennrset request and sets the necessary information according to its type and state.
     *
     * @param kNr the new kunden nr of the user.
     */
    public void kundennrset(String kNr) {
        url = createBaseRequest("kundennrset");
        postParams = new ArrayList<>(1);
        postParams.add(new Pair<>("KundenNr", kNr));
        type = BuzeType.KUNDENNRSET;
        request = POST;
    }

    /**
     * parses the result of request to a map and packs these into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseKundennrset(Element response) {
        Element xp = getElementByXpath("//UserProfil", response);
        HashMap<String, Object> user = parseXmlElement(xp);
        result.getResultList().add(user);
    }

    /**
     * starts a bozustandget request and sets the necessary information according to its type and state.
     *
     * @param fa the fama id the request should be handled with.
     * @param bu the book id the request should be handled with.
     */
    public void bozustandget(String fa, String bu) {
        String param = "&famaid=" + fa;
        param += "&buchid=" + bu;
        this.url = createBaseRequest("bozustandget");
        this.url += param;
        this.request = GET;
        type = BuzeType.BOZUSTANDGET;
    }

    /**
     * parses the result of the bozustandget request to a map and packs these into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseBozustandget(Element response) {
        Element xp = getElementByXpath("//Fragen", response);
        HashMap<String, Object> map = parseXmlElement(xp);
        result.getResultList().add(map);
    }

    /**
     * starts a bozustandset request and sets the necessary information according to its type and state.
     *
     * @param param the parameters for the bo zustand set.
     */
    public void bozustandset(HashMap<String, String> param) {
        List<Pair<String, String>> postParams = new ArrayList<>();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            postParams.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        this.url = createBaseRequest("bozustandset");
        this.postParams = postParams;
        this.request = POST;
        type = BuzeType.BOZUSTANDSET;
    }

    /**
     * starts a buchungenget request and sets the necessary information according to its type and state.
     *
     * @param alle   string for all bookings.
     * @param actual string for the actual booking.
     */
    public void buchungenget(String alle, String actual, String kndnr) {
        String param = null;
        if (kndnr == null) {
            param = "&alle=" + alle + "&aktuell=" + actual;
        }
        else {
            param = "&AlleKundenNrn=" + kndnr;
        }
        this.url = createBaseRequest("buchungenget");
        this.url += param;
        type = BuzeType.BUCHUNGENGET;
        this.request = GET;
    }

    /**
     * parses the result of the request to a list and packs these into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseBuchungenget(Element response) {
        Element xp = getElementByXpath("//Buchungen", response);
        HashMap<String, Object> map = parseXmlElement(xp);
        List<Object> buL;
        if (map.get("list") == null) {
            buL = new ArrayList<>(1);
            buL.add(map.get("Buchung"));
        }
        else {
            buL = (List<Object>) map.get("list");
        }
        result.setResultList(buL);
    }

    /**
     * starts a buchausstattget request and sets the necessary information according to its type and state.
     *
     * @param fa the fama id the request should be handled with.
     * @param bu the book id the request should be handled with.
     */
    public void buchausstattget(String fa, String bu) {
        this.url = createBaseRequest("buchausstattget");
        this.request = GET;
        type = BuzeType.BUCHAUSSTATTGET;
        String param = "&famaId=" + fa + "&buchid=" + bu;
        this.url += param;
    }

    /**
     * parses the result of request to a list and packs these into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseBuchausstattget(Element response) {
        Element xp = getElementByXpath("//StammListe", response);
        HashMap<String, Object> stl = parseXmlElement(xp);
        List<Ausstattung> als = new ArrayList<Ausstattung>();
        List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) stl.get("list");
        for (HashMap<String, Object> map : list) {
            Ausstattung a = new Ausstattung(map);
            als.add(a);
        }
        result.setResultList(als);
    }

    /**
     * starts a buchWunschRW request with the given parameters
     *
     * @param postParams the parameters which shall be added to the request.
     */
    public void buchwunschrw(ArrayList<Pair<String, String>> postParams) {
        this.url = createBaseRequest("buchWunschRW");
        this.request = POST;
        type = BuzeType.BUCHWUNSCHRW;
        this.postParams = postParams;
    }

    /**
     * starts a madacheck request and sets the necessary information according to its type and state.
     *
     * @param params the parameters of the madacheck
     */
    public void madacheck(HashMap<String, String> params) {
        List<Pair<String, String>> postParams = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            postParams.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        this.url = createBaseRequest("madacheck");
        this.postParams = postParams;
        this.request = POST;
        type = BuzeType.MADACHECK;
    }

    /**
     * parses the result of request to a Madacheck and packs it into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parseMadacheck(Element response) {
        Element xp = getElementByXpath("//Check", response);
        HashMap<String, Object> map = parseXmlElement(xp);
        Madacheck mc = new Madacheck(map);
        result.getResultList().add(mc);
    }

    /**
     * starts a preise get request and sets the necessary information according to its type and state.
     *
     * @param maId    the ma id the request should be handled with.
     * @param wagen1  the wagen 1 the request should be handled with.
     * @param wagen2  the wagen 2 the request should be handled with.
     * @param buchdau the book duration the request should be handled with.
     * @param km      the km the request should be handled with.
     */
    public void preiseget(String maId, String wagen1, String wagen2, Buchdauer buchdau, String km) {
        String param = "";
        if (maId != null) {
            param += "&madaid=" + maId;
        }
        if (wagen1 != null) {
            param += "&wagenid1=" + wagen1;
        }
        if (wagen2 != null) {
            param += "&wagenid2=" + wagen2;
        }
        if (buchdau != null) {
            param += buchdau.toParamString();
        }
        if (km != null) {
            param += "&km=" + km;
        }
        this.url = createBaseRequest("preiseget");
        this.url += param;
        type = BuzeType.PREISEGET;
        this.request = GET;
    }

    /**
     * parses the prices of the response to a map and packs it into a BuzeResult
     * in particular the result list field.
     *
     * @param response the result of the buze request in document form
     */
    private void parsePreiseget(Element response) {
        Element xp = getElementByXpath("//Preise", response);
        HashMap<String, Object> map = parseXmlElement(xp);
        this.result.getResultList().add(map);

    }

    /**
     * method starts a buchvorschlagbuchen request and sets the necessary information according to its type and state.
     *
     * @param b the Buchung to handle with.
     * @param p the parameter of the request.
     * @param pin the pin
     * @param eAutoRw  the eAutoRW flag
     * @param rechKommentar rechKommentar komment when paying via eAutoRW
     */
    public void buchvorschlagbuchen(Buchung b, HashMap<String, String> p, String pin, String eAutoRw, String rechKommentar) {
        List<Pair<String, String>> list = new java.util.ArrayList<>(5);
        list.add(new Pair<>("FamaId", p.get("FamaId")));
        list.add(new Pair<>("BuchId", p.get("BuchId")));
        list.add(new Pair<>("VorgangId", p.get("VorgangId")));
        list.add(new Pair<>("WunschId", p.get("WunschId")));
        list.add(new Pair<>("MadaId", p.get("MadaId")));
        list.add(new Pair<>("BOId", b.getBoId()));
        list.add(new Pair<>("StationId", b.getStation().getId()));
        b.getBuchdauer().exportInto(list);
        if (eAutoRw != null) {
            list.add(new Pair<>("EAutoRW", eAutoRw));
        }
        if (rechKommentar != null) {
            list.add(new Pair<>("RechKommentar", rechKommentar));
        }
        if (pin != null) {
            list.add(new Pair<>("pin", pin));
        }
        url = createBaseRequest("buchvorschlagbuchen");
        postParams = list;
        type = BuzeType.BUCHVORSCHLAGBUCHEN;
        request = POST;
    }

    /**
     * updates the pin state and parses the booking of the response.
     *
     * @param response the result of the buze request in document form
     */
    private void parseBuchvorschlagbuchen(Element response) {
        String pinExpire = response.getAttribute("PinExpire");
        String pinFree = response.getAttribute("PinFree");
        CambioApplication.getInstance().getUserProfile().setPinFree(pinExpire, pinFree);
        Element xp = getElementByXpath("//Buchung", response);
        HashMap<String, Object> map = parseXmlElement(xp);
        result.getResultList().add(map);
    }

    /**
     * starts a confirm alien app request and sets the necessary information according to its type and state.
     *
     * @param params the parameter of the confirmation request.
     */
    public void confirmAlienApp(List<Pair<String, String>> params) {
        this.url = createBaseRequest("confirmpartnerapp");
        this.postParams = params;
        type = BuzeType.ALIENAPPINIT;
        this.request = POST;
    }

    /**
     * Request for the vcs service
     * @param fa
     * @param bu
     * @param swipeType
     */
    public void vcs(String fa, String bu, String swipeType) {
        vcs(fa, bu, swipeType, null);
    }

    public void vcs(String fa, String bu, String swipeType, String pin) {
        this.url = createBaseRequest("vcs");
        postParams = new ArrayList<Pair<String, String>>(3);
        postParams.add(new Pair<>("FamaId", fa));
        postParams.add(new Pair<>("BuchId", bu));
        postParams.add(new Pair<>("SwipeType", swipeType));
        if (pin != null) {
            postParams.add(new Pair<>("PIN", pin));
        }

        type = BuzeType.VCS;
        this.request = POST;
    }

    /**
     * Request for the vcsclosebuchstatusget service
     * @param fa
     * @param bu
     */
    public void vcsCloseBuchStatusGet(String fa, String bu) {
        this.url = createBaseRequest("vcsclosebuchstatusget");
        String param = "&famaId=" + fa + "&buchid=" + bu;
        this.url += param;

        type = BuzeType.VCSCloseBuchStatusGet;
        this.request = GET;
    }

    /**
     * Request for the vcsstatusget service
     * @param fa
     * @param bu
     */
    public void vcsStatusGet(String fa, String bu) {
        this.url = createBaseRequest("vcsstatusget");
        String param = "&famaId=" + fa + "&buchid=" + bu;
        this.url += param;

        type = BuzeType.VCSStatusGet;
        this.request = GET;
    }

    /**
     * request for the pinmail service
     * @param mail
     */
    public void pinMail(String mail) {
        this.url = createBaseRequest("pinmail");
        this.postParams = new ArrayList<Pair<String, String>>(1);
        this.postParams.add(new Pair<>("Mail", mail));

        type = BuzeType.PINMAIL;
        this.request = POST;
    }

    /**
     * request userTfaInit service
     * @param Action
     * @param AccessToken
     * @param params are optional
     */
    public void userTFAInit(String Action, String AccessToken, HashMap<String,String> params) {

        List<Pair<String, String>> postParams = new ArrayList<>();
        postParams.add(new Pair<>("Action", Action));
        postParams.add(new Pair<>("AccessToken", AccessToken));

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                postParams.add(new Pair<>(entry.getKey(), entry.getValue()));
            }
        }

        this.url = createBaseRequest("UserTfaInit");
        this.url += "&SprachId=" + LocaleHelper.getSprachId(CambioApplication.getInstance().getApplicationContext()); //SprachId
        this.postParams = postParams;
        type = BuzeType.USERTFAINIT;
        this.request = POST;
    }

    /**
     * request userTfaVerify service
     * @param AccessToken
     * @param token
     */
    public void userTFAVerify(String AccessToken, String token) {
        this.url = createBaseRequest("UserTfaVerify");
        this.url += "&SprachId=" + LocaleHelper.getSprachId(CambioApplication.getInstance().getApplicationContext()); //SprachId

        this.postParams = new ArrayList<Pair<String, String>>();
        this.postParams.add(new Pair<>("AccessToken", AccessToken));
        this.postParams.add(new Pair<>("Token", token));

        type = BuzeType.USERTFAVERIFY;
        this.request = POST;
    }

    /**
     * request to open a gate group
     * @param fa
     * @param bu
     * @param gateGroupId
     */
    public void gateGroupOpen(String fa, String bu, String gateGroupId ) {
        this.url = createBaseRequest("gategruppeopen");
        this.postParams = new ArrayList<Pair<String, String>>(3);
        this.postParams.add(new Pair<>("FamaId", fa));
        this.postParams.add(new Pair<>("BuchId", bu));
        this.postParams.add(new Pair<>("GateGruppeId", gateGroupId));

        type = BuzeType.GATEGROUPOPEN;
        this.request = POST;
    }

    public void getReturnInstructions(String bookingId) {
        this.url =  createBaseRequest("booking/" + bookingId + "/returninstruction");
        this.type = BuzeType.GETRETURNINSTRUCTIONS;
        this.request = GET;
    }

    public void getReturnView(String bookingId) {
        this.url =  createBaseRequest("booking/" + bookingId + "/returninstruction/returnview");
        this.type = BuzeType.GETRETURNVIEW;
        this.request = GET;
    }

    public void finishReturnInstructions(String bookingId, String locationDetails) {
        this.url =  createBaseRequest("booking/" + bookingId + "/returninstruction/finish");
        this.postParams = new ArrayList<Pair<String, String>>();
        this.postParams.add(new Pair<>("reasonOfAlternativeLocation", locationDetails));
        this.type = BuzeType.FINISHRETURNINSTRUCTIONS;
        this.request = POST;
    }

    public void ackReturnInstructions(String bookingId, String returnLocationId) {
        this.url =  createBaseRequest("booking/" + bookingId + "/returninstruction/ack");
        this.url += ("&locationId=" + returnLocationId);
        this.postParams = new ArrayList<Pair<String, String>>();
        this.type = BuzeType.ACKRETURNINSTRUCTIONS;
        this.request = POST;
    }

    private void parseReturnInstructions(Element response) {
        Element xp = getElementByXpath("//ReturnInstruction", response);
        HashMap<String, Object> map = parseXmlElement(xp);
        ReturnInstruction ri = new ReturnInstruction(map);
        result.getResultList().add(ri);
    }

    public void returnChecks(String bookingId) {
        this.url =  createBaseRequest("bookings/" + bookingId + "/returnchecks");
        this.type = BuzeType.RETURNCHECKS;
        this.request = GET;
    }

    private void parseReturnChecks(Element response) {
        Element xp = getElementByXpath("//ReturnCheck", response);
        HashMap<String, Object> map = parseXmlElement(xp);
        this.result.getResultList().add(map);
    }

    public void justifyDivergence(String bookingId, String returnCheckId, String begruendung) {
        this.url =  createBaseRequest("bookings/" + bookingId + "/returnchecks/"+returnCheckId+"/justifyDivergence");
        List<Pair<String, String>> list = new java.util.ArrayList<>(5);
        list.add(new Pair<>("begruendung", begruendung));
        postParams = list;
        type = BuzeType.JUSTIFYDIVERGENCE;
        request = POST;
    }

}
