/* Stand-in for AppGallery Connect's configuration source (see AGConnectServicesConfig). */
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.InputStream;

public abstract class LazyInputStream {
    public LazyInputStream(Context context) {
    }

    public abstract InputStream get(Context context);
}
