/*
 * Fetches rental cars and a phone number's real-name status from the rental service. Each call
 * takes the same path: the request is subscribed on the IO scheduler, passed through the shared
 * RxSchedulers transformer, and its results are delivered on the Android main thread. Both methods
 * return the Observable unsubscribed, so the caller decides when the request runs.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.model;

import com.taltanix.daijia.consumer.jiandjclient.http.Page;
import com.taltanix.daijia.consumer.jiandjclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.jiandjclient.zuche.api.Api;
import com.taltanix.daijia.consumer.jiandjclient.zuche.contract.CarContract;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentCar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarModelImp implements CarContract.CarModel {

    @Override
    public Observable<Page<RentCar>> queryRentCar(Long typeId, Long brandId, Long displacementId, Long transmissionId, Long price, Long seat, int page, int rows, Long shopId, Double lat, Double lng) {
        // The filter values are boxed, so each can be null, and they go to the service unchanged
        // along with the paging values and the coordinates. The fixed key is always the last
        // argument. compose sits before observeOn, so the transformer's output, not the raw
        // response, is what moves to the main thread.
        return Api.getInstance().zuCheService.queryRentCar(typeId,brandId,displacementId,transmissionId,price,seat,page,rows,shopId,lat,lng, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RealNameResult> queryRealName(String phone) {
        // The phone number is passed as given, followed by the fixed key, and the result follows
        // the same IO-to-main-thread chain as queryRentCar.
        return Api.getInstance().zuCheService.queryRealName(phone,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
