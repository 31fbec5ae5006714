/*
 * Uploads one photo with appKey as a text part. The reply is PhotoResult itself, not an
 * HttpResult, so RxSchedulers cannot unwrap it.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.api;

import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.PhotoResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

public interface PhotoService {

    @Multipart
    @POST("photo/upload")
    Observable<PhotoResult> uploadFile(@Part("appKey") RequestBody appKey, @Part MultipartBody.Part photo);
}
