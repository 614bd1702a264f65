/*
 * Stand-in for the phone's GL driver: a Robolectric shadow of GLES10, whose glGetString answers
 * null under Robolectric. It names a stand-in GPU and answers GL_EXTENSIONS with sExtensions,
 * which a test may set; by default one common compression format.
 */
package com.pellavio.t3k;

import android.opengl.GLES10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(GLES10.class)
public class ShadowGLES10
{
	static final String DEFAULT_EXTENSIONS = "GL_OES_compressed_ETC1_RGB8_texture";

	public static String sExtensions = DEFAULT_EXTENSIONS;

	@Implementation
	protected static String glGetString(int name)
	{
		switch (name)
		{
		case GLES10.GL_EXTENSIONS:
			return sExtensions;
		case GLES10.GL_RENDERER:
			return "Stand-in GPU";
		case GLES10.GL_VENDOR:
			return "Stand-in vendor";
		case GLES10.GL_VERSION:
			return "OpenGL ES-CM 1.1 stand-in";
		default:
			return null;
		}
	}

	@Resetter
	public static void reset()
	{
		sExtensions = DEFAULT_EXTENSIONS;
	}
}
