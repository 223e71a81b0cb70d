/*
 * Holds vertex positions at two floats per vertex: the given points first, then one shifted copy
 * per shadow layer.
 */
package com.fenraren.islash.abstracts;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

import org.anddev.andengine.opengl.util.FastFloatBuffer;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public class BoundarySpriteVertexBuffer extends VertexBuffer
{
	int shadowWidth=0;
	public BoundarySpriteVertexBuffer(final int segments,final int pDrawType, int shadowWidth) 
	{
		super(segments*2, pDrawType, false);
		this.shadowWidth=shadowWidth;
	}
	void loadNewCoordinates(List<Vector2> triangles){

		final int[] vertices = this.mBufferData;
		for(int i=triangles.size()-1;i>=0;i--){

			vertices[i*2+0]=  Float.floatToRawIntBits(triangles.get(i).x);
			vertices[i*2+1]=  Float.floatToRawIntBits(triangles.get(i).y);

			// offset copies of each vertex for the shadow layers
			for(int j=0;j<shadowWidth;j++){
				// Layer j is shifted by 2+j in x and 3+2j in y, and point i sits at vertex
				// n*(j+1)+i. With 6 points, layer 0's first vertex lands at float index 12.
				vertices[(triangles.size()*(j+1)+i)*2+0]=  Float.floatToRawIntBits(triangles.get(i).x+1+(j+1)*1);
				vertices[(triangles.size()*(j+1)+i)*2+1]=  Float.floatToRawIntBits(triangles.get(i).y+1+(j+1)*2);
			}

		}
		final FastFloatBuffer buffer = this.getFloatBuffer();
		buffer.position(0);
		buffer.put(vertices);
		buffer.position(0);

		// Marks the data for a new upload to the GPU buffer.
		super.setHardwareBufferNeedsUpdate();
	}
}
