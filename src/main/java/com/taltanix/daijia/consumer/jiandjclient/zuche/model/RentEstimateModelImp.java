/*
 * Submits a rating for a rental order, sending it from the IO scheduler and reporting the result
 * on the main thread.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.model;

import com.taltanix.daijia.consumer.jiandjclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.jiandjclient.zuche.api.Api;
import com.taltanix.daijia.consumer.jiandjclient.zuche.contract.RentEstimateContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RentEstimateModelImp implements RentEstimateContract.RentEstimateModel {


    @Override
    public Observable<Object> rate(long id, double payed, String content) {
        // The id, the paid amount and the review text are forwarded unchanged with the key last.
        // The Object result carries only success or failure.
        return Api.getInstance().zuCheService.rateRentOrder(id,payed,content,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
