/*
 * Stand-in for SafeDK's network bridge (part of an ad service, which no registry serves): the
 * connections that TapdaqNetworkBridge follows.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.internal.f;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class NetworkBridge {
    public static final Map<HttpURLConnection, f> a = new HashMap<>();
}
