package org.andengine.e.a.a.a;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the 2D engine's input stream opener: a() opens a new stream on the texture's data.
 */
public interface a {

	InputStream a() throws IOException;
}
