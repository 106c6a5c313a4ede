/*
 * Provides static WebView listener hooks that do nothing: the page-finished and resource-loaded
 * hooks ignore their arguments, and interceptRequest returns null, supplying no replacement
 * response.
 */
package ads.webview;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.taurusx.tax.t.TaxWebViewClient;
import com.taurusx.tax.w.s.ResourceRequest;
import com.taurusx.tax.w.s.ResourceResponse;

public abstract class WebViewCallbacks {

    public static void onPageFinished(TaxWebViewClient.Listener listener, WebView view, String url) {
    }

    public static void onResourceLoaded(TaxWebViewClient.Listener listener, ResourceRequest request, ResourceResponse response) {
    }

    public static WebResourceResponse interceptRequest(TaxWebViewClient.Listener listener, WebView view, String url) {
        return null;
    }
}
