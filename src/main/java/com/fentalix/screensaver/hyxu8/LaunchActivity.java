/*
 * Main screen of the app: it shows a clock and date over a chosen background, four menu items and
 * ad content. onCreate reads user_pref, shows a spinner, writes the current settings back through
 * SettingsSaver, broadcasts "screensaver", picks the asset picture or the saved photo as
 * background and starts a ClockThread bound to this activity, which also owns the handler and the
 * getTimeText/getDateText formatters. onAdReady and onExchangeResult are the AdReadyListener and
 * ExchangeCallback callbacks; the latter toggles ScreenSaverService. Back opens one of two quit
 * dialogs depending on the point balance.
 */
package com.fentalix.screensaver.hyxu8;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.ad.AdErrorType;
import com.fentalix.ad.AdManager;
import com.fentalix.ad.AdReadyListener;
import com.fentalix.ad.ExchangeCallback;
import com.fentalix.screensaver.settings.ScreenSaverUtils;
import com.fentalix.screensaver.settings.SettingsSaver;
import com.fentalix.ui.ImageUtils;
import com.fentalix.ui.ScreenUtils;
import com.fentalix.ui.SettingsParser;
import com.fentalix.view.MenuItemView;
import com.fentalix.view.MenuLayoutType;
import com.fentalix.view.MenuPopup;

import dalvik.system.VMRuntime;

import java.io.IOException;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParserException;

public class LaunchActivity extends Activity implements ExchangeCallback, AdReadyListener {

    AdManager adManager = null;

    TextView timeView = null;

    TextView dateView = null;

    private MenuPopup menuPopup = null;

    private SettingsSaver settingsSaver = null;

    Context context = null;

    private MenuItemView useScreenSaverView = null;

    private ProgressDialog progressDialog = null;

    private int screenWidth;
    private int screenHeight;

    private int textColor;

    private String hourText = null;
    private String minuteText = null;
    private String dayText = null;
    private String monthText = null;
    private String weekdayText = null;

    private RelativeLayout mainLayout;
    private String backgroundName;
    boolean timerEnabled;

    private float targetHeapUtilization = 0.75f;
    private Thread clockThread = null;
    
    boolean released = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VMRuntime.getRuntime().setTargetHeapUtilization(targetHeapUtilization);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = this;
        setContentView(R.layout.launch_view);
        if (context != null) {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            // These defaults apply when nothing has been saved yet: timer on, background
            // "default.jpg" and colour index 0 (white).
            timerEnabled = sharedPreferences.getBoolean("timer_islive", true);
            backgroundName = sharedPreferences.getString("bg_index", "default.jpg");
            int textIndex = sharedPreferences.getInt("timer_text_color", 0);
            // Maps the stored index 0–4 to a colour; any other value leaves textColor at the int
            // default 0, which as a colour is fully transparent black.
            switch (textIndex) {
            case 0:
                textColor = Color.WHITE;
                break;
            case 1:
                textColor = Color.MAGENTA;
                break; 
            case 2:
                textColor = Color.BLACK;
                break;
            case 3:
                textColor = Color.GRAY;
                break;
            case 4:
                textColor = Color.YELLOW;
                break;
            }
        }
        // The spinner is built and shown before the ad manager starts loading, so it covers all of
        // the setup below.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.launching));
        progressDialog.setIndeterminate(false);
        // Not cancelable; in the code here only onAdReady dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The manager is constructed with this activity, which implements both ExchangeCallback
        // and AdReadyListener; each onCreate loads ads and then counts one more launch.
        adManager = new AdManager(this.context, this);
        adManager.loadAds();
        adManager.incrementLaunchTimes();

        // Parse errors are only logged, so the launch continues and the saver below still runs on
        // whatever SettingList holds.
        SettingsParser settingsParser = new SettingsParser(this);
        try {
			settingsParser.parse();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        // The timer flag and colour read above were taken before this save, so a change written
        // here shows up on the next onCreate.
        this.settingsSaver = new SettingsSaver(this);
        this.settingsSaver.save();

        // Sent after save() has committed, so user_pref already holds the new values when the
        // broadcast goes out.
        Intent intent = new Intent();
        intent.setAction("screensaver");
        sendBroadcast(intent);

        mainLayout = (RelativeLayout)findViewById(R.id.MainLayout);
        // The static flag picks the source: true loads pictures/<bg_index> from assets, false
        // loads the temp.png that PhotoSelectActivity writes to external storage.
        if(PhotoSelectActivity.useAssetBackground) {
            Drawable drawable = ImageUtils.loadAssetDrawable(context, "pictures/" + backgroundName);
            Log.i("setBackground", "setBackgroundgetInt" + backgroundName);
            mainLayout.setBackgroundDrawable(drawable);
        } else {
            Drawable drawable = ImageUtils.loadFileDrawable(Environment.getExternalStorageDirectory() + "/mobiscreensaver/temp.png");
            Log.i("setBackground", "setBackgroundgetInt" + backgroundName);
            mainLayout.setBackgroundDrawable(drawable);
        }

        this.screenWidth = ScreenUtils.getScreenWidth(this.context);
        this.screenHeight = ScreenUtils.getScreenHeight(this.context);

        // The sizes are integer fractions of the screen: on 480x800 the values passed are 20, 480,
        // 133 and 120.
        this.menuPopup = new MenuPopup(this, MenuLayoutType.EHaveSubLayout, this.screenWidth / 24, this.screenWidth, this.screenHeight / 6, this.screenWidth / 4,
                "menu_toolbar_bg.png");
        this.menuPopup.setAnimationStyle(android.R.style.Animation_Translucent);
        LinearLayout useLayout = (LinearLayout) findViewById(R.id.setting_and_use_screensaver);
        this.useScreenSaverView = new MenuItemView(this, R.string.use_screensaver_id, R.string.use_screensaver);
        this.useScreenSaverView.setId(R.string.use_screensaver_layout_id);
        // Each MenuItemView's label TextView is found by id 0; the same lookup is repeated for the
        // other three items.
        TextView nameView = (TextView) this.useScreenSaverView.findViewById(0);
        // The label names the action a click would take: close when the service is already
        // running, use otherwise.
        if (ScreenSaverUtils.isServiceRunning(this.context)) {
            nameView.setText(R.string.close_screensaver);
        } else {
            nameView.setText(R.string.use_screensaver);
        }
        nameView.setTextColor(Color.BLACK);
        this.useScreenSaverView.setClickable(true);
        this.useScreenSaverView.setOnClickListener(new UseScreenSaverClickListener(this));
        useLayout.addView(this.useScreenSaverView);
        LinearLayout selectLayout = (LinearLayout) findViewById(R.id.setting_and_select_screensaver);
        MenuItemView selectScreenSaverView = new MenuItemView(this, R.string.select_screensaver_id, R.string.select_screensaver);
        selectScreenSaverView.setId(R.string.select_screensaver_layout_id);
        nameView = (TextView) selectScreenSaverView.findViewById(0);
        nameView.setTextColor(Color.BLACK);
        selectScreenSaverView.setClickable(true);
        selectScreenSaverView.setOnClickListener(new SelectScreenSaverClickListener(this));
        selectLayout.addView(selectScreenSaverView);
        LinearLayout settingLayout = (LinearLayout) findViewById(R.id.setting_and_setting);
        MenuItemView settingView = new MenuItemView(this, R.string.setting_id, R.string.setting);
        settingView.setId(R.string.setting_layout_id);
        nameView = (TextView) settingView.findViewById(0);
        nameView.setTextColor(Color.BLACK);
        settingView.setClickable(true);
        settingView.setOnClickListener(new SettingClickListener(this));
        settingLayout.addView(settingView);
        LinearLayout noteLayout = (LinearLayout) findViewById(R.id.setting_and_use_note);
        MenuItemView useNoteView = new MenuItemView(this, R.string.use_note_id, R.string.use_note);
        useNoteView.setId(R.string.use_note_layout_id);
        nameView = (TextView) useNoteView.findViewById(0);
        nameView.setTextColor(Color.BLACK);
        useNoteView.setClickable(true);
        useNoteView.setOnClickListener(new UseNoteClickListener(this));
        noteLayout.addView(useNoteView);
        RelativeLayout timeLayout = (RelativeLayout)findViewById(R.id.time);
        timeLayout.setBackgroundResource(R.drawable.time_date_back);
        // Alpha 80 out of 255 makes the time and date panel about 31% opaque.
        timeLayout.getBackground().setAlpha(80);

        timeView = (TextView) findViewById(R.id.tvtime);
        dateView = (TextView) findViewById(R.id.tvdate);
        timeView.setTextColor(textColor);
        dateView.setTextColor(textColor);

        // Started at the end of onCreate, after timeView and dateView have been assigned.
        clockThread = new ClockThread(this);
        clockThread.start();
    }

    @Override
    protected void onResume() {
        // Refreshes the ad point balance each time the activity returns to the foreground;
        // onKeyDown later branches on getPoints.
        adManager.refreshPoints();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A new saver is made on each pause and dropped right after, so settings reach user_pref
        // whenever the activity leaves the foreground.
        settingsSaver = new SettingsSaver(this);
        this.settingsSaver.save();
        settingsSaver = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnBool = false;

        // Back is always consumed: with zero points the plain yes/no quit dialog is built,
        // otherwise the dialog offering more live wallpapers; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (adManager.getPoints() == 0)
                new QuitDialog(this, this,
                    getText(R.string.quit_dialog_title).toString(), getText(R.string.quit_dialog_message).toString(),
                    getText(R.string.utils_yes).toString(), getText(R.string.utils_no).toString());
            else
                new MoreWallpaperQuitDialog(this, this,
                    getText(R.string.quit_dialog_title).toString(), getText(R.string.quit_dialog_message).toString(),
                    getText(R.string.more_livewallpaper).toString(), getText(R.string.utils_yes).toString());
            returnBool = true;
        } else {
            returnBool = super.onKeyDown(keyCode, event);
        }
        return returnBool;
    }

    /**
     * Drops view and dialog references, hides the main layout, finalizes the ad manager and
     * finishes; mainLayout and adManager are still used after context is cleared, so those two
     * must not be null here.
     */
    public final void release() {
    	released = true;
        timeView = null;
        dateView = null;
        menuPopup = null;
        useScreenSaverView = null;
        progressDialog = null;

        handler.removeCallbacks(null);


        context = null;
        System.gc();
        mainLayout.destroyDrawingCache();
        mainLayout.setVisibility(View.GONE);
        adManager.finalize();
        finish();
    }
    
    /**
     * Created with the other field initialisers, so it exists before onCreate runs.
     */
    public Handler handler = new LaunchHandler(this);

    /**
     * Builds a 24-hour "HH:mm" string with zero padding, e.g. hour 9 and minute 5 give "09:05";
     * the parts are also kept in hourText and minuteText.
     */
    public final String getTimeText() {
        hourText = Integer.toString(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        
        if (hourText.length() == 1)
            hourText = "0" + hourText;
        minuteText = Integer.toString(Calendar.getInstance().get(Calendar.MINUTE));
        if (minuteText.length() == 1)
            minuteText = "0" + minuteText;
        return hourText + ":" + minuteText;
    }

    public final String getDateText() {
    	// Calendar.MONTH counts from 0, hence the +1: index 2 becomes "03".
    	monthText = Integer.toString(Calendar.getInstance().get(Calendar.MONTH)+1);
    	if(monthText.length() == 1)
            monthText = "0" + monthText;
    	dayText = Integer.toString(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    	if(dayText.length() == 1)
            dayText = "0" + dayText;
	    switch(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
		    case Calendar.SUNDAY:
		    	weekdayText = "Sun.";
		    break;
		    case Calendar.MONDAY:
		    	weekdayText = "Mon.";
		    break;
		    case Calendar.TUESDAY :
		    	weekdayText = "Tues.";
		    break;
		    case Calendar.WEDNESDAY:
		    	weekdayText = "Wed.";
		    break;
		    case Calendar.THURSDAY:
		    	weekdayText = "Thur.";
		    break;
		    case Calendar.FRIDAY:
		    	weekdayText = "Fri.";
		    break;
		    case Calendar.SATURDAY:
		    	weekdayText = "Sat.";
		    break;
	    }
	    // Joins month, day and weekday with the heart symbols, e.g. month "03", day "07" and
	    // Tuesday give "03♥07♡  Tues.".
	    return monthText + "♥" + dayText + "♡  " + weekdayText;
    }

    @Override
    public final void onAdReady() {
        adManager.refreshPoints();
        adManager.showBanner(this);
        progressDialog.cancel();
    }

    @Override
    public final void onExchangeResult(int result)
    {
      // Result 0 (may use) toggles the screen saver service; any other value (too few points)
      // shows the no-right ad dialog instead. The enabled flag and the label follow each start or stop.
      if (result == 0)
      {
        TextView tv = (TextView)this.useScreenSaverView.findViewById(0);
        if (ScreenSaverUtils.isServiceRunning(this.context))
        {
          Intent serviceIntent = new Intent(this.context, ScreenSaverService.class);
          serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          this.context.stopService(serviceIntent);
          Toast.makeText(this.context, R.string.close_screensaver_success_note, Toast.LENGTH_LONG).show();
          ScreenSaverService.enabled = false;
          tv.setText(R.string.use_screensaver);
        }
        else
        {
          Intent serviceIntent = new Intent(this.context, ScreenSaverService.class);
          serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          this.context.startService(serviceIntent);
          Toast.makeText(this.context, R.string.use_screensaver_success_note, Toast.LENGTH_LONG).show();
          ScreenSaverService.enabled = true;
          tv.setText(R.string.close_screensaver);
        }
      }
      else
      {
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.MainLayout);
        adManager.showAdDialog(AdErrorType.ENoUseRight, layout);
      }
    }
}
