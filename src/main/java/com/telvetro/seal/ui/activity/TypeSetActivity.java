/*
 * Lays out the stored word images as a grid of square tiles and lets the user restyle single
 * tiles. It then saves the whole arrangement as one image. init loads every WordPicEntity ordered
 * by "sort", and BindView rebuilds the tiles from that in-memory list. The list, the orientation
 * flag type and the row length defaultsize are shared state. Every change (tile edit, orientation
 * switch, new row length) mutates that state and then calls BindView again. The create button
 * renders the container to a bitmap, saves it and hands the saved path to ChooseBgActivity.
 */
package com.telvetro.seal.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvetro.seal.R;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.dialog.IcPickBgDialog;
import com.telvetro.seal.dialog.IcWordDialog;
import com.telvetro.seal.entity.WordPicEntity;
import com.telvetro.seal.task.SaveWordImgTask;
import com.telvetro.seal.ui.activity.base.BaseActivity;
import com.telvetro.seal.util.ImageUtil;
import com.telvetro.seal.util.ScreenUtils;

import java.util.List;

public class TypeSetActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.setting_close_button_id)
    ImageButton setting_close_button_id;
    @Bind(R.id.btn_create)
    ImageView btn_create;
    @Bind(R.id.iv_horizontal)
    ImageView iv_horizontal;
    @Bind(R.id.iv_vertical)
    ImageView iv_vertical;
    @Bind(R.id.iv_bg)
    ImageView iv_bg;
    @Bind(R.id.parent)
    LinearLayout parent;
    /**
     * Loaded once in init. Tile edits change these entries in place, and positions passed to
     * BindImg index into this list.
     */
    private List<WordPicEntity> list;
    /**
     * The number of tiles per row (horizontal) or per column (vertical). It also divides the
     * screen width to size each tile, so it must stay positive or the divisions in BindView throw
     * ArithmeticException.
     */
    private int defaultsize=7;
    int type = 0;//0:水平，1:垂直
    /**
     * Assigned here but not read anywhere in this class.
     */
    private int bgSource = 0;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_typeset;
    }

    @Override
    protected void init() {
        setting_close_button_id.setOnClickListener(this);
        iv_horizontal.setOnClickListener(this);
        iv_vertical.setOnClickListener(this);
        btn_create.setOnClickListener(this);
        iv_bg.setOnClickListener(this);
        // No layout is built before this, so BindView must run only after the list is loaded.
        list = DatabaseManager.getInstance().getQueryAll(WordPicEntity.class,"sort");
        BindView();
    }

    /**
     * Clears and refills parent from list according to type and defaultsize. Only type 0 and 1 add
     * anything; any other value leaves parent empty.
     */
    private void BindView() {
        parent.removeAllViews();
        if (type==0) {

            // Fewer items than one full line fit in a single row, so no separator lines are added.
            if (list.size()<defaultsize) {
                parent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(ctx), RelativeLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout layout = new LinearLayout(ctx);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setLayoutParams(layoutParams);
                for (int i = 0; i < list.size(); i++) {
                    ImageView view = new ImageView(ctx);
                    // Tiles are square and sized so that defaultsize of them fit across the screen
                    // minus 20 px. For example, a 1080 px width with 7 per row gives (1080 - 20) /
                    // 7 = 151 px.
                    int size = (ScreenUtils.getScreenWidth(ctx) - 20) / defaultsize;
                    view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                    Glide.with(ctx).load(list.get(i).getImgurl())
                            .error(R.mipmap.default_img)
                            .dontAnimate()
                            .placeholder(R.mipmap.default_img)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(view);
                    layout.addView(view);
                    // Each tile gets its own click handler that carries its index into list.
                    BindImg(view, list.get(i).getImgurl(), list.get(i).getOrginalImgurl(), i);
                }
                parent.addView(layout);
            }
            else
            {
                parent.setOrientation(LinearLayout.VERTICAL);
                parent.setGravity(Gravity.LEFT);
                parent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                // The number of rows is the ceiling of size / defaultsize. For example, 16 items
                // at 7 per row gives 16 % 7 = 2 > 0, so 16 / 7 + 1 = 3 rows.
                for(int j=0;j<(list.size() % defaultsize>0?list.size() / defaultsize+1:list.size() / defaultsize);j++) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(ctx), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout layout = new LinearLayout(ctx);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setLayoutParams(layoutParams);
                    // Row j covers indexes j*defaultsize up to the smaller of (j+1)*defaultsize
                    // and list.size(). For example, row 2 of 16 items runs from 14 to 16, so the
                    // last row holds the remainder.
                    for (int i =j*defaultsize; i < (list.size()>defaultsize*(j+1)?defaultsize*(j+1):list.size()); i++) {
                        ImageView view = new ImageView(ctx);
                        int size = (ScreenUtils.getScreenWidth(ctx) - 20) / defaultsize;
                        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                        Glide.with(ctx).load(list.get(i).getImgurl())
                                .error(R.mipmap.default_img)
                                .dontAnimate()
                                .placeholder(R.mipmap.default_img)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(view);
                        layout.addView(view);
                        BindImg(view, list.get(i).getImgurl(), list.get(i).getOrginalImgurl(), i);
                    }
                    parent.addView(layout);
                    // A 1 px gray line spans the screen width under each row.
                    View dotview=new View(ctx);
                    LinearLayout.LayoutParams paramslines = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(ctx), 1);
                    dotview.setLayoutParams(paramslines);
                    // The margins still apply because paramslines is the same object the view
                    // already holds.
                    paramslines.setMargins(5,5,5,5);
                    dotview.setBackgroundColor(ctx.getResources().getColor(R.color.text_gray));
                    parent.addView(dotview);
                }
            }
        } else if (type==1) {
            // A single right-aligned column holds every item when there are fewer than
            // defaultsize.
            if (list.size()<defaultsize) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(ctx), RelativeLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout layout = new LinearLayout(ctx);
                layoutParams.gravity= Gravity.RIGHT;
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setLayoutParams(layoutParams);
                layout.setGravity(Gravity.RIGHT);
                for (int i = 0; i < list.size(); i++) {
                    ImageView view = new ImageView(ctx);
                    int size = (ScreenUtils.getScreenWidth(ctx) - 20) / defaultsize;
                    view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                    Glide.with(ctx).load(list.get(i).getImgurl())
                            .error(R.mipmap.default_img)
                            .dontAnimate()
                            .placeholder(R.mipmap.default_img)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(view);
                    layout.addView(view);
                    BindImg(view, list.get(i).getImgurl(), list.get(i).getOrginalImgurl(), i);
                }
                // parent's own params are cast to RelativeLayout.LayoutParams. This requires
                // parent to sit directly inside a RelativeLayout in the layout file, or the cast
                // throws.
                RelativeLayout.LayoutParams params=( RelativeLayout.LayoutParams)parent.getLayoutParams();
                parent.addView(layout,params);
            }
            else
            {
                parent.setOrientation(LinearLayout.HORIZONTAL);
                parent.setGravity(Gravity.RIGHT);
                // With right-to-left direction, the first column is placed at the right edge and
                // later columns follow to its left.
                parent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                for(int j=0;j<(list.size() % defaultsize>0?list.size() / defaultsize+1:list.size() / defaultsize);j++) {
                    // Each column is as wide as its tiles and one screen width tall.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.getScreenWidth(ctx));
                    LinearLayout layout = new LinearLayout(ctx);
                    layoutParams.gravity= Gravity.RIGHT;
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setLayoutParams(layoutParams);
                    layout.setGravity(Gravity.RIGHT);
                    // Same slicing as the horizontal rows: column j holds items j*defaultsize up
                    // to the end of that block or of the list.
                    for (int i = j*defaultsize; i < (list.size()>defaultsize*(j+1)?defaultsize*(j+1):list.size()); i++) {
                        ImageView view = new ImageView(ctx);
                        int size = (ScreenUtils.getScreenWidth(ctx) - 20) / defaultsize;
                        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                        Glide.with(ctx).load(list.get(i).getImgurl())
                                .error(R.mipmap.default_img)
                                .dontAnimate()
                                .placeholder(R.mipmap.default_img)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(view);
                        layout.addView(view);
                        BindImg(view, list.get(i).getImgurl(), list.get(i).getOrginalImgurl(), i);
                    }
                    parent.addView(layout);
                    View dotview=new View(ctx);
                    // The separator here is a vertical 1 px line one screen width tall, placed
                    // after each column.
                    LinearLayout.LayoutParams paramslines = new LinearLayout.LayoutParams(1, ScreenUtils.getScreenWidth(ctx));
                    dotview.setLayoutParams(paramslines);
                    paramslines.setMargins(5,5,5,5);
                    dotview.setBackgroundColor(ctx.getResources().getColor(R.color.text_gray));
                    parent.addView(dotview);
                }
            }
        }

    }

    /**
     * Attaches a click handler to one tile that opens an IcWordDialog with the entry's original
     * and current image paths. Confirming renders the dialog's view to a bitmap and saves it. On
     * success, the current path moves to orginalImgurl and the saved path becomes the tile's
     * image. Resetting copies orginalImgurl back into imgurl and clears it to "". Both paths
     * change only the in-memory list and then rebuild the grid.
     */
    private void BindImg(ImageView image, final String imgurl, final String orginalImgurl, final int position) {
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IcWordDialog wordDialog = new IcWordDialog(ctx, R.style.CustomDialog);
                wordDialog.setTitle(orginalImgurl);
                wordDialog.setMessage(imgurl);
                wordDialog.setArgs(new boolean[]{true, true});
                wordDialog.setBtnNames(new String[]{"确定", "取消"});
                wordDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wordDialog.dismiss();
                        // The dialog is dismissed first, but its view is still captured as the new
                        // tile image.
                        Bitmap bitmap = ImageUtil.loadBitmapFromView(wordDialog.getView(), ctx, false);
                        SaveWordImgTask task = new SaveWordImgTask(ctx, false);
                        task.setOnLoadSuccessListener(new SaveWordImgTask.OnLoadSuccessListener() {
                            @Override
                            public void LoadSuccess(String s) {
                                // The old path is kept before being replaced so that reset can
                                // restore it.
                                list.get(position).setOrginalImgurl(list.get(position).getImgurl());
                                list.get(position).setImgurl(s);
                                BindView();
                            }
                        });
                        task.execute(bitmap);
                    }
                });
                wordDialog.setOnResetClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wordDialog.dismiss();
                        list.get(position).setImgurl(list.get(position).getOrginalImgurl());
                        list.get(position).setOrginalImgurl("");
                        BindView();
                    }
                });
                wordDialog.show();
            }
        });
    }


    /**
     * Orientation buttons only change type and rebuild. The background dialog's picked number
     * becomes the tile count per line. Create captures parent as it is currently drawn, so the
     * saved image matches the on-screen arrangement.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_close_button_id:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.iv_horizontal:
                type = 0;
                BindView();
                break;
            case R.id.iv_vertical:
                type = 1;
                BindView();
                break;
            case R.id.iv_bg:
                IcPickBgDialog dialog = new IcPickBgDialog(ctx, R.style.CustomDialog);
                dialog.setOnPickBgListener(new IcPickBgDialog.OnPickBgListener() {
                    @Override
                    public void PickBg(int imgsize) {
                        // imgsize replaces defaultsize for tile size and row splitting alike, so a
                        // value of 0 would make BindView divide by zero.
                        defaultsize=imgsize;
                        BindView();
                    }
                });
                dialog.show();
                break;
            case R.id.btn_create:
                Bitmap bitmap = ImageUtil.loadBitmapFromView(parent,ctx,false);
                SaveWordImgTask task = new SaveWordImgTask(ctx, false);
                task.setOnLoadSuccessListener(new SaveWordImgTask.OnLoadSuccessListener() {
                    @Override
                    public void LoadSuccess(String s) {
                        // The saved file's path is passed under "imagePath", and this screen
                        // closes once the next one is started.
                        startActivity(new Intent(ctx, ChooseBgActivity.class).putExtra("imagePath", s));
                        AppManager.getAppManager().finishActivity(TypeSetActivity.this);
                    }
                });
                task.execute(bitmap);
                break;
        }
    }

}
