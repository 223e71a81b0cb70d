/*
 * A sprite button tagged with an equipment type, with an optional count text whose right edge is
 * kept near its starting x.
 */
package com.fenraren.islash.gamePlayScreen.iap;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Button extends Sprite
{		
		public EquipmentType buttonName;
		String target;
		Sprite unavailableImage;
		boolean enable = true;
		int buttonsIndex = -1;
		ChangeableText countText;
		
		public Button(float pX, float pY, TextureRegion pTextureRegion){
						super(pX, pY, pTextureRegion);
		}
		public Button(float pX, float pY, TextureRegion pTextureRegion, Font font){
				super(pX, pY, pTextureRegion);
				// Only this constructor creates countText, at (78, 62), with room for three
				// characters.
				countText = new ChangeableText(78, 62, font, "   ", "+90".length());
		}
		
		public void setAlphaForParentOnly(float pAlpha)
		{
				// Assigns the alpha field directly rather than going through setAlpha.
				this.mAlpha = pAlpha;
		}
		
		/**
		 * Requires the font constructor; with the other constructor, countText is null.
		 */
		void setCountText(String text){
				countText.setText(text);
				
				float width = countText.getWidth();
				// Right-aligns the text to its initial x; texts 20 px wide or less get an extra 5
				// px gap, so width 30 gives initialX - 30 and width 15 gives initialX - 20.
				if (width > 20){
						countText.setPosition(countText.getInitialX() - width, countText.getY());
				} else {
						countText.setPosition(countText.getInitialX() - width - 5, countText.getY());
				}
		}
	
}
