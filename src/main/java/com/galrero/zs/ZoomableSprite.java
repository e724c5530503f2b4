/*
 * Pairs a sprite with a zombie's movement, eating and death state, and hit-tests points against
 * head and body boxes scaled to that sprite. The boxes come from static fractional rectangles
 * chosen by zombieType.
 */
package com.galrero.zs;

import android.graphics.Rect;

import org.anddev.andengine.entity.sprite.BaseSprite;

public class ZoomableSprite
{
	public BaseSprite sprite;
	public float velocityX; 
	public float velocityY; 
	public boolean isEating; 
	public boolean isDead; 
	public long lastEatTime;
	public long deadTime;
	public int zombieType;
	
	public ZoomableSprite(BaseSprite in_sprite, float in_vx, float in_vy)
	{
		sprite=in_sprite;
		velocityX=in_vx;
		velocityY=in_vy;
		isEating=false;
		isDead=false;
		lastEatTime=0;
		deadTime=0;
		zombieType=0;
	}
	
	public Rect GetHeadRect()
	{
		// Any zombieType other than 1 uses the type 0 boxes.
		ZombieRect zrect = zombie0Head;
		
		if(zombieType==1)
		{	
			zrect = zombie1Head;
		}
			
		Rect frect = new Rect();
		
		float sw=sprite.getWidth();
		float sh=sprite.getHeight();
		
		// Each fraction is scaled by the sprite's current size, offset by its position and then
		// truncated; for example, a fraction of 0.5 on a 100-wide sprite at x 20 gives 70.
		frect.left=(int) (sprite.getX()+zrect.left*sw);
		frect.right=(int) (sprite.getX()+zrect.right*sw);
		frect.top=(int) (sprite.getY()+zrect.top*sh);
		frect.bottom=(int) (sprite.getY()+zrect.bottom*sh);
		
		return frect;
	}
	
	public Rect GetBodyRect()
	{
		ZombieRect zrect = zombie0Body;
		
		if(zombieType==1)
		{	
			zrect = zombie1Body;
		}
			
		Rect frect = new Rect();
		
		float sw=sprite.getWidth();
		float sh=sprite.getHeight();
		
		frect.left=(int) (sprite.getX()+zrect.left*sw);
		frect.right=(int) (sprite.getX()+zrect.right*sw);
		frect.top=(int) (sprite.getY()+zrect.top*sh);
		frect.bottom=(int) (sprite.getY()+zrect.bottom*sh);
		
		return frect;
	}
	
	// return 0 if miss
	// return 1 if head shoot
	// return 2 if body shoot
	public int GetShootType(float x, float y)
	{
		// The head is tested first, so a point inside both boxes counts as a head shot;
		// coordinates are truncated to ints before each containment test.
		Rect head = GetHeadRect();
		if(head.contains((int)x, (int)y) )
			return 1;
		
		Rect body = GetBodyRect();
		if(body.contains((int)x, (int)y) )
			return 2;
		
		return 0;
	}
	
	public static ZombieRect zombie0Head = new ZombieRect(0.45f, 0.95f, 0.00f, 0.40f);
	public static ZombieRect zombie0Body = new ZombieRect(0.45f, 0.85f, 0.40f, 0.75f);
	
	public static ZombieRect zombie1Head = new ZombieRect(0.21f, 0.92f, 0.22f, 0.55f);
	public static ZombieRect zombie1Body = new ZombieRect(0.21f, 0.85f, 0.55f, 0.72f);
}
