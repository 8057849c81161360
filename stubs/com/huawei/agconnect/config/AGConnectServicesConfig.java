/*
 * Stand-in for AppGallery Connect's service configuration (agconnect-services.json), not rebuilt
 * here: it only reads and keeps the JSON that the app overlays.
 */
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AGConnectServicesConfig {
    private final Context context;
    private String json;

    private AGConnectServicesConfig(Context context) {
        this.context = context;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig(context);
    }

    /**
     * This stub only keeps the overlaid JSON as text, and nothing reads it back; the real class
     * serves its values through getString.
     */
    public void overlayWith(LazyInputStream lazyInputStream) {
        InputStream in = lazyInputStream.get(context);
        if (in == null) {
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            in.close();
            json = out.toString("UTF-8");
        } catch (IOException e) {
            json = null;
        }
    }
}
