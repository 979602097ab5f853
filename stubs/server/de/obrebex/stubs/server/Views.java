// Stand-in for the booking server that can't be had here: the XML shapes of its master data and
// bookings, as the client's parser and model classes read them.
package de.obrebex.stubs.server;

import java.time.LocalDateTime;
import java.util.Locale;

/**
 * Builders for the elements several commands share. Scalars are attributes; child tags are chosen
 * so that an element's first child tag never repeats inside it unless a list is meant.
 */
final class Views {
    private final Store store;
    final String base; // http://host:port/ of the current request

    Views(Store store, String base) {
        this.store = store;
        this.base = base;
    }

    String buchInt() {
        return String.valueOf(store.setting("BuchInt", 15));
    }

    String buchMinDauer() {
        return String.valueOf(store.setting("BuchMinDauer", 60));
    }

    String buchMaxVorlauf() {
        return String.valueOf(store.setting("BuchMaxVorlauf", 180));
    }

    Xml mandant(String tag, Store.Mandant m) {
        String lang = "%3";
        return Xml.el(tag).a("Type", "MANDANT").a("ItemId", m.id).a("RegioKz", m.regioKz)
                .a("RegionId", m.regionId).a("Name", m.name).a("Lat", m.lat).a("Long", m.lon)
                .a("MapZoom", m.zoom)
                .a("urlAnmelden", base + "web/register/%1/%2/" + lang)
                .a("urlValidierung", base + "web/validate/%1/%2/" + lang)
                .a("urlFbEinladung", base + "web/driver-invitation/%1/%2/" + lang);
    }

    Xml station(String tag, Store.Station s, boolean selected) {
        Store.Mandant m = store.mandants.get(s.mada);
        return Xml.el(tag).a("Type", "STATION").a("StationId", s.id).a("ItemId", s.id).a("Bez", s.name)
                .a("RegioKz", s.regioKz).a("Region", m == null ? "" : m.name).a("Lat", s.lat).a("Long", s.lon)
                .a("MapZoom", m == null ? "14" : m.zoom).a("StationsTyp", s.typ).a("MadaId", s.mada)
                .a("Tresor", s.tresor ? "1" : "0").a("BuchInt", buchInt()).a("BuchMinDauer", buchMinDauer())
                .a("BuchMaxVorlauf", buchMaxVorlauf()).a("Sel", selected ? "1" : "0");
    }

    Xml vehicleClass(String tag, Store.VehicleClass c) {
        return Xml.el(tag).a("WagenId", c.id).a("Bez", c.name).a("WkIcon", c.icon);
    }

    /** A car with its station, class and position (BO = the bookable object). */
    Xml bo(Store.Vehicle v, Store.Station at) {
        Xml bo = Xml.el("BO").a("BOId", v.id).a("ROId", v.id).a("Bez", v.name).a("Kennzeichen", v.plate)
                .a("EAutoTyp", v.electric ? "1" : "0").a("Gebucht", "0").a("UmbuchenGebuehr", "0");
        if (v.electric) {
            bo.a("EAutoMaxRW", v.maxRange).a("EAutoRWSchritte", 10).a("EAutoMsg", store.text("eauto_msg", v.maxRange))
                    .a("RangePercent", v.level);
        } else {
            bo.a("EAutoMaxRW", 0).a("EAutoRWSchritte", 0).a("EAutoMsg", "");
        }
        bo.add(station("Station", at, false));
        bo.add(vehicleClass("WK", store.classes.get(v.wk)));
        bo.add(Xml.el("Walkup").a("Mode", "0").a("ZoneTyp", "0").a("BPAktuell", "1").a("BPLetzteBuchung", "0")
                .a("BPLat", coord(v.lat)).a("BPLong", coord(v.lon)).a("Duration", "0").a("MaxDuration", "0")
                .a("AendBO", "0").a("AendBoChangeDuration", "0"));
        if (!v.tankCards.isEmpty()) {
            Xml cards = Xml.el("Tankkarten");
            for (String[] t : v.tankCards) cards.add(Xml.el("Tankkarte").a("TankkarteNr", t[0]).a("PIN", t[1]).a("Betreiber", t[2]));
            bo.add(cards);
        }
        return bo;
    }

    /**
     * Sets the car's Walkup Mode (1 the booked car, 2 another car at a station), ZoneTyp (10 in its
     * zone, 0 not yet) and BPAktuell: ready to be taken, or not yet.
     */
    static Xml walkup(Xml bo, String mode, boolean ready) {
        bo.kids.get(2).a("Mode", mode).a("ZoneTyp", ready ? "10" : "0").a("BPAktuell", ready ? "1" : "0");
        return bo;
    }

    static String coord(double d) {
        return String.format(Locale.ROOT, "%.6f", d);
    }

    /** The four time elements of a booking or proposal. */
    void period(Xml x, LocalDateTime start, LocalDateTime end) {
        x.add(Xml.el("DatumVon").a("Tag", Clock.day(start)).a("Kurz", start.format(Clock.SHORT)).t(Clock.date(start)));
        x.text("ZeitVon", Clock.time(start));
        x.add(Xml.el("DatumBis").a("Tag", Clock.day(end)).a("Kurz", end.format(Clock.SHORT)).t(Clock.date(end)));
        x.text("ZeitBis", Clock.time(end));
    }

    /** Button context: 1 ahead, 2 car ready, 3 trip running, 4 over. */
    static int context(Store.Booking b, LocalDateTime now) {
        if (b.cancelled || b.state == Store.CarState.RETURNED || !b.end.isAfter(now)) return 4;
        if (b.state == Store.CarState.OPEN || b.state == Store.CarState.CLOSED) return 3;
        return b.start.minusMinutes(15).isAfter(now) ? 1 : 2;
    }

    /** The car of a due booking is ready to be taken unless another trip still has it out (not returned). */
    boolean ready(Store.Booking b, LocalDateTime now) {
        for (Store.Booking o : store.bookings) {
            boolean out = o.state == Store.CarState.OPEN || o.state == Store.CarState.CLOSED;
            if (o != b && out && o.vehicle.equals(b.vehicle)) return false;
        }
        return context(b, now) == 2;
    }

    Xml booking(Store.Booking b, LocalDateTime now) {
        Store.Vehicle v = store.vehicles.get(b.vehicle);
        Store.Station st = store.stations.get(b.station);
        Store.Mandant m = store.mandants.get(st.mada);
        Store.Customer c = store.customerByKundenNr(b.kundenNr);
        Store.Driver d = driver(c, b.driverNr);
        int ctx = context(b, now);
        boolean ahead = ctx == 1 || ctx == 2;
        boolean live = ctx != 4;
        String yes = "1", no = "0";
        Xml x = Xml.el("Buchung").a("FamaId", b.famaId).a("BuchId", b.buchId).a("MadaId", st.mada)
                .a("KundenNr", b.kundenNr).a("Top", no).a("BOFix", no).a("Aktiv", ctx == 3 ? yes : no)
                .a("FBAbweich", d != null && !"1".equals(d.nr) ? "1" : "0")
                .a("FBVorName", d == null ? "" : d.first).a("FBName", d == null ? "" : d.last)
                .a("AendStation", ahead ? yes : no).a("AendWK", ahead ? yes : no)
                .a("AendVon", ahead ? yes : no).a("AendBis", live ? yes : no)
                .a("AendFB", ahead ? yes : no).a("aendFB", ahead ? yes : no)
                .a("AendAusst", ahead ? yes : no).a("AendKomm", live ? yes : no)
                .a("AendStorno", ahead ? "1" : "0").a("AendRW", ahead && v.electric ? yes : no)
                .a("AendBO", ahead ? yes : no).a("AendVGPinless", ctx == 3 ? yes : no).a("AendVGMinuten", "120")
                .a("BuchInt", buchInt()).a("BuchMinDauer", buchMinDauer()).a("BuchMaxVorlauf", buchMaxVorlauf())
                .a("OpenEnd", no).a("VCS", m.vcs ? yes : no).a("VCSPin", b.vcsPin ? yes : no).a("VCSDamageCheck", yes)
                .a("VCSOpenMsg", store.text(st.tresor ? "vcs_open_msg_tresor" : "vcs_open_msg")).a("VCSCloseMsg", store.text("vcs_close_msg"))
                .a("WalkUpStart", "0").a("BuStCode", b.cancelled ? "9" : String.valueOf(b.state.ordinal()))
                .a("IstTB", no).a("AccessToken", b.vacToken);
        if (v.electric) x.a("ReichweiteGebucht", b.range);
        LocalDateTime maxEnd = latestEnd(b);
        if (maxEnd != null) x.a("MaxBisDatum", Clock.date(maxEnd)).a("MaxBisZeit", Clock.time(maxEnd));
        period(x, b.start, b.end);
        x.text("Kommentar", b.comment);
        if (!b.equipment.isEmpty()) {
            Xml a = Xml.el("Ausstattungen");
            for (String e : b.equipment) a.add(Xml.el("ListItem").a("ItemId", e).t(store.equipment.get(e).name));
            x.add(a);
        }
        boolean ready = ready(b, now);
        x.add(walkup(bo(v, st), "0", ready));
        // A due booking whose car another trip still has out says so.
        String text = ctx == 2 && !ready ? "context_2_not_back" : "context_" + ctx;
        Xml buttons = Xml.el("ButtonConfig").a("Kontext", ctx).a("KontextText", store.text(text));
        for (String[] bt : buttons(b, ctx)) buttons.add(Xml.el("Button").a("Type", bt[0]).a("Show", bt[1]));
        // Gates of the station: highlighted (2) while they can be opened.
        if (st.gate != null && ctx != 4) buttons.add(Xml.el("Button").a("Type", "ACCESS").a("Show", ctx == 1 ? "1" : "2"));
        x.add(buttons);
        if (st.gate != null) {
            x.add(Xml.el("GateGruppen").add(Xml.el("GateGruppe").a("GateGruppeId", st.id).a("Bez", st.gate)
                    .a("PINOeffnung", "0").a("PIN", "").a("APIOeffnung", "1")));
        }
        return x;
    }

    private static String[][] buttons(Store.Booking b, int ctx) {
        switch (ctx) {
            case 1:
                return new String[][] {{"EDIT", "1"}, {"VCSSTART", "0"}, {"FIND", "0"}, {"PHONE", "1"}, {"PINMAIL", "1"}};
            case 2:
                return new String[][] {{"VCSSTART", "1"}, {"FIND", "1"}, {"EDIT", "1"}, {"PROLONG", "1"}, {"PHONE", "1"}};
            case 3:
                // Closed with the condition check still open (no answers): the damage check answers it.
                return b.state == Store.CarState.CLOSED
                        ? new String[][] {{"TRIPRESUME", "1"}, {"VCSEND", "1"}, {"PROLONG", "1"}, {"FIND", "1"},
                                {"DAMAGECONTROL", b.answers.isEmpty() ? "1" : "0"}}
                        : new String[][] {{"VCSEND", "1"}, {"TRIPPAUSE", "1"}, {"PROLONG", "1"}, {"FIND", "1"},
                                {"DAMAGECONTROL", "1"}, {"RETURN", "1"}};
            default:
                return new String[][] {{"PHONE", "1"}, {"DAMAGECONTROL", "0"}};
        }
    }

    static Store.Driver driver(Store.Customer c, String nr) {
        if (c == null) return null;
        for (Store.Driver d : c.drivers) if (d.nr.equals(nr)) return d;
        return c.drivers.get(0);
    }

    /** The start of the car's next booking after this one, if any: the latest possible end. */
    LocalDateTime latestEnd(Store.Booking b) {
        LocalDateTime best = null;
        for (Store.Booking o : store.bookings) {
            if (o == b || o.cancelled || !o.vehicle.equals(b.vehicle) || o.start.isBefore(b.end)) continue;
            if (best == null || o.start.isBefore(best)) best = o.start;
        }
        return best;
    }
}
