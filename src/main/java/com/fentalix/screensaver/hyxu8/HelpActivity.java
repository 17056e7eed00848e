/*
 * Shows a help screen: a RelativeLayout built in code holds a HelpView, padded by 20 pixels on
 * each side over the startup drawable. A click on a view whose id equals UPDATE_FLAG (1) opens a
 * web page through an ACTION_VIEW intent.
 */
package com.fentalix.screensaver.hyxu8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class HelpActivity extends Activity implements View.OnClickListener {
	private Context context = null;

	private final static int UPDATE_FLAG = 1;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case UPDATE_FLAG: {
			Uri uri = Uri
					.parse("http://m.sc.hiapk.com/himarket?srcCode=80031&clientType=81002");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;

		RelativeLayout layout = new RelativeLayout(context);
		setContentView(layout);
		layout.addView(new com.fentalix.view.HelpView(context));

		layout.setPadding(20, 20, 20, 20);
		layout.setBackgroundResource(R.drawable.startup);
	}
}
