/*
 * The target entity. It is placed by GameConfig.levelConfig and keeps its edges in step with its
 * position. It reverses velocity.x when an edge passes 25% or 75% of the screen width. It scores a
 * point by how many rings contain it.
 */
package game;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Log;

public final class Target extends Entity {
	
	// information about sprites.
	Bitmap sprite;
	
	int leftEdge;
	int topEdge;
	private int rightEdge;
	
	// score stuff.
	private int ringCount = 5;
	
	private int hitRadius;
	
	public Target() {

		sprite = ResourceCache.targetSprite;
		
		if( GameConfig.levelConfig == 0 ) {
			
			position = new Vector2( Game.screenWidth * 0.3166f,Game.screenHeight * 0.53f);
		}
		else 
			position = new Vector2( Game.screenWidth * 0.3100f, Game.screenHeight * 0.52f);

		
		
		leftEdge = (int) (position.x - sprite.getWidth() / 2);
		rightEdge = (int) (position.x + sprite.getWidth() / 2);

		// The top edge sits 21/64 of the sprite height above the centre, for example 21 pixels for
		// a 64-pixel sprite.
		topEdge = (int) (position.y - sprite.getHeight() * ( 21.f / 64.f) );
		// result unused
		sprite.getHeight();

		velocity = new Vector2( 0.f, 2.f );
	}

	public final void update() {

		if ( leftEdge < Game.screenWidth * 0.25f || rightEdge > Game.screenWidth * 0.75f) {
			velocity.x *= -1;
		}
		position.x += velocity.x;

		leftEdge = (int) (position.x - sprite.getWidth() / 2);
		rightEdge = (int) (position.x + sprite.getWidth() / 2);

		topEdge = (int) (position.y - sprite.getHeight() * ( 21.f / 64.f) );
		// result unused
		sprite.getHeight();
	}

	public final int scoreAt( float x, float y ) {
		
		// for bull'seye.
		hitRadius = 3;
		// The bullseye test uses the arrow sprite, not x and y. It scores 32 when the arrow is
		// within 3 pixels vertically and 1 pixel horizontally of the centre.
		if( Math.abs( Engine.arrow.spritePos.y - Engine.target.position.y) < hitRadius 
			&& Math.abs( Engine.arrow.spritePos.x - Engine.target.position.x) < 1 ) {
			Log.print( "BullsEye" );
			return 32;
		}
		
		// ring ends as the index of the last radius in an unbroken run from index 0 that contains
		// the point. Inside radii 0 and 1 but not 2 gives scoreValues[1]. Outside radius 0 gives
		// 0.
		int ring = -1;
		for( int i = 0; i < ringCount; i++ ) {
			
			float  	radius = ScreenId.ringRadii[ i ];
			boolean inside = ( (x-position.x)*(x-position.x) + (y-position.y)*(y-position.y) < radius * radius ) ? true: false;
			if( !inside ) break;
			ring++;
		}
	
		if( ring == -1 )
			return 0;
		else 
			return ScreenId.scoreValues[ ring ];
	}
	
}
