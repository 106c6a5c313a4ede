/*
 * Resolves GDPR, consent, COPPA, CCPA and GPP signals and writes them into a User protobuf
 * builder. Missing explicit values come from SdkCore's LifecycleMonitor, and for consent and GDPR
 * the monitor's tcf value is tried before its plain stored one. Boolean flags resolve to false
 * when no source has a value. The CCPA string is checked for a four-character version-1 format.
 */
package io.bidmachine;

import android.os.Handler;
import android.text.TextUtils;

import io.bidmachine.protobuf.sdk.User;

import java.util.ArrayList;
import java.util.List;

import privacy.RequestFlags;
import net.jalvovia.AndroidUtils;

// Explicitly set values take precedence over the ones stored by the SDK.
public final class ConsentInfo implements RequestFlags {

    public String consentString;
    public Boolean gdpr;
    public Boolean consentGiven;
    public Boolean coppa;
    public String ccpaString;
    public String gppString;
    public List gppSids;

    public final boolean isNotCoppa() {
        return !isCoppa();
    }

    /**
     * Sets the COPPA and GDPR flags and the consent string, then CCPA, the GPP string and GPP
     * section ids; these last three are set only when they resolve to a non-empty value.
     */
    public final void populateBuilder(User.Builder builder) {
        builder.setCoppa(isCoppa());
        builder.setGdpr(isGdpr());
        LifecycleMonitor monitor = SdkCore.getInstance().lifecycleMonitor;
        String consent = this.consentString;
        String tcfConsent = monitor.tcfConsentString;
        String storedConsent = monitor.consentString;
        Handler handler = AndroidUtils.mainHandler;
        // Only null triggers the fallback, so an explicit empty string blocks both monitor values
        // and then reaches the "1"/"0" default below.
        if (consent == null) {
            if (tcfConsent != null) {
                consent = tcfConsent;
            } else {
                consent = storedConsent;
            }
        }
        // The builder always gets a consent value. With no usable string, consentGiven true gives
        // "1", and false or null gives "0".
        if (TextUtils.isEmpty(consent)) {
            Boolean consentGiven = this.consentGiven;
            if (consentGiven != null && consentGiven) {
                consent = "1";
            } else {
                consent = "0";
            }
        }
        builder.setConsent(consent);
        String ccpa = getCcpaString();
        if (!TextUtils.isEmpty(ccpa)) {
            builder.setCcpa(ccpa);
        }
        String gpp = this.gppString;
        String storedGpp = SdkCore.getInstance().lifecycleMonitor.gppString;
        // GPP has no tcf fallback: the explicit string is used, otherwise the monitor's stored
        // one.
        if (gpp == null) {
            gpp = storedGpp;
        }
        if (!TextUtils.isEmpty(gpp)) {
            builder.setGpp(gpp);
        }
        List sids = this.gppSids;
        ArrayList storedSids = SdkCore.getInstance().lifecycleMonitor.gppSids;
        List gppSignIds = null;
        // A non-null explicit list always wins, even when empty, so an empty explicit list hides
        // the monitor's stored ids.
        if (sids != null) {
            gppSignIds = sids;
        } else if (storedSids != null) {
            gppSignIds = storedSids;
        }
        if (!AndroidUtils.isEmptyList(gppSignIds)) {
            builder.addAllGppSid(gppSignIds);
        }
    }

    /**
     * Returns the explicit CCPA string, else the monitor's usPrivacyString, else null; an explicit
     * empty string is returned as it is.
     */
    public final String getCcpaString() {
        String ccpa = this.ccpaString;
        String storedCcpa = SdkCore.getInstance().lifecycleMonitor.usPrivacyString;
        Handler handler = AndroidUtils.mainHandler;
        if (ccpa != null) {
            return ccpa;
        }
        if (storedCcpa != null) {
            return storedCcpa;
        }
        return null;
    }

    public final boolean isCoppa() {
        Boolean coppa = this.coppa;
        return coppa != null && coppa;
    }

    /**
     * True when consentGiven is true; otherwise true only if the consent string, resolved in the
     * same order as in populateBuilder, is non-empty.
     */
    public final boolean hasConsentString() {
        Boolean consentGiven = this.consentGiven;
        if (consentGiven == null || !consentGiven) {
            LifecycleMonitor monitor = SdkCore.getInstance().lifecycleMonitor;
            String consent = this.consentString;
            String tcfConsent = monitor.tcfConsentString;
            String storedConsent = monitor.consentString;
            Handler handler = AndroidUtils.mainHandler;
            if (consent == null) {
                if (tcfConsent != null) {
                    consent = tcfConsent;
                } else {
                    consent = storedConsent;
                }
            }
            if (TextUtils.isEmpty(consent)) {
                return false;
            }
        }
        return true;
    }

    public final boolean isGdprWithoutConsent() {
        return isGdpr() && !hasConsentString();
    }

    public final boolean isCcpaOptedOut() {
        String ccpa = getCcpaString();
        // Needs exactly 4 chars with version '1'; the third char Y/y means opted out. For example
        // "1YYN" gives true, "1YNN" gives false.
        if (ccpa != null && ccpa.length() == 4 && ccpa.charAt(0) == '1') {
            return ccpa.charAt(2) == 'Y' || ccpa.charAt(2) == 'y';
        } else {
            return false;
        }
    }

    /**
     * Uses the same format check as isCcpaOptedOut and also rejects a "---" run. At four
     * characters this rejects "1---", while "1YNN" passes.
     */
    public final boolean hasValidCcpaString() {
        String ccpa = getCcpaString();
        return ccpa != null && ccpa.length() == 4 && ccpa.charAt(0) == '1' && !ccpa.contains("---");

    }

    public final boolean isGdpr() {
        LifecycleMonitor monitor = SdkCore.getInstance().lifecycleMonitor;
        Boolean gdpr = this.gdpr;
        Boolean tcfGdpr = monitor.tcfSubjectToGdpr;
        Boolean storedGdpr = monitor.subjectToGdpr;
        Handler handler = AndroidUtils.mainHandler;
        if (gdpr == null) {
            if (tcfGdpr != null) {
                gdpr = tcfGdpr;
            } else {
                gdpr = storedGdpr;
            }
        }
        // A flag still null after both fallbacks counts as not subject to GDPR.
        return gdpr != null && gdpr;
    }
}
