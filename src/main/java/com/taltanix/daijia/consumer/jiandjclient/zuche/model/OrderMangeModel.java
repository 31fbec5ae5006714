/*
 * Loads one page of a passenger's rental orders, running the request on the IO scheduler, passing
 * it through the shared transformer and delivering the Page on the main thread.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.model;

import com.taltanix.daijia.consumer.jiandjclient.http.Page;
import com.taltanix.daijia.consumer.jiandjclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.jiandjclient.zuche.api.Api;
import com.taltanix.daijia.consumer.jiandjclient.zuche.contract.OrderManageContract;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentOrder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderMangeModel implements OrderManageContract.OrderMangeModel {

    @Override
    public Observable<Page<RentOrder>> getOrders(String phone, long passengerId, int page, int rows) {
        // Both the phone and the passengerId are sent on every request, and page and rows go
        // through unchanged, so the paging scheme is whatever the service uses.
        return Api.getInstance().zuCheService.queryRentOrders(phone,passengerId,page,rows,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
