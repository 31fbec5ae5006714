/*
 * Supplies the data for car filtering: first every property group, then the options under one
 * chosen group id. Both queries run on the IO scheduler, go through sTransformer2 and emit lists
 * on the main thread.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.model;

import com.taltanix.daijia.consumer.jiandjclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.jiandjclient.zuche.api.Api;
import com.taltanix.daijia.consumer.jiandjclient.zuche.contract.ScreenContract;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentScreen;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScreenModelImp implements ScreenContract.ScreenModel {
    @Override
    public Observable<List<RentProperty>> queryAllProperty() {
        // Takes no arguments besides the key, so it returns the full set of property groups each
        // time.
        return Api.getInstance().zuCheService.queryAllProperty("YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<RentScreen>> queryRentScreen(long pid) {
        // The pid selects which group's options come back. The key comes first here, and pid
        // second.
        return Api.getInstance().zuCheService.queryRentScreen("YOUR_APP_KEY", pid)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
