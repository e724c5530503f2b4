/*
 * Draws a health bar as a yellow full-width rectangle with a red rectangle covering the lost part
 * on its right. AddToScene must run first to size both rectangles and fill HPPointsLeft;
 * UpdateHPBar then moves and resizes the red one from the points left.
 */
package com.galrero.zs;

import java.util.concurrent.atomic.AtomicInteger;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;

public class HPBar {	
	Rectangle HPAll, HPLost;
	AtomicInteger HPPointsLeft = new AtomicInteger();
	float allWidth, Height;
	float startX, startY;
	final int totalHPPoints = 50;
	
	public void UpdateHPBar() {
		// E.g. start 36, full width 144 and 25 of 50 points left gives a red bar from 108 to the
		// yellow bar's end at 180, width 72.
		float lostBarStart = startX + allWidth * HPPointsLeft.get()/totalHPPoints;
		HPLost.setPosition(lostBarStart, startY);
		HPLost.setWidth(HPAll.getX() + HPAll.getWidth() - lostBarStart);
	}
	
	public void AddToScene(Scene scene) {
		// Integer divisions, so the sizes are truncated before being stored as floats; 720/5 gives
		// 144.
		allWidth = GlobalObject.CAMERA_WIDTH / 5;
		Height = GlobalObject.CAMERA_HEIGHT / 25;
		startX = GlobalObject.CAMERA_WIDTH / 20;
		startY = GlobalObject.CAMERA_HEIGHT / 50;
		HPPointsLeft.set(totalHPPoints);
		HPAll = new Rectangle(startX, startY, allWidth, Height);
		HPAll.setColor(1, 1, 0);
		scene.getTopLayer().addEntity(HPAll);
		HPLost = new Rectangle(0, 0, 0, Height);
		HPLost.setColor(1, 0, 0);
		scene.getTopLayer().addEntity(HPLost);
	}
}
