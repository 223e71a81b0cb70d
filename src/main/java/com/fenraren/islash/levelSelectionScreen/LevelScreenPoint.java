/*
 * Pairs an active-look sprite and an inactive-look sprite at the same spot and switches which one
 * is visible. It attaches both sprites to a scene and sets itself inactive once loading completes.
 */
package com.fenraren.islash.levelSelectionScreen;

import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.PackedTextures.Main_1_Textures;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class LevelScreenPoint extends GlobileScreenElement
{
public Sprite pointActive;
public Sprite pointInActive;
	
	public LevelScreenPoint(int x, int y)
	{
		// Passes null for all three base-class arguments; none of this class's code reads them.
		super(null, null, null);
		pointActive = new Sprite(x , y , AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_PAGER_POINT_ACTIVE_ID).deepCopy());
		pointInActive = new Sprite(x, y, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_PAGER_POINT_INACTIVE_ID).deepCopy());		
	}
	
	public void setY(float y)
	{
		pointActive.setPosition(pointActive.getX(), y);
		pointInActive.setPosition(pointInActive.getX(), y);
	}
	
	void setActive(boolean active)
	{
		// Visibility is the only state kept here: after this call exactly one of the two sprites
		// is visible, while alpha is left to LedTable's fades.
		pointActive.setVisible(active);
		pointInActive.setVisible(!active);
	}
	
	@Override
	public void onLoadScene(Scene scene)
	{
		scene.attachChild(pointActive);
		scene.attachChild(pointInActive);
	}

	@Override
	public void onLoadComplete()
	{
		setActive(false);
	}
}
