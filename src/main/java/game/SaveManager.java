/*
 * Holds a timed text message with its text, duration, position, velocity and creation time.
 * Separately, static methods store and read a score through the platform Storage under the key
 * "SCORE", kept as a decimal string.
 */
package game;

import com.taltavik.platform.Storage;

public class SaveManager
{
	public String text;
	public int duration;
	public Vector2 position;
	public Vector2 velocity;
	public long startTime;
	
	public SaveManager(String text,int duration,Vector2 pos,Vector2 velocity)
	{
		this.text =text;
		this.duration= duration;
		position=pos;
		// the passed position is scaled in place by 1000
		position.x*=1000.0f;
		position.y*=1000.0f;
		this.velocity=velocity;
		startTime=System.currentTimeMillis();
	}
	public SaveManager()
	{
		
	}
	public static void setScore(int score) {
		Storage.put( "SCORE",score+"");
	}
	public static int getScore() {
		return Integer.parseInt( Storage.get( "SCORE" ) );
	}
}
