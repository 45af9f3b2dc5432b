/*
 * Lets the user pick a province and city for the stored account and save them to the server.
 * onCreate loads the first Account, then reads a local area table in three passes in a fixed order
 * (province, city, district), each keyed by ids from the pass before. These passes fill three
 * nested lists that stay index-aligned for OptionsPickerView. A pick updates the province and city
 * fields and the label; the save button sends them through UserService and, on a "000" reply,
 * replaces the stored Account rows with the updated one and closes. Every close path hands
 * province and city to OnFinishListener.
 */
package com.telvetro.seal.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvetro.seal.R;
import com.telvetro.seal.db.DBHelper;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.Account;
import com.telvetro.seal.entity.IPickerViewData;
import com.telvetro.seal.entity.PickerViewData;
import com.telvetro.seal.entity.ProvinceBean;
import com.telvetro.seal.service.ICStringCallback;
import com.telvetro.seal.service.UserService;
import com.telvetro.seal.util.DialogUtils;
import com.telvetro.seal.util.LogUtils;
import com.telvetro.seal.util.StatusBarUtil;
import com.telvetro.seal.util.ToastUtils;
import com.telvetro.seal.view.OptionsPickerView;
import com.mob.tools.FakeActivity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

public class UpdateArea extends FakeActivity implements View.OnClickListener {
	
	RelativeLayout rl_area;
	TextView tv_save,tv_area;
	ImageButton iv_back;
	DialogUtils dialogUtils;
	Account account;
	/**
	 * Top level of the picker: one ProvinceBean for each row whose parent_id is 1.
	 */
	private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    /**
     * options2Items.get(i) holds the children of options1Items.get(i), so the two lists must keep
     * the same length and order.
     */
    private ArrayList<ArrayList<ProvinceBean>> options2Items = new ArrayList<>();
    /**
     * Indexed as [province][city][district]: options3Items.get(i).get(j) lists the children of
     * options2Items.get(i).get(j).
     */
    private ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items = new ArrayList<>();
    OptionsPickerView pvOptions;

    private OnFinishListener finishListener;
	public interface OnFinishListener{
        void onFinish(String str,String str2);
    }
    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }
    /**
     * These start as the account's stored values and change only when the picker reports a
     * selection; they are what saveArea sends and what the listener receives.
     */
    private String province,city;
	
	@Override
	public void onCreate() {
		activity.setContentView(R.layout.view_area);
		iv_back=(ImageButton) findViewById(R.id.setting_close_button_id);
		rl_area=(RelativeLayout) findViewById(R.id.rl_area);
		tv_area=(TextView) findViewById(R.id.tv_area);
		tv_save=(TextView) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		rl_area.setOnClickListener(this);
		tv_area.setOnClickListener(this);
		dialogUtils=new DialogUtils(activity);
		// Uses the first stored Account, so one must exist before this screen opens.
		account= DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
		province=account.getProvince();
		city=account.getCity();
		tv_area.setText(account.getProvince()+" "+account.getCity());
		// The order matters: getCity walks options1Items and getArea walks options2Items, so each
		// must run after the one before it has filled its list.
		getProvince();
		getCity();
		getArea();
		//沉浸式状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		StatusBarUtil.setStatusBarLightMode(activity);
	}
	 @TargetApi(Build.VERSION_CODES.KITKAT)
	    private void setTranslucentStatus(boolean on) {
	        Window win = activity.getWindow();
	        WindowManager.LayoutParams winParams = win.getAttributes();
	        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	        if (on) {
	            winParams.flags |= bits;
	        } else {
	            winParams.flags &= ~bits;
	        }
	        win.setAttributes(winParams);
	    }
	 
	 private void getProvince() {
			DBHelper dh=new DBHelper(activity);
			try {
				// If createDataBase throws IOException, the query never runs and options1Items
				// stays empty, which leaves getCity and getArea nothing to iterate.
				dh.createDataBase();
				SQLiteDatabase db2 = dh.getWritableDatabase();
				Cursor cursor = db2.rawQuery("select * from area_tb where parent_id=1", null);
				while (cursor.moveToNext()) {
					// Column 0 is read as the id and column 1 as the name, so the select * depends
					// on that column order in area_tb.
					ProvinceBean p=new ProvinceBean( cursor.getInt(0), cursor.getString(1));
					options1Items.add(p);
				}
				cursor.close();
				db2.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		private void getCity() {
			DBHelper dh=new DBHelper(activity);
			try {
				dh.createDataBase();
				SQLiteDatabase db2 = dh.getWritableDatabase();
				for (ProvinceBean p : options1Items) {
					
					// Runs one query per province, and the city list is added even when empty so
					// that indexes stay aligned with options1Items.
					Cursor cursor = db2.rawQuery("select * from area_tb where parent_id="+p.getId(), null);
					ArrayList<ProvinceBean> city=new ArrayList<ProvinceBean>();
					while (cursor.moveToNext()) {
						ProvinceBean s=new ProvinceBean( cursor.getInt(0), cursor.getString(1));
						city.add(s);
					}
					options2Items.add(city);
					cursor.close();
				}
				db2.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		private void getArea() {
			try {
				DBHelper dh=new DBHelper(activity);
				dh.createDataBase();
				SQLiteDatabase db2 = dh.getWritableDatabase();
				
				for (int i = 0; i < options2Items.size(); i++) {// 遍历省份
					ArrayList<ArrayList<IPickerViewData>> options3Items_01 = new ArrayList<ArrayList<IPickerViewData>>();
					
					for (int j = 0; j < options2Items.get(i).size(); j++) {// 遍历城市
						ArrayList<IPickerViewData> options3Items_01_01 = new ArrayList<>();
						Cursor cursor = db2.rawQuery("select * from area_tb where parent_id=" + options2Items.get(i).get(j).getId(), null);
						while (cursor.moveToNext()) {
							PickerViewData a=new PickerViewData(cursor.getString(1));
							options3Items_01_01.add(a);
						}
						cursor.close();
						// A city with no districts still gets an empty list, which keeps
						// alignment; for example, a province with 3 cities yields exactly 3
						// district lists in options3Items.get(i).
						options3Items_01.add(options3Items_01_01);
					}
					options3Items.add(options3Items_01);
				}
				db2.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_close_button_id:
			activity.finish();
			// Reports the current fields, which may hold a picked area that was never saved.
			finishListener.onFinish(province,city);
			break;
		case R.id.rl_area:
		case R.id.tv_area:
			pvOptions = new OptionsPickerView<ProvinceBean>(activity);
			// A new picker is built on each tap from the lists loaded in onCreate, and
			// setSelectOptions(0,0,0) opens it on the first entries rather than on the current
			// choice.
			pvOptions.setPicker(options1Items,options2Items,options3Items,true);
			pvOptions.setTitle("选择城市");
			pvOptions.setCyclic(true, true, true);
			pvOptions.setSelectOptions(0,0,0);
			pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {
                    //返回的分别是三个级别的选中位置
                    String tx = options1Items.get(options1).getPickerViewText()
                            + options2Items.get(options1).get(options2).getPickerViewText()
                            + options3Items.get(options1).get(options2).get(options3).getPickerViewText();
                    province=options1Items.get(options1).getPickerViewText();
                    city=options2Items.get(options1).get(options2).getPickerViewText();
                    tv_area.setText(province+" "+city);
                }
            });
			pvOptions.show();
			break;
		case R.id.tv_save:
			saveArea();
			break;

		default:
			break;
		}
	}

	private void saveArea() {
		// Both fields must be non-null and non-empty; a gap in either shows the same prompt and
		// sends nothing.
		if(province==null||province.equals("")){
			ToastUtils.show(activity, "请选择地区");
		}
		else if(city==null||city.equals("")){
			ToastUtils.show(activity, "请选择地区");
		}
		else{
			dialogUtils.showProgressHUD("正在保存……");
			UserService userService = new UserService();
			// Sex is sent as "1" for "男" and "0" otherwise, and every other field is resent from
			// the stored account, so only province and city change.
			userService.updateInfo(account.getMobile(), account.getNickname(), account.getEmail(), account.getSex().equals("男")?"1":"0", account.getBirthday(), account.getMemo(),province,city, new ICStringCallback(activity) {
						@Override
						public void onError(Call call, Exception e) {
							super.onError(call, e);
							dialogUtils.closeProgressHUD();
						}
						@Override
						public void onLoginAgainSuccess() {
							super.onLoginAgainSuccess();
							// After a successful re-login, the save runs again with the current
							// province and city.
							saveArea();
						}
						@Override
						public void onResponse(String response) {
							super.onResponse(response);
							dialogUtils.closeProgressHUD();
							LogUtils.i(response);
							try {
								JSONObject js = new JSONObject(response);
								if (js.getString("code").equals("000")) {
									//添加到数据库
									account.setProvince(province);
									account.setCity(city);
									// Instead of updating in place, all stored Account rows are
									// deleted and the updated account is inserted, leaving it as
									// the only row.
									if(DatabaseManager.getInstance().getQueryAll(Account.class).size()>0){
										DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
									}
									DatabaseManager.getInstance().insert(account);
									// The screen closes and notifies the listener only on success;
									// on a rejected code it stays open and shows the server's
									// message.
									finish();
									finishListener.onFinish(province,city);
									
								} else {
									ToastUtils.show(activity, js.getString("data"));
								}
	
							} catch (Exception e) {
								LogUtils.i(e.getMessage());
							}
	
						}
					});		
		}
		
	}
	public void show(Context context){
		super.show(context, null);
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			activity.finish();
			// As with the close button, this reports the current fields even if the picked area
			// was never saved.
			finishListener.onFinish(province,city);
			break;
		}
		return super.onKeyEvent(keyCode, event);
	}
	
}
