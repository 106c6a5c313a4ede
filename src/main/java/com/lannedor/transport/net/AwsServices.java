/*
 * Declares Retrofit GET calls that fetch per-city data. They cover gzipped JSON lists of trips,
 * stops, calendar entries, routes and stop times, a config object, and any named file as a raw
 * body.
 */
package com.lannedor.transport.net;

import com.lannedor.transport.data.Calendar;
import com.lannedor.transport.data.Config;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.data.TimePack;
import com.lannedor.transport.data.Trip;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AwsServices {

    /**
     * Each path starts with "/", so Retrofit resolves it from the host root, not under a path in
     * the base URL.
     */
    @GET("/{city}/_gzip/trips.json.gz")
    Call<List<Trip>> getS3TripsJson(@Path("city") String city);

    @GET("/{city}/_gzip/stops.json.gz")
    Call<List<Stop2>> getS3StopsJson(@Path("city") String city);

    @GET("/{city}/_gzip/calendar.json.gz")
    Call<List<Calendar>> getS3CalendarJson(@Path("city") String city);

    @GET("/{city}/_gzip/routes.json.gz")
    Call<List<Route2>> getS3RoutesJson(@Path("city") String city);

    @GET("/{city}/_gzip/stop_times.json.gz")
    Call<List<TimePack>> getS3StopTimesJson(@Path("city") String city);

    @GET("/{city}/config.json")
    Call<Config> getConfig2(@Path("city") String city);

    /**
     * fileName is URL-encoded as one segment, so a "/" inside it becomes %2F, not a subdirectory.
     */
    @GET("/{city}/{file}")
    Call<ResponseBody> getS3Data2(@Path("city") String city, @Path("file") String fileName);
}
