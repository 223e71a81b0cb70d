/*
 * Builds one level tile inside a page's hex. Each tile gets a number label plus either a touchable
 * thumbnail for an open level or a plain thumbnail for a locked one. An open tile that has a
 * nonzero highscore, or whose own level is unlocked, also shows a background and a star sprite
 * chosen from that highscore. Pressing an open tile dims it; releasing it sets the global level
 * and set, then loads the game loading screen. flipper.isDragging and
 * ScreenLoader.isButtonsEnabled block touches during a drag and after a tile has been chosen.
 */
package com.fenraren.islash.levelSelectionScreen;

import android.content.Context;

import com.fenraren.islash.Splashes.GameLoadingSplashScreen;
import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.PackedTextures.Main_1_Textures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;
import com.fenraren.islash.utility.SoundDirector;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LevelThumbSquare extends GlobileScreenElement
{
	Sprite levelThumb;
	Sprite levelRedBg;
	public Sprite levelThumbOver;
	Sprite levelStar;
	
	int x = 0, y = 0;
	public boolean isOpen = false;
	
	private Text numberText;
	
	public static final int star0 = 0;
	public static final int star1 = 1;
	public static final int star2 = 2;
	public static final int star3 = 3;
	
	LevelSelectionFlipper flipper;
	
	public LevelThumbSquare(ResolutionManager resolutionMngr,
			Engine mEngine, Context pContext, final LevelSelectionFlipper flipper, int x, final int y, final int levelNo, Sprite parent)
	{
		super(resolutionMngr, mEngine, pContext);

		// attaching numbers
		
		if(levelNo < 51)
			numberText = new Text(x + 9, y + 7, flipper.numbersFont, "" + levelNo);
		else
			numberText = new Text(x + 9, y + 7, flipper.numbersFont, "" + (levelNo-50));
		
		// The label starts hidden; the flipper shows all labels together once its fade-in ends.
		flipper.numberSpriteList.add(numberText);
		numberText.setVisible(false);
		parent.attachChild(numberText);

		
		// Level 1 is always open; any other tile is open according to GameState.isLevelUnlocked
		// for the previous level number, so level 51 checks 50.
		if(levelNo == 1) // levels locked and stuff
			isOpen = true;
		else
			isOpen = GameState.isLevelUnlocked(levelNo-1);
	
		boolean isCompleted = false;
		
		if (GameState.getHighscoreForSet(levelNo) != 0)
			isCompleted = true;
		
		
		// The result is matched against star0 to star3 below to pick the star texture.
		int starType = GameState.getScoreStar(GameState.getHighscoreForSet(levelNo));
		
		this.flipper = flipper;
		// These fields must be set before loadLevelThumb and loadLevelThumbOver run, because both
		// place their sprite at x and y.
		this.x = x;
		this.y = y;
		
		if (isOpen)
		{
			this.loadLevelThumbOver(levelNo);
			// The background and star sit 61 and 81 units into the tile.
			levelRedBg = new Sprite(x +61, y+61, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_SLICE_TXT_BG_ID).deepCopy());

				switch (starType)
				{
					case star0: //0 star
						levelStar = new Sprite(x + 81, y + 81, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_STAR_0_ID).deepCopy());
						break;
					case star1: //1 star
						levelStar = new Sprite(x + 81, y + 81, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_STAR_1_ID).deepCopy());
						break;
					case star2: //2 star
						levelStar = new Sprite(x + 81, y + 81, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_STAR_2_ID).deepCopy());
						break;
					case star3: //3 star
						levelStar = new Sprite(x + 81, y + 81, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_STAR_3_ID).deepCopy());
						break;
				}

			parent.attachChild(levelThumbOver);
			// The background and star are shown only if the level has a nonzero highscore or its
			// own unlock flag is set.
			if(isCompleted || GameState.isLevelUnlocked(levelNo))
			{
				parent.attachChild(levelRedBg);
				parent.attachChild(levelStar);
			}
		}
		else
		{
			this.loadLevelThumb(levelNo);
			parent.attachChild(levelThumb);
		}
	}

	void loadLevelThumb(int no)
	{	
		// Levels 1 to 50 index the first library from 0 (level 1 gives 0), and later levels index
		// the second (level 51 gives 0).
		if(no < 51)
			levelThumb = new Sprite(x, y, AssetLoader.thumbp1_Library.get(no-1).deepCopy());
		else
			levelThumb = new Sprite(x, y, AssetLoader.thumbp2_library.get(no-51).deepCopy());
	}
	
	void loadLevelThumbOver(int no)
	{	
		TextureRegion thumbTextureRegion;
		
		if(no < 51)
			thumbTextureRegion = AssetLoader.thumb1_Library.get(no-1).deepCopy();
		else
			thumbTextureRegion = AssetLoader.thumb2_library.get(no-51).deepCopy();
				
		final int number = no;
		
		// Every open tile re-enables buttons as it is built, which clears the lock left by an
		// earlier tap.
		ScreenLoader.isButtonsEnabled = true;
		levelThumbOver = new Sprite(x, y, thumbTextureRegion)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// During a drag, or once a tile has been chosen, touches are consumed by returning
				// true and do nothing.
				if (!flipper.isDragging && ScreenLoader.isButtonsEnabled == true)
				{
					switch (pSceneTouchEvent.getAction())
					{
						case TouchEvent.ACTION_DOWN:
							levelThumbOver.setAlpha(0.5f);
							break;
		
						case TouchEvent.ACTION_UP:
							// Disables every tile at once, so a second tap cannot start another
							// load.
							ScreenLoader.isButtonsEnabled = false;
		
							// Maps the overall level number back to a set and a level within it:
							// 57 gives level 7 of set 2.
							if(number > 0 && number <= 50)
							{
								GameState.level = number;
								GameState.levelSet = 1;
							}
							else if(number > 50 && number <= 100)
							{
								GameState.level =  number - 50;
								GameState.levelSet = 2;
							}
							
							levelThumbOver.setAlpha(1.0f);
							ScreenLoader.prepareScreen(
									new GameLoadingSplashScreen(resolutionMngr ,
																engine, 
																context));
							ScreenLoader.loadPreparedScreen();
							SoundDirector.soundWithName(SoundDirector.button_menu_sound);
		
							return true;
		
					}
		
					// A press or move returns false, so the touch can still reach other areas such
					// as the drag rectangle.
					return false;
				}
				else
					return true;
			}
		};

	}
	
	public void setHighlightOff()
	{
		// Locked tiles never create levelThumbOver, so it stays null for them.
		if(levelThumbOver != null)
			levelThumbOver.setAlpha(1.0f);
	}
	
	@Override
	public void onLoadScene(Scene scene)
	{
		
	}

	@Override
	public void onLoadComplete()
	{
		
	}

}
