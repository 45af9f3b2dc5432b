/*
 * A PopupWindow that shows a four-row action sheet for sharing one local image through ShareSDK to
 * WeChat friends, WeChat Moments, QZone or QQ. The constructor registers the WeChat API handle.
 * ShowShareDialog3 inflates the sheet, sets the popup's size, focus and animation, and wires each
 * row. On each of the first three rows, a listener given through the matching setter replaces the
 * built-in share. Otherwise the row fills the shared ShareParams, picks the platform, attaches
 * toasts through ShareBack and shares. Every row dismisses afterwards. ShowShareDialog3 does not
 * show the popup; the caller must do that.
 */
package com.telvetro.seal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 这个是分享图片时用的popupwindow
 */
public class ShareUtil extends PopupWindow {
    /**
     * Context used for inflating, resources and the result toasts.
     */
    private Context act;
    private View.OnClickListener wxclick;
    private View.OnClickListener qqkjclick;
    private View.OnClickListener qqclick;
    private View.OnClickListener friendclick;
    /**
     * Recreated with image share type on each ShowShareDialog3 call; every built-in row sets its
     * image path from imgPath before sharing.
     */
    Platform.ShareParams shareParams;
    private IWXAPI api;
    /**
     * Inflated sheet root; the touch listener uses it to find where the visible panel starts.
     */
    View window;
    /**
     * Platform of the latest click; ShareBack attaches its listener to this, so it must be
     * assigned first.
     */
    Platform platform = null;

    public ShareUtil(Context act) {
        super();
        this.act = act;
        api = WXAPIFactory.createWXAPI(act, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void ShareBack(int in) {
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                ToastUtils.show(act, "分享成功");

            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                ToastUtils.show(act, "分享失败");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                ToastUtils.show(act, "取消成功");

            }
        });
    }

    /**
     * imgPath is shared as a local image path on every row.
     */
    public void ShowShareDialog3(final String imgPath) {
        LayoutInflater mLayoutInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        window = mLayoutInflater.inflate(R.layout.view_actionsheets, null);

        // Row order as wired below: rl_1 WeChat friend, rl_2 Moments, rl_3 QZone, rl_4 QQ, with
        // rl_4 forced visible.
        final RelativeLayout rl_1 = (RelativeLayout) window.findViewById(R.id.rl_1);
        final RelativeLayout rl_2 = (RelativeLayout) window.findViewById(R.id.rl_2);
        final RelativeLayout rl_3 = (RelativeLayout) window.findViewById(R.id.rl_3);
        final RelativeLayout rl_4 = (RelativeLayout) window.findViewById(R.id.rl_4);
        rl_4.setVisibility(View.VISIBLE);

        TextView iv_cancel = (TextView) window.findViewById(R.id.cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ShareUtil.this.dismiss();
            }
        });
        // MATCH_PARENT width with WRAP_CONTENT height sizes the popup to the sheet; focusable lets
        // it take touches and the back key.
        setContentView(window);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.mystyles);
        // Tapping above the panel dismisses the popup. On ACTION_UP the touch Y is compared with
        // the top of pop_layout; for example, with that top at 400 px, a release at y 120
        // dismisses and one at y 500 does not. Returning true consumes every event the root
        // receives.
        window.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                int height = window.findViewById(R.id.pop_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);

        // A non-null friendclick replaces the whole share, but dismiss runs either way; the same
        // pattern holds for the next two rows.
        rl_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (friendclick != null) {
                    friendclick.onClick(v);
                } else {
                    shareParams.setImagePath(imgPath);
                    platform = ShareSDK.getPlatform(Wechat.NAME);
                    ShareBack(2);
                    platform.share(shareParams);
                }
                dismiss();
            }
        });
        rl_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxclick != null) {
                    wxclick.onClick(v);
                } else {
                    shareParams.setImagePath(imgPath);
                    // The Moments row also attaches the launcher icon as bitmap data alongside the
                    // image path.
                    Bitmap bitmap = BitmapFactory.decodeResource(act.getResources(), R.mipmap.ic_launcher);
                    shareParams.setImageData(bitmap);
                    platform = ShareSDK.getPlatform(WechatMoments.NAME);
                    ShareBack(1);
                    platform.share(shareParams);
                }
                dismiss();
            }
        });
        rl_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qqkjclick != null) {
                    qqkjclick.onClick(v);
                } else {
                    shareParams.setImagePath(imgPath);
                    platform = ShareSDK.getPlatform(QZone.NAME);
                    ShareBack(4);
                    platform.share(shareParams);
                }
                dismiss();
            }
        });

        // The QQ row has no override check and always shares directly.
        rl_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareParams.setImagePath(imgPath);
                platform = ShareSDK.getPlatform(QQ.NAME);
                ShareBack(3);
                platform.share(shareParams);
                dismiss();
            }
        });

    }

    /**
     * Listeners are read when a row is clicked, so setting them after ShowShareDialog3 still takes
     * effect.
     */
    public void setFriendclick(View.OnClickListener friendclick) {
        this.friendclick = friendclick;
    }

    public void setQqkjclick(View.OnClickListener qqkjclick) {
        this.qqkjclick = qqkjclick;
    }

    public void setQqclick(View.OnClickListener qqclick) {
        this.qqclick = qqclick;
    }

    public void setWxclick(View.OnClickListener wxclick) {
        this.wxclick = wxclick;
    }

}
