/*
 * Builds one Retrofit client on the first getInstance call. It uses the rent_server string as base
 * URL, Gson for bodies, and the RxJava adapter so service methods return Observables. The three
 * service proxies made from it are exposed as fields.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.api;

import com.taltanix.daijia.consumer.jiandjclient.R;
import com.taltanix.daijia.consumer.jiandjclient.app.Application;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The rental server's services; its address is the rent_server setting in res.
 */
public class Api {

    private static Api instance;

    public ZuCheService zuCheService;
    public PayService payService;
    public PhotoService photoService;

    private Api() {
        // Application.onCreate must already have run, since the context comes from it; Retrofit
        // rejects a base URL that does not end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Application.getContext().getString(R.string.rent_server))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        zuCheService = retrofit.create(ZuCheService.class);
        payService = retrofit.create(PayService.class);
        photoService = retrofit.create(PhotoService.class);
    }

    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
