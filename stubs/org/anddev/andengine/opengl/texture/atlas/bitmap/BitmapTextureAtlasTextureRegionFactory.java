package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;

/**
 * Stand-in for AndEngine GLES1's BitmapTextureAtlasTextureRegionFactory (with the fork's
 * createFromAssetWithNoPadding), written for this project's callers. Paths are relative to the
 * assets root. The region takes the image's real size, read with BitmapFactory bounds decoding.
 * As in the library, an asset that cannot be opened is logged and gives a 0x0 region; no
 * exception reaches the caller.
 */
public class BitmapTextureAtlasTextureRegionFactory {

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = BitmapTextureAtlasTextureRegionFactory.addAsset(pBitmapTextureAtlas, pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	/**
	 * Without real texels there is no padding to leave out, so this gives the same region as
	 * createFromAsset.
	 */
	public static TextureRegion createFromAssetWithNoPadding(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(pBitmapTextureAtlas, pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
	}

	/**
	 * The whole image is split evenly into pTileColumns x pTileRows tiles.
	 */
	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final int[] size = BitmapTextureAtlasTextureRegionFactory.addAsset(pBitmapTextureAtlas, pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TiledTextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1], pTileColumns, pTileRows);
	}

	private static int[] addAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = new int[2];
		InputStream in = null;
		try {
			in = pContext.getAssets().open(pAssetPath);
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			size[0] = options.outWidth;
			size[1] = options.outHeight;
		} catch (final IOException e) {
			Debug.e("Failed loading Bitmap from asset: " + pAssetPath, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (final IOException e) {
					Debug.e(e);
				}
			}
		}
		// The library queues the source to be decoded into the atlas's texture when the atlas
		// loads; here only the path is recorded.
		pBitmapTextureAtlas.addTextureAtlasSource(pAssetPath, size[0], size[1], pTexturePositionX, pTexturePositionY);
		return size;
	}
}
