/*
 * Model calls for an order's details screen: cancelling the order, and fetching its shop, whose
 * phone field carries the number.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.contract;

import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentStore;
import rx.Observable;

public interface ZuOrderDetailsContract {

    interface OrderDetailsModel {
        Observable<Object> cancelRentOrder(long orderId);

        Observable<RentStore> queryPhone(long orderId);
    }
}
