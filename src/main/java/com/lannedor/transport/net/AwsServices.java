package com.lannedor.renvanix.net;

import com.lannedor.transport.data.Calendar;
import com.lannedor.transport.data.Config;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.data.TimePack;
import com.lannedor.transport.data.Trip;

import java.util.List;

import mx.d_2;

import ox.f_2;
import ox.s_2;

import qw.q0_2;

/**
 * Every path is relative to a per-city folder. Dataset files come gzipped from _gzip, while
 * config.json sits at the city root.
 */
public interface AwsServices {

    @f_2("/{city}/_gzip/trips.json.gz")
    d_2<List<Trip>> getS3TripsJson(@s_2("city") String city);

    @f_2("/{city}/_gzip/stops.json.gz")
    d_2<List<Stop2>> getS3StopsJson(@s_2("city") String city);

    @f_2("/{city}/_gzip/calendar.json.gz")
    d_2<List<Calendar>> getS3CalendarJson(@s_2("city") String city);

    @f_2("/{city}/_gzip/routes.json.gz")
    d_2<List<Route2>> getS3RoutesJson(@s_2("city") String city);

    @f_2("/{city}/_gzip/stop_times.json.gz")
    d_2<List<TimePack>> getS3StopTimesJson(@s_2("city") String city);

    @f_2("/{city}/config.json")
    d_2<Config> getConfig2(@s_2("city") String city);

    /**
     * Fetches any named file under the city folder. Both values fill path segments.
     */
    @f_2("/{city}/{file}")
    d_2<q0_2> getS3Data2(@s_2("city") String city, @s_2("file") String fileName);
}
