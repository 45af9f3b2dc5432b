/*
 * Posts account forms to the old-interface root: registration, password reset and change,
 * account-name and mobile checks, and SMS-code checks, including those for changing the bound
 * mobile. Every method builds one POST with a 5000 connect timeout, adds from=android and leaves
 * the reply to the given callback, so nothing is parsed here. Two endpoints are shared:
 * hua10_api_appnicknamemobilecheck serves CheckUser and CheckYzm, and hua10_api_appeditmobile
 * serves CheckOldYzm and CheckNewYzm, which are told apart by their fields and their type value.
 */
package com.telvetro.seal.service;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegisterService extends BaseService {

    public void RegisterUser(String account, String phoneNo, String smsCode, String password, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // account + "" turns a null account into the text "null" rather than a missing value; the
        // SMS code is sent as yzcode.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appreg")
                .addParams("nickname", account + "")
                .addParams("mobile", phoneNo)
                .addParams("pwd", password)
                .addParams("yzcode", smsCode)
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void ResetPwd(String phoneNo, String smsCode, String password, ICStringCallback stringCallback) {
        List<HashMap<String, String>> paramList = new ArrayList<>();
        OkHttpUtils.getInstance();
        // The reset is identified by the mobile and SMS code alone, with no account name.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appresetpwd")
                .addParams("mobile", phoneNo)
                .addParams("pwd", password)
                .addParams("yzcode", smsCode)
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void checkUserid(String account, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Sends the account name alone, without a mobile.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appnicknamecheck")
                .addParams("nickname", account)
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void CheckUser(String phoneNo, String account, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Sends the name and mobile with no type, which is what sets this call apart from CheckYzm
        // on the same endpoint.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appnicknamemobilecheck")
                .addParams("nickname",account)
                .addParams("mobile",phoneNo)
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void CheckYzm(String phoneNo, String smsCode, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Same endpoint as CheckUser, but with the SMS code and type 1 in place of the account
        // name.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appnicknamemobilecheck")
                .addParams("yzcode",smsCode)
                .addParams("mobile",phoneNo)
                .addParams("type","1")
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void CheckOldYzm(String phoneNo, String smsCode, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Sends the current mobile with its code and type 1.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appeditmobile")
                .addParams("yzcode",smsCode)
                .addParams("mobile",phoneNo)
                .addParams("type","1")
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void CheckNewYzm(String account, String oldPhone, String newPhone, String smsCode, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Sends both numbers, the account name and the code, with type 3, which is a wider form
        // than CheckOldYzm's.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appeditmobile")
                .addParams("oldmobile",oldPhone)
                .addParams("newmobile",newPhone)
                .addParams("nickname",account)
                .addParams("yzcode",smsCode)
                .addParams("type","3")
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void ChangePwd(String phoneNo, String account, String oldPwd, String newPwd, String confirmPwd, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // The old password and both new fields are sent as given; newpwd and renewpwd are not
        // compared here.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appeditpwd")
                .addParams("mobile",phoneNo)
                .addParams("nickname",account)
                .addParams("pwd",oldPwd)
                .addParams("newpwd",newPwd)
                .addParams("renewpwd",confirmPwd)
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }
}
