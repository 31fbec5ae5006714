/*
 * Loads the rental rule entries from the category service and delivers them as a list on the main
 * thread.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.model;

import com.taltanix.daijia.consumer.jiandjclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.jiandjclient.zuche.api.Api;
import com.taltanix.daijia.consumer.jiandjclient.zuche.contract.RuleContract;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.Rule;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RuleModel implements RuleContract.RuleModel {

    @Override
    public Observable<List<Rule>> queryRules() {
        // The parent id 4 is fixed, so every call asks for the same category. The List result goes
        // through sTransformer2, like the other list queries.
        return Api.getInstance().zuCheService.selectCategoryByPid(4,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
