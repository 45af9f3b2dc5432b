/* Social-sharing stand-in for ShareSDK (see cn.sharesdk.framework.Platform): the platform's name. */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
