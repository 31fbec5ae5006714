/*
 * Form-encoded POST calls that each send orderId and money. The wx call answers with raw JSON data
 * and alipayPay with an APay holding its order string. prePay answers with untyped data, so only
 * its code tells success.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.api;

import com.taltanix.daijia.consumer.jiandjclient.http.HttpResult;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.APay;
import com.google.gson.JsonElement;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface PayService {

    @FormUrlEncoded
    @POST("pay/wx")
    Observable<HttpResult<JsonElement>> wxPay(@Field("orderId") long orderId, @Field("money") double money);

    @FormUrlEncoded
    @POST("pay/alipay")
    Observable<HttpResult<APay>> alipayPay(@Field("orderId") long orderId, @Field("money") double money);

    @FormUrlEncoded
    @POST("pay/prepay")
    Observable<HttpResult<Object>> prePay(@Field("orderId") long orderId, @Field("money") double money);
}
