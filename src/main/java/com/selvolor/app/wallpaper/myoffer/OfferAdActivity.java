/*
 * Lists the offer ads from Configure in a dismissable list. Tapping an entry plays the offer
 * through MyAdManager when it names a package, and otherwise opens its url in MoreAppListActivity
 * with a fade transition.
 */
package com.selvolor.app.wallpaper.myoffer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.selvolor.app.wallpaper.ads.BannerPushModel;
import com.selvolor.app.wallpaper.ads.MyAdManager;
import com.selvolor.app.wallpaper.base.BaseActivity;
import com.selvolor.app.wallpaper.util.Configure;
import com.elvovex.app.kissping.R;

import java.util.List;

public class OfferAdActivity extends BaseActivity{
	
	List<BannerPushModel.BPModel> offerads;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.base_offerads);
		offerads=Configure.getOfferAds(this);
		ListView lv_offer=findViewById(R.id.id_lv_offer);
		
		Button id_btn_no=findViewById(R.id.id_btn_no);
		
		id_btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		lv_offer.setAdapter(new OfferAdapter(this, offerads));
		
		lv_offer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				
				// Reads the model from the row's tag, which OfferAdapter.getView sets on every row
				// it inflates.
				BannerPushModel.BPModel m=(BannerPushModel.BPModel) v.getTag();
				
				// Only an empty-string packageName counts as no package. The url route then passes
				// the url as the "pushUrl" extra, which MoreAppListActivity loads unless its
				// intent also carries data.
				if(!"".equals(m.packageName)){
					
					MyAdManager.getManager().toPlay(OfferAdActivity.this, m.packageName);
					
				}else{
				
					Intent intent=new Intent(OfferAdActivity.this,MoreAppListActivity.class);
					intent.putExtra("pushUrl", m.url);
					startActivity(intent);
					OfferAdActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					
				}
			}
			
		});
		
	}
	

}
