package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for AndEngine GLES1's SoundFactory, written for this project's callers. Paths are
 * relative to the assets root. The asset is opened, so a missing file throws as on a device, but
 * no sample is decoded.
 */
public class SoundFactory {

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		return new Sound();
	}
}
