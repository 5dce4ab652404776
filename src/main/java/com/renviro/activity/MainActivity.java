/*
 * Hosts the app's five-tab home screen. handleContentView opens the database, registers the push
 * services, then builds the five tab fragments and adds them all to one container with only the
 * first left visible. The menu listener and onResume both send tab changes through selectFragment,
 * which shows one fragment, hides the other four, and sends logged-out users to login for the cart
 * and "my" tabs. The static selectedTab carries the chosen tab between calls. onResume also
 * refreshes the cart badge and may show a coupon dialog, and each window focus gain shows a
 * privacy popup until one dismissal has been stored in preferences.
 */
package com.renviro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.StringUtil;
import com.belriren.DemoPushService;
import com.renviro.R;
import com.renviro.app.Zgw_Application;
import com.renviro.bean.Zgw_User;
import com.renviro.fragment.Zgw_FindFragment;
import com.renviro.fragment.Zgw_HomeFragment;
import com.renviro.fragment.Zgw_MyFragment;
import com.renviro.fragment.Zgw_NewsFragment;
import com.renviro.fragment.Zgw_ShoppingCarFragment;
import com.renviro.service.QSTIntentService;
import com.renviro.session.UserSession;
import com.renviro.utils.CouponDialog;
import com.renviro.utils.ViewSlider;
import com.renviro.views.Zgw_HomeMenu;

public class MainActivity extends QSTBaseActivity {
    /**
     * Tracks whether the slide-out publish menu is open; toggleMenu flips it, and plusText is
     * visible only while it is true.
     */
    boolean isMenuOpen = false;
    /**
     * window and windowParams are captured in handleContentView and reused by the privacy popup to
     * dim the screen to 0.7 alpha and restore it to 1.0 on dismiss.
     */
    private Window window;
    private PopupWindow privacyPopup;
    private WindowManager.LayoutParams windowParams;
    /**
     * Assigned in onWindowFocusChanged before showPrivacyPopup runs, because the popup's dismiss
     * listener writes the firstBoot flag through it.
     */
    private SharedPreferences preferences;

    // 优惠券弹窗
    private CouponDialog couponDialog;

    View menuMask;
    ImageView addButton;
    TextView plusText;

    // 首页菜单
    public Zgw_HomeMenu homeMenu;
    // Fragment容器
    private FrameLayout fragmentContainer;
    private int currentIndex;
    private FragmentManager fragmentManager;
    /**
     * Reassigned by each selectFragment call, so it always holds the most recently begun
     * transaction.
     */
    private FragmentTransaction fragmentTransaction;

    private Fragment homeFragment;//首页
    private Fragment findFragment;//发现
    private Fragment newsFragment;//消息
    private Fragment shoppingCarFragment;//购物车
    private Fragment myFragment;//我的

    /**
     * Static, so the chosen tab outlives any one instance of this activity; -1 means none chosen
     * yet, and onResume maps it to tab 0. selectFragment sets it for the cart and "my" tabs even
     * when it sends the user to login, so the onResume after returning selects that tab again.
     */
    public static int selectedTab = -1;
    private Zgw_User user;

    /**
     * 隐私政策弹窗
     */

    private void showPrivacyPopup() {
        // Builds the popup's content, wires its buttons and shows it centered with the window
        // dimmed. It relies on window, windowParams and preferences having been assigned first.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_privacy_layout, null);

        TextView content2 = (TextView) view.findViewById(R.id.content2);

        // The sentence is built from five pieces so that only the two bracketed titles carry click
        // spans. Each span covers its whole piece, from 0 to that piece's length.
        SpannableString ssContent1 = new SpannableString("3、您可以查看完整版");
        SpannableString ssUseProtocol = new SpannableString("《用户协议》");
        SpannableString ssAnd = new SpannableString("和");
        SpannableString ssSecretProtocol = new SpannableString("《隐私政策》");
        SpannableString ssContent2 = new SpannableString("以便了解我们收集使用信息的情况，以及对信息的保护措施。");
        //设置部分文字点击事件
        ClickableSpan useProtocol = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the agreement screen on a bundled asset page; the "title" extra becomes
                // the text on that screen's navigation bar.
                Intent intent = new Intent(MainActivity.this, Zgw_AgreementActivity.class);
                intent.putExtra("title", "样例商城注册协议");
                intent.putExtra("url", "file:///android_asset/Agreement.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(getResources().getColor(R.color.light_blue));
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };
        ssUseProtocol.setSpan(useProtocol, 0, ssUseProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        ClickableSpan secretProtocol = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(MainActivity.this, PrivacyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(getResources().getColor(R.color.light_blue));
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };
        ssSecretProtocol.setSpan(secretProtocol, 0, ssSecretProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        content2.append(ssContent1);
        content2.append(ssUseProtocol);
        content2.append(ssAnd);
        content2.append(ssSecretProtocol);
        content2.append(ssContent2);
        //使链接可点击
        content2.setMovementMethod(LinkMovementMethod.getInstance());

        TextView todo2 = (TextView) view.findViewById(R.id.todo2);
        todo2.setTextColor(getResources().getColor(R.color.black));
        TextView cancel = (TextView) view.findViewById(R.id.cancel);

        cancel.setTextColor(getResources().getColor(R.color.light_blue));

        // Both buttons only dismiss the popup; the dismiss listener is what records that the popup
        // was seen.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyPopup.dismiss();
            }
        });

        todo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyPopup.dismiss();
            }
        });

        // The PopupWindow is created on the first call only, and later calls reuse it with the
        // content view it was given then.
        if (privacyPopup == null) {
            privacyPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            privacyPopup.setFocusable(true);
            privacyPopup.setOutsideTouchable(false);
        }
        // 设置背景颜色变暗
        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);

        // Every dismissal restores the window alpha and commits firstBoot=true, so the focus check
        // in onWindowFocusChanged stops showing the popup from then on.
        privacyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("firstBoot", true);
                edit.commit();
            }
        });

        privacyPopup.showAtLocation(fragmentContainer, Gravity.CENTER, 0, 0);
    }

    /**
     * Must run before initViews, which adds these instances to the container. Their order here
     * matches the tags fragment0 to fragment4.
     */
    private void initFragments() {
        homeFragment = Zgw_HomeFragment.getInstance(); // 首页
        findFragment = Zgw_FindFragment.getInstance();// 发现
        newsFragment = Zgw_NewsFragment.getInstance();//消息
        shoppingCarFragment = Zgw_ShoppingCarFragment.getInstance();//购物车
        myFragment = Zgw_MyFragment.getInstance();// 我的
    }

    private void initViews() {
        menuMask = findViewById(R.id.menu_mask);
        addButton = (ImageView) findViewById(R.id.add_button);
        plusText = (TextView) findViewById(R.id.plus_text_view);
        menuMask.setVisibility(View.GONE);
        plusText.setVisibility(View.GONE);

        homeMenu = (Zgw_HomeMenu) findViewById(R.id.main_home_menu);
        fragmentContainer = (FrameLayout) findViewById(R.id.main_fragment_container);

        // The tags fragment0 to fragment4 match the "fragment" + position lookup in
        // selectFragment, so a tag's number is its menu index.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.main_fragment_container, homeFragment, "fragment0");
        fragmentTransaction.add(R.id.main_fragment_container, findFragment, "fragment1");
        fragmentTransaction.add(R.id.main_fragment_container, newsFragment, "fragment2");
        fragmentTransaction.add(R.id.main_fragment_container, shoppingCarFragment, "fragment3");
        fragmentTransaction.add(R.id.main_fragment_container, myFragment, "fragment4");

        // All five fragments stay added and are switched only by show and hide, so each keeps its
        // state across tab changes. After this commit only home is visible.
        fragmentTransaction.hide(myFragment);
        fragmentTransaction.hide(shoppingCarFragment);
        fragmentTransaction.hide(newsFragment);
        fragmentTransaction.hide(findFragment);

        fragmentTransaction.commit();
        homeMenu.setOnMenuItemSelectListener(new Zgw_HomeMenu.OnMenuItemSelectListener() {

            @Override
            public void onItemSelected(int index) {
                selectFragment(index);
                currentIndex = index;
            }
        });
        // Selects tab 0 through the menu's callback path, so the listener above runs
        // selectFragment(0).
        homeMenu.setSelectItemWithCallBack(0);
    }

    private void showCouponDialog() {
        // Only "1" shows the dialog. Any other value, null included, returns early, because equals
        // is called on the literal. After the user clicks the dialog, hascoupon becomes "2" and is
        // saved, so later onResume calls skip it.
        final Zgw_User currentUser = UserSession.getUser();
        // hascoupon 为 "1" 时显示优惠券弹窗
        if (!"1".equals(currentUser.getHascoupon())) {
            return;
        }
        // Dismisses any dialog still open from an earlier resume before a new one is created.
        if (couponDialog != null) {
            couponDialog.dismiss();
        }
        couponDialog = new CouponDialog(this);
        couponDialog.show(currentUser, new CouponDialog.CouponDialogListener() {
            @Override
            public void onClickDialog() {
                currentUser.setHascoupon("2");
                UserSession.saveUser(currentUser);
                if (couponDialog != null) {
                    couponDialog.dismiss();
                }
                couponDialog = null;
            }
        }, null);
    }

    private void toggleMenu() {
        // Each call runs the slide in the opposite direction. isMenuOpen is flipped to match, and
        // the plus text shows only while the menu is open.
        ViewSlider.create(this, menuMask, addButton, 320).toggle();
        isMenuOpen = !isMenuOpen;
        plusText.setVisibility(isMenuOpen ? View.VISIBLE : View.GONE);
    }

    public void showCartCount() {
        // Does nothing when logged out, so the badge keeps its old value. A shopcount of "3" sets
        // the badge to 3 and an empty value sets 0. Text that is not a number makes parseInt throw
        // NumberFormatException.
        if (UserSession.isLoggedIn()) {
            Zgw_User user = UserSession.getUser();
            // 设置购物车数量
            if (!StringUtil.isEmpty(user.getShopcount())) {
                homeMenu.setShopcount(Integer.parseInt(user.getShopcount()));
            } else {
                homeMenu.setShopcount(0);
            }
        }
    }

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);

        // Setup order matters here. window and windowParams must be set before any privacy popup
        // can appear, and initFragments must run before initViews, which adds those fragments.
        Zgw_Application.getInstance().openInitDatabase();
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), QSTIntentService.class);

        user = UserSession.getUser();

        if (UserSession.isLoggedIn()) {
            // The push alias is bound to the account only if the user is already logged in when
            // the screen is created.
            PushManager.getInstance().bindAlias(this, user.getAccount());
        }

        window = getWindow();
        windowParams = window.getAttributes();
        hideNavigateBar();
        initFragments();
        initViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super handles back first; any coupon dialog is then dismissed and dropped.
        if(couponDialog!=null){
            couponDialog.dismiss();
            couponDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the stored tab on every resume so the visible fragment and the menu highlight
        // agree; -1 becomes 0.
        selectFragment(selectedTab == -1 ? 0 : selectedTab);
        homeMenu.selectItem(selectedTab == -1 ? 0 : selectedTab, true);
        showCartCount();
        // Runs the coupon check only for logged-in users, since showCouponDialog reads the session
        // user.
        if (UserSession.isLoggedIn())
            showCouponDialog();
    }

    /**
     * 点击事件
     */
    public void onViewClick(View view) {
        // The add button needs login and otherwise opens the login screen. Both release entries
        // close the menu before starting their screens.
        switch (view.getId()) {
            case R.id.add_button:
                if (UserSession.isLoggedIn()) {
                    toggleMenu();
                } else {
                    Intent intent = new Intent(this, Zgw_LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.plus_text_view:
                toggleMenu();
                break;
            case R.id.release_car_view:
                //发布产品
                toggleMenu();
                Intent carIntent = new Intent(this, Zgw_ReleaseProductsActivity.class);
                startActivity(carIntent);
                break;
            case R.id.release_product_view:
                //发布找货
                toggleMenu();
                Intent findIntent = new Intent(this, Zgw_ReleaseProductsFindActivity.class);
                startActivity(findIntent);
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs on every focus gain. The popup appears whenever firstBoot is still false, which
            // lasts until one dismissal has been committed.
            preferences = getSharedPreferences("FirstBoot", Context.MODE_PRIVATE);
            boolean isFirstBoot = preferences.getBoolean("firstBoot", false);
            if (!isFirstBoot) {
                showPrivacyPopup();
            }
        }
    }

    // 切换到指定的 Fragment
    private void selectFragment(int position) {
        // Does nothing until initViews has assigned fragmentManager.
        if (fragmentManager != null) {
            // Looks up the fragment by tag "fragment" + position. An index outside 0 to 4 finds
            // nothing, so no fragment is shown or hidden and the add button keeps its visibility,
            // but the current transaction is still committed at the end.
            Fragment curFragment = fragmentManager.findFragmentByTag("fragment" + position);
            fragmentTransaction = fragmentManager.beginTransaction();

            if (curFragment != null) {
                switch (position) {
                    case 0:
                        if (curFragment == homeFragment) {
                            fragmentTransaction.show(homeFragment);
                            fragmentTransaction.hide(myFragment);
                            fragmentTransaction.hide(shoppingCarFragment);
                            fragmentTransaction.hide(newsFragment);
                            fragmentTransaction.hide(findFragment);
                            homeFragment.setUserVisibleHint(true);
                            selectedTab = 0;
                        }
                        // The add button is visible for the home, find and "my" tabs and hidden
                        // for news and cart, whether or not the fragment switch took place.
                        addButton.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        if (curFragment == findFragment) {
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.show(findFragment);
                            fragmentTransaction.hide(myFragment);
                            fragmentTransaction.hide(shoppingCarFragment);
                            fragmentTransaction.hide(newsFragment);
                            fragmentTransaction.hide(homeFragment);
                            findFragment.setUserVisibleHint(true);
                            selectedTab = 1;
                        }
                        addButton.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        if (curFragment == newsFragment) {
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.show(newsFragment);
                            fragmentTransaction.hide(myFragment);
                            fragmentTransaction.hide(shoppingCarFragment);
                            fragmentTransaction.hide(findFragment);
                            fragmentTransaction.hide(homeFragment);
                            newsFragment.setUserVisibleHint(true);
                            selectedTab = 2;
                        }
                        addButton.setVisibility(View.GONE);
                        break;
                    case 3:
                        if (curFragment == shoppingCarFragment) {
                            // The cart tab requires login. When logged out, selectedTab is still
                            // set to 3 and passed to the login screen as "type", and the fragment
                            // already showing stays visible.
                            if (UserSession.isLoggedIn()) {
                                fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.hide(homeFragment);
                                fragmentTransaction.hide(findFragment);
                                fragmentTransaction.hide(newsFragment);
                                fragmentTransaction.hide(myFragment);
                                fragmentTransaction.show(shoppingCarFragment);
                                shoppingCarFragment.setUserVisibleHint(true);
                                selectedTab = 3;
                            } else {
                                selectedTab = 3;
                                Intent intent = new Intent(this, Zgw_LoginActivity.class);
                                intent.putExtra("type", selectedTab);
                                startActivity(intent);
                            }
                        }
                        addButton.setVisibility(View.GONE);
                        break;
                    case 4:
                        if (curFragment == myFragment) {
                            // Same login rule as the cart tab, with 4 as the tab passed to login.
                            if (UserSession.isLoggedIn()) {
                                fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.hide(homeFragment);
                                fragmentTransaction.hide(findFragment);
                                fragmentTransaction.hide(newsFragment);
                                fragmentTransaction.hide(shoppingCarFragment);
                                fragmentTransaction.show(myFragment);
                                myFragment.setUserVisibleHint(true);
                                selectedTab = 4;
                            } else {
                                selectedTab = 4;
                                Intent intent = new Intent(this, Zgw_LoginActivity.class);
                                intent.putExtra("type", selectedTab);
                                startActivity(intent);
                            }
                        }
                        addButton.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
            // the button's caption shows and hides with it
            findViewById(R.id.add_button_caption).setVisibility(addButton.getVisibility());
            fragmentTransaction.commit();
        }
    }
}
