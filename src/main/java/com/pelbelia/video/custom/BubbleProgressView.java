package com.pelbelia.video.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.StringUtil;

/**
 * A progress bar with a bubble above its end that tells the amount reached out of the maximum.
 */
public class BubbleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private float max;

    public BubbleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(DpUtil.dp2px(12));
    }

    /**
     * progress is the part reached, from 0 to 1; a value out of range (or not a number, as when
     * max is 0) is brought into it.
     */
    public void setProgress(float progress, float max) {
        // Clamped so the bar and the bubble stay inside the view. For example, 150 out of 100 is
        // 1.5 and is drawn as 1.
        this.progress = Float.isNaN(progress) ? 0 : Math.max(0, Math.min(1, progress));
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barHeight = DpUtil.dp2px(8);
        float bubbleHeight = DpUtil.dp2px(20);
        float width = getWidth();
        float end = width * progress;
        paint.setColor(0xffffe0e6);
        // The bar lies 4 px below the bubble. The one rect is reused so onDraw allocates nothing.
        rect.set(0, bubbleHeight + 4, width, bubbleHeight + 4 + barHeight);
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, paint);
        paint.setColor(0xfffe2c5a);
        rect.right = end;
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, paint);

        // The bubble shows an amount, not a fraction. Progress 0.25 with a max of 80 is formatted
        // from 20.
        String text = StringUtil.format(progress * max) + "元";
        float textWidth = paint.measureText(text) + DpUtil.dp2px(8);
        // The bubble is centred on the bar's end but kept inside the view. With width 300, a
        // bubble 60 wide and the end at 10, left becomes 0 rather than -20.
        float left = Math.max(0, Math.min(width - textWidth, end - textWidth / 2));
        rect.set(left, 0, left + textWidth, bubbleHeight);
        canvas.drawRoundRect(rect, bubbleHeight / 2, bubbleHeight / 2, paint);
        paint.setColor(0xffffffff);
        // A baseline at 70% of the bubble's height puts 12dp text near the middle of the bubble.
        canvas.drawText(text, left + DpUtil.dp2px(4), bubbleHeight * 0.7f, paint);
    }
}
