/*
 * Payload of a position response, wrapping the Position that Gson reads from the position key.
 */
package de.obrebex.app.vac.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPositionData implements VacData {

  @Expose
  @SerializedName("position")
  private Position position;

  public Position getPosition() {
    return position;
  }
}
