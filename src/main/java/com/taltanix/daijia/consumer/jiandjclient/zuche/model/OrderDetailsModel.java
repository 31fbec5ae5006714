/*
 * Cancels a rental order and looks up a phone record for an order, both keyed by the numeric order
 * id. Each request runs on the IO scheduler, goes through the shared transformer and reaches
 * subscribers on the main thread.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.model;

import com.taltanix.daijia.consumer.jiandjclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.jiandjclient.zuche.api.Api;
import com.taltanix.daijia.consumer.jiandjclient.zuche.contract.ZuOrderDetailsContract;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailsModel implements ZuOrderDetailsContract.OrderDetailsModel {

    @Override
    public Observable<Object> cancelRentOrder(long orderId) {
        // The cancel result is typed Object, so callers learn only whether the call succeeded or
        // failed.
        return Api.getInstance().zuCheService.cancelRentOrder(orderId,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RentStore> queryPhone(long orderId) {
        // The reply is typed RentStore rather than a bare string, so callers read the phone from
        // that store record.
        return Api.getInstance().zuCheService.queryPhone(orderId,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
