package de.obrebex.app.utility;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.DeviceRunner;

@RunWith(DeviceRunner.class)
public class UtilitiesTest {

    /** The JSON handed to the map page reads back as the texts it was made of. */
    @Test
    public void jsonForThePageKeepsQuotesAndLineBreaks() throws Exception {
        Map<String, String> station = new HashMap<>();
        station.put("name", "Kiosk \"Am Deich\"\nEinfahrt & Hof");
        assertEquals(station.get("name"), new JSONObject(Utilities.toJson(station)).getString("name"));
    }
}
