// Stand-in for the booking server that can't be had here: the customer's bookings and changes to
// them (request, confirm, cancel, accept a proposal), and the PIN rule.
package de.obrebex.stubs.server;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Change {

    /** A change asked for with buchAendernRequest or buchAendernStorno, applied on confirm. */
    static final class Pending {
        String id, buchId, mode, wishId, vehicle, station, driverNr;
        LocalDateTime start, end;
        Set<String> equipment;
        Integer range;
        boolean cancel;
    }

    private final Buze buze;
    private final Store store;
    private final Map<String, Pending> pending = new HashMap<>();
    private int nextVorgang = 9001;

    Change(Buze buze) {
        this.buze = buze;
        this.store = buze.store;
    }

    Xml command(Buze.Ctx c, String cmd) {
        switch (cmd) {
            case "buchungenget": return list(c);
            case "buchungget": return Buze.ok("Buze").add(c.v.booking(mine(c), c.now));
            case "buchstationget": return stations(c);
            case "buchwagenget": return classes(c);
            case "buchfahrerget": return drivers(c);
            case "buchausstattget": return equipment(c);
            case "buchaendernrequest": return request(c);
            case "buchaendernconfirm": return confirm(c);
            case "buchaendernstorno": return cancel(c);
            case "buchvorschlagbuchen": return acceptProposal(c);
            default: return null;
        }
    }

    // ---- PIN ------------------------------------------------------------------------------------

    /**
     * A right PIN opens a PIN-free window (PinFreeMinutes, PinFreeCount actions); inside it the PIN
     * may be left out. A wrong or missing PIN is refused with PINERR. The window goes on the root.
     */
    void checkPin(Buze.Ctx c, Store.Customer cust, String pin, Xml root) {
        if (pin == null || pin.isEmpty()) {
            if (cust.pinFreeUntil == null || !c.now.isBefore(cust.pinFreeUntil) || cust.pinFreeCount <= 0) {
                throw c.pinError("pin_needed");
            }
            cust.pinFreeCount--;
        } else if (!pin.equals(cust.pin)) {
            throw c.pinError("pin_wrong");
        } else {
            cust.pinFreeUntil = c.now.plusMinutes(store.setting("PinFreeMinutes", 30));
            cust.pinFreeCount = store.setting("PinFreeCount", 3);
        }
        pinWindow(cust, root);
    }

    /** Checks a PIN only when one is given. */
    void optionalPin(Buze.Ctx c, Store.Customer cust, String pin, Xml root) {
        if (pin != null && !pin.isEmpty()) checkPin(c, cust, pin, root);
        else pinWindow(cust, root);
    }

    private static void pinWindow(Store.Customer cust, Xml root) {
        if (cust.pinFreeUntil != null) root.a("PinExpire", Clock.dateTime(cust.pinFreeUntil)).a("PinFree", cust.pinFreeCount);
    }

    // ---- reading --------------------------------------------------------------------------------

    /** The booking named by famaId/buchid (any case), if it is the device's. */
    Store.Booking mine(Buze.Ctx c) {
        Buze.Device d = c.dev();
        Store.Booking b = store.booking(c.r.p("buchid", ""));
        String fama = c.r.p("famaid");
        boolean own = b != null && (d.companionBuchId != null ? b.buchId.equals(d.companionBuchId)
                : Buze.ownsNumber(d.customer, b.kundenNr));
        if (!own || (fama != null && !fama.equals(b.famaId))) throw c.error("booking_unknown");
        return b;
    }

    /**
     * alle=1 adds past and cancelled bookings; aktuell=3 keeps only those whose car is ready or in
     * use; AlleKundenNrn covers all the customer's numbers, else only the active one. None is
     * answered with MsgCode -3.
     */
    private Xml list(Buze.Ctx c) {
        boolean all = "1".equals(c.p("alle"));
        boolean allNumbers = c.p("AlleKundenNrn") != null;
        boolean currentOnly = "3".equals(c.p("aktuell")) || "3".equals(c.p("AlleKundenNrn"));
        Xml list = Xml.el("Buchungen");
        Store.Booking top = null;
        Xml topXml = null;
        for (Store.Booking b : buze.myBookings(c, all)) {
            if (!allNumbers && c.dev().companionBuchId == null && !b.kundenNr.equals(c.dev().kundenNr)) continue;
            int k = Views.context(b, c.now);
            if (currentOnly && k != 2 && k != 3) continue;
            Xml x = c.v.booking(b, c.now);
            list.add(x);
            // Top: the earliest booking that is not over, where the client's list starts.
            if (k != 4 && (top == null || b.start.isBefore(top.start))) {
                top = b;
                topXml = x;
            }
        }
        if (topXml != null) topXml.a("Top", "1");
        if (list.kids.isEmpty()) throw new Buze.Refusal("ERROR", "-3", store.text("no_bookings"));
        return Buze.ok("Buze").add(list);
    }

    private Xml stations(Buze.Ctx c) {
        Store.Booking b = mine(c);
        Xml list = Xml.el("StammListe");
        buze.reserve.addStations(c, list, store.stations.get(b.station).mada, b.station);
        return Buze.ok("Buze").add(list);
    }

    private Xml classes(Buze.Ctx c) {
        Store.Booking b = mine(c);
        String current = store.vehicles.get(b.vehicle).wk;
        Xml list = Xml.el("StammListe");
        for (Store.VehicleClass k : store.classes.values()) {
            boolean there = false;
            for (Store.Vehicle v : store.vehicles.values()) there |= v.station.equals(b.station) && v.wk.equals(k.id);
            if (!there) continue;
            list.add(Xml.el("ListItem").a("ItemId", k.id).a("WagenId", k.id).a("IconId", k.icon).a("IconIdSel", k.icon)
                    .a("Sel", k.id.equals(current) ? "1" : "0").t(k.name));
        }
        return Buze.ok("Buze").add(list);
    }

    private Xml drivers(Buze.Ctx c) {
        Store.Booking b = mine(c);
        Xml list = Xml.el("StammListe");
        for (Store.Driver d : store.customerByKundenNr(b.kundenNr).drivers) {
            list.add(Xml.el("ListItem").a("ItemId", d.nr).a("Sel", d.nr.equals(b.driverNr) ? "1" : "0")
                    .t(d.first + " " + d.last));
        }
        return Buze.ok("Buze").add(list);
    }

    /** The equipment pieces the mandant's cars have; Sel marks the booked ones. */
    private Xml equipment(Buze.Ctx c) {
        Store.Booking b = mine(c);
        String mada = store.stations.get(b.station).mada;
        Xml list = Xml.el("StammListe");
        for (Store.Equipment e : store.equipment.values()) {
            boolean offered = false;
            for (Store.Vehicle v : store.vehicles.values()) {
                offered |= v.equipment.contains(e.id) && store.stations.get(v.station).mada.equals(mada);
            }
            if (offered) list.add(Xml.el("ListItem").a("ItemId", e.id).a("Sel", b.equipment.contains(e.id) ? "1" : "0").t(e.name));
        }
        return Buze.ok("Buze").add(list);
    }

    // ---- changes --------------------------------------------------------------------------------

    private static boolean started(Store.Booking b, LocalDateTime now) {
        return b.state != Store.CarState.BOOKED || !b.start.isAfter(now);
    }

    private void changeable(Buze.Ctx c, Store.Booking b) {
        if (b.cancelled) throw c.error("booking_cancelled");
        if (b.state == Store.CarState.RETURNED || !b.end.isAfter(c.now)) throw c.error("booking_over");
    }

    /** A free car for [start, end) at the station: the booked one first, then others of the class. */
    private Store.Vehicle freeCar(Store.Booking b, String station, String wk, Set<String> eq,
                                  LocalDateTime start, LocalDateTime end) {
        Store.Vehicle own = store.vehicles.get(b.vehicle);
        if (own.station.equals(station) && (wk == null || own.wk.equals(wk)) && own.equipment.containsAll(eq)
                && store.isFree(own.id, start, end, b)) {
            return own;
        }
        for (Store.Vehicle v : store.vehicles.values()) {
            if (v.station.equals(station) && (wk == null || v.wk.equals(wk)) && v.equipment.containsAll(eq)
                    && store.isFree(v.id, start, end, b)) {
                return v;
            }
        }
        return null;
    }

    private Pending newPending(Store.Booking b, String mode) {
        Pending p = new Pending();
        p.id = String.valueOf(nextVorgang++);
        p.buchId = b.buchId;
        p.mode = mode;
        p.vehicle = b.vehicle;
        p.station = b.station;
        p.start = b.start;
        p.end = b.end;
        p.equipment = b.equipment;
        pending.put(p.id, p);
        return p;
    }

    private Xml bookable(Buze.Ctx c, Pending p, String textKey, Object... args) {
        return Buze.ok("Buze").a("Type", "BUCHBEST")
                .add(Xml.el("BuzeMsg").a("MsgCode", "0").a("VorgangId", p.id).t(store.text(textKey, args)));
    }

    /** Offers other cars or times as proposals; buchvorschlagbuchen then takes one. */
    private Xml propose(Buze.Ctx c, Store.Booking b, String mode, List<Reserve.Proposal> props) {
        if (props.isEmpty()) throw c.error("no_car_free");
        Reserve.Wish w = buze.reserve.newWish(c.customer(), store.stations.get(b.station).mada, b.equipment);
        w.changeOf = b.buchId;
        w.kundenNr = b.kundenNr;
        for (Reserve.Proposal pr : props) {
            pr.posId = String.valueOf(w.proposals.size() + 1);
            w.proposals.add(pr);
        }
        Pending p = newPending(b, mode);
        p.wishId = w.id;
        Xml answer = buze.reserve.wishAnswer(c, w, c.customer());
        Xml list = answer.kids.get(0).a("VorgangId", p.id);
        return Buze.ok("Buze").a("Type", "VORSCHLAG").add(list);
    }

    private Reserve.Proposal proposal(Store.Vehicle v, LocalDateTime start, LocalDateTime end, boolean stationOk,
                                      boolean classOk, boolean timeOk) {
        Reserve.Proposal p = new Reserve.Proposal();
        p.vehicle = v;
        p.station = store.stations.get(v.station);
        p.start = start;
        p.end = end;
        p.stationOk = stationOk;
        p.classOk = classOk;
        p.timeOk = timeOk;
        return p;
    }

    private Xml request(Buze.Ctx c) {
        Store.Booking b = mine(c);
        changeable(c, b);
        String mode = c.r.p("mode", "").toUpperCase(Locale.ROOT);
        Store.Vehicle car = store.vehicles.get(b.vehicle);
        boolean started = started(b, c.now);
        switch (mode) {
            case "DT":
            case "VG": {
                LocalDateTime start = mode.equals("VG") ? b.start : Clock.parse(c.p("DatumVon"), c.p("ZeitVon"));
                LocalDateTime end = Clock.parse(c.p("DatumBis"), c.p("ZeitBis"));
                if (started && start != null && !start.equals(b.start)) throw c.error("already_started");
                buze.reserve.checkPeriod(c, start, end, started);
                Store.Vehicle v = freeCar(b, b.station, car.wk, b.equipment, start, end);
                if (v == car) {
                    Pending p = newPending(b, mode);
                    p.start = start;
                    p.end = end;
                    return bookable(c, p, "change_period", Clock.dateTime(start), Clock.dateTime(end));
                }
                List<Reserve.Proposal> props = new ArrayList<>();
                if (v != null && !started) props.add(proposal(v, start, end, true, true, true));
                // The same car as long as it is free: from the wished start until its next booking.
                LocalDateTime latest = c.v.latestEnd(b);
                if (latest != null && latest.isBefore(end) && !latest.isBefore(start.plusMinutes(store.setting("BuchMinDauer", 60)))
                        && store.isFree(car.id, start, latest, b)) {
                    props.add(proposal(car, start, latest, true, true, false));
                }
                return propose(c, b, mode, props);
            }
            case "ST": {
                if (started) throw c.error("already_started");
                Store.Station st = buze.reserve.station(c, c.p("StationId"));
                if (!st.mada.equals(store.stations.get(b.station).mada)) throw c.error("station_other_mada");
                Store.Vehicle v = freeCar(b, st.id, car.wk, b.equipment, b.start, b.end);
                if (v != null) {
                    Pending p = newPending(b, mode);
                    p.vehicle = v.id;
                    p.station = st.id;
                    return bookable(c, p, "change_station", st.name);
                }
                List<Reserve.Proposal> props = new ArrayList<>();
                Store.Vehicle other = freeCar(b, st.id, null, b.equipment, b.start, b.end);
                if (other != null) props.add(proposal(other, b.start, b.end, true, false, true));
                return propose(c, b, mode, props);
            }
            case "WK": {
                if (started) throw c.error("already_started");
                Store.VehicleClass k = store.classes.get(c.r.p("WagenId", ""));
                if (k == null) throw c.error("class_unknown");
                Store.Vehicle v = freeCar(b, b.station, k.id, b.equipment, b.start, b.end);
                if (v == null) throw c.error("no_car_free");
                Pending p = newPending(b, mode);
                p.vehicle = v.id;
                return bookable(c, p, "change_class", k.name);
            }
            case "AU": {
                if (started) throw c.error("already_started");
                Set<String> eq = buze.reserve.equipmentParams(c);
                Store.Vehicle v = freeCar(b, b.station, car.wk, eq, b.start, b.end);
                if (v == null) throw c.error("equipment_unavailable");
                Pending p = newPending(b, mode);
                p.vehicle = v.id;
                p.equipment = eq;
                return bookable(c, p, "change_equipment", eq.size());
            }
            case "RW": {
                int range;
                try {
                    range = Integer.parseInt(c.r.p("EAutoRW", ""));
                } catch (NumberFormatException e) {
                    throw c.error("range_invalid");
                }
                if (!car.electric || range < 0 || range > car.maxRange) throw c.error("range_too_far", range);
                Pending p = newPending(b, mode);
                p.range = range;
                return bookable(c, p, "change_range", range);
            }
            case "FB": {
                Store.Driver d = null;
                for (Store.Driver x : store.customerByKundenNr(b.kundenNr).drivers) {
                    if (x.nr.equals(c.r.p("FBNr", ""))) d = x;
                }
                if (d == null) throw c.error("driver_unknown");
                Xml root = Buze.ok("Buze");
                checkPin(c, c.customer(), c.r.p("pin"), root);
                b.driverNr = d.nr;
                return root.add(Xml.el("BuzeMsg").a("MsgCode", "0").t(store.text("changed", b.buchId)));
            }
            case "KO": {
                Xml root = Buze.ok("Buze");
                checkPin(c, c.customer(), c.r.p("pin"), root);
                b.comment = c.r.p("Kommentar", "");
                return root.add(Xml.el("Buchungen").add(Xml.el("Buchung").a("FamaId", b.famaId).a("BuchId", b.buchId)));
            }
            default:
                throw c.error("bad_request");
        }
    }

    private Pending pendingOf(Buze.Ctx c, Store.Booking b) {
        Pending p = pending.get(c.r.p("VorgangId", ""));
        if (p == null || !p.buchId.equals(b.buchId)) throw c.error("vorgang_unknown");
        return p;
    }

    /** Applies a requested change or cancellation, checking again that the car is free. */
    private Xml confirm(Buze.Ctx c) {
        Store.Booking b = mine(c);
        Pending p = pendingOf(c, b);
        changeable(c, b);
        Xml root = Buze.ok("Buze");
        if (p.cancel) {
            if (started(b, c.now) && b.state != Store.CarState.BOOKED) throw c.error("already_started");
            optionalPin(c, c.customer(), c.r.p("pin"), root);
            b.cancelled = true;
        } else {
            if (!store.isFree(p.vehicle, p.start, p.end, b)) throw c.error("car_taken");
            if (p.mode.equals("VG") && Views.context(b, c.now) == 3) optionalPin(c, c.customer(), c.r.p("pin"), root);
            else checkPin(c, c.customer(), c.r.p("pin"), root);
            apply(b, p);
        }
        pending.remove(p.id);
        return root.add(c.v.booking(b, c.now));
    }

    private void apply(Store.Booking b, Pending p) {
        b.vehicle = p.vehicle;
        b.station = p.station;
        b.start = p.start;
        b.end = p.end;
        b.equipment = p.equipment;
        if (p.range != null) b.range = p.range;
    }

    /** Asks for a cancellation; buchAendernConfirm with the VorgangId carries it out. */
    private Xml cancel(Buze.Ctx c) {
        Store.Booking b = mine(c);
        changeable(c, b);
        if (b.state != Store.CarState.BOOKED) throw c.error("already_started");
        Pending p = newPending(b, "STORNO");
        p.cancel = true;
        String fee = b.start.isBefore(c.now.plusHours(store.setting("FreeCancelHours", 2)))
                ? store.text("cancel_fee") : store.text("cancel_free");
        return Buze.ok("Buze").add(Xml.el("BuzeMsg").a("MsgCode", "0").a("VorgangId", p.id)
                .t(store.text("cancel_question", b.buchId, fee)));
    }

    /** Takes a proposal offered for a change request. */
    private Xml acceptProposal(Buze.Ctx c) {
        Store.Booking b = mine(c);
        Pending p = pendingOf(c, b);
        changeable(c, b);
        Reserve.Wish w = buze.reserve.wishOf(c, c.p("WunschId"));
        if (!b.buchId.equals(w.changeOf) || !w.id.equals(p.wishId)) throw c.error("wish_unknown");
        Reserve.Proposal pr = buze.reserve.pick(c, w);
        if (!store.isFree(pr.vehicle.id, pr.start, pr.end, b)) throw c.error("car_taken");
        Xml root = Buze.ok("Buze");
        checkPin(c, c.customer(), c.r.p("pin"), root);
        p.vehicle = pr.vehicle.id;
        p.station = pr.station.id;
        p.start = pr.start;
        p.end = pr.end;
        apply(b, p);
        if (c.p("RechKommentar") != null) b.comment = c.p("RechKommentar");
        pending.remove(p.id);
        buze.reserve.wishes.remove(w.id);
        return root.add(c.v.booking(b, c.now));
    }
}
