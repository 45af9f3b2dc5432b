/*
 * Shows one word entry on the home screen: an image and four text views filled from a server
 * reply, plus a search field that opens SearchActivity. onCreateView binds the views, reads the
 * first stored Account if one exists, creates the progress-dialog helper and then calls getWord.
 * getWord shows the progress dialog and asks WordService for the first word. When the reply's code
 * is "0", it fills the views; for any other code it shows the reply's msg as a toast. The dialog
 * is closed on both error and response.
 */
package com.telvetro.seal.ui.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvetro.seal.R;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.Account;
import com.telvetro.seal.service.ICStringCallback;
import com.telvetro.seal.service.WordService;
import com.telvetro.seal.ui.activity.SearchActivity;
import com.telvetro.seal.ui.activity.fragment.base.BaseFragment;
import com.telvetro.seal.util.DialogUtils;
import com.telvetro.seal.util.LogUtils;
import com.telvetro.seal.util.ToastUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.iv_icon)
    ImageView iv_icon;
    @Bind(R.id.tv_jian)
    TextView tv_jian;
    @Bind(R.id.tv_fan)
    TextView tv_fan;
    @Bind(R.id.tv_py)
    TextView tv_py;
    @Bind(R.id.tv_desc)
    TextView tv_desc;
    @Bind(R.id.edit_search)
    EditText edit_search;
    private DialogUtils dialogUtils;
    /**
     * An empty Bundle is attached, so getArguments does not return null for a fragment built here.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    Account account;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned bundle is discarded, and nothing in this class reads arguments.
        getArguments();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to come before the listener and getWord below, because both use the bound
        // fields.
        ButterKnife.bind(this, view);
        // account stays null when the Account table is empty; otherwise it holds the first row.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) //本地数据库存在用户信息
        {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        // This must be created before getWord, because getWord shows the progress dialog through
        // it straight away.
        dialogUtils=new DialogUtils(getActivity());
        edit_search.setOnClickListener(this);
        getWord();
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.edit_search:
                // Tapping the search field opens SearchActivity for a result, using request code
                // 1.
                startActivityForResult(new Intent(getActivity(), SearchActivity.class),1);
                break;
            default:
                break;
        }

    }
    public void getWord()
    {
        dialogUtils.showProgressHUD("正在加载……");
        new WordService().getFirstWord(new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                dialogUtils.closeProgressHUD();
            }

            // After a successful re-login, the whole request runs again, which shows the progress
            // dialog again. Each successful re-login triggers one more attempt.
            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                getWord();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.i(response);
                dialogUtils.closeProgressHUD();
                try
                {
                    JSONObject jsonObject=new JSONObject(response);
                    // org.json's getString also turns a numeric 0 into "0", so both a number and a
                    // string code count as success.
                    if (jsonObject.getString("code").equals("0"))
                    {
                        String picurl=jsonObject.getString("picurl");
                        // default_img is shown while the image loads and if it fails.
                        // DiskCacheStrategy.ALL keeps both the source image and the resized image
                        // on disk.
                        Glide.with(getActivity()).load(picurl).error(R.mipmap.default_img).placeholder(R.mipmap.default_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_icon);
                        tv_jian.setText("简体："+jsonObject.getString("jian"));
                        tv_fan.setText("繁体："+jsonObject.getString("fan"));
                        tv_py.setText("读音："+jsonObject.getString("pinyin"));
                        // Four carriage-return/tab pairs come before the description text to
                        // indent its first line.
                        tv_desc.setText("\r\t\r\t\r\t\r\t"+jsonObject.getString("word_desc"));
                    }
                    else
                    {
                        // A non-zero code leaves the views unchanged and only shows the server's
                        // msg.
                        ToastUtils.show(getActivity(),jsonObject.getString("msg"));
                    }
                }
                catch (Exception e)
                {
                    // A non-JSON body or a missing key is logged and reported. The views keep
                    // whatever they showed before.
                    LogUtils.i(e.getMessage());
                    // isAdded keeps getString from running when the fragment is no longer attached
                    // to its activity.
                    if (isAdded()) ToastUtils.show(getActivity(), getString(R.string.dataerr));
                }
            }
        });
    }
}
