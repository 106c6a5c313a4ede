package io.bidmachine;

import tasks.TaskCallback;

/**
 * Deferred log message for one ad response: kind selects which message builder get() calls, and
 * the builder runs only when get() is invoked.
 */
public final class AdResponseSupplier implements TaskCallback {

    public final int kind;
    public final AdResponse response;

    /**
     * kind is fixed at construction, so an instance always yields the same message type for its
     * response.
     */
    public AdResponseSupplier(int kind, AdResponse response) {
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final Object get() {
        int id = this.kind;
        AdResponse response = this.response;
        switch (id) {
            case 0:
                return AdObjectImpl.responseMessage(response);
            case 1:
                return AdRequest.responseMessage(response);
            case 2:
                return AdResponse.createdMessage(response);
            case 3:
                return AdResponse.expiredMessage(response);
            case 4:
                return AdResponse.shownMessage(response);
            case 5:
                return AdResponse.loadedMessage(response);
            case 6:
                return AdResponse.releasedMessage(response);
            case 7:
                return AdResponse.destroyedMessage(response);
            case 8:
                return AdResponseAdProcessCallback.onLoadedMessage(response);
            case 9:
                return AdResponseAdProcessCallback.onShownMessage(response);
            case 10:
                return AdResponseAdProcessCallback.onImpressionMessage(response);
            case 11:
                return AdResponseAdProcessCallback.onClickedMessage(response);
            case 12:
                return AdResponseAdProcessCallback.onFinishedMessage(response);
            case 13:
                return AdResponseAdProcessCallback.onClosedMessage(response);
            case 14:
                return AdResponseAdProcessCallback.onExpiredMessage(response);
            case 15:
                return AdResponseAdProcessCallback.onDestroyedMessage(response);
            // Kinds 16 and 17 format inline through the response's toString; a null response
            // prints as "null".
            case 16:
                return String.format("receive - %s", response);
            case 17:
                return String.format("remove - %s", response);
            // Any kind not listed, negative or 18 and above, gives the store message.
            default:
                return String.format("store - %s", response);
        }
    }
}
