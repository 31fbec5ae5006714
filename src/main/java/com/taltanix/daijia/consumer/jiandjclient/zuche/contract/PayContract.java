/*
 * Model calls for paying a rental order and reading it again. The wx result arrives as an org.json
 * JSONObject, not as the Gson JsonElement that PayService returns.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.contract;

import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.APay;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentOrder;
import org.json.JSONObject;
import rx.Observable;

public interface PayContract {

    interface PayModel {
        Observable<JSONObject> wxPay(long id, double money);

        Observable<APay> alipay(long id, double money);

        Observable<Object> payment(long id, double money);

        Observable<RentOrder> queryRentOrderById(long id);
    }
}
