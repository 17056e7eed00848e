/*
 * Animates a fixed set of flakes that either fall from above or rise from below, depending on
 * falling. Each drawSnow call moves every active flake, turns off those that have left the screen,
 * and places inactive ones again at the starting edge. The screen size is read only once in the
 * constructor. initFlakes needs both bitmaps and the screen size in place, because it picks random
 * colour indexes and x positions from them.
 */
package com.fentalix.screensaver.effect;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.WindowManager;

import com.fentalix.screensaver.hyxu8.R;
import com.fentalix.screensaver.model.Snowflake;

import java.util.Random;

public final class SnowView {
	//控制
	public boolean falling = true;//下落控制
	private boolean snowEnabled;//显示控制
	
	//布局
	private int screenWidth;//屏宽
	private int screenHeight;//屏高
	private Snowflake[] flakes = null;//雪花单元
	/**
	 * Used both as the size of the flakes array and as the loop bound everywhere.
	 */
	private int flakeCount = 15;//雪花数量
	
	//资源
	public Bitmap[] bitmaps = null;//位图
	private Random random = null;//数字
	private Context context = null;//上下文
	
	public SnowView(Context context) {
		this.context = context;
		
		if (this.context != null) {
			SharedPreferences preferences = this.context.getSharedPreferences(
					"user_pref", Context.MODE_PRIVATE);
			snowEnabled = preferences.getBoolean("snow_islive", true);
		}
		
		WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		random = new Random();
		
		if (bitmaps != null) {
			bitmaps = null;
		}
		
		// All three slots hold the same snow drawable, so whatever colour index a flake picks, it
		// draws the same image.
		bitmaps = new Bitmap[3];
		if (this.context != null) {
			BitmapDrawable drawable1 = (BitmapDrawable) this.context.getResources().getDrawable(
					R.drawable.snow);
			bitmaps[0] = drawable1.getBitmap();
			BitmapDrawable drawable2 = (BitmapDrawable) this.context.getResources().getDrawable(
					R.drawable.snow);
			bitmaps[1] = drawable2.getBitmap();
			BitmapDrawable drawable3 = (BitmapDrawable) this.context.getResources().getDrawable(
					R.drawable.snow);
			bitmaps[2] = drawable3.getBitmap();
		}
		
		initFlakes();
	}
	
	/** 初始化雪花 */
	public final void initFlakes() {
		// A new Snowflake has size 0, so the off-screen start positions below are exactly 0 and
		// screenHeight.
		flakes = new Snowflake[flakeCount];
		
		if (falling) {
			for (int i = 0; i < flakeCount; ++i) {
				flakes[i] = new Snowflake();
				flakes[i].setX(random.nextInt(screenWidth));//随机宽度
				flakes[i].setY(-flakes[i].getSize());
				// Falling flakes drift sideways at -2..1 pixels and drop 1..5 pixels per call.
				flakes[i].setSpeedX(random.nextInt(4) - 2);//随机速度
				flakes[i].setSpeedY(random.nextInt(5) + 1);//随机速度
				flakes[i].setColorIndex(random.nextInt(bitmaps.length));//随机颜色
				// About half the flakes start inactive, and the first drawSnow call places them
				// again, which staggers their entry.
				flakes[i].active = random.nextBoolean();//随机状态
			}
		} else {
			for (int i = 0; i < flakeCount; ++i) {
				flakes[i] = new Snowflake();
				flakes[i].setX(random.nextInt(screenWidth));//随机宽度
				flakes[i].setY(screenHeight + flakes[i].getSize());
				flakes[i].setSpeedX(random.nextInt(4) - 2);//随机速度
				// Rising flakes climb 1..10 pixels per call. No colour index is set on this path,
				// so each keeps 0 from the new Snowflake.
				flakes[i].setSpeedY(-random.nextInt(10) - 1);//随机速度
				flakes[i].active = random.nextBoolean();//随机状态
			}
		}
	}
	
	/** 绘图 */
	public final void drawSnow(Canvas canvas, Paint paint) {
		if (snowEnabled) {
			//位移
			if (falling)
			{//下落
				for (int i = 0; i < flakeCount; ++i) {
					//初始化可移动雪花
					if (flakes[i].active == false) {
						flakes[i].setColorIndex(random.nextInt(bitmaps.length));//随机颜色
						flakes[i].setX(random.nextInt(screenWidth));//随机宽度
						flakes[i].setY(-flakes[i].getSize());//起始高度
						flakes[i].setSpeedX(random.nextInt(4) - 2);//随机速度
						flakes[i].setSpeedY(random.nextInt(5) + 1);//随机速度
						flakes[i].active = true;
						
						continue;
					}
					
					//位移
					flakes[i].setX(flakes[i].getX() + flakes[i].getSpeedX());
					flakes[i].setY(flakes[i].getY() + flakes[i].getSpeedY());
					
					//控制状态
					if (flakes[i].getX() < -flakes[i].getSize()
							|| flakes[i].getX() > screenWidth + flakes[i].getSize()
							|| flakes[i].getY() > screenHeight + flakes[i].getSize()) {
						flakes[i].active = false;
					}
				}
			}
			else
			{//上升
				for (int i = 0; i < flakeCount; ++i) {
					//初始化可移动雪花
					if (flakes[i].active == false) {
						flakes[i].setX(random.nextInt(screenWidth));//随机宽度
						flakes[i].setY(screenHeight + flakes[i].getSize());//起始高度
						flakes[i].setSpeedX(random.nextInt(4) - 2);//随机速度
						flakes[i].setSpeedY(-random.nextInt(10) - 1);//随机速度
						flakes[i].active = true;
						
						continue;
					}
					
					//位移
					flakes[i].setX(flakes[i].getX() + flakes[i].getSpeedX());
					flakes[i].setY(flakes[i].getY() + flakes[i].getSpeedY());
					
					//控制状态
					if (flakes[i].getX() < -flakes[i].getSize()
							|| flakes[i].getX() > screenWidth + flakes[i].getSize()
							|| flakes[i].getY() < -flakes[i].getSize()) {
						flakes[i].active = false;
					}
				}
			}
			
			//绘图
			for (int i = 0; i < flakeCount; ++i) {
				if (flakes[i].active) {
					canvas.drawBitmap(bitmaps[flakes[i].getColorIndex()],
							flakes[i].getX(),
							flakes[i].getY(),
							paint);
				}
			}
		}
	}
}
