/*
 * Fetches a passenger's list of violation records on the IO scheduler and delivers the list on the
 * main thread.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.model;

import com.taltanix.daijia.consumer.jiandjclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.jiandjclient.zuche.api.Api;
import com.taltanix.daijia.consumer.jiandjclient.zuche.contract.RegulationsRecordsContract;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentRecord;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegulationsRecordsModel implements RegulationsRecordsContract.RegulationRecordsModel {

    @Override
    public Observable<List<RentRecord>> queryRentRecords(long passengerId) {
        // Uses sTransformer2 rather than sTransformer, like the other List-returning calls in
        // these models. The key comes first and the passenger id second.
        return Api.getInstance().zuCheService.queryRegulationsRecords("YOUR_APP_KEY",passengerId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
