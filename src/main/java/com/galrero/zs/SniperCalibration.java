/*
 * Builds a sniper scope overlay on a scene's top layer and keeps every piece it adds, so the whole
 * overlay can be hidden or shown at once. AddToScene must run before Hide or Show have any effect,
 * because until then the list is empty and both loops do nothing.
 */
package com.galrero.zs;

import java.util.LinkedList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SniperCalibration
{
	/**
	 * Holds each entity that AddToScene created, in the order they were added to the layer; a
	 * second AddToScene call appends a second set.
	 */
	private List<Entity> allEntities;
	
	public SniperCalibration()
	{
		allEntities = new LinkedList<Entity>();
	}
	
	public void AddToScene(Scene scene, TextureRegion calibrationBaseRegion)
	{
		// The camera centre. Half the camera height also serves as the outer radius, so a 480 by
		// 320 camera gives radii of 160, 40 and 20 and a tick half-length of 5.
		float x=GlobalObject.CAMERA_WIDTH/2.0f;
		float y=GlobalObject.CAMERA_HEIGHT/2.0f;
		float outterRadius=y;
		float innerRadius=y/4;
		float veryInnerRadius=y/8;
		float veryInnerLength=y/4/8;
		
		Sprite mSniperCalibrationBase = new Sprite(0.0f, 0.0f, calibrationBaseRegion);
		// The base is a square as tall as the camera, centred horizontally; for a 480 by 320
		// camera it spans x 80 to 400.
		mSniperCalibrationBase.setSize(GlobalObject.CAMERA_HEIGHT, GlobalObject.CAMERA_HEIGHT);
		mSniperCalibrationBase.setPosition(x-GlobalObject.CAMERA_HEIGHT/2, y-GlobalObject.CAMERA_HEIGHT/2);
		
		// Black bars cover the strips left and right of the square base, each 80 wide for a 480 by
		// 320 camera; on a square camera both bars have zero width.
		Rectangle r0 = new Rectangle(0, 0, mSniperCalibrationBase.getX(), GlobalObject.CAMERA_HEIGHT);
		float r2x = mSniperCalibrationBase.getX()+mSniperCalibrationBase.getWidth();
		Rectangle r2 = new Rectangle(r2x, 0, GlobalObject.CAMERA_WIDTH-r2x, GlobalObject.CAMERA_HEIGHT);
		r0.setColor(0,0,0);
		r2.setColor(0,0,0);
		
		float LineWidth=3.0f;
		// Four thick arms run from the outer radius in to the inner radius and leave the middle to
		// the thin lines below.
		Line line_0 = new Line(x-outterRadius, y, x-innerRadius, y, LineWidth);
		line_0.setColor(0.0f, 1.0f, 0.0f);
		Line line_1 = new Line(x+outterRadius, y, x+innerRadius, y, LineWidth);
		line_1.setColor(0.0f, 1.0f, 0.0f);
		Line line_2 = new Line(x, y-outterRadius, x, y-innerRadius, LineWidth);
		line_2.setColor(0.0f, 1.0f, 0.0f);
		Line line_3 = new Line(x, y+outterRadius, x, y+innerRadius, LineWidth);
		line_3.setColor(0.0f, 1.0f, 0.0f);
		
		Line line_11 = new Line(x-innerRadius, y, x+innerRadius, y, 1.0f);
		line_11.setColor(0.0f, 1.0f, 0.0f);
		Line line_12 = new Line(x, y-innerRadius, x, y+innerRadius, 1.0f);
		line_12.setColor(0.0f, 1.0f, 0.0f);
		
		// Four short ticks sit at veryInnerRadius above, below, left and right of the centre, and
		// each spans twice veryInnerLength.
		Line line_21 = new Line(x-veryInnerLength, y-veryInnerRadius, x+veryInnerLength, y-veryInnerRadius, 1.0f);
		line_21.setColor(0.0f, 1.0f, 0.0f);
		Line line_22 = new Line(x-veryInnerLength, y+veryInnerRadius, x+veryInnerLength, y+veryInnerRadius, 1.0f);
		line_22.setColor(0.0f, 1.0f, 0.0f);
		Line line_23 = new Line(x-veryInnerRadius, y-veryInnerLength, x-veryInnerRadius, y+veryInnerLength, 1.0f);
		line_23.setColor(0.0f, 1.0f, 0.0f);
		Line line_24 = new Line(x+veryInnerRadius, y-veryInnerLength, x+veryInnerRadius, y+veryInnerLength, 1.0f);
		line_24.setColor(0.0f, 1.0f, 0.0f);
		
		// The base is added first, then the bars, then the lines.
		scene.getTopLayer().addEntity(mSniperCalibrationBase);
		scene.getTopLayer().addEntity(r0);
		scene.getTopLayer().addEntity(r2);
		scene.getTopLayer().addEntity(line_0);
		scene.getTopLayer().addEntity(line_1);
		scene.getTopLayer().addEntity(line_2);
		scene.getTopLayer().addEntity(line_3);
		scene.getTopLayer().addEntity(line_11);
		scene.getTopLayer().addEntity(line_12);
		scene.getTopLayer().addEntity(line_21);
		scene.getTopLayer().addEntity(line_22);
		scene.getTopLayer().addEntity(line_23);
		scene.getTopLayer().addEntity(line_24);
		
		allEntities.add(mSniperCalibrationBase);
		allEntities.add(r0);
		allEntities.add(r2);
		allEntities.add(line_0);
		allEntities.add(line_1);
		allEntities.add(line_2);
		allEntities.add(line_3);
		allEntities.add(line_11);
		allEntities.add(line_12);
		allEntities.add(line_21);
		allEntities.add(line_22);
		allEntities.add(line_23);
		allEntities.add(line_24);
	}
	
	public void Hide()
	{
		for(Entity entity : allEntities)
		{
			entity.setVisible(false);
		}
	}
	
	public void Show()
	{
		for(Entity entity : allEntities)
		{
			entity.setVisible(true);
		}
	}
}
