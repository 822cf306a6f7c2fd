package game;

import game.com.renderedideas.platform.Image2;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;

public class MenuButton {
   int posX;
   int posY;
   private Image2 image;

   public MenuButton(int x, int y, Image2 image) {
      this.posX = x;
      this.posY = y;
      this.image = image;
   }

   public final void draw(Graphics graphics) {
      Image2.drawImage(graphics, this.image, this.posX, this.posY);
   }

   public final boolean contains(int x, int y) {
      if (x >= this.posX && x <= this.posX + this.image.getWidth() && y >= this.posY && y <= this.posY + this.image.getHeight()) {
         ScreenManager.playClickSound();
         return true;
      } else {
         return false;
      }
   }

   public static HttpConnection openConnection(String url) throws IOException {
      if (StringUtil.isEmpty(url)) {
         throw new IllegalArgumentException("URL must not be empty.");
      } else {
         return (HttpConnection)Connector.open(url);
      }
   }

   private MenuButton() {
   }
}
