/*
 * Shows the image whose path arrives in the img extra as a layer in a PhotoEditor, above a
 * background chosen from a horizontal list, next to a grid of words read from the database. init
 * builds the editor, then has Glide load the image into simpleTarget, which replaces all editor
 * layers with it. It then fills the background list and shows its first entry. A tap in the list
 * marks that entry as chosen and decodes its asset into the editor's source image. radiogroup1
 * replaces the layer with a red or white tinted copy of the file at img.
 */
package com.telvetro.seal.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.ChooseSeniorVO;
import com.telvetro.seal.entity.WordEntity;
import com.telvetro.seal.ui.activity.base.BaseAppCompatActivity;
import com.telvetro.seal.util.Contast;
import com.telvetro.seal.util.ImageUtil;
import com.telvetro.seal.view.HorizontalListView;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.IOException;
import java.util.List;

public class SelectBgActivityNew extends BaseAppCompatActivity {
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.ll_save)
    LinearLayout ll_save;
    @Bind(R.id.ll_share)
    LinearLayout ll_share;
    @Bind(R.id.gv_word)
    GridView gv_word;
    @Bind(R.id.hlv_list)
    HorizontalListView hlv_list;
    ChooseSeniorAdapter adapter;
    @Bind(R.id.photoEditorView)
    PhotoEditorView mPhotoEditorView;
    @Bind(R.id.radiogroup1)
    RadioGroup radiogroup1;
    @Bind(R.id.radiogroup2)
    RadioGroup radiogroup2;
    private PhotoEditor mPhotoEditor;
    List<WordEntity> wordList = null;
    WordAdapter wordAdapter;
    private List<ChooseSeniorVO> paperResources;
    private int index = 0;
    private String img;
    /**
     * Each time Glide delivers the bitmap, existing editor layers are cleared first, so only one
     * copy of the image sits in the editor.
     */
    SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
            mPhotoEditor.clearAllViews();
            mPhotoEditor.addImage(bitmap);
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_selectbg;
    }

    @Override
    protected void init() {
        // The query result is cast unchecked to a WordEntity list, and that same list object is
        // handed to WordAdapter.
        wordList = (List<WordEntity>) DatabaseManager.getInstance().getQueryAll(WordEntity.class);

        wordAdapter = new WordAdapter(ctx, wordList);
        gv_word.setAdapter(wordAdapter);

        img = getIntent().getStringExtra("img");
        // Built before the Glide request below, because simpleTarget uses mPhotoEditor when the
        // bitmap arrives.
        mPhotoEditor = new PhotoEditor.Builder(this, mPhotoEditorView).setPinchTextScalable(true).build(); //build photo editor sdk
        Glide.with(ctx)
                .load(img).asBitmap()
                .fitCenter()
                .into(simpleTarget);

        // An IOException from getSealYinBgs is only logged, and init carries on.
        try {
            paperResources = Contast.getSealYinBgs();
            this.adapter = new ChooseSeniorAdapter(this, paperResources);
            hlv_list.setAdapter(adapter);
            hlv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Every entry's flag is cleared before the tapped one is set, so exactly one
                    // entry is marked chosen after a tap.
                    for (ChooseSeniorVO data : paperResources) {
                        data.setPaperIsChoose(false);
                    }
                    ChooseSeniorVO chooseSealVO = paperResources.get(position);
                    chooseSealVO.setPaperIsChoose(true);
                    index = position;
                    try {
                        // Only the editor's source image changes here; layers added through
                        // mPhotoEditor, such as the loaded image, are not touched.
                        Bitmap bitmap = ImageUtil.decodeAsset(SelectBgActivityNew.this, chooseSealVO.getPicRes());
                        mPhotoEditorView.getSource().setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Shows the first background at start, matching the initial index of 0.
            Bitmap bitmap = ImageUtil.decodeAsset(SelectBgActivityNew.this, paperResources.get(0).getPicRes());
            mPhotoEditorView.getSource().setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The group's checked id is read instead of the i parameter. Each choice decodes
                // the original file at img again and tints it, red for rb_lightword and white for
                // rb_shadeword. The earlier tinted layer is cleared before addImage adds the new one.
                mPhotoEditor.clearAllViews();
                // Any other checked id, such as -1 when the group is cleared, matches no case and
                // leaves the editor with no layer, since it was already cleared.
                switch (radiogroup1.getCheckedRadioButtonId()) {
                    case R.id.rb_lightword:
                        Bitmap red = ImageUtil.tintBitmap(BitmapFactory.decodeFile(img), Color.RED);
                        mPhotoEditor.addImage(red);
                        break;
                    case R.id.rb_shadeword:
                        Bitmap nored = ImageUtil.tintBitmap(BitmapFactory.decodeFile(img), Color.WHITE);
                        mPhotoEditor.addImage(nored);
                        break;
                }
            }
        });
    }

}
