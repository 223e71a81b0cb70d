/*
 * Holds texture coordinates for the sprite's vertices, at two floats per vertex, computed from the
 * vertex positions.
 */
package com.fenraren.islash.abstracts;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.util.FastFloatBuffer;

public class BoundarySpriteCoordinatesVertexBuffer extends BufferObject
{
	private float textureAtlasWidth;
	private float textureAtlasHeight;
	public BoundarySpriteCoordinatesVertexBuffer(int segments,final int pDrawType, float textureAtlasWidth,float textureAtlasHeight) 
	{
		super(segments*2, pDrawType, false);
		this.textureAtlasWidth=textureAtlasWidth;
		this.textureAtlasHeight=textureAtlasHeight;

	}
	/**
	 * Each point is divided by the atlas size, so x 128 on a 512-wide texture gives 0.25. The
	 * floats are kept as raw int bits in the int array, copied to the float buffer and flagged for
	 * upload, and entries past the list's size keep their older values.
	 */
	void loadNewCoordinates(List<Vector2> triangles)
	{

		final int[] bufferData = this.mBufferData;
		// texture coordinates are the vertex positions normalized to the atlas size
		for(int i=triangles.size()-1;i>=0;i--){

			bufferData[i*2+0]=  Float.floatToRawIntBits(triangles.get(i).x/textureAtlasWidth);
			bufferData[i*2+1]=  Float.floatToRawIntBits(triangles.get(i).y/textureAtlasHeight);
		}
		final FastFloatBuffer buffer = this.getFloatBuffer();
		buffer.position(0);
		buffer.put(bufferData);
		buffer.position(0);

		super.setHardwareBufferNeedsUpdate();
	}
}
