/* Social-sharing stand-in for ShareSDK (see cn.sharesdk.framework.Platform): the platform's name. */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
