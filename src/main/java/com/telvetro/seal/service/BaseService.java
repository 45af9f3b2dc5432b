/*
 * Holds the two server roots that every request in this package is built on, plus shared helpers:
 * a 17-digit timestamp, a URL-encoded JSON form of the params map, and postMeth, which turns a
 * list of name/val maps into a form body and posts it. The roots are public, non-final statics
 * read through getNewBaseUrl and getHuaUrl, so changing one redirects every request built after
 * the change.
 */
package com.telvetro.seal.service;

import android.net.Uri;

import com.telvetro.seal.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseService {
    //老接口根路径
    public static String hua10url = "http://seal-api.example:8080/";
    //新接口根路径
    public static String newBaseUrl = "http://seal-api.example:8080/word/interface";

    public static String getNewBaseUrl() {
        return newBaseUrl;
    }

    public static String getHuaUrl() {
        return hua10url;
    }

    public static String getTimestamp() {
        // A new formatter is made on each call, so no formatter state is shared; the pattern gives
        // 17 digits, from the year down to milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return simpleDateFormat.format(new Date());
    }

    /**
     * getJson reads this and then empties it, so values must be put here again before each getJson
     * call.
     */
    protected Map<String, Object> params;//保存请求参数

    //map 参数转换成json串
    protected String getJson() {
        // A null map yields an empty object, so the result is "%7B%7D", the encoded form of {}.
        if (params == null) params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            String s = jsonObject.toString();
            return URLEncoder.encode(s, "utf-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure; after an exception the method returns an empty
            // string and the params are still gone.
            params.clear();
        }
        return "";
    }

    //post请求
    public void postMeth(List<HashMap<String, String>> list, String url, StringCallback stringCallback) {
        // The return value is discarded; the call is made only for its effect on the library's
        // shared instance.
        OkHttpUtils.getInstance();
        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        boolean contains = false;
        // Every map must carry a "name" key or equals throws. A timestamp supplied by the caller
        // is kept, and no second one is added.
        for (HashMap<String, String> map : list) {
            if (map.get("name").equals("timestamp")) {
                contains = true;
            }
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("name", "channel");
        hashMap.put("val", "android");
        // The caller's list is changed in place: a channel entry is always appended, and a
        // timestamp entry is appended only when none was found.
        list.add(hashMap);
        if (!contains) {
            HashMap<String, String> hashMap1 = new HashMap<>();
            hashMap1.put("name", "timestamp");
            hashMap1.put("val", getTimestamp());
            list.add(hashMap1);
        }
        String s = "";
        // Names go in as given and only values are encoded. For example, [{name=page, val=1}]
        // becomes page=1&channel=android&timestamp= followed by 17 digits.
        for (HashMap<String, String> sortMap : list) {
            s += sortMap.get("name") + "=" + Uri.encode(sortMap.get("val")) + "&";
        }
        // Drops the trailing "&". The list is never empty at this point because the channel entry
        // was added.
        s = s.substring(0, s.length() - 1);
        LogUtils.i(s);

        // A relative path is joined to the new root with no separator, so it needs a leading
        // slash.
        if (!url.startsWith("http")) {
            url = newBaseUrl + url;
        }

        postStringBuilder.url(url)
                .mediaType(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"))
                .content(s)
                .build()
                .execute(stringCallback);
    }

}
