/*
 * Builds a row of five page-indicator points and drives them as one group. The constructor hides
 * every point. setY moves the whole row vertically, and makeActive marks exactly one point. fadeIn
 * and fadeOut animate both sprites of every point over 0.4 seconds.
 */
package com.fenraren.islash.levelSelectionScreen;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.AlphaModifier;

public class LedTable
{
	int x = 0;
	int y = 0;
	
	public ArrayList<LevelScreenPoint> points = new ArrayList<LevelScreenPoint>(5);
	
	public LedTable()
	{
		// Points sit 25 units apart on one row, with index 0 leftmost; makeActive indexes this
		// list, so valid indices are 0 to 4.
		points.add(new LevelScreenPoint(183 , 762));
		points.add(new LevelScreenPoint(208 , 762));
		points.add(new LevelScreenPoint(233 , 762));
		points.add(new LevelScreenPoint(258 , 762));
		points.add(new LevelScreenPoint(283 , 762));
		
		for(int i = 0 ; i < points.size() ; i++)
		{
			 // Both sprites start fully transparent, so nothing shows until fadeIn raises their
			 // alpha.
			 points.get(i).pointActive.setAlpha(0.0f);
			 points.get(i).pointInActive.setAlpha(0.0f);
		}
	}
	
	public void setY(float y)
	{
		for(int i = 0; i < points.size() ; i++)
		{
			points.get(i).setY(y);
		}
	}
	
	void makeActive(int index)
	{
		// Clearing every point first leaves exactly one point marked; an index outside 0 to 4
		// throws from ArrayList.get after the others are already cleared.
		for(int i = 0 ; i < points.size() ; i++)
		{
			points.get(i).setActive(false);
		}
		points.get(index).setActive(true);
	}
	
	public void fadeIn()
	{
		
		for(int i = 0 ; i < points.size() ; i++)
		{
			points.get(i).pointActive.registerEntityModifier(new AlphaModifier(0.4f, 0.0f, 1.0f));
		}
		
		for(int i = 0 ; i < points.size() ; i++)
		{
			points.get(i).pointInActive.registerEntityModifier(new AlphaModifier(0.4f, 0.0f, 1.0f));
		}
	}
	
	public void fadeOut()
	{
		for(int i = 0 ; i < points.size() ; i++)
		{
			points.get(i).pointActive.registerEntityModifier(new AlphaModifier(0.4f, 1.0f, 0.0f));
		}
		
		for(int i = 0 ; i < points.size() ; i++)
		{
			points.get(i).pointInActive.registerEntityModifier(new AlphaModifier(0.4f, 1.0f, 0.0f));
		}
	}
}
