package app.iab;

import app.ads.MessageFormatter;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.impl.sdk.w_2;
import com.appodeal.ads.adapters.iab.utils.b_2;
import com.appodeal.ads.adapters.iab.utils.d_2;
import com.appodeal.ads.utils.InstallTrackingHelper;

import matching.MatchCallback;
import matching.MatchInfo;

public final class AdSettings implements MatchCallback {

    public final int kind;
    public String message;

    public AdSettings(String message, int type) {
        this.kind = type;
        
        // Kind 3 keeps the message as given, and kind 2 replaces a null or empty one with "Unknown
        // error". Any other kind builds it through MessageFormatter.concatTwo, with "UnityScar" as
        // the first argument.
        switch (kind) {
            case 3:
                this.message = message;
                break;
            case 2:
                this.message = TextUtils.isEmpty(message) ? "Unknown error" : message;
                break;
            default:
                this.message = MessageFormatter.concatTwo("UnityScar", message);
                break;
        }
    }

    public AdSettings() {
        // The message stays null for this kind until handleClick stores a url.
        this.kind = 1;
    }

    public void handleClick(Context context, String url, String packageName, long trackingTime, b_2 callback) {
        // A null or empty url only calls callback.a(); no package is added to tracking.
        if (TextUtils.isEmpty(url)) {
            callback.a();
            return;
        }
        InstallTrackingHelper.addPackageToTrackingList(packageName, trackingTime);
        
        if (url.equals("appodeal://")) {
            // With no stored message, control goes to callback.i with an a_2 that holds this
            // object, the callback and the context.
            if (!TextUtils.isEmpty(this.message)) {
                d_2.f(context, this.message, new w_2(callback, 10));
            } else {
                callback.i(new com.appodeal.ads.adapters.iab.utils.a_2(this, callback, context));
            }
        } else {
            this.message = url;
            callback.i(null);
            d_2.f(context, url, new w_2(callback, 10));
        }
    }

    @Override
    public Object getResult() {
        return this;
    }

    @Override
    public boolean onMatch(CharSequence charSequence, int start, int end, MatchInfo matchInfo) {
        // Returns false when the range equals the message and true otherwise. A null message
        // matches nothing, because the subsequence is never null.
        if (TextUtils.equals(charSequence.subSequence(start, end), this.message)) {
            // Keep the two low flag bits and set bit 4 for a matched sequence.
            matchInfo.flags = (matchInfo.flags & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only kind 2 has its own text form; every other kind uses Object's.
        switch (kind) {
            case 2:
                return MessageFormatter.appendTwoStrings(new StringBuilder("PlayerInfo{message='"), this.message, "'}");
            default:
                return super.toString();
        }
    }
}
