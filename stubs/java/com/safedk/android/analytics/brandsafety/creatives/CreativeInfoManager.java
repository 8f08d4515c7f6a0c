/*
 * Stand-in for SafeDK's creative tracker (part of an ad service, which no registry serves): it
 * inspects nothing and hands back the stream it was given.
 */
package com.safedk.android.analytics.brandsafety.creatives;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public class CreativeInfoManager {

    public static FileOutputStream a(String sdk, String path, FileOutputStream stream) {
        return stream;
    }

    public static InputStream a(String sdk, String url, InputStream stream, Map<String, List<String>> headers) {
        return stream;
    }

    public static OutputStream a(String sdk, String url, OutputStream stream) {
        return stream;
    }
}
