/*
 * Builds a labelled row by inflating a fixed layout that holds a left label, a center text, an
 * image and a bottom line, then styles those parts from XML attributes. The constructor copies the
 * attribute values into fields, and initViews then inflates the layout, finds the children and
 * applies those fields to them. getText, setText and setLineVisiable act on the inflated children,
 * so they work only after initViews has run.
 */
package com.obtevo.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevo.R;
import com.dornenia.framework.support.StringUtil;

public class QST_TextView extends RelativeLayout {
    private Context context;
    private boolean showImage;
    private boolean isBottomLine;
    private String leftText;
    private String rightTextHint;
    /**
     * The two text sizes are plain integers passed to TextView.setTextSize, which reads them as
     * sp; rightTextMargin is in pixels and becomes the center text's left padding.
     */
    private int leftTextColor, rightTextColor, leftTextSize, rightTextSize, rightTextMargin;
    private TextView leftTextView, centerTextView;
    private ImageView imageView;

    private View lineView;

    public QST_TextView(Context context) {
        this(context, null);
    }

    public QST_TextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QST_TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any attribute missing from the XML takes the default given on its line: 18 for both text
        // sizes, 108dp for the margin, and true for both the bottom line and the image.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QST_TextView);
        leftText = typedArray.getString(R.styleable.QST_TextView_leftText);
        leftTextColor = typedArray.getColor(R.styleable.QST_TextView_leftTextColor, Color.parseColor("#333333"));
        leftTextSize = typedArray.getInteger(R.styleable.QST_TextView_leftTextSize, 18);
        // getDimension returns pixels, and the default is 108dp scaled by screen density (216px at
        // density 2.0), truncated to an int.
        rightTextMargin = (int) typedArray.getDimension(R.styleable.QST_TextView_rightTextMargin, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108.0f, getResources().getDisplayMetrics()));
        rightTextHint=typedArray.getString(R.styleable.QST_TextView_rightTextHint);
        rightTextColor = typedArray.getColor(R.styleable.QST_TextView_rightTextColor, Color.parseColor("#666666"));
        rightTextSize = typedArray.getInteger(R.styleable.QST_TextView_rightTextSize, 18);
        isBottomLine = typedArray.getBoolean(R.styleable.QST_TextView_isBottomLine, true);
        showImage = typedArray.getBoolean(R.styleable.QST_TextView_IsImage, true);
        // Every value is read before recycle, because a recycled TypedArray must not be used
        // again.
        typedArray.recycle();
        this.context = context;
        isInEditMode();
        // Removing existing children first means the inflated layout is the only content of this
        // view.
        removeAllViews();
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the layout's children straight to this RelativeLayout,
        // which is why the findViewById calls below can find them.
        inflate(context, R.layout.qst_textview, this);
        leftTextView = (TextView) findViewById(R.id.leftText);
        centerTextView = (TextView) findViewById(R.id.centerText);
        imageView = (ImageView) findViewById(R.id.isImage);
        lineView = (View) findViewById(R.id.line);
        applyStyles();
        // A null or empty hint attribute leaves the center text with an empty hint.
        centerTextView.setHint((StringUtil.isNotEmpty(rightTextHint)?rightTextHint:""));
        if (isBottomLine) {
            lineView.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(GONE);
        }
        if (showImage) {
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
    }

    private void applyStyles() {
        // When no leftText attribute is set, the label shows a fixed placeholder string.
        leftTextView.setText((StringUtil.isNotEmpty(leftText)?leftText:"测试"));
        leftTextView.setTextColor(leftTextColor);
        leftTextView.setTextSize(leftTextSize);
        centerTextView.setTextColor(rightTextColor);
        centerTextView.setTextSize(rightTextSize);
        // The margin is applied as left padding, so the center text begins rightTextMargin pixels
        // inside its own view.
        centerTextView.setPadding(rightTextMargin, 0, 0, 0);
    }

    public String getText() {
        // The center text is trimmed first, so text that is only whitespace is returned as an
        // empty string and never as null.
        String en = centerTextView.getText().toString().trim();
        if (!(StringUtil.isNotEmpty(en))) {
            en = "";
        }
        return en;
    }

    public void setLineVisiable(boolean visiable) {
        if (visiable) {
            lineView.setVisibility(VISIBLE);
            // invalidate must run on the UI thread; it redraws the row after the line is shown or
            // hidden.
            this.invalidate();
        } else {
            lineView.setVisibility(GONE);
            this.invalidate();
        }
    }

    public void setText(String text) {
        centerTextView.setText(text);
        // postInvalidate queues the redraw through the view's message queue after the center text
        // has changed.
        this.postInvalidate();
    }
}
