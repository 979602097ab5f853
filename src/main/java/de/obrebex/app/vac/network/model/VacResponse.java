/*
 * Generic envelope whose data key is parsed into the payload type T.
 */
package de.obrebex.app.vac.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VacResponse<T extends VacData> {

  @Expose
  @SerializedName("data")
  private T data;

  public T getData() {
    return data;
  }
}
