/*
 * Lets the user place the stored words on a chosen template and save the result as an image. init
 * loads every WordEntity from the database, adds a screen-sized OperateView to ll_parent and
 * starts LoadBitmapsTask, which fetches each word's image off the main thread and hands the
 * bitmaps to the OperateView with the current template index. Picking a template or returning from
 * EditWordActivity reruns that task, and the shared field index also picks the background shown in
 * iv_modelbg. The bottom bar captures ll_parent as a bitmap, saves it with SaveWordImgTask and
 * passes the path to SelectBgActivity.
 */
package com.telvetro.seal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvetro.seal.R;
import com.telvetro.seal.adapter.ModelAdapter;
import com.telvetro.seal.adapter.WordAdapter;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.ChooseSeniorVO;
import com.telvetro.seal.entity.WordEntity;
import com.telvetro.seal.task.SaveWordImgTask;
import com.telvetro.seal.ui.activity.base.BaseActivity;
import com.telvetro.seal.util.Contast;
import com.telvetro.seal.util.DensityUtils;
import com.telvetro.seal.util.DialogUtils;
import com.telvetro.seal.util.ImageUtil;
import com.telvetro.seal.util.LogUtils;
import com.telvetro.seal.util.ScreenUtils;
import com.telvetro.seal.util.ToastUtils;
import com.telvetro.seal.view.HorizontalListView;
import com.telvetro.seal.view.cust.OperateUtils;
import com.telvetro.seal.view.cust.OperateView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 模版字体选择
 */
public class SelectModelActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.gv_word)
    GridView gv_word;
    @Bind(R.id.hlv_list)
    HorizontalListView hlv_list;
    ModelAdapter adapter;

    /**
     * Filled in init and refilled in place by onActivityResult; LoadBitmapsTask reads this field
     * directly, whatever list it is given.
     */
    List<WordEntity> wordList = null;
    WordAdapter wordAdapter;
    @Bind(R.id.ll_parent)
    LinearLayout ll_parent;
    private OperateView operateView;
    @Bind(R.id.iv_modelbg)
    ImageView iv_modelbg;

    /**
     * Position of the selected template in paperResources; it is also passed to
     * OperateView.setmPic and used to pick the background asset, so it must stay within
     * paperResources' range.
     */
    int index = 0;//模版选择

    private List<ChooseSeniorVO> paperResources;

    OperateUtils operateUtils;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_select_model;
    }

    @Override
    protected void init() {
        tv_cancel.setOnClickListener(this);
        ll_bottom.setOnClickListener(this);

        wordList = DatabaseManager.getInstance().getQueryAll(WordEntity.class);
        operateUtils = new OperateUtils(this);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.trans);
        operateView = new OperateView(ctx, bitmap);
        // The OperateView is a square whose side is the screen width less 40dp; for example, if
        // 40dp converts to 120px on a 1080px-wide screen, the side is 960px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() - DensityUtils.dp2px(ctx, 40), ScreenUtils.getScreenWidth() - DensityUtils.dp2px(ctx, 40));

        operateView.setLayoutParams(params);
        ll_parent.addView(operateView);
        operateView.setMultiAdd(true);

        // Picks the starting template from the number of words: 1 gives 0, 2 gives 1, 3 gives 3, 4
        // gives 9, 5 gives 15 and 6 gives 21. Any other count leaves index at 0.
        switch (wordList.size()) {
            case 1:
                index = 0;
                break;
            case 2:
                index = 1;
                break;
            case 3:
                index = 3;
                break;
            case 4:
                index = 9;
                break;
            case 5:
                index = 15;
                break;
            case 6:
                index = 21;
                break;
        }
        // The task starts before paperResources is assigned below. Its onPostExecute reads
        // paperResources, which is set by then, because init finishes on the main thread before
        // the result is delivered there.
        new LoadBitmapsTask(ctx).execute(wordList);

        try {
            // If reading the models fails, paperResources stays null and is passed to ModelAdapter
            // as it is.
            paperResources = Contast.getModels();
        } catch (IOException e) {
            e.printStackTrace();
        }
        adapter = new ModelAdapter(this, paperResources);
        hlv_list.setAdapter(adapter);
        hlv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clears every item's chosen flag before setting the tapped one, so only one
                // template is marked. The list is then redrawn and the words are reloaded onto the
                // new template.
                for (ChooseSeniorVO item : paperResources) {
                    item.setPaperIsChoose(false);
                }
                paperResources.get(position).setPaperIsChoose(true);
                adapter.notifyDataSetChanged();
                index = position;
                new LoadBitmapsTask(ctx).execute(wordList);
            }
        });

        wordAdapter = new WordAdapter(ctx, wordList);
        gv_word.setAdapter(wordAdapter);
        gv_word.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Request code 0 is the one onActivityResult checks. The extra key is spelled
                // "positon" and carries the tapped word's position.
                startActivityForResult(new Intent(ctx, EditWordActivity.class).putExtra("positon", position), 0);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.ll_bottom:
                // save() is called on the OperateView before ll_parent, which contains it, is
                // drawn into a bitmap.
                operateView.save();
                Bitmap bitmap = ImageUtil.loadBitmapFromView(ll_parent, ctx, false);
                SaveWordImgTask task = new SaveWordImgTask(ctx, false);
                task.setOnLoadSuccessListener(new SaveWordImgTask.OnLoadSuccessListener() {
                    @Override
                    public void LoadSuccess(String path) {
                        // A null or empty path means the save failed, so a toast is shown instead
                        // of moving on.
                        if (path != null && !path.equals("")) {
                            startActivity(new Intent(ctx, SelectBgActivity.class).putExtra("img", path));
                        } else {
                            ToastUtils.show(ctx, "保存失败");
                        }
                    }
                });
                task.execute(bitmap);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 0) {
            // Empties the list and refills it from the database instead of assigning a new list.
            // This keeps the same object that was handed to WordAdapter and that LoadBitmapsTask
            // reads.
            wordList.removeAll(wordList);
            wordList.addAll(DatabaseManager.getInstance().getQueryAll(WordEntity.class));
            wordAdapter.notifyDataSetChanged();
            new LoadBitmapsTask(ctx).execute(wordList);
        }
    }


    /**
     * 异步保存图片
     */
    class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
        private Context ctx;

        public SaveImageTask(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        protected void onPreExecute() {
            showProgressHUD("正在保存……");
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            // Starts as an empty string, so a failed save returns "" and onPostExecute shows the
            // failure toast. On success it holds a timestamped .png path in the external storage
            // root, such as <root>/<millis>.png.
            String s = "";
            try {
                String path = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".png";
                ImageUtil.saveBitmapToPath(params[0], path);
                s = path;
            } catch (Exception e) {
                LogUtils.e("er3:" + e.getMessage());
            }
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            closeProgressHUD();
            if (result != null && !result.equals("")) {
                startActivity(new Intent(ctx, SelectBgActivity.class).putExtra("img", result));
                // Unlike the SaveWordImgTask path in onClick, this success path also finishes the
                // activity after opening SelectBgActivity.
                AppManager.getAppManager().finishActivity(SelectModelActivity.this);
            } else {
                ToastUtils.show(ctx, "保存失败");
            }
        }
    }

    /**
     * Loads one bitmap per word image off the main thread and applies them to the OperateView,
     * showing its own progress dialog while it runs.
     */
    class LoadBitmapsTask extends AsyncTask<List<WordEntity>, Void, List<Bitmap>> {

        DialogUtils dialogUtils;
        private Context ctx;

        public LoadBitmapsTask(Context ctx) {
            this.ctx = ctx;
            dialogUtils = new DialogUtils(ctx);
        }

        @Override
        protected void onPreExecute() {
            dialogUtils.showProgressHUD("正在加载……");
        }

        @Override
        protected List<Bitmap> doInBackground(List<WordEntity>... params) {
            List<Bitmap> bitmaps = new ArrayList<Bitmap>();
            try {
                // Iterates the activity's wordList, not params. Each image is fetched
                // synchronously as an OUTPUT_IMAGESIZE square, and a word whose image fails to
                // load is skipped, so the result can hold fewer bitmaps than there are words.
                for (WordEntity item : wordList) {
                    try {
                        Bitmap bitmap = Glide.with(ctx)
                                .load(item.getSelWord().getImgurl())
                                .asBitmap()
                                .into(Contast.OUTPUT_IMAGESIZE,
                                        Contast.OUTPUT_IMAGESIZE)// Width and height
                                .get();
                        bitmaps.add(bitmap);
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {
                LogUtils.e("er3:" + e.getMessage());
            }
            return bitmaps;
        }

        @Override
        protected void onPostExecute(List<Bitmap> result) {
            // The dialog is closed before the finishing check, so it is not left showing when the
            // activity is going away.
            dialogUtils.closeProgressHUD();
            if (isFinishing()) return;
            operateView.setmPic(result, index, operateUtils);
            operateView.setOnEditClickListener(new OperateView.OnEditClickListener() {
                @Override
                public void OnEditClick(int positon) {
                    // Uses the same request code 0 as the word grid, so edits started from the
                    // canvas also refresh the list and reload the bitmaps.
                    startActivityForResult(new Intent(ctx, EditWordActivity.class).putExtra("positon", positon), 0);
                }
            });
            operateView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            //加载背景
            Glide.with(ctx)
                    .load("file:///android_asset/" + paperResources.get(index).getPicRes())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_modelbg);
        }
    }

}
