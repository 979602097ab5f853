// Stand-in for the booking server that can't be had here: the plain web pages the app opens.
package de.obrebex.stubs.server;

/** Every /web/ and /info/ URL answers with a small page naming what was asked for. */
final class Pages {
    private Pages() {
    }

    /** A page in the language l, about the car kfzid when one is named (damage view, vehicle documents). */
    static String page(String path, StubServer.Req req, Store store) {
        String title = path.replaceFirst("^/(web|info)/?", "");
        if (title.isEmpty()) title = "start";
        String query = req.params.isEmpty() ? "" : "<p>" + Xml.esc(req.params.toString()) + "</p>";
        Store.Vehicle car = store.vehicles.get(req.p("kfzid", ""));
        String about = car == null ? "" : "<h2>" + Xml.esc(car.name + " " + car.plate) + "</h2>";
        return "<!DOCTYPE html><html lang=\"" + Xml.esc(req.p("l", "de")) + "\"><head><meta charset=\"utf-8\"><title>"
                + Xml.esc(title) + "</title></head><body><h1>" + Xml.esc(title) + "</h1>" + about
                + "<p>Page of the stand-in booking server.</p>" + query + "</body></html>";
    }
}
