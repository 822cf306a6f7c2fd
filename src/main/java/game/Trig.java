/*
 * Degree-based trig backed by whole-degree lookup tables for 0 to 90, plus lerp and clamp. sin and
 * cos normalise the angle into 0 to 360 and fold anything over 90 onto the other function shifted
 * by 90. Fractional degrees are truncated by the table index. Example: sin(200) becomes cos(110),
 * then -sin(20). rotateX and rotateY use these to scale and rotate a point about an origin.
 */
package game;

public final class Trig {
		
	private static float[] sinTable = new float[91];
	private static float[] cosTable = new float[91];
	private static float[] tanTable = new float[91];
	
	static{
		for( int i = 0; i <= 90; i++ ) {
			
			sinTable[ i ] = (float) Math.sin( Math.toRadians( i ) );
			cosTable[ i ] = (float) Math.cos( Math.toRadians( i ) );
			tanTable[ i ] = (float) Math.tan( Math.toRadians( i ) );
		}
	
	}
	
	public static float lerp( float src, float dest, float alpha ) {			
		return src + alpha * (dest-src);		
	}
	
	private static float sin( float angle ) {
		
	
	 	angle = normalizeAngle( angle );
		if (angle > 90 )
			return cos( angle - 90 );
	
		return sinTable[ (int)angle ];
	}
	
	private static float cos( float angle ) {
		
		
		angle = normalizeAngle( angle );
		if( angle > 90 )
			return - sin( angle - 90 );
		
		return cosTable[ (int)angle ];
		
	}
	
	private static float normalizeAngle( float angle ) {
		
		if( angle >= 360 ) {
			int rev = (int)( angle / 360.f );
			angle = angle - ( rev * 360 );
		}	
		if( angle < 0 ) {
			
			// Example: -30 gives rev 1 and 330. Exactly -360 gives rev 2 and 360, which the check
			// below turns into 0.
			int rev = (int)( -angle / 360.f + 1 );
			angle = angle + ( rev * 360 );
			
			if( angle == 360 ) {
				
				angle = 0;
			}
		}	
		
		return angle;
	}
	
	
	public static float rotateX(float originX, float originY, float pointX, float pointY, float angle, float scaleX, float scaleY) {
		
		// Example: origin 0,0, point 1,0, angle 90 and scale 1 give x 0, and rotateY gives y -1.
		return originX + ( pointX - originX ) * scaleX * cos( angle ) +  ( pointY - originY ) * scaleY * sin( angle );
	}
	
	public static float rotateY(float originX, float originY, float pointX, float pointY, float angle, float scaleX, float scaleY) {
		
		return originY - ( ( pointX - originX ) * scaleX * sin( angle ) ) +  ( pointY - originY ) * scaleY * cos( angle );
	}

	public static float clamp( float v, float min, float max ) {
		
		if( v < min )
			return min;
		else if( v > max )
			return max;
		else
			return v;
		
	}
	
}
