/*
 * Wraps two kinds of dialog. The five-argument constructor builds and shows an alert at once, and
 * its negative button calls the overridable onNegativeClick. showProgress starts a spinner that
 * the user can't cancel.
 */
package com.fentalix.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogHelper {
	private Context context;
	/**
	 * Public so DelayedCheckTask can cancel it. It stays null until showProgress runs.
	 */
	public ProgressDialog progressDialog;

	public DialogHelper(Context context) {
		this.context = context;
	}

	public DialogHelper(Context context, String title, String message,
			String posText, String negText) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(posText, new DialogPositiveListener(this))
				.setNegativeButton(negText, new DialogButtonListener(this))
				.show();
	}

	public void onPositiveClick() {
	}

	public void onNegativeClick() {
	}

	public final void showProgress(String message) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
