/*
 * Runs the profile screen. It shows the stored account's avatar, name, region or VIP expiry, and
 * VIP badge, and has buttons for password change, help, sharing and recharge. getData logs in
 * again with the stored userid and password through LoginService. It then copies the returned
 * fields into account, replaces the stored Account rows with that one object, and calls
 * getUserInfo to redraw. getData runs on pull-down, on an "updateinfo" broadcast, and when an
 * activity started with request code 1 returns RESULT_OK. In onClick, a null account field means
 * no one is logged in.
 */
package com.telvetro.seal.ui.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvetro.seal.R;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.Account;
import com.telvetro.seal.service.ICStringCallback;
import com.telvetro.seal.service.LoginService;
import com.telvetro.seal.ui.activity.ChangePwdActivity;
import com.telvetro.seal.ui.activity.HelpActivity;
import com.telvetro.seal.ui.activity.LoginActivity;
import com.telvetro.seal.ui.activity.MyInfoActivity;
import com.telvetro.seal.ui.activity.RechargeActivity;
import com.telvetro.seal.ui.activity.fragment.base.BaseFragment;
import com.telvetro.seal.util.DialogUtils;
import com.telvetro.seal.util.GlideCircleTransform;
import com.telvetro.seal.util.LogUtils;
import com.telvetro.seal.util.NetWorkUtils;
import com.telvetro.seal.util.ShareDialog;
import com.telvetro.seal.util.ToastUtils;
import com.telvetro.seal.view.ShapeImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineFragment extends BaseFragment{

    @Bind(R.id.re_login)
    RelativeLayout re_login;
    @Bind(R.id.ll_login)
    LinearLayout ll_login;
    @Bind(R.id.tv_login)
    TextView tv_login;
    @Bind(R.id.iv_usericon)
    ShapeImageView iv_usericon;
    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;


    @Bind(R.id.btn_changepwd)
    Button btn_changepwd;
    @Bind(R.id.btn_help)
    Button btn_help;
    @Bind(R.id.btn_share)
    Button btn_share;
    @Bind(R.id.btn_vip)
    Button btn_vip;
    @Bind(R.id.tv_vipflag)
    ImageView tv_vipflag;

    /**
     * The empty Bundle means getArguments is non-null for fragments made here.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    Account account;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        // The check runs against the database at click time, not against the account field. A
        // stored account opens MyInfoActivity, and an empty table opens LoginActivity, both with
        // request code 1.
        ll_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) //本地数据库存在用户信息
                {
                    startActivityForResult(new Intent(getActivity(),MyInfoActivity.class), 1);
                }
                else
                {
                    startActivityForResult(new Intent(getActivity(),LoginActivity.class),1);
                }
            }
        });
        // Runs right after binding, so the stored account is shown before any network refresh.
        getUserInfo();
        // Clicks on these five views go to this fragment's onClick. re_login has no case of its
        // own in that switch.
        re_login.setOnClickListener(this);
        btn_changepwd.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_vip.setOnClickListener(this);

        MaterialHeader header = new MaterialHeader(getActivity());
        // The google_colors array sets the colors of the refresh header's progress indicator.
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setBackgroundResource(R.color.transparent);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // dp2px turns 15 dp and 10 dp into pixels for this device's screen density.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrame);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // With pin content on, the content stays in place while the header shows during refresh.
        mPtrFrame.setPinContent(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content view can no longer scroll upward.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // getData ends the refresh in one of two places: its early return when there is no
                // account, or the request callback's onAfter.
                getData();
            }
        });

        // When offline, this returns before the first load and before the receiver is registered,
        // so updateInfoReceiver stays null. onDestroy relies on that.
        if (!NetWorkUtils.isConnected(getActivity())) return view;

        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) //本地数据库存在用户信息
        {
            // If an account is stored, getData runs once automatically, 150 ms later, on the
            // frame's UI thread.
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            }, 150);
        }

        // The receiver is only registered when the device is online at view creation.
        registerMessageReceiver();
        return view;
    }

    @Override
    public void onDestroy() {
        // the receiver is not registered when the view was created offline
        if (updateInfoReceiver != null) {
            getActivity().unregisterReceiver(updateInfoReceiver);
        }
        super.onDestroy();
    }

    public void registerMessageReceiver() {
        // Unregistering any earlier receiver first keeps this fragment to at most one registered
        // receiver when this is called again.
        if (updateInfoReceiver != null) getActivity().unregisterReceiver(updateInfoReceiver);
        updateInfoReceiver = new UpdateInfoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateinfo");
        getActivity().registerReceiver(updateInfoReceiver, filter);
    }
    /**
     * As an inner class, it calls the enclosing fragment's getData whenever an "updateinfo"
     * broadcast arrives.
     */
    public class UpdateInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("updateinfo".equals(intent.getAction())) {
                getData();
            }
        }
    }
    /**
     * Holds the receiver that is currently registered, so it can be unregistered later.
     */
    UpdateInfoReceiver updateInfoReceiver;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.btn_changepwd:
                // A null account means no stored row was found. The dialog's button leads to
                // LoginActivity with request code 1, so a successful login triggers getData
                // through onActivityResult.
                if (account == null) {
                    DialogUtils.NoLoginDialog(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(getActivity(),LoginActivity.class),1);
                        }
                    });
                    return;
                }
                startActivity(new Intent(getActivity(),ChangePwdActivity.class));
                break;
            case R.id.btn_help:
                startActivity(new Intent(getActivity(),HelpActivity.class));
                break;
            case R.id.btn_share:
                // Sharing needs no login, unlike the password and VIP buttons.
                new ShareDialog.Builder(getActivity()).appshare().show();
                break;
            case R.id.btn_vip:
                if (account == null) {
                    DialogUtils.NoLoginDialog(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(getActivity(),LoginActivity.class),1);
                        }
                    });
                    return;
                }
                // Code 1 makes a RESULT_OK return from RechargeActivity refresh the account, and
                // with it the VIP state.
                startActivityForResult(new Intent(getActivity(),RechargeActivity.class),1);
                break;
            default:
                break;
        }

    }
    private void getUserInfo() {
        // If the Account table is empty, nothing is changed, and the views keep their layout
        // defaults.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size()>0)
        {
            account=DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
            Glide.with(getActivity()).load(account.getHeader()).asBitmap().error(R.mipmap.user_default_icon).placeholder(R.mipmap.user_default_icon).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform(getActivity())).into(iv_usericon);
            // The nickname is skipped when it is null, empty or the literal text "null"; in those
            // cases the mobile number is shown instead.
            if (account.getNickname() != null && !account.getNickname().equals("")  && !account.getNickname().equals("null")) {
                tv_login.setText(account.getNickname());
            } else {
                tv_login.setText(account.getMobile());
            }
            tv_city.setVisibility(View.VISIBLE);
            // For a VIP, this region text is replaced just below.
            tv_city.setText(account.getProvince() + " " + account.getCity());
            // For example, level 2 shows icon_vip and replaces province and city with the VIP end
            // time. Level 0 shows icon_vip_null and keeps the region.
            if (account.getLevel()>=1)
            {
                tv_vipflag.setImageResource(R.mipmap.icon_vip);
                tv_city.setText("会员有效期："+account.getVipendtime());
            }
            else
            {
                tv_vipflag.setImageResource(R.mipmap.icon_vip_null);
            }
        }
    }
    private void getData() {
        // The table is read again, so an account stored since the view was created, for example
        // after login, is picked up here.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) //本地数据库存在用户信息
        {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        // With no account, the refresh is ended at once so that the pull header closes.
        if (account==null)
        {
            mPtrFrame.refreshComplete();
            return;
        }
        // The login reply carries the current user record, which is used here to refresh the
        // profile.
        new LoginService().login(account.getUserid(), account.getPassword(), new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
            @Override
            public void onAfter() {
                super.onAfter();
                // This is where the pull-to-refresh header is closed for a request that was
                // actually sent.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.i(response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals("0")) {
                        // data holds a JSON array as a string, and only its first element is used.
                        // An empty array changes nothing.
                        JSONArray array = new JSONArray(object.getString("data"));
                        if (array.length() > 0) {
                            JSONObject temObject = array.getJSONObject(0);
                            // optString gives "" and optInt gives 0 for a missing key. level uses
                            // getInt instead, so a missing or non-numeric level throws into the
                            // catch below. By then the setters above have changed the in-memory
                            // account, but nothing has been written to the database.
                            account.setEmail(temObject.optString("email"));
                            account.setHeader(temObject.optString("header"));
                            account.setNickname(temObject.optString("nickname"));
                            account.setSex(temObject.optString("sex"));
                            account.setBirthday(temObject.optString("birthday"));
                            account.setMemo(temObject.optString("memo"));
                            account.setCreate_at(temObject.optString("create_at"));
                            account.setMobile(temObject.optString("mobile"));
                            account.setProvince(temObject.optString("province"));
                            account.setCity(temObject.optString("city"));
                            account.setRole(temObject.optString("role"));
                            account.setTop(temObject.optInt("top"));
                            account.setFollows(temObject.optInt("follows"));
                            account.setVip(temObject.optInt("vip"));
                            account.setFans(temObject.optString("fans"));
                            account.setSys_alert(temObject.optInt("sys_alert"));
                            account.setDynamic_alert(temObject.optInt("dynamic_alert"));
                            account.setLevel(temObject.getInt("level"));

                            // All stored Account rows are deleted before the insert, so the table
                            // holds just this account. Other code reads it with get(0).
                            if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
                                DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
                                DatabaseManager.getInstance().update(Account.class);
                            }
                            DatabaseManager.getInstance().insert(account);
                            // Redraws the views from the row that was just stored.
                            getUserInfo();
                        }
                    } else {
                        ToastUtils.show(getActivity(), object.optString("msg"));
                    }

                } catch (Exception e) {
                    // Invalid JSON or a missing required key gives the generic data-error toast.
                    ToastUtils.show(getActivity(), getResources().getString(R.string.dataerr));
                    LogUtils.i(e.getMessage());
                }

            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 refreshes. This fragment uses that code for login,
        // MyInfoActivity and RechargeActivity.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                        getData();
            }
        }
    }

}
