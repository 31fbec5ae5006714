/*
 * Two transformers applied with compose to Retrofit streams of HttpResult. sTransformer turns each
 * envelope into its data or into an error, and sTransformer2 reuses it for lists and replaces a
 * null list with an empty one. Neither sets a scheduler, so delivery stays on the source's thread.
 */
package com.taltanix.daijia.consumer.jiandjclient.http;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unwraps the server's envelope: success gives its data, failure an error with the server's message.
 */
public class RxSchedulers {

    public static <T> Observable.Transformer<HttpResult<T>, T> sTransformer() {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> observable) {
                return observable.flatMap(new Func1<HttpResult<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(HttpResult<T> result) {
                        if (result.code != 0) {
                            // This error's getMessage() is the server's msg, which onError
                            // handlers such as MyOrderActivity's toast; it may be null.
                            return Observable.error(new Exception(result.msg));
                        }
                        return Observable.just(result.data);
                    }
                });
            }
        };
    }

    /**
     * For plain lists: a success without data gives an empty list.
     */
    public static <T> Observable.Transformer<HttpResult<List<T>>, List<T>> sTransformer2() {
        return new Observable.Transformer<HttpResult<List<T>>, List<T>>() {
            @Override
            public Observable<List<T>> call(Observable<HttpResult<List<T>>> observable) {
                return observable.compose(RxSchedulers.<List<T>>sTransformer()).map(new Func1<List<T>, List<T>>() {
                    @Override
                    public List<T> call(List<T> list) {
                        // {"code":0} with no data gives a new empty ArrayList; a list that is
                        // present passes through unchanged.
                        return list == null ? new ArrayList<T>() : list;
                    }
                });
            }
        };
    }
}
