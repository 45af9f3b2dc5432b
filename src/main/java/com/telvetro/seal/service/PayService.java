/*
 * Sends payment and order-history form POSTs to the new-interface root, each tagged from=android
 * and handed to the caller's callback.
 */
package com.telvetro.seal.service;

import com.zhy.http.okhttp.OkHttpUtils;

public class PayService extends BaseService {

    /**
     * paytype is sent as text, so 2 becomes "2"; the amount is sent exactly as the caller
     * formatted it.
     */
    public void pay(String total_amount,String member_id,String title,String body,int paytype, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        OkHttpUtils.post()//POST请求
                .url(getNewBaseUrl() + "/seal_postPay")
                .addParams("total_amount", total_amount)
                .addParams("member_id", member_id)
                .addParams("title", title)
                .addParams("body", body)
                .addParams("paytype", paytype+"")
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    /**
     * page is turned into text the same way and paired with the member id to fetch one page of
     * orders.
     */
    public void getRecord(int page,String memberId, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        OkHttpUtils.post()//POST请求
                .url(getNewBaseUrl() + "/orderList")
                .addParams("page", page+"")
                .addParams("member_id", memberId)
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }
}
