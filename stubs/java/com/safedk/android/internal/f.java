/*
 * Stand-in for SafeDK's connection-following stream (part of an ad service, which no registry
 * serves): the type TapdaqNetworkBridge checks for.
 */
package com.safedk.android.internal;

import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class f extends InputStream {

    public abstract void a(HttpURLConnection connection);
}
