/* Social-sharing stand-in for ShareSDK (see cn.sharesdk.framework.Platform): the platform's name. */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
