/*
 * Draws the current percentage as white text centred on a progress bar. setProgress recomputes the
 * text before handing the value to ProgressBar. onDraw measures that text on every draw to centre
 * it. All three constructors set up the shared Paint.
 */
package com.renviro.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

//带有百分比文字的进度条

 public class Csb_UpgradeProgress extends ProgressBar {
    private Paint paint;//画笔
    private String text;//文字

    //在横线上显示文字百分比
    //画笔
    private void initPaint() {
        //画笔(抗锯齿，颜色，字号)
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(25f);
    }

    //进度条不断处于刷新显示
    @SuppressLint("DrawAllocation")
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        //画出来进度条
        super.onDraw(canvas);
        Rect bounds = new Rect();//定义矩形
        //获取到我们设置的进度文字
        paint.getTextBounds(text, 0, text.length(), bounds);//使其刚好显示text
        //获取到控件的宽度和高度居中对齐
        int x = getWidth() / 2 - bounds.centerX();
        int y = getHeight() / 2 - bounds.centerY();
        //百分比
        canvas.drawText(text, x, y, paint);
    }

    //更新进度条的时候下面进度条显示的百分比也得去改变
    @Override
    public synchronized void setProgress(int progress) {
        setText(progress);
        super.setProgress(progress);
    }

    //定义一下进度条文字显示几个百分比吧
    private void setText(int progress) {
        // Integer percent of the current max, truncated: progress 37 with max 200 gives 18%. Max
        // must not be zero.
        String percent = String.valueOf(progress * 100 / getMax());
        text = percent + "%";
    }


    public Csb_UpgradeProgress(Context context) {
        super(context);
        initPaint();
    }

    public Csb_UpgradeProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public Csb_UpgradeProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

}
