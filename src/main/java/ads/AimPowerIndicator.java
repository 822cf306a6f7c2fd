package ads;

import com.taltavik.platform.Bitmap;
import game.Trig;
import game.Vector2;

import javax.microedition.lcdui.Graphics;

public final class AimPowerIndicator extends Entity
{
	static int power;
	private Vector2 upperEnd, lowerEnd;
	private int upperX, upperY, lowerX, lowerY;
	Vector2 pullPoint;
	int frame;

	public AimPowerIndicator()
	{
		power = 0;
		depth = 200;

		//construct timeline
		timeline = new Timeline(this);
		timeline.play(Animation.AIM_ANIMATION, 500);
		position = new Vector2(GameMain.screenWidth * 0.2f, GameMain.screenHeight * 0.6601f);
		velocity = new Vector2(0, 0);

		lowerEnd = new Vector2(position.x - 8, position.y + 27);
		upperEnd = new Vector2(position.x - 8, position.y - 27);
		pullPoint = new Vector2(position.x + 11, position.y);

		upperX = (int) upperEnd.x;
		upperY = (int) upperEnd.y;
		lowerX = (int) lowerEnd.x;
		lowerY = (int) lowerEnd.y;

		timeline.index = 4;
		frame = 4;
	}

	public void paint(Graphics g)
	{
		Bitmap.draw(g, timeline.frames[0][timeline.index], (int) (position.x - timeline.getFrameWidth() / 2), (int) (position.y - timeline.getFrameHeight() / 2));
		Bitmap.fillRect(g, upperX, upperY, 2, 2, 255, 255, 0);
		Bitmap.fillRect(g, lowerX, lowerY, 2, 2, 255, 255, 0);
		Bitmap.drawDebugLine(g, upperX, upperY, (int) pullPoint.x, (int) pullPoint.y, 255, 0, 0);
		Bitmap.drawDebugLine(g, lowerX, lowerY, (int) pullPoint.x, (int) pullPoint.y, 255, 0, 0);
	}

	public void addPower(int power)
	{
		this.power += power;

		if (this.power < -20)
		{
			this.power = -20;
		} else if (this.power > 50)
		{
			this.power = 50;
		}

		updateEnds();
		//map the indicator power to a timeline frame, offset by 4
		frame = this.power / 5 + 4;
		timeline.index = frame;
	}

	public void updateEnds()
	{
		upperX = (int) Trig.rotateX((int) pullPoint.x, (int) pullPoint.y, upperEnd.x, upperEnd.y, power, 1, 1);
		upperY = (int) Trig.rotateY((int) pullPoint.x, (int) pullPoint.y, upperEnd.x, upperEnd.y, power, 1, 1);
		lowerX = (int) Trig.rotateX((int) pullPoint.x, (int) pullPoint.y, lowerEnd.x, lowerEnd.y, power, 1, 1);
		lowerY = (int) Trig.rotateY((int) pullPoint.x, (int) pullPoint.y, lowerEnd.x, lowerEnd.y, power, 1, 1);
	}
}
