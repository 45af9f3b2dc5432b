/* Stand-in for okhttputils (see OkHttpUtils): a GET request. */
package com.zhy.http.okhttp.builder;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected Request buildRequest() {
        return new Request.Builder().url(url).get().build();
    }
}
