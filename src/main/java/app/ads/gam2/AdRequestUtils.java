/*
 * Converts ad-unit waterfall configuration and Google Mobile Ads values into request and price
 * objects. buildAdRequest turns an ad unit's request agent and custom targeting into an
 * AdManagerAdRequest. toEstimatedPrice copies a reported AdValue into an EstimatedPrice, and
 * extractEstimatedPrice builds the same record by reading fields reflectively from any impression
 * object. The methods keep no state and can be called in any order.
 */
package app.ads.gam2;

import android.text.TextUtils;

import com.explorestack.protobuf.DoubleValue;
import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.UInt32Value;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import io.bidmachine.protobuf.Waterfall;

import java.util.Map;

import app.reflect.ReflectionUtils;

public abstract class AdRequestUtils {

    public static AdManagerAdRequest buildAdRequest(Waterfall.Configuration.AdUnit adUnitConfig) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        String requestAgent = adUnitConfig.getRequestAgent();
        if (!TextUtils.isEmpty(requestAgent)) {
            builder.setRequestAgent(requestAgent);
        }
        Map<String, String> customTargeting = adUnitConfig.getCustomTargetingMap();
        for (Map.Entry<String, String> entry : customTargeting.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with an empty key or value are dropped, so {tier=gold, slot=""} adds only
            // tier=gold.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                builder.addCustomTargeting(key, value);
            }
        }
        return builder.build();
    }

    public static Waterfall.Result.EstimatedPrice toEstimatedPrice(AdValue adValue) {
        // The value stays in micros, widened from long to double, so 1500000 micros is stored as
        // 1500000.0, not 1.5.
        return Waterfall.Result.EstimatedPrice.newBuilder()
                .setValue(DoubleValue.newBuilder()
                        .setValue(adValue.getValueMicros())
                        .build())
                .setCurrency(StringValue.newBuilder()
                        .setValue(adValue.getCurrencyCode())
                        .build())
                .setPrecision(UInt32Value.newBuilder()
                        .setValue(adValue.getPrecisionType())
                        .build())
                .build();
    }

    public static Waterfall.Result.EstimatedPrice extractEstimatedPrice(Object impressionData, String[] fieldPath) {
        try {
            // Follows fieldPath through the impression object; a null here skips straight to the
            // null return.
            Object precisionData = ReflectionUtils.getNestedField(impressionData, fieldPath);
            if (precisionData != null) {
                // Reads the fields named b, c and d as Integer, String and Number; a field of
                // another type throws ClassCastException, which the catch turns into a null
                // result.
                Integer precision = (Integer) ReflectionUtils.getField(precisionData, precisionData.getClass(), "b");
                String currency = (String) ReflectionUtils.getField(precisionData, precisionData.getClass(), "c");
                Number valueNumber = (Number) ReflectionUtils.getField(precisionData, precisionData.getClass(), "d");
                Double valueMicros = (valueNumber != null) ? valueNumber.doubleValue() : null;
                // Each part is set only when present, so a record may carry any subset; only when
                // all three are null is no record built.
                if (precision != null || currency != null || valueMicros != null) {
                    Waterfall.Result.EstimatedPrice.Builder builder = Waterfall.Result.EstimatedPrice.newBuilder();
                    if (valueMicros != null) {
                        builder.setValue(DoubleValue.newBuilder().setValue(valueMicros).build());
                    }
                    if (currency != null) {
                        builder.setCurrency(StringValue.newBuilder().setValue(currency).build());
                    }
                    if (precision != null) {
                        builder.setPrecision(UInt32Value.newBuilder().setValue(precision).build());
                    }
                    return builder.build();
                }
            }
        } catch (Throwable ignored) {
        }
        // Null covers missing data, all parts absent and any failure in the reflective reads.
        return null;
    }
}
