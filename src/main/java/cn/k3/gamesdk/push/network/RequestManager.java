/*
 * Holds one Volley request queue and one image loader for the whole process. Both are built on the
 * first getInstance call, and every PushRequest reuses them.
 */
package cn.k3.gamesdk.push.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class RequestManager {

    /**
     * Set from whichever context the first getInstance call passes; contexts passed on later calls
     * are ignored.
     */
    private static Context appContext;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private static RequestManager instance;

    private RequestManager(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();

        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // The memory cache holds at most 20 bitmaps and evicts the least recently used one
            // first.
            private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(20);

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                mCache.put(url, bitmap);
            }

            @Override
            public Bitmap getBitmap(String url) {
                return mCache.get(url);
            }
        });

    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The queue is normally built once in the constructor. This lazy branch runs only
            // while requestQueue is null, and it uses the application context.
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
