/*
 * Gson model for a begin and end pair, kept as the raw strings received with no parsing.
 */
package de.obrebex.app.vac.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Period {

  @Expose
  @SerializedName("begin")
  private String begin;
  @Expose
  @SerializedName("end")
  private String end;

  public String getBegin() {
    return begin;
  }

  public String getEnd() {
    return end;
  }
}
