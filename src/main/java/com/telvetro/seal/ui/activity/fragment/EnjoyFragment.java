/*
 * Fragment that shows artworks grouped by dynasty. getData fetches the dynasty list and adds one
 * radio button per dynasty, with the first one checked, then calls loadList for the first dynasty.
 * loadList fetches that dynasty's items into the horizontal list and shows the chosen item's text
 * in tv. It also loads the item's picture through the shared simpleTarget, which recolours it with
 * getAlphaBitmap before putting it in fiv_frame. Tapping a radio button reloads the list for that
 * dynasty, and tapping a list item changes which picture and text are shown.
 */
package com.telvetro.seal.ui.activity.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telvetro.seal.R;
import com.telvetro.seal.adapter.EnjoyAdapter;
import com.telvetro.seal.entity.AppreciateEntity;
import com.telvetro.seal.service.ICStringCallback;
import com.telvetro.seal.service.WordService;
import com.telvetro.seal.ui.activity.fragment.base.BaseFragment;
import com.telvetro.seal.util.DensityUtils;
import com.telvetro.seal.util.DialogUtils;
import com.telvetro.seal.util.LogUtils;
import com.telvetro.seal.util.ToastUtils;
import com.telvetro.seal.view.HorizontalListView;
import com.telvetro.seal.view.TextViewVertical;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 欣赏
 */
public class EnjoyFragment extends BaseFragment {


    /**
     * Starts empty; getData adds the radio buttons at runtime.
     */
    @Bind(R.id.gadiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.hlv_list)
    HorizontalListView hlv_list;
    @Bind(R.id.fiv_frame)
    ImageView fiv_frame;
    @Bind(R.id.tv)
    TextViewVertical tv;
    /**
     * Holds the dynasty list from getDynasty. loadList declares a local list with the same name,
     * so this field is never overwritten by picture items.
     */
    List<AppreciateEntity> typeList;
    /**
     * Created in onCreateView; successful responses close its HUD.
     */
    DialogUtils dialogUtils;
    EnjoyAdapter adapter;

    public EnjoyFragment() {

    }

    /**
     * 将加载到的图片着色后显示
     */
    SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        // All picture loads go into this one target. Glide clears a target's earlier request when
        // a new load starts, so the last selection is what ends up in fiv_frame.
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
            fiv_frame.setImageBitmap(getAlphaBitmap(resource));
        }
    };

    /**
     * Builds the fragment with an empty arguments bundle.
     */
    public static EnjoyFragment newInstance() {
        EnjoyFragment fragment = new EnjoyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View contentView = inflater.inflate(R.layout.fragment_enjoy, container, false);
        // Binding must come before tv is used here and before getData, whose callbacks write to
        // the bound views.
        ButterKnife.bind(this, contentView);
        dialogUtils = new DialogUtils(getActivity());
        tv.setTextColor(getResources().getColor(R.color.black));
        // A fresh request is made each time the view is created.
        getData();


        return contentView;
    }

    /**
     * 获得数据
     */
    private void getData() {

        new WordService().getDynasty(new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // The error path closes the fragment's own HUD, while a success closes
                // dialogUtils's HUD.
                EnjoyFragment.this.closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // Repeats the whole request after a successful re-login.
                getData();
            }

            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                LogUtils.i(s);
                dialogUtils.closeProgressHUD();
                try {

                    JSONObject object = new JSONObject(s);
                    // code is compared as the string "0". Any other value shows the server's msg
                    // in a toast.
                    if (object.getString("code").equals("0")) {
                        JSONArray jsonArray = object.getJSONArray("list");
                        // An empty list leaves the radio group empty and loads no pictures.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            typeList = new ArrayList<>();
                            AppreciateEntity entity;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                entity = new AppreciateEntity();
                                entity.setDynastyname(jsonArray.getJSONObject(i).getString("dynastyname"));
                                entity.setVal(jsonArray.getJSONObject(i).getString("val"));
                                typeList.add(entity);
                            }
                            // i becomes each button's id and position. With three dynasties the
                            // buttons get ids 0, 1 and 2, and only id 0 starts checked.
                            int i = 0;
                            for (AppreciateEntity q : typeList) {
                                RadioButton rb = new RadioButton(getActivity());

                                setRaidBtnAttribute(rb, q.getDynastyname(), i);
                                radiogroup.addView(rb);
                                // The cast holds because RadioGroup's params extend
                                // LinearLayout's. This adds a 10dp top and 20dp right margin to
                                // the 30dp-high params set earlier.
                                LinearLayout.LayoutParams rb_ll = (LinearLayout.LayoutParams) rb.getLayoutParams();
                                rb_ll.setMargins(0, DensityUtils.dp2px(getActivity(), 10),
                                        DensityUtils.dp2px(getActivity(), 20), 0);
                                rb.setLayoutParams(rb_ll);
                                i++;
                            }

                            // Loads the first dynasty so the list matches the radio button that
                            // starts checked.
                            loadList(typeList.get(0).getDynastyname());
                        }
                    } else {
                        ToastUtils.show(getActivity(), object.getString("msg"));
                    }
                } catch (Exception e) {
                    LogUtils.i(e.getMessage());
                }
            }
        });
    }

    /**
     * 加载图片列表和图片详细信息
     */
    private void loadList(final String dynastyName) {

        new WordService().getAppreciateList(dynastyName, new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                EnjoyFragment.this.closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // After logging in again, the same dynasty's pictures are requested again.
                loadList(dynastyName);
            }

            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                LogUtils.i(s);
                // Only the success path closes the dialogUtils HUD; errors close the fragment's
                // HUD.
                dialogUtils.closeProgressHUD();
                try {

                    JSONObject object = new JSONObject(s);
                    if (object.getString("code").equals("0")) {
                        JSONArray jsonArray = object.getJSONArray("list");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // A new list, adapter and click listener are built for each response.
                            // The listener captures this list, so clicks always refer to the
                            // dynasty last loaded.
                            final List<AppreciateEntity> typeList = new ArrayList<>();
                            AppreciateEntity entity;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                entity = new AppreciateEntity();
                                entity.setId(jsonArray.getJSONObject(i).getInt("id"));
                                entity.setDynastyname(jsonArray.getJSONObject(i).getString("dynastyname"));
                                entity.setAuthorname(jsonArray.getJSONObject(i).getString("authorname"));
                                entity.setInfo(jsonArray.getJSONObject(i).getString("info"));
                                entity.setThumbnail(jsonArray.getJSONObject(i).getString("thumbnail"));
                                entity.setPicture(jsonArray.getJSONObject(i).getString("picture"));
                                // Marks the first item as chosen, matching the picture and text
                                // shown below.
                                if (i == 0)
                                    entity.setChoose(true);
                                else
                                    entity.setChoose(false);
                                typeList.add(entity);
                            }
                            adapter = new EnjoyAdapter(getActivity(), typeList);
                            hlv_list.setAdapter(adapter);
                            hlv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Clears every flag, then sets the tapped one, so exactly one
                                    // item is chosen; notifyDataSetChanged redraws the marks.
                                    for (AppreciateEntity q : typeList) {
                                        q.setChoose(false);
                                    }
                                    AppreciateEntity appreciateEntity = typeList.get(position);
                                    appreciateEntity.setChoose(true);
                                    adapter.notifyDataSetChanged();
                                    // Three lines: info, then dynasty name, then author name.
                                    tv.setText(appreciateEntity.getInfo() + "\n" + appreciateEntity.getDynastyname() + "\n" + appreciateEntity.getAuthorname());
                                    // Loads the full picture as a bitmap, fitted to centre, into
                                    // the shared target.
                                    Glide.with(getActivity()).load(appreciateEntity.getPicture()).asBitmap().fitCenter().into(simpleTarget);
                                }
                            });
                            Glide.with(getActivity()).load(typeList.get(0).getPicture()).asBitmap().fitCenter().into(simpleTarget);
                            tv.setText(typeList.get(0).getInfo() + "\n" + typeList.get(0).getDynastyname() + "\n" + typeList.get(0).getAuthorname());

                        }
                    } else {
                        ToastUtils.show(getActivity(), object.getString("msg"));
                    }
                } catch (Exception e) {
                    LogUtils.i(e.getMessage());
                }
            }
        });
    }

    /**
     * 关键代码加载，使得图片由原来的黑色变成了红色，已统一
     */
    public static Bitmap getAlphaBitmap(Bitmap bitmap) {
        // extractAlpha keeps only each pixel's transparency, and drawing that mask with the paint
        // fills it with one colour. A fully opaque pixel becomes the paint colour at full opacity,
        // a half-transparent one keeps 50% alpha, and transparent areas stay empty.
        Bitmap alphaBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(alphaBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ce0f0e"));
        canvas.drawBitmap(bitmap.extractAlpha(), 0, 0, paint);
        return alphaBitmap;
    }

    /**
     * 设置动态添加的RadioButton的属性
     *
     * @param rdbt 要设置属性的RadioButton
     */
    private void setRaidBtnAttribute(final RadioButton rdbt, String text, int position) {

        // A null button is left untouched.
        if (rdbt == null) {
            return;
        }
        rdbt.setButtonDrawable(R.drawable.radio_selector);// 去除原生RadioButton图片
        rdbt.setTextColor(getResources().getColor(R.color.radio_color));
        rdbt.setTextSize(20.0f);
        // The id is the position, which is how the RadioGroup tracks which button is checked.
        rdbt.setId(position);
        rdbt.setText(text);
        // Only the button at position 0 starts checked.
        if (position == 0) {
            rdbt.setChecked(true);
        }
        rdbt.setPadding(DensityUtils.dp2px(getActivity(), 10), 0, 2, 0);
        rdbt.setGravity(
                Gravity.CENTER);
        rdbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text is the dynasty name, so a tap reloads that dynasty's pictures.
                loadList(rdbt.getText().toString());
            }
        });
        // Wrap-content width and a 30dp height; getData later adds margins to these params.
        rdbt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(getActivity(), 30)));
    }

}
