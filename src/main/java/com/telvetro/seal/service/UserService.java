/*
 * Sends member features as form POSTs to the old-interface root: profile edit and fetch, follow
 * check and change, album create, edit and delete, favorite and help-article lists, and feedback.
 * Every call except the help list sends both mobile and nickname to identify the user. Each
 * request has a 5000 connect timeout and from=android, and replies go unchanged to the caller's
 * callback.
 */
package com.telvetro.seal.service;

import android.app.Activity;
import android.os.Build;

import com.telvetro.seal.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

public class UserService extends BaseService {

    public void updateInfo(String mobile,String nickname,String email,String sex,String birthday,String memo,String province,String city, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // All eight profile fields are sent together, each exactly as given.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appuserinfoedit")
                .addParams("mobile", mobile)
                .addParams("nickname", nickname)
                .addParams("email", email)
                .addParams("sex", sex)
                .addParams("birthday", birthday)
                .addParams("memo", memo)
                .addParams("province",province)
                .addParams("city",city)
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void getUserInfo(String accountName, String mobileNo, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // The order here differs from the signature: accountName is sent as nickname and mobileNo
        // as mobile.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appmember")
                .addParams("mobile", mobileNo)
                .addParams("nickname", accountName)
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void getIsFollow(String accountName, String mobileNo, String id, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // type is fixed to "check"; updateFollow posts to the same endpoint with the caller's type
        // instead.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appmemberfollowadd")
                .addParams("mobile", mobileNo)
                .addParams("nickname", accountName)
                .addParams("type","check")
                .addParams("follow_id",id)
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void updateFollow(String type,String accountName,String mobileNo, String id, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // type is passed through unchanged; the values the server accepts are not fixed in this
        // code.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appmemberfollowadd")
                .addParams("mobile", mobileNo)
                .addParams("nickname", accountName)
                .addParams("type",type)
                .addParams("follow_id",id)
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void createAlbum(String phoneNo, String account,String title, boolean publics,ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // publics becomes is_public "1" when true and "0" when false.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appalbumadd")
                .addParams("mobile", phoneNo)
                .addParams("nickname", account)
                .addParams("album_name",title)
                .addParams("is_public", publics?"1":"0")
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void getFavList(int page, String phoneNo, String account, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // ipage is fixed at "10", and cpage carries the caller's page, so page 3 is sent as "3".
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appworkfavlist")
                .addParams("mobile", phoneNo)
                .addParams("nickname", account)
                .addParams("ipage", "10")
                .addParams("cpage", page+"")
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void getHelpList(int page, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // category_id is fixed at "2", with the same ipage and cpage paging as getFavList and no
        // user fields.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_apparticlelist")
                .addParams("category_id", "2")
                .addParams("ipage", "10")
                .addParams("cpage", page+"")
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void feedback(Activity activity, String account, String content, String phoneNo, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // activity is used only to read the app's version name. version joins the device brand,
        // the OS release and a fixed app label with that version name: brand X on release 12 with
        // version 1.0 gives "X_12_", then the label, then "v1.0".
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_feedbackadd")
                .addParams("mobile", phoneNo)
                .addParams("nickname",account)
                .addParams("content",content)
                .addParams("from","android")
                .addParams("version",Build.BRAND + "_" + Build.VERSION.RELEASE + "_画时书典v" + new AppUtils(activity).getVersionName())
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void delAlbum(String phoneNo, String account, String id, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Deletes by album_id for the given user.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appalbumdel")
                .addParams("mobile", phoneNo)
                .addParams("nickname", account)
                .addParams("album_id", id)
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void editAlbum(String phoneNo, String account, String id, String title, boolean publics,ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Same fields as createAlbum plus album_id, with is_public encoded the same way.
        OkHttpUtils.post()//POST请求
                .url(getHuaUrl() + "/hua10_api_appalbumedit")
                .addParams("mobile", phoneNo)
                .addParams("nickname", account)
                .addParams("album_id", id)
                .addParams("album_name",title)
                .addParams("is_public", publics?"1":"0")
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }
}
