/*
 * Shows its image cropped to a circle, ringed by a stroked border circle. Each setter turns the
 * image into a Bitmap and calls setupShader. setupShader builds a BitmapShader, derives both radii
 * from the view size and borderWidth, and has updateShaderMatrix scale and centre the bitmap over
 * the inner area. onDraw then only paints the two circles. Setup requested before the constructor
 * finishes is deferred through ready and pendingSetup.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dralelin.news.R;
import com.dralelin.news.common.util.SettingsPrefs;

public class CircleImageView extends ImageView {
    /**
     * This is the inner area the bitmap fills, inset by borderWidth on every side, and it is
     * derived in setupShader.
     */
    private final RectF imageRect = new RectF();
	private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();

    private int borderColor = 0xFF000000;
    private int borderWidth = 0;
    private Bitmap image;

    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;

    private float circleRadius;
    private float borderRadius;
    
    private Rect bounds = new Rect();

	private static final ImageView.ScaleType defaultScaleType = ImageView.ScaleType.CENTER_CROP;
	private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	/**
	 * ImageView's constructor can call the setImage methods before this class's constructor body
	 * runs. ready stays false until then, so setupShader only records pendingSetup, and the
	 * constructor replays it.
	 */
	private boolean ready;
	private boolean pendingSetup;
	
	private boolean grayscale = false;

	public CircleImageView(Context context) { this(context, null); }
	public CircleImageView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		// This calls the superclass directly, because this class's own setScaleType only validates
		// and never forwards the value.
		super.setScaleType(defaultScaleType);

        // Attribute indices 0, 1 and 2 are read as the border width in pixels, the border colour
        // (opaque black by default) and the grayscale flag.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(0, 0);
        borderColor = a.getColor(1, 0xFF000000);
        grayscale = a.getBoolean(2, false);
        a.recycle();

		ready = true;

        if (pendingSetup) {
			setupShader();
			pendingSetup = false;
		}
    }

	private Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;

		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			} else {
				try {
					if(drawable instanceof ColorDrawable) {
						// A ColorDrawable is rendered into a 1x1 bitmap, and the shader's CLAMP
						// mode spreads that single pixel over the whole circle.
						bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
					} else {
						// Drawables with no intrinsic size report -1, so Math.max keeps each side
						// at least 1 pixel for createBitmap.
						bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), bitmapConfig);
					}

					Canvas canvas = new Canvas(bitmap);
					drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
					drawable.draw(canvas);
				} catch (OutOfMemoryError e) {
					// A null result makes setupShader return early, leaving any earlier shader and
					// paints as they were.
					bitmap = null;
				}
			}
		}

		return bitmap;
	}

	private void setupShader() {
		if (!ready) {
			pendingSetup = true; 
			return;
		}
		
		if (image == null) {
			return;
		}

		shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		imagePaint.setAntiAlias(true);
		imagePaint.setShader(shader);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = image.getHeight();
        bitmapWidth = image.getWidth();

		viewRect.set(0f, 0f, getWidth(), getHeight());
		
		// The border stroke is centred on borderRadius, so subtracting borderWidth keeps the
		// stroke inside the view. For a 100x80 view with borderWidth 4, the radius is
		// min((80-4)/2, (100-4)/2) = 38.
		borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f, (viewRect.width() - borderWidth) / 2.0f);

		imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        // Continuing that example, imageRect is (4, 4, 96, 76), which is 92 by 72, so circleRadius
        // is 36.
        circleRadius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);
		
 		updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // This cross-multiplied aspect check is true when the bitmap is relatively wider than
        // imageRect. The bitmap is then scaled to match the height and the extra width is cropped
        // equally on both sides; otherwise it matches the width. For example, a 200x100 bitmap in
        // a 100x100 area gets scale 1.0 and dx -50.
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
			float scale = imageRect.height() / (float)bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
			shaderMatrix.setScale(scale, scale);
        } else {
			float scale = imageRect.width() / (float)bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
			shaderMatrix.setScale(scale, scale);
        }

        // The offsets are rounded by adding 0.5 and truncating toward zero, so dx -50 becomes -49.
        // borderWidth then shifts the image into the inset area.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
    }

	@Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

	/**
	 * Return the color of the border.
	 * 
	 * @return The color of the border
	 */
    public int getBorderColor() {
        return borderColor;
    }

	/**
	 * Return the width of the border.
	 * 
	 * @return The width of the border
	 */
	public int getBorderWidth() {
        return borderWidth;
    }

	/**
	 * Always returns {@link ImageView.ScaleType#CENTER_CROP}
     * 
     * @return The scale type
	 */
	@Override
	public ImageView.ScaleType getScaleType() {
		return defaultScaleType;
	}

    @Override
    protected void onDraw(Canvas canvas) {
		if(getDrawable() == null) {
			return;
		}
		
		// A colour filter is built only when night mode is on and the grayscale attribute was set.
		// It combines a hue rotation with a 0.6 saturation and is attached to imagePaint.
		if(SettingsPrefs.isNightMode(getContext()) && grayscale ){
			ColorMatrix cMatrix = new ColorMatrix();
            ColorMatrix cMatrix1 = new ColorMatrix();
            ColorMatrix cMatrix2 = new ColorMatrix();
			//色彩角度
            cMatrix1.reset();
            cMatrix1.setRotate(0, 10);
            cMatrix1.setRotate(1, 5);
            cMatrix1.setRotate(2, 10);
            //饱和度
            cMatrix2.reset();
            cMatrix2.setSaturation(0.6f); 
            //用 ColorMatrixColorFilter 包装起来使用
            cMatrix.reset();
            cMatrix.postConcat(cMatrix1);
            cMatrix.postConcat(cMatrix2);
            imagePaint.setColorFilter(new ColorMatrixColorFilter(
            		cMatrix));
		}
		
        // Both circles share the view centre, computed with integer division, so an odd size
        // rounds the centre down by half a pixel.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, imagePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        // setupShader reads getWidth and getHeight, so the radii and the shader matrix must be
        // recomputed whenever the size changes.
        setupShader();
    }

	/**
	 * Set the color of the border.
	 * 
	 * @param borderColor The new color to be set for the border
	 */
    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }
    
	/**
	 * Set the width of the border.
	 * 
	 * @param borderWidth The new width to be set for the border
	 */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // The border width feeds both radii and the image inset, so the whole setup is rebuilt.
        setupShader();
    }

	/**
	 * Set the bitmap to be used to display.
	 * 
	 * @param bm The bitmap to be used to display
	 */
	@Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        image = bm;
        setupShader();
    }

	/**
	 * Set the drawable to be used to display.
	 * 
	 * @param drawable The drawable to be used to display
	 */
	@Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        image = drawableToBitmap(drawable);
        setupShader();
    }

	/**
	 * Set the resource ID of the drawable to be used to display.
	 * 
	 * @param resId the resource identifier of the drawable
	 */
	@Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        image = drawableToBitmap(getDrawable());
        setupShader();
    }

	/**
	 * Throws if the given scale type is not {@link ImageView.ScaleType#CENTER_CROP},
	 * as the {@link ImageView.ScaleType} of {@link CircleImageView} is always
	 * {@link ImageView.ScaleType#CENTER_CROP}
	 *
	 * @param scaleType The scale type
	 */
	@Override
	public void setScaleType(ImageView.ScaleType scaleType) {
		// Only CENTER_CROP is accepted, and it is already set, so this method stores nothing; any
		// other type throws.
		if (scaleType != defaultScaleType) {
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
		}
	}
}
