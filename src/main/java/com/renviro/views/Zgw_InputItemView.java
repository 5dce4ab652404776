/*
 * Shows a form row with a title, a value shown through the hint, and a trailing arrow. The two
 * setters fill the title and hint. setRowWithoutArrow also collapses the arrow so the hint takes
 * its place, and callers may reach the public child views directly.
 */
package com.renviro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renviro.R;

public class Zgw_InputItemView extends LinearLayout {

    public TextView titleText;
    public TextView hintText;
    public ImageView arrowImage;

    public Zgw_InputItemView(Context context) {
        this(context, null);
    }

    public Zgw_InputItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Zgw_InputItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.zgw_forward_input_item, this);
        titleText = (TextView) view.findViewById(R.id.zgw_forward_input_item_title_text);
        hintText = (TextView) view.findViewById(R.id.zgw_forward_input_item_hint_text);
        arrowImage = (ImageView) view.findViewById(R.id.zgw_forward_input_item_to_detail_image);
    }
    /**
     * The text goes into the hint, so it is visible only while hintText has no text of its own.
     */
    public void setTitleAndHint(String title, String hint, OnClickListener l) {
        titleText.setText(title);
        hintText.setHint(hint);
    }
    public void setRowWithoutArrow(String title, String hint, OnClickListener l) {
        titleText.setText(title);
        hintText.setHint(hint);

        // The cast assumes the arrow sits in a LinearLayout. Setting zero width and zero margin
        // collapses the arrow while keeping it in the layout.
        LinearLayout.LayoutParams params = ((LayoutParams) arrowImage.getLayoutParams());
        params.width = 0;
        params.rightMargin = 0;
        arrowImage.setLayoutParams(params);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }
}
