/*
 * Stands in for constructing a FileOutputStream: it logs the call, opens the real stream, and
 * hands it with the file path and the "com.tapdaq" tag to CreativeInfoManager.a, returning
 * whatever stream that call gives back.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class TapdaqFilesBridge {

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("TapdaqFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/TapdaqFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        return CreativeInfoManager.a("com.tapdaq", file.getPath(), fileOutputStream);
    }
}
