/*
 * Posts word, picture, membership and dynasty queries as forms to the new-interface root, each
 * tagged from=android with a 5000 connect timeout and answered through the caller's callback.
 */
package com.telvetro.seal.service;

import com.zhy.http.okhttp.OkHttpUtils;

public class WordService extends BaseService {

    public void getFirstWord(ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Sends nothing beyond the source marker.
        OkHttpUtils.post()//POST请求
                .url(getNewBaseUrl() + "/getFirstWord")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void getPicListByWord(String word, String userId, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // The user id is sent under the key user_id, while getPayList uses the key userid.
        OkHttpUtils.post()//POST请求
                .url(getNewBaseUrl() + "/seal_seardWordPic")
                .addParams("word", word)
                .addParams("user_id", userId)
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    //会员列表
    public void getPayList(String userId, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        OkHttpUtils.post()//POST请求
                .url(getNewBaseUrl() + "/seal_viplist")
                .addParams("userid", userId)
                .addParams("from","android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void getDynasty(ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Like getFirstWord, this sends only the source marker.
        OkHttpUtils.post()//POST请求
                .url(getNewBaseUrl() + "/getDynasty")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

    public void getAppreciateList(String selectedContent, ICStringCallback stringCallback) {
        // selectedContent must not be null, since equals is called on it. The "全部" (all) choice is
        // sent as an empty dynasty, so selecting it posts dynasty= with no value; any other text
        // is sent unchanged.
        if (selectedContent.equals("全部")) {
            selectedContent = "";
        }
        OkHttpUtils.getInstance();
        OkHttpUtils.post()//POST请求
                .url(getNewBaseUrl() + "/getAppreciateList")
                .addParams("dynasty", selectedContent)
                .addParams("from", "android")
                .build()
                .connTimeOut(5000)
                .execute(stringCallback);
    }

}
