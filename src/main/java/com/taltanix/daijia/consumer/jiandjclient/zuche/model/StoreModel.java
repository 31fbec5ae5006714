/*
 * Finds rental stores for a city near given coordinates, returning one Page from the service on
 * the main thread.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.model;

import com.taltanix.daijia.consumer.jiandjclient.http.Page;
import com.taltanix.daijia.consumer.jiandjclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.jiandjclient.zuche.api.Api;
import com.taltanix.daijia.consumer.jiandjclient.zuche.contract.StoreContract;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreModel implements StoreContract.SCModel{

    @Override
    public Observable<Page<RentStore>> queryStore(String city, double lat, double lng) {
       // City, latitude and longitude are forwarded in that order with the key last. No page
       // number or size is sent, so the service picks which page is returned.
       return Api.getInstance().zuCheService.queryRentShops(city,lat,lng,"YOUR_APP_KEY")
               .subscribeOn(Schedulers.io())
               .compose(RxSchedulers.sTransformer())
               .observeOn(AndroidSchedulers.mainThread());
    }

}
