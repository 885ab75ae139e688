/*
 * Shows an offers page in a WebView, or sends the launch elsewhere. A "market" data URI goes to a
 * market viewer, and a non-empty "pkgName" extra goes to MyAdManager.toPlay. Otherwise a "pushUrl"
 * extra or other data URI is loaded, falling back to the server offer URL. A WebViewClient toggles
 * the loading bar per page and swaps in a bundled error page on load errors, and Back walks the
 * WebView history before leaving.
 */
package com.selvolor.app.wallpaper.myoffer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.selvolor.app.wallpaper.ads.MyAdManager;
import com.selvolor.app.wallpaper.agent.AgentFactory;
import com.selvolor.app.wallpaper.base.BaseActivity;
import com.selvolor.app.wallpaper.log.MyLog;
import com.selvolor.app.wallpaper.net.NetApiAccessor;
import com.selvolor.app.wallpaper.util.Configure;
import com.elvovex.app.kissping.R;

public class MoreAppListActivity extends BaseActivity {

	private WebView id_wb_Webapplist = null;
	
	String offerUrl="http://203.0.113.10:8080/wallpaper/myoffer.do?action=offer&packageName=";
	
	private ProgressBar id_pb_loading;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏 
		
		// Built from the server base plus this app's package and channel; a non-null
		// Configure.getMoreUrl() below replaces it entirely.
		offerUrl=NetApiAccessor.server()+"myoffer.do?action=offer&packageName="+Configure.VERSION_PACKAGENAME+"&chanel="+Configure.CURRENT_CHANEL;
		
		setContentView(R.layout.base_moreapps);
		
		String moreApp_url=Configure.getMoreUrl();
		if(moreApp_url!=null)
			offerUrl=moreApp_url;
		
		id_pb_loading=findViewById(R.id.id_pb_loading);
		id_pb_loading.setVisibility(View.VISIBLE);
		id_wb_Webapplist=findViewById(R.id.id_wb_Webapplist);
		id_wb_Webapplist.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Loads a local asset so a failed page shows the bundled error view rather than
				// the WebView's default one.
				id_wb_Webapplist.loadUrl("file:///android_asset/www/error.html");
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				id_pb_loading.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				id_pb_loading.setVisibility(View.GONE);
			}
			
			
		});
		id_wb_Webapplist.getSettings().setJavaScriptEnabled(true); //需要Javascript
		id_wb_Webapplist.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		id_wb_Webapplist.setDownloadListener(downloadListener);
        
        String pushUrl=this.getIntent().getStringExtra("pushUrl");
        
        Uri uri=this.getIntent().getData();
		// A data URI wins over the pushUrl extra: market URIs leave this activity at once, and any
		// other URI becomes the page to load.
		if(uri!=null){
			if(uri.toString().startsWith("market")){
				
				Intent android_market_intent=new Intent(Intent.ACTION_VIEW, uri);
				startActivity(android_market_intent);
				finish();
				return;
				
			}else
				pushUrl=uri.toString();
		}
		
		String pkgName=this.getIntent().getStringExtra("pkgName");
		// A package name takes priority over any URL; the WebView is set up but never loaded on
		// this path, because the activity finishes right away.
		if(pkgName!=null && !"".equals(pkgName)){
			
			MyAdManager.getManager().toPlay(MoreAppListActivity.this, pkgName);
			finish();
			
		}else{
	
			MyLog.d("",">>>>>>>>>>>>>pushUrl:"+pushUrl);
			MyLog.d("",">>>>>>>>>>>>>offerUrl:"+offerUrl);
			
			if(pushUrl!=null)
				id_wb_Webapplist.loadUrl(pushUrl);
			else
				id_wb_Webapplist.loadUrl(offerUrl);
			
		}
	}
	
	@Override
	protected void onPause() {
		AgentFactory.getAgent().onPause(MoreAppListActivity.this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		AgentFactory.getAgent().onResume(MoreAppListActivity.this);
		super.onResume();
	}
	
	DialogInterface.OnClickListener retryListener=new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// Reloads whatever URL the WebView currently holds and shows the loading bar again.
			id_wb_Webapplist.loadUrl(id_wb_Webapplist.getUrl());
			id_pb_loading.setVisibility(View.VISIBLE);
		}
	};
	  
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back first steps through page history, and only when none is left does it fall
	        // through to the default, which closes the activity.
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && id_wb_Webapplist.canGoBack()) { 
	          id_wb_Webapplist.goBack(); 
	          return true; 
	        } 
	        return super.onKeyDown(keyCode, event); 
	      }
      
		@Override 
		public boolean onCreateOptionsMenu(Menu menu) {
			menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Exit"); 
			return super.onCreateOptionsMenu(menu);
		}      
      
	    @Override 
		public boolean onOptionsItemSelected(MenuItem item) { 
	        // Finishes on any selected item, which here can only be the Exit entry.
	        finish();
	        return super.onOptionsItemSelected(item);
	    }

}
