/*
 * Extends the platform text field with a right-side icon that clears the text when a touch is
 * released over it, plus two static number formatters. The constructors read the layout attributes
 * to load that icon and start it hidden. setIconVisible shows or hides the icon, and onTouchEvent
 * clears the text when a release lands in its column. Two text watchers rewrite input as it is
 * typed: one keeps a two-decimal amount, the other a one-decimal figure of at most 100, and each
 * calls its formatter and guards its own re-entry with a flag. The remaining setters bridge
 * platform callbacks to the small listener interfaces declared here.
 */
package com.obtevo.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obtevo.R;

/**
 * 功能: 自定义 EditText，带右侧清除图标，并提供限两位小数或限一位小数的输入格式化
 */
public class QSTEditText extends EditText {

    /**
     * Kept only so initIcon can read it, and stays null with the one-argument constructor.
     */
    private AttributeSet attrs;
    /**
     * Bounds are set on this drawable in initIcon because setCompoundDrawables draws a drawable
     * with the bounds it already has.
     */
    private Drawable clearIcon;

    public QSTEditText(Context context) {
        super(context);
        initIcon();
    }

    public QSTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        initIcon();
    }

    public QSTEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attrs = attrs;
        isInEditMode();
        postInvalidate();
        initIcon();
    }

    private void initIcon() {
        // 代码中直接创建时没有属性集
        if (attrs == null) {
            return;
        }
        // Each attribute pass loads an icon and hides it, so the last attribute decides which
        // drawable remains. A drawableRight value that is empty or equal to the default id falls
        // back to the ls_delete drawable.
        int num = attrs.getAttributeCount();
        for (int e = 0; e < num; e++) {
            String valueName = attrs.getAttributeName(e);
            String valueResou = "@" + R.drawable.ls_delete;
            if (valueName.equals("drawableRight")) {
                String valueHess = "" + attrs.getAttributeValue(e);
                if (valueHess.equals("") || valueHess == null) {
                    loadIcon(valueResou);
                } else {
                    if (valueResou.equals(valueHess)) {
                        loadIcon(valueResou);
                    } else {
                        loadIcon(valueHess);
                    }
                }
                clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                        clearIcon.getIntrinsicHeight());
                setIconVisible(false);
            } else {
                loadIcon(valueResou);
                clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                        clearIcon.getIntrinsicHeight());
                setIconVisible(false);
            }
        }
    }

    /**
     * 清除按钮的加载，参数形如 "@资源id"
     */
    private void loadIcon(String valueName) {
        // Strips the leading '@' and parses the rest as a resource id, so a value not in that form
        // throws NumberFormatException.
        int num = Integer.parseInt(valueName.substring(1,
                valueName.length()));
        clearIcon = getResources().getDrawable(num);
    }

    /**
     * Rewrites the text as a two-decimal amount on each change, so "0.12" plus a typed "3" becomes
     * "1.23". A trailing non-digit is removed instead.
     */
    TextWatcher twOne = new TextWatcher() {
        // 当输入框的内容改变的时候做的处理
        boolean updating = false;

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        public void afterTextChanged(Editable editable) {
            // setText below notifies this watcher again synchronously, so the flag makes that
            // nested call return at once.
            if (updating) {
                return;
            }
            updating = true;
            String temp = editable.toString();
            // Returns early on empty text, leaving the field empty rather than formatting it.
            if (temp.equals("") || !(temp.length() > 0)) {
                updating = false;
                return;
            }

            // 判断最后输入的字符是否为数字，不是则删除该字符
            if (!Character.isDigit(temp.charAt(editable.length() - 1))) {
                QSTEditText.this.setText(editable.subSequence(0, editable.length() - 1));
                QSTEditText.this.setSelection(QSTEditText.this.length());
            } else {
                String tmp = formatTwoPlaces(editable);
                QSTEditText.this.setText(tmp);
                // 控制光标的位置，是光标始终保持在文本的尾部
                QSTEditText.this.setSelection(QSTEditText.this.length());
            }
            updating = false;
        }
    };


    /**
     * 功能: 修改输入框金额默认格式（两位小数）
     */
    public static String formatTwoPlaces(CharSequence editable) {
        String temp = editable.toString();
        // 判断金额中是否已经存在小数点，如果存在则去掉最后一个小数点
        for (int i = temp.length() - 1; i >= 0; i--) {
            if ('.' == temp.charAt(i)) {

                String t0 = temp.substring(0, i);
                String t1 = temp.substring(i + 1);
                temp = t0 + t1;
                break;
            }
        }
        int index = -1;
        int getPut;
        // 判断金额的第一个字符是否为0
        int maxStr = temp.length();
        // Skips leading zeros but stops at the third-last digit, so at least three digits remain:
        // "0123" keeps "123", and "000" keeps "000", which gives "0.00".
        for (int i = 0; i < maxStr - 2; i++) {
            getPut = temp.charAt(i);
            if (getPut == '0' && i != maxStr - 3) {
                continue;
            } else {
                index = i;
                break;
            }
        }
        if (index != -1) {
            temp = temp.substring(index);
        }
        // A two-digit string gets one zero in front, so "12" becomes "012" and then "0.12".
        if (temp.length() < 3) {
            temp = "0" + temp;
        }
        StringBuffer sb = new StringBuffer();
        // Everything but the last two digits becomes the whole part and the last two become the
        // fraction, so removing and re-inserting the point shifts it one place for each typed
        // digit.
        sb = sb.append(temp.substring(0, temp.length() - 2));
        sb.append(".");
        sb.append(temp.substring(temp.length() - 2));
        return sb.toString();
    }


    /**
     * Adds a new watcher on every call, so after two calls both listeners are notified.
     * onTextChanged also moves the cursor to the end before forwarding the text.
     */
    public void setAddTextClick(final QSTEditText.TextChangeListener listener) {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                QSTEditText.this.setSelection(s.toString().length());
                listener.onChanged(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                listener.beforeChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.afterChanged(s.toString());
            }
        });
    }

    public void setFocusChange(final QSTEditText.FocusChangeListener listener) {
        // Replaces any focus listener set earlier, since the view keeps only one.
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                listener.onFocus(hasFocus);
            }
        });
    }

    public void setIconVisible(boolean visible) {
        // Left, top and bottom drawables are kept and only the right slot changes. When no
        // attribute set was given, clearIcon is null, so showing the icon leaves the slot empty.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The band from the width minus the total right padding to the width minus the
                // plain right padding is the column the right drawable occupies, so only a release
                // over the icon clears the text.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    this.setText("");
                }
            }
        }

        // Still passes the event on so normal focus and cursor handling runs.
        return super.onTouchEvent(event);
    }

    public void setImageClck(final QSTEditText.ImageClickListener listener) {
        // Returning true from this listener stops the platform from calling onTouchEvent. Once it
        // is set, touches no longer clear the text or reach the default handling.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (getCompoundDrawables()[2] != null) {
                        boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                                && (event.getX() < ((getWidth() - getPaddingRight())));
                        if (touchable) {
                            listener.onImageClick();
                        }
                    }
                }
                return true;  // 处理完成事件了，不需要其他
            }
        });
    }

    public interface ImageClickListener {
        void onImageClick();
    }

    public interface TextChangeListener {
        void onChanged(String content);

        void beforeChanged(String content);

        void afterChanged(String content);
    }

    public interface FocusChangeListener {
        void onFocus(Boolean content);
    }


    /**
     * Rewrites the text as a one-decimal figure, so "1.2" plus "3" becomes "12.3". A result over
     * 100 shows a toast and restores lastValue instead.
     */
    TextWatcher twTwo = new TextWatcher() {
        // The last accepted formatted text, restored when a new value exceeds 100.
        private String lastValue;
        boolean updating = false;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (updating) {
                return;
            }
            updating = true;
            String temp = editable.toString();

            if (temp.equals("") || !(temp.length() > 0)) {
                updating = false;
                return;
            }
            // Defaults to a digit, so the check below passes unless the text is longer than two
            // characters, lastValue exists and the text grew. Only then is the last typed
            // character examined.
            String tmpString = "0";

            if (temp.length() > 2 && !"".equals(temp)
                    && temp.length() > 0 && lastValue != null
                    && temp.length() > lastValue.length()) {

                tmpString = temp.charAt(editable.length() - 1) + "";
            }

            // 判断最后输入的字符是否为数字，不是则删除该字符
            if (!Character.isDigit(tmpString.charAt(0))) {
                QSTEditText.this.setText(editable.subSequence(0, editable.length() - 1));
                QSTEditText.this.setSelection(QSTEditText.this.length());
            } else {
                String tmp = formatOnePlace(editable);
                // For example, "10.0" plus a typed "5" formats to "100.5", which exceeds 100 and
                // is rejected.
                if (Double.parseDouble(tmp) > 100) {
                    Toast.makeText(QSTEditText.this.getContext(), "优惠点数必须小于100",
                            Toast.LENGTH_SHORT).show();
                    QSTEditText.this.setText(lastValue);
                    // 控制光标的位置，是光标始终保持在文本的尾部
                    QSTEditText.this.setSelection(QSTEditText.this.length());
                } else {
                    QSTEditText.this.setText(tmp);
                    // 控制光标的位置，是光标始终保持在文本的尾部
                    QSTEditText.this.setSelection(QSTEditText.this.length());
                    lastValue = tmp;
                }
            }
            updating = false;
        }
    };

    /**
     * 功能: 修改输入框金额默认格式（一位小数）
     */
    public static String formatOnePlace(CharSequence editable) {
        String temp = editable.toString();
        // 判断金额中是否已经存在小数点，如果存在则去掉最后一个小数点
        for (int i = temp.length() - 1; i >= 0; i--) {
            if ('.' == temp.charAt(i)) {

                String t0 = temp.substring(0, i);
                String t1 = temp.substring(i + 1);
                temp = t0 + t1;
                break;
            }
        }
        int index = -1;
        int getPut;
        // 判断金额的第一个字符是否为0
        int maxStr = temp.length();
        // Uses the same zero stripping as formatTwoPlaces but keeps at least two digits: "0.57"
        // becomes "057", then "57" and "5.7".
        for (int i = 0; i < maxStr - 1; i++) {
            getPut = temp.charAt(i);
            if (getPut == '0' && i != maxStr - 2) {
                continue;
            } else {
                index = i;
                break;
            }
        }
        if (index != -1) {
            temp = temp.substring(index);
        }
        // A single digit gets one zero in front, so "5" becomes "05" and then "0.5".
        if (temp.length() < 2) {
            temp = "0" + temp;
        }
        StringBuffer sb = new StringBuffer();
        sb = sb.append(temp.substring(0, temp.length() - 1));
        sb.append(".");
        sb.append(temp.substring(temp.length() - 1));
        return sb.toString();
    }
}
