/*
 * Runs each rental model's calls against a local RentalBackend HTTP server and checks what comes
 * back. A new backend is built and started before every test, on the port of the rent_server
 * resource URL, and stopped after it, so orders, real-name details, photos and the paying switch
 * that one test changes never reach the next. Models return rx Observables: await subscribes a
 * TestSubscriber and pumps the main looper until it completes or fails, value takes the first item
 * and error takes the first error's message. Where the backend answers code 1, the tests expect
 * the model's error to carry the backend's msg text.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.model;

import android.net.Uri;
import android.os.Looper;

import com.taltanix.daijia.consumer.jiandjclient.R;
import com.taltanix.daijia.consumer.jiandjclient.http.Page;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.PhotoResult;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentCar;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentRecord;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentScreen;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentStore;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.Rule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.RentalBackend;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each data job through its model, against the backend stand-in on the port the res setting names.
 */
@RunWith(RobolectricTestRunner.class)
public class RentalModelTest {

    private RentalBackend backend;

    @Before
    public void startBackend() throws Exception {
        // The seed file is read again for each backend, relative to the working directory, so
        // every test starts from the same data and an order counter of 1000.
        backend = new RentalBackend("stubs/backend/rental-data.json");
        // Models and backend meet only through this port; a rent_server URL without an explicit
        // port gives -1, which InetSocketAddress rejects.
        backend.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.rent_server)).getPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the call as the app does: the answer arrives on the main looper. */
    private static <T> TestSubscriber<T> await(Observable<T> observable) throws InterruptedException {
        TestSubscriber<T> subscriber = new TestSubscriber<T>();
        observable.subscribe(subscriber);
        // At most 400 rounds of 10 ms, about 4 s; idle runs what has been posted to the main
        // looper, without which no answer reaches the subscriber.
        for (int i = 0; i < 400 && subscriber.getCompletions() == 0 && subscriber.getOnErrorEvents().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return subscriber;
    }

    private static <T> T value(Observable<T> observable) throws InterruptedException {
        TestSubscriber<T> subscriber = await(observable);
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }

    private static String error(Observable<?> observable) throws InterruptedException {
        // Only the first error is read; if the call succeeded there is none, and get(0) throws
        // IndexOutOfBoundsException.
        return await(observable).getOnErrorEvents().get(0).getMessage();
    }

    @Test
    public void carsAreFilteredAndPagedWithTheirFilterOptions() throws Exception {
        // brand 21 has three cars: 101, 102, 105
        Page<RentCar> page = value(new CarModelImp().queryRentCar(null, 21L, null, null, null, null, 2, 2, null, 39.98, 116.31));
        // With page 2 of 2 rows, page() takes indexes from (2-1)*2 = 2 up to before 4, so only the
        // third match, 105, comes back while total still counts 3.
        assertEquals(3, page.total);
        assertEquals(105, page.rows.get(0).id);
        // A car is kept only if every filter the backend receives equals its field as a string;
        // filters not sent are skipped, and all of them together leave only 101.
        Page<RentCar> one = value(new CarModelImp().queryRentCar(11L, 21L, 31L, 41L, 51L, 61L, 1, 10, 1L, null, null));
        assertEquals(1, one.total);
        assertEquals(101, one.rows.get(0).id);

        assertEquals(6, value(new ScreenModelImp().queryAllProperty()).size());
        // Screens are selected by pid and keep the data file's order, so brand order is seed
        // order.
        List<RentScreen> brands = value(new ScreenModelImp().queryRentScreen(2));
        assertEquals("大众", brands.get(0).name);
        assertEquals("丰田", brands.get(1).name);
    }

    @Test
    public void shopsComeByDistanceAndACityWithoutShopsIsAnError() throws Exception {
        // Each shop of the city is copied, given its great-circle distance in km (radius 6371) and
        // sorted ascending.
        Page<RentStore> shops = value(new StoreModel().queryStore("北京", 39.98, 116.31));
        assertEquals(2, shops.total);
        assertEquals("中关村店", shops.rows.get(0).name);
        assertTrue(shops.rows.get(0).distance < shops.rows.get(1).distance);
        assertEquals("国贸店", value(new EModel().queryRentShop(39.91, 116.46, "北京")).name);
        // A city with no shops throws before sorting, and that message becomes the error.
        assertEquals("该城市暂无门店: 广州", error(new StoreModel().queryStore("广州", 23.1, 113.3)));
    }

    @Test
    public void rentSettingsAndRules() throws Exception {
        assertEquals(50, value(new EModel().getRentSetting()).gasFee, 0);
        List<Rule> rules = value(new RuleModel().queryRules());
        assertEquals(2, rules.size());
        assertEquals(4, rules.get(1).pid);
    }

    @Test
    public void realNameDetailsAndPhotosAreKeptAndReadBack() throws Exception {
        assertEquals("not submitted", value(new CarModelImp().queryRealName("13900000009")).status);
        File[] files = new File[3];
        for (int i = 0; i < 3; i++) {
            files[i] = File.createTempFile("photo" + i, ".jpg");
            // 0xff is invalid alone in UTF-8 and CRLF looks like a multipart line end; the backend
            // reads the body as ISO-8859-1, so an exact match shows that bytes survive.
            Files.write(files[i].toPath(), new byte[]{(byte) i, (byte) 0xff, '\r', '\n', 7});
        }
        // All items are read because one PhotoResult per file is expected; the backend keeps each
        // at /photos/<count+1>-<filename>.
        List<PhotoResult> photos = await(new RealNameModel().uploadFile(files[0], files[1], files[2])).getOnNextEvents();
        assertEquals(3, photos.size());
        assertArrayEquals(Files.readAllBytes(files[2].toPath()), backend.photo(photos.get(2).path));

        // A request carrying name is stored whole, minus appKey, under the phone with status
        // submitted, replacing any earlier entry.
        await(new RealNameModel().realName("13900000009", "李四", "110101199001011234", "D123", photos.get(0).path, photos.get(1).path, photos.get(2).path)).assertNoErrors();
        RealNameResult result = value(new CarModelImp().queryRealName("13900000009"));
        assertEquals("submitted", result.status);
        assertEquals("李四", result.name);
        assertEquals(photos.get(1).path, result.idcardbackphoto);
    }

    @Test
    public void createdOrderHoldsEveryFieldSent() throws Exception {
        RentParameter parameter = new RentParameter();
        parameter.shopId = 3L;
        parameter.shopName = "陆家嘴店";
        parameter.passengerId = 2L;
        parameter.passengerName = "王五";
        parameter.passengerPhone = "13800000002";
        parameter.vehicle = 104L;
        parameter.rentTime = 3;
        parameter.rentFee = 1194.0;
        parameter.totalFee = 1254.0;
        parameter.payType = 2;
        // The backend stores each field as a string, adds status and the id and answers only the
        // id, 1001 here, since each fresh counter starts at 1000.
        long id = ((Number) value(new EModel().createRentOrder(parameter))).longValue();

        RentOrder order = value(new PayModel().queryRentOrderById(id));
        assertEquals("created", order.status);
        assertEquals("王五", order.passengerName);
        assertEquals(104, order.vehicle);
        assertEquals(3, order.rentTime);
        assertEquals(1254.0, order.totalFee, 0);
        // Matches are inserted at the front, so the order just appended comes first.
        assertEquals(id, value(new OrderMangeModel().getOrders("13800000002", 2, 1, 10)).rows.get(0).id);
    }

    @Test
    public void passengerOrdersNewestFirstShopPhoneAndCancel() throws Exception {
        Page<RentOrder> orders = value(new OrderMangeModel().getOrders("13800000001", 1, 1, 10));
        assertEquals(2, orders.total);
        assertEquals(2, orders.rows.get(0).id);
        assertEquals(1, orders.rows.get(1).id);

        assertEquals("010-62620002", value(new OrderDetailsModel().queryPhone(2)).phone);
        await(new OrderDetailsModel().cancelRentOrder(2)).assertNoErrors();
        assertEquals("cancelled", value(new PayModel().queryRentOrderById(2)).status);
        // An unknown id throws in the order lookup before anything is changed.
        assertEquals("订单不存在: 99", error(new OrderDetailsModel().cancelRentOrder(99)));
    }

    @Test
    public void rateKeepsScoreAndComment() throws Exception {
        // The score is stored as a double in the order's payed field, beside the comment.
        await(new RentEstimateModelImp().rate(1, 4.5, "车况很好")).assertNoErrors();
        RentOrder order = value(new PayModel().queryRentOrderById(1));
        assertEquals("rated", order.status);
        assertEquals(4.5, order.payed, 0);
        assertEquals("车况很好", order.content);
    }

    @Test
    public void paymentAnswersUnpaidUntilSwitched() throws Exception {
        // The order is looked up before paying is checked, so an unknown id would fail with the
        // missing-order message instead.
        assertEquals("unpaid: the payment service is a stand-in", error(new PayModel().wxPay(2, 298)));

        backend.setPaying(true);
        JSONObject wx = value(new PayModel().wxPay(2, 298));
        assertEquals(2, wx.getLong("orderId"));
        assertEquals(298, wx.getDouble("money"), 0);
        // orderInfo copies the money parameter as sent, so 298 arrives as 298.0.
        assertEquals("out_trade_no=2&total_amount=298.0", value(new PayModel().alipay(2, 298)).orderInfo);
        // Of the three payment paths, only the one behind this call marks the order paid; wx and
        // alipay only answer.
        await(new PayModel().payment(2, 298)).assertNoErrors();
        assertEquals("paid", value(new PayModel().queryRentOrderById(2)).status);
    }

    @Test
    public void violationRecordsOfThePassenger() throws Exception {
        List<RentRecord> records = value(new RegulationsRecordsModel().queryRentRecords(1));
        assertEquals(2, records.size());
        assertEquals("超速", records.get(0).reason);
        assertEquals("违停", records.get(1).reason);
    }
}
