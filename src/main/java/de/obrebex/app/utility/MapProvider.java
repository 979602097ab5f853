/*
 * Provides a JSON configuration string for the map layer of each supported tile service and stores
 * the user's chosen service name. getProviderByName maps each of the four names in
 * supportedProvider to its configuration, and setCurrentMP and getCurrentMP persist the choice
 * through SecureStore under one fixed key.
 */
package de.obrebex.app.utility;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MapProvider { //NOSONAR

    /**
     * The names must match the case labels in getProviderByName exactly; the getter returns this
     * same list object.
     */
    private final List<String> supportedProvider;
    private final String sharedName;

    public MapProvider(){
        supportedProvider = Stream.of("Google Maps", "Here", "OpenStreetMap", "MapBox").collect(Collectors.toList());
        sharedName = "MapProvider";
    }

    public String getJsOSM(){
        return "{\"tileUrl\":\"https://{s}.tile.openstreetmap.org/{z}/{x}/{y}.png\"" +
                ",\"options\":{\"attribution\":\"Map data &copy; <a href=\\\"https://www.openstreetmap.org/\\\">OpenStreetMap</a> contributors, <a href=\\\"https://creativecommons.org/licenses/by-sa/2.0/\\\">CC-BY-SA</a>\"" +
                "}}";
    }

    public  String getJsMapBox(){
        return "{\"tileUrl\":\"https://api.mapbox.com/styles/v1/{id}/tiles/{z}/{x}/{y}?access_token={accessToken}\"" +
                ",\"options\":{\"attribution\":\"© <a href=\\\"https://www.mapbox.com/about/maps/\\\">Mapbox</a> © <a href=\\\"http://www.openstreetmap.org/copyright\\\">OpenStreetMap</a>\"," +
                "\"maxZoom\":18," +
                "\"tileSize\":512," +
                "\"id\":\"mapbox/streets-v11\"," +
                "\"zoomOffset\":-1," +
                "\"accessToken\":\"YOUR_MAPBOX_ACCESS_TOKEN\"}}";
    }

    public String getJsGMaps(){
       // Unlike the tile entries, this one embeds the current language from LocaleHelper, read
       // each time it is called.
       return "{\"googleMapsApiKey\":\"YOUR_GOOGLE_MAPS_API_KEY\",\"maxZoom\":24,\"type\":\"roadmap\",\"language\":\""+LocaleHelper.getLanguage()+"\"}";
    }

    public String getJsHere(){

        return "{\"tileUrl\":\"https://{s}.base.maps.ls.hereapi.com/maptile/2.1/maptile/newest/normal.day/{z}/{x}/{y}/256/png8?apiKey=YOUR_HERE_API_KEY&lg=ger\"" +
                ",\"options\":{\"attribution\":\"Map data &copy; <a href=\\\"https://www.here.com/\\\">here.com</a>\",\"subdomains\":\"1234\"" +
                "}}";
    }

    public void setCurrentMP(String name){
        // Always uses the same key, so a new choice replaces the previous one.
        SecureStore.writeESP(sharedName, name);
    }

    public String getCurrentMP(){
        return SecureStore.readESP(sharedName);
    }

    public List<String> getSupportedProvider(){
        return supportedProvider;
    }


    /**
     * Names are matched exactly, and any unknown name falls back to the first entry's
     * configuration; a null name throws NullPointerException from the string switch.
     */
    public String getProviderByName(String name){

        switch (name){
            case "Google Maps":
                return getJsGMaps();
            case "Here":
                return getJsHere();
            case"OpenStreetMap":
                return getJsOSM();
            case "MapBox":
                return getJsMapBox();
            default:
                return getJsGMaps();
        }
    }

}
