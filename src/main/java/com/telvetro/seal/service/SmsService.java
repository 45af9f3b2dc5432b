/*
 * Requests SMS verification codes by form POST to the old-interface root. Registration-style codes
 * go to hua10_api_appregsms with type 0 or 1. The two codes for changing the bound mobile go to
 * hua10_api_appeditmobile, with type 0 for the old number and type 2 for the new one, next to
 * RegisterService's type 1 and type 3 checks on that endpoint. The two sendSmsCode2 overloads are
 * chosen by argument count and reach different endpoints.
 */
package com.telvetro.seal.service;

import com.zhy.http.okhttp.OkHttpUtils;

public class SmsService extends BaseService {

    //注册获取短信验证码
    public void sendSmsCode(String phoneNo, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appregsms")
                .addParams("mobile", phoneNo)
                .addParams("type", "0")
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void sendSmsCode1(String phoneNo, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Differs from sendSmsCode only in sending type 1.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appregsms")
                .addParams("mobile", phoneNo)
                .addParams("type", "1")
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void sendSmsCode2(String phoneNo, String account, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Same as sendSmsCode1, but it also sends the account name.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appregsms")
                .addParams("mobile", phoneNo)
                .addParams("nickname", account)
                .addParams("type", "1")
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    //修改绑定手机原手机号发验证码
    public void sendSmsCode2(String phoneNo, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // The two-argument overload sends no account name and uses a different endpoint from the
        // three-argument one.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appeditmobile")
                .addParams("mobile", phoneNo)
                .addParams("type", "0")
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    //修改绑定手机新手机号发验证码
    public void sendSmsCode3(String phoneNo, String mobile, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // phoneNo is sent as oldmobile and mobile as newmobile.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appeditmobile")
                .addParams("oldmobile", phoneNo)
                .addParams("newmobile", mobile)
                .addParams("type", "2")
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

}
