/*
 * Turns double- and single-escaped br entity text into newlines; null becomes "-?-".
 */
package de.obrebex.app.utility;

public class HtmlEntitiesFilter {
    public static String filter(String string) {
        if(string == null) return "-?-";

        String s = string.replaceAll("&amp;lt;br/&amp;gt;", "\n");
        s = s.replaceAll("&lt;br/&gt;", "\n");
        return s;
    }
}
