/*
 * Builds a rectangle from two triangles held as six reusable Vector2 points and hands them to the
 * parent sprite as its drawn and textured geometry.
 */
package com.fenraren.islash.abstracts;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BoundaryRectangleSprite extends BoundarySprite
{
	List<Vector2> list=new ArrayList<Vector2>(6);
	public BoundaryRectangleSprite(float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion, 0, 8);
		list.add(new Vector2(0, 0));
		list.add(new Vector2(pX, 0));
		list.add(new Vector2(pX,pY));
		list.add(new Vector2(pX,pY));
		list.add(new Vector2(0,pY));
		list.add(new Vector2(0,0));
	}
	/**
	 * The vertices run (x,y),(x+w,y+h),(x+w,y) and then (x+w,y+h),(x,y),(x,y+h), which splits the
	 * rectangle along its diagonal.
	 */
	public void crop(float x,float y,float w,float h){
		setListItem(0,x,y);
		setListItem(1,x+w,y+h);
		setListItem(2,x+w,y);
		setListItem(3,x+w,y+h);
		setListItem(4,x,y);
		setListItem(5,x,y+h);
		loadNewCoordinates(list);
	
	}
	/**
	 * The existing vector is changed in place, so the same six points are reused by every crop.
	 */
	public void setListItem(int index,float x,float y){
		Vector2 v=list.get(index);
		v.set(x, y);
		list.set(index, v);
	}
}
