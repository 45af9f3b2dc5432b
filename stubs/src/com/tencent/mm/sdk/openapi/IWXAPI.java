/* Stand-in for the WeChat SDK (a social service, not rebuilt): registration only. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
