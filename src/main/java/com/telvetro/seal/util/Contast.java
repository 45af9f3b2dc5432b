package com.telvetro.seal.util;

import com.telvetro.seal.R;
import com.telvetro.seal.entity.ChooseSeniorVO;
import com.telvetro.seal.entity.WordEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's constants and the lists of pictures its editors offer. The pictures are asset files:
 * seal templates under model/, seal backgrounds under seal/, colour swatches under color/.
 */
public class Contast {
    /** The side, in pixels, of a glyph image and of a saved seal. */
    public static final int OUTPUT_IMAGESIZE = 500;

    /** Template count, in the order OperateView.setmPic numbers its layouts. */
    private static final int MODEL_COUNT = 23;
    private static final int SEAL_BG_COUNT = 3;
    /** ARGB swatches; a last entry for the free colour picker follows them. */
    private static final int[] COLORS = {0xFFCE0F0E, 0xFFB22222, 0xFF8B0000, 0xFFE34234, 0xFF000000,
            0xFF1E3F8B, 0xFF2E7D32, 0xFF795548};

    /** The seal templates: picRes is the seal's background, paperColorResource its thumbnail. */
    public static List<ChooseSeniorVO> getModels() throws IOException {
        List<ChooseSeniorVO> list = new ArrayList<>();
        for (int i = 0; i < MODEL_COUNT; i++) {
            ChooseSeniorVO vo = new ChooseSeniorVO();
            vo.setPicRes("model/model_bg_" + i + ".png");
            vo.setPaperColorResource("model/model_" + i + ".png");
            vo.setPaperIsChoose(i == 0);
            list.add(vo);
        }
        return list;
    }

    /** Backgrounds for a yin seal (white glyphs), for the seal editor. */
    public static List<ChooseSeniorVO> getSealYinBgs() throws IOException {
        return sealBgs("seal/yin_");
    }

    /** Backgrounds for a yang seal (red glyphs), as many as getSealYinBgs. */
    public static List<ChooseSeniorVO> getSealYangBgs() throws IOException {
        return sealBgs("seal/yang_");
    }

    /** Yin backgrounds for the traced-photo editor. */
    public static List<ChooseSeniorVO> getSealYinBgs2() throws IOException {
        return sealBgs("seal/yin2_");
    }

    /** Yang backgrounds for the traced-photo editor, as many as getSealYinBgs2. */
    public static List<ChooseSeniorVO> getSealYangBgs2() throws IOException {
        return sealBgs("seal/yang2_");
    }

    private static List<ChooseSeniorVO> sealBgs(String prefix) {
        List<ChooseSeniorVO> list = new ArrayList<>();
        for (int i = 0; i < SEAL_BG_COUNT; i++) {
            ChooseSeniorVO vo = new ChooseSeniorVO();
            vo.setPicRes(prefix + i + ".png");
            vo.setPaperIsChoose(i == 0);
            list.add(vo);
        }
        return list;
    }

    /** Colour swatches: width holds the ARGB colour; the last entry opens the free colour picker. */
    public static List<ChooseSeniorVO> getColors() throws IOException {
        List<ChooseSeniorVO> list = new ArrayList<>();
        for (int i = 0; i < COLORS.length; i++) {
            ChooseSeniorVO vo = new ChooseSeniorVO();
            vo.setPicRes("color/color_" + i + ".png");
            vo.setWidth(COLORS[i]);
            list.add(vo);
        }
        ChooseSeniorVO picker = new ChooseSeniorVO();
        picker.setPicRes("color/color_picker.png");
        list.add(picker);
        return list;
    }

    /** The drawing tools: the brush (selected), then the eraser. */
    public static List<WordEntity> wordToolList() {
        List<WordEntity> list = new ArrayList<>();
        WordEntity brush = new WordEntity();
        brush.setWd(R.mipmap.icon_brush);
        brush.setIssel(true);
        list.add(brush);
        WordEntity eraser = new WordEntity();
        eraser.setWd(R.mipmap.icon_eraser);
        list.add(eraser);
        return list;
    }
}
