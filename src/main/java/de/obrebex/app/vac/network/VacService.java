package de.obrebex.app.vac.network;

import de.obrebex.app.vac.network.model.GetPositionData;
import de.obrebex.app.vac.network.model.GetReservationData;
import de.obrebex.app.vac.network.model.TripEndData;
import de.obrebex.app.vac.network.model.VacResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The class defines the methods to retrieve the desired information for the VAC app from the backend.
 */
public interface VacService {

  /**
   * Retrieves the booking information of the reservation with the given access token
   *
   * @param accessToken the access token of the reservation, which has been passed
   *                    into the VAC module from outside
   * @return VacResponse wrapped in Call
   */
  @GET("{accessToken}")
  Call<VacResponse<GetReservationData>> getReservation(@Path("accessToken") String accessToken);

  /**
   * Tests the reachability of the url that is defined in the user profile
   *
   * @return Empty data wrapped in Call
   */
  @GET("app-test-reachability")
  Call<Void> testReachability();

  /**
   * Retrieves the current position of the car that belongs to the reservation with the given access token
   *
   * @param accessToken the access token of the reservation, which has been passed
   *                    into the VAC module from outside
   * @return VacResponse wrapped in Call
   */
  @GET("{accessToken}/position")
  Call<VacResponse<GetPositionData>> getPosition(@Path("accessToken") String accessToken);

  /**
   * Causes a trip start on the car that belongs to the reservation with the given access token
   *
   * @param accessToken the access token of the reservation, which has been passed
   *                    into the VAC module from outside
   * @return Empty data wrapped in Call
   */
  @POST("{accessToken}/tripStart")
  Call<Void> tripStart(@Path("accessToken") String accessToken);

  @POST("{accessToken}/tripEnd")
  Call<VacResponse<TripEndData>> tripEnd(@Path("accessToken") String accessToken);
}
