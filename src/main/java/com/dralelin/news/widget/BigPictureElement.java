/*
 * Draws a news item as a full-width picture with a night-mode copy stacked on the same bounds, and
 * a title band laid across the picture's bottom edge. The constructor inflates the layout into the
 * host and looks up each element by id. onMeasure sizes the children and takes the group's height
 * from the picture, and onLayout places them. swapHost cancels the picture's pending Picasso
 * request when the host is set to null.
 */
package com.dralelin.news.widget;

import android.content.res.Resources;
import android.util.AttributeSet;

import com.squareup.picasso.Picasso;
import com.dralelin.news.R;
import com.dralelin.dralelin_element_library.canvas.ImageElement;
import com.dralelin.dralelin_element_library.canvas.TextElement;
import com.dralelin.dralelin_element_library.canvas.UIElementGroup;
import com.dralelin.dralelin_element_library.canvas.UIElementHost;
import com.dralelin.dralelin_element_library.canvas.UIElementInflater;

/**
 * @类描述: 带有大图的特殊em
 */

public class BigPictureElement extends UIElementGroup {

    /**
     * The day picture and its night-mode twin are measured and laid out on identical bounds.
     */
    private ImageElement bigPicture;
    private ImageElement bigPictureNightMode;
    private ImageElement titleBackground;
    private TextElement titleText;
    private ImageTarget imageTarget;


    public BigPictureElement(UIElementHost element) {
        this(element,null);
    }

    public BigPictureElement(UIElementHost element, AttributeSet attrs) {
        super(element, attrs);
        Resources res = getResources();

        UIElementInflater.from(getContext()).inflate(R.layout.news_element_view_bigpicture,element,this);

        bigPicture = (ImageElement) findElementById(R.id.ie_big_picture);
        bigPictureNightMode = (ImageElement) findElementById(R.id.ie_big_picture_nightmode);
        // The target wraps only the day-mode picture, so that is the only request swapHost can
        // cancel.
        imageTarget = new ImageTarget(res,bigPicture);
        titleBackground = (ImageElement) findElementById(R.id.img_title_background);
        titleText = (TextElement) findElementById(R.id.txt_news_title);

    }


    /**
     * Returns early when no host is attached; otherwise asks Picasso to cancel any request still
     * pending for the target.
     */
    private void loadImage(ImageTarget target) {
        if(!isAttachedToHost()){
            return;
        }
        if(target!=null){
            Picasso.with(getContext()).cancelRequest(target);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        measureElementWithMargins(bigPicture,widthMeasureSpec,0,heightMeasureSpec,0);
        measureElementWithMargins(bigPictureNightMode,widthMeasureSpec,0,heightMeasureSpec,0);

        measureElementWithMargins(titleBackground,widthMeasureSpec,0,heightMeasureSpec,0);
        measureElementWithMargins(titleText,widthMeasureSpec,0,heightMeasureSpec,0);

        // The group's height comes from the picture alone, so the title band must fit inside the
        // picture.
        setMeasuredDimension(widthMeasureSpec,0+getHeightWithMargins(bigPicture));
    }

    @Override
    protected void onLayout(int l, int t, int r, int b) {

        layoutElement(bigPicture,0,0,bigPicture.getMeasuredWidth(),bigPicture.getMeasuredHeight());
        layoutElement(bigPictureNightMode,0,0,bigPicture.getMeasuredWidth(),bigPicture.getMeasuredHeight());


        // The title's top is the picture's height minus the title's height, so the title's bottom
        // lines up with the picture's bottom; a 600 px picture and an 80 px title give y = 520.
        int y = bigPicture.getMeasuredHeight()-titleText.getMeasuredHeight();

        // The background band uses the title's height, not its own, so it covers the same strip as
        // the text.
        layoutElement(titleBackground,0,y,titleBackground.getMeasuredWidth(),titleText.getMeasuredHeight());
        layoutElement(titleText,0,y,titleText.getMeasuredWidth(),titleText.getMeasuredHeight());
    }



    @Override
    public boolean swapHost(UIElementHost element) {
        // A null host means the element is being taken off its host. Cancelling runs before
        // super.swapHost because loadImage does nothing once isAttachedToHost is false.
        if(element==null){
            loadImage(imageTarget);
        }
        return super.swapHost(element);
    }

}
