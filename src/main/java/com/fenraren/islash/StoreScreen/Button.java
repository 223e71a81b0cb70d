/*
 * Button is a Sprite that carries its own price tag, loading ring, count text, enabled flag and
 * name; the two constructors differ only in the Font argument they accept.
 */
package com.fenraren.islash.StoreScreen;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Button extends Sprite {

	ChangeableText countText;
	public Sprite loadingRing;
	public ChangeableText priceTag;
	public boolean enable = false;
	public String buttonName;
	
	/**
	 * Writes the inherited alpha field directly instead of going through setAlpha.
	 */
	public void setAlphaForParentOnly(float value)
	{
		  mAlpha = value;
	}
	public Button(float pX, float pY,
			TextureRegion pTextureRegion, Font pFont) {
		super(pX, pY,  pTextureRegion);

	}

	public Button(float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY,  pTextureRegion);

	}
}
