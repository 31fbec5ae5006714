/*
 * Model call for one page of shops in a city near a point; the service call behind it also needs
 * appKey, which this signature leaves out.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.contract;

import com.taltanix.daijia.consumer.jiandjclient.http.Page;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentStore;
import rx.Observable;

public interface StoreContract {

    interface SCModel {
        Observable<Page<RentStore>> queryStore(String city, double lat, double lng);
    }
}
