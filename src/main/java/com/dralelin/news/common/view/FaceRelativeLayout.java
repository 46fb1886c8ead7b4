/*
 * A relative layout that hosts an emoticon picker below a text input: a ViewPager pages through
 * 7-column grids of faces, and tapping a face appends its image span to the edit text, while the
 * delete cell removes a bracketed token or one character before the cursor. After inflation,
 * onFinishInflate reloads the faces and runs findViews, createPages, createDots and setupPager in
 * that order, because each step reads fields the previous one sets. The pager list has a blank
 * page at each end, so pager positions run one ahead of grid indices, and onItemClick uses
 * currentPage as the grid index when it looks up the adapter.
 */
package com.dralelin.news.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dralelin.news.R;
import com.dralelin.news.common.model.ImageItem;
import com.dralelin.news.common.util.SpanManager;
import com.dralelin.news.news.adapter.FaceAdapter;
import com.dralelin.news.news.adapter.ViewPagerAdapter;
import com.dralelin.news.request2.SmileyManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FaceRelativeLayout extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener
{

	private Context context;
	/**
	 * Emoticon items from SmileyManager. Each grid page shows a slice of 27 of them.
	 */
	private List faces;
	private LinearLayout dotsContainer;
	ViewPager pager;
	/**
	 * Holds one dot for each entry in pageViews, including the two blank padding pages, whose dots
	 * are hidden.
	 */
	ArrayList dotViews;
	public View chooseLayout;
	private EditText inputEdit;
	private RelativeLayout inputBar;
	/**
	 * Entry i is the adapter of grid page i, which sits at pager position i + 1.
	 */
	private List pageAdapters;
	private ArrayList pageViews;
	/**
	 * Grid index, not pager position, of the page whose adapter onItemClick reads.
	 */
	int currentPage = 0;
	/**
	 * Optional. It stays null until setOnCorpusSelectedListener is called.
	 */
	private ItemSelectListener corpusListener;
	private Handler handler = new Handler();

	public FaceRelativeLayout(final Context context)
	{
		super(context);
		this.context = context;
		this.loadFaces();
	}

	public FaceRelativeLayout(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		this.loadFaces();
	}

	public FaceRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		this.loadFaces();
	}

	/**
	 * 生成单页表情
	 */
	private List buildPage(final int page)
	{
		// 27 faces plus one delete cell make 28 cells, which fill 4 rows of 7 columns.
		final int page_size = 27;
		final int start = page * page_size;
		int end = start + page_size;
		// Clamps the last page. For example, with 60 faces, page 2 gives start 54 and end 81,
		// which is clamped to 60, so the page gets 6 faces.
		end = end > this.faces.size() ? this.faces.size() : end;
		final List list = new ArrayList();
		list.addAll(this.faces.subList(start, end));
		// Pads with empty items so the delete cell always lands at index 27. In the example above,
		// 21 blanks are added.
		if (list.size() < page_size)
			for (int i = list.size(); i < page_size; i++)
			{
				final ImageItem item = new ImageItem();
				list.add(item);
			}
		// After padding the size is always 27, so every page ends with the delete item.
		if (list.size() == page_size)
		{
			final ImageItem item = new ImageItem();
			item.count = R.drawable.face_del_icon;
			list.add(item);
		}
		return list;
	}

	private void loadFaces()
	{
		// The constructors fill faces here. onFinishInflate reads the same list again before it
		// builds the pages.
		this.faces = SmileyManager.getInstance(getContext()).emoticons;
	}

	private void initViews()
	{
		// The order matters. Pages need the views found first, dots need the page count, and the
		// pager needs the page list.
		findViews();
		createPages();
		createDots();
		setupPager();

	}

	private void findViews()
	{
		inputBar = (RelativeLayout) findViewById(R.id.rl_input);
		pager = (ViewPager) findViewById(R.id.vp_contains);
		inputEdit = (EditText) findViewById(R.id.et_sendmessage);
		dotsContainer = (LinearLayout) findViewById(R.id.iv_image);
		// Tapping the edit text hides the face picker through onClick.
		inputEdit.setOnClickListener(this);
		chooseLayout = findViewById(R.id.ll_facechoose);

	}

	@SuppressWarnings("deprecation")
	private void createPages()
	{
		this.pageViews = new ArrayList();
		// A blank page at pager position 0, so the first grid sits at position 1.
		final View header = new View(this.context);
		header.setBackgroundColor(0x0);
		this.pageViews.add(header);

		this.pageAdapters = new ArrayList();
		// Rounds up. For example, 60 faces / 27 = 2.22, which gives 3 pages. With no faces there
		// are no grids, and the pager holds only the header and footer.
		final int pageSize = (int) Math.ceil(this.faces.size() / 27f);
		for (int i = 0; i < pageSize; i++)
		{
			final GridView view = new GridView(this.context);
			final List list = buildPage(i);
			final FaceAdapter adapter = new FaceAdapter(this.context, list);
			view.setAdapter(adapter);
			this.pageAdapters.add(adapter);
			view.setOnItemClickListener(this);
			view.setNumColumns(7);
			view.setBackgroundColor(0x0);
			view.setVerticalSpacing(20);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(0, 15, 0, 5);
			view.setSelector(new ColorDrawable(0x0));
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
			view.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
			view.setGravity(Gravity.CENTER);
			this.pageViews.add(view);
		}
		// A blank page after the last grid, matching the header.
		final View footer = new View(this.context);
		footer.setBackgroundColor(0x0);
		this.pageViews.add(footer);
	}

	private void createDots()
	{
		this.dotViews = new ArrayList();
		for (int i = 0; i < this.pageViews.size(); i++)
		{
			final ImageView dot = new ImageView(this.context);
			dot.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			lp.leftMargin = 10;
			lp.rightMargin = 10;
			lp.width = 8;
			lp.height = 8;
			this.dotsContainer.addView(dot, lp);

			// The dots for the blank header and footer pages are hidden.
			if ((i == 0) || (i == (this.pageViews.size() - 1)))
				dot.setVisibility(View.GONE);
			// Pager position 1 is shown first by setupPager, so its dot starts selected.
			if (i == 1)
				dot.setBackgroundResource(R.drawable.d2);
			this.dotViews.add(dot);
		}
	}

	private void setupPager()
	{
		this.pager.setAdapter(new ViewPagerAdapter(this.pageViews));
		// Position 1 is grid page 0, hence currentPage 0.
		this.pager.setCurrentItem(1);
		this.currentPage = 0;
		this.pager.setOnPageChangeListener(new FacePageChangeListener(this));
	}

	public void showFaces()
	{
		this.chooseLayout.setVisibility(View.VISIBLE);
	}

	public void selectDot(final int position)
	{
		// position is a pager position. The loop starts at 1, so the header dot is never touched.
		for (int i = 1; i < this.dotViews.size(); i++)
			if (position == i)
				((ImageView) this.dotViews.get(i)).setBackgroundResource(R.drawable.d2);
			else
				((ImageView) this.dotViews.get(i)).setBackgroundResource(R.drawable.d1);
	}

	public void hideFaces()
	{
		chooseLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(final View view)
	{
		switch (view.getId())
		{
		case R.id.et_sendmessage:// 点编辑框
			chooseLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The list must be loaded before initViews builds pages from it.
		this.faces = SmileyManager.getInstance(getContext()).emoticons;
		initViews();

	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id)
	{
		// position indexes the adapter of the current grid page. Index 27 is the delete cell.
		final ImageItem item = (ImageItem) ((FaceAdapter) this.pageAdapters.get(this.currentPage)).getItem(position);
		if (item.count == R.drawable.face_del_icon)
		{ // 删除图标
			final int selection = inputEdit.getSelectionStart();
			final String text = inputEdit.getText().toString();
			// At the start of the text (selection 0) delete does nothing.
			if (selection > 0)
			{
				final String text2 = text.substring(selection - 1, selection);
				final int start = text.lastIndexOf("[", selection - 1);
				// If the text before the cursor ends in ']' and a '[' exists before it, the whole
				// token goes. For example, with "hi[smile]" and the cursor at 9, '[' is found at 2
				// and 2..9 is deleted, leaving "hi".
				if ("]".equals(text2) && start >= 0)
				{
					final int end = selection;
					inputEdit.getText().delete(start, end);
					return;
				}
				// Otherwise only the single character before the cursor is removed. Execution then
				// falls through to the label check.
				inputEdit.getText().delete(selection - 1, selection);
			}
		}
		// Padding items and items with an empty or null label insert nothing.
		if (!TextUtils.isEmpty(item.label))
		{
			// The listener is told before the span is added to the text.
			if (corpusListener != null)
				corpusListener.onItemSelected(item);
			final SpannableString spannableString = SpanManager.getInstance().createImageSpan(getContext(), item.count,
					item.label);
			// The span is appended at the end of the text, not at the cursor.
			inputEdit.append(spannableString);
			inputEdit.append("");
		}

	}

	/**
	 * Sets listener that will be called when a corpus item is clicked.
	 */
	public void setOnCorpusSelectedListener(final ItemSelectListener listener)
	{
		corpusListener = listener;
	}

}
