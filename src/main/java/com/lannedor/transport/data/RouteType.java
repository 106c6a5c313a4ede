/*
 * Collects the route type codes as string constants in the lowercase, hyphen-separated form that
 * Route.loadValues produces, so a route's type can be compared to them with equals. invert
 * switches between the two base directions "a-b" and "b-a", and two fixed lists sort the remaining
 * variant codes into an a-to-b group and a b-to-a group.
 */
package com.lannedor.transport.data;

import java.util.Arrays;
import java.util.List;

public class RouteType {

    /**
     * Each value is lowercase and uses "-" between segments, the form left after Route.loadValues
     * lowercases a raw type and replaces ">" with "-"; a constant written any other way would
     * never equal a loaded route type.
     */
    public static final String A01B = "a01-b";
    public static final String A0B = "a0-b";
    public static final String A1B = "a1-b";
    public static final String A1CB = "a1-c-b";
    public static final String A1D = "a1-d";
    public static final String A2B = "a2-b";
    public static final String A2D = "a2-d";
    public static final String A3B = "a3-b";
    public static final String A3B1 = "a3-b1";
    public static final String A3D = "a3-d";
    public static final String A4D = "a4-d";
    public static final String AB = "a-b";
    public static final String AB1 = "a-b1";
    public static final String AB1B = "a-b1-b";
    public static final String AB2 = "a-b2";
    public static final String AB6 = "a-b_6";
    public static final String AB67 = "a-b_67";
    public static final String ABB1 = "a-b-b1";
    public static final String ABB2 = "a-b-b2";
    public static final String AC = "a-c";
    public static final String AC3B2 = "a-c3-b2";
    public static final String ACB = "a-c-b";
    public static final String ACB1 = "a-c-b1";
    public static final String ACB1B = "a-c-b1-b";
    public static final String ACB2 = "a-c-b2";
    public static final String ACD2 = "a-c-d2";
    public static final String ACD267 = "a-c-d2_67";
    public static final String ACD3 = "a-c-d3";
    public static final String AD = "a-d";
    public static final String AD1 = "a-d1";
    public static final String AD1_67 = "a-d1_67";
    public static final String AD2 = "a-d2";
    public static final String AD3 = "a-d3";
    public static final String AD5 = "a-d5";
    public static final String B01A = "b01-a";
    public static final String B0A = "b0-a";
    public static final String B1A = "b1-a";
    public static final String B1A1A = "b1-a1-a";
    public static final String B1BA = "b1-b-a";
    public static final String B1CA = "b1-c-a";
    public static final String B1D = "b1-d";
    public static final String B1D1 = "b1-d1";
    public static final String B2A = "b2-a";
    public static final String B2C = "b2-c";
    public static final String B2C3A = "b2-c3-a";
    public static final String B2CA = "b2-c-a";
    public static final String B2D = "b2-d";
    public static final String B4D = "b4-d";
    public static final String BA = "b-a";
    public static final String BA1 = "b-a1";
    public static final String BA1D3 = "b-a1-d3";
    public static final String BA1_67 = "b-a1_67";
    public static final String BA2 = "b-a2";
    public static final String BA3 = "b-a3";
    public static final String BA67 = "b-a_67";
    public static final String BAD2 = "b-a-d2";
    public static final String BAD3 = "b-a-d3";
    public static final String BB1A = "b-b1-a";
    public static final String BB1CA = "b-b1-c-a";
    public static final String BC = "b-c";
    public static final String BCA = "b-c-a";
    public static final String BCD1 = "b-c-d1";
    public static final String BCD2 = "b-c-d2";
    public static final String BD = "b-d";
    public static final String BD1 = "b-d1";
    public static final String BD1_12345 = "b-d1_12345";
    public static final String BD2 = "b-d2";
    public static final String BD3 = "b-d3";
    public static final String BD5 = "b-d5";
    public static final String BG = "b-g";
    public static final String CA = "\u0441-a";
    public static final String CA1 = "c-a1";
    public static final String CB = "c-b";
    public static final String CB1 = "c-b1";
    public static final String CB2 = "c-b2";
    public static final String CD = "c-d";
    public static final String CD5 = "c-d5";
    public static final String D1A = "d1-a";
    public static final String D1A_12345 = "d1-a_12345";
    public static final String D1A_67 = "d1-a_67";
    public static final String D1B = "d1-b";
    public static final String D1B1 = "d1-b1";
    public static final String D1B_67 = "d1-b_67";
    public static final String D1CB = "d1-c-b";
    public static final String D2A = "d2-a";
    public static final String D2A67 = "d2-a_67";
    public static final String D2AB = "d2-a-b";
    public static final String D2B = "d2-b";
    public static final String D2B1 = "d2-b1";
    public static final String D2B_12345 = "d2-b_12345";
    public static final String D2CA = "d2-c-a";
    public static final String D2CB = "d2-c-b";
    public static final String D3A = "d3-a";
    public static final String D3A1 = "d3-a1";
    public static final String D3B = "d3-b";
    public static final String D3CTB = "d3-ct-b";
    public static final String D3_13i_B = "d3-13i-b";
    public static final String D5A = "d5-a";
    public static final String D5B = "d5-b";
    public static final String D5C = "d5-c";
    public static final String DA = "d-a";
    public static final String DA1 = "d-a1";
    public static final String DA2 = "d-a2";
    public static final String DA3 = "d-a3";
    public static final String DA4 = "d-a4";
    public static final String DB = "d-b";
    public static final String DB1 = "d-b1";
    public static final String DB2 = "d-b2";
    public static final String DB3 = "d-b3";
    public static final String DB4 = "d-b4";
    public static final String DC = "d-c";
    public static final String DD5 = "d-d5";
    public static final String DF = "d-f";
    public static final String DPA = "dp-a";
    public static final String DPB = "dp-b";
    public static final String EB = "e-b";
    public static final String EC1 = "e-c1";
    public static final String GA = "g-a";
    public static final String GF = "g-f";
    public static final String HA = "h-a";
    public static final String HB = "h-b";
    public static final String HD = "h-d";
    public static final String HF = "h-f";

    /**
     * Returns "b-a" only for an exact "a-b"; every other input, including "b-a" and variants such
     * as "a1-b", returns "a-b". A null argument throws, because equals is called on it.
     */
    public static String invert(String r) {
        return r.equals(RouteType.AB) ? RouteType.BA : RouteType.AB;
    }

    /**
     * Variant codes grouped with the "a-b" direction; the base "a-b" itself is not in the list, so
     * a check for that direction must test it separately. Arrays.asList builds a new fixed-size
     * list on each call, so add or remove on the result throws UnsupportedOperationException.
     */
    public static List<String> getAdditionalRouteTypeAB() {
        return Arrays.asList("d1-b", "d1-b1", "a-d2", "a-b-b1", "a-b1", "a-b2", "a-b-b2", "a-b_6", "a1-c-b", "a-c-b2", "a-d1_67", "a-b1-b", "a-c-b1-b", "a-b_67", "a-c-b", "a-c-d2_67", "a-c-d2", "a-d1", "a-d3", "a-d5", "a1-b", "a2-b", "d1-b_67", "d2-a-b", "d2-b", "d2-b_12345", "c-d5", "d2-c-b", "d3-13i-b", "d-d5", "d3-b", "d3-ct-b","a0-b", "a01-b", "a3-d", "a3-b", "e-c1", "d-b1","d5-b","d-b2","d-b4","a2-d","d-c", "d-b", "c-b", "a1-d", "a-d", "g-f", "d-f", "h-b", "a-c-b1", "a-c3-b2", "a-c-d3", "a3-b1","a-c","e-b","dp-b");
    }

    /**
     * Variant codes grouped with the "b-a" direction, built the same way as the a-to-b list; the
     * base "b-a" is likewise absent, and membership is an exact string match with contains.
     */
    public static List<String> getAdditionalRouteTypeBA() {
        return Arrays.asList("b-a1", "b-a2", "b1-c-a", "b-a3", "b-b1-a", "b-b1-c-a", "b-c-a", "b-c-d1", "b-c-d2", "b-d1", "b-d1_12345", "b-d2", "b-d3", "b-d5", "b1-a", "b1-a1-a", "b1-b-a", "b1-d1", "d1-a", "d2-a", "d1-a_12345", "d2-c-a", "d2-a_67", "d3-a", "d5-a", "b0-a", "d1-c-b", "b-c", "d2-b1", "d1-a_67", "b01-a", "d5-c", "b-d", "b1-d","b2-d", "b4-d", "c-d", "d-a4", "d-a3", "d-a2", "d-a1", "d-a", "b-g", "g-a","h-a", "h-f", "b-a_67", "b-a1_67", "b2-a", "b2-c-a", "b2-c3-a", "d3-a1","\u0441-a","b-a-d2","b-a-d3");
    }


}
