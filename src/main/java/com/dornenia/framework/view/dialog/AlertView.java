/*
 * Shows a dialog by inflating a full-screen overlay and adding it to the Activity's content view,
 * with the buttons laid out either as an action sheet at the bottom or as a centred alert. The
 * constructor fixes the order: setData fills the button lists, setupLayout inflates the views and
 * sets gravity from the style, then createAnimations loads the animations that gravity selects.
 * show adds the overlay and plays the show animation. dismiss plays the dismiss animation and
 * removes the overlay when it ends. Each button click reports an index to OnItemClickCallback, -1
 * for cancel, and then dismisses.
 */
package com.dornenia.framework.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenia.framework.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    private String title;
    private String message;
    private String cancelText;
    private List<String> primaryButtons;
    private List<String> secondaryButtons;
    /**
     * Buttons in display order: destructive ones first, then others, with cancel at index 0 only
     * when setData inserts it.
     */
    private ArrayList<String> allButtons = new ArrayList<String>();
    private OnDismissListener dismissListener;
    private OnItemClickCallback itemClickListener;
    private AlertStyle style = AlertStyle.Alert;
    private int gravity = Gravity.CENTER;
    private Animation showAnimation;
    private Animation dismissAnimation;
    private ViewGroup dialogView;
    private ViewGroup rootView;
    private ViewGroup contentContainer;
    /**
     * A single params object for the content container; setupLayout rewrites its gravity and
     * margins for the chosen style.
     */
    private final android.widget.FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.FILL_PARENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    private Context context;
    /**
     * True from the start of the dismiss animation until the overlay is removed, so repeated
     * dismiss calls in that window are ignored.
     */
    private boolean dismissing;
    public enum AlertStyle {
        ActionSheet, Alert
    }
    public interface OnItemClickCallback {
        /**
         * o is the AlertView; position indexes the destructive-then-others buttons, or is -1 for
         * cancel.
         */
        public void onItemClick(Object o, int position);
    }
    public AlertView(String title, String message, String cancel,
                     String[] destructive, String[] others, Context context,
                     AlertStyle style, OnItemClickCallback itemClickListener) {
        // A press on the overlay starts dismissal, and returning false leaves the event
        // unconsumed. Touches inside the content never reach this listener, because
        // contentContainer is made clickable below and consumes them.
        View.OnTouchListener outsideTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            }
        };
        this.context = context;
        // A null style keeps the default Alert.
        if (style != null) {
            this.style = style;
        }
        this.itemClickListener = itemClickListener;
        this.setData(title, message, cancel, destructive, others);
        // setupLayout reads allButtons and cancelText, and createAnimations reads the gravity that
        // setupLayout chooses, hence this order.
        this.setupLayout();
        this.contentContainer.setClickable(true);
        this.dialogView.setOnTouchListener(outsideTouchListener);
        this.createAnimations();
        this.onCreated();
    }

    /**
     * Example: Alert style, cancel "Cancel" and others {"OK"} give allButtons [Cancel, OK], shown
     * as a two-button row. With others {"A", "B"} the list already has two entries, so cancel
     * stays out of allButtons and later becomes a list footer. ActionSheet never puts cancel in
     * allButtons.
     */
    protected void setData(String title, String message, String cancel,
                           String[] destructive, String[] others) {

        this.title = title;
        this.message = message;

        if (destructive != null) {
            // Arrays.asList wraps the caller's array; this list later serves as the adapter's
            // destructive list.
            this.primaryButtons = Arrays.asList(destructive);
            allButtons.addAll(primaryButtons);
        }

        if (others != null) {
            this.secondaryButtons = Arrays.asList(others);
            allButtons.addAll(secondaryButtons);
        }

        if (cancel != null) {
            this.cancelText = cancel;
            if (this.style == AlertStyle.Alert
                    && this.allButtons.size() < 2) {
                allButtons.add(0, cancel);
            }
        }
    }

    protected void onCreated() {
    }

    protected void setupLayout() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // context must be an Activity for this cast; the overlay is added to its content view.
        this.rootView = (ViewGroup) ((Activity) context).getWindow()
                .getDecorView().findViewById(android.R.id.content);
        // rootView is passed only for layout params; attachToRoot false keeps the overlay off
        // screen until show.
        this.dialogView = (ViewGroup) inflater.inflate(
                R.layout.qst_dialog_layout_alertview, rootView, false);
        dialogView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        this.contentContainer = (ViewGroup) this.dialogView
                .findViewById(R.id.content_container);

        // Alert centres the content with side margins, while ActionSheet pins it to the bottom
        // with side and bottom margins; the gravity stored here picks the animations.
        switch (style) {
            case Alert:
                contentParams.gravity = Gravity.CENTER;
                int dp_24 = context.getResources().getDimensionPixelSize(
                        R.dimen.margin_alert_left_right);
                contentParams.setMargins(dp_24, 0, dp_24, 0);
                this.contentContainer.setLayoutParams(contentParams);
                this.gravity = Gravity.CENTER;
                this.setupAlertButtons(inflater);
                break;
            case ActionSheet:
                contentParams.gravity = Gravity.BOTTOM;
                int _10 = context.getResources().getDimensionPixelSize(
                        R.dimen.margin_actionsheet_left_right);
                contentParams.setMargins(_10, 0, _10, _10);
                this.contentContainer.setLayoutParams(contentParams);
                this.gravity = Gravity.BOTTOM;
                this.setupActionSheet(inflater);
                break;
            default:
                break;
        }
    }

    /**
     * Matches any view with id outmost_container under the content view, so another AlertView
     * already shown there also counts as attached.
     */
    public boolean isAttached() {
        return this.rootView.findViewById(R.id.outmost_container) != null;
    }

    public void show() {
        if (isAttached())
            return;
        showView(this.dialogView);
    }

    private void showView(View v) {
        rootView.addView(v);
        contentContainer.startAnimation(showAnimation);
    }

    /**
     * The animation listener is replaced on every call. Removal is posted to rootView so it runs
     * after the animation callback returns; dismissing is reset and the dismiss listener notified
     * only then.
     */
    public void dismiss() {
        if (dismissing) {
            return;
        }
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        AlertView.this.rootView.removeView(dialogView);
                        dismissing = false;
                        if (dismissListener != null) {
                            dismissListener.onDismiss(AlertView.this);
                        }
                    }
                });
            }
        });
        this.contentContainer.startAnimation(dismissAnimation);
        dismissing = true;
    }

    /**
     * The action sheet layout is attached into contentContainer; its buttons go in the list, and
     * cancel uses the layout's own tvAlertCancel.
     */
    protected void setupActionSheet(LayoutInflater inflater) {
        ViewGroup ctnActionSheet = (ViewGroup) inflater.inflate(
                R.layout.qst_dialog_layout_alertview_actionsheet,
                this.contentContainer);
        this.bindHeader(ctnActionSheet);
        this.setupButtonList();

        // set cancel button
        TextView tvCancel = (TextView) this.contentContainer
                .findViewById(R.id.tvAlertCancel);
        // Without cancel text, the view keeps the visibility set in the layout; the -1 listener
        // below is attached in both cases.
        if (this.cancelText != null) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(this.cancelText);
        }
        tvCancel.setOnClickListener(new ButtonClickListener(-1));

    }

    protected void setupAlertButtons(LayoutInflater inflater) {
        ViewGroup ctnAlert = (ViewGroup) inflater.inflate(
                R.layout.qst_dialog_layout_alertview_alert, this.contentContainer);
        this.bindHeader(ctnAlert);
        TextView headerTitle = (TextView) ctnAlert
                .findViewById(R.id.tvAlertTitle);
        // Two buttons or fewer, cancel among them when there is one, go in a weighted row,
        // separated by dividers of width size_divier. Otherwise the buttons go in a list.
        if (this.allButtons.size() <= 2
                && (this.cancelText == null || this.allButtons.get(0) == this.cancelText)) {
            // show the buttons in a row when there are at most two buttons

            ViewStub stubView = (ViewStub) this.contentContainer
                    .findViewById(R.id.viewStubHorizontal);
            // Inflating the stub replaces it with the horizontal layout that holds loAlertButtons.
            stubView.inflate();

            LinearLayout loAlertButtons = (LinearLayout) this.contentContainer
                    .findViewById(R.id.loAlertButtons);
            // i walks allButtons, while index counts only non-cancel buttons. Example: [Cancel,
            // OK] gives Cancel -1 and OK 0; [A, B] without cancel gives 0 and 1.
            for (int i = 0, index = 0; i < allButtons.size(); i++, index++) {
                // The divider goes before each button except the first, so n buttons get n-1
                // dividers.
                if (i != 0) {
                    View divierView = new View(this.context);
                    divierView
                            .setBackgroundColor(this.context.getResources()
                                    .getColor(R.color.bgColor_divier));
                    LinearLayout.LayoutParams divierParams = new LinearLayout.LayoutParams(
                            (int) this.context.getResources().getDimension(
                                    R.dimen.size_divier),
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    loAlertButtons.addView(divierView, divierParams);
                }
                View subView = LayoutInflater.from(this.context).inflate(
                        R.layout.qst_dialog_item_alertbutton, null);
                TextView tvAlert = (TextView) subView
                        .findViewById(R.id.tvAlert);
                tvAlert.setClickable(true);
                String curText = allButtons.get(i);
                tvAlert.setText(curText);
                // Reference comparison works because setData inserts this same cancel String
                // object; another button with equal text but a different object is not treated as
                // cancel.
                if (curText == this.cancelText) {
                    tvAlert.setTypeface(Typeface.DEFAULT_BOLD);
                    tvAlert.setOnClickListener(new ButtonClickListener(-1));
                    index--;
                }
                // This replaces the listener set just above; for cancel, index is already -1, so
                // both report the same value.
                tvAlert.setOnClickListener(new ButtonClickListener(index));

                // Weight 1 splits the row width evenly among the buttons.
                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                loAlertButtons.addView(subView, btnParams);
            }
        } else {
            // show a list view instead when there are more than two buttons or cancel is left out

            ViewStub stub = (ViewStub) this.contentContainer
                    .findViewById(R.id.viewStubVertical);
            // The vertical stub supplies the ListView that setupButtonList looks up.
            stub.inflate();
            setupButtonList();
        }
    }

    protected void setupButtonList() {

        ListView lvButtons = (ListView) this.contentContainer
                .findViewById(R.id.alertButtonListView);
        // For Alert, this path runs only when cancel is not among the buttons, so allButtons never
        // holds cancel here. Cancel is added as a footer that reports -1.
        if (this.cancelText != null && this.style == AlertStyle.Alert) {
            View vFooterCancel = LayoutInflater.from(this.context).inflate(
                    R.layout.qst_dialog_item_alertbutton, null);
            TextView tvCancel = (TextView) vFooterCancel
                    .findViewById(R.id.tvAlert);
            tvCancel.setText(this.cancelText);
            tvCancel.setClickable(true);
            tvCancel.setTypeface(Typeface.DEFAULT_BOLD);
            tvCancel.setTextColor(this.context.getResources().getColor(
                    R.color.textColor_alert_button_cancel));
            tvCancel.setBackgroundResource(R.drawable.qst_dialog_bg_alertbutton_bottom);
            tvCancel.setOnClickListener(new ButtonClickListener(-1));
            lvButtons.addFooterView(vFooterCancel);
        }

        // Item positions index allButtons directly, because the footer comes after all items and
        // handles its own clicks with -1.
        AlertButtonAdapter adapter = new AlertButtonAdapter(this.allButtons,
                this.primaryButtons);
        lvButtons.setAdapter(adapter);
        lvButtons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
    }

    /**
     * A null title or message hides its view; otherwise the text is set.
     */
    protected void bindHeader(ViewGroup subView) {
        ViewGroup loAlertHeader = (ViewGroup) subView
                .findViewById(R.id.loAlertHeader);
        TextView tvTitle = (TextView) subView.findViewById(R.id.tvAlertTitle);
        TextView tvMessage = (TextView) subView.findViewById(R.id.tvAlertMsg);

        if (this.title != null) {
            tvTitle.setText(this.title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (this.message != null) {
            tvMessage.setText(this.message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
    }

    public Animation createShowAnimation() {
        int res = getAnimationResource(this.gravity, true);
        return AnimationUtils.loadAnimation(this.context, res);
    }

    public Animation createDismissAnimation() {
        int res = getAnimationResource(this.gravity, false);
        return AnimationUtils.loadAnimation(this.context, res);
    }

    protected void createAnimations() {
        showAnimation = createShowAnimation();
        dismissAnimation = createDismissAnimation();
    }

    /**
     * @return Animation resource
     */
    private int getAnimationResource(int gravity, boolean isInAnimation) {
        // The constructor path sets gravity only to BOTTOM or CENTER, so -1 is not returned there.
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.qst_dialog_slide_in_bottom
                        : R.anim.qst_dialog_slide_out_bottom;
            case Gravity.CENTER:
                return isInAnimation ? R.anim.qst_dialog_fade_in_center
                        : R.anim.qst_dialog_fade_out_center;
            default:
                return -1;
        }
    }

    /**
     * Reports its fixed index, then dismisses; the callback runs before the dismiss animation
     * starts.
     */
    class ButtonClickListener implements View.OnClickListener {
        private int index;

        public ButtonClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(AlertView.this, index);
            }
            dismiss();
        }

    }

    /**
     * Receives the AlertView after its overlay has been removed from the content view.
     */
    public interface OnDismissListener {
        public void onDismiss(Object o);
    }

}
