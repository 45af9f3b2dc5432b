/*
 * Builds bottom-anchored share sheets that post a web page through ShareSDK to WeChat friends,
 * WeChat Moments, QZone or QQ, and can also pass plain text to the system share chooser. The
 * Builder first collects the cancel, shadow and account options. Then appshare or webviewshare
 * inflates the action-sheet layout and fills one Platform.ShareParams held in a Builder field. It
 * wires each row so that a click sets the image and platform fields, attaches toasts through
 * ShareBack, shares and dismisses. Params carries the context, WeChat API handle and account set
 * up by the Builder's constructor. The shadow and cancel options are read only while a dialog is
 * built, so they must be set before appshare or webviewshare.
 */
package com.telvetro.seal.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telvetro.seal.R;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.Account;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 分享dialog
 */
public class ShareDialog extends Dialog {
    /**
     * The theme is a style resource; the Builder passes one of two no-title dialog styles, picked
     * by its shadow flag.
     */
    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Builds a full-width share sheet anchored at the bottom of the screen. The click handlers
     * read the shareParams, link and platform fields when a click happens, not when the dialog is
     * built. So after a second appshare or webviewshare call, dialogs built earlier share with the
     * newer parameters.
     */
    public static class Builder {
        private View.OnClickListener qqkjclick;
        /**
         * One params object serves all four rows of the latest dialog; rows add fields to it in
         * place, so values set by one click stay on it for later shares.
         */
        Platform.ShareParams shareParams;
        private View.OnClickListener friendclick;
        private View.OnClickListener wxclick;
        /**
         * Applied to both back-press cancel and outside-touch cancel when a dialog is built; true
         * unless setCanCancel(false) is called first.
         */
        private boolean canCancel = true;
        /**
         * true picks the shadowed dialog theme, false the no-shadow variant.
         */
        private boolean shadow = true;
        /**
         * appshare overwrites this with the fixed app page. webviewshare has a parameter with the
         * same name that hides this field, so its rows use the caller's link and the field keeps
         * its old value.
         */
        String link = "";
        String picurl = "";
        String imagePath = "";
        String wechatMomentTitle = "";
        /**
         * Platform of the most recent click; each row assigns it, and ShareBack then attaches its
         * listener to it.
         */
        Platform platform = null;

        /**
         * One Params per Builder, shared by every dialog it builds.
         */
        private final Params p = new Params();

        /**
         * Creates and registers the WeChat API handle. If the local Account table has any rows, it
         * takes the first as the default account, querying the table once for the size check and
         * again for the row. An empty table leaves p.account null until setAccount is called.
         */
        public Builder(Context context) {
            p.context = context;
            p.api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            p.api.registerApp("YOUR_WECHAT_APP_ID");
            if (DatabaseManager.getInstance()
                    .getQueryAll(Account.class)
                    .size() > 0) {
                p.account =
                        DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
            }
        }

        /**
         * These three setters return void, unlike the option setters below, so they cannot be
         * chained.
         */
        public void setQqkjclick(View.OnClickListener qqkjclick) {
            this.qqkjclick = qqkjclick;
        }

        public void setWxclick(View.OnClickListener wxclick) {
            this.wxclick = wxclick;
        }

        public void setFriendclick(View.OnClickListener friendclick) {
            this.friendclick = friendclick;
        }

        public Builder setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }

        /**
         * Replaces the account the constructor loaded from the database; null is accepted.
         */
        public Builder setAccount(Account account) {
            p.account = account;
            return this;
        }

        public Builder setShadow(boolean shadow) {
            this.shadow = shadow;
            return this;
        }

        /**
         * 分享app的
         */
        public ShareDialog appshare() {
            final ShareDialog dialog =
                    new ShareDialog(p.context, shadow ? R.style.Theme_Light_NoTitle_Dialog
                            : R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.Animation_Bottom_Rising);
            // Zero decor padding with MATCH_PARENT width lets the sheet span the full screen
            // width; bottom gravity and the rising animation make it slide up from the lower edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            // Inflated with a null parent, so the layout root's own size attributes are not
            // applied and the window attributes set above decide the size.
            View v = LayoutInflater.from(p.context)
                    .inflate(R.layout.view_actionsheets, null);

            // Row order as wired below: rl_1 WeChat friend, rl_2 Moments, rl_3 QZone, rl_4 QQ.
            final RelativeLayout rl_1 = (RelativeLayout) v.findViewById(R.id.rl_1);
            final RelativeLayout rl_2 = (RelativeLayout) v.findViewById(R.id.rl_2);
            final RelativeLayout rl_3 = (RelativeLayout) v.findViewById(R.id.rl_3);
            final RelativeLayout rl_4 = (RelativeLayout) v.findViewById(R.id.rl_4);
            // rl_4 is made visible here whatever its state in the layout, so the QQ row always
            // shows.
            rl_4.setVisibility(View.VISIBLE);

            TextView iv_cancel = (TextView) v.findViewById(R.id.cancel);
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            // Share type, text, title and URL are set once when the dialog is built; each row adds
            // its platform-specific fields only when clicked.
            shareParams = new Platform.ShareParams();
            shareParams.setText("人人都能玩篆学印");
            shareParams.setTitle("我正在设计印章，超简单的，你要不要也做一枚？");
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            link = "http://app.example/share.html";
            shareParams.setUrl(link);
            rl_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ImageUtil.copyResTosd is given the launcher icon resource, and its returned
                    // path becomes the share image; this runs again on every click.
                    shareParams.setImagePath(ImageUtil.copyResTosd(p.context, R.mipmap.ic_launcher));
                    platform = ShareSDK.getPlatform(Wechat.NAME);
                    // ShareBack reads platform, so it has to run after platform is assigned. The
                    // codes are 1 Moments, 2 WeChat friend, 3 QQ and 4 QZone.
                    ShareBack(2);
                    platform.share(shareParams);
                    dialog.dismiss();
                }
            });
            rl_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareParams.setImagePath(ImageUtil.copyResTosd(p.context, R.mipmap.ic_launcher));
                    platform = ShareSDK.getPlatform(WechatMoments.NAME);
                    ShareBack(1);
                    platform.share(shareParams);
                    dialog.dismiss();
                }
            });
            rl_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The QZone row adds a title URL, a comment that repeats the title text, a
                    // site name taken from app_name, and a site URL; both URLs are link.
                    shareParams.setImagePath(ImageUtil.copyResTosd(p.context, R.mipmap.ic_launcher));
                    shareParams.setTitleUrl(link);
                    shareParams.setComment("我正在设计印章，超简单的，你要不要也做一枚？");
                    shareParams.setSite(p.context.getResources().getString(R.string.app_name));
                    shareParams.setSiteUrl(link);
                    platform = ShareSDK.getPlatform(QZone.NAME);
                    ShareBack(4);
                    platform.share(shareParams);
                    dialog.dismiss();
                }
            });
            rl_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The QQ row sets no image path of its own. It relies on the text, title and
                    // URL set at build time plus this title URL.
                    shareParams.setTitleUrl(link);
                    platform = ShareSDK.getPlatform(QQ.NAME);
                    ShareBack(3);
                    platform.share(shareParams);
                    dialog.dismiss();
                }
            });
            // canCancel governs both the back key and taps outside the sheet.
            dialog.setContentView(v);
            dialog.setCanceledOnTouchOutside(canCancel);
            dialog.setCancelable(canCancel);
            // Returned unshown, so the caller decides when to call show().
            return dialog;
        }

        /**
         * 对h5页面进行分享
         */
        public ShareDialog webviewshare(String title, String link) {
            final ShareDialog dialog =
                    new ShareDialog(p.context, shadow ? R.style.Theme_Light_NoTitle_Dialog
                            : R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.Animation_Bottom_Rising);
            window.getDecorView().setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            View v = LayoutInflater.from(p.context)
                    .inflate(R.layout.view_actionsheets, null);
            final RelativeLayout rl_1 = (RelativeLayout) v.findViewById(R.id.rl_1);
            final RelativeLayout rl_2 = (RelativeLayout) v.findViewById(R.id.rl_2);
            final RelativeLayout rl_3 = (RelativeLayout) v.findViewById(R.id.rl_3);
            final RelativeLayout rl_4 = (RelativeLayout) v.findViewById(R.id.rl_4);
            rl_4.setVisibility(View.VISIBLE);
            TextView iv_cancel = (TextView) v.findViewById(R.id.cancel);
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            // A new params object: title fills both text and title, and link here is the method
            // parameter.
            shareParams = new Platform.ShareParams();
            shareParams.setText(title);
            shareParams.setTitle(title);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setUrl(link);
            rl_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareParams.setImagePath(ImageUtil.copyResTosd(p.context, R.mipmap.ic_launcher));
                    platform = ShareSDK.getPlatform(Wechat.NAME);
                    ShareBack(2);
                    platform.share(shareParams);
                    dialog.dismiss();
                }
            });
            rl_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareParams.setImagePath(ImageUtil.copyResTosd(p.context, R.mipmap.ic_launcher));
                    platform = ShareSDK.getPlatform(WechatMoments.NAME);
                    ShareBack(1);
                    platform.share(shareParams);
                    dialog.dismiss();
                }
            });
            rl_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareParams.setImagePath(ImageUtil.copyResTosd(p.context, R.mipmap.ic_launcher));
                    shareParams.setTitleUrl(link);
                    // Here the comment reuses the page title. The site URL below stays the fixed
                    // app page even though the title URL is the shared link.
                    shareParams.setComment(title);
                    shareParams.setSite(p.context.getResources().getString(R.string.app_name));
                    shareParams.setSiteUrl("http://app.example/share.html");
                    platform = ShareSDK.getPlatform(QZone.NAME);
                    ShareBack(4);
                    platform.share(shareParams);
                    dialog.dismiss();
                }
            });

            rl_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareParams.setTitleUrl(link);
                    platform = ShareSDK.getPlatform(QQ.NAME);
                    ShareBack(3);
                    platform.share(shareParams);
                    dialog.dismiss();
                }
            });
            dialog.setContentView(v);
            dialog.setCanceledOnTouchOutside(canCancel);
            dialog.setCancelable(canCancel);
            return dialog;
        }

        /**
         * Attaches toast callbacks to whatever the platform field currently holds. Success, failure
         * and cancel each show their own message.
         */
        private void ShareBack(int in) {
            // Each toast uses p.context. That context must still be usable when the platform
            // reports back, which can happen after the dialog has been dismissed.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                    ToastUtils.show(p.context, "分享成功");
                }

                @Override
                public void onError(Platform arg0, int arg1, Throwable arg2) {
                    ToastUtils.show(p.context, "分享失败");
                }

                @Override
                public void onCancel(Platform arg0, int arg1) {
                    ToastUtils.show(p.context, "取消成功");
                }
            });
        }

        /**
         * 调用系统的分享
         */
        public void shareText(String content) {// 分享功能
            // Goes through the system chooser instead of ShareSDK, so any installed app that
            // accepts text/plain can receive content.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.setType("text/plain");
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which
            // is not set here, so p.context should be an Activity.
            p.context.startActivity(Intent.createChooser(intent, "分享到"));
        }
    }

    /**
     * Holder for the context, WeChat API handle and account; only Builder writes these fields,
     * through its constructor and setAccount.
     */
    public static class Params {
        private Account account;
        private Context context;

        private IWXAPI api;
    }
}
