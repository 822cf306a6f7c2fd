package game;

import game.com.renderedideas.platform.Image2;

final class Glyph
{	
	Image2 image;
	int advance;
	int yOffset;
}
