/*
 * Model calls for real-name checks. uploadFile takes three photo files in one call, while realName
 * takes the identity fields with its photo arguments as strings.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.contract;

import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.PhotoResult;
import java.io.File;
import rx.Observable;

public interface RealNameContract {

    interface RCModel {
        Observable<PhotoResult> uploadFile(File file1, File file2, File file3);

        Observable<Object> realName(String phone, String name, String idcard, String drivernumber, String idcardpositivephoto, String idcardbackphoto, String driverphoto);
    }
}
