/*
 * Groups one model interface, CSCModel, which declares no methods.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.contract;

public interface AddressContract {

    interface CSCModel {
    }
}
