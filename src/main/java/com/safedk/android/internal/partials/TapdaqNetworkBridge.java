/*
 * Stands in for URLConnection calls that open streams or read a response code. Each method logs,
 * makes the real call, and passes the result with its URL and the "com.tapdaq" tag to
 * CreativeInfoManager.a. The input-stream path also stores connection-to-wrapper pairs in the
 * static NetworkBridge.a map. Exceptions from the underlying connection propagate before anything
 * is handed on.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class TapdaqNetworkBridge {

    private static final String TAG = "SafeDKNetwork";

    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        InputStream origInputStream;

        Logger.d("TapdaqNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TapdaqNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        String url = urlConnection.getURL().toString();

        Logger.d(TAG, "urlConnectionGetInputStream: " + url);


        Map<String, List<String>> headers;

        // Headers go along with the stream so CreativeInfoManager.a receives them together with
        // the body.
        headers = urlConnection.getHeaderFields();

        origInputStream = urlConnection.getInputStream();
        InputStream result = CreativeInfoManager.a("com.tapdaq", url, origInputStream, headers);

        // Track the connection so the wrapped stream can follow it
        if (urlConnection instanceof HttpURLConnection && result instanceof f) {
            Logger.d(TAG, "following HttpURLConnection:" + urlConnection + " and stream: " + result);
            f urlConnectionFollower = (f) result;
            HttpURLConnection httpUrlConnection = (HttpURLConnection) urlConnection;
            // The static map shared with NetworkBridge keeps this entry after the call returns,
            // and the wrapper is also given its connection directly.
            NetworkBridge.a.put(httpUrlConnection, urlConnectionFollower);
            urlConnectionFollower.a(httpUrlConnection);
        }

        return result;
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException {

        Logger.d("TapdaqNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TapdaqNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");

        // The stream is opened before the URL is read, so a failure to open throws without logging
        // the URL.
        OutputStream origOutputStream = urlConnection.getOutputStream();

        String url = urlConnection.getURL().toString();

        Logger.d(TAG, "urlConnectionGetOutputStream url=" + url);

        return CreativeInfoManager.a("com.tapdaq", url, origOutputStream);

    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpUrlConnection) throws IOException {
        Logger.d("TapdaqNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TapdaqNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        final int responseCode = httpUrlConnection.getResponseCode();

        // Only 2xx codes fetch and pass on the input stream: 204 does, 304 does not. The stream
        // returned by CreativeInfoManager.a is discarded, and the code is returned unchanged.
        if (responseCode >= 200 && responseCode < 300) {
            String url = httpUrlConnection.getURL().toString();
            Logger.d(TAG, "httpUrlConnectionGetResponseCode url=" + url);
            InputStream is = httpUrlConnection.getInputStream();
            CreativeInfoManager.a("com.tapdaq", url, is, httpUrlConnection.getHeaderFields());
        }

        return responseCode;
    }

}
