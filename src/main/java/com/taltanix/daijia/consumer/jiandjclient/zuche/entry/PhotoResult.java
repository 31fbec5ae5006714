package com.taltanix.daijia.consumer.jiandjclient.zuche.entry;

/**
 * 上传图片结果: sent by the photo service as it is, without the envelope; path is where the photo is kept.
 */
public class PhotoResult {
    /**
     * Checked directly, since the envelope transformers take only HttpResult.
     */
    public int code;
    public String msg;
    public String path;
}
