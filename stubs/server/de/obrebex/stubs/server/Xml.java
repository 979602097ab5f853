// Stand-in for the booking server that can't be had here: a tiny XML element builder.
package de.obrebex.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One element with attributes, optional text and children. Written without any whitespace between
 * tags, because the client joins lines and keeps every text node it sees.
 */
final class Xml {
    final String name;
    final Map<String, String> attrs = new LinkedHashMap<>();
    final List<Xml> kids = new ArrayList<>();
    String text;

    Xml(String name) {
        this.name = name;
    }

    static Xml el(String name) {
        return new Xml(name);
    }

    /** Sets an attribute; null values are left out. */
    Xml a(String key, Object value) {
        if (value != null) attrs.put(key, String.valueOf(value));
        return this;
    }

    Xml t(String text) {
        this.text = text;
        return this;
    }

    Xml add(Xml child) {
        if (child != null) kids.add(child);
        return this;
    }

    /** Adds a child element holding only text, e.g. {@code <ZeitVon>10:00</ZeitVon>}. */
    Xml text(String tag, String value) {
        return add(el(tag).t(value));
    }

    String doc() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        write(sb);
        return sb.toString();
    }

    void write(StringBuilder sb) {
        sb.append('<').append(name);
        for (Map.Entry<String, String> e : attrs.entrySet()) {
            sb.append(' ').append(e.getKey()).append("=\"").append(esc(e.getValue())).append('"');
        }
        if (text == null && kids.isEmpty()) {
            sb.append("/>");
            return;
        }
        sb.append('>');
        if (text != null) sb.append(esc(text));
        for (Xml k : kids) k.write(sb);
        sb.append("</").append(name).append('>');
    }

    static String esc(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
