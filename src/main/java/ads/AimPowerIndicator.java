package ads;

import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

public final class AimPowerIndicator extends Entity
{
	static int power;
	private Vec2 upperEnd, lowerEnd;
	private int upperX, upperY, lowerX, lowerY;
	Vec2 pullPoint;
	int frame;

	public AimPowerIndicator()
	{
		power = 0;
		depth = 200;

		//construct timeline
		timeline = new Timeline(this);
		timeline.play(Animation.AIM_ANIMATION, 500);
		position = new Vec2(GameMain.screenWidth * 0.2f, GameMain.screenHeight * 0.6601f);
		velocity = new Vec2(0, 0);

		lowerEnd = new Vec2(position.x - 8, position.y + 27);
		upperEnd = new Vec2(position.x - 8, position.y - 27);
		pullPoint = new Vec2(position.x + 11, position.y);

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
		Bitmap.drawDebugLine(g, upperX, upperY, (int) Stage.indicator.power, (int) Stage.indicator.frame, 255, 0, 0);
		Bitmap.drawDebugLine(g, lowerX, lowerY, (int) Stage.indicator.power, (int) Stage.indicator.frame, 255, 0, 0);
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
		upperX = (int) Interpolation.interpolateX((int) pullPoint.x, (int) pullPoint.y, upperEnd.x, upperEnd.y, power);
		upperY = (int) Interpolation.interpolateY((int) pullPoint.x, (int) pullPoint.y, upperEnd.x, upperEnd.y, power);
		lowerX = (int) Interpolation.interpolateX((int) pullPoint.x, (int) pullPoint.y, lowerEnd.x, lowerEnd.y, power);
		lowerY = (int) Interpolation.interpolateY((int) pullPoint.x, (int) pullPoint.y, lowerEnd.x, lowerEnd.y, power);
	}
}
