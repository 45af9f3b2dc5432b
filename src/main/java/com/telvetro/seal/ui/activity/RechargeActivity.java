/*
 * Membership recharge screen: it shows the stored user's level, loads purchasable plans into a
 * grid, and pays for a tapped plan through the Alipay SDK. Control runs from init to loadList,
 * then on a tap to Pay, then to a background payV2 thread, then to mHandler on the main thread,
 * then to getData, which logs in again, rewrites the stored account and closes the screen. The
 * isupt flag is shared state. It is set after a successful payment or an OK child result, and it
 * decides whether closing reports RESULT_OK.
 */
package com.telvetro.seal.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.telvetro.seal.R;
import com.telvetro.seal.adapter.BuyAdapter;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.Account;
import com.telvetro.seal.model.PayItemEntity;
import com.telvetro.seal.model.PayResult;
import com.telvetro.seal.service.ICStringCallback;
import com.telvetro.seal.service.LoginService;
import com.telvetro.seal.service.PayService;
import com.telvetro.seal.service.WordService;
import com.telvetro.seal.ui.activity.base.BaseActivity;
import com.telvetro.seal.util.DialogUtils;
import com.telvetro.seal.util.LogUtils;
import com.telvetro.seal.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.setting_close_button_id)
    ImageView setting_close_button_id;
    @Bind(R.id.lv_list)
    GridView  lv_list;
    @Bind(R.id.tv_userlevel)
    TextView  tv_userlevel;

    DialogUtils      dialogUtils;
    private BuyAdapter    adapter;
    /**
     * Plans from the last non-empty list response; grid click positions index into it directly.
     */
    private List<PayItemEntity> itemList;
    Account account;
    /**
     * True once a payment succeeded or request 1 returned OK; the close button and back key only
     * set RESULT_OK when it is true.
     */
    boolean isupt = false;

    @Override
    protected void init() {
        // Takes the first stored Account, if any; loadList and Pay below read its mobile and id.
        if( DatabaseManager.getInstance().getQueryAll( Account.class ).size() > 0 ) {
            account = DatabaseManager.getInstance().getQueryAll( Account.class ).get( 0 );
        }
        if(account != null){
            // Level 0 shows the ordinary-user text and levels 1 and 2 show the VIP end time. Any
            // other level leaves the view's layout text.
            switch ( account.getLevel() ){
                case 0: tv_userlevel.setText("您当前的用户等级为：普通用户");break;
                case 1:
                case 2:tv_userlevel.setText("会员有效期："+account.getVipendtime());break;
            }

        }
      // dialogUtils must exist before loadList, which opens its progress HUD at once.
      dialogUtils = new DialogUtils( this );
      loadList();
      setting_close_button_id.setOnClickListener( this );
    }

    @Override
    public void onClick(View v) {
      if( v.getId()== R.id.setting_close_button_id )
      {
          // Without a payment this finishes with the default result, so the caller sees no update.
          if(isupt) {
              setResult( RESULT_OK );
          }
        finish();
      }
    }

    private void loadList() {
      dialogUtils.showProgressHUD( "正在加载……" );
      new WordService().getPayList( account.getMobile(), new ICStringCallback( ctx )
      {
        @Override
        public void onError(Call call, Exception e) {
          super.onError(call, e);
          handleError( e );
        }

        // Closes the loading HUD opened in loadList; neither onError nor onResponse closes it.
        @Override
        public void onAfter() {
          super.onAfter();
          dialogUtils.closeProgressHUD();
        }

        @Override
        public void onResponse(String response) {
          super.onResponse(response);
          try
          {
            JSONObject jsonObject = new JSONObject( response );
            // An empty list leaves the grid and itemList untouched. A missing key or bad JSON
            // throws into the empty catch, so the grid stays blank.
            if( jsonObject.getJSONArray( "list" ).length() > 0 ) {
              itemList = new ArrayList<>();
              // Each entry's month, content and fee are read as strings, so a list of three
              // objects yields three grid cells in server order.
              for( int i = 0; i < jsonObject.getJSONArray( "list" ).length(); i++ ) {
                PayItemEntity item = new PayItemEntity();
                item.setMonth( jsonObject.getJSONArray("list").getJSONObject(i).getString("month") );
                item.setContent( jsonObject.getJSONArray("list").getJSONObject(i).getString("content") );
                item.setFee( jsonObject.getJSONArray("list").getJSONObject(i).getString("fee") );
                itemList.add( item );
              }
              adapter = new BuyAdapter( ctx, itemList);
              lv_list.setAdapter( adapter );
              lv_list.setOnItemClickListener( new AdapterView.OnItemClickListener()
              {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  // The position maps straight into itemList, which the adapter was built from.
                  Pay( itemList.get( position ) );
                }
              } );
            }
          }
          catch( Exception ex )
          {

          }
        }
      });
    }

    private void Pay( PayItemEntity entity ){
      // For month "3" and fee "30", the subject ends in 3个月 and the body quotes 30元 before
      // repeating the subject.
      final String subject = "开通会员"+entity.getMonth()+"个月";
      final String body = "在android终端下单花费"+entity.getFee()+"元"+subject;
      PayService service = new PayService();
      // Uses the BaseActivity HUD rather than dialogUtils; every onError and onResponse branch
      // below closes it.
      showProgressHUD( "正在提交……" );
      service.pay( entity.getFee(),account.getId(),subject,body,1,new ICStringCallback( ctx ) {
        @Override
        public void onError(Call call, Exception e) {
          super.onError(call, e);
          handleError( e );
          closeProgressHUD();
        }

        @Override
        public void onAfter() {
          super.onAfter();
        }

        @Override
        public void onResponse(String response) {
          super.onResponse(response);
          LogUtils.i( response );
          try
          {
            JSONObject jsonObject = new JSONObject(response);
            // code is compared as the string "0". data is itself a JSON string, which is parsed
            // again to reach orderInfo.
            if( jsonObject.getString( "code" ).equals( "0")) {
              final String data = jsonObject.getString( "data" );
              JSONObject res = new JSONObject( data );
              final String orderInfo = res.getString( "orderInfo" );
              // payV2 blocks until the payment UI returns, so it runs on its own thread. Its
              // result map is handed to mHandler with what 0 to get back to the main thread.
              Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                  PayTask alipay = new PayTask(RechargeActivity.this);
                  Map<String, String> result = alipay.payV2(orderInfo, true);
                  Message msg = new Message();
                  msg.what = 0;
                  msg.obj = result;
                  mHandler.sendMessage(msg);
                }
              };
              Thread payThread = new Thread(payRunnable);
              payThread.start();
              closeProgressHUD();
            }
            else{
              closeProgressHUD();
              ToastUtils.show( ctx, jsonObject.getString( "msg" ) );
            }
          }
          catch( Exception ex )
          {
            closeProgressHUD();
            LogUtils.i( ex.getMessage() );
          }
        }
      } );

    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views and dialogs.
     */
    private Handler mHandler = new Handler() {
      public void handleMessage(Message msg) {
        switch (msg.what) {
          case 0:
            closeProgressHUD();
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // The returned result string is not used; only resultStatus decides the branch.
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
              // Marks the update before showing the dialog, so closing without tapping it still
              // reports RESULT_OK.
              isupt = true;
              DialogUtils.ShowDialog( ctx, "支付成功，因充值并非实时到账，故支付成功后若未即时更新状态，请到个人中心隔一两分钟下拉刷新查看最新状态！", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  getData();
                }
              } );
            } else {
              ToastUtils.show( ctx, "支付失败" );
            }
            break;
          default:
            break;
        }
      };
    };

    /**
     * Logs in again with the stored userid and password to pull the post-payment account. It then
     * replaces the stored row and finishes with RESULT_OK.
     */
    private void getData(){
      new LoginService().login(account.getUserid(), account.getPassword(), new ICStringCallback(ctx){
        @Override
        public void onError(Call call, Exception e) {
          super.onError(call, e);
          closeProgressHUD();
        }

        @Override
        public void onResponse(String response) {
          super.onResponse(response);
          closeProgressHUD();
          LogUtils.i(response);
          try{
            JSONObject jsonobj = new JSONObject(response);
            if( jsonobj.getInt( "code" )==0){
              // data holds a JSON array as a string; only its first object is used.
              JSONArray jsonarr = new JSONArray(jsonobj.getString("data"));
              JSONObject userinfo = jsonarr.getJSONObject(0);
              // optString and optInt give "" and 0 for missing keys, so absent fields overwrite
              // old values instead of keeping them.
              account.setId(userinfo.optString("id"));
              account.setEmail(userinfo.optString("email"));
              account.setHeader(userinfo.optString("header"));
              account.setNickname(userinfo.optString("nickname"));
              account.setSex(userinfo.optString("sex"));
              account.setBirthday(userinfo.optString("birthday"));
              account.setMemo(userinfo.optString("memo"));
              account.setCreate_at(userinfo.optString("create_at"));
              account.setMobile(userinfo.optString("mobile"));
              account.setProvince(userinfo.optString("province"));
              account.setCity(userinfo.optString("city"));
              account.setRole(userinfo.optString("role"));
              account.setTop(userinfo.optInt("top"));
              account.setFollows(userinfo.optInt("follows"));
              account.setVip(userinfo.optInt("vip"));
              account.setFans(userinfo.optString("fans"));
              account.setSys_alert(userinfo.optInt("sys_alert"));
              account.setDynamic_alert(userinfo.optInt("dynamic_alert"));
              account.setLevel(userinfo.optInt("level"));
              // vipendtime uses getString, which throws when the key is missing. The catch then
              // skips the save, setResult and finish.
              account.setVipendtime(userinfo.getString("vipendtime"));


              // Every stored Account is deleted before the insert, leaving one row: the one init
              // reads at index 0.
              if( DatabaseManager.getInstance().getQueryAll( Account.class ).size() > 0  ){
                DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll( Account.class ) );
              }
              DatabaseManager.getInstance().insert( account );
            }
            // Runs for any parsed response, including a non-zero code, so the screen closes even
            // when the refresh saved nothing.
            setResult( RESULT_OK );
            finish();
          }
          catch ( Exception ex){
            LogUtils.i(ex.getMessage());
          }
        }
      });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back mirrors the close button: it sets RESULT_OK only after an update, then finishes
      // without passing the key on.
      if( keyCode == KeyEvent.KEYCODE_BACK ) {
        if(isupt) {
          setResult( RESULT_OK );
        }
        finish();
        return false;
      }
      return super.onKeyDown( keyCode, event );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only request code 1 with RESULT_OK marks an update; other results are ignored.
      if( requestCode==1 ){
        if( resultCode== RESULT_OK ){
          isupt = true;
        }
      }
    }

    @Override
  protected int getLayoutRes() {
    return R.layout.activity_recharge;
  }
}
