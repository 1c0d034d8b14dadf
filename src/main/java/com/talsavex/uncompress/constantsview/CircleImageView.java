/*
 * Draws the view's bitmap cropped to a circle centred in the view. onMeasure records the size and
 * sets the radius to half the shorter side. Each onDraw builds a new clamped BitmapShader, scaled
 * so the bitmap covers the view, and fills a circle with it. onDraw does not call super, so only
 * the circle is painted.
 */
package com.talsavex.uncompress.constantsview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Description: ImageView展示圆形图片
 */
public class CircleImageView extends AppCompatImageView {
    private Paint paint = new Paint();
    private float radius;
    private float viewWidth;
    private float viewHeight;
    private  Matrix shaderMatrix;


    public CircleImageView(Context context) {
        this(context, null);
    }

    private BitmapShader createShader() {
        // The drawable must be a BitmapDrawable, or this cast throws.
        Bitmap drawableBitmap = ((BitmapDrawable)getDrawable()).getBitmap();
        BitmapShader shader = new BitmapShader(drawableBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Picks the larger ratio so the bitmap covers both sides: a 200×100 view with a 400×400
        // bitmap gives max(0.5, 0.25) = 0.5, a 200×200 image anchored at the top-left corner.
        float scale = Math.max(viewWidth / (float)drawableBitmap.getWidth(), viewHeight / (float)drawableBitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        shader.setLocalMatrix(shaderMatrix);
        return shader;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        paint.setShader(createShader());
        float circleCenter = viewWidth / 2;
        canvas.drawCircle(circleCenter, (float)viewHeight / 2, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // For a 200×100 view, the radius is 50, so the circle at (100, 50) touches the top and
        // bottom edges.
        radius = Math.min(viewWidth, viewHeight) / 2;
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
       // Every constructor chains to this one, so shaderMatrix exists before createShader uses it.
       shaderMatrix = new Matrix();
    }
}
