/*
 * Copies the in-memory settings in SettingList.groups into the user_pref preferences. Each switch
 * item is stored as a boolean, false for value 0 and true for anything else, while the click rate
 * and the timer text colour keep their raw int values. The groups are read by fixed position, so
 * SettingList must hold at least six groups with the item counts used here.
 */
package com.fentalix.screensaver.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.config.SettingList;

public final class SettingsSaver {
	private Context context = null;

	public SettingsSaver(Context context) {
		this.context = context;
	}

	/**
	 * The one editor is committed three times; each commit writes the changes made since the
	 * previous one, so a later failure does not undo the groups already committed.
	 */
	public final void save() {
		SharedPreferences.Editor editor = this.context
				.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit();

		// Group 0 items 0 and 1: a value of 2, for example, still stores true, since only 0 means
		// false.
		if (SettingList.groups.get(0).getItems().get(0).getValue() == 0) {
			editor.putBoolean("slip_unlock_sound_islive", false);
		} else {
			editor.putBoolean("slip_unlock_sound_islive", true);
		}
		if (SettingList.groups.get(0).getItems().get(1).getValue() == 0) {
			editor.putBoolean("slip_unlock_vibrate_islive", false);
		} else {
			editor.putBoolean("slip_unlock_vibrate_islive", true);
		}

		if (SettingList.groups.get(1).getItems().get(0).getValue() == 0) {
			editor.putBoolean("click_picture_islive", false);
		} else {
			editor.putBoolean("click_picture_islive", true);
		}
		if (SettingList.groups.get(1).getItems().get(1).getValue() == 0) {
			editor.putBoolean("click_sound_islive", false);
		} else {
			editor.putBoolean("click_sound_islive", true);
		}

		editor.putInt("click_rate", SettingList.groups.get(1).getItems().get(2).getValue());
		
		if (SettingList.groups.get(2).getItems().get(0).getValue() == 0) {
			editor.putBoolean("timer_islive", false);
		} else {
			editor.putBoolean("timer_islive", true);
		}
		
		// LaunchActivity reads this back as an index 0–4 into its text colours.
		editor.putInt("timer_text_color", SettingList.groups.get(2).getItems().get(1).getValue());

		if (SettingList.groups.get(3).getItems().get(0).getValue() == 0) {
			editor.putBoolean("notice_islive", false);
		} else {
			editor.putBoolean("notice_islive", true);
		}
		if (SettingList.groups.get(3).getItems().get(1).getValue() == 0) {
			editor.putBoolean("fullscreen_isuse", false);
		} else {
			editor.putBoolean("fullscreen_isuse", true);
		}
		
		// First commit covers groups 0 to 3.
		editor.commit();

		if (SettingList.groups.get(4).getItems().get(0).getValue() == 0) {
			editor.putBoolean("slip_slider_vibrate_islive", false);
		} else {
			editor.putBoolean("slip_slider_vibrate_islive", true);
		}
		if (SettingList.groups.get(4).getItems().get(1).getValue() == 0) {
			editor.putBoolean("slip_string__islive", false);
		} else {
			editor.putBoolean("slip_string__islive", true);
		}

		if (SettingList.groups.get(4).getItems().get(2).getValue() == 0) {
			editor.putBoolean("home_isuse", false);
		} else {
			editor.putBoolean("home_isuse", true);
		}

		// Second commit covers group 4.
		editor.commit();
		
		if (SettingList.groups.get(5).getItems().get(0).getValue() == 0) {
			editor.putBoolean("snow_islive", false);
		} else {
			editor.putBoolean("snow_islive", true);
		}
		if (SettingList.groups.get(5).getItems().get(1).getValue() == 0) {
			editor.putBoolean("rotate_picture_islive", false);
		} else {
			editor.putBoolean("rotate_picture_islive", true);
		}
		if (SettingList.groups.get(5).getItems().get(2).getValue() == 0) {
			editor.putBoolean("is_earphone", false);
		} else {
			editor.putBoolean("is_earphone", true);
		}
		
		editor.commit();

	}

}
