/*
 * Detaches entities and unloads their GPU buffers and textures by queuing the work on the engine's
 * update thread through the activity. Each method casts the given Context to GlobileGameActivity,
 * so any other Context throws ClassCastException. The work runs later, when the update thread
 * reaches it, not when the method returns.
 */
package com.fenraren.islash.utility;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileGameActivity;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SafeEntityRemover {
	public static void remove(Context pContext, final IEntity entity) {
		GlobileGameActivity activity = (GlobileGameActivity) pContext;
		// Queued on the update thread so the entity is not detached while the scene graph is being
		// updated on that thread.
		activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// Modifiers are cleared first so none keep running on an entity that is no longer
				// attached.
				entity.clearEntityModifiers();
				entity.detachSelf();
			}
		});
	}
	
	public static void removeSprite(Context pContext, final Sprite entity, Engine engine) {
		GlobileGameActivity activity = (GlobileGameActivity) pContext;
		activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				entity.clearEntityModifiers();
				entity.detachSelf();
				// Frees the sprite's vertex buffer as well; the sprite should not be reattached
				// afterwards.
				BufferObjectManager.getActiveInstance().unloadBufferObject(entity.getVertexBuffer());
			}
		});
	}
	
	public static void removeTexture(Context pContext, final BitmapTextureAtlas bmpAtlas, final Engine engine) {
		GlobileGameActivity activity = (GlobileGameActivity) pContext;
		activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// The atlas sources are cleared before the texture is unloaded, so a reload would
				// not bring back the old bitmaps.
				bmpAtlas.clearTextureAtlasSources();
				engine.getTextureManager().unloadTexture(bmpAtlas);
			}
		});
		
	}
	
	public static void removeTextureRegion(Context pContext, final TextureRegion txtRegion, final Engine engine) {
		GlobileGameActivity activity = (GlobileGameActivity) pContext;
		activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				BufferObjectManager.getActiveInstance().unloadBufferObject(txtRegion.getTextureBuffer());
			}
		});
	}
}
