/*
 * Base activity with shared helpers: a WebView download listener that hands files to
 * MyAdManager.download, a dialog builder that takes label and listener pairs, a long toast, and
 * the lock check against the stored activation flag.
 */
package com.selvolor.app.wallpaper.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.selvolor.app.wallpaper.ads.MyAdManager;
import com.selvolor.app.wallpaper.util.Configure;

public class BaseActivity extends Activity {

	protected DownloadListener downloadListener = new DownloadListener() {
		public void onDownloadStart(String url, String userAgent, String contentDisposition,
				String mimetype, long contentLength) {
			MyAdManager.getManager().download(BaseActivity.this, url);
		}
	};

	/** A dialog; buttons holds pairs of label string id and click listener, one button a pair. */
	public void showMessage(int titleRes, String msg, Object[] buttons) {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(titleRes).setMessage(msg).create();
		// Button slots count down from BUTTON_POSITIVE (-1). The first pair goes to positive, the
		// second to negative (-2) and the third to neutral (-3). The i + 1 bound skips a trailing
		// element that has no partner.
		for (int i = 0; i + 1 < buttons.length; i += 2)
			dialog.setButton(DialogInterface.BUTTON_POSITIVE - i / 2, getString((Integer) buttons[i]),
					(DialogInterface.OnClickListener) buttons[i + 1]);
		dialog.show();
	}

	public void showLong(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/** The purchase check: true when a locked feature is asked for and the app is not activated. */
	public boolean isLock(boolean lockedFeature) {
		return lockedFeature && !Configure.isActivated(this);
	}
}
