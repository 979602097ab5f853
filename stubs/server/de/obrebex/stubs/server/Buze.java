// Stand-in for the booking server that can't be had here: the XML command service under /buze/.
package de.obrebex.stubs.server;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Dispatches /buze/&lt;command&gt; (matched case-insensitively) and answers with one XML document
 * whose root carries State = OK, DENY, ERROR or PINERR; refusals add a BuzeMsg child with MsgCode.
 * This class holds the device sessions and the profile commands; new bookings live in
 * {@link Reserve}, changes to bookings in {@link Change}, pick-up and return in {@link Car}.
 */
final class Buze {

    /** A refusal the server sends instead of an answer. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String state, code;

        Refusal(String state, String code, String text) {
            super(text);
            this.state = state;
            this.code = code;
        }
    }

    /** A registered app installation (the client's userid). */
    static final class Device {
        String userId, kundenNr, companionBuchId;
        Store.Customer customer;
        Store.Mandant region; // the region chosen at userprofilinit
        boolean confirmed, loggedIn;
        final Map<String, String> messages = new LinkedHashMap<>(); // ItemId -> text, unread
    }

    /** A second-factor session; its id is the BuzeToken. */
    static final class Tfa {
        Store.Customer customer;
        boolean verified, identified = true;
        int failures;
    }

    /** Everything one request needs. */
    final class Ctx {
        final StubServer.Req r;
        final Views v;
        final LocalDateTime now = LocalDateTime.now();
        Device device;

        Ctx(StubServer.Req r) {
            this.r = r;
            this.v = new Views(store, r.base);
        }

        String p(String name) {
            return r.p(name);
        }

        /** The registered, confirmed device of this request; DENY otherwise. */
        Device dev() {
            if (device == null) {
                Device d = devices.get(r.p("userid", ""));
                if (d == null) throw deny("login_unknown_device");
                if (!d.confirmed) throw deny("login_not_confirmed");
                device = d;
            }
            return device;
        }

        Store.Customer customer() {
            return dev().customer;
        }

        Refusal error(String textKey, Object... args) {
            return new Refusal("ERROR", "1", store.text(textKey, args));
        }

        Refusal deny(String textKey, Object... args) {
            return new Refusal("DENY", "1", store.text(textKey, args));
        }

        Refusal pinError(String textKey) {
            return new Refusal("PINERR", "2", store.text(textKey));
        }
    }

    final Store store;
    final Auth auth;
    final Map<String, Device> devices = new HashMap<>();
    final Map<String, Tfa> tfas = new HashMap<>();
    final Reserve reserve;
    final Change change;
    final Car car;
    private int nextUserId = 100001;
    private int nextMessageId = 1;

    Buze(Store store, Auth auth) {
        this.store = store;
        this.auth = auth;
        this.reserve = new Reserve(this);
        this.change = new Change(this);
        this.car = new Car(this);
    }

    String handle(StubServer.Req r) {
        Ctx c = new Ctx(r);
        try {
            return command(c, r.path.toLowerCase(Locale.ROOT)).doc();
        } catch (Refusal e) {
            return Xml.el("Buze").a("State", e.state)
                    .add(Xml.el("BuzeMsg").a("MsgCode", e.code).a("CallCenterTel", callCenter(c)).t(e.getMessage()))
                    .doc();
        } catch (RuntimeException e) {
            // Unparseable input gets the server's refusal, not a crash.
            return Xml.el("Buze").a("State", "ERROR")
                    .add(Xml.el("BuzeMsg").a("MsgCode", "99").t(store.text("bad_request") + " (" + e + ")")).doc();
        }
    }

    private String callCenter(Ctx c) {
        Device d = devices.get(c.r.p("userid", ""));
        if (d != null) return store.mandants.get(d.customer.mada).phone;
        return store.settings.getOrDefault("CallCenterTel", "");
    }

    private Xml command(Ctx c, String cmd) {
        if (cmd.startsWith("booking/") || cmd.startsWith("bookings/")) return car.pathCommand(c, c.r.path);
        switch (cmd) {
            // profile and session
            case "usertfainit": return tfaInit(c);
            case "usertfaverify": return tfaVerify(c);
            case "userprofilinit": return profileInit(c);
            case "userprofilconfirm": return profileConfirm(c);
            case "userprofilset": return profileSet(c);
            case "login": return login(c);
            case "logout": return logout(c);
            case "buchstatus": return buchstatus(c);
            case "kundennrget": return kundenNrGet(c);
            case "kundennrset": return kundenNrSet(c);
            case "parkzonetext": return ok("Buze").add(Xml.el("BuzeMsg").a("MsgCode", "0")
                    .t(store.text("parkzone_" + c.r.p("textcode", "1"))));
            case "usersetnoparkzone": return setFlag(c, "NoParkzone");
            case "usersetnofreefloat": return setFlag(c, "NoFreeFloat");
            case "nachrichtquittung": return acknowledge(c);
            case "pinmail": return pinMail(c);
            case "partneruserprofilinit": return partnerInit(c);
            case "partnerprofilget": return partnerProfile(c);
            case "confirmpartnerapp": return confirmPartner(c);
            // master data
            case "magruget": return magruGet();
            case "languageget": return languageGet(c);
            case "madaget": return madaGet(c);
            case "madaprofilget": return madaProfileGet(c);
            default: return reserveOrCar(c, cmd);
        }
    }

    private Xml reserveOrCar(Ctx c, String cmd) {
        Xml x = reserve.command(c, cmd);
        if (x == null) x = change.command(c, cmd);
        if (x == null) x = car.command(c, cmd);
        if (x == null) throw c.error("unknown_command", cmd);
        return x;
    }

    static Xml ok(String root) {
        return Xml.el(root).a("State", "OK");
    }

    // ---- second factor and registration ---------------------------------------------------------

    private Xml tfaAnswer(String type, String state, String token, String text, String msg) {
        return ok("Buze").add(Xml.el("UserTfa").a("Type", type).a("State", state).a("BuzeToken", token).t(text)
                .add(Xml.el("BuzeMsg").a("MsgCode", "0").t(msg)));
    }

    /**
     * Action UserProfilInit: AccessToken is a relation-bound login-service token. Action
     * UserProfilInitKp: AccessToken is "&lt;madaId&gt;-&lt;customer number&gt;-&lt;PIN&gt;".
     */
    private Xml tfaInit(Ctx c) {
        String action = c.r.p("Action", "");
        String token = c.r.p("AccessToken", "");
        Store.Customer cust;
        boolean known = true;
        if (action.equalsIgnoreCase("UserProfilInitKp")) {
            String[] parts = token.split("-", 3);
            if (parts.length != 3) return tfaAnswer("DENY", "DENY", null, "", store.text("tfa_unknown_customer"));
            cust = store.customerByKundenNr(parts[1]);
            if (cust == null || !cust.mada.equals(parts[0])) {
                return tfaAnswer("DENY", "DENY", null, "", store.text("tfa_unknown_customer"));
            }
            if (!isGuest(cust) && !cust.pin.equals(parts[2])) {
                return tfaAnswer("DENY", "DENY", null, "", store.text("pin_wrong"));
            }
            // Who signs in with customer number and PIN may first have to give name and birth date;
            // they are checked when the profile is set up (userprofilinit).
            if (cust.identify && c.r.p("Nachname") == null) {
                return tfaAnswer("NONE", "IDENTIFY", null, store.text("identify_needed"), "");
            }
            known = !cust.identify || identified(c, cust);
        } else {
            cust = auth.customer(auth.session(token));
            if (cust == null) return tfaAnswer("DENY", "ERROR", null, "", store.text("tfa_session_invalid"));
        }
        Tfa t = new Tfa();
        t.customer = cust;
        t.verified = !cust.sms;
        t.identified = known;
        String id = UUID.randomUUID().toString();
        tfas.put(id, t);
        if (cust.sms) return tfaAnswer("SMS", "VERIFY", id, store.text("tfa_sms_sent", cust.login), "");
        return tfaAnswer("NONE", "OK", id, "", "");
    }

    private Xml tfaVerify(Ctx c) {
        String id = c.r.p("AccessToken", "");
        Tfa t = tfas.get(id);
        if (t == null) return tfaAnswer("DENY", "ERROR", null, "", store.text("tfa_session_invalid"));
        if (!t.verified) {
            if (!t.customer.smsCode.equals(c.r.p("Token", "").trim())) {
                if (++t.failures >= 3) {
                    tfas.remove(id);
                    return tfaAnswer("DENY", "ERROR", null, "", store.text("tfa_too_many"));
                }
                return tfaAnswer("SMS", "DENY", id, "", store.text("tfa_code_wrong"));
            }
            t.verified = true;
        }
        return tfaAnswer("NONE", "OK", id, "", "");
    }

    private static boolean isGuest(Store.Customer c) {
        return "33333".equals(c.kundenNr);
    }

    private static boolean identified(Ctx c, Store.Customer cust) {
        return cust.first.equalsIgnoreCase(c.r.p("Vorname", "").trim())
                && cust.last.equalsIgnoreCase(c.r.p("Nachname", "").trim())
                && sameDay(cust.birth, c.r.p("GebDatum", ""));
    }

    /** Compares dates written as d.M.yyyy, with or without leading zeros. */
    private static boolean sameDay(String a, String b) {
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("d.M.yyyy");
        try {
            return java.time.LocalDate.parse(a.trim(), f).equals(java.time.LocalDate.parse(b.trim(), f));
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
    }

    /**
     * Registers the app for a customer: with AccessToken = a verified BuzeToken (and RegionId), or
     * the older form with KundenNr and Pin. Answers UserProfil Type=DATA with the new UserId and the
     * confirmation text; Type=IDENTIFY while name and birth date are missing (older form) or, after
     * a customer-number sign-in, did not match.
     */
    private Xml profileInit(Ctx c) {
        Store.Customer cust;
        String token = c.r.p("AccessToken");
        if (token != null) {
            Tfa t = tfas.get(token);
            if (t == null || !t.verified) throw c.error("tfa_session_invalid");
            cust = t.customer;
            // Name and birth date that did not match: asked again, until they do.
            if (!t.identified && !(t.identified = identified(c, cust))) {
                return ok("Buze").add(Xml.el("UserProfil").a("Type", "IDENTIFY")
                        .add(Xml.el("BuzeMsg").a("MsgCode", "0").t(store.text("identify_failed"))));
            }
        } else if (c.r.p("KundenNr") != null) {
            cust = store.customerByKundenNr(c.r.p("KundenNr"));
            String mada = c.r.p("MadaId");
            if (cust == null || (mada != null && !mada.equals(cust.mada))) throw c.error("tfa_unknown_customer");
            if (!cust.pin.equals(c.r.p("Pin", ""))) throw c.pinError("pin_wrong");
            if (cust.identify && !identified(c, cust)) {
                if (c.r.p("Nachname") != null) throw c.error("identify_failed");
                return ok("Buze").add(Xml.el("UserProfil").a("Type", "IDENTIFY")
                        .add(Xml.el("BuzeMsg").a("MsgCode", "0").t(store.text("identify_needed"))));
            }
        } else {
            throw c.error("bad_request");
        }
        Store.Mandant region = store.region(cust.mada, c.r.p("RegionId"));
        if (region == null) throw c.error("region_mismatch");
        Device d = new Device();
        d.userId = String.valueOf(nextUserId++);
        d.customer = cust;
        d.kundenNr = cust.kundenNr;
        d.region = region;
        d.messages.put(String.valueOf(nextMessageId++), store.text("msg_welcome", cust.first));
        if (c.r.p("SprachId") != null) cust.settings.put("SprachId", c.r.p("SprachId"));
        if (c.r.p("GeoDaten") != null) cust.settings.put("GeoDaten", c.r.p("GeoDaten"));
        devices.put(d.userId, d);
        return ok("Buze").add(Xml.el("UserProfil").a("Type", "DATA")
                .t(store.text("profil_confirm", cust.first, cust.last, cust.kundenNr, d.region.name))
                .add(Xml.el("UserData").a("UserId", d.userId)));
    }

    private Xml profileConfirm(Ctx c) {
        Device d = devices.get(c.r.p("userid", ""));
        if (d == null) throw c.deny("login_unknown_device");
        d.confirmed = true;
        return ok("Buze");
    }

    private static final String[] SETTINGS = {"PreisInfo", "BuchAendDauerFest", "SprachId", "SettingFix", "WagenId",
        "StationMadaId1", "StationId1", "StationMadaId2", "StationId2", "AusstId1", "AusstId2", "AusstId3",
        "StandardDauer", "StandardVerlaengerung", "Parkzone", "FreeFloat", "VCS", "StartScreen", "GeoDaten"};

    /** Stores what the profile screen sends; the next login returns it. */
    private Xml profileSet(Ctx c) {
        Store.Customer cust = c.customer();
        for (String key : SETTINGS) {
            String v = c.r.p(key);
            if (v != null) cust.settings.put(key, v);
        }
        return ok("UserProfil").add(userData(c, c.dev()));
    }

    private Xml login(Ctx c) {
        String uid = c.r.p("userid", "");
        Device d = devices.get(uid);
        if (d == null) throw c.deny("login_unknown_device");
        if (!d.confirmed) throw c.deny("login_not_confirmed");
        c.device = d;
        d.loggedIn = true;
        return ok("Login").add(userData(c, d));
    }

    private Xml logout(Ctx c) {
        Device d = devices.get(c.r.p("userid", ""));
        if (d != null) d.loggedIn = false;
        return ok("Buze");
    }

    /** The profile the client builds its UserProfile from, computed from the customer's state. */
    Xml userData(Ctx c, Device d) {
        Store.Customer cust = d.customer;
        Map<String, String> s = cust.settings;
        Store.Mandant m = store.mandants.get(cust.mada);
        String base = c.v.base;
        String lang = langCode(s.get("SprachId"));
        boolean guest = isGuest(cust);
        Xml u = Xml.el("UserData").a("UserId", d.userId).a("KundenNr", d.kundenNr)
                .a("RelationId", cust.relationId).a("Aktualisierungstakt", store.setting("Aktualisierungstakt", 5))
                .a("GeoDaten", s.getOrDefault("GeoDaten", "1")).a("PreisInfo", s.get("PreisInfo"))
                .a("MapComponentUrl", base + "web/map/")
                .a("Parkzone", s.getOrDefault("Parkzone", "0")).a("NoParkzone", s.getOrDefault("NoParkzone", "0"))
                .a("ParkzoneMandant", m.parkzone ? "1" : "0").a("BOAvailableRadius", store.setting("BOAvailableRadius", 2))
                .a("FreeFloat", s.getOrDefault("FreeFloat", "0")).a("NoFreeFloat", s.getOrDefault("NoFreeFloat", "0"))
                .a("FreeFloatMandant", m.freeFloat ? "1" : "0").a("OpenEnd", "0")
                .a("VCS", s.getOrDefault("VCS", m.vcs ? "1" : "0")).a("VCSMandant", m.vcs ? "1" : "0")
                .a("StartScreen", s.getOrDefault("StartScreen", "0")).a("SprachId", s.get("SprachId"))
                .a("CallCenterTel", m.phone).a("SettingFix", s.get("SettingFix"))
                .a("BuchInt", c.v.buchInt()).a("BuchMinDauer", c.v.buchMinDauer()).a("BuchMaxVorlauf", c.v.buchMaxVorlauf())
                .a("DateFormat", "dd.MM.yyyy").a("StandardDauer", s.get("StandardDauer"))
                .a("StandardVerlaengerung", s.get("StandardVerlaengerung"))
                .a("BuchAendDauerFest", s.getOrDefault("BuchAendDauerFest", "0"))
                .a("MehrfachKundenNr", cust.otherKundenNrs.isEmpty() ? "0" : "1").a("IstKunde", guest ? "0" : "1")
                .a("AutoLogout", "0").a("Tarif", tarif(cust, d.kundenNr))
                .a("AboutLink", base + "web/about?l=" + lang)
                .a("urlButtonConfig", base + "auth/menu?l=%l")
                .a("urlMyCambio", base + "web/customer/?l=" + lang)
                .a("urlVAC", base + "vac/")
                .a("urlWebsite", base + "web/website?l=" + lang)
                .a("urlWebsiteFAQ", base + "web/faq?l=" + lang)
                .a("urlFbEinladung", base + "web/driver-invitation/" + m.id + "/" + m.regionId + "/" + lang);
        if (d.companionBuchId != null) u.a("CompanionBuchId", d.companionBuchId);
        Store.Driver self = cust.drivers.get(0);
        u.add(Xml.el("FB").a("FBNr", self.nr).a("FBName", self.last).a("FBVorname", self.first));
        Store.Magru g = store.magrus.get(m.magru);
        u.add(Xml.el("MaGru").a("ItemId", g.id).a("Name", g.name));
        Store.Mandant r = d.region == null ? m : d.region;
        u.add(Xml.el("Region").a("MadaId", r.id).a("RegionId", r.regionId).a("RegioKz", r.regioKz).a("Name", r.name));
        Store.VehicleClass wk = store.classes.get(s.getOrDefault("WagenId", ""));
        if (wk != null) u.add(c.v.vehicleClass("WK", wk));
        Xml stations = Xml.el("StationListe");
        for (String key : new String[] {"StationId1", "StationId2"}) {
            Store.Station st = store.stations.get(s.getOrDefault(key, ""));
            if (st != null) stations.add(c.v.station("ListItem", st, false));
        }
        u.add(stations);
        Xml eq = Xml.el("Ausstattungen");
        for (String key : new String[] {"AusstId1", "AusstId2", "AusstId3"}) {
            Store.Equipment e = store.equipment.get(s.getOrDefault(key, ""));
            if (e != null) eq.add(Xml.el("ListItem").a("ItemId", e.id).a("Sel", "1").t(e.name));
        }
        u.add(eq);
        Xml icons = Xml.el("IconListe").a("Path", base + "icons/");
        for (Store.Icon i : store.icons.values()) {
            icons.add(Xml.el("ListItem").a("ItemId", i.id).a("IconId", i.id).t(i.file));
        }
        u.add(icons);
        return u;
    }

    static String langCode(String sprachId) {
        switch (sprachId == null ? "" : sprachId) {
            case "1": return "de";
            case "3": return "fr";
            case "4": return "nl";
            default: return "en";
        }
    }

    private static String tarif(Store.Customer c, String kundenNr) {
        for (String o : c.otherKundenNrs) {
            String[] p = o.split(":", 2);
            if (p[0].equals(kundenNr)) return p.length > 1 ? p[1] : c.tarif;
        }
        return c.tarif;
    }

    /** Open-booking counts, the most urgent booking's context and the unread messages. */
    private Xml buchstatus(Ctx c) {
        Device d = c.dev();
        int running = 0, ahead = 0, ctx = 0;
        Store.Booking urgent = null;
        for (Store.Booking b : myBookings(c, false)) {
            int k = Views.context(b, c.now);
            if (k == 3) running++;
            else ahead++;
            if (urgent == null || k > ctx) {
                urgent = b;
                ctx = k;
            }
        }
        Xml x = ok("BuchStatus").a("LfdBuch", running).a("AktBuch", ahead).a("HatBuch", running + ahead > 0 ? "1" : "0")
                .a("Kontext", ctx).a("KontextFamaId", urgent == null ? "" : urgent.famaId)
                .a("KontextBuchId", urgent == null ? "" : urgent.buchId);
        Xml msgs = Xml.el("Nachrichten");
        d.messages.forEach((id, text) -> msgs.add(Xml.el("Nachricht").a("ItemId", id).t(text)));
        return x.add(msgs);
    }

    /** The device's bookings: all numbers of the customer, live ones unless {@code all}. */
    List<Store.Booking> myBookings(Ctx c, boolean all) {
        Device d = c.dev();
        List<Store.Booking> out = new ArrayList<>();
        for (Store.Booking b : store.bookings) {
            if (d.companionBuchId != null ? !b.buchId.equals(d.companionBuchId) : !ownsNumber(d.customer, b.kundenNr)) continue;
            if (!all && (b.cancelled || Views.context(b, c.now) == 4)) continue;
            out.add(b);
        }
        out.sort((a, b) -> a.start.compareTo(b.start));
        return out;
    }

    static boolean ownsNumber(Store.Customer c, String kundenNr) {
        if (c.kundenNr.equals(kundenNr)) return true;
        for (String o : c.otherKundenNrs) if (o.split(":", 2)[0].equals(kundenNr)) return true;
        return false;
    }

    private Xml acknowledge(Ctx c) {
        Device d = c.dev();
        String id = c.r.p("ItemId", "");
        if (d.messages.remove(id) == null) throw c.error("message_unknown");
        return ok("Buze");
    }

    private Xml kundenNrGet(Ctx c) {
        Store.Customer cust = c.customer();
        Xml list = Xml.el("StammListe");
        list.add(Xml.el("ListItem").a("Item", cust.kundenNr).a("Tarif", cust.tarif).t(cust.kundenNr));
        for (String o : cust.otherKundenNrs) {
            String[] p = o.split(":", 2);
            list.add(Xml.el("ListItem").a("Item", p[0]).a("Tarif", p.length > 1 ? p[1] : cust.tarif).t(p[0]));
        }
        return ok("Buze").add(list);
    }

    private Xml kundenNrSet(Ctx c) {
        Device d = c.dev();
        String nr = c.r.p("KundenNr", "");
        if (!ownsNumber(d.customer, nr)) throw c.error("kundennr_unknown");
        d.kundenNr = nr;
        return ok("Buze").add(Xml.el("UserProfil").add(userData(c, d)));
    }

    private Xml setFlag(Ctx c, String key) {
        c.customer().settings.put(key, "1".equals(c.r.p("confirm", "1")) ? "1" : "0");
        return ok("Buze");
    }

    private Xml pinMail(Ctx c) {
        Store.Customer cust = c.customer();
        return ok("Buze").add(Xml.el("BuzeMsg").a("MsgCode", "0").t(store.text("pinmail_sent", cust.email)));
    }

    /** Companion mode: a partner system hands over one booking and its driver. */
    private Xml partnerInit(Ctx c) {
        Store.Booking b = store.booking(c.r.p("bookingId", ""));
        if (b == null || b.cancelled) throw c.deny("companion_unknown_booking");
        Store.Customer owner = store.customerByKundenNr(b.kundenNr);
        Store.Driver driver = null;
        for (Store.Driver dr : owner.drivers) if (dr.nr.equals(c.r.p("driverId", ""))) driver = dr;
        if (driver == null) throw c.deny("companion_unknown_driver");
        Device d = new Device();
        d.userId = String.valueOf(nextUserId++);
        d.customer = owner;
        d.kundenNr = b.kundenNr;
        d.companionBuchId = b.buchId;
        d.confirmed = true;
        devices.put(d.userId, d);
        return ok("Buze").add(Xml.el("UserProfil").a("Type", "DATA").add(Xml.el("UserData").a("UserId", d.userId)
                .a("CompanionBuchId", b.buchId).a("CompanionFamaId", b.famaId)));
    }

    private Xml partnerProfile(Ctx c) {
        String sys = c.r.p("PartnerSystem", "");
        Xml list = Xml.el("StammListe");
        list.add(Xml.el("ListItem").a("Key", "PartnerName").t(sys));
        list.add(Xml.el("ListItem").a("Key", "PartnerUrl").t(c.v.base + "web/partner/" + sys));
        return ok("Buze").add(list);
    }

    private Xml confirmPartner(Ctx c) {
        Store.Customer cust = store.customerByKundenNr(c.r.p("KundenNr", ""));
        if (cust == null) throw c.error("tfa_unknown_customer");
        Xml root = ok("Buze");
        change.checkPin(c, cust, c.r.p("pin"), root);
        if (c.r.p("partneruserid", "").isEmpty()) throw c.error("bad_request");
        cust.settings.put("PartnerUserId", c.r.p("partneruserid"));
        return root.add(Xml.el("BuzeMsg").a("MsgCode", "0").t(store.text("partner_confirmed")));
    }

    // ---- master data ---------------------------------------------------------------------------

    private Xml magruGet() {
        Xml list = Xml.el("StammListe");
        for (Store.Magru g : store.magrus.values()) list.add(Xml.el("ListItem").a("ItemId", g.id).t(g.name));
        return ok("Buze").add(list);
    }

    private Xml languageGet(Ctx c) {
        String g = c.r.p("magruid", "");
        Xml list = Xml.el("StammListe");
        for (Store.Language l : store.languages.values()) {
            if (l.magrus.contains(g)) list.add(Xml.el("ListItem").a("ItemId", l.id).t(l.name));
        }
        if (list.kids.isEmpty()) throw c.error("magru_unknown");
        return ok("Buze").add(list);
    }

    private Xml madaGet(Ctx c) {
        String mada = c.r.p("madaid"), magru = c.r.p("magruid");
        Xml list = Xml.el("StammListe");
        for (Store.Mandant m : store.mandants.values()) {
            if (mada != null ? !m.id.equals(mada) : !m.magru.equals(magru)) continue;
            list.add(c.v.mandant("ListItem", m));
            for (Store.Mandant r : m.moreRegions) list.add(c.v.mandant("ListItem", r));
        }
        if (list.kids.isEmpty()) throw c.error("mada_unknown");
        return ok("Buze").add(list);
    }

    private static final String[][] PROFILE_URLS = {
        {"AppUrlWebsite", "website/%1?mada="}, {"AppUrlTermsConds", "terms/%1?mada="}, {"AppUrlImprint", "imprint/%1?mada="},
        {"AppUrlPrivacy", "privacy/%1?mada="}, {"AppUrlNewCustomer", "new-customer/%1?mada="},
        {"AppUrlDmgView", "damage-view?l=%1&kfzid=%2&mada="}, {"AppUrlDmgReport", "damage-report/%1?mada="},
        {"AppUrlCancellation", "cancellation/%1?mada="}, {"AppUrlRoamBookView", "roaming-bookings/%1?mada="},
        {"AppUrlVehicleDoc", "vehicle-documents?l=%1&kfzid=%2&mada="}, {"BOOKINGPreviewURL", "booking-preview/%1/"}};

    /**
     * The mandant's web links, ending with its id; %1 is replaced by the app with its language, %2
     * with the car's id. The booking preview's link carries no query: the app appends its own.
     */
    private Xml madaProfileGet(Ctx c) {
        Store.Mandant m = store.mandants.get(c.r.p("MadaId", ""));
        if (m == null) throw c.error("mada_unknown");
        Xml list = Xml.el("StammListe");
        for (String[] u : PROFILE_URLS) {
            list.add(Xml.el("ListItem").a("Key", u[0]).t(c.v.base + "web/" + u[1] + m.id));
        }
        list.add(Xml.el("ListItem").a("Key", "BOOKINGPreviewRateA").t(store.settings.getOrDefault("BookingPreviewRateA", "0.5")));
        return ok("Buze").add(list);
    }
}
