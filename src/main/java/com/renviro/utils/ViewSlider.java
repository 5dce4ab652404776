/*
 * Slides a view open and shut by animating its layout width. create converts the offset from dp to
 * px once. toggle then calls expand, which shows the view and grows it from 0 to that width, or
 * collapse, which shrinks it to 0 and hides it when the animation ends.
 */
package com.renviro.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

//展示伸缩动画效果

public class ViewSlider {

    //具体值
    private int offsetPx;
    private View view;

    public static ViewSlider create(Context context, View view,View view1, int offsetDp) {
        //适配不同的分辨率  将dp转换成px
        return new ViewSlider(context, view, view1,offsetDp);
    }

    private ViewSlider(Context context, View view, View view1, int offsetDp) {
        this.view = view;
        //将dp转化成px
        DisplayMetrics metrics = context.getResources()
                .getDisplayMetrics();
        // Rounds to the nearest pixel, e.g. 3 dp at density 1.5 is 4.5 + 0.5, giving 5.
        offsetPx = (int) (offsetDp * metrics.density + 0.5);
    }

    //伸出来的时候的动画效果
    private void expand(View view) {
        view.setVisibility(View.VISIBLE);
        animateWidth(view, 0, offsetPx).start();
    }

    //切换展开/收起
    public void toggle() {
        // Any state other than VISIBLE, including INVISIBLE, counts as closed and expands.
        if (view.getVisibility() == View.VISIBLE) {
            collapse(view);
        } else {
            expand(view);
        }
    }

    //关闭效果
    private void collapse(final View view) {
        ValueAnimator valueAnimator = animateWidth(view, view.getWidth(), 0);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set to GONE only after the width reaches 0, so the shrink stays visible while it
                // runs.
                view.setVisibility(View.GONE);
            }
        });
        valueAnimator.start();
    }

    //伸展效果 参数：view,from,to
    private ValueAnimator animateWidth(final View view, int from, int to) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (int) animation.getAnimatedValue();
                //这个是更改view的宽度的动画代码
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = width;
                view.setLayoutParams(layoutParams);
            }
        });
        return valueAnimator;
    }
}
