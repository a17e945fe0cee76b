/*
 * Builds and caches the single Retrofit ApiService that requests go through. getApiService creates
 * an OkHttp client whose interceptor refuses requests when no network is up and adds the login
 * token, and rebuilds the whole service whenever AppConfig.BASE_URL differs from the URL it was
 * built with. Responses are parsed with Gson and returned as RxJava 2 types.
 */
package com.telriza.teacher.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.telriza.teacher.MyApplication;
import com.telriza.teacher.error.NetWorkNoConnectedError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求的入口：Retrofit + RxJava2 + Gson，OkHttp 做底层
 */
public class Client {

    /**
     * 登录 token 所在的请求头
     */
    public static final String TOKEN_HEADER = "token";

    private static ApiService apiService;
    /**
     * URL the cached service was built with, compared on every call to catch a changed BASE_URL.
     */
    private static String apiBaseUrl;

    /**
     * 返回按 AppConfig.BASE_URL 建好的 ApiService；地址变了就重新建
     */
    public static synchronized ApiService getApiService() {
        // Runs under the class lock, so concurrent callers never build two services; a caller
        // still holding an older service keeps using the old URL.
        if (apiService == null || !TextUtils.equals(apiBaseUrl, AppConfig.BASE_URL)) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Checked per request, before sending, so an offline request reaches
                            // the observer's onError as NetWorkNoConnectedError.
                            if (!isNetworkConnected()) {
                                throw new NetWorkNoConnectedError();
                            }
                            Request request = chain.request();
                            // 每个请求都带上登录后的 token
                            if (!TextUtils.isEmpty(AppConfig.TOKEN)) {
                                // The token is read at request time, so logging in or out takes
                                // effect without rebuilding; an empty token sends no header.
                                request = request.newBuilder().header(TOKEN_HEADER, AppConfig.TOKEN).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(AppConfig.BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            apiBaseUrl = AppConfig.BASE_URL;
        }
        return apiService;
    }

    private static boolean isNetworkConnected() {
        Context context = MyApplication.getInstance();
        if (context == null) {
            // With no application context yet, the request is allowed to go ahead.
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one not connected, counts as offline.
        return info != null && info.isConnected();
    }
}
