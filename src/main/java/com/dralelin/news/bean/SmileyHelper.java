package com.dralelin.news.bean;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.dralelin.news.R;
import com.dralelin.news.common.model.Smiley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Maps smiley texts to face drawables and builds a pattern that recognizes
 * the smiley texts.
 * 
 */
public class SmileyHelper {

	/**
	 * The order must match the default_simily string array, because index i in both arrays names
	 * the same smiley. The lengths must also be equal.
	 */
	public static final int[] faceResIds = { R.drawable.face_hehe, R.drawable.face_xixi, R.drawable.face_daxiao, R.drawable.face_aini,
			R.drawable.face_yun, R.drawable.face_lei, R.drawable.face_chanzui, R.drawable.face_zuakuan, R.drawable.face_keai, R.drawable.face_han,
			R.drawable.face_kelian, R.drawable.face_touxiao, R.drawable.face_ku, R.drawable.face_cejin, R.drawable.face_bizui, R.drawable.face_bise,
			R.drawable.face_yinxiao, R.drawable.face_kbs, R.drawable.face_huaxing, R.drawable.face_guzhang, R.drawable.face_beishang,
			R.drawable.face_sewuan, R.drawable.face_sekao, R.drawable.face_yiwen, R.drawable.face_tu, R.drawable.face_qingqing, R.drawable.face_nu,
			R.drawable.face_hen, R.drawable.face_xu, R.drawable.face_weiqu, R.drawable.face_kuen, R.drawable.face_baibai, R.drawable.face_zang,
			R.drawable.face_ruo, R.drawable.face_ok, R.drawable.face_lai, R.drawable.face_xing, R.drawable.face_sanxing, R.drawable.face_jiong,
			R.drawable.face_weiguan, R.drawable.face_liwu, R.drawable.face_hua };

	public Pattern smileyPattern;
	public HashMap smileyMap;
	public String[] smileyTexts;
	public List smileys = new ArrayList();
	private Context context;
	private static SmileyHelper instance;

	/**
	 * Resources are read here, so the context given to the first getInstance call is the one kept.
	 */
	private SmileyHelper(Context context) {

		this.context = context;
		// Load smiley resource
		smileyTexts = this.context.getResources().getStringArray(R.array.default_simily);
		// Build smiley resource map
		smileyMap = buildSmileyMap();
		// Build smiley pattern
		smileyPattern = buildPattern();

	}

	/**
	 * Once an instance exists, the context argument of later calls is ignored.
	 */
	public static SmileyHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (SmileyHelper.class) {
				if (instance == null) {
					instance = new SmileyHelper(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Build smiley resource map from smiley resource and text arrays.
	 * 
	 * @return smiley resource map
	 */
	private HashMap buildSmileyMap() {
		// Sanity check
		if (faceResIds.length != smileyTexts.length) {
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		}

		// Text to resource id is kept for lookups, and resource id to text is only used to build
		// the smiley list.
		HashMap buildSmileyMap = new HashMap(smileyTexts.length);

		HashMap buildSmileyMap2 = new HashMap(smileyTexts.length);

		for (int i = 0; i < smileyTexts.length; i++) {

			// If a text appears twice, the later resource id wins.
			buildSmileyMap.put(smileyTexts[i], faceResIds[i]);

			buildSmileyMap2.put(faceResIds[i], smileyTexts[i]);
		}

		for (int faceResId : faceResIds) {
			
			// One Smiley is added per face, in faceResIds order. Every face drawable must be a
			// BitmapDrawable or the cast fails.
			smileys.add(new Smiley((String)buildSmileyMap2.get(faceResId), faceResId ,((BitmapDrawable)context.getResources().getDrawable(faceResId)).getBitmap()));
		}

		return buildSmileyMap;
	}

	/**
	 * Build smiley recognition pattern from smiley text array.
	 * 
	 * @return smiley recognition pattern
	 */
	private Pattern buildPattern() {
		// Build smiley recognition pattern of the form
		// "(TextA|TextB|TextC|...)", each text quoted literally.
		StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);
		// For the texts "a" and "b" the result is "(\Qa\E|\Qb\E)". The alternatives are tried in
		// array order, so when one text is a prefix of another, the earlier text wins.
		patternString.append('(');
		for (String s : smileyTexts) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		// Replace the extra '|' with ')'
		patternString.replace(patternString.length() - 1, patternString.length(), ")");
		return Pattern.compile(patternString.toString());
	}

	public HashMap getSmileyMap() {
		return smileyMap;
	}

}
