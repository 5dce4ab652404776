/*
 * Shows a web page named by the "title" and "url" extras. Most titles load into the QstWebView.
 * The title "服务详情" hides it and uses the plain WebView set up in initWebView instead, with
 * JavaScript, file access, no cache, links kept inside the view, and fullscreen video.
 * showCustomView and exitCustomView add and remove a black, touch-consuming container on the
 * window decor and toggle fullscreen. The orientation listener started in handleContentView allows
 * landscape only while such a video view is showing. The back key leaves the video first, then
 * steps back through web history, then closes the screen.
 */
package com.renviro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.view.QSTNavigateBar;
import com.dornenia.webview.QstWebView;
import com.renviro.R;

public class Zgw_AgreementActivity extends QSTBaseActivity {
	@BindView(R.id.webview)
	protected QstWebView webView;
	@BindView(R.id.webview1)
	protected WebView webView1;
	private String title;
	private String url;
	/**
	 * customView is non-null exactly while a fullscreen video view is attached; the orientation
	 * and back-key logic branch on it.
	 */
	private View customView;
	private FrameLayout customViewContainer;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private OrientationEventListener orientationListener;
	/**
	 * The last orientation band the listener acted on. It changes only when the sensor angle
	 * crosses into the other band.
	 */
	private boolean isPortrait = true;
	private boolean isPortraitOrientation = false;
	
	private void exitCustomView(){
		// Undoes showCustomView, and returns early if no custom view is showing. It returns to
		// portrait if landscape was allowed, clears the fullscreen flag, detaches the container,
		// tells the WebView through the saved callback, and shows webView1 again.
		if(customView == null){
			return;
		}
		if(!isPortrait){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setFullScreen(true);
		((FrameLayout)getWindow().getDecorView()).removeView(customViewContainer);
		customViewContainer = null;
		customView = null;
		customViewCallback.onCustomViewHidden();
		webView1.setVisibility(View.VISIBLE);
	}
	
	private final void startOrientationListener() {
		orientationListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int rotation) {
				// Angles 0–45, 135–225 and 315 and above count as portrait; 46–134 and 226–314
				// count as landscape. For example, 90 is landscape and 180 is portrait.
				// OrientationEventListener reports -1 when the device lies flat, which matches
				// neither band and leaves the state unchanged.
				if (((rotation >= 0) && (rotation <= 45)) || (rotation >= 315)
				|| ((rotation >= 135) && (rotation <= 225))) {
					// 竖屏
					isPortraitOrientation = true;
					if (isPortraitOrientation != isPortrait) {
						isPortrait = isPortraitOrientation;
						applyOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
				} else if (((rotation > 45) && (rotation < 135)) || ((rotation > 225) && (rotation < 315))) {
					// 横屏
					isPortraitOrientation = false;
					if (isPortraitOrientation != isPortrait) {
						isPortrait = isPortraitOrientation;
						applyOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
				}
			}
			
			private void applyOrientation(int orientation) {
				// Landscape is honored only while a custom view is showing; otherwise portrait is
				// requested whichever band was entered.
				if (customView != null) {
					setRequestedOrientation(orientation);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		};
		orientationListener.enable();
	}

	public void initWebView() {

		WebSettings mWebSettings = webView1.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setSupportZoom(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		WebViewClient webViewClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every link inside webView1 itself and returns true, so navigation is never
				// handed to another app.
				webView1.loadUrl(url);
				return true;
			}
		};
		webView1.setWebViewClient(webViewClient);
		webView1.setWebChromeClient(new WebChromeClient() {

			@Override
			public View getVideoLoadingProgressView() {
				// Supplies an empty full-size frame as the view shown while a video loads.
				FrameLayout frameLayout = new FrameLayout(Zgw_AgreementActivity.this);
				frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				return frameLayout;
			}

			@Override
			public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
				showCustomView(view, callback);
			}

			@Override
			public void onHideCustomView() {
				exitCustomView();
			}
		});
		webView1.loadUrl(url);
	}

	protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		// A second fullscreen request while one is already showing is refused at once through its
		// own callback.
		if (customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		getWindow().getDecorView();
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		customViewContainer = new Zgw_AgreementActivity.VideoContainer(this);
		customViewContainer.addView(view, fullScreenParams);
		// The container goes on the window decor, above the whole activity layout, and fills it.
		decor.addView(customViewContainer, fullScreenParams);
		customView = view;
		setFullScreen(false);
		customViewCallback = callback;
	}

	private void setFullScreen(boolean enable) {
		// enable=true gives 0, which clears FLAG_FULLSCREEN; false sets it. The mask means no
		// other window flag is touched.
		int showFlag = enable ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(showFlag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_zgw_agreement_layout;
	}

	@Override
	public void handleContentView(View view) {
		super.handleContentView(view);
		ButterKnife.bind(this);

		Intent intent = getIntent();
		if (intent != null) {
			title = getIntent().getStringExtra("title");
			url = getIntent().getStringExtra("url");
		}

		//导航标题的设置
		setNavigateBarRightItem(title, R.color.transparency, 18);
		setNavigateBarTitle(R.string.app_name);
		setNavigateBarItem(new QSTNavigateBar.NavigateBarListener() {
			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onRightClick() {

			}

			@Override
			public void onMiddleClick() {

			}
		});

		startOrientationListener();
		// A null title also takes the QstWebView branch, because equals is called on the literal.
		if (!"服务详情".equals(title)) {
			webView.loadUrl(url);
		} else {
			webView.setVisibility(View.GONE);
			webView1.setVisibility(View.VISIBLE);
			initWebView();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Loads blank pages into both views when the bindings are present. Disabling the
		// orientation listener stops further sensor callbacks after destroy.
		if (this.webView != null) {
			this.webView.getWebView().loadUrl("about:blank");
			webView1.loadUrl("about:blank");
		}
		if (orientationListener != null) {
			orientationListener.disable();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Handles back on key up and always returns true, so the default back handling is
				// not reached for this key.
				if (customView != null) {
					exitCustomView();
				} else if (webView1.canGoBack()) {
					webView1.goBack();
				} else {
					finish();
				}
				return true;
			default:
				break;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Black backdrop for fullscreen video.
	 */
	static class VideoContainer extends FrameLayout {

		public VideoContainer(Context context) {
			super(context);
			setBackgroundColor(context.getResources().getColor(android.R.color.black));
		}

		/**
		 * Returning true consumes every touch, so none reach the views underneath while the video
		 * covers them.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// 拦截touch事件
			return true;
		}
	}

}
