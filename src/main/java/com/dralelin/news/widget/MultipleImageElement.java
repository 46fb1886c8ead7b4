/*
 * Draws a news item with the title on top, a row of three equal picture tiles below it, and then a
 * source label and a time/comment text. Each tile has a night-mode twin placed on the same bounds.
 * The constructor inflates the layout into the host, looks up the elements, and makes Picasso
 * targets for the three day-mode tiles. onMeasure adds up the row heights to get the item height.
 * onLayout divides the width into thirds and places the labels under the tiles. swapHost cancels
 * all three pending loads when the host is set to null.
 */
package com.dralelin.news.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.dralelin.news.R;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.dralelin_element_library.canvas.ImageElement;
import com.dralelin.dralelin_element_library.canvas.TextElement;
import com.dralelin.dralelin_element_library.canvas.UIElementGroup;
import com.dralelin.dralelin_element_library.canvas.UIElementHost;
import com.dralelin.dralelin_element_library.canvas.UIElementInflater;

/**
 * @类描述:  图文结合的咨询新闻
 */

public class MultipleImageElement extends UIElementGroup {

    /**
     * Each day-mode tile has a night-mode twin listed below it, and each pair shares one set of
     * bounds in onLayout.
     */
    private ImageElement imageOne;
    private ImageElement imageTwo;
    private ImageElement imageThree;
    private ImageElement imageOneNightMode;
    private ImageElement imageTwoNightMode;
    private ImageElement imageThreeNightMode;

    /**
     * Targets exist only for the day-mode tiles, and these are what swapHost cancels.
     */
    private ImageTarget imageOneTarget;
    private ImageTarget imageTwoTarget;
    private ImageTarget imageThreeTarget;
    private TextElement titleText;
    private TextElement sourceText;
    private ImageElement sourceBackground;
    private ImageElement sourceFront;
    private ImageElement topImage;
    private ImageElement dividerImage;
    private TextElement timeCommentText;

    public MultipleImageElement(UIElementHost element) {
        this(element, null);
    }

    public MultipleImageElement(UIElementHost element, AttributeSet attrs) {
        super(element, attrs);
        Resources res = getResources();
        int padding = res.getDimensionPixelOffset(R.dimen.tweet_padding);
        // The same padding is applied on all four sides, so onLayout can use the left padding as a
        // margin and the right padding as the gap between tiles.
        setPadding(padding, padding, padding, padding);

        UIElementInflater.from(getContext()).inflate(R.layout.news_element_view_mutiple_pic, element,this);
        imageOne = (ImageElement) findElementById(R.id.multiple_image_one);
        imageTwo = (ImageElement) findElementById(R.id.multiple_image_two);
        imageThree = (ImageElement) findElementById(R.id.multiple_image_three);
        imageOneNightMode = (ImageElement) findElementById(R.id.multiple_image_one_nightmode);
        imageTwoNightMode = (ImageElement) findElementById(R.id.multiple_image_two_nightmode);
        imageThreeNightMode = (ImageElement) findElementById(R.id.multiple_image_three_nightmode);

        titleText = (TextElement) findElementById(R.id.txt_news_title);
        sourceText = (TextElement) findElementById(R.id.txt_news_source);
        sourceBackground = (ImageElement) findElementById(R.id.img_source_background);
        sourceFront = (ImageElement) findElementById(R.id.img_source_front);
        topImage = (ImageElement) findElementById(R.id.img_item_top);
        dividerImage = (ImageElement) findElementById(R.id.img_divider);
        timeCommentText = (TextElement) findElementById(R.id.txt_time_comment);

        imageOneTarget = new ImageTarget(res, imageOne);
        imageTwoTarget = new ImageTarget(res, imageTwo);
        imageThreeTarget = new ImageTarget(res, imageThree);

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inPreferredConfig = Bitmap.Config.RGB_565;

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


        // contentHeight grows as each row is measured: first the title, then the tile row, then
        // the source marks. Only imageOne's height is added for the tile row because the other two
        // tiles sit beside it. The tiles are measured with the height used so far passed in.
        measureElementWithMargins(titleText, widthMeasureSpec, 0, heightMeasureSpec, 0);
        int contentHeight = getHeightWithMargins(titleText);
        measureElementWithMargins(topImage, widthMeasureSpec, 0, heightMeasureSpec,  0 + contentHeight);
        measureElementWithMargins(imageOne, widthMeasureSpec, 0, heightMeasureSpec,  0 + contentHeight);
        measureElementWithMargins(imageOneNightMode, widthMeasureSpec, 0, heightMeasureSpec,  0 + contentHeight);
        contentHeight += getHeightWithMargins(imageOne);
        measureElementWithMargins(imageTwo, widthMeasureSpec, 0, heightMeasureSpec,  0 + contentHeight);
        measureElementWithMargins(imageTwoNightMode, widthMeasureSpec, 0, heightMeasureSpec,  0 + contentHeight);
        measureElementWithMargins(imageThree, widthMeasureSpec, 0, heightMeasureSpec,  0 + contentHeight);
        measureElementWithMargins(imageThreeNightMode, widthMeasureSpec, 0, heightMeasureSpec,  0 + contentHeight);

        measureElementWithMargins(sourceFront, widthMeasureSpec, 0, heightMeasureSpec, 0);
        contentHeight += getHeightWithMargins(sourceFront);
        measureElementWithMargins(sourceBackground, widthMeasureSpec, 0, heightMeasureSpec, 0);
        contentHeight += getHeightWithMargins(sourceBackground);
        measureElementWithMargins(sourceText, widthMeasureSpec, 0, heightMeasureSpec, 0);
        // The time/comment text gets 0 where the other calls pass widthMeasureSpec. As a
        // MeasureSpec, 0 encodes UNSPECIFIED with size 0.
        measureElementWithMargins(timeCommentText, 0, 0, heightMeasureSpec, contentHeight);
        measureElementWithMargins(dividerImage, widthMeasureSpec, 0, heightMeasureSpec, 0);
        contentHeight +=getHeightWithMargins(sourceText);
        // In night mode the source text's measured height is added a second time, on top of its
        // height with margins, which makes the item taller.
        if(SettingsPrefs.isNightMode(getContext())) {
            contentHeight +=sourceText.getMeasuredHeight();
        }
        contentHeight +=getHeightWithMargins(dividerImage);
        // The width is the size from the width spec, whatever its mode. The height is the content
        // plus the top and bottom padding.
        setMeasuredDimension(width,
                contentHeight+ getPaddingTop() + getPaddingBottom()+0+0);
    }

    @Override
    public void onLayout(int l, int t, int r, int b) {
        // This method positions the views
        int itemLeftPadding = getPaddingLeft();
        int itemTopPadding = getPaddingTop();
        int itemInterval = getPaddingRight();

        layoutElement(titleText, itemLeftPadding, itemTopPadding, titleText.getMeasuredWidth(), titleText.getMeasuredHeight());
        getMeasuredWidth();

        // 三张图片平分一行
        int imageWidth = getMeasuredWidth()/3-itemLeftPadding-itemInterval;
        // Each tile is one third of the item width minus the left and right padding, and its
        // height is that width minus 20 dp, so tiles are a little wider than tall. With a width of
        // 1080 and padding of 24, each tile is 360 - 48 = 312 px wide.
        int imageHeight= imageWidth-NetworkUtils2.dpToPx(getContext(), 20.0F);
        int imageTop = (itemTopPadding + titleText.getMeasuredHeight());
        // Each tile starts one stride (tile width plus both paddings) after the previous one. With
        // the numbers above, the left edges are 24, 384 and 744, and the third tile ends at 1056,
        // which leaves the 24 px right padding at the edge.
        layoutElement(imageOne, itemLeftPadding, imageTop, imageWidth, imageHeight);
        layoutElement(imageOneNightMode, itemLeftPadding, imageTop, imageWidth, imageHeight);
        layoutElement(imageTwo, itemLeftPadding + (imageWidth+itemLeftPadding+itemInterval), imageTop, imageWidth, imageHeight);
        layoutElement(imageTwoNightMode, itemLeftPadding + (imageWidth+itemLeftPadding+itemInterval), imageTop, imageWidth, imageHeight);
        layoutElement(imageThree, itemLeftPadding + 2*(imageWidth+itemLeftPadding+itemInterval), imageTop, imageWidth, imageHeight);
        layoutElement(imageThreeNightMode, itemLeftPadding + 2*(imageWidth+itemLeftPadding+itemInterval), imageTop, imageWidth, imageHeight);

        // The top image is pinned to the group's corner, outside the padding.
        layoutElement(topImage, 0, 0, topImage.getMeasuredWidth(), topImage.getMeasuredHeight());
        // The source row starts below the tiles, offset by sourceFront's height with margins. The
        // background and the text sit one more such height lower.
        int sourceTop = imageTop + imageHeight+getHeightWithMargins(sourceFront);
        layoutElement(sourceFront, itemLeftPadding, sourceTop, sourceFront.getMeasuredWidth(), sourceFront.getMeasuredHeight());
        //用来控制新闻源图片的大小，和新闻源文字居中显示
        int sourceMarginleft = NetworkUtils2.dpToPx(getContext(), 10.0F);
        // The label is measured with a size-10 paint, and that pixel width is passed to dpToPx as
        // if it were dp. The background is 10 dp wider than the result, and the text starts 5 dp
        // in, so it sits centred in the background. For example, a source measuring 40 px gives a
        // background of dpToPx(10) plus dpToPx(40).
        Paint sourceLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sourceLabelPaint.setTextSize(10);
        String source = sourceText.getText().toString();
        int width = (int) sourceLabelPaint.measureText(source, 0, source.length());
        int sourceTextWidth = NetworkUtils2.dpToPx(getContext(), width);
        layoutElement(sourceBackground, itemLeftPadding, sourceTop+getHeightWithMargins(sourceFront), sourceMarginleft + sourceTextWidth, sourceText.getMeasuredHeight());
        layoutElement(sourceText, itemLeftPadding + sourceMarginleft/2, sourceTop+getHeightWithMargins(sourceFront), sourceMarginleft + sourceTextWidth, sourceText.getMeasuredHeight());
        // The divider spans the full width along the bottom edge of the measured height.
        layoutElement(dividerImage, 0, getMeasuredHeight()-dividerImage.getMeasuredHeight(), getMeasuredWidth(), dividerImage.getMeasuredHeight());
        //时间和评论条
        int width2 = NetworkUtils2.dpToPx(getContext(), (int) sourceLabelPaint.measureText(timeCommentText.getText().toString()));
        // The time text is measured with the same size-10 paint and converted by dpToPx. Its left
        // edge is the item width minus that width minus the right padding, which right-aligns it
        // on the source row. With a 1080 px item, 24 px padding and a 200 px text width, the left
        // edge is 856.
        int timeWidth = width2 ;
        int timeLeft = getMeasuredWidth()-timeWidth-itemInterval;
        layoutElement(timeCommentText, timeLeft, sourceTop, timeCommentText.getMeasuredWidth(), timeCommentText.getMeasuredHeight());

    }


    @Override
    public boolean swapHost(UIElementHost element) {
        // When the host is set to null, all three day-mode targets are cancelled before the super
        // call, while loadImage's isAttachedToHost check can still pass.
        if(element==null){
            loadImage(imageOneTarget);
            loadImage(imageTwoTarget);
            loadImage(imageThreeTarget);
        }
        return super.swapHost(element);
    }

}
