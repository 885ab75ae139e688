/*
 * Shows the points needed for activation against the stored balance, with two actions. Earn opens
 * MoreAppListActivity. Activate spends the points through Configure.spendPoints; on success it
 * broadcasts the caller's callback action if one was given, returns RESULT_OK and closes, and on a
 * short balance it only shows a toast.
 */
package com.selvolor.app.wallpaper.offer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvovex.app.kissping.R;
import com.selvolor.app.wallpaper.base.BaseActivity;
import com.selvolor.app.wallpaper.myoffer.MoreAppListActivity;
import com.selvolor.app.wallpaper.util.Configure;

public class ChannelManagerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_channel);
		// The intent's need_points wins; without it the config value is used, which is 100 when
		// the config has none.
		final int needPoints = getIntent().getIntExtra("need_points", Configure.getNeedPoints(this));
		final String callback = getIntent().getStringExtra("callback_spend");
		((TextView) findViewById(R.id.id_tv_points))
				.setText(getString(R.string.msg_points, needPoints, Configure.getPoints(this)));
		findViewById(R.id.id_btn_earn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ChannelManagerActivity.this, MoreAppListActivity.class));
			}
		});
		findViewById(R.id.id_btn_activate).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!Configure.spendPoints(ChannelManagerActivity.this, needPoints)) {
					showLong(getString(R.string.msg_points_short));
					return;
				}
				// A caller that passes no callback_spend gets only the result code.
				if (callback != null)
					sendBroadcast(new Intent(callback));
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
