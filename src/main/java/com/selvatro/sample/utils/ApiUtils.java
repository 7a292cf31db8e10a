/*
 * Builds one shared IApiService from Retrofit on first use, with double-checked locking on a
 * volatile field. The base URL is the "api.base.url" system property, or a default when that
 * property is unset.
 */
package com.selvatro.sample.utils;

import com.selvatro.sample.net.BaseApi;
import com.selvatro.sample.net.IApiService;

/**
 * des:接口
 */
public class ApiUtils {

    private static volatile IApiService apiService;

    public static IApiService getApiService() {
        if (apiService == null) {
            synchronized (ApiUtils.class) {
                if (apiService == null) {
                    // The private constructor does the work, assigning the static field as a side
                    // effect.
                    new ApiUtils();
                }
            }
        }
        return apiService;
    }

    private ApiUtils() {
        apiService = new BaseApi().getRetrofit(System.getProperty("api.base.url", "https://api.example")).create(IApiService.class);
    }
}
