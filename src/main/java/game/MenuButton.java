/*
 * Bitmap-backed button at x,y that paints itself and hit-tests points, plus a static helper
 * opening HTTP connections.
 */
package game;

import com.taltavik.platform.Bitmap;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;

public class MenuButton {
   int x;
   int y;
   private Bitmap image;

   public MenuButton(int x, int y, Bitmap image) {
      this.x = x;
      this.y = y;
      this.image = image;
   }

   public final void paint(Graphics graphics) {
      Bitmap.draw(graphics, this.image, this.x, this.y);
   }

   public final boolean contains(int x, int y) {
      // Edges are inclusive: a 20-wide image at x=10 accepts x 10 to 30; hits play the click
      // sound.
      if (x >= this.x && x <= this.x + this.image.getWidth() && y >= this.y && y <= this.y + this.image.getHeight()) {
         ScreenManager.playClickSound();
         return true;
      } else {
         return false;
      }
   }

   public static HttpConnection openConnection(String url) throws IOException {
      // Empty URLs are rejected before Connector.open.
      if (StringUtil.isEmpty(url)) {
         throw new IllegalArgumentException("URL must not be empty.");
      } else {
         return (HttpConnection)Connector.open(url);
      }
   }

   private MenuButton() {
   }
}
