/*
 * Moves the bow and its crosshair within a fixed rectangle of the screen. A drag sets a unit
 * velocity and a speed factor. While the velocity is nonzero, update moves the bow by it;
 * otherwise the bow drifts toward a small random offset, chosen again every 500 ms of game time.
 * After each such move the position is clamped, and spritePos, the crosshair centre, is recomputed
 * from the current frame's size plus fixed offsets.
 */
package game;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Log;
import com.taltavik.platform.Util;
import com.taltavik.platform.Sprite;

import javax.microedition.lcdui.Graphics;

public final class Player extends Entity {
   /**
    * The crosshair's offset from the bow centre, taken as fractions of the first frame's width and
    * height and shared by all instances.
    */
   private static float offsetX;
   private static float offsetY;
   private Sprite[] frames;
   /**
    * The allowed area for position runs from 25% to 89% of the screen width and from 40% to 72% of
    * the screen height, set by the constructor.
    */
   private static int minX;
   private static int maxX;
   private static int minY;
   private static int maxY;
   private static float speedScale = 1.0F;
   public Vector2 spritePos;
   private Vector2 targetPos;
   private long lastRandomTime;
   public static int frameIndex;
   private Vector2 startPos;
   private Bitmap crosshairImage;
   private float currentStep;
   private float maxStep;
   private float baseStep;
   /**
    * paint shifts the bow by twice this value in pixels, so the bow is drawn 2 pixels left until
    * screenChangeTime is -1 or less, when this becomes 0.
    */
   private int bobOffset = -1;

   public Player() {
      frames = ResourceCache.bowFrames;
      this.crosshairImage = ResourceCache.crosshairImage;
      minX = (int)(Game.screenWidth * 0.25F);
      maxX = (int)(Game.screenWidth * 0.89F);
      minY = (int)(Game.screenHeight * 0.4F);
      maxY = (int)(Game.screenHeight * 0.72F);
      this.velocity = new Vector2();
      this.position = new Vector2(Game.screenWidth * 0.5F, Game.screenHeight * 0.65F);
      this.startPos = new Vector2(this.position.x, this.position.y);
      offsetX = frames[0].frameWidth * 0.3224F;
      offsetY = frames[0].frameHeight * 0.4255F;
      this.spritePos = new Vector2(
         this.position.x - this.frames[0].frameWidth / 2 + offsetX,
         this.position.y - this.frames[0].frameHeight / 2 + offsetY
      );
      this.targetPos = new Vector2(this.position.x, this.position.y);
      frameIndex = 1;
      this.maxStep = 5.0F;
      this.baseStep = 2.0F;
      this.currentStep = this.baseStep;
      Log.print("player");
   }

   public final void update() {
      if (Math.abs(this.velocity.x) > 0.0F || Math.abs(this.velocity.y) > 0.0F) {
         this.position.x = this.position.x + this.velocity.x * speedScale;
         this.position.y = this.position.y + this.velocity.y * speedScale;
         this.clampPosition();
         this.syncSprite();
      } else if (ArrowGameScreen.gameTime - this.lastRandomTime > 500L) {
         // pick a new nearby point to drift towards
         this.lastRandomTime = ArrowGameScreen.gameTime;
         // The new target is the current position offset on each axis by 4 minus
         // Util.randomInt(9).
         this.targetPos.x = this.position.x + 4.0F - Util.randomInt(9);
         this.targetPos.y = this.position.y + 4.0F - Util.randomInt(9);
         this.followTarget();
      } else {
         this.followTarget();
      }
   }

   private void followTarget() {
      // Drifting happens only while screenChangeTime is negative; otherwise the bow holds still.
      if (ArrowGameScreen.screenChangeTime < 0L) {
         this.position.x = Trig.lerp(this.position.x, this.targetPos.x, 0.1F);
         this.position.y = Trig.lerp(this.position.y, this.targetPos.y, 0.1F);
         this.clampPosition();
         this.syncSprite();
      }
   }

   private void syncSprite() {
      // Uses the size of the current frameIndex frame, so spritePos follows frame changes.
      this.spritePos.x = this.position.x - this.frames[frameIndex].frameWidth / 2 + offsetX;
      this.spritePos.y = this.position.y - this.frames[frameIndex].frameHeight / 2 + offsetY;
   }

   private void clampPosition() {
      if (this.position.x > maxX) {
         this.position.x = maxX;
      }

      if (this.position.x < minX) {
         this.position.x = minX;
      }

      if (this.position.y < minY) {
         this.position.y = minY;
      }

      if (this.position.y > maxY) {
         this.position.y = maxY;
      }
   }

   public final void paint(Graphics graphics) {
      Bitmap.drawSprite(
         graphics,
         this.frames[frameIndex],
         (int)(this.position.x - this.frames[frameIndex].frameWidth / 2) + (this.bobOffset << 1),
         (int)(this.position.y - this.frames[frameIndex].frameHeight / 2)
      );
      if (ArrowGameScreen.screenChangeTime <= -1L) {
         this.bobOffset = 0;
      }

      Bitmap.draw(
         graphics,
         this.crosshairImage,
         (int)(this.spritePos.x - this.crosshairImage.getWidth() / 2),
         (int)(this.spritePos.y - this.crosshairImage.getHeight() / 2)
      );
   }

   public final void drag(int fromX, int fromY, int toX, int toY) {
      // The direction points from the end point back to the start point and is scaled to length 1.
      // Example: a drag from (100,100) to (70,60) gives dx 30, dy 40 and distance 50, so
      // speedScale is 1.5 and velocity is (0.6, 0.8).
      int dx = fromX - toX;
      int dy = fromY - toY;
      float distance;
      if ((distance = (float)Math.sqrt((float)(dx * dx + dy * dy))) > 40.0F) {
         speedScale = 1.5F;
      } else if (distance > 20.0F) {
         speedScale = 1.0F;
      } else {
         speedScale = 0.5F;
      }

      this.velocity.x = dx / distance;
      this.velocity.y = dy / distance;
   }

   /**
    * Restores only the position; velocity and targetPos keep their values.
    */
   public final void reset() {
      this.position.x = this.startPos.x;
      this.position.y = this.startPos.y;
   }

   public final void move(String direction) {
      // currentStep is reset on every call, so each call moves by the same blend of baseStep and
      // maxStep rather than speeding up.
      this.currentStep = this.baseStep;
      if (direction == "right") {
         this.currentStep = Trig.lerp(this.currentStep, this.maxStep, 0.1F);
         this.position.x = this.position.x + this.currentStep;
      } else if (direction == "left") {
         this.currentStep = Trig.lerp(this.currentStep, this.maxStep, 0.1F);
         this.position.x = this.position.x - this.currentStep;
      }

      // move neither clamps nor resyncs spritePos; that happens only when update next moves the
      // bow.
      if (direction == "down") {
         this.currentStep = Trig.lerp(this.currentStep, this.maxStep, 0.1F);
         this.position.y = this.position.y + this.currentStep;
      } else if (direction == "up") {
         this.currentStep = Trig.lerp(this.currentStep, this.maxStep, 0.1F);
         this.position.y = this.position.y - this.currentStep;
      }
   }
}
