/*
 * Gson fills both fields from the keys of the same name; @Expose keeps them in use when Gson
 * handles only exposed fields.
 */
package de.obrebex.app.vac.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The car's position in degrees. Missing keys leave 0.
 */
public class Position {

  @Expose
  @SerializedName("latitude")
  private double latitude;
  @Expose
  @SerializedName("longitude")
  private double longitude;

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }
}
