/*
 * Shows an image whose file path arrives in the "img" intent extra, lets the user recolour it, and
 * saves or shares the result. init reads the first stored Account, loads the image into result
 * through Glide and simpleTarget, fills hlv_list with Contast.getColors and wires the three
 * buttons. Choosing a preset or a custom colour decodes the file at img again and passes it to
 * ImageUtil.ChangeBitmap, so each recolouring starts from the original pixels. Save and share both
 * take the bitmap result currently shows and run it through SaveWordImgTask, then act on the path
 * it reports, adding a watermark first when the account level is 0 or below.
 */
package com.telvetro.seal.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.telvetro.seal.util.FileUtil;
import com.telvetro.seal.util.ImageUtil;
import com.telvetro.seal.util.ShareUtil;
import com.telvetro.seal.util.ToastUtils;
import com.telvetro.seal.view.HorizontalListView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import top.defaults.colorpicker.ColorPickerPopup;

/**
 * The three buttons are handled here through onClick, while the colour strip uses its own
 * anonymous listener set in init.
 */
public class SelectColor2Activity extends BaseAppCompatActivity implements View.OnClickListener {
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.ll_save)
    LinearLayout ll_save;

    @Bind(R.id.ll_share)
    LinearLayout ll_share;

    @Bind(R.id.hlv_list)
    HorizontalListView hlv_list;
    ChooseSeniorAdapter adapter;
    private List<ChooseSeniorVO> paperResources;
    String img;
    @Bind(R.id.result)
    ImageView result;
    /**
     * Position of the last preset tapped in hlv_list; the custom-colour item leaves it unchanged.
     */
    int index = 0;
    /**
     * First Account row, or null when that table is empty; its level decides whether saved and
     * shared images get a watermark.
     */
    Account account;
    /**
     * Starting colour of the picker popup; each colour picked there replaces it, so the next popup
     * opens on the last choice.
     */
    int selcolor = Color.RED;
    @Bind(R.id.main)
    RelativeLayout main;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_select_color2;
    }

    @Override
    protected void init() {
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        img = getIntent().getStringExtra("img");
        // The load is asynchronous: result shows nothing new until simpleTarget receives the
        // fitted bitmap.
        Glide.with(ctx)
                .load(img)
                .asBitmap()
                .fitCenter()
                .into(simpleTarget);


        try {
            // If getColors throws, the trace is printed and hlv_list keeps no adapter or item
            // listener, but the button listeners below are still registered because they sit
            // outside the try.
            paperResources = Contast.getColors();
            // 数据适配器
            adapter = new ChooseSeniorAdapter(SelectColor2Activity.this, paperResources);

            hlv_list.setAdapter(adapter);
            hlv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // the last item opens the custom color picker
                    if (position == paperResources.size() - 1) {
                        // The popup is anchored on the root layout main, with brightness and alpha
                        // enabled, so a picked colour can carry transparency.
                        new ColorPickerPopup.Builder(ctx)
                                .initialColor(selcolor)
                                .enableBrightness(true)
                                .enableAlpha(true)
                                .okTitle("点击选择颜色")
                                .cancelTitle("点击取消")
                                .showIndicator(true)
                                .showValue(true).build()
                                .show(main, new ColorPickerPopup.ColorPickerObserver() {
                                    @Override
                                    public void onColorPicked(int color) {
                                        selcolor = color;
                                        // Decoding the file again instead of reusing result's
                                        // bitmap keeps tints from stacking: picking blue after red
                                        // recolours the original, not the red copy.
                                        Bitmap bitmap = ImageUtil.ChangeBitmap(BitmapFactory.decodeFile(img), color);
                                        result.setImageBitmap(bitmap);
                                    }
                                });
                    } else {

                        // All flags are cleared before the tapped one is set, so the tapped preset
                        // is the only one flagged as chosen.
                        for (ChooseSeniorVO vo : paperResources) {
                            vo.setPaperIsChoose(false);
                        }
                        ChooseSeniorVO vo = paperResources.get(position);
                        vo.setPaperIsChoose(true);
                        index = position;


                        // The preset's colour int is read through getWidth and applied to a fresh
                        // decode of img, the same way as the custom path.
                        int color = vo.getWidth();
                        Bitmap bitmap = ImageUtil.ChangeBitmap(BitmapFactory.decodeFile(img), color);
                        result.setImageBitmap(bitmap);

                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }


        tv_cancel.setOnClickListener(this);
        ll_save.setOnClickListener(this);
        ll_share.setOnClickListener(this);

    }

    /**
     * As a field initializer it exists from construction, before init hands it to Glide; it only
     * forwards the loaded bitmap to addpic.
     */
    SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            addpic(resource);
        }
    };

    private void addpic(Bitmap bitmap) {
        result.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_save:
                // The cast relies on setImageBitmap having put a BitmapDrawable in result; the
                // task gets exactly what is on screen, tint included.
                Bitmap bitmap = ((BitmapDrawable) result.getDrawable()).getBitmap();
                // The task is given the bitmap through execute and reports a file path to the
                // listener set below.
                SaveWordImgTask saveWordImgTask = new SaveWordImgTask(ctx, false);
                saveWordImgTask.setOnLoadSuccessListener(new SaveWordImgTask.OnLoadSuccessListener() {
                    @Override
                    public void LoadSuccess(String path) {
                        try {

                            // destPath stays the task's file for accounts above level 0 and
                            // otherwise becomes a new watermarked copy.
                            String destPath = path;
                            //不是专业版，加水印
                            if (account.getLevel() <= 0) {
                                Bitmap map = BitmapFactory.decodeFile(path);
                                // The third argument is a third of the image width by integer
                                // division: 1080 gives 360, 1000 gives 333.
                                Bitmap bitmap = ImageUtil.wateradd(map, R.mipmap.water_flag, map.getWidth() / 3, 8, SelectColor2Activity.this);
                                // Naming by the current time in milliseconds gives each
                                // watermarked save its own .png under FileUtil's image path.
                                destPath = FileUtil.getSDImagePath(System.currentTimeMillis() + ".png");
                                ImageUtil.saveBitmapToPath(bitmap, destPath);
                            }

                            File sdDir;
                            // The gallery copy goes to DCIM/Camera on external storage, and the
                            // folder is created first when absent.
                            sdDir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/");
                            if (!sdDir.exists()) {
                                sdDir.mkdirs();
                            }
                            File mImageFile2 = new File(destPath);
                            String mImageFileName = mImageFile2.getName();
                            // The gallery copy keeps destPath's file name.
                            File mImageFile = new File(sdDir, mImageFileName);

                            ImageUtil.copyFile(destPath, mImageFile.getAbsolutePath());
                            // The scanner indexes the copied file for the gallery.
                            ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mImageFile.getAbsolutePath())));
                            ToastUtils.show(ctx, "图片已保存到相册");
                        } catch (Exception e) {
                            // Any exception from decoding through copying ends in this one error
                            // toast, and nothing is rethrown.
                            ToastUtils.show(ctx, "复制图片出错");
                        }
                    }
                });
                saveWordImgTask.execute(bitmap);
                break;
            case R.id.tv_cancel:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.ll_share:

                Bitmap bitmap1 = ((BitmapDrawable) result.getDrawable()).getBitmap();
                SaveWordImgTask saveWordImgTask1 = new SaveWordImgTask(ctx, false);
                saveWordImgTask1.setOnLoadSuccessListener(new SaveWordImgTask.OnLoadSuccessListener() {
                    @Override
                    public void LoadSuccess(String path) {
                        try {
                            // Sharing first converts the task's PNG to JPG; when a watermark is
                            // added, the shared file is the new .png written from the watermarked
                            // decode of that JPG.
                            String destPath = ImageUtil.ConvertPNGtoJPG(path);
                            //不是专业版，加水印
                            if (account.getLevel() <= 0) {
                                Bitmap map = BitmapFactory.decodeFile(destPath);
                                Bitmap bitmap = ImageUtil.wateradd(map, R.mipmap.water_flag, map.getWidth() / 3, 8, SelectColor2Activity.this);
                                destPath = FileUtil.getSDImagePath(System.currentTimeMillis() + ".png");
                                ImageUtil.saveBitmapToPath(bitmap, destPath);
                            }
                            // ShareUtil gets the path first and is then placed at the bottom
                            // centre of main with no offset.
                            ShareUtil shareUtil = new ShareUtil(getActivity());
                            shareUtil.ShowShareDialog3(destPath);
                            shareUtil.showAtLocation((View) getActivity().findViewById(R.id.main),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } catch (Exception e) {
                            // A failure in conversion, watermarking or showing the share panel
                            // ends in this single failure toast.
                            ToastUtils.show(ctx, "分享失败");
                        }
                    }
                });
                saveWordImgTask1.execute(bitmap1);
                break;
        }
    }
}
