/*
 * Empty model for the address contract that adds no behaviour of its own.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.model;

import com.taltanix.daijia.consumer.jiandjclient.zuche.contract.AddressContract;

public class AddressModel implements AddressContract.CSCModel {
}
