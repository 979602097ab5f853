// Stand-in for the booking server that can't be had here: the JSON login service under /auth/.
package de.obrebex.stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * OAuth-style tokens for the customers' logins. A password grant gives a token for the login; the
 * relation PUT gives one bound to a relation (one customer record of that login). The XML service's
 * UserTfaInit takes such a token as its AccessToken.
 */
final class Auth {
    static final class Session {
        final String login;
        int relationId; // 0 while no relation is chosen
        String access, refresh;

        Session(String login) {
            this.login = login;
        }
    }

    private final Store store;
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();

    Auth(Store store) {
        this.store = store;
    }

    /** The session of a bearer token this service issued, or null. */
    Session session(String accessToken) {
        return accessToken == null ? null : byAccess.get(accessToken);
    }

    /** The customer record a relation-bound token stands for, or null. */
    Store.Customer customer(Session s) {
        if (s == null || s.relationId == 0) return null;
        Store.Customer c = store.customerByRelation(s.relationId);
        return c != null && c.login.equalsIgnoreCase(s.login) ? c : null;
    }

    StubServer.Resp handle(StubServer.Req r) {
        String path = r.path;
        if (path.equals("oauth/token") && r.method.equals("POST")) return token(r);
        Session s = bearer(r);
        if (s == null) return error(401, "invalid_token", store.text("auth_token_invalid"));
        if (path.equals("oauth/token") && r.method.equals("PUT")) return putRelation(r, s);
        if (path.equals("login/self") && r.method.equals("GET")) return self(s);
        if (path.equals("login/self/relation") && r.method.equals("GET")) return relations(s);
        if (path.startsWith("login/self/relation/") && r.method.equals("GET")) {
            return relation(s, path.substring("login/self/relation/".length()));
        }
        if (path.equals("login/self/secret") && r.method.equals("PUT")) return secret(r, s);
        if (path.equals("menu") && r.method.equals("GET")) return menu(r, s);
        return error(404, "not_found", store.text("auth_not_found"));
    }

    private Session bearer(StubServer.Req r) {
        String h = r.header("Authorization");
        if (h == null || !h.regionMatches(true, 0, "bearer ", 0, 7)) return null;
        return byAccess.get(h.substring(7).trim());
    }

    private List<Store.Customer> records(String login) {
        List<Store.Customer> out = new ArrayList<>();
        for (Store.Customer c : store.customers) if (c.login.equalsIgnoreCase(login)) out.add(c);
        return out;
    }

    private StubServer.Resp token(StubServer.Req r) {
        String grant = r.p("grant_type", "");
        Session s;
        if (grant.equals("password")) {
            List<Store.Customer> recs = records(r.p("username", ""));
            if (recs.isEmpty()) return error(400, "invalid_grant", store.text("auth_unknown_user"));
            if (!recs.get(0).password.equals(r.p("password", ""))) {
                return error(400, "invalid_grant", store.text("auth_wrong_password"));
            }
            s = new Session(recs.get(0).login);
        } else if (grant.equals("refresh_token")) {
            Session old = byRefresh.remove(r.p("refresh_token", ""));
            if (old == null) return error(400, "invalid_grant", store.text("auth_token_invalid"));
            byAccess.remove(old.access);
            s = new Session(old.login);
            s.relationId = old.relationId;
        } else {
            return error(400, "unsupported_grant_type", store.text("auth_bad_request"));
        }
        return issue(s);
    }

    private StubServer.Resp putRelation(StubServer.Req r, Session s) {
        int id;
        try {
            id = Integer.parseInt(r.p("relationID", ""));
        } catch (NumberFormatException e) {
            return error(400, "invalid_request", store.text("auth_bad_request"));
        }
        Store.Customer c = store.customerByRelation(id);
        if (c == null || !c.login.equalsIgnoreCase(s.login)) {
            return error(400, "invalid_request", store.text("auth_no_relation"));
        }
        Session n = new Session(s.login);
        n.relationId = id;
        return issue(n);
    }

    private StubServer.Resp issue(Session s) {
        s.access = UUID.randomUUID().toString();
        s.refresh = UUID.randomUUID().toString();
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        // Clients are told the access token lasts 3600 seconds, but this stub never expires it. It
        // keeps working until a refresh_token grant for its session removes it, whereas under
        // OAuth 2.0 expires_in is the token's lifetime, after which it is no longer accepted.
        return StubServer.Resp.json(200, Json.write(Json.obj(
                "access_token", s.access,
                "token_type", "bearer",
                "expires_in", 3600,
                "refresh_token", s.refresh)));
    }

    private StubServer.Resp self(Session s) {
        Store.Customer c = records(s.login).get(0);
        return ok(Json.obj(
                "id", "login-" + c.login,
                "loginName", c.login,
                "givenName", c.first,
                "familyName", c.last,
                "culture", "de-DE",
                "eMail", c.email,
                "ttl", 3600,
                "tic", 0,
                "policyID", 1,
                "storageUID", "storage-" + c.login,
                "passwordQuestion", "",
                "confirmationCodeRequired", false,
                "techOwnerControlled", false,
                "passwordChangeRequired", c.passwordChange), null);
    }

    private Map<String, Object> relationJson(Store.Customer c) {
        Store.Mandant m = store.mandants.get(c.mada);
        Store.Magru g = store.magrus.get(m.magru);
        return Json.obj(
                "relationID", c.relationId,
                "loginID", "login-" + c.login,
                "identID", "ident-" + c.kundenNr,
                "relationModeID", 1,
                "relationMode", "customer",
                "mandatorID", Integer.parseInt(m.id),
                "mandatorName", m.name,
                "parentName", g.name,
                "parentID", Integer.parseInt(g.id),
                "customerNumber", Integer.parseInt(c.kundenNr),
                "euroCode", "EUR",
                "driverNumber", 1,
                "storageUID", "storage-" + c.login,
                "id", "relation-" + c.relationId,
                "displayName", c.first + " " + c.last + " (" + m.name + ", " + c.kundenNr + ")");
    }

    private StubServer.Resp relations(Session s) {
        List<Object> items = new ArrayList<>();
        for (Store.Customer c : records(s.login)) items.add(relationJson(c));
        return ok(Json.obj("total", items.size(), "skip", 0, "limit", 100, "length", items.size(),
                "items", items), header(200, true));
    }

    /** An empty id means the relation the token is bound to. */
    private StubServer.Resp relation(Session s, String id) {
        Store.Customer c;
        if (id.isEmpty()) {
            c = customer(s);
        } else {
            try {
                c = store.customerByRelation(Integer.parseInt(id));
            } catch (NumberFormatException e) {
                c = null;
            }
            if (c != null && !c.login.equalsIgnoreCase(s.login)) c = null;
        }
        if (c == null) return error(404, "not_found", store.text("auth_no_relation"));
        List<Object> items = new ArrayList<>();
        items.add(relationJson(c));
        return ok(Json.obj("total", 1, "skip", 0, "limit", 100, "length", 1, "items", items), header(200, true));
    }

    @SuppressWarnings("unchecked")
    private StubServer.Resp secret(StubServer.Req r, Session s) {
        String password, old;
        try {
            Map<String, Object> body = (Map<String, Object>) Json.parse(r.body);
            Map<String, Object> data = (Map<String, Object>) body.get("data");
            password = (String) data.get("password");
            old = (String) data.get("oldPassword");
        } catch (RuntimeException e) {
            return error(400, "invalid_request", store.text("auth_bad_request"));
        }
        List<Store.Customer> recs = records(s.login);
        if (old == null || !recs.get(0).password.equals(old)) {
            return error(400, "invalid_request", store.text("auth_wrong_password"));
        }
        if (password == null || password.length() < 6) {
            return error(400, "invalid_request", store.text("auth_weak_password"));
        }
        for (Store.Customer c : recs) {
            c.password = password;
            c.passwordChange = false;
        }
        return ok(Json.obj(), header(200, true));
    }

    /** The customer-area button list (urlButtonConfig). */
    private StubServer.Resp menu(StubServer.Req r, Session s) {
        List<Object> items = new ArrayList<>();
        String lang = r.p("l", "de");
        for (String key : new String[] {"bookings", "invoices", "profile"}) {
            items.add(Json.obj("key", key, "url", r.base + "web/customer/" + key + "?l=" + lang
                    + "&relationID=" + r.p("relationID", ""), "label", store.text("menu_" + key)));
        }
        return ok(Json.obj("menu", items), null);
    }

    private static Map<String, Object> header(int status, boolean success) {
        return Json.obj(
                "metaInformation", Json.obj("systemActivityID", UUID.randomUUID().toString(),
                        "processingTime", 1, "success", success),
                "httpStatus", status,
                "notifications", new ArrayList<>());
    }

    private static StubServer.Resp ok(Map<String, Object> data, Map<String, Object> header) {
        Map<String, Object> body = header == null ? Json.obj("data", data) : Json.obj("header", header, "data", data);
        return StubServer.Resp.json(200, Json.write(body));
    }

    /**
     * The client shows the Base64 text of X-CWAPI-Notification, else the body's
     * header.notifications[0].displayTitle.
     */
    private static StubServer.Resp error(int status, String code, String message) {
        Map<String, Object> header = header(status, false);
        List<Object> notes = new ArrayList<>();
        notes.add(Json.obj("displayTitle", message, "code", code));
        header.put("notifications", notes);
        StubServer.Resp resp = StubServer.Resp.json(status, Json.write(Json.obj(
                "header", header, "error", code, "error_description", message)));
        resp.headers.put("X-CWAPI-Notification",
                Base64.getEncoder().encodeToString(message.getBytes(StandardCharsets.ISO_8859_1)));
        return resp;
    }
}
