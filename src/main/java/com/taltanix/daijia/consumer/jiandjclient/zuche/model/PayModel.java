/*
 * Starts WeChat, Alipay and prepay payments for an order id and amount, and reloads a rental order
 * by id. The payment calls go to the payment service and the order lookup goes to the rental
 * service. All four calls share the IO scheduler, the transformer and main-thread delivery. Only
 * wxPay reshapes its result, turning the Gson tree into an org.json object.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.model;

import com.taltanix.daijia.consumer.jiandjclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.jiandjclient.zuche.api.Api;
import com.taltanix.daijia.consumer.jiandjclient.zuche.contract.PayContract;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.APay;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentOrder;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayModel implements PayContract.PayModel {

    @Override
    public Observable<JSONObject> wxPay(long id, double money) {
        // The transformer here yields a JsonElement, which the map below converts before the
        // result crosses to the main thread.
        return Api.getInstance().payService.wxPay(id,money)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .map(new Func1<JsonElement, JSONObject>() {
                    @Override
                    public JSONObject call(JsonElement jsonElement) {
                        // If the text cannot be parsed, the stack trace is printed and null is
                        // returned. RxJava 1 passes a null item on to onNext, so subscribers must
                        // check for it.
                        JSONObject jsonObject = null;
                        try {
                             // Converts by re-serialising the Gson tree to text and parsing it
                             // again. This map sits before observeOn, so the conversion happens
                             // before the hop to the main thread.
                             jsonObject = new JSONObject(jsonElement.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<APay> alipay(long id, double money) {
        // Unlike wxPay, the Alipay result is emitted as the APay entity, with no conversion.
        return Api.getInstance().payService.alipayPay(id,money)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> payment(long id, double money) {
        // The prepay result is typed Object, so callers see only success or error.
        return Api.getInstance().payService.prePay(id,money)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RentOrder> queryRentOrderById(long id) {
        // Here the key is the first argument and the id the second, the reverse of the key-last
        // order used by most calls in these models.
        return Api.getInstance().zuCheService.queryRentOrderById("YOUR_APP_KEY",id)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
