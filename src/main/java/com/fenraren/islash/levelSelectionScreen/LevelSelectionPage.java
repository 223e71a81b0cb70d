/*
 * Builds one page: a hex sprite at the given position that carries ten level tiles numbered
 * startNum to startNum+9. The tiles are laid out relative to the hex. Touch areas are registered
 * only for open tiles, and the flipper can clear every tile's highlight on the page at once when a
 * drag begins.
 */
package com.fenraren.islash.levelSelectionScreen;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.PackedTextures.Main_2_Textures;
import com.fenraren.islash.utility.ResolutionManager;

import java.util.LinkedList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class LevelSelectionPage extends GlobileScreenElement
{
	LinkedList<LevelThumbSquare> squareList = new LinkedList<LevelThumbSquare>();
	public Sprite levelHex;
	
	public LevelSelectionPage(ResolutionManager rm, Engine mEngine, Context pContext, int x, int y, int startNum , final LevelSelectionFlipper flipper)
	{
		super(rm, mEngine, pContext);

		// Each tile attaches its sprites to this hex, so when the flipper moves the hex's parent
		// the whole page moves with it.
		levelHex = new Sprite(x, y, AssetLoader.main_2_library.get(Main_2_Textures.LEVEL_HEX_ID).deepCopy());
		
		// The arguments after flipper are x and y within the hex, then the level number. Tiles
		// sharing x form columns of three, four and three, with the outer columns 62 units lower
		// so they sit between the middle column's tiles.
		squareList.add(new LevelThumbSquare(rm, mEngine, pContext, flipper, 1, 62, startNum, levelHex));
		squareList.add(new LevelThumbSquare(rm, mEngine, pContext, flipper, 1, 196, startNum + 1, levelHex));
		squareList.add(new LevelThumbSquare(rm, mEngine, pContext, flipper, 1, 330, startNum + 2, levelHex));
		squareList.add(new LevelThumbSquare(rm, mEngine, pContext, flipper, 135, 0, startNum + 3, levelHex));
		squareList.add(new LevelThumbSquare(rm, mEngine, pContext, flipper, 135, 134, startNum + 4, levelHex));
		squareList.add(new LevelThumbSquare(rm, mEngine, pContext, flipper, 135, 268, startNum + 5, levelHex));
		squareList.add(new LevelThumbSquare(rm, mEngine, pContext, flipper, 135, 402, startNum + 6, levelHex));
		squareList.add(new LevelThumbSquare(rm, mEngine, pContext, flipper, 270, 62, startNum + 7, levelHex));
		squareList.add(new LevelThumbSquare(rm, mEngine, pContext, flipper, 270, 196, startNum + 8, levelHex));
		squareList.add(new LevelThumbSquare(rm, mEngine, pContext, flipper, 270, 330, startNum + 9, levelHex));
	}

	public void slide(float indent)
	{
		// Moves only this hex; the flipper's drag moves pageHolder instead of calling this.
		levelHex.setPosition(levelHex.getX() + indent, levelHex.getY());
	}
	
	@Override
	public void onLoadScene(Scene scene)
	{
		// Locked tiles register nothing, so they ignore touches; only open tiles create
		// levelThumbOver.
		for(LevelThumbSquare sq : squareList)
			if(sq.isOpen)
				scene.registerTouchArea(sq.levelThumbOver);
	}

	@Override
	public void onLoadComplete()
	{
		
	}
	
	public void reload()
	{
	}
	
	public void setAllSquaresHighlightOff()
	{
		for(LevelThumbSquare sq : squareList)
			sq.setHighlightOff();
	}
}
