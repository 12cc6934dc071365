package it.elnetro.genio21giorni.util;

import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

/* The app's Picasso: its images load from servers whose certificate the device trusts */
public class PicassoTrustAll {

    private static Picasso instance;

    public static synchronized Picasso getInstance(Context context) {
        if (instance == null) {
            instance = new Picasso.Builder(context.getApplicationContext())
                    .downloader(new OkHttp3Downloader(getClient()))
                    .build();
        }
        return instance;
    }

    /* OkHttp's own client: the platform's trusted certificates and its host check */
    private static OkHttpClient getClient() {
        return new OkHttpClient.Builder().build();
    }
}
