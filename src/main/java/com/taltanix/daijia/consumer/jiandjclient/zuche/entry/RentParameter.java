/*
 * Holds every createRentOrder field. Every field is boxed, so any of them can stay null, and
 * through Retrofit a null number is left out rather than sent as 0.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.entry;

/**
 * 下单参数: what EModel.createRentOrder sends; a field left null is not sent.
 */
public class RentParameter {
    public Integer takeCarWay, backCarWay, rentTime, payType;
    public Long shopId, passengerId, companyId, vehicle;
    public String shopName, category, bookTime, passengerName, passengerPhone, passengerPhoneUse, companyName, memo, startAddress, endAddress;
    public Double gasFee, noDeductible, driverFee, safetySeatFee, insurance, remoteBackFee, gpsFee, peccancyFee, rentFee, totalFee;
    public Double startLng, startLat, endLng, endLat, takeCarFee, backCarFee, takeCarDis, backCarDis, counterFee;
}
