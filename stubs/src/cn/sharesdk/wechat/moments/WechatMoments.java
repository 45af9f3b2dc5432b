/* Social-sharing stand-in for ShareSDK (see cn.sharesdk.framework.Platform): the platform's name. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
