/*
 * Retrofit description of the rental server's endpoints, with paths relative to the zuche Api base
 * URL. Every call sends appKey and returns an Observable of HttpResult, which RxSchedulers
 * unwraps. GETs carry parameters as query strings and POSTs as form fields. Retrofit leaves out
 * any parameter whose value is null, so boxed types act as optional values while primitives are
 * always sent.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.api;

import com.taltanix.daijia.consumer.jiandjclient.http.HttpResult;
import com.taltanix.daijia.consumer.jiandjclient.http.Page;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentCar;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentRecord;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentScreen;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentStore;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.Rule;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 租车接口. Parameters keep the order the models pass them in; null values are not sent.
 */
public interface ZuCheService {

    /**
     * Only non-null filters reach the server. typeId 3 with page 1 and rows 10, all else null,
     * gives rent/cars?typeId=3&page=1&rows=10&appKey=<key>. The Java names price and seat are sent
     * as priceId and seatId.
     */
    @GET("rent/cars")
    Observable<HttpResult<Page<RentCar>>> queryRentCar(@Query("typeId") Long typeId, @Query("brandId") Long brandId,
            @Query("displacementId") Long displacementId, @Query("transmissionId") Long transmissionId,
            @Query("priceId") Long price, @Query("seatId") Long seat, @Query("page") int page, @Query("rows") int rows,
            @Query("shopId") Long shopId, @Query("lat") Double lat, @Query("lng") Double lng, @Query("appKey") String appKey);

    /**
     * GET on the same path that insertInformation posts to; data reports what is stored for the
     * phone.
     */
    @GET("rent/realName")
    Observable<HttpResult<RealNameResult>> queryRealName(@Query("phone") String phone, @Query("appKey") String appKey);

    /**
     * data is untyped, so a caller learns only success or failure, from code and msg.
     */
    @FormUrlEncoded
    @POST("rent/realName")
    Observable<HttpResult<Object>> insertInformation(@Field("phone") String phone, @Field("name") String name,
            @Field("idcard") String idcard, @Field("drivernumber") String drivernumber,
            @Field("idcardpositivephoto") String idcardpositivephoto, @Field("idcardbackphoto") String idcardbackphoto,
            @Field("driverphoto") String driverphoto, @Field("appKey") String appKey);

    /**
     * One field per RentParameter member. Fees and coordinates are Double, so an unset fee is left
     * out rather than sent as 0.
     */
    @FormUrlEncoded
    @POST("rent/order/create")
    Observable<HttpResult<Object>> createRentOrder(
            @Field("takeCarWay") Integer takeCarWay, @Field("backCarWay") Integer backCarWay,
            @Field("rentTime") Integer rentTime, @Field("shopId") Long shopId, @Field("shopName") String shopName,
            @Field("category") String category, @Field("bookTime") String bookTime,
            @Field("passengerId") Long passengerId, @Field("passengerName") String passengerName,
            @Field("passengerPhone") String passengerPhone, @Field("passengerPhoneUse") String passengerPhoneUse,
            @Field("companyId") Long companyId, @Field("companyName") String companyName,
            @Field("gasFee") Double gasFee, @Field("noDeductible") Double noDeductible,
            @Field("driverFee") Double driverFee, @Field("safetySeatFee") Double safetySeatFee,
            @Field("insurance") Double insurance, @Field("remoteBackFee") Double remoteBackFee,
            @Field("gpsFee") Double gpsFee, @Field("peccancyFee") Double peccancyFee, @Field("memo") String memo,
            @Field("rentFee") Double rentFee, @Field("totalFee") Double totalFee, @Field("startLng") Double startLng,
            @Field("startLat") Double startLat, @Field("endLng") Double endLng, @Field("endLat") Double endLat,
            @Field("startAddress") String startAddress, @Field("endAddress") String endAddress,
            @Field("vehicle") Long vehicle, @Field("takeCarFee") Double takeCarFee,
            @Field("backCarFee") Double backCarFee, @Field("takeCarDis") Double takeCarDis,
            @Field("backCarDis") Double backCarDis, @Field("counterFee") Double counterFee,
            @Field("payType") Integer payType, @Field("appKey") String appKey);

    /**
     * Answers one RentConfig of fee amounts, not a list.
     */
    @GET("rent/config")
    Observable<HttpResult<RentConfig>> getRentConfig(@Query("appKey") String appKey);

    /**
     * lat and lng are always sent, while city may be null; the answer is one shop, not a page.
     */
    @GET("rent/shop/near")
    Observable<HttpResult<RentStore>> queryNearShop(@Query("lat") double lat, @Query("lng") double lng,
            @Query("city") String cityName, @Query("appKey") String appKey);

    /**
     * Asks for a Page but sends no page or rows, so the server decides its size.
     */
    @GET("rent/shops")
    Observable<HttpResult<Page<RentStore>>> queryRentShops(@Query("city") String city, @Query("lat") double lat,
            @Query("lng") double lng, @Query("appKey") String appKey);

    /**
     * page and rows are always sent; MyOrderActivity asks its model for page 1 with 20 rows.
     */
    @GET("rent/orders")
    Observable<HttpResult<Page<RentOrder>>> queryRentOrders(@Query("phone") String phone, @Query("passengerId") long passengerId,
            @Query("page") int page, @Query("rows") int rows, @Query("appKey") String appKey);

    /**
     * appKey comes first here, unlike in the other calls, and the Java id is sent as orderId.
     */
    @GET("rent/order")
    Observable<HttpResult<RentOrder>> queryRentOrderById(@Query("appKey") String appKey, @Query("orderId") long id);

    /**
     * Answers with the order's shop, a RentStore whose phone field carries the number.
     */
    @GET("rent/order/shop")
    Observable<HttpResult<RentStore>> queryPhone(@Query("orderId") long orderId, @Query("appKey") String appKey);

    /**
     * Cancels by order id; success shows only in code.
     */
    @FormUrlEncoded
    @POST("rent/order/cancel")
    Observable<HttpResult<Object>> cancelRentOrder(@Field("orderId") long orderId, @Field("appKey") String appKey);

    /**
     * The Java id is sent as orderId, together with the paid amount and the text.
     */
    @FormUrlEncoded
    @POST("rent/order/rate")
    Observable<HttpResult<Object>> rateRentOrder(@Field("orderId") long id, @Field("payed") double payed,
            @Field("content") String content, @Field("appKey") String appKey);

    /**
     * Answers with the rules under parent pid as a list; sTransformer2 gives an empty list when
     * data is missing.
     */
    @GET("rent/rules")
    Observable<HttpResult<List<Rule>>> selectCategoryByPid(@Query("pid") long pid, @Query("appKey") String appKey);

    @GET("rent/properties")
    Observable<HttpResult<List<RentProperty>>> queryAllProperty(@Query("appKey") String appKey);

    /**
     * Answers with the options of filter group pid; appKey is the first argument.
     */
    @GET("rent/screens")
    Observable<HttpResult<List<RentScreen>>> queryRentScreen(@Query("appKey") String appKey, @Query("pid") long pid);

    /**
     * Answers with the violation records of one passenger as a list.
     */
    @GET("rent/records")
    Observable<HttpResult<List<RentRecord>>> queryRegulationsRecords(@Query("appKey") String appKey, @Query("passengerId") long passengerId);
}
