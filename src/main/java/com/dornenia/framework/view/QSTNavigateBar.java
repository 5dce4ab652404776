/*
 * Builds a navigation bar by inflating its layout into this LinearLayout and caching the left,
 * middle and right views. The chained setters show or hide each view: a -1 icon or an empty title
 * hides it, and anything else applies the content and makes the view visible. Clicks go to a
 * single NavigateBarListener. setLeftIcon and setRightTitle attach handlers that read the listener
 * field at click time. setListener attaches handlers only to views that are visible when it runs,
 * so calling the setters before setListener decides which views respond.
 */
package com.dornenia.framework.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenia.framework.R;
import com.dornenia.framework.support.StringUtil;

public class QSTNavigateBar extends LinearLayout implements NavigateBarApi {
    /**
     * Stored by setListener and read at click time by the handlers that setLeftIcon and
     * setRightTitle attach; may be null.
     */
    private NavigateBarListener listener;
    private ImageView leftImage;
    private TextView leftText;
    private TextView rightText;
    private ImageView rightImage;
    private ImageView middleImage;
    private TextView middleText;

    public QSTNavigateBar(Context context) {
        super(context);
        initView();
    }

    public QSTNavigateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QSTNavigateBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.qst_navbar, this, true);
        leftImage = (ImageView) findViewById(R.id.qst_btn_left);
        middleText = (TextView) findViewById(R.id.qst_btn_middle);
        TextView middSubleView = (TextView) findViewById(R.id.qst_btn_middle_sub);
        rightImage = (ImageView) findViewById(R.id.qst_btn_right);
        leftText = (TextView) findViewById(R.id.qst_text_left);
        rightText = (TextView) findViewById(R.id.qst_text_right);
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        middleImage = (ImageView) findViewById(R.id.qst_iv_middle);
        View navigarBarDivider = findViewById(R.id.navigarBarDivider);
    }

    /**
     * Looks the wrapper up on every call instead of caching it; the cast assumes that id is a
     * LinearLayout in the layout.
     */
    public LinearLayout getNavigateBarWrapper() {
        return (LinearLayout) findViewById(R.id.qst_common_top_wrapper);
    }

    /**
     * Returns the middle text even when setMiddleTitle has hidden the view.
     */
    public String getNavigateTitle() {
        return middleText.getText().toString();
    }


    /**
     * -1 means no icon: the image is hidden and the left text is left as it is. Any other resource
     * id shows the image, hides the left text and attaches a handler that checks the listener
     * field, so a listener set later still gets the click.
     */
    @Override
    public NavigateBarApi setLeftIcon(int res) {

        if (-1 != res) {
            leftImage.setImageResource(res);
            leftImage.setVisibility(View.VISIBLE);
            leftImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                }
            });

            leftText.setVisibility(GONE);
        } else {
            leftImage.setVisibility(GONE);
        }

        return this;
    }

    /**
     * A title that StringUtil.isNotEmpty rejects hides only the right text. Otherwise textColor is
     * a color resource id resolved through ContextCompat, and textSize goes to setTextSize in
     * scaled pixels. The text then replaces the right image and gets a handler that reads the
     * listener field.
     */
    @Override
    public NavigateBarApi setRightTitle(String txt, int textColor, int textSize) {
        if (StringUtil.isNotEmpty(txt)) {
            rightText.setText(txt);
            rightText.setTextColor(ContextCompat.getColor(getContext(), textColor));
            rightText.setTextSize(textSize);

            rightText.setVisibility(View.VISIBLE);
            rightImage.setVisibility(GONE);

            rightText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRightClick();
                    }
                }
            });
        } else {
            rightText.setVisibility(GONE);
        }
        return this;
    }

    /**
     * Same rules as setRightTitle, but no click handler is attached here; middle clicks are wired
     * only by setListener, and only if the text is visible at that time.
     */
    @Override
    public NavigateBarApi setMiddleTitle(String txt, int textColor, int textSize) {
        if (StringUtil.isNotEmpty(txt)) {
            middleText.setText(txt);
            middleText.setTextColor(ContextCompat.getColor(getContext(), textColor));
            middleText.setTextSize(textSize);

            middleText.setVisibility(VISIBLE);
        } else {
            middleText.setVisibility(GONE);
        }

        return this;
    }

    /**
     * Each handler below calls the listener argument rather than the field. Handlers are attached
     * only to views visible at this moment, so views shown later get nothing from this call. For
     * the left image and right text, the new handler replaces the one the setters attached.
     */
    @Override
    public NavigateBarApi setListener(final NavigateBarListener listener) {
        this.listener = listener;

        if (isVisible(rightImage)) {
            rightImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClick();
                }
            });
        }
        if (isVisible(rightText)) {
            rightText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClick();
                }
            });
        }

        if (isVisible(leftImage)) {
            leftImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftClick();
                }
            });
        }
        if (isVisible(leftText)) {
            leftText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftClick();
                }
            });
        }

        if (isVisible(middleText)) {
            middleText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMiddleClick();
                }
            });
        }
        if (isVisible(middleImage)) {
            middleImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMiddleClick();
                }
            });
        }

        return this;
    }

    /**
     * Null-safe; INVISIBLE and GONE both count as not visible.
     */
    private boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }


    /**
     * Left and right callbacks must be implemented; middle clicks fall through to onTitleClick,
     * which does nothing unless overridden.
     */
    public interface NavigateBarListener {
        void onRightClick();

        void onLeftClick();

        default void onMiddleClick() { onTitleClick(); }

        default void onTitleClick() {}
    }

    /**
     * Both subinterfaces add no methods and behave exactly like NavigateBarListener.
     */
    public interface OnNavigateClickListener extends NavigateBarListener {}

    public interface NavigateListener extends NavigateBarListener {}
}
