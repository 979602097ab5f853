/*
 * Builds a key, URL and label entry from JSON, and switches the URL to the beta host in beta mode.
 */
package de.obrebex.app.ui;

import de.obrebex.app.configuration.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class MYCListModel {

  private String key;
  private String url;
  private String label;

  MYCListModel(JSONObject mycObject){
    try {
      key = mycObject.getString("key");
      url = mycObject.getString("url");
      if (ServerConfig.isBeta()) {
        url = url.replace("cwapi.", "cwapi-beta.");
      }
      label = mycObject.getString("label");
    } catch(JSONException e) {
      e.printStackTrace();
    }
  }

  public String getKey() { return this.key;}

  public String getUrl() { return this.url; }

  public String getLabel() { return this.label; }


}
