package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for the AndEngine GLES1 TexturePacker extension's TexturePackLoader, written for this
 * project's callers. It reads assets/&lt;assetBasePath&gt;&lt;file&gt;, an XML &lt;texture&gt; with width,
 * height and premultiplyalpha, holding one &lt;textureregion&gt; per id with x, y, width and height.
 * The result is a BitmapTextureAtlas of the declared size and one TextureRegion of the declared
 * rectangle per id; the pack image itself is not read. Tags are matched by qName, since the JDK
 * parser leaves localName empty when it is not namespace-aware. A missing or malformed file throws
 * TexturePackParseException.
 */
public class TexturePackLoader {
	private static final String TAG_TEXTURE = "texture";
	private static final String TAG_TEXTUREREGION = "textureregion";

	private final String mAssetBasePath;

	public TexturePackLoader(final Context pContext, final String pAssetBasePath) {
		this.mAssetBasePath = pAssetBasePath;
	}

	public TexturePack loadFromAsset(final Context pContext, final String pAssetPath) throws TexturePackParseException {
		final TexturePackHandler handler = new TexturePackHandler();
		InputStream in = null;
		try {
			in = pContext.getAssets().open(this.mAssetBasePath + pAssetPath);
			SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
		} catch (final TexturePackParseException e) {
			throw e;
		} catch (final SAXException e) {
			throw new TexturePackParseException(e);
		} catch (final ParserConfigurationException e) {
			throw new TexturePackParseException(e);
		} catch (final IOException e) {
			throw new TexturePackParseException(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (final IOException e) {
				}
			}
		}
		if (handler.mTexture == null) {
			throw new TexturePackParseException("No <" + TAG_TEXTURE + "> in '" + this.mAssetBasePath + pAssetPath + "'.");
		}
		return new TexturePack(handler.mTexture, handler.mLibrary);
	}

	private static class TexturePackHandler extends DefaultHandler {
		private BitmapTextureAtlas mTexture;
		private final TexturePackTextureRegionLibrary mLibrary = new TexturePackTextureRegionLibrary();

		@Override
		public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) throws SAXException {
			if (TAG_TEXTURE.equals(pQualifiedName)) {
				// Filtering is always bilinear and only premultiplyalpha is read; AndEngine's
				// loader also reads the filter and wrap attributes of the texture tag.
				final TextureOptions textureOptions = "true".equals(pAttributes.getValue("premultiplyalpha")) ? TextureOptions.BILINEAR_PREMULTIPLYALPHA : TextureOptions.BILINEAR;
				this.mTexture = new BitmapTextureAtlas(getInt(pAttributes, "width"), getInt(pAttributes, "height"), textureOptions);
			} else if (TAG_TEXTUREREGION.equals(pQualifiedName)) {
				if (this.mTexture == null) {
					throw new TexturePackParseException("<" + TAG_TEXTUREREGION + "> outside <" + TAG_TEXTURE + ">.");
				}
				this.mLibrary.put(getInt(pAttributes, "id"), new TextureRegion(this.mTexture, getInt(pAttributes, "x"), getInt(pAttributes, "y"), getInt(pAttributes, "width"), getInt(pAttributes, "height")));
			} else {
				throw new TexturePackParseException("Unexpected tag: '" + pQualifiedName + "'.");
			}
		}

		private static int getInt(final Attributes pAttributes, final String pName) throws TexturePackParseException {
			final String value = pAttributes.getValue(pName);
			try {
				return Integer.parseInt(value);
			} catch (final NumberFormatException e) {
				throw new TexturePackParseException("Attribute '" + pName + "' is not an int: '" + value + "'.");
			}
		}
	}
}
