package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for AndEngine GLES1's MusicFactory, written for this project's callers. Paths are
 * relative to the assets root. The asset is opened, so a missing file throws as on a device, but
 * nothing is decoded.
 */
public class MusicFactory {

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		return new Music();
	}
}
