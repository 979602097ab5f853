// Stand-in for the booking server that can't be had here: the plain web pages the app opens.
package de.obrebex.stubs.server;

/** Every /web/ and /info/ URL answers with a small page naming what was asked for. */
final class Pages {
    private Pages() {
    }

    static String page(String path, StubServer.Req req) {
        String title = path.replaceFirst("^/(web|info)/?", "");
        if (title.isEmpty()) title = "start";
        String query = req.params.isEmpty() ? "" : "<p>" + Xml.esc(req.params.toString()) + "</p>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Xml.esc(title)
                + "</title></head><body><h1>" + Xml.esc(title) + "</h1>"
                + "<p>Page of the stand-in booking server.</p>" + query + "</body></html>";
    }
}
