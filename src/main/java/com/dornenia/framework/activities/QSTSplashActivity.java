/*
 * Shows a swipeable image guide and then leaves it. It clears the first-run flag, builds an
 * indicator style from the application or a default, and wraps a ViewPager whose adapter gets the
 * application's image ids. When the adapter reports the guide finished, the listener opens the
 * application's start activity, or its main activity in test mode or when no start class exists,
 * and finishes this screen.
 */
package com.dornenia.framework.activities;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dornenia.framework.R;
import com.dornenia.framework.adapter.SplashPagerAdapter;
import com.dornenia.framework.app.QSTApplication;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.PrefsUtil;
import com.dornenia.framework.support.ScreenUtil;
import com.dornenia.framework.view.circleindicator.CircleIndicatorStyle;
import com.dornenia.framework.view.circleindicator.IndicatorViewPager;

/**
 * 引导页面，涉及到的引导页需要传的参数包括：图片id的数组   引导页样式  跳转页面
 */
public class QSTSplashActivity extends QSTBaseActivity {

	private ViewPager viewPager;

	/**
	 * Set from getApplication() in handleContentView and stays null if the application is not a
	 * QSTApplication.
	 */
	private QSTApplication qstApplication = null;

	@Override
	public void handleContentView( View parentView ) {
		Application app = this.getApplication();
		if ( app instanceof QSTApplication ) {
			qstApplication = ( QSTApplication ) app;
		}
		hideNavigateBar();
		// Cleared as soon as the guide appears, so QSTStartActivity's scheduleStartRoute reads
		// false on the next launch and does not route here again.
		PrefsUtil.putBoolean( this, "isFirstRun", false );

		RelativeLayout.LayoutParams ips = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
		CircleIndicatorStyle style = this.qstApplication.getIndicatorStyle();
		// Fallback when the application supplies no style: visible dots of 10dp radius, 6dp apart,
		// at the bottom, with a translucent unselected color and an opaque selected color.
		if ( style == null ) {
			style = new CircleIndicatorStyle();
			style.setVisible( true );
			style.setRadius( ScreenUtil.dpToPx( 10.0F ) );
			style.setSpacing( ScreenUtil.dpToPx( 6.0F ) );
			style.setGravity( "bottom" );
			style.setBackgroundColor( Color.parseColor( "#80e1e1e1" ) );
			style.setSelectedColor( Color.parseColor( "#e1e1e1" ) );
		}
		IndicatorViewPager indicator = new IndicatorViewPager( this, style );
		indicator.setLayoutParams( ips );

		viewPager = new ViewPager( this );
		// 引导结束时触发跳转事件
		SplashPagerAdapter adapter = new SplashPagerAdapter( this.qstApplication );
		int[] ids = this.qstApplication.getTabIds();
		// A null or empty array leaves the adapter's own image list in place.
		if ( ids != null && ids.length > 0 ) {
			adapter.setImageResIds( ids );
		}
		adapter.setOnGuideFinishListener( new SplashPagerAdapter.OnGuideFinishListener() {
			@Override public void onGuideFinish() {
				Class<?> clazz = QSTSplashActivity.this.qstApplication
						.getMainActivityClass();
				Class<?> cls = QSTSplashActivity.this.qstApplication
						.getStartActivityClass();
				// Test mode or a null start class both lead to the main activity class.
				if ( cls != null && !qstApplication.isTestMode() ) {
					startActivity( new Intent( QSTSplashActivity.this, cls ) );
					QSTSplashActivity.this.finish();
				} else {
					startActivity( new Intent( QSTSplashActivity.this, clazz ) );
					QSTSplashActivity.this.finish();
				}
			}
		} );
		viewPager.setAdapter( adapter );
		indicator.setViewPager( viewPager );
		ViewGroup vg = ( ViewGroup ) parentView;
		vg.addView( indicator );
	}

	@Override public int getContentLayoutId() {
		return R.layout.qst_splash_activity;
	}
}
