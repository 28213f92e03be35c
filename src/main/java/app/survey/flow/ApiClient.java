package app.survey.flow;

import com.google.gson.GsonBuilder;
import com.ixtarel.sdk.entities.ClaimForm;
import com.ixtarel.sdk.entities.ClaimResponse;
import com.ixtarel.sdk.entities.IxtarelClaim;
import com.ixtarel.sdk.entities.IxtarelClick;
import com.ixtarel.sdk.entities.IxtarelOffer;
import com.ixtarel.sdk.entities.IxtarelSurvey;
import com.ixtarel.sdk.entities.IxtarelSurveysProvider;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The survey wall's client: one shared instance holding the wall's colours and the Retrofit
 * service for https://surveywall.ixtarel.com/api/.
 */
public class ApiClient {

    public static ApiClient instance;

    public int primaryColor = 0xFF3F51B5;
    public int primaryColorShade300 = 0xFF7986CB;
    public int accentColor = 0xFFFF9800;

    public Service service;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
            instance.refresh();
        }
        return instance;
    }

    /**
     * Builds the Retrofit service anew. The converter is lenient, so a plain-text answer such as
     * OK reads as a String.
     */
    public void refresh() {
        service = new Retrofit.Builder()
                .baseUrl("https://surveywall.ixtarel.com/api/")
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build()
                .create(Service.class);
    }

    /**
     * A new map for the parameters of a list request. The app sets no API key or user id for the
     * wall, so it starts empty and the caller adds its own.
     */
    public Map<String, String> buildParams() {
        return new HashMap<>();
    }

    /** The wall's API; a null key, secret or user id is left out of the request. */
    public interface Service {
        @POST
        Call<String> postPanelist(@Url String url, @Body Map params);

        @GET("offers")
        Call<IxtarelOffer[]> getOffers(@QueryMap Map<String, String> params);

        @GET("surveys")
        Call<IxtarelSurvey[]> getSurveys(@QueryMap Map<String, String> params);

        @GET("providers")
        Call<IxtarelSurveysProvider[]> getProviders(@Query("api_key") String apiKey, @Query("user_id") String userId);

        @GET("clicks")
        Call<IxtarelClick[]> getClicks(@Query("api_key") String apiKey, @Query("api_secret") String apiSecret, @Query("user_id") String userId);

        @GET("claims")
        Call<IxtarelClaim[]> getClaims(@Query("api_key") String apiKey, @Query("api_secret") String apiSecret, @Query("user_id") String userId);

        @POST("claim")
        Call<ClaimResponse> submitClaim(@Query("api_key") String apiKey, @Query("api_secret") String apiSecret, @Query("user_id") String userId, @Body ClaimForm form);
    }
}
