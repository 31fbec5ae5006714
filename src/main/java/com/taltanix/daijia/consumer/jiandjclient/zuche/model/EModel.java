/*
 * Wraps three rental calls: placing an order, reading the rental settings and finding nearby
 * shops. Each uses the IO scheduler, the shared transformer and main-thread delivery, like the
 * other models here. Unlike them it implements no contract interface, so callers hold it by its
 * own type.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.model;

import com.taltanix.daijia.consumer.jiandjclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.jiandjclient.zuche.api.Api;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EModel{

    public Observable<Object> createRentOrder(RentParameter parameter) {
        // Unpacks every RentParameter field into a positional argument, so the order here must
        // match the service method's parameter order. Swapping two fields of the same type would
        // still compile but would send the wrong values. A null parameter throws
        // NullPointerException at this point, before any Observable exists. The result is typed
        // Object, so callers can only react to success or error.
        return Api.getInstance().zuCheService.createRentOrder(parameter.takeCarWay,parameter.backCarWay,parameter.rentTime,parameter.shopId,parameter.shopName,
                parameter.category,parameter.bookTime,parameter.passengerId,parameter.passengerName,parameter.passengerPhone,parameter.passengerPhoneUse,parameter.companyId,
                parameter.companyName,parameter.gasFee,parameter.noDeductible,parameter.driverFee,parameter.safetySeatFee,parameter.insurance,parameter.remoteBackFee,
                parameter.gpsFee,parameter.peccancyFee,parameter.memo,parameter.rentFee,parameter.totalFee,parameter.startLng,parameter.startLat,parameter.endLng,
                parameter.endLat,parameter.startAddress,parameter.endAddress,parameter.vehicle,parameter.takeCarFee,parameter.backCarFee,parameter.takeCarDis,
                parameter.backCarDis,parameter.counterFee,parameter.payType,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no input other than the fixed key and emits a single RentConfig after the shared
     * transformer.
     */
    public Observable<RentConfig> getRentSetting() {
        return Api.getInstance().zuCheService.getRentConfig("YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The coordinates are primitive doubles and cannot be null. The city name is forwarded as
     * given, with the fixed key last.
     */
    public Observable<RentStore> queryRentShop(double lat, double lng, String cityName) {
        return Api.getInstance().zuCheService.queryNearShop(lat,lng,cityName,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
