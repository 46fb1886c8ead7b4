/*
 * Maps smiley text codes to drawable resources. The constructor reads the text array, pairs each
 * text with the drawable at the same index, builds a list of emoticon items, and compiles one
 * regex that matches any text. The resulting instance is shared.
 */
package com.dralelin.news.request2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.dralelin.news.R;
import com.dralelin.news.common.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class SmileyManager {

    /**
     * Order matters: entry i pairs with the i-th string of R.array.default_simily, and that array
     * must hold exactly these 42 entries.
     */
    public static final int[] faceResIds = new int[]{R.drawable.face_hehe,
            R.drawable.face_xixi,
            R.drawable.face_daxiao,
            R.drawable.face_aini,
            R.drawable.face_yun,
            R.drawable.face_lei,
            R.drawable.face_chanzui,
            R.drawable.face_zuakuan,
            R.drawable.face_keai,
            R.drawable.face_han,
            R.drawable.face_kelian,
            R.drawable.face_touxiao,
            R.drawable.face_ku,
            R.drawable.face_cejin,
            R.drawable.face_bizui,
            R.drawable.face_bise,
            R.drawable.face_yinxiao,
            R.drawable.face_kbs,
            R.drawable.face_huaxing,
            R.drawable.face_guzhang,
            R.drawable.face_beishang,
            R.drawable.face_sewuan,
            R.drawable.face_sekao,
            R.drawable.face_yiwen,
            R.drawable.face_tu,
            R.drawable.face_qingqing,
            R.drawable.face_nu,
            R.drawable.face_hen,
            R.drawable.face_xu,
            R.drawable.face_weiqu,
            R.drawable.face_kuen,
            R.drawable.face_baibai,
            R.drawable.face_zang,
            R.drawable.face_ruo,
            R.drawable.face_ok,
            R.drawable.face_lai,
            R.drawable.face_xing,
            R.drawable.face_sanxing,
            R.drawable.face_jiong,
            R.drawable.face_weiguan,
            R.drawable.face_liwu,
            R.drawable.face_hua};

    private static SmileyManager instance;
    private Context context;

    public String[] smileyTexts;
    public Pattern smileyPattern;
    public HashMap textToResId;

    /**
     * Filled while the text map is built, one ImageItem per resource in faceResIds order.
     */
    public List emoticons = new ArrayList();

    /**
     * smileyTexts must be assigned first because both builders read it.
     */
    private SmileyManager(Context context) {
        this.context = context;
        this.smileyTexts = this.context.getResources().getStringArray(R.array.default_simily);
        this.textToResId = buildTextToResIdMap();
        this.smileyPattern = buildSmileyPattern();
    }

    /**
     * Double-checked creation keeps the Context from the first caller; Contexts passed later are
     * ignored.
     */
    public static SmileyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SmileyManager.class) {
                if (instance == null) {
                    instance = new SmileyManager(context);
                }
            }
        }
        return instance;
    }

    private HashMap buildTextToResIdMap() {
        // A length mismatch throws at construction time rather than pairing texts with the wrong
        // images.
        if (faceResIds.length != smileyTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap textToResId = new HashMap(smileyTexts.length);
        HashMap resIdToText = new HashMap(smileyTexts.length);
        // If a text appears twice, the later resource wins in textToResId; if a resource appears
        // twice, the later text wins in resIdToText.
        for (int i = 0; i < smileyTexts.length; i++) {
            textToResId.put(smileyTexts[i], faceResIds[i]);
            resIdToText.put(faceResIds[i], smileyTexts[i]);
        }
        for (int id : faceResIds) {
            // Each face drawable must be a BitmapDrawable or this cast throws.
            emoticons.add(new ImageItem((String) resIdToText.get(id), id, ((BitmapDrawable) context.getResources().getDrawable(id)).getBitmap()));
        }
        return textToResId;
    }

    private Pattern buildSmileyPattern() {
        // The length times 3 is only a starting capacity for the builder.
        StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);
        patternString.append('(');
        for (String s : smileyTexts) {
            // Quoting makes texts that contain regex characters match literally.
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }

        // Swaps the trailing '|' for ')'; for texts "[a]" and "[b]" the result is
        // (\Q[a]\E|\Q[b]\E). When one text is a prefix of another, the one listed first is tried
        // first.
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    public HashMap getTextToResId() {
        return this.textToResId;
    }
}
