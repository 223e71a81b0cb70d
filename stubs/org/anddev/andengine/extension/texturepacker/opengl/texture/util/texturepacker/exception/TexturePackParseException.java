package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception;

import org.xml.sax.SAXException;

/**
 * Stand-in for the AndEngine GLES1 TexturePacker extension's TexturePackParseException, written
 * for this project's callers: a checked exception for a pack file that is missing or malformed.
 */
public class TexturePackParseException extends SAXException {

	public TexturePackParseException(final String pMessage) {
		super(pMessage);
	}

	public TexturePackParseException(final Exception pException) {
		super(pException);
	}
}
