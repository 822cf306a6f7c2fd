package ads;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Log;
import com.taltavik.platform.Util;
import game.Screen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public final class AdScreen extends Screen
{
	private int dotCount = 0;

	private Command proceedCommand;
	private Command closeCommand;

	private boolean finished;
	private AdItem adItem;
	private Bitmap yesImage, noImage;

	int state, mode;

	public AdScreen(int mode)
	{
		// the argument is ignored: finishing this screen always exits
		this.mode = 102;

		state = 1;

		yesImage = new Bitmap("/donotdelete/yes.png");
		noImage = new Bitmap("/donotdelete/no.png");

		GameMIDlet.instance.gameCanvas.setFullScreenMode(false);
		GameMIDlet.instance.gameCanvas.removeCommand(GameMIDlet.instance.gameCanvas.backCommand);

		GameMIDlet.instance.gameCanvas.setTitle(GameMIDlet.instance.getAppProperty("MIDlet-Name"));

		startLoading();
	}

	public void update()
	{

	}

	private void prepareAd(AdItem item)
	{
		try
		{
			item.image = Util.loadImage(item.imgUrl);
			scaleAdImage(item);
		} catch (Exception e)
		{
			Log.print("993ndk:" + e);
		}
		
		if (item.closeFirst.equals("true"))
		{
			closeCommand = new Command(item.closeLabel, Command.BACK, 1);
			GameMIDlet.instance.gameCanvas.addCommand(closeCommand);
			proceedCommand = new Command(item.proceedLabel, Command.OK, 1);
			GameMIDlet.instance.gameCanvas.addCommand(proceedCommand);
		} else
		{
			proceedCommand = new Command(item.proceedLabel, Command.OK, 1);
			GameMIDlet.instance.gameCanvas.addCommand(proceedCommand);
			closeCommand = new Command(item.closeLabel, Command.CANCEL, 1);
			GameMIDlet.instance.gameCanvas.addCommand(closeCommand);
		}
		if(item.useDelay.equals("1"))
		{
			Thread thread = new Thread(new BannerDelayTask(this, item));
			thread.start();
		}
	}

	private void scaleAdImage(AdItem item)
	{
		if (item != null && item.image != null)
		{
			if (!item.rotation.equals("0"))
			{
				if (item.rotation.equals("90"))
					item.image = Bitmap.rotate(item.image, 90);
				else if (item.rotation.equals("180"))
					item.image = Bitmap.rotate(item.image, 180);
				else if (item.rotation.equals("270"))
					item.image = Bitmap.rotate(item.image, 270);
			}
			if (item.isResize.equals("true"))
			{
				if(item.isMaintainAspectRatio.equals("true"))
				{
					float scale;
					if (item.image.getWidth() > item.image.getHeight())
					{
						scale = (float) getScreenWidth() /item.image.getWidth();
					} else
					{
						scale = (float) getScreenHeight() /item.image.getHeight();
					}
					if (item.image.getWidth() * scale > getScreenWidth())
					{
						scale = (float) getScreenWidth() / item.image.getWidth();
					}
					if (item.image.getHeight() * scale > getScreenHeight())
					{
						scale = (float) getScreenHeight() / item.image.getHeight();
					}
					item.image = Bitmap.resize(item.image, (int) (item.image.getWidth() * scale), (int) (item.image.getHeight() * scale));
				}
				else
					item.image = Bitmap.resize(item.image, getScreenWidth(), getScreenHeight());
			}
			if (!item.scale.equals("1"))
			{
				float scale = Float.parseFloat(item.scale);
				item.image = Bitmap.resize(item.image, (int)(item.image.getWidth()*scale), (int)(item.image.getHeight()*scale));
			}
		}
	}

	public void paint(Graphics g)
	{
		if (state == 1)
		{
			dotCount++;
			if (dotCount > 3)
			{
				dotCount = 0;
			}

			Bitmap.fillRect(g, 0, 0, getScreenWidth(), getScreenHeight(), 0, 0, 0);
			StringBuffer textBuffer;
			if (mode == 101)
			{
				textBuffer = new StringBuffer("Loading");
			} else
			{
				textBuffer = new StringBuffer("Please wait");
			}
			for (int i = 0; i < dotCount; i++)
			{
				textBuffer.append(".");
			}
			Bitmap.drawText(g, textBuffer.toString(), getScreenWidth() / 2 - Bitmap.measureTextWidth(mode == 101 ? "Loading..." : "Please wait...") / 2, getScreenHeight() / 2, 255, 255, 255);
		} else if (state == 2 && adItem.type.equals("ad"))
		{
			if (adItem.kind.equals("banner"))
			{
				paintBanner(g, adItem);
			} else if (adItem.kind.equals("text"))
			{
				paintBanner(g, adItem);
			} else if (adItem.kind.equals("custom"))
			{
				AdItem item = adItem;
				Bitmap.fillRectHex(g, 0, 0, getScreenWidth(), getScreenHeight(), item.bgColor);
				if (item.image != null)
					Bitmap.draw(g, item.image, getScreenWidth() / 2 - item.image.getWidth() / 2, getScreenHeight() / 2 - item.image.getHeight() / 2);
				if (item.image != null)
					Bitmap.drawWrappedTextHex(g, item.text, getScreenWidth() / 10, getScreenHeight() / 2 + item.image.getHeight() / 2, getScreenWidth() * 8 / 10, item.textColor);
				else
					Bitmap.drawWrappedTextHex(g, item.text, getScreenWidth() / 10, getScreenHeight() / 2 - Bitmap.measureWrappedHeight(item.text, getScreenWidth() * 8 / 10) / 2, getScreenWidth() * 8 / 10, item.textColor);
				if (item.rightImage != null)
				{
					Bitmap.draw(g, item.rightImage, getScreenWidth() - item.rightImage.getWidth(), getScreenHeight() - item.rightImage.getHeight());

				}
				else if (item.showButtons.equals("true"))
					Bitmap.draw(g, yesImage, getScreenWidth() - yesImage.getWidth(), getScreenHeight() - yesImage.getHeight());
				if (item.leftImage != null)
					Bitmap.draw(g, item.leftImage, 0, getScreenHeight() - item.leftImage.getHeight());
				else if (item.showButtons.equals("true"))
					Bitmap.draw(g, noImage, 0, getScreenHeight() - noImage.getHeight());
			} else if (adItem.kind.equals("call"))
			{
				paintBanner(g, adItem);
			}
		}
	}

	private void paintBanner(Graphics g, AdItem item)
	{
		Bitmap.fillRect(g, 0, 0, getScreenWidth(), getScreenHeight(), 0, 0, 0);
		if (item.image != null)
			Bitmap.draw(g, item.image, getScreenWidth() / 2 - item.image.getWidth() / 2, getScreenHeight() / 2 - item.image.getHeight() / 2);
		if (item.image != null)
			Bitmap.drawWrappedText(g, item.text, getScreenWidth() / 10, getScreenHeight() / 2 + item.image.getHeight() / 2, getScreenWidth() * 8 / 10);
		else
			Bitmap.drawWrappedText(g, item.text, getScreenWidth() / 10, getScreenHeight() / 2 - Bitmap.measureWrappedHeight(item.text, getScreenWidth() * 8 / 10) / 2, getScreenWidth() * 8 / 10);
		if (item.showButtons.equals("true"))
		{
			Bitmap.draw(g, noImage, 0, getScreenHeight() - noImage.getHeight());
			Bitmap.draw(g, yesImage, getScreenWidth() - yesImage.getWidth(), getScreenHeight() - yesImage.getHeight());
		}
	}

	public void keyPressed(int keyCode)
	{

	}

	public void keyReleased(int keyCode)
	{

	}

	public void onSwipe(int direction)
	{

	}

	public void pointerPressed(int x, int y)
	{
		if(adItem == null || adItem.kind == null)
			return;
		
		if (state == 2)
		{
			if (adItem.kind.equals("custom"))
			{
				if (adItem.leftImage == null && adItem.showButtons.equals("true") && x <= noImage.getWidth() && y >= getScreenHeight() - noImage.getHeight())
				{
					finish();
				} else if (!(adItem.leftImage != null && x <= adItem.leftImage.getWidth() && y >= getScreenHeight() - adItem.leftImage.getHeight()))
				{
					openAdUrl();
				} else
				{
					finish();
				}
			} else if (adItem.kind.equals("update"))
			{
				// update screens ignore taps
			}
			else
			{
				if (x <= noImage.getWidth() && y >= getScreenHeight() - noImage.getHeight())
				{
					finish();
				} else
					openAdUrl();
			}
		}
	}

	public void pointerReleased(int x, int y)
	{

	}

	public void pointerDragged(int x, int y, int id)
	{

	}

	public void onBackKey()
	{
		if (state == 2)
		{
			finish();
		}
	}

	public void hide()
	{
		adItem.image = null;
		noImage = null;
		yesImage = null;
	}

	public void commandAction(Command cmd)
	{
		if (cmd == proceedCommand)
		{
			openAdUrl();
		} else if (cmd == closeCommand)
		{
			finish();
		}
	}

	void openAdUrl()
	{
        Util.openUrl(adItem.clickUrl);
		Thread thread = new Thread(new PostOpenUrlTask(this));
		thread.start();
	}
	
	private void finish()
	{
		if (finished)
			return;
		finished = true;

		if (mode == 101)
		{
			GameMIDlet.instance.gameCanvas.setFullScreenMode(true);

			GameMIDlet.instance.gameCanvas.removeCommand(proceedCommand);
			GameMIDlet.instance.gameCanvas.removeCommand(closeCommand);
			if(GameMIDlet.instance.isTouchSupported())
			{
				GameMIDlet.instance.gameCanvas.backCommand = new Command("Back", Command.BACK, 1);
				GameMIDlet.instance.gameCanvas.addCommand(GameMIDlet.instance.gameCanvas.backCommand);
			}
			ScreenManager.initialize();
		} else if (mode == 102)
		{
			GameMIDlet.instance.exit();
		}
	}

	private void startLoading()
	{
		Thread thread = new Thread(new AdLoadTask(this));
		thread.start();
	}

	private static int getScreenWidth()
	{
		return GameMIDlet.instance.gameCanvas.getWidth();
	}

	private static int getScreenHeight()
	{
		return GameMIDlet.instance.gameCanvas.getHeight();
	}

	static AdItem getAdItem(AdScreen screen)
	{
		return screen.adItem;
	}

	static void dismiss(AdScreen screen)
	{
		screen.finish();
	}

	static AdItem setAdItem(AdScreen screen, AdItem item)
	{
		screen.adItem = item;
		return item;
	}

	static void showErrorDialog(AdScreen screen)
	{
		if(screen.mode == 102)
		{
			GameMIDlet.instance.exit();
		}
		if (GameMIDlet.instance.iapProvider != null)
		{
			int result = GameMIDlet.instance.show3OptionsDialog("Error", "Internect connection is required. Please allow access to internet or buy ad-free version. Ad-free version does not require internet connection to start.", "Retry", "Buy Ad-free", "Exit");
			if (result == 1)
			{
				screen.startLoading();
			} else if (result == 2)
			{
				GameMIDlet.instance.iapProvider.purchase();
				GameMIDlet.instance.exit();
			} else if (result == 3)
			{
				GameMIDlet.instance.exit();
			}
		} else
		{
			int result = GameMIDlet.instance.showOptionsDialog("Error", "Internect connection is required. Please allow access to internet or check your connection settings.", "Retry", "Exit");
			if (result == 1)
			{
				screen.startLoading();
			} else if (result == 2)
			{
				GameMIDlet.instance.exit();
			}
		}
	}

	static void dispatchAd(AdScreen screen, AdItem ad)
	{

		if (ad.type.equals("update"))
		{
			if (Util.confirm(ad.title, ad.text))
			{
				Util.openUrl(ad.clickUrl);
				Util.sleep(2000);
				GameMIDlet.instance.exit();
			} else
			{
				if (!ad.isMandatory.equals("true"))
					screen.finish();
				else
					GameMIDlet.instance.exit();
			}
		} else if (ad.type.equals("ad"))
		{
			if (ad.showButtons.equals("true"))
			{
				GameMIDlet.instance.gameCanvas.setFullScreenMode(true);
			}
			Thread thread = new Thread(new AdShownTask(screen, ad));
			thread.start();

			if (ad.kind.equals("banner"))
			{
				screen.prepareAd(ad);
			} else if (ad.kind.equals("text"))
			{
				if (ad.closeFirst.equals("true"))
				{
					screen.closeCommand = new Command(ad.closeLabel, Command.BACK, 1);
					GameMIDlet.instance.gameCanvas.addCommand(screen.closeCommand);
					screen.proceedCommand = new Command(ad.proceedLabel, Command.OK, 1);
					GameMIDlet.instance.gameCanvas.addCommand(screen.proceedCommand);
				} else
				{
					screen.proceedCommand = new Command(ad.proceedLabel, Command.OK, 1);
					GameMIDlet.instance.gameCanvas.addCommand(screen.proceedCommand);
					screen.closeCommand = new Command(ad.closeLabel, Command.CANCEL, 1);
					GameMIDlet.instance.gameCanvas.addCommand(screen.closeCommand);
				}
				if(ad.useDelay.equals("1"))
				{
					Thread delayThread = new Thread(new BannerDelayTask(screen, ad));
					delayThread.start();
				}
			} else if (ad.kind.equals("prompt"))
			{

				try
				{
					ad.image = Util.loadImage(ad.imgUrl);
					screen.scaleAdImage(ad);
				} catch (Exception e)
				{
					Log.print("993ndk:" + e);
				}
				if(ad.useDelay.equals("1"))
				{
					Thread delayThread = new Thread(new PromptDelayTask(screen, ad));
					delayThread.start();
				}
				if (ad.closeFirst.equals("true"))
				{
					int result = GameMIDlet.instance.showOptionsDialog(ad.title, ad.image, ad.text, ad.positiveText, ad.negativeText);
					if (result == 1)
					{
						screen.finish();
					} else if (result == 2)
					{
						screen.openAdUrl();
					}

				} else
				{
					int result = GameMIDlet.instance.showOptionsDialog(ad.title, ad.image, ad.text, ad.negativeText, ad.positiveText);
					if (result == 1)
					{
						screen.openAdUrl();
					} else if (result == 2)
					{
						screen.finish();
					}
				}
			} else if (ad.kind.equals("custom"))
			{
				try
				{
					ad.image = Util.loadImage(ad.imgUrl);
					screen.scaleAdImage(ad);
					if(!ad.positiveButtonImgUrl.equals("null") && !ad.positiveButtonImgUrl.equals(""))
						ad.rightImage = Util.loadImage(ad.positiveButtonImgUrl);
					if(!ad.negativeButtonImgUrl.equals("null") && !ad.negativeButtonImgUrl.equals(""))
						ad.leftImage = Util.loadImage(ad.negativeButtonImgUrl);
				} catch (Exception e)
				{
					Log.print("993ndk:" + e);
				}
				if (ad.closeFirst.equals("true"))
				{
				    screen.closeCommand = new Command(ad.closeLabel, Command.BACK, 1);
					GameMIDlet.instance.gameCanvas.addCommand(screen.closeCommand);
					screen.proceedCommand = new Command(ad.proceedLabel, Command.OK, 1);
					GameMIDlet.instance.gameCanvas.addCommand(screen.proceedCommand);
				} else
				{
                    screen.proceedCommand = new Command(ad.proceedLabel, Command.OK, 1);
					GameMIDlet.instance.gameCanvas.addCommand(screen.proceedCommand);
                    screen.closeCommand = new Command(ad.closeLabel, Command.CANCEL, 1);
					GameMIDlet.instance.gameCanvas.addCommand(screen.closeCommand);
				}
				if(ad.useDelay.equals("1"))
				{
					Thread delayThread = new Thread(new CustomDelayTask(screen, ad));
					delayThread.start();
				}
			} else if (ad.kind.equals("call"))
			{
				screen.prepareAd(ad);
			}
		}
	}
}
