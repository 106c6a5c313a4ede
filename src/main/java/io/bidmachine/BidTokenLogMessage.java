/*
 * Builds a log line for a BidToken only when get() is called: type 0 yields "BidTokenId - "
 * followed by the token id, and any other type yields "BidToken expired - " followed by the id.
 */
package io.bidmachine;

import app.ads.MessageFormatter;
import tasks.TaskCallback;

public final class BidTokenLogMessage implements TaskCallback {
    public final int type;
    public final BidToken token;

    public BidTokenLogMessage(BidToken token, int i) {
        this.type = i;
        this.token = token;
    }

    @Override
    public final Object get() {
        int i = this.type;
        String id = this.token.getId();
        if (i != 0) {
            return MessageFormatter.concatTwo("BidToken expired - ", id);
        } else {
            return MessageFormatter.concatTwo("BidTokenId - ", id);
        }
    }
}
