/*
 * Builds the app release record from build info. The type is "debug" or "release" depending on the
 * debuggable flag, and each signature is set only when it is non-empty.
 */
package io.bidmachine;

import android.text.TextUtils;

import com.explorestack.protobuf.adcom.Context;

public final class AppReleaseFactory {

    public static Context.App.Release create(android.content.Context context) {
        BuildInfo buildInfo = BuildInfo.obtain(context);
        Context.App.Release.Builder builder = Context.App.Release.newBuilder();
        builder.setType(buildInfo.isDebuggable() ? "debug" : "release");
        String sha1Signature = buildInfo.getSha1Signature(context);
        // TextUtils.isEmpty also covers null, so a missing signature leaves its field unset.
        if (!TextUtils.isEmpty(sha1Signature)) {
            builder.setSignatureSHA1(sha1Signature);
        }
        String sha256Signature = buildInfo.getSha256Signature(context);
        if (!TextUtils.isEmpty(sha256Signature)) {
            builder.setSignatureSHA256(sha256Signature);
        }
        return builder.build();
    }
}
