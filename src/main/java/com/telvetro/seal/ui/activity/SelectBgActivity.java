/*
 * Lets the user place a seal image on one of a set of background papers, recolor and mirror it,
 * then save or share the composed result. init loads the account and word records and starts an
 * asynchronous image load whose result enters an OperateView canvas through addpic. It also wires
 * the background strip and two radio groups, which change that canvas and the shared index and
 * type fields. The bottom button flattens ll_parent to a bitmap, writes it with SaveWordImgTask,
 * and passes the saved path to SelectColorActivity. The share branch also watermarks the image
 * when the account level is zero or below.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telvetro.seal.R;
import com.telvetro.seal.adapter.ChooseSeniorAdapter;
import com.telvetro.seal.adapter.WordAdapter;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.Account;
import com.telvetro.seal.entity.ChooseSeniorVO;
import com.telvetro.seal.entity.WordEntity;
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

public class SelectBgActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.gv_word)
    GridView gv_word;
    @Bind(R.id.hlv_list)
    HorizontalListView hlv_list;
    @Bind(R.id.ll_parent)
    LinearLayout ll_parent;

    @Bind(R.id.radiogroup1)
    RadioGroup radiogroup1;
    @Bind(R.id.radiogroup2)
    RadioGroup radiogroup2;
    /**
     * The list object is kept for the whole screen; the yin/yang radio empties it and refills it
     * with the other set.
     */
    private List<ChooseSeniorVO> paperResources;
    WordAdapter wordAdapter;
    List<WordEntity> wordList = null;
    ChooseSeniorAdapter adapter;
    private OperateView operateView;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_selectbg_new;
    }

    @Override
    protected void init() {
        // operateUtils has to exist before addpic runs, because addpic uses it whenever no item is
        // selected.
        operateUtils = new OperateUtils(this);
        // Only the first stored Account is used; with no rows, account stays null.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        wordList = DatabaseManager.getInstance().getQueryAll(WordEntity.class);
        // Every word entry starts out selected before the grid adapter shows it.
        for (WordEntity w : wordList) {
            w.setIssel(true);
        }
        wordAdapter = new WordAdapter(ctx, wordList);
        gv_word.setAdapter(wordAdapter);
        img = getIntent().getStringExtra("img");
        // Glide loads the image path from the intent in the background, fits it to center and
        // delivers it to simpleTarget, which places it on the canvas through addpic.
        Glide.with(ctx).load(img).asBitmap().fitCenter().into(simpleTarget);

        try {
            paperResources = Contast.getSealYinBgs();
            adapter = new ChooseSeniorAdapter(this, paperResources);
            hlv_list.setAdapter(adapter);
            hlv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clears every flag first so that only the tapped entry is marked as chosen.
                    for (ChooseSeniorVO vo : paperResources) {
                        vo.setPaperIsChoose(false);
                    }
                    ChooseSeniorVO vo = paperResources.get(position);
                    vo.setPaperIsChoose(true);
                    // The position is remembered so that a later yin/yang switch reloads the
                    // background in the same slot of the new list.
                    index=position;
                    try {
                        // If decoding fails, only the stack trace is printed and the previous
                        // background stays.
                        Bitmap bManager = ImageUtil.decodeAsset(SelectBgActivity.this, vo.getPicRes());
                        operateView.setBgBmp100(bManager);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }


        try {
            // The canvas starts on the first yin background, which matches the initial index of 0.
            Bitmap bManager = ImageUtil.decodeAsset(SelectBgActivity.this, paperResources.get(0).getPicRes());
            operateView = new OperateView(ctx, bManager, 100);

            // The canvas is a square whose side is the screen width minus 100 dp. For example, a
            // 1080 px wide screen at density 3 gives 1080 − 300 = 780 px each way; addpic scales
            // images to the same square.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() - DensityUtils.dp2px(ctx, 100), ScreenUtils.getScreenWidth() - DensityUtils.dp2px(ctx, 100));
            operateView.setLayoutParams(params);
            ll_parent.addView(operateView);
            operateView.setMultiAdd(false);
        } catch (IOException e) {
            e.printStackTrace();
        }

        radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = radiogroup1.getCheckedRadioButtonId();
                switch (radioButtonId) {
                    // Red characters on the yang backgrounds
                    case R.id.rb_lightword:
                        // Works on the selected image, or on the first one when none is selected;
                        // the tinted copy replaces it through addpic.
                        Bitmap bitmap = operateView.getSelected() != null ? operateView.getSelected().getSrcBm() : operateView.getFirst().getSrcBm();
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.parseColor("#ce0f0e"));
                        addpic(bitmap);
                        try {
                            // removeAll with the list itself empties it in place, so the same list
                            // object then receives the yang set.
                            paperResources.removeAll(paperResources);
                            paperResources.addAll(Contast.getSealYangBgs());
                            adapter.notifyDataSetChanged();
                            try {
                                // index is carried over from the strip, so the new set must have
                                // an entry at that position.
                                Bitmap bManager = ImageUtil.decodeAsset(SelectBgActivity.this, paperResources.get(index).getPicRes());
                                operateView.setBgBmp100(bManager);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    // White characters on the yin backgrounds
                    case R.id.rb_shadeword:
                        // Mirrors the red case: white tint, and the list is refilled with the yin
                        // set.
                        bitmap = operateView.getSelected() != null ? operateView.getSelected().getSrcBm() : operateView.getFirst().getSrcBm();
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        addpic(bitmap);
                        try {
                            paperResources.removeAll(paperResources);
                            paperResources.addAll(Contast.getSealYinBgs());
                            adapter.notifyDataSetChanged();
                            try {
                                Bitmap bManager = ImageUtil.decodeAsset(SelectBgActivity.this, paperResources.get(index).getPicRes());
                                operateView.setBgBmp100(bManager);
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
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = radiogroup2.getCheckedRadioButtonId();
                switch (radioButtonId) {
                    // Mirror back only when currently reversed
                    case R.id.rb_forword:

                        // type records the orientation, 0 for forward and 1 for reversed. Both
                        // buttons apply the same mirror, and only when the state actually changes,
                        // so two flips restore the image and repeated taps on the checked state do
                        // nothing.
                        if (type != 0) {
                            Bitmap bitmap = operateView.getSelected() != null ? operateView.getSelected().getSrcBm() : operateView.getFirst().getSrcBm();
                            // A new ARGB_8888 bitmap of the same size receives the mirrored
                            // drawing, and the source bitmap is left as it is.
                            Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(),
                                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);

                            Canvas canvas = new Canvas(bmp);

                            Matrix matrix = canvas.getMatrix();

                            // Scaling by −1 and then shifting right by the width maps x to width −
                            // x. For a 200 px wide image, the pixel at x = 50 lands at 150, so the
                            // mirrored copy stays inside the new bitmap.
                            matrix.setScale(-1, 1);

                            matrix.postTranslate(bitmap.getWidth(), 0);

                            canvas.drawBitmap(bitmap, matrix, null);

                            canvas.save();

                            canvas.restore();

                            addpic(bmp);
                        }
                        type = 0;
                        break;
                    // Mirror horizontally only when currently forward
                    case R.id.rb_reverse:
                        // Applies the same mirror as the forward case; only the type value stored
                        // afterwards differs.
                        if (type != 1) {
                            Bitmap bitmap = operateView.getSelected() != null ? operateView.getSelected().getSrcBm() : operateView.getFirst().getSrcBm();
                            Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(),
                                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);

                            Canvas canvas = new Canvas(bmp);

                            Matrix matrix = canvas.getMatrix();

                            matrix.setScale(-1, 1);

                            matrix.postTranslate(bitmap.getWidth(), 0);

                            canvas.drawBitmap(bitmap, matrix, null);

                            canvas.save();

                            canvas.restore();

                            addpic(bmp);
                        }
                        type = 1;
                        break;
                }
            }
        });
        tv_cancel.setOnClickListener(this);
        ll_bottom.setOnClickListener(this);
    }

    /**
     * Position of the chosen background. It is shared by the strip click handler and the yin/yang
     * switch, and both use it to index paperResources.
     */
    private int index = 0;
    Account account;
    private String img;
    /**
     * Orientation state for radiogroup2: 0 forward, 1 reversed. It starts at 0, so the first
     * reverse tap performs a mirror.
     */
    private int type = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The activity is closed through AppManager rather than by calling finish
                // directly.
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.ll_bottom:
                // operateView.save() runs before the capture. The snapshot is taken from
                // ll_parent, which contains the canvas, so the image is exactly what that layout
                // shows.
                operateView.save();
                Bitmap bitmap = ImageUtil.loadBitmapFromView(ll_parent, ctx, false);
                SaveWordImgTask saveWordImgTask = new SaveWordImgTask(ctx, false);
                saveWordImgTask.setOnLoadSuccessListener(new SaveWordImgTask.OnLoadSuccessListener() {
                    @Override
                    public void LoadSuccess(String img) {
                        // The next screen receives the saved file path under the same "img" key
                        // that this activity reads in init.
                        startActivity(new Intent(ctx, SelectColorActivity.class)
                                .putExtra("img", img));
                    }
                });
                saveWordImgTask.execute(bitmap);
                break;
            case R.id.ll_share:
                operateView.save();
                bitmap = ImageUtil.loadBitmapFromView(ll_parent, ctx, false);

                saveWordImgTask = new SaveWordImgTask(ctx, false);
                saveWordImgTask.setOnLoadSuccessListener(new SaveWordImgTask.OnLoadSuccessListener() {
                    @Override
                    public void LoadSuccess(String path) {
                        try {
                            // The saved PNG is converted to JPG first, and the returned path
                            // replaces the original.
                            path = ImageUtil.ConvertPNGtoJPG(path);
                            // At level zero or below, a watermark scaled to a third of the image
                            // width is drawn; for example, a 900 px wide image gets a 300 px mark.
                            if (account.getLevel() <= 0) {
                                Bitmap source = BitmapFactory.decodeFile(path);
                                Bitmap bitmap = ImageUtil.wateradd(source, R.mipmap.water_flag, source.getWidth() / 3, 8, SelectBgActivity.this);
                                // A timestamped file name means each watermarked share writes a
                                // new file instead of overwriting an earlier one.
                                path = FileUtil.getSDImagePath(System.currentTimeMillis() + ".png");
                                ImageUtil.saveBitmapToPath(bitmap, path);
                            }
                            ShareUtil shareUtil = new ShareUtil(getActivity());
                            shareUtil.ShowShareDialog3(path);
                            shareUtil.showAtLocation((View) getActivity().findViewById(R.id.main),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } catch (Exception e) {
                            ToastUtils.show(ctx, "分享失败");
                        }
                    }
                });
                saveWordImgTask.execute(bitmap);
                break;
        }
    }

    OperateUtils operateUtils;
    /**
     * Receives the bitmap from the Glide load started in init and hands it to addpic.
     */
    SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            addpic(bitmap);
        }
    };

    /**
     * Used for the loaded image, each recolor and each mirror. It replaces the selected item's
     * bitmap in place and only adds a new item when nothing is selected.
     */
    private void addpic(Bitmap bitmap) {
        // The image is scaled to the same square as the canvas layout, so each replacement keeps
        // one size.
        bitmap = ImageUtil.setImgSize(bitmap, ScreenUtils.getScreenWidth() - DensityUtils.dp2px(ctx, 100),
                ScreenUtils.getScreenWidth() - DensityUtils.dp2px(ctx, 100));
        if (operateView.getSelected() != null) {
            operateView.getSelected().setSrcBm(bitmap);
            // setSrcBm alone does not redraw the canvas, so invalidate schedules the repaint.
            operateView.invalidate();
        } else {
            // This branch is reached when nothing is selected, such as the first image arriving
            // from Glide; the new object takes the scaled bitmap's width and height.
            ImageObject imageObject = operateUtils.getImageObject50(bitmap, operateView, 5, bitmap.getWidth(), bitmap.getHeight());
            operateView.addItem(imageObject);
        }
    }
}
