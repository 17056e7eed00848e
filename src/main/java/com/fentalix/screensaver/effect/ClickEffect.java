/*
 * Shows a click picture centred on the touch point and can play a short sound from the app assets,
 * but only for a random share of finger presses. All settings are read once from the "user_pref"
 * preferences when the object is built. onTouch works out the target rectangles and draw only
 * paints them, so nothing shows until the first accepted press.
 */
package com.fentalix.screensaver.effect;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.fentalix.screensaver.hyxu8.R;

import java.util.Random;

public final class ClickEffect {
	//控制
	private boolean showPicture;//显示图片
	private boolean soundEnabled;//启用音效
	private String soundFile;//音效文件
	/**
	 * One accepted press in clickRate on average, and 0 turns the effect off; the default 100
	 * gives a 1 in 100 chance per press.
	 */
	private int clickRate;//出现概率
	
	//布局
	private int touchX = -1;//触摸X
	private int touchY = -1;//触摸Y
	private Rect dstRect;//缩放显示区
	private Rect srcRect;//原图显示区
	private int bitmapWidth;//图宽
	private int bitmapHeight;//图高
	
	//资源
	private Bitmap bitmap;//位图
	private Context context;//上下文
	private Random random;//数字
	private MediaPlayer player = null;//音效
	
	public ClickEffect(Context context) {
		this.context = context;
		
		random = new Random();
		
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setVolume(0.5f, 0.5f);
		if (this.context != null) {
			SharedPreferences preferences = this.context.getSharedPreferences(
					"user_pref", Context.MODE_PRIVATE);
			showPicture = preferences.getBoolean("click_picture_islive", true);
			clickRate = preferences.getInt("click_rate", 100);
			soundEnabled = preferences.getBoolean("click_sound_islive", true);
			soundFile = preferences.getString("click_sound_file_name", "glass.wav");
		}
		
		if (this.context != null) {
			bitmap = ((BitmapDrawable) this.context.getResources().getDrawable(
					R.drawable.click)).getBitmap();
		}
		if (bitmap != null) {
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
		}
		// These starting rectangles are only placeholders: they have the bitmap's size, or 0 by 0
		// when no bitmap was loaded, and draw ignores them until touchX is set.
		dstRect = new Rect(touchX, touchY, touchX + bitmapWidth, touchY + bitmapHeight);
		srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
	}
	
	/** 绘图 */
	public final void draw(Canvas canvas, Paint paint) {
		if (showPicture && touchX != -1) {
			canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		}
	}
	
	/** 触摸事件 */
	public final void onTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && clickRate != 0) {
			// nextInt(clickRate) gives 0..clickRate-1, so with clickRate 4 only the draws that
			// return 0 count, about one press in four.
			if (random.nextInt(clickRate) == 0) {
				int eventX = Float.valueOf(event.getX()).intValue();//获取X坐标
				int eventY = Float.valueOf(event.getY()).intValue();//获取Y坐标
				
				// Subtracting half the bitmap size centres the picture on the finger: a press at
				// (300, 400) with a 64x48 bitmap gives a destination of (268, 376) to (332, 424).
				touchX = eventX - bitmapWidth / 2;
				touchY = eventY - bitmapHeight / 2;
				int x0 = touchX + bitmapWidth;
				int y0 = touchY + bitmapHeight;
				
				srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
				dstRect = new Rect(touchX, touchY, x0, y0);
				
				if (soundEnabled) {
					// Each press sets the sound up afresh on a reset player. Errors opening the
					// asset or preparing the player are only printed, and then nothing plays.
					try {
						player.reset();
						AssetFileDescriptor fileDescriptor = context.getAssets().openFd(soundFile);
						player.setDataSource(fileDescriptor.getFileDescriptor(),
								fileDescriptor.getStartOffset(),
								fileDescriptor.getLength());
						fileDescriptor.close();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					try {
						player.prepare();
						player.start();
						// The listener is attached after start, and a failure in prepare or start
						// skips it.
						player.setOnCompletionListener(new ClickSoundListener(this));
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
