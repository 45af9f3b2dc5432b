/*
 * Lets the user place the image from the img extra on a seal background inside an OperateView,
 * recolor it, mirror it, then save it and either share it or move on to SelectColor2Activity. init
 * reads the first stored Account if any, asks Glide to deliver the image to simpleTarget, fills
 * the background list, creates operateView with the first background inside ll_parent, and wires
 * two radio groups and the clicks. addpic scales a bitmap to the view's square and either swaps it
 * into the selected item or adds a new item. Recolor and mirror both work on the selected item's
 * source bitmap, or the first item's when none is selected, and go back through addpic. onClick
 * renders ll_parent to a bitmap and hands it to SaveWordImgTask, whose callback receives the saved
 * path.
 */
package com.telvetro.seal.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telvetro.seal.R;
import com.telvetro.seal.adapter.ChooseSeniorAdapter;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.Account;
import com.telvetro.seal.entity.ChooseSeniorVO;
import com.telvetro.seal.task.SaveWordImgTask;
import com.telvetro.seal.ui.activity.base.BaseAppCompatActivity;
import com.telvetro.seal.util.Contast;
import com.telvetro.seal.util.DensityUtils;
import com.telvetro.seal.util.FileUtil;
import com.telvetro.seal.util.ImageUtil;
import com.telvetro.seal.util.ScreenUtils;
import com.telvetro.seal.util.ShareUtil;
import com.telvetro.seal.util.ToastUtils;
import com.telvetro.seal.view.HorizontalListView;
import com.telvetro.seal.view.cust.ImageObject;
import com.telvetro.seal.view.cust.OperateUtils;
import com.telvetro.seal.view.cust.OperateView;

import java.io.IOException;
import java.util.List;

public class SelectBgPicActivity extends BaseAppCompatActivity implements
        View.OnClickListener {
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.hlv_list)
    HorizontalListView hlv_list;
    ChooseSeniorAdapter adapter;

    @Bind(R.id.ll_parent)
    LinearLayout ll_parent;
    @Bind(R.id.radiogroup1)
    RadioGroup radiogroup1;
    @Bind(R.id.radiogroup2)
    RadioGroup radiogroup2;

    /**
     * Shared list behind adapter; radiogroup1 empties and refills this same object rather than
     * reassigning it.
     */
    private List<ChooseSeniorVO> paperResources;
    /**
     * Position of the chosen background; it survives a list swap, so the same position is shown
     * from the new set.
     */
    private int index = 0;
    /**
     * Current facing of the image, 0 for rb_forword and 1 for rb_reverse; a mirror runs only when
     * the checked side differs from it.
     */
    private int type = 0;

    /**
     * 操作View
     **/
    private OperateView operateView;
    private String img;
    private String imagePath;
    /**
     * Each bitmap Glide delivers goes through addpic, as the tinted and mirrored copies do later.
     */
    SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap,
                                    GlideAnimation glideAnimation) {
            addpic(bitmap);
        }
    };
    OperateUtils operateUtils;
    /**
     * Left null when the database holds no Account; its level decides the watermark when sharing.
     */
    Account account;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_selectbg_new2;
    }

    @Override
    protected void init() {
        operateUtils = new OperateUtils(this);
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0 ){
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        img = getIntent().getStringExtra("img");
        Glide.with(ctx).load(img).asBitmap().fitCenter()
                .into(simpleTarget);

        try {
            // An IOException here is only logged, and init carries on to the steps below.
            paperResources = Contast.getSealYinBgs2();
            this.adapter = new ChooseSeniorAdapter(this, paperResources);
            hlv_list.setAdapter(adapter);
            hlv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // All flags are cleared before the tapped entry's flag is set, so exactly one
                    // entry is chosen after a tap.
                    for (ChooseSeniorVO data : paperResources) {
                        data.setPaperIsChoose(false);
                    }
                    ChooseSeniorVO chooseSealVO = paperResources.get(position);
                    chooseSealVO.setPaperIsChoose(true);
                    index = position;
                    try {
                        Bitmap bitmap = ImageUtil.decodeAsset(SelectBgPicActivity.this, chooseSealVO.getPicRes());

                        operateView.setBgBmp100(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            Bitmap bitmap = ImageUtil.decodeAsset(SelectBgPicActivity.this, paperResources.get(0).getPicRes());
            // operateView is created only here, with the first background; the Glide callback, the
            // list taps, both radio groups and onClick all use it.
            operateView = new OperateView(ctx, bitmap,100);// 创建图片操作View
            // The view is a square whose side is the screen width minus 100dp, the same size
            // addpic scales images to; e.g. 1080px wide at density 3 gives 1080 - 300 = 780px.
            LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(ScreenUtils
                    .getScreenWidth() - DensityUtils.dp2px(ctx,100), ScreenUtils
                    .getScreenWidth() - DensityUtils.dp2px(ctx,100));
            operateView.setLayoutParams(ll1);
            ll_parent.addView(operateView);
            operateView.setMultiAdd(false);

        } catch (IOException e) {
            e.printStackTrace();
        }
        radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radiogroup1.getCheckedRadioButtonId()) {
                    case R.id.rb_lightword:
                        // The red tint is applied to the selected item's source bitmap, or the
                        // first item's when none is selected; addpic then puts the result into the
                        // selected item or, with none selected, adds it as a new item.
                        Bitmap red = ImageUtil.tintBitmap(operateView.getSelected() != null ? operateView.getSelected().getSrcBm() : operateView.getFirst().getSrcBm(), Color.parseColor("#ce0f0e"));
                        addpic(red);
                        try {
                            // removeAll with the list itself empties it in place; it is refilled
                            // with the Yang set for red and the Yin set for white, and
                            // notifyDataSetChanged redraws the list.
                            paperResources.removeAll(paperResources);
                            paperResources.addAll(Contast.getSealYangBgs2());
                            adapter.notifyDataSetChanged();

                            try {
                                // index was taken from the previous set and is reused here, so the
                                // new set must hold at least index + 1 entries.
                                Bitmap bitmap = ImageUtil.decodeAsset(SelectBgPicActivity.this, paperResources.get(index).getPicRes());
                                operateView.setBgBmp100(bitmap);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rb_shadeword:
                        Bitmap nored = ImageUtil.tintBitmap(operateView.getSelected() != null ? operateView.getSelected().getSrcBm() : operateView.getFirst().getSrcBm(), Color.WHITE);
                        addpic(nored);
                        try {
                            paperResources.removeAll(paperResources);
                            paperResources.addAll(Contast.getSealYinBgs2());
                            adapter.notifyDataSetChanged();

                            try {
                                Bitmap bitmap = ImageUtil.decodeAsset(SelectBgPicActivity.this, paperResources.get(index).getPicRes());
                                operateView.setBgBmp100(bitmap);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });


        radiogroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radiogroup2.getCheckedRadioButtonId()) {
                    case R.id.rb_forword:
                        // Both sides apply the same horizontal mirror, so moving from reverse back
                        // to forward mirrors again and restores the original orientation; checking
                        // the side already recorded in type does nothing.
                        if (type != 0) {
                            Bitmap src = operateView.getSelected() != null ? operateView.getSelected().getSrcBm() : operateView.getFirst().getSrcBm();
                            int w = src.getWidth();
                            int h = src.getHeight();

                            Bitmap bitmap2 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                            Canvas canvasTemp = new Canvas(bitmap2);
                            Matrix matrixTemp = canvasTemp.getMatrix();
                            // Scaling x by -1 and then shifting right by the width maps pixel x to
                            // w - x, so the mirrored image stays inside the new bitmap; e.g. with
                            // w = 200, x = 10 lands at 190.
                            matrixTemp.setScale(-1, 1);//水平翻转
                            matrixTemp.postTranslate(src.getWidth(), 0);
                            canvasTemp.drawBitmap(src, matrixTemp, null);
                            canvasTemp.save();
                            canvasTemp.restore();
                            addpic(bitmap2);
                        }
                        // type is updated whether or not a mirror ran.
                        type = 0;
                        break;
                    case R.id.rb_reverse:
                        if (type != 1) {
                            Bitmap src = operateView.getSelected() != null ? operateView.getSelected().getSrcBm() : operateView.getFirst().getSrcBm();
                            int w = src.getWidth();
                            int h = src.getHeight();
                            Bitmap bitmap2 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                            Canvas canvasTemp = new Canvas(bitmap2);
                            Matrix matrixTemp = canvasTemp.getMatrix();
                            matrixTemp.setScale(-1, 1);//水平翻转
                            matrixTemp.postTranslate(src.getWidth(), 0);
                            canvasTemp.drawBitmap(src, matrixTemp, null);
                            canvasTemp.save();
                            canvasTemp.restore();
                            addpic(bitmap2);
                        }
                        type = 1;
                        break;
                }
            }
        });
        tv_cancel.setOnClickListener(this);
        ll_bottom.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Both save paths capture the same ll_parent bitmap and differ only in what their
        // SaveWordImgTask callback does with the saved path.
        switch (view.getId()) {
            case R.id.tv_cancel:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.ll_share:
                operateView.save();
                // The whole ll_parent, background and placed items together, is drawn into one
                // bitmap for the task to save.
                Bitmap bitmap = ImageUtil.loadBitmapFromView(ll_parent, ctx, false);
               SaveWordImgTask saveWordImgTask = new SaveWordImgTask(ctx,false);
               saveWordImgTask.setOnLoadSuccessListener(new SaveWordImgTask.OnLoadSuccessListener() {
                   @Override
                   public void LoadSuccess(String path) {
                       try {
                           // The saved PNG is converted to JPG, and the returned path is what gets
                           // shared unless the watermarked file below replaces it.
                           String imgfile = ImageUtil.ConvertPNGtoJPG(path);
                           // Accounts at level 0 or below get the water_flag mark, with a third of
                           // the image width passed to wateradd (e.g. 900px wide gives 300), saved
                           // under a new timestamped PNG path that replaces imgfile.
                           if (account.getLevel() <=0 ) {
                               Bitmap src = BitmapFactory.decodeFile(imgfile);
                               int width = src.getWidth();
                               Bitmap water = ImageUtil.wateradd(src, R.mipmap.water_flag, width / 3, 8, SelectBgPicActivity.this);
                               imgfile = FileUtil.getSDImagePath(System.currentTimeMillis() + ".png");
                               ImageUtil.saveBitmapToPath(water, imgfile);
                           }
                           ShareUtil util = new ShareUtil(getActivity());
                           util.ShowShareDialog3(imgfile);
                           // The share popup is anchored at the bottom centre of the activity's
                           // R.id.main view.
                           util.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                       } catch (Exception e) {
                           ToastUtils.show(ctx, "分享失败");
                       }

                   }
               });
               saveWordImgTask.execute(bitmap);
                break;
            case R.id.ll_bottom:
                operateView.save();
                Bitmap bitmap1 = ImageUtil.loadBitmapFromView(ll_parent, ctx, false);
                SaveWordImgTask saveWordImgTask1 = new SaveWordImgTask(ctx,false);
                saveWordImgTask1.setOnLoadSuccessListener(new SaveWordImgTask.OnLoadSuccessListener() {
                    @Override
                    public void LoadSuccess(final String path) {
                        // The saved path travels as the img extra, the same key this activity
                        // reads in init.
                        startActivity(new Intent(ctx,SelectColor2Activity.class)
                                .putExtra("img",path));
                    }
                });
                saveWordImgTask1.execute(bitmap1);
                break;
        }
    }

    /**
     * 添加图片到操作View
     *
     * @param mBitmap 加入图片对象
     */
    private void addpic(Bitmap mBitmap) {
        // Every image is scaled with setImgSize to the operateView square, screen width minus
        // 100dp for both width and height.
        Bitmap bitmap = ImageUtil.setImgSize(mBitmap, ScreenUtils
                .getScreenWidth() - DensityUtils.dp2px(ctx,100), ScreenUtils
                .getScreenWidth() - DensityUtils.dp2px(ctx,100));
        // With an item selected, its bitmap is replaced in place and the view redrawn; with none,
        // a new ImageObject is created and added, so recoloring or mirroring with nothing selected
        // adds an item rather than changing the first.
        if (operateView.getSelected() != null) {
            //获取当前选中的
            operateView.getSelected().setSrcBm(bitmap);
            operateView.invalidate();
        } else {
            ImageObject imageObject = operateUtils.getImageObject50(
                    bitmap, operateView, 5, bitmap.getWidth(),
                    bitmap.getHeight());
            operateView.addItem(imageObject);
        }

    }
}
