// Stand-in for the booking server that can't be had here: the offline (VAC) JSON service under
// /vac/, reached with a booking's AccessToken while the XML service is down.
package de.obrebex.stubs.server;

import java.time.LocalDateTime;
import java.util.Map;

final class Vac {
    private final Store store;
    private final String apiKey;

    Vac(Store store, String apiKey) {
        this.store = store;
        this.apiKey = apiKey;
    }

    StubServer.Resp handle(StubServer.Req r) {
        if (!apiKey.equals(r.header("x-api-key"))) return error(401, "vac_wrong_key");
        String prefix = "v1/reservation/";
        if (!r.path.startsWith(prefix)) return error(404, "vac_booking_not_found");
        String[] p = r.path.substring(prefix.length()).split("/");
        if (p.length == 1 && p[0].equals("app-test-reachability") && r.method.equals("GET")) {
            return StubServer.Resp.json(200, "{}");
        }
        Store.Booking b = null;
        for (Store.Booking x : store.bookings) if (x.vacToken.equals(p[0])) b = x;
        if (b == null) return error(404, "vac_booking_not_found");
        LocalDateTime now = LocalDateTime.now();
        String action = p.length > 1 ? p[1] : "";
        if (action.isEmpty() && r.method.equals("GET")) return reservation(r, b, now);
        if (action.equals("position") && r.method.equals("GET")) {
            Store.Vehicle v = store.vehicles.get(b.vehicle);
            return data(Json.obj("position", Json.obj("latitude", v.lat, "longitude", v.lon)));
        }
        if (action.equals("tripStart") && r.method.equals("POST")) {
            if (!canStart(b, now)) return error(400, "vcs_not_now");
            b.state = Store.CarState.OPEN;
            b.lastSwipe = 1;
            return StubServer.Resp.json(200, "{}");
        }
        if (action.equals("tripEnd") && r.method.equals("POST")) {
            if (!canEnd(b)) return error(400, "vcs_not_open");
            b.state = Store.CarState.RETURNED;
            b.lastSwipe = 2;
            return data(Json.obj());
        }
        return error(404, "vac_booking_not_found");
    }

    private static boolean canStart(Store.Booking b, LocalDateTime now) {
        return !b.cancelled && (b.state == Store.CarState.BOOKED || b.state == Store.CarState.CLOSED)
                && !now.isBefore(b.start.minusMinutes(15)) && now.isBefore(b.end);
    }

    private static boolean canEnd(Store.Booking b) {
        return !b.cancelled && (b.state == Store.CarState.OPEN || b.state == Store.CarState.CLOSED);
    }

    /** The booking as the XML service would show it, with the actions possible now. */
    private StubServer.Resp reservation(StubServer.Req r, Store.Booking b, LocalDateTime now) {
        Views v = new Views(store, r.base);
        Map<String, Object> actions = Json.obj();
        if (!b.cancelled && b.state != Store.CarState.RETURNED && !now.isBefore(b.start.minusMinutes(15))) {
            actions.put("position", Json.obj());
        }
        if (canStart(b, now)) actions.put("tripStart", Json.obj());
        if (canEnd(b)) actions.put("tripEnd", Json.obj());
        String raw = Buze.ok("Buze").add(v.booking(b, now)).doc();
        return data(Json.obj(
                "reservation", Json.obj(
                        "period", Json.obj("begin", b.start.format(Clock.ISO), "end", b.end.format(Clock.ISO)),
                        "cancelled", b.cancelled,
                        "rawReservation", raw),
                "actions", actions));
    }

    private static StubServer.Resp data(Object data) {
        return StubServer.Resp.json(200, Json.write(Json.obj("data", data)));
    }

    private StubServer.Resp error(int status, String key) {
        return StubServer.Resp.json(status, Json.write(Json.obj("error", Json.obj("code", status, "message", store.text(key)))));
    }
}
