package de.obrebex.app.vac.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.configuration.ServerConfig;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.vac.network.model.GetPositionData;
import de.obrebex.app.vac.network.model.GetReservationData;
import de.obrebex.app.vac.network.model.TripEndData;
import de.obrebex.app.vac.network.model.VacData;
import de.obrebex.app.vac.network.model.VacResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This class is mainly responsible for generating the VacService, caching the client instance and providing a few network methods for easier integration into the VAC ViewModels.
 */
public class VacNetworkClient {

  private static final String HEADER_API_KEY = "x-api-key";
  private static final String HEADER_ACCEPT_KEY = "Accept";
  private static final String HEADER_ACCEPT_VALUE = "application/json";
  private static final String HEADER_LANG_KEY = "Accept-Language";

  private final VacService vacService;

  /**
   * This is cached only once a client has been built. It stays null, and is rebuilt on each
   * getInstance call, until the user profile has both a VAC URL and a language code.
   */
  private static VacNetworkClient INSTANCE;

  @Nullable
  public static VacNetworkClient getInstance() {
    if (INSTANCE == null) {
      // The cached client always uses a 30-second read, write and connect timeout. Other timeouts
      // come from createInstanceForTimeout, whose result is never cached.
      final VacNetworkClient instance = createInstanceForTimeout(30);
      if (instance != null) {
        INSTANCE = instance;
      }
    }

    return INSTANCE;
  }

  /**
   * This always builds a new client and does not touch INSTANCE. It returns null when there is no
   * user profile, or the profile lacks the VAC URL or the language code.
   */
  @Nullable
  public static VacNetworkClient createInstanceForTimeout(int seconds) {
    final UserProfile userProfile = CambioApplication.getInstance().getUserProfile();

    if (userProfile != null) {
      final String urlVAC = userProfile.getAppUrlVAC();
      final String sprachCode = userProfile.getSprachCode();

      if (urlVAC != null && sprachCode != null) {
        return new VacNetworkClient(urlVAC, sprachCode, seconds);
      }
    }

    return null;
  }

  /**
   * The language code is captured once, so a client keeps sending the value it was built with even
   * if the profile's language later changes.
   */
  private VacNetworkClient(String baseUrl, String sprachCode, int seconds) {
    final Gson gson = new GsonBuilder().create();

    // This runs for every request. header() replaces any existing value rather than adding a
    // duplicate, and the API key is read on each request, not once at construction.
    final Interceptor headerInterceptor = chain -> {
      final Request original = chain.request();

      final Request.Builder requestBuilder = original.newBuilder()
          .header(HEADER_API_KEY, ServerConfig.getVacXApiKey())
          .header(HEADER_ACCEPT_KEY, HEADER_ACCEPT_VALUE)
          .header(HEADER_LANG_KEY, sprachCode);

      return chain.proceed(requestBuilder.build());
    };

    final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
        .readTimeout(seconds, TimeUnit.SECONDS)
        .writeTimeout(seconds, TimeUnit.SECONDS)
        .connectTimeout(seconds, TimeUnit.SECONDS)
        .addInterceptor(headerInterceptor);

    final Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(baseUrl + "v1/reservation/")
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(clientBuilder.build())
        .build();

    this.vacService = retrofit.create(VacService.class);
  }

  /**
   * Retrieves the booking information of the reservation with the given access token
   *
   * @param accessToken the access token of the reservation, which has been passed
   *                    into the VAC module from outside
   * @return VacResponse wrapped in Resource with an exposed LiveData object
   */
  public LiveData<NetResource<VacResponse<GetReservationData>>> getReservation(String accessToken) {
    final SingleLiveEvent<NetResource<VacResponse<GetReservationData>>> liveData = new SingleLiveEvent<>();
    // postValue is dispatched later on the main thread and coalesces. If the result is posted
    // before LOADING is dispatched, observers see only the result.
    liveData.postValue(NetResource.loading(null));
    vacService.getReservation(accessToken).enqueue(getLiveDataNetworkCallback(liveData));
    return liveData;
  }

  /**
   * Tests the reachability of the url that is defined in the user profile
   *
   * @return Empty data wrapped in Resource with an exposed LiveData object
   */
  public LiveData<NetResource<Void>> testReachability() {
    final SingleLiveEvent<NetResource<Void>> liveData = new SingleLiveEvent<>();
    liveData.postValue(NetResource.loading(null));
    vacService.testReachability().enqueue(getEmptyLiveDataCallback(liveData));
    return liveData;
  }

  /**
   * Retrieves the current position of the car that belongs to the reservation with the given access token
   *
   * @param accessToken the access token of the reservation, which has been passed
   *                    into the VAC module from outside
   * @return VacResponse wrapped in Resource with an exposed LiveData object
   */
  public LiveData<NetResource<VacResponse<GetPositionData>>> getPosition(String accessToken) {
    final SingleLiveEvent<NetResource<VacResponse<GetPositionData>>> liveData = new SingleLiveEvent<>();
    liveData.postValue(NetResource.loading(null));
    vacService.getPosition(accessToken).enqueue(getLiveDataNetworkCallback(liveData));
    return liveData;
  }

  /**
   * Causes a trip start on the car that belongs to the reservation with the given access token
   *
   * @param accessToken the access token of the reservation, which has been passed
   *                    into the VAC module from outside
   * @return Empty data wrapped in Resource with an exposed LiveData object
   */
  public LiveData<NetResource<Void>> tripStart(String accessToken) {
    final SingleLiveEvent<NetResource<Void>> liveData = new SingleLiveEvent<>();
    liveData.postValue(NetResource.loading(null));
    vacService.tripStart(accessToken).enqueue(getEmptyLiveDataCallback(liveData));
    return liveData;
  }

  /**
   * Unlike tripStart, the body is parsed, so a 2xx reply with an empty body is reported as an
   * error.
   */
  public LiveData<NetResource<VacResponse<TripEndData>>> tripEnd(String accessToken) {
    final SingleLiveEvent<NetResource<VacResponse<TripEndData>>> liveData = new SingleLiveEvent<>();
    liveData.postValue(NetResource.loading(null));
    vacService.tripEnd(accessToken).enqueue(getLiveDataNetworkCallback(liveData));
    return liveData;
  }

  /**
   * Success needs both a 2xx status and a non-null body. An empty 2xx body becomes an error
   * carrying that 2xx code, and data is always null on error.
   */
  @NonNull
  private <T extends VacData> Callback<VacResponse<T>> getLiveDataNetworkCallback(@NonNull MutableLiveData<NetResource<VacResponse<T>>> liveData) {
    return new Callback<VacResponse<T>>() {
      @Override
      public void onResponse(@NonNull Call<VacResponse<T>> call, @NonNull Response<VacResponse<T>> response) {
        if (response.isSuccessful() && response.body() != null) {
          liveData.postValue(NetResource.success(response.body()));
        } else {
          liveData.postValue(NetResource.error("onResponseUnsuccessful", null, response.code()));
        }
      }

      @Override
      public void onFailure(@NonNull Call<VacResponse<T>> call, @NonNull Throwable t) {
        // -1 marks a failure without any HTTP status; VacError.fromHttpStatusCode maps it to
        // OTHER. The throwable itself is not passed on.
        liveData.postValue(NetResource.error("onFailure", null, -1));
      }
    };
  }

  @NonNull
  private Callback<Void> getEmptyLiveDataCallback(@NonNull MutableLiveData<NetResource<Void>> liveData) {
    return new Callback<Void>() {
      @Override
      public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
        if (response.isSuccessful()) {
          liveData.postValue(NetResource.success(null));
        } else {
          liveData.postValue(NetResource.error("onResponseUnsuccessful", null, response.code()));
        }
      }

      @Override
      public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
        liveData.postValue(NetResource.error("onFailure", null, -1));
      }
    };
  }
}
