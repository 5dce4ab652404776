/*
 * Inflates the error page layout into this LinearLayout. Each of the three constructors calls
 * initView after the superclass constructor, and initView looks up the layout's image, title,
 * subtitle and button views.
 */
package com.dornenia.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenia.framework.R;

public class QSTErrotPageLayout extends LinearLayout implements ErrorPageable {

    public QSTErrotPageLayout(Context context) {
        super(context);
        initView();
    }

    public QSTErrotPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QSTErrotPageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as root with attachToRoot true adds the inflated views as children here, so
        // the findViewById lookups below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.qst_errorpage_layout, this, true);

        ImageView errorIV = (ImageView) findViewById(R.id.errorTipImage);
        TextView titleTV = (TextView) findViewById(R.id.title);
        TextView subTitleTV = (TextView) findViewById(R.id.subTitle);

        Button errorBtn = (Button) findViewById(R.id.errorBtn);

    }
}
