/*
 * Translates waterfall ad unit configuration into Google Ad Manager requests, and Google price
 * data into the waterfall EstimatedPrice message. buildAdRequest feeds the adapters' load calls.
 * toEstimatedPrice turns paid events into prices, and extractEstimatedPrice reads a price out of a
 * loaded ad; CallbackTask calls both.
 */
package ads.gamadapter;

import android.text.TextUtils;

import com.explorestack.protobuf.DoubleValue;
import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.UInt32Value;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import io.bidmachine.protobuf.Waterfall;

import java.util.Iterator;
import java.util.Map;

import reflection.ReflectionUtils;

public abstract class GamRequestUtils {

    public static AdManagerAdRequest buildAdRequest(Waterfall.Configuration.AdUnit configuration) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        String requestAgent = configuration.getRequestAgent();
        // TextUtils.isEmpty treats null and "" alike, so a missing request agent leaves the
        // builder's default.
        if (!TextUtils.isEmpty(requestAgent)) {
            builder.setRequestAgent(requestAgent);
        }
        Map<String, String> customTargetingMap = configuration.getCustomTargetingMap();
        Iterator<Map.Entry<String, String>> it = customTargetingMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with an empty or null key or value are skipped: targeting {"a":"1","b":""}
            // adds only a=1.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                builder.addCustomTargeting(key, value);
            }

        }
        return builder.build();
    }

    public static Waterfall.Result.EstimatedPrice toEstimatedPrice(AdValue adValue) {
        // The value keeps the micros unit: 1500000 micros becomes 1500000.0, not 1.5.
        long valueMicros = adValue.getValueMicros();
        DoubleValue value = DoubleValue.newBuilder()
                .setValue(valueMicros)
                .build();

        String currencyCode = adValue.getCurrencyCode();
        StringValue currency = StringValue.newBuilder()
                .setValue(currencyCode)
                .build();

        int type = adValue.getPrecisionType();
        // The SDK's precision type is copied unchanged into an unsigned 32-bit wrapper.
        UInt32Value precision = UInt32Value.newBuilder().setValue(type).build();

        return Waterfall.Result.EstimatedPrice.newBuilder()
                .setValue(value)
                .setCurrency(currency)
                .setPrecision(precision).build();
    }

    // Reads the price data reflectively from the SDK's internal ad object; any failure yields null.
    public static Waterfall.Result.EstimatedPrice extractEstimatedPrice(Object obj, String[] fields) {
        try {
            // A null result means none of the candidate names was found, and the method falls
            // through to return null.
            Object field = ReflectionUtils.findFirstField(obj, fields);
            if (field != null) {
                Class<?> clazz = field.getClass();
                // The found object's fields b, c and d are read as precision, currency and value.
                // A field of another type throws ClassCastException, which the catch turns into
                // null.
                Integer precision = (Integer) ReflectionUtils.getFieldValue(field, clazz, "b");
                String currency = (String) ReflectionUtils.getFieldValue(field, clazz, "c");
                Number number = (Number) ReflectionUtils.getFieldValue(field, clazz, "d");
                // Any Number is accepted and widened to double; for example, a Long 2500 gives
                // 2500.0.
                Double value = number != null ? number.doubleValue() : null;
                // Null comes back here only when all three reads are null. Otherwise the price
                // carries just the parts that were found; for example, currency alone leaves value
                // and precision unset.
                if (precision != null || currency != null || value != null) {
                    Waterfall.Result.EstimatedPrice.Builder builder = Waterfall.Result.EstimatedPrice.newBuilder();
                    if (value != null) {
                        DoubleValue priceValue = DoubleValue.newBuilder().setValue(value.doubleValue()).build();
                        builder.setValue(priceValue);
                    }
                    if (currency != null) {
                        StringValue currencyValue = StringValue.newBuilder().setValue(currency).build();
                        builder.setCurrency(currencyValue);
                    }
                    if (precision != null) {
                        UInt32Value precisionValue = UInt32Value.newBuilder().setValue(precision.intValue()).build();
                        builder.setPrecision(precisionValue);
                    }
                    return builder.build();
                }
            }
        } catch (Throwable th) {}
        // Reached when no field is found, all three reads are null, or any Throwable was raised
        // above.
        return null;
    }

}
