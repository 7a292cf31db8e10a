package com.selvatro.sample.net;

import android.text.TextUtils;

import com.selvatro.sample.base.BaseAppliction;
import com.selvatro.sample.utils.SPUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client: Gson bodies, RxJava 2 Observables, and the saved login token
 * (SP_USER_TOKEN) sent as the "token" header on every request while it is not empty.
 */
public class BaseApi {

    public Retrofit getRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // With no saved token the default "" is used, and no header is sent.
                    String token = SPUtils.get(BaseAppliction.getContext(), "SP_USER_TOKEN", "").toString();
                    if (!TextUtils.isEmpty(token)) {
                        // header() replaces any "token" header the request already has.
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // Retrofit rejects a base URL whose path does not end in '/'.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
