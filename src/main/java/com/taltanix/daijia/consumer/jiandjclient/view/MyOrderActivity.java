/*
 * Lists the passenger's rental orders as text rows in a ListView built in code. onCreate creates
 * the adapter and calls onRefresh. onRefresh shows the loading dialog, requests page 1 of 20
 * through OrderMangeModel, and replaces the rows when the page arrives. Completion or an error
 * hides the dialog, and an error is also toasted.
 */
package com.taltanix.daijia.consumer.jiandjclient.view;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltanix.daijia.consumer.jiandjclient.http.Page;
import com.taltanix.daijia.consumer.jiandjclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.jiandjclient.zuche.model.OrderMangeModel;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 我的订单: the passenger's rental orders; phone and passengerId come from the "em" preferences.
 */
public class MyOrderActivity extends BaseActivity {

    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        setContentView(listView);
        onRefresh();
    }

    /**
     * Loads the first page again.
     */
    public void onRefresh() {
        showLoading(this);
        // Missing values fall back to "" and 0, and the request is still sent with them.
        new OrderMangeModel().getOrders(getMyPreferences().getString("phone", ""),
                getMyPreferences().getLong("passengerId", 0), 1, 20).subscribe(new Subscriber<Page<RentOrder>>() {
            @Override
            public void onCompleted() {
                hideLoading(MyOrderActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading(MyOrderActivity.this);
                showMessage(MyOrderActivity.this, e.getMessage());
            }

            @Override
            public void onNext(Page<RentOrder> page) {
                // Clearing first makes a refresh replace the rows rather than add to them.
                adapter.clear();
                for (RentOrder order : page.rows) {
                    // Order 5 at shop "A" with bookTime "T", totalFee 12.5 and status "paid"
                    // becomes "5 A T ¥12.5 paid"; a whole fee prints as 298.0.
                    adapter.add(order.id + " " + order.shopName + " " + order.bookTime + " ¥" + order.totalFee + " " + order.status);
                }
            }
        });
    }
}
