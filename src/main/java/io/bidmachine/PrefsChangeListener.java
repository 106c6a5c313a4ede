/*
 * Listens for preference changes in one of two roles chosen by type. Type 0 forwards every change
 * to a LifecycleMonitor target. Any other type treats the target as ConsentPreferences and reacts
 * to five privacy keys: a non-empty new value is passed to a setter or written to the target's own
 * store, and an empty or absent one clears the matching saved entry. Other keys, and null or empty
 * keys, are ignored.
 */
package io.bidmachine;

import android.content.SharedPreferences;
import android.text.TextUtils;

import consent.ConsentPreferences;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final int type;
    public final Object target;

    public PrefsChangeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (type) {
            case 0:
                ((LifecycleMonitor) target).onSharedPreferenceChanged(sharedPreferences, key);
                break;

            default:
                // Guards the string switch, because switching on a null String throws.
                if (!TextUtils.isEmpty(key)) {
                    switch (key) {
                        // This key and the next both feed the same consent setter, so whichever
                        // one changed last decides the saved consent string.
                        case "IABTCF_TCString": {
                        String consent = ((ConsentPreferences) target).readTcString(sharedPreferences);
                        if (!TextUtils.isEmpty(consent)) {
                            ((ConsentPreferences) target).setConsentString(consent);
                        } else {
                            ((ConsentPreferences) target).clearConsentString();
                        }
                        break;
                    }

                        case "IABConsent_ConsentString": {
                        String consent = ((ConsentPreferences) target).readConsentString(sharedPreferences);
                        if (!TextUtils.isEmpty(consent)) {
                            ((ConsentPreferences) target).setConsentString(consent);
                        } else {
                            ((ConsentPreferences) target).clearConsentString();
                        }
                        break;
                    }

                        case "IABUSPrivacy_String": {
                            String ccpaString = ((ConsentPreferences) target).readUsPrivacyString(sharedPreferences);
                            if (!TextUtils.isEmpty(ccpaString)) {
                                ((ConsentPreferences) target).setCcpaString(ccpaString);
                            } else {
                                // The CCPA entry is removed directly from the target's preferences
                                // while holding the target's lock; a null store means nothing is
                                // removed.
                                ConsentPreferences consentPreferences = (ConsentPreferences) target;
                                synchronized (consentPreferences) {
                                    SharedPreferences store = (SharedPreferences) consentPreferences.preferences;
                                    if (store != null) {
                                        store.edit().remove("ccpa_consent").apply();
                                    }
                                }
                            }
                            break;
                        }

                        case "IABGPP_HDR_GppString": {
                        String gppString = ((ConsentPreferences) target).readGppString(sharedPreferences);
                        if (!TextUtils.isEmpty(gppString)) {
                            ((ConsentPreferences) target).setGppString(gppString);
                        } else {
                            // The GPP string is removed from the same store by key, without taking
                            // the lock.
                            SharedPreferences store = (SharedPreferences) ((ConsentPreferences) target).preferences;
                            if (store != null) {
                                store.edit().remove("gpp_string").apply();
                            }
                        }
                        break;
                    }

                        // The section id has no setter on the target. It is written or removed as
                        // "gpp_id" in the target's store, and nothing happens when that store is
                        // null.
                        case "IABGPP_GppSID": {
                        String gppId = ((ConsentPreferences) target).readGppSid(sharedPreferences);
                        SharedPreferences store = (SharedPreferences) ((ConsentPreferences) target).preferences;
                        if (!TextUtils.isEmpty(gppId)) {
                            if (store != null) {
                                store.edit().putString("gpp_id", gppId).apply();
                            }
                        } else {
                            if (store != null) {
                                store.edit().remove("gpp_id").apply();
                            }
                        }
                        break;
                    }
                    }
                }
                break;
        }
    }
}
