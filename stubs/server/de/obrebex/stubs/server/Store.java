// Stand-in for the booking server that can't be had here: its state, seeded from data.txt.
package de.obrebex.stubs.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the stand-in server knows. Master data comes from the data file; customers' settings,
 * bookings and sessions change while it runs. All access goes through the server's single lock.
 */
final class Store {

    static final class Magru { String id, name; }

    static final class Language { String id, name; Set<String> magrus = new LinkedHashSet<>(); }

    static final class Mandant {
        String id, magru, regionId, regioKz, name, lat, lon, zoom, phone;
        boolean parkzone, freeFloat, vcs;
        /** Further regions of the same mandator: records with the same id. */
        final List<Mandant> moreRegions = new ArrayList<>();
    }

    static final class Station {
        String id, mada, name, regioKz, district, lat, lon, gate;
        int typ; // 1 fixed station, 3 free-floating zone, 4 e-car charging park
        boolean tresor;
    }

    static final class VehicleClass { String id, name, icon; }

    static final class Icon { String id, file, color; }

    static final class Equipment { String id, name; }

    static final class Vehicle {
        String id, station, wk, name, plate;
        boolean electric;
        int maxRange, level; // level: fuel or charge, percent
        Set<String> equipment = new LinkedHashSet<>();
        List<String[]> tankCards = new ArrayList<>(); // number, PIN, operator
        double lat, lon; // where the car is now
    }

    static final class Price { double hour, day, km; }

    static final class Driver { String nr, first, last; }

    /** A question of the car condition report; type 1 stars, 3 yes/no, 5 free text. */
    static final class Question { String group, groupText, id, type, text; }

    static final class Customer {
        String login, password, kundenNr, pin, mada, first, last, email, birth, smsCode, tarif;
        int relationId;
        boolean sms, identify, passwordChange;
        List<String> otherKundenNrs = new ArrayList<>();
        List<Driver> drivers = new ArrayList<>();
        // settings the app changes with userprofilset
        Map<String, String> settings = new LinkedHashMap<>();
        // PIN-free window after a correct PIN
        LocalDateTime pinFreeUntil;
        int pinFreeCount;
    }

    /** Booking states of the car: booked, open (trip running), closed (paused), returned. */
    enum CarState { BOOKED, OPEN, CLOSED, RETURNED }

    static final class Booking {
        String famaId, buchId, kundenNr, vehicle, station, comment = "", vacToken, driverNr;
        LocalDateTime start, end;
        boolean cancelled;
        int range; // booked range of an electric car, km
        boolean vcsPin; // opening the car asks for the PIN
        Set<String> equipment = new LinkedHashSet<>();
        CarState state = CarState.BOOKED;
        Map<String, String> answers = new LinkedHashMap<>(); // condition report F<id> -> value
        int lastSwipe; // last vcs SwipeType
        String ackLocation; // acknowledged return location
        Map<String, String> justified = new LinkedHashMap<>(); // return check key -> reason
    }

    final Map<String, Magru> magrus = new LinkedHashMap<>();
    final Map<String, Language> languages = new LinkedHashMap<>();
    final Map<String, Mandant> mandants = new LinkedHashMap<>();
    final Map<String, Station> stations = new LinkedHashMap<>();
    final Map<String, VehicleClass> classes = new LinkedHashMap<>();
    final Map<String, Icon> icons = new LinkedHashMap<>();
    final Map<String, Equipment> equipment = new LinkedHashMap<>();
    final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    final Map<String, Price> prices = new LinkedHashMap<>();
    final List<Customer> customers = new ArrayList<>();
    final List<Question> questions = new ArrayList<>();
    final List<Booking> bookings = new ArrayList<>();
    final Map<String, String> texts = new LinkedHashMap<>();
    final Map<String, String> settings = new LinkedHashMap<>();
    private int nextBuchId = 70001;

    String text(String key, Object... args) {
        String t = texts.getOrDefault(key, key);
        for (int i = 0; i < args.length; i++) t = t.replace("%" + (i + 1), String.valueOf(args[i]));
        return t;
    }

    int setting(String key, int def) {
        String v = settings.get(key);
        return v == null ? def : Integer.parseInt(v);
    }

    String newBuchId() {
        return String.valueOf(nextBuchId++);
    }

    Customer customerByKundenNr(String nr) {
        for (Customer c : customers) {
            if (c.kundenNr.equals(nr)) return c;
        }
        return null;
    }

    /** The mandator's region with this id (its first region for null), or null. */
    Mandant region(String mada, String regionId) {
        Mandant m = mandants.get(mada);
        if (regionId == null || m.regionId.equals(regionId)) return m;
        for (Mandant r : m.moreRegions) {
            if (r.regionId.equals(regionId)) return r;
        }
        return null;
    }

    Customer customerByRelation(int relationId) {
        for (Customer c : customers) {
            if (c.relationId == relationId) return c;
        }
        return null;
    }

    Booking booking(String buchId) {
        for (Booking b : bookings) {
            if (b.buchId.equals(buchId)) return b;
        }
        return null;
    }

    /** True when no live booking other than {@code except} holds the car in [start, end). */
    boolean isFree(String vehicleId, LocalDateTime start, LocalDateTime end, Booking except) {
        for (Booking b : bookings) {
            if (b == except || b.cancelled || !b.vehicle.equals(vehicleId)) continue;
            if (b.start.isBefore(end) && start.isBefore(b.end)) return false;
        }
        return true;
    }

    // ---- loading -------------------------------------------------------------------------------

    /**
     * Reads the data file: one record per line, "kind key=value; key=value; ...". Lines starting
     * with '#' and blank lines are skipped.
     */
    static Store load(InputStream in) throws IOException {
        Store s = new Store();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        int no = 0;
        while ((line = r.readLine()) != null) {
            no++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            int sp = line.indexOf(' ');
            String kind = sp < 0 ? line : line.substring(0, sp);
            Map<String, String> f = new LinkedHashMap<>();
            if (sp > 0) {
                for (String part : line.substring(sp + 1).split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) f.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
            try {
                s.add(kind, f);
            } catch (RuntimeException e) {
                throw new IOException("data line " + no + ": " + e.getMessage(), e);
            }
        }
        return s;
    }

    private static String req(Map<String, String> f, String key) {
        String v = f.get(key);
        if (v == null) throw new IllegalArgumentException("missing " + key);
        return v;
    }

    private static boolean flag(Map<String, String> f, String key) {
        return "1".equals(f.get(key));
    }

    private void add(String kind, Map<String, String> f) {
        switch (kind) {
            case "setting":
                settings.put(req(f, "key"), req(f, "value"));
                break;
            case "text":
                texts.put(req(f, "key"), req(f, "value"));
                break;
            case "magru": {
                Magru m = new Magru();
                m.id = req(f, "id");
                m.name = req(f, "name");
                magrus.put(m.id, m);
                break;
            }
            case "language": {
                Language l = new Language();
                l.id = req(f, "id");
                l.name = req(f, "name");
                for (String g : req(f, "magrus").split(",")) l.magrus.add(g.trim());
                languages.put(l.id, l);
                break;
            }
            case "mandant": {
                Mandant m = new Mandant();
                m.id = req(f, "id");
                m.magru = req(f, "magru");
                m.regionId = req(f, "region");
                m.regioKz = req(f, "regioKz");
                m.name = req(f, "name");
                m.lat = req(f, "lat");
                m.lon = req(f, "long");
                m.zoom = f.getOrDefault("zoom", "12");
                m.phone = f.getOrDefault("phone", "");
                m.parkzone = flag(f, "parkzone");
                m.freeFloat = flag(f, "freefloat");
                m.vcs = flag(f, "vcs");
                if (mandants.containsKey(m.id)) mandants.get(m.id).moreRegions.add(m);
                else mandants.put(m.id, m);
                break;
            }
            case "station": {
                Station st = new Station();
                st.id = req(f, "id");
                st.mada = req(f, "mada");
                st.name = req(f, "name");
                st.regioKz = f.getOrDefault("regioKz", "");
                st.district = f.getOrDefault("district", "");
                st.lat = req(f, "lat");
                st.lon = req(f, "long");
                st.typ = Integer.parseInt(f.getOrDefault("typ", "1"));
                st.tresor = flag(f, "tresor");
                st.gate = f.get("gate");
                stations.put(st.id, st);
                break;
            }
            case "icon": {
                Icon i = new Icon();
                i.id = req(f, "id");
                i.file = req(f, "file");
                i.color = f.getOrDefault("color", "#808080");
                icons.put(i.id, i);
                break;
            }
            case "class": {
                VehicleClass c = new VehicleClass();
                c.id = req(f, "id");
                c.name = req(f, "name");
                c.icon = req(f, "icon");
                classes.put(c.id, c);
                break;
            }
            case "equipment": {
                Equipment e = new Equipment();
                e.id = req(f, "id");
                e.name = req(f, "name");
                equipment.put(e.id, e);
                break;
            }
            case "price": {
                Price p = new Price();
                p.hour = Double.parseDouble(req(f, "hour"));
                p.day = Double.parseDouble(req(f, "day"));
                p.km = Double.parseDouble(req(f, "km"));
                prices.put(req(f, "class"), p);
                break;
            }
            case "vehicle": {
                Vehicle v = new Vehicle();
                v.id = req(f, "id");
                v.station = req(f, "station");
                v.wk = req(f, "class");
                v.name = req(f, "name");
                v.plate = req(f, "plate");
                v.electric = flag(f, "electric");
                v.maxRange = Integer.parseInt(f.getOrDefault("range", "0"));
                v.level = Integer.parseInt(f.getOrDefault("level", "100"));
                String eq = f.getOrDefault("equipment", "");
                for (String e : eq.split(",")) if (!e.isBlank()) v.equipment.add(e.trim());
                for (String t : f.getOrDefault("tankcards", "").split(",")) if (!t.isBlank()) v.tankCards.add(t.trim().split(":"));
                Station st = stations.get(v.station);
                if (st == null) throw new IllegalArgumentException("unknown station " + v.station);
                v.lat = Double.parseDouble(st.lat);
                v.lon = Double.parseDouble(st.lon);
                vehicles.put(v.id, v);
                break;
            }
            case "customer": {
                Customer c = new Customer();
                c.login = req(f, "login");
                c.password = req(f, "password");
                c.kundenNr = req(f, "kundenNr");
                c.pin = req(f, "pin");
                c.mada = req(f, "mada");
                c.first = req(f, "first");
                c.last = req(f, "last");
                c.email = f.getOrDefault("email", c.login + "@example.org");
                c.birth = f.getOrDefault("birth", "01.01.1980");
                c.sms = flag(f, "sms");
                c.smsCode = f.getOrDefault("smsCode", "");
                c.identify = flag(f, "identify");
                c.tarif = f.getOrDefault("tarif", "Standard");
                c.passwordChange = flag(f, "passwordChange");
                c.relationId = Integer.parseInt(f.getOrDefault("relation", String.valueOf(500 + customers.size())));
                String other = f.getOrDefault("otherKundenNrs", "");
                for (String o : other.split(",")) if (!o.isBlank()) c.otherKundenNrs.add(o.trim());
                Driver self = new Driver();
                self.nr = "1";
                self.first = c.first;
                self.last = c.last;
                c.drivers.add(self);
                c.settings.put("SprachId", f.getOrDefault("lang", "1"));
                c.settings.put("PreisInfo", "1");
                c.settings.put("SettingFix", "0");
                c.settings.put("StandardDauer", "180");
                c.settings.put("StandardVerlaengerung", "60");
                c.settings.put("WagenId", req(f, "wk"));
                c.settings.put("StartScreen", f.getOrDefault("startScreen", "0"));
                String[] fav = f.getOrDefault("stations", "").split(",");
                for (int i = 0; i < fav.length && i < 2; i++) {
                    Station st = stations.get(fav[i].trim());
                    if (st == null) continue;
                    c.settings.put("StationId" + (i + 1), st.id);
                    c.settings.put("StationMadaId" + (i + 1), st.mada);
                }
                customers.add(c);
                break;
            }
            case "question": {
                Question q = new Question();
                q.group = req(f, "group");
                q.groupText = req(f, "groupText");
                q.id = req(f, "id");
                q.type = req(f, "type");
                q.text = req(f, "text");
                questions.add(q);
                break;
            }
            case "driver": {
                Customer c = customerByKundenNr(req(f, "kundenNr"));
                if (c == null) throw new IllegalArgumentException("unknown customer");
                Driver d = new Driver();
                d.nr = req(f, "nr");
                d.first = req(f, "first");
                d.last = req(f, "last");
                c.drivers.add(d);
                break;
            }
            case "booking": {
                Booking b = new Booking();
                b.kundenNr = req(f, "kundenNr");
                b.vehicle = req(f, "vehicle");
                Vehicle v = vehicles.get(b.vehicle);
                if (v == null) throw new IllegalArgumentException("unknown vehicle " + b.vehicle);
                b.station = v.station;
                b.famaId = stations.get(v.station).mada;
                b.buchId = newBuchId();
                b.vacToken = "vac-" + b.buchId;
                b.driverNr = "1";
                LocalDateTime now = Clock.quarter(LocalDateTime.now());
                if (f.containsKey("startMinutes")) {
                    b.start = now.plusMinutes(Long.parseLong(f.get("startMinutes")));
                } else {
                    LocalDate day = LocalDate.now().plusDays(Long.parseLong(f.getOrDefault("day", "1")));
                    b.start = LocalDateTime.of(day, LocalTime.parse(f.getOrDefault("time", "10:00")));
                }
                b.end = b.start.plusMinutes(Long.parseLong(f.getOrDefault("minutes", "180")));
                b.state = CarState.valueOf(f.getOrDefault("state", "BOOKED"));
                b.comment = f.getOrDefault("comment", "");
                b.cancelled = flag(f, "cancelled");
                b.ackLocation = f.get("ackLocation");
                b.vcsPin = flag(f, "vcsPin");
                bookings.add(b);
                break;
            }
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
