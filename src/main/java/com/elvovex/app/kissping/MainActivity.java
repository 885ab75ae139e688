/*
 * Runs a touch toy in which each tap on a full-screen bitmap stamps a random picture centred on
 * the touch point and plays a random sound, or, in mode 1, replaces the whole canvas once with a
 * single effect image. onCreate starts server setup, fills the picture, sound and choice arrays,
 * then shows a help dialog whose two buttons both end in initImage, which installs the touch
 * listener. Touches are checked with isLock(true); when locked, showMsg offers to open
 * ChannelManagerActivity. Login runs on a worker thread, posts device details to the network API,
 * stores the returned config and reports results through runOnUiThread. The static LEFT, TOP and
 * dm are written by the touch handler and initImage and read by createBitmapForWatermark.
 */
package com.elvovex.app.kissping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.selvolor.app.wallpaper.ads.MyAdManager;
import com.selvolor.app.wallpaper.agent.AgentFactory;
import com.selvolor.app.wallpaper.base.BaseActivity;
import com.selvolor.app.wallpaper.log.MyLog;
import com.selvolor.app.wallpaper.net.NetApiAccessor;
import com.selvolor.app.wallpaper.offer.ChannelManagerActivity;
import com.selvolor.app.wallpaper.util.Configure;
import com.selvolor.app.wallpaper.util.NetWorkException;
import com.selvolor.app.wallpaper.util.SeriaObject;
import com.selvolor.app.wallpaper.util.VersionOper;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity {

	/**
	 * Index picked in Setmode's single-choice list: 0 stamps pictures at touch points, 1 shows
	 * effImg once; the default 0 also preselects the first choice.
	 */
	int mod = 0;
	Sounder sd;
	Display display;
	String[] choices;
	int[] images;
	int[] mp3s;
	int mp3 = R.raw.kiss_s1;
	ImageView img1;
	Bitmap def;
	Bitmap effImg;
	/**
	 * Last touch coordinates, set just before createBitmapForWatermark reads them to centre the
	 * stamp.
	 */
	static float LEFT = 1;
	static float TOP = 1;
	/**
	 * Filled in initImage, so createBitmapForWatermark can only run after initImage.
	 */
	static DisplayMetrics dm;
	boolean active = true;
	VersionOper.VersionInfo vInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kiss_main);
		// Runs before the UI is built, so the Login thread can work while the help dialog is open.
		initServer();
		img1 = findViewById(R.id.img1);
		images = new int[] { R.drawable.kiss_01, R.drawable.kiss_02,
				R.drawable.kiss_03, R.drawable.kiss_04, R.drawable.kiss_06 };
		mp3s = new int[] { R.raw.kiss_s1, R.raw.kiss_s3 };
		choices = new String[] { getString(R.string.kiss_effect),
				getString(R.string.kiss_effect2) };
		sd = new Sounder(this);

		// The dialog cannot be cancelled, so one button must be pressed; until initImage runs,
		// img1 has no touch listener.
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.kiss_help))
				.setMessage(getString(R.string.kiss_help_txt))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.kiss_setup),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Setmode();
							}
						})
				.setNegativeButton(getString(R.string.kiss_strat),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								randomSound();
								initImage();
								dialog.cancel();
							}
						}).show();
	}

	void initImage() {
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		display = getWindowManager().getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
		// A new ARGB_8888 bitmap starts fully transparent and matches the display size, so stamps
		// land in screen coordinates.
		def = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		img1.setImageBitmap(def);
		// Alpha 220 out of 255 leaves the drawn image slightly see-through.
		img1.setAlpha(220);
		img1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(isLock(true)){
					showMsg();
				}else{
					if (active) {
						if (mod == 1) {
							// In mode 1 the full effect image is shown once, and after that active
							// stays false so later touches change nothing.
							active = false;
							def = effImg;
						} else {
							LEFT = event.getX();
							TOP = event.getY();
							// Each touch draws onto the current def, so stamps accumulate instead
							// of replacing each other.
							def = createBitmapForWatermark(def, randomBitmap());
						}

						sd.play(randomSound());
						img1.setImageBitmap(def);
					}
				}
				// Returning false leaves the event unconsumed, so the view's own handling decides
				// whether later events of the gesture arrive.
				return false;
			}
		});
	}


	public void showMsg() {
		String msg = "已经开启亲吻模式,要想更多亲吻逼真的效果需要先激活,激活说明:激活此应用需要"
				+ Configure.getNeedPoints(this) + " 积分,激活后就可以和你老婆玩亲亲了,"
				+ "您可以通过下载安装精品应用 ‘免费赚积分’。为确保积分到账，安装后请启动一次!";

		// The button opens ChannelManagerActivity with request code 1, passing the needed points
		// and a callback action string.
		showMessage(R.string.msg_title_notify, msg,
				new Object[] { R.string.msg_experience,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(MainActivity.this,ChannelManagerActivity.class);
								intent.putExtra("need_points",Configure.getNeedPoints(MainActivity.this));
								intent.putExtra("callback_spend","action.cust.point.process_main");
								startActivityForResult(intent, 1);
							}
						} });
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}


	Bitmap randomBitmap() {
		return BitmapFactory.decodeResource(getResources(),
				images[(int) (Math.random() * 10000) % 5]);
	}

	int randomSound() {
		// The same scheme with %2: 7345 % 2 = 1 picks kiss_s3.
		return mp3s[(int) (Math.random() * 10000) % 2];
	}

	void Setmode() {
		new AlertDialog.Builder(this)
				.setIcon(null)
				.setCancelable(false)
				.setTitle(R.string.kiss_mod)
				.setSingleChoiceItems(choices, mod,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// mod changes on each selection without closing the dialog; the
								// start button reads its last value.
								mod = which;
							}
						})
				.setNegativeButton(R.string.kiss_strat,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// effImg is decoded only for mode 1, the only mode in which the
								// touch handler uses it.
								if (mod == 1) {
									effImg = BitmapFactory.decodeResource(
											getResources(), R.drawable.kiss_chaoji);
								}
								randomSound();
								initImage();
								dialog.cancel();
							}
						}).show();
	}

	/**
	 * Returns null when src is null; otherwise copies src and draws the watermark with its scaled
	 * centre on (LEFT, TOP): a tap at (300, 400) with a 200×100 scaled watermark draws it from
	 * (200, 350).
	 */
	Bitmap createBitmapForWatermark(Bitmap src, Bitmap watermark) {
		Bitmap newb;
		if (src == null) {
			newb = null;
		} else {
			int w = src.getWidth();
			int h = src.getHeight();
			newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas(newb);
			cv.drawBitmap(src, 0, 0, null);
			cv.drawBitmap(watermark, LEFT - watermark.getScaledWidth(dm) / 2,
					TOP - watermark.getScaledHeight(dm) / 2, null);
			cv.save(Canvas.ALL_SAVE_FLAG);
			cv.restore();
		}
		return newb;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lifecycle events are forwarded to the agent so its onResume and onPause calls stay
		// paired.
		AgentFactory.getAgent().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AgentFactory.getAgent().onPause(this);
	}

	@Override
	public void finish() {
		super.finish();
	}
	private void initServer() {
		AgentFactory.getAgent().onInit(this, false);
		Configure.init(this);
		// vInfo must be set before Login, because getParamaters reads its version name and code on
		// the worker thread.
		vInfo =VersionOper.getPackageInfo(this);
		Login();
	}

	public void Login() {
		// The blocking network call runs off the main thread; any UI work is posted back with
		// runOnUiThread.
		new Thread() {
			public void run() {
				try {
					final Map<String, Object> datas=NetApiAccessor.getControllParams(getParamaters());
					// The config is applied and then saved locally before the flag below is
					// tested.
					Configure.initConfigParams(datas);
					// 保存到本地
					SeriaObject.saveLoginConfig(datas);
					if(!Configure.UMENG_CONFIG_ON){
						MyLog.d("", ">>>>>>>>>Login>>1>>>success>>" + datas);
						//激活积分推广
						runOnUiThread(new Runnable() {
							public void run() {
								MyAdManager.getManager().activitAd(MainActivity.this,"myserver");
							}
						});
					}
					MyLog.d("", ">>>>>>>>>Login>>>>>success>>" + datas);
				} catch (NetWorkException e) {
					MyLog.d(">>>>>>>Login>>>>error>>", e.getMessage(), e);
					runOnUiThread(new Runnable() {
						public void run() {
							showLong(getString(R.string.msg_network_timeout_error));
						}
					});
				} catch (Exception e) {
					MyLog.d("Load", e.getMessage(), e);
				}
			}
		}.start();
	}
	private Map<String, Object> getParamaters() {

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The device ID returned here is sent as userId in the login request.
		String imei = tm.getDeviceId();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int densityDpi = metric.densityDpi; // 屏幕密度（像素）
		Map<String, Object> paramaters = new HashMap<String, Object>();
		String fireware = Build.VERSION.SDK;
		String phoneType = Build.MODEL;

		paramaters.put("action", "login");// 登录交易标识
		paramaters.put("chanel", Configure.CURRENT_CHANEL);
		paramaters.put("userId", imei);
		paramaters.put("phoneType", phoneType);
		paramaters.put("fireware", fireware);
		// densityDpi is turned into a string by concatenation with an empty string.
		paramaters.put("screen", densityDpi + "");
		paramaters.put("version", vInfo.getVersionName());
		paramaters.put("versionCode", vInfo.getVersionCode());
		return paramaters;
	}
}
