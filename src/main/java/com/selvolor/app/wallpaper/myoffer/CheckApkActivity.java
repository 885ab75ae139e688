/*
 * Launches the app inside an APK file passed in the intent if its package is already installed,
 * and otherwise hands the file to the system installer. It then finishes without setting a layout,
 * and any failure shows a long error message instead.
 */
package com.selvolor.app.wallpaper.myoffer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selvolor.app.wallpaper.agent.AgentFactory;
import com.selvolor.app.wallpaper.base.BaseActivity;
import com.selvolor.app.wallpaper.util.Utils;
import com.elvovex.app.kissping.R;

import java.io.File;

public class CheckApkActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing "filePath" extra leaves this null, so the toString below throws and lands in
		// the catch.
		File filePath=(File) getIntent().getSerializableExtra("filePath");
		try{
			String pkg=Utils.getApkPackageName(CheckApkActivity.this,filePath.toString());
			
			if(Utils.appIsInstalled(CheckApkActivity.this,pkg)){//判断该apk是否已安装
				Utils.RunApp(CheckApkActivity.this, pkg);
			}else{
				
				 Intent intent=new Intent(Intent.ACTION_VIEW);   
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			     intent.setDataAndType(Uri.fromFile(filePath), "application/vnd.android.package-archive");
			     startActivity(intent);
			}
			
			
		}catch(Exception e){
			showLong(getString(R.string.msg_install_error));
		}
		
		
		// Reached on every path, so the activity never stays on screen.
		finish();

	}
	
	@Override
	protected void onPause() {
		AgentFactory.getAgent().onPause(CheckApkActivity.this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		AgentFactory.getAgent().onResume(CheckApkActivity.this);
		super.onResume();
	}

}
