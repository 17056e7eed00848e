/*
 * Holds the state of a single flake, with public fields and plain accessors. SnowView treats x and
 * y as the top-left pixel of the flake's bitmap and adds speedX and speedY to them on every draw
 * call. colorIndex chooses an entry in SnowView's bitmap array. size has a getter but no setter,
 * so it stays 0 unless the field is assigned directly.
 */
package com.fentalix.screensaver.model;

import android.graphics.Color;

public final class Snowflake {
	public static final int[] COLORS = {
            Color.DKGRAY, Color.GRAY, Color.LTGRAY, Color.WHITE, 
            Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA
            };//颜色
	public int colorIndex = 0;//颜色下标
	public int x = -1;//x坐标
	public int y = -1;//y坐标
	public int speedX = 0;//速度x
	public int speedY = 0;//速度y
	public int size = 0;//大小
	public int extra = 0;//备注
	/**
	 * Inactive flakes are neither moved nor drawn, and are placed again on the next draw call.
	 */
	public boolean active = false;//可移动
	
	/** 获取颜色下标 */
	public final int getColorIndex() {
		return colorIndex;
	}
	/** 设置颜色下标 */
	public final void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}
	/** 获取x坐标 */
	public final int getX() {
		return x;
	}
	/** 设置x坐标 */
	public final void setX(int x) {
		this.x = x;
	}
	/** 获取y坐标 */
	public final int getY() {
		return y;
	}
	/** 设置y坐标 */
	public final void setY(int y) {
		this.y = y;
	}
	/** 获取速度x */
	public final int getSpeedX() {
		return speedX;
	}
	/** 设置速度x */
	public final void setSpeedX(int speedX) {
		this.speedX = speedX;
	}
	/** 获取速度y */
	public final int getSpeedY() {
		return speedY;
	}
	/** 设置速度y */
	public final void setSpeedY(int speedY) {
		this.speedY = speedY;
	}
	/** 获取大小 */
	public final int getSize() {
		return size;
	}
	
}
