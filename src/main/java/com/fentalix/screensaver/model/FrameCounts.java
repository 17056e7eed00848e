/*
 * Frame count for each animation sequence: one sequence of 14.
 */
package com.fentalix.screensaver.model;

public final class FrameCounts {
	public static final Integer[] FRAME_COUNTS = new Integer[] {
			14};//图片动作数
}
