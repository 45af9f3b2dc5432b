/*
 * Logs in with a form POST of the password and account name, plus the from=android marker, to
 * seal_login under the new-interface root, with a 5000 connect timeout.
 */
package com.telvetro.seal.service;

import com.zhy.http.okhttp.OkHttpUtils;

public class LoginService extends BaseService {

    public void login(String account, String password, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        OkHttpUtils.post()//POST请求
                .url(getNewBaseUrl() + "/seal_login")
                .addParams("pwd", password)
                .addParams("nickname", account)
                .addParams("from", "android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

}
