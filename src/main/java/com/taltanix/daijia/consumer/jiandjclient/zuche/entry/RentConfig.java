package com.taltanix.daijia.consumer.jiandjclient.zuche.entry;

/**
 * 租车设置: the fees a rental order may add.
 */
public class RentConfig {
    /**
     * Amounts for RentParameter's fee fields of the same names.
     */
    public double gasFee;
    public double noDeductible;
    public double driverFee;
    public double safetySeatFee;
    public double insurance;
    public double remoteBackFee;
    public double gpsFee;
    public double peccancyFee;
    public double counterFee;
}
