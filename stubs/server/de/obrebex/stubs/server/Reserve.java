// Stand-in for the booking server that can't be had here: stations, vehicle classes, prices and
// new bookings (wish, proposals, booking).
package de.obrebex.stubs.server;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Reserve {

    /** One proposed car and period. */
    static final class Proposal {
        String posId;
        Store.Vehicle vehicle;
        Store.Station station;
        LocalDateTime start, end;
        boolean stationOk, classOk, timeOk;
    }

    /** A wish (buchwunsch) and the proposals answered for it; booked by WunschId + PosId. */
    static final class Wish {
        String id, kundenNr, mada, changeOf; // changeOf: BuchId when made for a booking change
        boolean geo; // made by the map search
        Set<String> equipment = new LinkedHashSet<>();
        List<Proposal> proposals = new ArrayList<>();
    }

    private final Buze buze;
    private final Store store;
    final Map<String, Wish> wishes = new HashMap<>();
    private int nextWish = 1;

    Reserve(Buze buze) {
        this.buze = buze;
        this.store = buze.store;
    }

    Xml command(Buze.Ctx c, String cmd) {
        switch (cmd) {
            case "stationget": return stationGet(c);
            case "stationdata": return stationData(c);
            case "stationgetnearby": return nearby(c);
            case "buchstationgetlast": return lastStations(c);
            case "stationinfo": return Buze.ok("Buze").add(Xml.el("BuzeMsg").a("MsgCode", "0")
                    .t(c.v.base + "web/station/" + station(c, c.p("stationid")).id));
            case "wagenget": return classes(c);
            case "wageninfo": return classInfo(c);
            case "ausstattget": return equipment(c);
            case "preiseget": return prices(c);
            case "madacheck": return madaCheck(c);
            case "buchwunsch": return wish(c, false);
            case "buchwunschgeo": return wish(c, true);
            case "buchwunschrw": return wishRange(c);
            case "buchwunschbuchen": return book(c);
            default: return null;
        }
    }

    Store.Station station(Buze.Ctx c, String id) {
        Store.Station s = store.stations.get(id == null ? "" : id);
        if (s == null) throw c.error("station_unknown");
        return s;
    }

    // ---- stations and master data ---------------------------------------------------------------

    /**
     * With MadaId: the mandant (map centre), then its stations under district headings. Else the
     * mandants of MaGruId; without one, the customer's list: its mandant and stations, the group's
     * other mandants and the other groups.
     */
    private Xml stationGet(Buze.Ctx c) {
        String mada = c.p("MadaId");
        Xml list = Xml.el("StammListe");
        if (mada == null || mada.equals("0")) {
            String magru = c.r.p("MaGruId", "0");
            for (Store.Mandant m : store.mandants.values()) {
                if (m.magru.equals(magru)) list.add(c.v.mandant("ListItem", m));
            }
            if (!list.kids.isEmpty()) return Buze.ok("Buze").add(list);
            mada = c.customer().mada;
        }
        Store.Mandant m = store.mandants.get(mada);
        if (m == null) throw c.error("mada_unknown");
        list.add(c.v.mandant("ListItem", m));
        addStations(c, list, m.id, null);
        if (c.p("MadaId") == null || c.p("MadaId").equals("0")) {
            // the customer's own list: also the other mandants of the group and the other groups
            for (Store.Mandant o : store.mandants.values()) {
                if (o.magru.equals(m.magru) && !o.id.equals(m.id)) list.add(c.v.mandant("ListItem", o));
            }
            for (Store.Magru g : store.magrus.values()) {
                if (!g.id.equals(m.magru)) list.add(Xml.el("ListItem").a("Type", "MAGRU").a("ItemId", g.id).a("Name", g.name));
            }
        }
        return Buze.ok("Buze").add(list);
    }

    /** Stations of a mandant grouped by district, each group headed by a STADTTEIL item. */
    void addStations(Buze.Ctx c, Xml list, String mada, String selected) {
        Map<String, List<Store.Station>> byDistrict = new java.util.TreeMap<>();
        for (Store.Station s : store.stations.values()) {
            if (s.mada.equals(mada)) byDistrict.computeIfAbsent(s.district, k -> new ArrayList<>()).add(s);
        }
        byDistrict.forEach((district, stations) -> {
            if (!district.isEmpty()) list.add(Xml.el("ListItem").a("Type", "STADTTEIL").t(district));
            for (Store.Station s : stations) list.add(c.v.station("ListItem", s, s.id.equals(selected)));
        });
    }

    private Xml stationData(Buze.Ctx c) {
        Store.Station s = station(c, c.p("stationid"));
        return Buze.ok("Buze").add(Xml.el("StammListe").add(c.v.station("ListItem", s, false)));
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double km(Store.Station s, double lat, double lon) {
        return km(Double.parseDouble(s.lat), Double.parseDouble(s.lon), lat, lon);
    }

    /** Stations sorted by distance from a point, at most {@code max} within {@code radius} km. */
    List<Store.Station> near(double lat, double lon, double radius, int max, String mada) {
        List<Store.Station> out = new ArrayList<>();
        for (Store.Station s : store.stations.values()) {
            if ((mada == null || s.mada.equals(mada)) && km(s, lat, lon) <= radius) out.add(s);
        }
        out.sort((a, b) -> Double.compare(km(a, lat, lon), km(b, lat, lon)));
        return out.size() > max ? out.subList(0, max) : out;
    }

    private Xml nearby(Buze.Ctx c) {
        Xml list = Xml.el("StammListe");
        try {
            double lat = Double.parseDouble(c.p("lat")), lon = Double.parseDouble(c.p("long"));
            for (Store.Station s : near(lat, lon, store.setting("NearbyRadiusKm", 5), 20, null)) {
                list.add(c.v.station("ListItem", s, false));
            }
        } catch (NullPointerException | NumberFormatException e) {
            throw c.error("position_missing");
        }
        if (list.kids.isEmpty()) throw c.error("no_station_near");
        return Buze.ok("Buze").add(list);
    }

    /** The stations of the customer's recent bookings, newest first; else the favourites. */
    private Xml lastStations(Buze.Ctx c) {
        Set<String> ids = new LinkedHashSet<>();
        List<Store.Booking> mine = buze.myBookings(c, true);
        for (int i = mine.size() - 1; i >= 0 && ids.size() < 5; i--) ids.add(mine.get(i).station);
        Map<String, String> s = c.customer().settings;
        for (String key : new String[] {"StationId1", "StationId2"}) {
            if (store.stations.containsKey(s.getOrDefault(key, ""))) ids.add(s.get(key));
        }
        if (ids.isEmpty()) {
            for (Store.Station st : store.stations.values()) {
                if (st.mada.equals(c.customer().mada) && ids.size() < 3) ids.add(st.id);
            }
        }
        Xml list = Xml.el("StammListe");
        for (String id : ids) list.add(c.v.station("ListItem", store.stations.get(id), false));
        return Buze.ok("Buze").add(list);
    }

    /** Classes that have cars in the mandant (all classes without madaid). */
    private Xml classes(Buze.Ctx c) {
        String mada = c.p("madaid");
        String preferred = buze.devices.containsKey(c.r.p("userid", "")) ? c.customer().settings.get("WagenId") : null;
        Xml list = Xml.el("StammListe");
        for (Store.VehicleClass k : store.classes.values()) {
            if (mada != null && !hasCars(mada, k.id)) continue;
            list.add(Xml.el("ListItem").a("ItemId", k.id).a("WagenId", k.id).a("IconId", k.icon).a("WkIcon", k.icon)
                    .a("IconIdSel", k.icon).a("Sel", k.id.equals(preferred) ? "1" : "0").t(k.name));
        }
        if (list.kids.isEmpty()) throw c.error("mada_unknown");
        return Buze.ok("Buze").add(list);
    }

    private boolean hasCars(String mada, String wk) {
        for (Store.Vehicle v : store.vehicles.values()) {
            if (v.wk.equals(wk) && store.stations.get(v.station).mada.equals(mada)) return true;
        }
        return false;
    }

    private Xml classInfo(Buze.Ctx c) {
        Store.VehicleClass k = store.classes.get(c.r.p("wagenid", ""));
        if (k == null) throw c.error("class_unknown");
        return Buze.ok("Buze").add(Xml.el("StammListe").add(Xml.el("ListItem").a("ItemId", k.id)
                .a("Info", c.v.base + "web/class/" + k.id).t(k.name)));
    }

    /** Equipment the mandant's cars have; Sel marks the customer's preferred pieces. */
    private Xml equipment(Buze.Ctx c) {
        String mada = c.p("madaid");
        Set<String> have = new LinkedHashSet<>();
        for (Store.Vehicle v : store.vehicles.values()) {
            if (mada == null || store.stations.get(v.station).mada.equals(mada)) have.addAll(v.equipment);
        }
        Set<String> preferred = new LinkedHashSet<>();
        if (buze.devices.containsKey(c.r.p("userid", ""))) {
            Map<String, String> s = c.customer().settings;
            for (String key : new String[] {"AusstId1", "AusstId2", "AusstId3"}) preferred.add(s.getOrDefault(key, ""));
        }
        Xml list = Xml.el("StammListe");
        for (Store.Equipment e : store.equipment.values()) {
            if (have.contains(e.id)) {
                list.add(Xml.el("ListItem").a("ItemId", e.id).a("Sel", preferred.contains(e.id) ? "1" : "0").t(e.name));
            }
        }
        return Buze.ok("Buze").add(list);
    }

    // ---- prices --------------------------------------------------------------------------------

    /** Time price: whole days at the day rate, the rest by the hour but at most one day rate. */
    double timePrice(String wk, LocalDateTime start, LocalDateTime end) {
        Store.Price p = store.prices.get(wk);
        if (p == null) return 0;
        double hours = Duration.between(start, end).toMinutes() / 60.0;
        int days = (int) (hours / 24);
        double rest = hours - days * 24;
        return days * p.day + Math.min(rest * p.hour, p.day);
    }

    static String money(double d) {
        return String.format(Locale.GERMANY, "%.2f", d);
    }

    private Xml prices(Buze.Ctx c) {
        LocalDateTime start = Clock.parse(c.p("DatumVon"), c.p("ZeitVon")), end = Clock.parse(c.p("DatumBis"), c.p("ZeitBis"));
        if (start == null || end == null || !end.isAfter(start)) throw c.error("period_invalid");
        double km;
        try {
            km = Double.parseDouble(c.r.p("km", "0").replace(',', '.'));
        } catch (NumberFormatException e) {
            throw c.error("km_invalid");
        }
        Xml preise = Buze.ok("Preise").a("MadaId", c.p("madaid"));
        for (String key : new String[] {"wagenid1", "wagenid2"}) {
            String wk = c.p(key);
            if (wk == null) continue;
            Store.Price p = store.prices.get(wk);
            if (p == null) throw c.error("class_unknown");
            double time = timePrice(wk, start, end), dist = km * p.km;
            preise.add(Xml.el("Preis").a("WagenId", wk).a("betragzeit", money(time)).a("betragkm", money(dist))
                    .a("betraggesamt", money(time + dist)));
        }
        if (preise.kids.isEmpty()) throw c.error("class_unknown");
        return preise;
    }

    // ---- rules ---------------------------------------------------------------------------------

    /** Refuses a period that is malformed, in the past, too short, too long ahead or off the interval. */
    void checkPeriod(Buze.Ctx c, LocalDateTime start, LocalDateTime end, boolean started) {
        if (start == null || end == null) throw c.error("period_invalid");
        if (!end.isAfter(start)) throw c.error("period_invalid");
        int interval = store.setting("BuchInt", 15);
        if (start.getMinute() % interval != 0 || end.getMinute() % interval != 0) throw c.error("period_interval", interval);
        if (!started && start.isBefore(Clock.quarter(c.now))) throw c.error("start_in_past");
        if (!end.isAfter(c.now)) throw c.error("end_in_past");
        if (Duration.between(start, end).toMinutes() < store.setting("BuchMinDauer", 60)) {
            throw c.error("period_too_short", store.setting("BuchMinDauer", 60));
        }
        if (start.isAfter(c.now.plusDays(store.setting("BuchMaxVorlauf", 180)))) throw c.error("period_too_far");
    }

    Set<String> equipmentParams(Buze.Ctx c) {
        Set<String> eq = new LinkedHashSet<>();
        for (int i = 1; c.p("AusstId" + i) != null; i++) {
            String id = c.p("AusstId" + i);
            if (!id.isEmpty() && !id.equals("0")) eq.add(id);
        }
        return eq;
    }

    private Xml madaCheck(Buze.Ctx c) {
        Store.Mandant target = store.mandants.get(c.r.p("MadaId", ""));
        if (target == null) throw c.error("mada_unknown");
        Store.VehicleClass wk = store.classes.get(c.r.p("WagenId", ""));
        boolean wkOk = wk == null || hasCars(target.id, wk.id);
        LocalDateTime start = Clock.parse(c.p("DatumVon"), c.p("ZeitVon")), end = Clock.parse(c.p("DatumBis"), c.p("ZeitBis"));
        String timeProblem = null;
        try {
            checkPeriod(c, start, end, false);
        } catch (Buze.Refusal r) {
            timeProblem = r.getMessage();
        }
        Set<String> wanted = equipmentParams(c);
        Set<String> have = new LinkedHashSet<>();
        for (Store.Vehicle v : store.vehicles.values()) {
            if (store.stations.get(v.station).mada.equals(target.id)) have.addAll(v.equipment);
        }
        boolean eqOk = have.containsAll(wanted);
        Xml check = Buze.ok("Check").a("WKOk", wkOk ? "1" : "0").a("ZeitOK", timeProblem == null ? "1" : "0")
                .a("AusstOk", eqOk ? "1" : "0");
        if (wk != null) check.add(c.v.vehicleClass("WK", wkOk ? wk : firstClass(target.id)));
        if (timeProblem != null) {
            LocalDateTime s = Clock.quarter(c.now).plusMinutes(store.setting("BuchInt", 15));
            c.v.period(check, s, s.plusMinutes(Math.max(store.setting("BuchMinDauer", 60), 180)));
        }
        Xml eq = Xml.el("Ausstattungen");
        for (String id : wanted) {
            Store.Equipment e = store.equipment.get(id);
            if (e != null) eq.add(Xml.el("ListItem").a("ItemId", id).a("Sel", have.contains(id) ? "1" : "0").t(e.name));
        }
        check.add(eq);
        String msg = wkOk && timeProblem == null && eqOk ? store.text("madacheck_ok", target.name)
                : store.text("madacheck_changed", target.name) + (timeProblem == null ? "" : " " + timeProblem);
        return check.add(Xml.el("BuzeMsg").a("MsgCode", "0").t(msg));
    }

    private Store.VehicleClass firstClass(String mada) {
        for (Store.VehicleClass k : store.classes.values()) if (hasCars(mada, k.id)) return k;
        return store.classes.values().iterator().next();
    }

    // ---- wishes and proposals ------------------------------------------------------------------

    /**
     * Free cars of the wished class at the wished station and time; then, as the Alternative*
     * flags allow ("1" = allowed), other classes there, other stations within reach, and shifted
     * times. Answers the Vorschlagsliste, or ERROR when nothing is free.
     */
    private Xml wish(Buze.Ctx c, boolean geo) {
        Store.Customer cust = c.customer();
        LocalDateTime start = Clock.parse(c.p("DatumVon"), c.p("ZeitVon")), end = Clock.parse(c.p("DatumBis"), c.p("ZeitBis"));
        checkPeriod(c, start, end, false);
        String mada = c.r.p("MadaId", cust.mada);
        if (!store.mandants.containsKey(mada)) throw c.error("mada_unknown");
        String wk = c.r.p("WagenId", "");
        if (!wk.isEmpty() && !store.classes.containsKey(wk)) throw c.error("class_unknown");
        boolean altWk = !"0".equals(c.r.p("AlternativeWK", "1"));
        boolean altStation = geo || !"0".equals(c.r.p("AlternativeStation", "1"));
        boolean altTime = !geo && !"0".equals(c.r.p("AlternativeZeit", "1"));
        boolean fixedOnly = !geo && "0".equals(c.r.p("AlternativeFesteStation", "1"));
        List<Store.Station> places;
        Store.Station wished = null;
        if (geo) {
            double lat, lon;
            try {
                lat = Double.parseDouble(c.p("Lat"));
                lon = Double.parseDouble(c.p("Long"));
            } catch (NullPointerException | NumberFormatException e) {
                throw c.error("position_missing");
            }
            places = near(lat, lon, store.setting("NearbyRadiusKm", 5), 10, mada);
        } else {
            wished = station(c, c.p("StationId"));
            places = new ArrayList<>();
            places.add(wished);
            if (altStation) {
                for (Store.Station s : near(Double.parseDouble(wished.lat), Double.parseDouble(wished.lon),
                        store.setting("AlternativeRadiusKm", 3), 6, wished.mada)) {
                    if (s != wished && !(fixedOnly && s.typ == 3)) places.add(s);
                }
            }
        }
        Wish w = newWish(cust, mada, equipmentParams(c));
        w.geo = geo;
        for (Store.Station s : places) {
            boolean stationOk = geo || s == wished;
            addFree(w, s, wk, start, end, stationOk, false);
            if (altWk) addFree(w, s, wk, start, end, stationOk, true);
        }
        if (w.proposals.isEmpty() && altTime && wished != null) {
            for (int shift : new int[] {60, -60, 120, -120, 180, 24 * 60}) {
                LocalDateTime s2 = start.plusMinutes(shift), e2 = end.plusMinutes(shift);
                if (s2.isBefore(Clock.quarter(c.now))) continue;
                addFree(w, wished, wk, s2, e2, true, false);
                if (w.proposals.size() >= 3) break;
            }
            for (Proposal p : w.proposals) p.timeOk = false; // all found at a shifted time
        }
        return wishAnswer(c, w, cust);
    }

    Wish newWish(Store.Customer cust, String mada, Set<String> equipment) {
        Wish w = new Wish();
        w.id = String.valueOf(nextWish++);
        w.kundenNr = cust.kundenNr;
        w.mada = mada;
        w.equipment = equipment;
        wishes.put(w.id, w);
        return w;
    }

    /** Adds the free cars of a station: of the wished class, or (otherClasses) of the others. */
    void addFree(Wish w, Store.Station s, String wk, LocalDateTime start, LocalDateTime end, boolean stationOk,
                 boolean otherClasses) {
        if (otherClasses && wk.isEmpty()) return; // without a wished class every class was taken already
        for (Store.Vehicle v : store.vehicles.values()) {
            if (w.proposals.size() >= 10) return;
            if (!v.station.equals(s.id) || !v.equipment.containsAll(w.equipment)) continue;
            boolean classOk = wk.isEmpty() || v.wk.equals(wk);
            if (classOk == otherClasses) continue;
            if (!store.isFree(v.id, start, end, null) || has(w, v, start)) continue;
            Proposal p = new Proposal();
            p.posId = String.valueOf(w.proposals.size() + 1);
            p.vehicle = v;
            p.station = s;
            p.start = start;
            p.end = end;
            p.stationOk = stationOk;
            p.classOk = classOk;
            p.timeOk = true;
            w.proposals.add(p);
        }
    }

    private static boolean has(Wish w, Store.Vehicle v, LocalDateTime start) {
        for (Proposal p : w.proposals) if (p.vehicle == v && p.start.equals(start)) return true;
        return false;
    }

    Xml wishAnswer(Buze.Ctx c, Wish w, Store.Customer cust) {
        if (w.proposals.isEmpty()) throw c.error("no_car_free");
        // Best first: the wished class before the wished station before the wished time.
        w.proposals.sort((a, b) -> Integer.compare(rank(a), rank(b)));
        for (int i = 0; i < w.proposals.size(); i++) w.proposals.get(i).posId = String.valueOf(i + 1);
        boolean exact = w.proposals.get(0).stationOk && w.proposals.get(0).classOk && w.proposals.get(0).timeOk;
        boolean priceInfo = "1".equals(cust.settings.get("PreisInfo"));
        Xml list = Xml.el("Vorschlagsliste").a("WunschId", w.id).a("MadaId", w.mada).a("HinweisTyp", exact ? "0" : "1")
                .a("HinweisText", exact ? "" : store.text("hint_alternatives")).a("PreisInfo", priceInfo ? "1" : "0");
        for (Proposal p : w.proposals) {
            Xml x = proposal(c, p, priceInfo);
            // On the map the cars stand ready from now: another car (mode 2) in its zone (10).
            if (w.geo) Views.walkup(x.kids.get(x.kids.size() - 1), "2", true);
            list.add(x);
        }
        return Buze.ok("Buze").add(list);
    }

    private static int rank(Proposal p) {
        return (p.classOk ? 0 : 4) + (p.stationOk ? 0 : 2) + (p.timeOk ? 0 : 1);
    }

    Xml proposal(Buze.Ctx c, Proposal p, boolean priceInfo) {
        Xml x = Xml.el("Vorschlag").a("PosId", p.posId).a("StationOK", p.stationOk ? "1" : "0")
                .a("WagenklasseOK", p.classOk ? "1" : "0").a("ZeitOK", p.timeOk ? "1" : "0")
                .a("PreisMsg", priceInfo ? store.text("price_msg", money(timePrice(p.vehicle.wk, p.start, p.end))) : "")
                .a("OpenEnd", "0").a("BuchInt", c.v.buchInt()).a("BuchMinDauer", c.v.buchMinDauer())
                .a("BuchMaxVorlauf", c.v.buchMaxVorlauf()).a("Top", "0").a("Aktiv", "0");
        c.v.period(x, p.start, p.end);
        return x.add(c.v.bo(p.vehicle, p.station));
    }

    Wish wishOf(Buze.Ctx c, String id) {
        Wish w = wishes.get(id == null ? "" : id);
        if (w == null || !Buze.ownsNumber(c.customer(), w.kundenNr)) throw c.error("wish_unknown");
        return w;
    }

    /** Keeps the electric proposals whose range reaches EAutoRW. */
    private Xml wishRange(Buze.Ctx c) {
        Wish w = wishOf(c, c.p("WunschId"));
        int range;
        try {
            range = Integer.parseInt(c.r.p("EAutoRW", "0"));
        } catch (NumberFormatException e) {
            throw c.error("range_invalid");
        }
        Wish n = newWish(c.customer(), w.mada, w.equipment);
        n.changeOf = w.changeOf;
        n.geo = w.geo;
        for (Proposal p : w.proposals) {
            if (p.vehicle.electric && p.vehicle.maxRange >= range) {
                p.posId = String.valueOf(n.proposals.size() + 1);
                n.proposals.add(p);
            }
        }
        if (n.proposals.isEmpty()) throw c.error("range_too_far", range);
        return wishAnswer(c, n, c.customer());
    }

    Proposal pick(Buze.Ctx c, Wish w) {
        String posId = c.r.p("PosId"), boId = c.r.p("BOId", "");
        for (Proposal p : w.proposals) {
            if (posId != null ? p.posId.equals(posId) : p.vehicle.id.equals(boId)) return p;
        }
        throw c.error("proposal_unknown");
    }

    /** Books a proposal of the last wish, checking the PIN and that the car is still free. */
    private Xml book(Buze.Ctx c) {
        Store.Customer cust = c.customer();
        Wish w = wishOf(c, c.p("WunschId"));
        Proposal p = pick(c, w);
        checkPeriod(c, p.start, p.end, false);
        if (!store.isFree(p.vehicle.id, p.start, p.end, null)) throw c.error("car_taken");
        Xml root = Buze.ok("Buchstatus");
        buze.change.checkPin(c, cust, c.r.p("PIN"), root);
        Store.Booking b = new Store.Booking();
        b.famaId = p.station.mada;
        b.buchId = store.newBuchId();
        b.kundenNr = c.dev().kundenNr;
        b.vehicle = p.vehicle.id;
        b.station = p.station.id;
        b.start = p.start;
        b.end = p.end;
        b.equipment.addAll(w.equipment);
        b.comment = c.r.p("RechKommentar", "");
        b.vacToken = "vac-" + b.buchId;
        b.driverNr = "1";
        if (p.vehicle.electric) b.range = Math.min(p.vehicle.maxRange, Integer.parseInt(c.r.p("EAutoRW", "0")));
        store.bookings.add(b);
        wishes.remove(w.id);
        return root.add(Xml.el("BuzeMsg").a("MsgCode", "0").t(store.text("booked", b.buchId)))
                .add(c.v.booking(b, c.now));
    }
}
