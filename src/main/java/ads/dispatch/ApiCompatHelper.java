/*
 * Collects static wrappers that cast to, test for, or read fields of newer Android platform types,
 * so callers holding an Object reach each platform class through one method. The same class also
 * serves as a type-coded object for several callback interfaces. apply picks one of several static
 * conversions of an h5_2 value. logError chooses between logging and reporting. The
 * ContentResolver lookup picks the System, Secure or Global settings table.
 */
package ads.dispatch;

import android.app.ApplicationStartInfo;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstrumentationInfo;
import android.media.AudioProfile;
import android.provider.Settings;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellSignalStrengthNr;

import media.seek.SeekItem;

import com.applovin.impl.h5_2;
import com.applovin.impl.k3_2;
import com.applovin.impl.s3_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.u3_2;
import com.yandex.div.json.ParsingErrorLogger;

import env.ParsingEnvironment;
import functions.Mapper;
import handlers.ValueHandler;
import logging.ErrorLogs;

public final class ApiCompatHelper implements ParsingErrorLogger, ValueHandler, Mapper,
        com.applovin.impl.sdk.l_2.d_2, s3_2.b_2 {

    /**
     * Chooses the branch in apply, logError and the settings lookup. An unlisted code uses each
     * switch's default.
     */
    public final int type;

    public ApiCompatHelper(int type) {
        this.type = type;
    }

    public static int getMinSdkVersion(ApplicationInfo info) {
        return info.minSdkVersion;
    }

    /**
     * Throws ClassCastException if o is not an ApplicationStartInfo; the other as-methods behave
     * the same for their own types.
     */
    public static ApplicationStartInfo asApplicationStartInfo(Object o) {
        return (ApplicationStartInfo) o;
    }

    public static AudioProfile asAudioProfile(Object o) {
        return (AudioProfile) o;
    }

    public static CellIdentityNr asCellIdentityNr(Object o) {
        return (CellIdentityNr) o;
    }

    public static CellInfoTdscdma asCellInfoTdscdma(Object o) {
        return (CellInfoTdscdma) o;
    }

    public static CellSignalStrengthNr asCellSignalStrengthNr(Object o) {
        return (CellSignalStrengthNr) o;
    }

    public static String getTargetProcesses(InstrumentationInfo info) {
        return info.targetProcesses;
    }

    /**
     * Returns false for null, as instanceof does; isCellInfoTdscdma behaves the same.
     */
    public static boolean isCellInfoNr(Object o) {
        return o instanceof CellInfoNr;
    }

    public static boolean isCellInfoTdscdma(Object o) {
        return o instanceof CellInfoTdscdma;
    }

    @Override
    public Object a(Object media) {
        // The input must be a Long, and any other type throws ClassCastException.
        return u3_2.b((Long) media);
    }

    @Override
    public void accept(Object mediaData) {
        ((SeekItem) mediaData).payload.getClass();
    }

    @Override
    public Object apply(Object input) {
        h5_2 value = (h5_2) input;
        // Example: type 16 returns b_2.t(value), and any code outside 14 to 20 falls to
        // AppLovinNativeAdImpl.t.
        switch (type) {
            case 14:
                return k3_2.h(value);
            case 15:
                return com.applovin.impl.sdk.ad.b_2.J(value);
            case 16:
                return com.applovin.impl.sdk.ad.b_2.t(value);
            case 17:
                return com.applovin.impl.sdk.ad.b_2.z(value);
            case 18:
                return com.applovin.impl.sdk.ad.b_2.N(value);
            case 19:
                return com.applovin.impl.sdk.ad.b_2.D(value);
            case 20:
                return com.applovin.impl.sdk.ad.b_2.u(value);
            default:
                return AppLovinNativeAdImpl.t(value);
        }
    }

    @Override
    public void logError(Exception e) {
        // Code 8 logs the exception, and all other codes report it through ErrorLogs.report.
        switch (type) {
            case 8:
                ErrorLogs.log(e);
                break;
            default:
                ErrorLogs.report(e);
                break;
        }
    }

    @Override
    public void logTemplateError(Exception exception, String str) {
        // Passes this helper itself along with the exception and the extra string.
        ErrorLogs.logTemplate(this, exception, str);
    }

    public ApiCompatHelper(ParsingEnvironment environment) {
        // Ignores the environment and fixes the code to 7. logError therefore reports rather than
        // logs, since only 8 logs.
        type = 7;
    }

    @Override
    public String a(ContentResolver contentResolver, String str) {
        // Code 24 reads Settings.System, code 25 reads Settings.Secure, and any other code reads
        // Settings.Global. Each returns null when the key is absent.
        switch (type) {
            case 24:
                return Settings.System.getString(contentResolver, str);
            case 25:
                return Settings.Secure.getString(contentResolver, str);
            default:
                return Settings.Global.getString(contentResolver, str);
        }
    }
}
