/*
 * Draws a green crosshair of four line segments around the camera centre whose gap widens after a
 * shot and then narrows back. The constructor takes the starting inner radius, the outer radius
 * and the largest inner radius; AddToScene must create the lines before any other method runs.
 * UpdateCalibration is driven by a timer handler, reads GlobalObject.LastShootTime and clears
 * GlobalObject.isShooting once a second has passed; the current gap is read back from the line
 * positions instead of being stored.
 */
package com.galrero.zs;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;

public class NormalCalibration {
	Line lineLeftHorizontal;
	Line lineRightHorizontal;
	Line lineUpperVertical;
	Line lineLowerVertical;
	private float innerRadius, outterRadius, maxInnerRadius;
	
	NormalCalibration(float inner, float outter, float maxInner) {
		innerRadius = inner;
		outterRadius = outter;
		maxInnerRadius = maxInner;
	}
	
	public float GetCurrentInnerRadius() {
		// Half the gap between the inner ends of the right and left lines; centre 360 and radius
		// 20 gives (380 - 340) / 2 = 20.
		float x1 = Math.min(lineRightHorizontal.getX1(), lineRightHorizontal.getX2());
		float x2 = Math.max(lineLeftHorizontal.getX1(), lineLeftHorizontal.getX2());
		return (x1 - x2)/2;
	}
	
	public void AddToScene (Scene scene) {
		float lineWidth = 2.0f;
		float centerX = GlobalObject.CAMERA_WIDTH / 2.0f;
		float centerY = GlobalObject.CAMERA_HEIGHT / 2.0f;
		
		lineLeftHorizontal = new Line(centerX - outterRadius, centerY,
				centerX - innerRadius, centerY, lineWidth);
		lineLeftHorizontal.setColor(0, 1, 0);
		scene.getTopLayer().addEntity(lineLeftHorizontal);
		lineRightHorizontal = new Line(centerX + outterRadius, centerY,
				centerX + innerRadius, centerY, lineWidth);
		lineRightHorizontal.setColor(0, 1, 0);
		scene.getTopLayer().addEntity(lineRightHorizontal);
		lineUpperVertical = new Line(centerX, centerY - outterRadius,
				centerX, centerY - innerRadius, lineWidth);
		lineUpperVertical.setColor(0, 1, 0);
		scene.getTopLayer().addEntity(lineUpperVertical);
		lineLowerVertical = new Line(centerX, centerY + outterRadius,
				centerX, centerY + innerRadius, lineWidth);
		lineLowerVertical.setColor(0, 1, 0);
		scene.getTopLayer().addEntity(lineLowerVertical);
	}
	
	public void UpdateCalibration(TimerHandler pTimerHandler) {
		long now = System.currentTimeMillis();
		long passed = now - GlobalObject.LastShootTime;
		float currentInnerRadius = innerRadius;
		if (passed > 1000) {
			GlobalObject.isShooting = false;
		}
		// Pixels per millisecond that would move the inner radius from its minimum to its maximum
		// in 500 ms; 10 to 30 gives 0.04.
		float speed = (maxInnerRadius - innerRadius)/(0.5f * 1000);
		// The timer's interval in ms is taken as the time since the previous call.
		float timePassedSinceLastUpdate = pTimerHandler.getTimerSeconds() * 1000;
		currentInnerRadius = GetCurrentInnerRadius();
		// Within 500 ms of the last shot the gap grows, afterwards it shrinks; a 0.1 s timer at
		// speed 0.04 moves it 4 px per call.
		if (passed < 0.5f * 1000) {
			currentInnerRadius = currentInnerRadius + timePassedSinceLastUpdate * speed;
		} else {
			currentInnerRadius = currentInnerRadius - timePassedSinceLastUpdate * speed;
		}
		// Clamped to [innerRadius, maxInnerRadius]; the outer radius shifts by the same amount, so
		// each arm keeps its length.
		currentInnerRadius = Math.min(currentInnerRadius, maxInnerRadius);
		currentInnerRadius = Math.max(currentInnerRadius, innerRadius);
		float currentOutterRadius = outterRadius + currentInnerRadius - innerRadius;
		
		float centerX = GlobalObject.CAMERA_WIDTH / 2.0f;
		float centerY = GlobalObject.CAMERA_HEIGHT / 2.0f;
		
		lineLeftHorizontal.setPosition(centerX - currentOutterRadius, centerY,
				centerX - currentInnerRadius, centerY);
		lineRightHorizontal.setPosition(centerX + currentOutterRadius, centerY,
				centerX + currentInnerRadius, centerY);
		lineUpperVertical.setPosition(centerX, centerY - currentOutterRadius,
				centerX, centerY - currentInnerRadius);
		lineLowerVertical.setPosition(centerX, centerY + currentOutterRadius,
				centerX, centerY + currentInnerRadius);
	}
	
	public void Hide() {
		lineLeftHorizontal.setVisible(false);
		lineRightHorizontal.setVisible(false);
		lineUpperVertical.setVisible(false);
		lineLowerVertical.setVisible(false);
	}
	
	public void Show() {
		lineLeftHorizontal.setVisible(true);
		lineRightHorizontal.setVisible(true);
		lineUpperVertical.setVisible(true);
		lineLowerVertical.setVisible(true);
	}
}
