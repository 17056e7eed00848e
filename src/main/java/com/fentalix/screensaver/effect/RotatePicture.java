/*
 * Draws an animated picture at a saved position, stepping through frame sequences as draw is
 * called. On touch it can be dragged. When it is released, its position is stored,
 * ScreenSaverActivity may be started, and a callback is told. The draw counters (frameTick,
 * cycleCounter) and the press in onTouch both change which sequence and frame draw shows next.
 * onTouch reacts only while both rotateEnabled and locked are true.
 */
package com.fentalix.screensaver.effect;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import com.fentalix.screensaver.callback.RotateCallback;
import com.fentalix.screensaver.hyxu8.R;
import com.fentalix.screensaver.hyxu8.ScreenSaverActivity;
import com.fentalix.screensaver.model.FrameCounts;
import com.fentalix.screensaver.settings.ScreenSaverUtils;

public final class RotatePicture {
	//控制
	private boolean rotateEnabled;//启用片轮换
	private boolean locked;//锁定位置
	/**
	 * With 14 frames in a sequence and a delay of 3, one pass through the animation takes 42 draw
	 * calls.
	 */
	private final int frameDelay = 3;//帧延时，值越大转得越慢
	/**
	 * cycleCounter climbs from 0 to 200 and is then reset, so the sequence changes every 201 draw
	 * calls. With a single sequence this just restarts the animation at its first frame.
	 */
	private int cycleLength = 200;//帧循环
	private int cycleCounter = 0;//循环计数器
	
	//布局
	private int posX;//初始X坐标
	private int posY;//初始Y坐标
	private Rect dstRect;//缩放显示区
	private Rect srcRect;//原图显示区
	private int frameWidth;//帧宽
	private int frameHeight;//帧高
	
	//资源
	public Bitmap[][] frames = null;//存储所有帧位图
	private Context context;//上下文
	private int frameIndex = 0;//存储当前帧位图的索引
	private int sequenceIndex = 0;//存储当前正在使用的帧序列索引
	private int frameTick = 0;//计算已经过的调用次数
	private boolean dragging = false;//拖动图片
	private RotateCallback listener;//回调
	
	public RotatePicture(Context context) {
		this.context = context;
		
		if (this.context != null) {
			SharedPreferences preferences = this.context.getSharedPreferences(
					"user_pref", Context.MODE_PRIVATE);
			rotateEnabled = preferences.getBoolean("rotate_picture_islive", true);
			locked = preferences.getBoolean("rotate_picture_islock", true);
			posX = preferences.getInt("rotate_picture_x", 100);
			posY = preferences.getInt("rotate_picture_y", 100);
		}
		
		loadFrames();
		if (frames != null && frames.length > 0) {
			frameWidth = frames[0][0].getWidth();
			frameHeight = frames[0][0].getHeight();
		}
		dstRect = new Rect(posX, posY, posX + frameWidth, posY + frameHeight);
		srcRect = new Rect(0, 0, frameWidth, frameHeight);
	}
	
	/** 加载画面 */
	private void loadFrames() {
		int frameMax = 0;
		for (int i = 0; i < FrameCounts.FRAME_COUNTS.length; ++i) {
			if (frameMax < FrameCounts.FRAME_COUNTS[i]) {
				frameMax = FrameCounts.FRAME_COUNTS[i];
			}
		}
		frames = new Bitmap[FrameCounts.FRAME_COUNTS.length][frameMax];
		
		if (context != null) {
			int sum = 0;

			for (int i = 0; i < FrameCounts.FRAME_COUNTS.length; ++i) {

				for (int m = 0; m < FrameCounts.FRAME_COUNTS[i]; ++m) {
					// This relies on the frame drawables having consecutive resource ids starting
					// at rotate_frame_01. sum runs on across sequences, so with counts {14, 10}
					// the second sequence starts at rotate_frame_01 + 14.
					int r = R.drawable.rotate_frame_01 + sum;
					BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(r);
					frames[i][m] = bitmapDrawable.getBitmap();
					sum++;
				}
			}
		}
	}
	
	/**
	 * Wraps back to sequence 0 after the last one and always restarts at frame 0. frameTick is
	 * left as it is, so the first frame may show for fewer than frameDelay calls.
	 */
	private void advanceSequence() {
		if (sequenceIndex == FrameCounts.FRAME_COUNTS.length - 1) {
			sequenceIndex = 0;
		} else {
			sequenceIndex++;
		}
		
		frameIndex = 0;
	}
	
	/** 绘图 */
	public final void draw(Canvas canvas, Paint paint) {
		if (rotateEnabled) {
			//循环控制
			if (cycleLength == cycleCounter) {
				cycleCounter = 0;
				advanceSequence();
			} else {
				cycleCounter++;
			}
			
			// The bitmap drawn here uses the rectangles worked out at the end of the previous
			// call, which were sized for this same frame.
			canvas.drawBitmap(frames[sequenceIndex][frameIndex], srcRect, dstRect, paint);
			
			//动画控制
			frameTick++;
			if (frameDelay == frameTick) {
				frameTick = 0;
				if (frameIndex == FrameCounts.FRAME_COUNTS[sequenceIndex] - 1) {
					frameIndex = 0;
				} else {
					frameIndex++;
				}
			}
			
			//位置控制
			frameWidth = frames[sequenceIndex][frameIndex].getWidth();
			frameHeight = frames[sequenceIndex][frameIndex].getHeight();
			dstRect = new Rect(posX, posY, posX + frameWidth, posY + frameHeight);
			srcRect = new Rect(0, 0, frameWidth, frameHeight);
		}
	}
	
	/** 触摸事件 */
	public final void onTouch(MotionEvent event) {
		if (rotateEnabled && locked) {
			int eventX = Float.valueOf(event.getX()).intValue();
			int eventY = Float.valueOf(event.getY()).intValue();
			
			// The hit test uses strict inequalities, so the outermost pixel rows and columns don't
			// count. Move events that fall outside the picture are dropped, so a fast drag stops
			// following until the finger is back over it.
			if (eventX > posX && eventX < (posX + frameWidth)
					&& eventY > posY && eventY < (posY + frameHeight)) {
				//离开
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The position is written at once with commit, so the constructor reads it
					// back as the starting place next time.
					context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
							.edit()
							.putInt("rotate_picture_x", posX)
							.putInt("rotate_picture_y", posY)
							.commit();
					
					dragging = false;
					
					if (ScreenSaverUtils.shouldStartScreenSaver(context)) {
						Intent intent = new Intent();
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setClass(context, ScreenSaverActivity.class);
						context.startActivity(intent);
					}

					if (listener != null) {
						listener.onPictureReleased();
					}
				}
				
				//拖动
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					if (dragging) {
						// Centres the picture under the finger, the same way ClickEffect centres
						// its bitmap.
						posX = eventX - frameWidth / 2;
						posY = eventY - frameHeight / 2;
						
						dstRect = new Rect(posX, posY,
								posX + frameWidth, posY + frameHeight);
						srcRect = new Rect(0, 0, frameWidth, frameHeight);
					}
				}
				
				//按下
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// A press restarts the 201-call cycle and moves on to the next sequence.
					cycleCounter = 0;
					advanceSequence();
					
					dragging = true;
				}
			}
		}
	}
}
