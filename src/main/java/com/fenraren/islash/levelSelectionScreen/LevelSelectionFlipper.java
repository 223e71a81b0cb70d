/*
 * Runs the level selection carousel. Five pages of ten level tiles are children of one transparent
 * holder rectangle, and a full-screen touch rectangle turns horizontal drags into holder movement.
 * On release, the drag distance chooses the next, previous or current page, and a 0.3 second move
 * snaps the holder to that page's offset while the indicator row marks it. The tiles fill
 * numberSpriteList with their number labels and read isDragging to ignore taps during a drag; the
 * labels are shown only after the fade-in and hidden before the fade-out.
 */
package com.fenraren.islash.levelSelectionScreen;

import android.content.Context;
import android.graphics.Color;

import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.ads.AdManager;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.iphoneEngine.MathUtility;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.util.modifier.IModifier;

public class LevelSelectionFlipper extends GlobileScreenElement
{
	/**
	 * Each LevelThumbSquare adds its label here as it is built, so the fade handlers can show or
	 * hide all labels together.
	 */
	ArrayList<Text> numberSpriteList = new ArrayList<Text>(50);
	Font numbersFont;
	
	Rectangle pageHolder;
	Rectangle sliderTouchHandler;

	boolean isDragging  = false;
	ArrayList<LevelSelectionPage> pageList = new ArrayList<LevelSelectionPage>(5);
	/**
	 * Index of the page on screen, kept within 0 to 4 by slideToLeft and slideToRight.
	 */
	int currentPageIndex = 0;
	
	LedTable ledTable;
	
	public LevelSelectionFlipper(Engine mEngine, Context pContext, ResolutionManager rm)
	{
		super(rm, mEngine, pContext);
		
		BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
		numbersFont = FontFactory.createStroke(mFontTexture, AssetLoader.typeface, 15, true, Color.argb(255, 130, 109, 41), 1.0f, Color.argb(170, 216, 193, 126)); 
		// Only digits are prepared because the labels show nothing but level numbers.
		numbersFont.prepareLetters("0123456789".toCharArray());
		mEngine.getTextureManager().loadTexture(mFontTexture); 
		mEngine.getFontManager().loadFont(numbersFont);
		AssetUnloader.thumbTextures.add(mFontTexture);
		
		ledTable = new LedTable();

		pageHolder = new Rectangle(0.0f, 0.0f, 1.0f, 1.0f);
		pageHolder.setAlpha(0.0f);
		
		// When an ad is visible, this factor shifts the pages' y; otherwise 1.0 leaves the layout
		// unchanged.
		float positionFactor = 1.0f;
		if(AdManager.getInstance().isAdVisible())
			positionFactor = resolutionMngr.adMobVerticalPositionFactor;
		
		for(int i = 0; i < 5 ; i++)
		{
			// Page i starts at level ((levelSet-1)*50)+1+i*10. For example, with levelSet 2 and i
			// = 3 this gives 50+1+30 = 81, so the page holds levels 81 to 90. Its x is i screen
			// widths plus 46, so the pages lie side by side.
			pageList.add(new LevelSelectionPage(rm, mEngine, pContext , getDefaultX(i) ,(int)(186 * positionFactor * 0.95f) , ((GameState.levelSet-1)*50) + 1 + (i*10), this)); 
		}
		
		for(int i = 0 ; i < 5; i++)
			pageHolder.attachChild(pageList.get(i).levelHex);
		
		if(AdManager.getInstance().isAdVisible())
		{
			for(int i = 0; i < 5 ; i++)
				pageList.get(i).levelHex.setScale(resolutionMngr.adMobLevelHexScaleFactor);
			
			ledTable.setY(resolutionMngr.getMultiScreenFriendlyY(795 * positionFactor * 1.02f));
		}
		else
		{
			if(resolutionMngr.isScreenEqualsQVGA())
			{
				for(int i = 0; i < 5 ; i++)
					pageList.get(i).levelHex.setScale(0.9f);
			}

			ledTable.setY(resolutionMngr.getMultiScreenFriendlyY(795));
		}
		// initPageScroll at the end of the constructor replaces this with the page of the current
		// level.
		ledTable.makeActive(0);
		
		
		// Covers a 480 by 854 area to catch drags anywhere. It always returns false, so the scene
		// keeps passing the touch to other registered areas.
		sliderTouchHandler = new Rectangle(0.0f, 0.0f, 480.0f, 854.0f)
		{
			float previousTouchX = 0.0f;
			float dragStartX = 0.0f;
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				
				switch (pSceneTouchEvent.getAction())
				{
				case TouchEvent.ACTION_DOWN:
					
					this.previousTouchX = pTouchAreaLocalX;
					this.dragStartX = pTouchAreaLocalX;
					
					isDragging = false;
					
					break;
				case TouchEvent.ACTION_MOVE:

					
					// Movement within 5 units of the press point still counts as a tap; past that,
					// a drag begins and any dimmed tile is restored.
					if(!isDragging && MathUtility.fastAbs(dragStartX-pTouchAreaLocalX) > 5.0f)
					{
						isDragging = true;
						
						for(LevelSelectionPage page : pageList)
							page.setAllSquaresHighlightOff();
					}
					
					if(isDragging)
					{
						// The holder follows the finger by the distance moved since the previous
						// move event.
						float indent = pTouchAreaLocalX - this.previousTouchX;
						
						pageHolder.setPosition(pageHolder.getX() + indent, pageHolder.getY());
						
						this.previousTouchX = pSceneTouchEvent.getX();
					}
					else
					{
						for(LevelSelectionPage page : pageList)
							page.setAllSquaresHighlightOff();
					}
					
					break;

				case TouchEvent.ACTION_UP:

					if(isDragging)
					{
						// A release more than 20 units right of the press goes to the previous
						// page, more than 20 left goes to the next page, and anything between
						// springs back. For example, a press at 300 and release at 250 gives -50,
						// which calls slideToLeft.
						float diff = pTouchAreaLocalX - dragStartX;
						float x = pageHolder.getX();
						float y = pageHolder.getY();
						
						if(diff > 20.0f)
						{
							slideToRight(x,y);
						}
						else if(diff < -20.0f)
						{
							slideToLeft(x,y);
						}
						else
						{
							slideToCurrentPage(x,y);
						}
					}
					break;
				}
				return false;
			}
		};
		

		pageHolder.setAlpha(0.0f);
		
		initPageScroll();
	}
	
	
	int getDefaultX(int pageNo)
	{
		// Page 2, for example, sits at 2 * virtualWidth + 46.
		return (resolutionMngr.virtualWidth * pageNo) + 46;
	}
	
	int getXForPageHolder(int pageNo)
	{
		// Returns the holder offset that brings a page on screen: page 2 gives -2 * virtualWidth.
		return (pageNo * -1) * resolutionMngr.virtualWidth;
	}
	
	void slideToLeft(float x, float y)
	{
		// The holder's children are the five hex sprites, so the index stops at 4.
		if(currentPageIndex + 1 < pageHolder.getChildCount())
			currentPageIndex++;
		slideToCurrentPage(x, y);
	}
	
	void slideToRight(float x, float y)
	{
		if(currentPageIndex - 1 > -1)
			currentPageIndex--;
		slideToCurrentPage(x, y);
	}
	
	void slideToCurrentPage(float x, float y)
	{
		ledTable.makeActive(currentPageIndex);
		// Animates from wherever the drag left the holder to the page's offset, and removes the
		// modifier once it finishes.
		MoveXModifier anim = new MoveXModifier(0.3f, x, getXForPageHolder(currentPageIndex));
		anim.setRemoveWhenFinished(true);
		pageHolder.registerEntityModifier(anim);											
	}
	
	@Override
	public void onLoadScene(Scene scene)
	{
		// The drag rectangle is registered before the pages register any tile areas.
		scene.setOnAreaTouchTraversalBackToFront();
		scene.attachChild(pageHolder);
		scene.registerTouchArea(sliderTouchHandler);
		// The indicator points are attached after the holder, so they are drawn over the pages.
		for(LevelScreenPoint p : ledTable.points)
			p.onLoadScene(scene);
		for(LevelSelectionPage page : pageList)
			page.onLoadScene(scene);
	}

	@Override
	public void onLoadComplete()
	{
		
	}
	
	@Override
	public void onFadeIn()
	{
		
		// The number labels become visible only after the holder's 0.4 second fade-in finishes.
		AlphaModifier anim = new AlphaModifier(0.4f, 0.0f, 1.0f, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
			{
				
				for(Text text : numberSpriteList)
					text.setVisible(true);
			}

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
			{
				
				
			}
			
		});
		pageHolder.registerEntityModifier(anim);
		
		AlphaModifier a = new AlphaModifier(0.4f, 0.0f, 1.0f);
		// The indicator row fades in alongside the holder with the same 0.4 second duration.
		ledTable.fadeIn();
		
	}
	
	@Override
	public void onFadeBack()
	{
		// Waits 0.2 seconds, hides the labels, then fades out over 0.4 seconds; the prepared
		// screen is loaded only when that fade ends.
		pageHolder.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback()
		{
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				for(Text text : numberSpriteList)
					text.setVisible(false);
				
				AlphaModifier anim = new AlphaModifier(0.4f, 1.0f, 0.0f, new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
					{
						ScreenLoader.loadPreparedScreen();
					}

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
					{
						
					}
				});
				pageHolder.registerEntityModifier(anim);
				
				ledTable.fadeOut();
			}
		}));	
	}
	
	void initPageScroll()
	{
		// Ten levels per page: for level 23, (23-1)/10 = 2, which is the third page.
		int pageNo = (GameState.level-1) / 10;
		pageHolder.setPosition(getXForPageHolder(pageNo) , 0.0f);
		ledTable.makeActive(pageNo);
		this.currentPageIndex = pageNo;
	}
}
