/*
 * Draws a news item with the title and source on the left and a single picture on the right,
 * centred vertically, with its night-mode twin on the same bounds. The constructor inflates the
 * layout, looks up the elements, and wraps the day-mode picture in a Picasso target. onMeasure
 * sizes the texts beside the picture and takes the item height from the picture plus padding.
 * onLayout positions everything relative to the picture's height and left edge. swapHost cancels
 * the pending load when the host is set to null.
 */
package com.dralelin.news.widget;

import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.dralelin.news.R;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.dralelin_element_library.canvas.ImageElement;
import com.dralelin.dralelin_element_library.canvas.TextElement;
import com.dralelin.dralelin_element_library.canvas.UIElementGroup;
import com.dralelin.dralelin_element_library.canvas.UIElementHost;
import com.dralelin.dralelin_element_library.canvas.UIElementInflater;

/**
 * @类描述:  新闻消息的元素代理
 */

public class NewsElementDelegate extends UIElementGroup {

    /**
     * The night-mode picture is drawn on the same bounds as the day one, and imageTarget wraps
     * only the day one.
     */
    private ImageElement profileImage;
    private ImageElement profileImageNightMode;
    private ImageTarget imageTarget;
    private TextElement titleText;
    private TextElement sourceText;
    private ImageElement sourceBackground;
    private ImageElement sourceFront;
    private ImageElement topImage;
    private ImageElement dividerImage;
    private TextElement timeCommentText;

    public NewsElementDelegate(UIElementHost element) {
        this(element, null);
    }

    public NewsElementDelegate(UIElementHost element, AttributeSet attrs) {
        super(element, attrs);
        Resources res = getResources();
        int padding = res.getDimensionPixelOffset(R.dimen.tweet_padding);
        setPadding(padding, padding, padding, padding);

        UIElementInflater.from(getContext()).inflate(R.layout.news_element_view, element,  this);
        profileImage = (ImageElement) findElementById(R.id.profile_image);
        profileImageNightMode = (ImageElement) findElementById(R.id.profile_image_night_mode);
        titleText = (TextElement) findElementById(R.id.txt_news_title);
        sourceText = (TextElement) findElementById(R.id.txt_news_source);
        sourceBackground = (ImageElement) findElementById(R.id.img_source_background);
        sourceFront = (ImageElement) findElementById(R.id.img_source_front);
        topImage = (ImageElement) findElementById(R.id.img_item_top);
        dividerImage = (ImageElement) findElementById(R.id.img_divider);
        timeCommentText = (TextElement) findElementById(R.id.txt_time_comment);

        imageTarget = new ImageTarget(res, profileImage);
    }

    private void loadImage(ImageTarget target) {
        if(!isAttachedToHost()){
            return;
        }
        if(target!=null){
            Picasso.with(getContext()).cancelRequest(target);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        // 首先测量图片
        measureElementWithMargins(topImage, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureElementWithMargins(profileImage, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureElementWithMargins(profileImageNightMode, widthMeasureSpec, 0, heightMeasureSpec, 0);

        int contentHeight = 0;
        // 测量新闻标题
        int left = 0;
        // The title and source text are measured with the picture's width with margins passed in
        // as width already used, which leaves room for the picture.
        left+=getWidthWithMargins(profileImage);
        measureElementWithMargins(titleText, widthMeasureSpec,left, heightMeasureSpec, 0);
        // 测量新闻源
        measureElementWithMargins(sourceText,widthMeasureSpec,left,heightMeasureSpec,0);
        // The content height is just the picture's height with margins. The texts and marks are
        // not added, so they must fit in the picture's height.
        contentHeight+=getHeightWithMargins(profileImage);
        // 测量新闻源的背景图片
        measureElementWithMargins(sourceFront,widthMeasureSpec,0,heightMeasureSpec,contentHeight-heightMeasureSpec);
        measureElementWithMargins(sourceBackground,widthMeasureSpec,getHeightWithMargins(sourceFront),heightMeasureSpec,0);
        // 测量分割线
        measureElementWithMargins(dividerImage,widthMeasureSpec,0,heightMeasureSpec, 0);
        // 测量时间评论条
        measureElementWithMargins(timeCommentText,0,0,heightMeasureSpec, 0);


        // 以上测量之后设置整个容器的尺寸
        setMeasuredDimension(width,contentHeight+ getPaddingTop() + getPaddingBottom()+0+0);
    }

    @Override
    public void onLayout(int l, int t, int r, int b) {
        int itemLeftPadding = getPaddingLeft();
        int itemTopPadding = getPaddingTop();
        int itemInterval = getPaddingRight();
        // profileBottom is the picture's measured height alone, with no padding or top offset. The
        // source marks and the time text are placed from this line.
        int profileBottom = profileImage.getMeasuredHeight();
        // 所以标题描述不允许超过这个长度，否则会盖住图片
        int titleMaxWidth = r - l - ((int) getContext().getResources().getDimension(R.dimen.news_image_width) + itemInterval) - getPaddingRight();
        // 顶部图片放在左上角
        layoutElement(topImage,0,0,topImage.getMeasuredWidth(),topImage.getMeasuredHeight());
        // 给标题文字一个合适的位置
        layoutElement(titleText, itemLeftPadding, itemTopPadding,titleMaxWidth,titleText.getMeasuredHeight());
        // The title gets titleMaxWidth, which is the item width minus news_image_width, one gap
        // and the right padding; for example, 1080 - (300 + 24) - 24 = 732. The picture starts one
        // gap past the title's right edge. vTop centres the picture vertically by halving the
        // leftover height.
        int profileLeft = itemInterval+getRightWithMargins(titleText);
        int vTop = (getMeasuredHeight()-profileImage.getMeasuredHeight())/2;
        layoutElement(profileImage,profileLeft,vTop,profileImage.getMeasuredWidth(),profileImage.getMeasuredHeight());
        layoutElement(profileImageNightMode,profileLeft,vTop,profileImage.getMeasuredWidth(),profileImage.getMeasuredHeight());
        //用来控制新闻源图片的大小，和新闻源文字居中显示
        int sourceMarginleft = NetworkUtils2.dpToPx(getContext(), 10.0F);
        // The source label is sized as in MultipleImageElement: the pixel width from a size-10
        // paint goes through dpToPx, and 10 dp is added. The text is inset 5 dp so it sits centred
        // in its background.
        Paint sourceLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sourceLabelPaint.setTextSize(10);
        String source = sourceText.getText().toString();
        int width = (int) sourceLabelPaint.measureText(source, 0, source.length());
        // sourceFront is placed so its bottom meets profileBottom, and the background and text
        // start at profileBottom. The time text ends one gap to the left of the picture, on the
        // same line.
        int sourceTextWidth = NetworkUtils2.dpToPx(getContext(), width);
        //新闻源的前面位置
        layoutElement(sourceFront,itemLeftPadding , profileBottom-sourceFront.getMeasuredHeight(), sourceFront.getMeasuredWidth(),sourceFront.getMeasuredHeight());
        //新闻源的背景图片
        layoutElement(sourceBackground,itemLeftPadding, profileBottom,sourceMarginleft + sourceTextWidth,sourceText.getMeasuredHeight());
        //新闻源文字
        layoutElement(sourceText,itemLeftPadding + sourceMarginleft/2,profileBottom,sourceMarginleft + sourceTextWidth,sourceText.getMeasuredHeight());
        //首页分割线
        layoutElement(dividerImage,0,getMeasuredHeight()-dividerImage.getMeasuredHeight(),getMeasuredWidth(),dividerImage.getMeasuredHeight());
        //时间评论条
        layoutElement(timeCommentText,profileLeft-this.timeCommentText.getMeasuredWidth()-itemInterval,
                profileBottom,this.timeCommentText.getMeasuredWidth(),this.timeCommentText.getMeasuredHeight());
    }

    // 宿主被移除时交给图片加载器处理目标
    @Override
    public boolean swapHost(UIElementHost element) {
        // When the host is set to null, the day-mode load is cancelled before the super call,
        // while loadImage's isAttachedToHost check can still pass.
        if(element==null){
            loadImage(imageTarget);
        }
        return super.swapHost(element);
    }


}
