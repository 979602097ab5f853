/*
 * Reads values out of nested maps by following a path of keys: each key but the last must lead to
 * another Map, and the last key picks the value. A missing step or a step that is not a map yields
 * null. The four getters share this walk and differ only in how they treat the final value.
 */
package de.obrebex.app.utility;

import de.obrebex.app.model.Station;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapConverter {

    private MapConverter() {    // NOSONAR
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(Map map, Class clazz, final String... keys) {
        for (int i = 0; null != map && i < keys.length - 1; i++) {
            Object o = map.get(keys[i]);
            if (!(o instanceof Map)) {
                return null;
            }
            map = (Map) o;
        }
        if (null != map) {
            Object value = map.get(keys[keys.length - 1]);
            return (T) value;
        }

        return null;
    }

    public static String getString(Map map, final String... keys) {
        for (int i = 0; null != map && i < keys.length - 1; i++) {
            Object o = map.get(keys[i]);
            if (!(o instanceof Map)) {
                return null;
            }
            map = (Map) o;
            // Each map reached through a key named Station is passed to Station.adjustForMUN
            // before any deeper key is read.
            if("Station".equals(keys[i])) {
                Station.adjustForMUN(map);
            }
        }
        if (null != map) {
            Object value = map.get(keys[keys.length - 1]);
            // A value that is present but not a String throws ClassCastException.
            return (String)value;
        }

        return null;
    }

    public static Map getMap(Map map, final String... keys) {
        for (int i = 0; null != map && i < keys.length - 1; i++) {
            Object o = map.get(keys[i]);
            if (!(o instanceof Map)) {
                return null;
            }
            map = (Map) o;
        }
        if (null != map) {
            Object value = map.get(keys[keys.length - 1]);
            return (Map)value;
        }

        return null;
    }

    public static List getList(Map map, final String... keys) {
        for (int i = 0; null != map && i < keys.length - 1; i++) {
            Object o = map.get(keys[i]);
            if (!(o instanceof Map)) {
                return null;
            }
            map = (Map) o;
        }
        if (null != map) {
            // a HashMap value is turned into a list of its values
            Object value = map.get(keys[keys.length - 1]);
            // A List is returned as it is. Any other value, including an absent one, gives null.
            // Example: a HashMap {a=1, b=2} becomes a new list [1, 2] in the map's iteration
            // order.
            List resultList = null;
            if (value instanceof List) {
                resultList = (List)value;
            }
            else if (value instanceof HashMap) {
                HashMap hashMap = (HashMap)value;
                Set<String> keySet = hashMap.keySet();
                resultList = new ArrayList(1);
                for (String key: keySet) {
                    resultList.add(hashMap.get(key));
                }
            }
            return resultList;
        }

        return null;
    }
}
