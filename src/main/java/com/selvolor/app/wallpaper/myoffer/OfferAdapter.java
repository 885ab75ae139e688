/*
 * Adapts a list of BPModel offers to rows showing title, slogan and icon. Each icon is fetched on
 * its own background thread, which reuses a cached file in the image directory or downloads it,
 * then decodes it. The thread posts the bitmap with its target ImageView to a Handler, which sets
 * the image on the Handler's thread.
 */
package com.selvolor.app.wallpaper.myoffer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolor.app.wallpaper.ads.BannerPushModel;
import com.selvolor.app.wallpaper.log.MyLog;
import com.selvolor.app.wallpaper.util.ImageOperation;
import com.selvolor.app.wallpaper.util.Utils;
import com.elvovex.app.kissping.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class OfferAdapter extends BaseAdapter {

	List<BannerPushModel.BPModel> offerads;
	Context ctx;

	public OfferAdapter(Context ctx,List<BannerPushModel.BPModel> offerads) {
		this.ctx=ctx;
		this.offerads=offerads;
	}

	@Override
	public int getCount() {
		return offerads.size();
	}

	@Override
	public Object getItem(int position) {
		return offerads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BannerPushModel.BPModel model=offerads.get(position);
		
		// A fresh row is inflated on every call and tagged with its model, which OfferAdActivity
		// reads back on click.
		View v=View.inflate(ctx, R.layout.base_offerads_item, null);
		v.setTag(model);
		
		ImageView icon=v.findViewById(R.id.id_iv_thumb);
		
		TextView title=v.findViewById(R.id.id_tv_title);
		title.setText(model.title);
		
		TextView text=v.findViewById(R.id.id_tv_desc);
		text.setText(model.slogan);
		
		loadImageData(icon,model.icon);
		
		return v;
	}
	
	
	private void loadImageData(final ImageView image,final String imageURL){
		
		if(imageURL==null)
			return;
		
		new Thread(){
			public void run() {
				Bitmap bitmap=null;

				MyLog.d("",">>>>>>>loadImageData>>>>>>>imageURL:"+imageURL);
				
				new File(Utils.FILE_DIR_IMAGE_DATA+"/large/").mkdirs();
				// The cache file name is the URL text after the last slash, so .../img/a.png is
				// stored as large/a.png, and two URLs ending in the same name map to the same
				// file.
				File file=new File(Utils.FILE_DIR_IMAGE_DATA+"/large/"+imageURL.substring(imageURL.lastIndexOf("/")+1,imageURL.length()));
				MyLog.d("",">>>>>>>>>>>>>file:"+file);
				
				boolean loaded=false;
				
				if(!file.isFile())
					loaded=ImageOperation.loadImageFromURLSource(ctx,imageURL,Utils.FILE_DIR_IMAGE_DATA+"/large/");
				else{
					
					int size=0;
					try {
						FileInputStream fis=new FileInputStream(file);
						// Size is counted in whole thousands of bytes, so a cached file under 1000
						// bytes, for example 800, gives 0 and is deleted and downloaded again.
						size=fis.available()/1000;
						fis.close();
					}catch (Exception e) {}
					
					if(size<=0){
						file.delete();
						loaded=ImageOperation.loadImageFromURLSource(ctx,imageURL,Utils.FILE_DIR_IMAGE_DATA+"/large/");
					}
				}
				
				// Decodes when the download reported success or a cached file still exists; if
				// decoding yields null, no message is sent.
				if(loaded || file.isFile())
					bitmap=BitmapFactory.decodeFile(Utils.FILE_DIR_IMAGE_DATA+"/large/"+imageURL.substring(imageURL.lastIndexOf("/")+1,imageURL.length()));
				
				if (bitmap != null) {
					// Uses what 0 with an Object pair of bitmap and then ImageView, which
					// handleMessage below unpacks in that order.
					Message message = handler.obtainMessage(0, new Object[] {bitmap,image});
					handler.sendMessage(message);
				}
			}
		}.start();
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bitmap currBmp;
			ImageView image;

			switch (msg.what) {
			case 0:
				currBmp = (Bitmap) ((Object[]) msg.obj)[0];
				image = (ImageView) ((Object[]) msg.obj)[1];
				image.setImageBitmap(currBmp);
				break;
			}
		}
	};

}
