package com.fenraren.islash.StoreScreen;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Button extends Sprite {

	ChangeableText countText;
	public Sprite kButtonMode_loading;
	public ChangeableText priceTag;
	public boolean enable = false;
	public String buttonName;
	
	public void setAlphaForParentOnly(float value)
	{
		  mAlpha = value;
	}
	public Button(float pX, float pY,
			TextureRegion kButtob, Font fonttfo) {
		super(pX, pY,  kButtob);

	}

	public Button(float pX, float pY,
			TextureRegion kButtob) {
		super(pX, pY,  kButtob);

	}
}
