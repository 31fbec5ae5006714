/*
 * Uploads three photos and then submits a user's real-name details. uploadFile builds a multipart
 * request per file and chains the three uploads so they run one after another. realName sends the
 * identity fields and the three photo values as plain strings in one call. Only realName goes
 * through the shared transformer.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.model;

import com.taltanix.daijia.consumer.jiandjclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.jiandjclient.zuche.api.Api;
import com.taltanix.daijia.consumer.jiandjclient.zuche.contract.RealNameContract;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.PhotoResult;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RealNameModel implements RealNameContract.RCModel {

    private Observable<PhotoResult> uploadFile(File file){
        // The key travels as its own text part next to the photo. New bodies are built on each
        // call, so calling this again for the same File builds a fresh request.
        RequestBody tokenBody = RequestBody.create(MediaType.parse("multipart/form-data"), "YOUR_APP_KEY");
        // The file is sent with the image/jpg media type whatever its actual format.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The form field is named photo, and the file's own name is sent as the filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("photo", file.getName(), body);
        return Api.getInstance().photoService.uploadFile(tokenBody, part);
    }

    @Override
    public Observable<PhotoResult> uploadFile(File file1,File file2,File file3) {
       // All three upload Observables and their request bodies are built here, before anything
       // subscribes.
       Observable<PhotoResult> observable1 = uploadFile(file1);
       Observable<PhotoResult> observable2 = uploadFile(file2);
       Observable<PhotoResult> observable3 = uploadFile(file3);
       // concat subscribes to the uploads in order, so results arrive as file1, file2, file3, and
       // each upload is subscribed only after the previous one completes. An error in any upload
       // ends the stream and skips the rest. No transformer is applied here, so each raw
       // PhotoResult is emitted.
       return Observable.concat(observable1,observable2,observable3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> realName(String phone,String name,String idcard,String drivernumber,String idcardpositivephoto,String idcardbackphoto,String driverphoto) {
        // All seven values are positional strings, so the argument order must match the service's.
        // The fixed key is appended last.
        return Api.getInstance().zuCheService.insertInformation(phone,name,idcard,drivernumber,idcardpositivephoto,idcardbackphoto,driverphoto,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
