// Stand-in for the booking server that can't be had here: picking up and returning the car
// (opening and closing, other cars, condition report, gates, return instructions and checks).
package de.obrebex.stubs.server;

import java.time.LocalDateTime;

final class Car {
    private final Buze buze;
    private final Store store;

    Car(Buze buze) {
        this.buze = buze;
        this.store = buze.store;
    }

    Xml command(Buze.Ctx c, String cmd) {
        switch (cmd) {
            case "vcs": return vcs(c);
            case "vcsstatusget": return vcsStatus(c);
            case "vcsclosebuchstatusget": return closeStatus(c);
            case "buchboavailable": return otherCars(c);
            case "buchbochange": return changeCar(c);
            case "bozustandget": return questions(c);
            case "bozustandset": return answers(c);
            case "gategruppeopen": return gate(c);
            default: return null;
        }
    }

    /** Whether the car may be opened now: 15 minutes before start until the end. */
    private static boolean inWindow(Store.Booking b, LocalDateTime now) {
        return !b.cancelled && !now.isBefore(b.start.minusMinutes(15)) && now.isBefore(b.end);
    }

    private static Xml msg(Xml root, String code, String text) {
        return root.add(Xml.el("BuzeMsg").a("MsgCode", code).t(text));
    }

    /**
     * SwipeType 1 opens the car (trip starts), 2 closes it and ends the booking, 3 opens the key safe
     * (trip starts) or, with the trip running, takes the key back and ends the booking as 2 does.
     */
    private Xml vcs(Buze.Ctx c) {
        Store.Booking b = buze.change.mine(c);
        Xml root = Buze.ok("Buze");
        String swipe = c.r.p("SwipeType", "");
        boolean running = b.state == Store.CarState.OPEN || b.state == Store.CarState.CLOSED;
        String type = swipe.equals("3") && running ? "2" : swipe;
        // A booking with VCSPin opens only with the PIN (or in the PIN-free window).
        if (b.vcsPin && !type.equals("2")) buze.change.checkPin(c, c.customer(), c.r.p("PIN"), root);
        else buze.change.optionalPin(c, c.customer(), c.r.p("PIN"), root);
        if (swipe.equals("3") && !store.stations.get(b.station).tresor) throw c.error("vcs_no_safe");
        switch (type) {
            case "3":
                // the key safe opens the booking as the car's opening does
            case "1":
                if (!inWindow(b, c.now) || b.state == Store.CarState.RETURNED) throw c.error("vcs_not_now");
                b.state = Store.CarState.OPEN;
                break;
            case "2":
                if (b.state != Store.CarState.OPEN && b.state != Store.CarState.CLOSED) throw c.error("vcs_not_open");
                // At a charging station the booking ends only once the return checks pass.
                if (store.stations.get(b.station).typ == 4 && !checksOk(b)) {
                    b.state = Store.CarState.CLOSED;
                    break;
                }
                b.state = Store.CarState.RETURNED;
                LocalDateTime end = Clock.quarter(c.now).plusMinutes(store.setting("BuchInt", 15));
                if (end.isBefore(b.end)) b.end = end.isAfter(b.start) ? end : b.end;
                Store.Vehicle v = store.vehicles.get(b.vehicle);
                Store.Station at = store.stations.get(b.ackLocation != null ? b.ackLocation : b.station);
                v.station = at.id;
                v.lat = Double.parseDouble(at.lat);
                v.lon = Double.parseDouble(at.lon);
                break;
            default:
                throw c.error("bad_request");
        }
        b.lastSwipe = Integer.parseInt(type);
        return msg(root, "0", store.text("vcs_sent_" + swipe));
    }

    /** MsgCode 3 once the last command is done, 1 while none was sent. */
    private Xml vcsStatus(Buze.Ctx c) {
        Store.Booking b = buze.change.mine(c);
        if (b.lastSwipe == 0) return msg(Buze.ok("Buze"), "1", store.text("vcs_status_none"));
        return msg(Buze.ok("Buze"), "3", store.text("vcs_status_done_" + b.lastSwipe));
    }

    /**
     * MsgCode 2 when the booking is closed, 1 while the car is still in use, 3 when it cannot close,
     * 4 when it was closed but the return checks failed.
     */
    private Xml closeStatus(Buze.Ctx c) {
        Store.Booking b = buze.change.mine(c);
        if (b.state == Store.CarState.RETURNED) return msg(Buze.ok("Buze"), "2", store.text("vcs_closed"));
        if (b.cancelled) return msg(Buze.ok("Buze"), "3", store.text("booking_cancelled"));
        if (b.state == Store.CarState.CLOSED && b.lastSwipe == 2) return msg(Buze.ok("Buze"), "4", store.text("return_checks_failed"));
        return msg(Buze.ok("Buze"), "1", store.text("vcs_close_waiting"));
    }

    /** Cars free for the rest of the booking within the radius of the given point or the station. */
    private Xml otherCars(Buze.Ctx c) {
        Store.Booking b = buze.change.mine(c);
        if (b.cancelled || b.state == Store.CarState.RETURNED) throw c.error("booking_over");
        Store.Station home = store.stations.get(b.station);
        double lat, lon, radius;
        try {
            lat = c.p("lat") != null ? Double.parseDouble(c.p("lat")) : Double.parseDouble(home.lat);
            lon = c.p("long") != null ? Double.parseDouble(c.p("long")) : Double.parseDouble(home.lon);
            radius = Double.parseDouble(c.r.p("radius", "2"));
        } catch (NumberFormatException e) {
            throw c.error("position_missing");
        }
        LocalDateTime from = b.start.isAfter(c.now) ? b.start : Clock.quarter(c.now);
        Xml list = Xml.el("StammListe");
        Store.Vehicle mine = store.vehicles.get(b.vehicle);
        list.add(Views.walkup(c.v.bo(mine, store.stations.get(mine.station)), "1", c.v.ready(b, c.now)));
        for (Store.Vehicle v : store.vehicles.values()) {
            Store.Station at = store.stations.get(v.station);
            if (v.id.equals(b.vehicle) || !at.mada.equals(home.mada)) continue;
            if (Reserve.km(v.lat, v.lon, lat, lon) > radius || !store.isFree(v.id, from, b.end, b)) continue;
            // Another class than the booked one costs a fee to switch to.
            list.add(Views.walkup(c.v.bo(v, at), "2", true).a("UmbuchenGebuehr", v.wk.equals(mine.wk) ? "0" : "1"));
        }
        return Buze.ok("Buze").add(list).add(Xml.el("BuzeMsg").a("MsgCode", "0").t(store.text("other_car_fee")));
    }

    private Xml changeCar(Buze.Ctx c) {
        Store.Booking b = buze.change.mine(c);
        if (b.cancelled || b.state == Store.CarState.RETURNED) throw c.error("booking_over");
        if (b.state != Store.CarState.BOOKED) throw c.error("already_started");
        Store.Vehicle v = store.vehicles.get(c.r.p("BOId", ""));
        if (v == null || !v.station.equals(c.r.p("StationId", v.station))) throw c.error("car_unknown");
        LocalDateTime from = b.start.isAfter(c.now) ? b.start : Clock.quarter(c.now);
        if (!store.isFree(v.id, from, b.end, b)) throw c.error("car_taken");
        Xml root = Buze.ok("Buze");
        buze.change.checkPin(c, c.customer(), c.r.p("PIN"), root);
        b.vehicle = v.id;
        b.station = v.station;
        return root.add(c.v.booking(b, c.now));
    }

    /** The condition report's groups and questions, with the answers given before. */
    private Xml questions(Buze.Ctx c) {
        Store.Booking b = buze.change.mine(c);
        Xml fragen = Buze.ok("Fragen");
        Xml group = null;
        String groupId = null;
        String tel = store.mandants.get(store.stations.get(b.station).mada).phone;
        for (Store.Question q : store.questions) {
            if (!q.group.equals(groupId)) {
                groupId = q.group;
                group = Xml.el("FrageGruppe").a("FrageGruppeId", q.group).a("Text", q.groupText);
                fragen.add(group);
            }
            group.add(Xml.el("Frage").a("FrageId", q.id).a("Antworttyp", q.type).a("Text", q.text)
                    .a("AlteAntwort", b.answers.getOrDefault(q.id, "")).a("CallCenterTel", tel));
        }
        return fragen;
    }

    /** Stores the F&lt;FrageId&gt; answers of known questions. */
    private Xml answers(Buze.Ctx c) {
        Store.Booking b = buze.change.mine(c);
        int n = 0;
        for (Store.Question q : store.questions) {
            String v = c.r.p("F" + q.id);
            if (v != null) {
                b.answers.put(q.id, v);
                n++;
            }
        }
        if (n == 0) throw c.error("no_answers");
        return msg(Buze.ok("Buze"), "0", store.text("answers_saved"));
    }

    private Xml gate(Buze.Ctx c) {
        Store.Booking b = buze.change.mine(c);
        Store.Station st = store.stations.get(b.station);
        if (st.gate == null || !st.id.equals(c.r.p("GateGruppeId", ""))) throw c.error("gate_unknown");
        if (!inWindow(b, c.now)) throw c.error("vcs_not_now");
        return msg(Buze.ok("Buze"), "0", store.text("gate_opening", st.gate));
    }

    // ---- return instructions and checks (path-style commands) -----------------------------------

    Xml pathCommand(Buze.Ctx c, String path) {
        String[] p = path.toLowerCase(java.util.Locale.ROOT).split("/");
        if (p.length < 3) throw c.error("unknown_command", path);
        Store.Booking b = store.booking(p[1]);
        if (b == null) throw c.error("booking_unknown");
        c.r.params.put("buchid", b.buchId);
        b = buze.change.mine(c);
        if (p[0].equals("booking") && p[2].equals("returninstruction")) {
            String sub = p.length > 3 ? p[3] : "";
            if (sub.equals("ack")) {
                Store.Station st = store.stations.get(c.r.p("locationId", ""));
                if (st == null || !st.mada.equals(store.stations.get(b.station).mada)) throw c.error("station_unknown");
                b.ackLocation = st.id;
            } else if (sub.equals("finish")) {
                String reason = c.r.p("reasonOfAlternativeLocation", "");
                if (b.ackLocation != null && !b.ackLocation.equals(b.station) && reason.isBlank()) {
                    throw c.error("reason_needed");
                }
                if (!reason.isBlank()) b.justified.put("STANDORT", reason);
            } else if (!sub.isEmpty() && !sub.equals("returnview")) {
                throw c.error("unknown_command", path);
            }
            return instruction(b);
        }
        if (p[0].equals("bookings") && p[2].equals("returnchecks")) {
            if (p.length == 5 && p[4].equals("justifydivergence")) return justify(c, b, p[3]);
            if (p.length == 3) return checks(b);
        }
        throw c.error("unknown_command", path);
    }

    /** Where to bring the car back: preferred is the booked station; acknowledged is the user's choice. */
    private Xml instruction(Store.Booking b) {
        Store.Station preferred = store.stations.get(b.station);
        String ack = b.ackLocation != null ? b.ackLocation : preferred.id;
        boolean other = !ack.equals(preferred.id);
        return Buze.ok("ReturnInstruction").a("Description", store.text("return_description", preferred.name))
                .a("Summary", store.text("return_summary", store.stations.get(ack).name))
                .a("Detail", store.text(other ? "return_detail_other" : "return_detail_ok"))
                .a("DetailSeverity", other ? "3" : "6")
                .add(Xml.el("QuittierterStandort").a("Id", ack))
                .add(Xml.el("PreferredStandort").a("Id", preferred.id));
    }

    private String[][] checkList(Store.Booking b) {
        Store.Vehicle v = store.vehicles.get(b.vehicle);
        boolean atStation = b.ackLocation == null || b.ackLocation.equals(b.station);
        boolean full = v.level >= store.setting("ReturnMinLevel", 25);
        return new String[][] {
            {"STANDORT", atStation ? "OK" : "BegruendbareAbweichung", "check_location"},
            {"ZUSTAND", b.answers.isEmpty() ? "Manuell" : "OK", "check_condition"},
            {v.electric ? "LADUNG" : "TANK", full ? "OK" : "BegruendbareAbweichung", v.electric ? "check_charge" : "check_fuel"}};
    }

    private static String result(Store.Booking b, String[] k) {
        return b.justified.get(k[0]) != null && !k[1].equals("Manuell") ? "OK" : k[1];
    }

    private boolean checksOk(Store.Booking b) {
        for (String[] k : checkList(b)) if (!result(b, k).equals("OK")) return false;
        return true;
    }

    /** The result is read raw by the client: a prolog, one wrapper, then RueckgabePruefung. */
    private Xml checks(Store.Booking b) {
        Xml pr = Xml.el("RueckgabePruefung").a("BuchId", b.buchId);
        for (String[] k : checkList(b)) {
            String reason = b.justified.get(k[0]);
            pr.add(Xml.el("RueckgabeEinzelpruefung").a("Pruefschluessel", k[0]).a("Pruefergebnis", result(b, k))
                    .a("Ueberschrift", store.text(k[2])).a("Anweisung", store.text(k[2] + "_do"))
                    .a("ErgebnisBeiErfuellung", store.text("check_fulfilled"))
                    .a("ErgebnisBeiAbweichung", store.text("check_deviation")).a("Begruendung", reason));
        }
        pr.a("IstGesamtergebnisOk", checksOk(b) ? "1" : "0");
        return Buze.ok("ReturnCheck").add(pr);
    }

    private Xml justify(Buze.Ctx c, Store.Booking b, String key) {
        String reason = c.r.p("begruendung", "");
        for (String[] k : checkList(b)) {
            if (k[0].equalsIgnoreCase(key)) {
                if (!k[1].equals("BegruendbareAbweichung")) throw c.error("check_not_justifiable");
                if (reason.isBlank()) throw c.error("reason_needed");
                b.justified.put(k[0], reason);
                return Buze.ok("Buze");
            }
        }
        throw c.error("check_unknown");
    }
}
