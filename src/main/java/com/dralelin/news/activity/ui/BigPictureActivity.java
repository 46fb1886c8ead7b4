/*
 * Full-screen pager over pictures passed in the intent, where the user marks pictures with a
 * checkbox. The chosen state is held in each NewsItem2's read flag, and selectedCount tracks how
 * many are marked. onCreate injects the views before reading the extras, because the extras step
 * installs the adapter on mViewpager. Page changes keep currentPicture and the checkbox in step.
 * Back returns the chosen subset as the result. Complete appends the chosen pictures to those
 * already selected and opens UploadInfoActivity with them.
 */
package com.dralelin.news.activity.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.activity.adapter.PhotoPagerAdapter;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.util.BitmapLoader;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 点击图片进入大图（支持左右滑动，选取图片的功能）
 */
public class BigPictureActivity extends BaseActivity implements OnPageChangeListener {

	@InjectView(R.id.viewpager)
	ViewPager mViewpager;
	@InjectView(R.id.ckChoice)
	CheckBox mCkChoice;
	//已经选中的图片数量
	private int selectedCount;
	//可以选中的图片最大数量
	private int maxSelectable;
	
	/***放置当前大图所有图片的list*/
	private List pictureList;

	/**
	 * Pictures selected before this screen opened, taken from the "select_picture" extra, or an
	 * empty list if that extra is absent; complete appends the newly chosen ones here.
	 */
	private List selectedPictures;
	
	/***当前显示的图片，切换页面时更新*/
	protected NewsItem2 currentPicture;
	
	/***用于选中图片后的返回*/
	private List chosenPictures = new ArrayList();
	

	/**
	 * Must run before readIntentExtras, which sets the adapter on the injected mViewpager.
	 */
	@SuppressLint("NewApi")
	private void initViewPager() {
		ButterKnife.inject(this);
		mViewpager.setOnPageChangeListener(this);

		// View.LAYER_TYPE_SOFTWARE and setLayerType exist only from API 11, hence the version
		// check.
		if (Build.VERSION.SDK_INT >= 11)
			mViewpager.setLayerType(View.LAYER_TYPE_SOFTWARE, null);// 关闭硬件加速
	}

	/**
	 * 读取Intent提交的信息.
	 */
	private void readIntentExtras() {

		Serializable obj = getIntent().getSerializableExtra("select_picture");
		selectedPictures = (List) obj;
		if (selectedPictures == null) {
			selectedPictures = new ArrayList();
		}
		selectedCount = getIntent().getIntExtra("picture_num", 0);
		// The number of further pictures allowed out of 8. For example, picture_num 3 gives
		// maxSelectable 5.
		maxSelectable = 8 - selectedCount;
		// Defaults to 0 and is used as an index into pictureList, so it must be below the list
		// size.
		int selectPosition = getIntent().getIntExtra("select_position", 0);
		pictureList = (List) getIntent().getSerializableExtra("intent_object");
		// With a null or empty list, no adapter is set and currentPicture stays null.
		if (pictureList != null && pictureList.size() > 0) {
			PhotoPagerAdapter adapter = new PhotoPagerAdapter(getApplication(), pictureList);
			mViewpager.setAdapter(adapter);
			mViewpager.setCurrentItem(selectPosition);
			mViewpager.setAnimationCacheEnabled(false);
			currentPicture = (NewsItem2) pictureList.get(selectPosition);
			// The checkbox starts from the picture's read flag, which serves as its selected flag.
			mCkChoice.setChecked(currentPicture.isRead());
		}
	}
	
	/**
	 * Reuses the launching intent, so the "intent_object" extra that carried the full list is
	 * overwritten with only the chosen pictures before RESULT_OK is set.
	 */
	private void finishWithResult() {
		collectChosenPictures();
		Intent intent = getIntent();
		intent.putExtra("intent_object", (Serializable)chosenPictures);
		setResult(Activity.RESULT_OK, intent);
		ActivityStack.getInstance().finishActivity(BigPictureActivity.this);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}
	
	/**
	 * Clears chosenPictures and refills it, in pager order, with every non-null item whose read
	 * flag is true; any exception is logged and can leave the list partly filled.
	 */
	private void collectChosenPictures(){
		try{
			chosenPictures.clear();
			if(pictureList!=null && pictureList.size()>0){
				for(int i=0;i<pictureList.size();i++){
					NewsItem2 item = (NewsItem2) pictureList.get(i);
					if(item != null && item.isRead())
						chosenPictures.add(item);
				}
			}
		}catch(Exception e){
			Logger.error(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * 监听
	 */
	@OnClick({ R.id.back_btn, R.id.ckChoice, R.id.btnComplete })
	public void ViewOnclick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finishWithResult();
			break;
		case R.id.ckChoice:
			//如果现在已选中的图片数量达到最大数量，则在这里给你限定拦截了
			if(selectedCount >= 8 && !currentPicture.isRead()) {
				mCkChoice.setChecked(false);
				ToastHelper.showHudToast(getApplication(), R.drawable.sad,"最多能选择" + maxSelectable + "张图片");
				return;
			} 
			if(pictureList != null && pictureList.size() > 0){
				for (int i = 0; i < pictureList.size(); i++) {
					NewsItem2 content = (NewsItem2) pictureList.get(i);
					// Pictures are matched by identity, so the current picture itself is the one
					// toggled.
					if(content != null && content == currentPicture) {
						// Flips the read flag of the matched item, which is the same object as
						// currentPicture.
						boolean isSelect = !content.isRead();
						//更改当前的图片是否选择状态
						((NewsItem2)pictureList.get(i)).setRead(isSelect);
						// The count goes up only when the item is now read and the box is checked,
						// and down in every other case. Checking an unread picture gives read true
						// and checked true, so the count rises by 1.
						if(content.isRead() && mCkChoice.isChecked())
							selectedCount++;
						else selectedCount--;
						break;
					}
				}
			}
			break;
		case R.id.btnComplete:
			collectChosenPictures();
			// addAll appends without removing duplicates, so a picture present in both lists
			// appears twice.
			selectedPictures.addAll(chosenPictures);
			Intent intent = new Intent(getApplication(), UploadInfoActivity.class);
			intent.putExtra("enterType", 1);
			Object obj = getIntent().getSerializableExtra("subject_object");
			// If a subject_object extra is present, the merged list is stored on it as material
			// URLs and sent inside it. Otherwise the list is sent alone under "intent_object".
			SubjectInfo subjectObject = obj==null?null:(SubjectInfo)obj;
			if(subjectObject != null) {
				subjectObject.setMaterialUrls(selectedPictures);
				intent.putExtra("subject_object", subjectObject);
			} else {
				intent.putExtra("intent_object", (Serializable)selectedPictures);
			}
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// System back returns the chosen pictures the same way the back button does.
		finishWithResult();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_activity_big_pic_view_pager);
		ActivityStack.getInstance().addActivity(this);
		initViewPager();
		readIntentExtras();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps currentPicture on the visible page, so that the checkbox toggles the right item.
		currentPicture = (NewsItem2)pictureList.get(arg0);
		mCkChoice.setChecked(currentPicture.isRead());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(chosenPictures != null) {
			chosenPictures.clear();
			chosenPictures = null;
		}
		// Bitmaps are recycled while pictureList still holds the items, and the list is cleared
		// only afterwards.
		BitmapLoader.getInstance().recycleBitmaps(pictureList);
		if(pictureList != null) {
			pictureList.clear();
			pictureList = null;
		}
		ActivityStack.getInstance().finishActivity(this);
		System.gc();
	}
}
