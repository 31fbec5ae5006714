package com.taltanix.daijia.consumer.jiandjclient.http;

/**
 * The server's envelope: code 0 is success and data holds the answer; otherwise msg says why.
 */
public class HttpResult<T> {
    public int code;
    public String msg;
    /**
     * May be null; sTransformer2 turns a null list into an empty one.
     */
    public T data;
}
