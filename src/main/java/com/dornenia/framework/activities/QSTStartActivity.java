/*
 * Launch screen that decides which activity comes next. getContentLayoutId copies the targets,
 * image ids, indicator style and startup callback from QSTApplication into fields, and
 * handleNetworkMessage reads those fields. scheduleStartRoute posts message 1001 on first run,
 * otherwise 1002 or 1003. handleNetworkMessage then opens the splash guide, the start or home
 * activity, or hands the choice to a StartupCallback. When permissionHelper is set, routing waits
 * for a RESULT_OK in onActivityResult.
 */
package com.dornenia.framework.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.dornenia.framework.R;
import com.dornenia.framework.activities.premission.PermissionHelper;
import com.dornenia.framework.app.ActivityStack;
import com.dornenia.framework.app.QSTApplication;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.LogUtil;
import com.dornenia.framework.support.PrefsUtil;
import com.dornenia.framework.view.circleindicator.CircleIndicatorStyle;

public class QSTStartActivity extends QSTBaseActivity {

	/**
	 * Filled in getContentLayoutId together with the five fields below; all stay unset if the
	 * application is not a QSTApplication.
	 */
	private QSTApplication qstApplication = null;

	/**
	 * Login or start target; in test mode homeClass is opened in its place.
	 */
	private Class<?> startClass = null;

	private Class<?> homeClass = null;

	private int[] imageResIds;

	private CircleIndicatorStyle indicatorConfig;

	private StartupCallback startupCallback;

	/**
	 * When non-null, handleContentView skips routing, and onActivityResult schedules it after a
	 * RESULT_OK result.
	 */
	public PermissionHelper permissionHelper;

	@Override public int getContentLayoutId() {
		Application app = this.getApplication();
		if ( app instanceof QSTApplication ) {
			qstApplication = ( QSTApplication ) app;
			startClass = qstApplication.getStartActivityClass();
			homeClass = qstApplication.getMainActivityClass();
			imageResIds = this.qstApplication.getTabIds();
			indicatorConfig = this.qstApplication.getIndicatorStyle();
			startupCallback = this.qstApplication.getStartConfig();
		}
		int layoutId = 0;
		if ( qstApplication != null ) {
			layoutId = qstApplication.getLayoutResId();
		}
		// Zero means no custom layout, either from a non-QST application or from getLayoutResId
		// returning 0, so the built-in layout is used.
		if ( layoutId == 0 ) {
			LogUtil.log( "this app is user default startActivityLayout" );
			layoutId = R.layout.qst_start_activity;
		}
		return layoutId;
	}

	@Override
	public void updateNetworkType() {
		super.updateNetworkType();
		// Adds the fullscreen window flag each time this is called, after the base behaviour.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void handleContentView( View parentView ) {
		hideNavigateBar();
		// Tells the application about this activity before any route is scheduled.
		if(qstApplication != null){qstApplication.onBaseActivityAttached(this);}
		if(permissionHelper == null){
			scheduleStartRoute();
		}
	}

	@Override
	public void handleNetworkMessage( Message msg ) {
		if ( msg == null ) {
			return;
		}
		// 1001 is the first-run route posted by scheduleStartRoute.
		if ( msg.what == 1001 ) {
			if ( qstApplication == null ) {
				throw new IllegalArgumentException(
						"you must set a login Activity or home Activity in you Application." );
			}
			// The splash guide needs both image ids and an indicator style; QSTSplashActivity then
			// clears isFirstRun itself.
			if ( null != imageResIds && null != indicatorConfig ) {
				startActivity( new Intent( QSTStartActivity.this,
						QSTSplashActivity.class ) );
				this.finish();
			} else {
				// 如果是测试模式就直接进入
				if ( startClass != null && !qstApplication.isTestMode() ) {
					startActivity( new Intent( QSTStartActivity.this,
							startClass ) );
					this.finish();
					// Clearing the flag sends later launches down the 1002 or 1003 route.
					PrefsUtil.putBoolean( this, "isFirstRun", false );
				} else {
					if ( homeClass == null ) {
						throw new IllegalArgumentException(
								"you must set a login Activity or home Activity in you Application." );
					} else {
						startActivity( new Intent( QSTStartActivity.this,
								homeClass ) );
						this.finish();
					}
					PrefsUtil.putBoolean( this, "isFirstRun", false );
				}
			}
		} else if ( msg.what == 1002 ) {
			// In the 1002 route, the start class is opened outside test mode and the home class in
			// test mode; without a start class, home is opened.
			if ( startClass != null ) {
				if ( qstApplication.isTestMode() ) {
					startActivity( new Intent( QSTStartActivity.this,
							homeClass ) );
					this.finish();
				} else {
					startActivity( new Intent( QSTStartActivity.this,
							startClass ) );
					this.finish();
				}
			} else {
				if ( homeClass == null ) {
					throw new IllegalArgumentException(
							"you must set a login Activity or home Activity in you Application." );
				} else {
					startActivity( new Intent( QSTStartActivity.this,
							homeClass ) );
					this.finish();
				}
			}
		} else if ( msg.what == 1003 ) {
			// The callback decides between home and login; this screen navigates only when the
			// callback calls one of the NavigationCallback methods.
			if ( startupCallback != null ) {
				this.startupCallback.runStartup( new NavigationCallback() {
					@Override public void goToHome() {
						if ( homeClass == null ) {
							throw new IllegalArgumentException(
									"you must set a login Activity or home Activity in you Application." );
						} else {
							startActivity( new Intent( QSTStartActivity.this,
									homeClass ) );
							QSTStartActivity.this.finish();
						}
					}

					@Override public void goToLogin() {
						if ( startClass == null ) {
							throw new IllegalArgumentException(
									"you must set a login Activity or home Activity in you Application." );
						} else {
							if ( qstApplication.isTestMode() ) {
								startActivity( new Intent(
										QSTStartActivity.this, homeClass ) );
								QSTStartActivity.this.finish();
							} else {
								startActivity( new Intent(
										QSTStartActivity.this, startClass ) );
								QSTStartActivity.this.finish();
							}
						}
					}
				} );
			} else {
				// Without a callback, the 1002 route runs after a 1500 ms delay.
				handler.sendEmptyMessageDelayed( 1002, 500 * 3 );
			}
		}
	}

	private void scheduleStartRoute() {
		// A missing preference counts as a first run because the default is true.
		boolean isFirstRun = PrefsUtil
				.getBoolean2( this, "isFirstRun", true );
		if ( isFirstRun ) {
			// The delay is 500 * 3 = 1500 ms.
			handler.sendEmptyMessageDelayed( 1001, 500 * 3 );
		} else {
			// ActivityStack.channel equal to "disconnect" selects the delayed 1002 route; any
			// other value posts 1003 with no delay.
			if ( ActivityStack.channel.equals( "disconnect" )
					|| ActivityStack.channel.equals( "disconnect" ) ) {
				handler.sendEmptyMessageDelayed( 1002, 500 * 3 );
			} else {
				handler.sendEmptyMessage( 1003 );
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch has a case for RESULT_OK alone, so other results leave the screen without a
		// scheduled route.
		switch (resultCode) {
			case Activity.RESULT_OK:
				if (permissionHelper != null) {
					permissionHelper.handleActivityResult(requestCode, resultCode, data);
					scheduleStartRoute();
				}
				break;
		}
	}

	/**
	 * Supplied by the application through getStartConfig and run on message 1003; nothing
	 * navigates unless it calls the NavigationCallback it receives.
	 */
	public static interface StartupCallback {
		public void runStartup( NavigationCallback callback );
	}

	/**
	 * goToHome opens homeClass and goToLogin opens startClass (homeClass in test mode); each
	 * finishes the activity and throws if its required class is null.
	 */
	public static interface NavigationCallback {
		public void goToLogin();

		public void goToHome();
	}
}
