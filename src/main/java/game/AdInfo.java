package game;

import game.com.renderedideas.platform.Image2;

public final class AdInfo 
{
	String source;
	
	String type;
	
	String isMandatory;
	
	String adType;
	String clickText;
	String skipText;
	
	String clickWait;
	// Beacon URL list
	String[] beaconList;

	String isResize;
	String isMaintainAspectRatio;
	String rotation;
	String scale;

	String showFullScreen;
	String isFlipButtons;
	
	String action;
	
	String actionType;
	
	String clickUrl;
	
	String imageUrl;
	String text;
	
	String positiveText;
	
	String negativeText;
	
	String bgColor;
	
	String textColor;
	
	String positiveButtonImageUrl;
	
	String negativeButtonImageUrl;
	
	String title; 
	
	Image2 image;
	
	Image2 buttonImage;
	
	Image2 pressedImage;
		
	
	public  AdInfo( String buffer, int adType )
	{
		this.source = buffer;
	
		if( adType == 1 )
		{
			type = extractTag( buffer, "<type>", "</type>"  ) ;
		
			isMandatory =  extractTag( buffer, "<isMandatory>", "</isMandatory>"  ) ;
		
			this.adType =  extractTag( buffer, "<adType>", "</adType>"  ) ;
			clickText = extractTag( buffer, "<clickText>", "</clickText>"  ) ;
			skipText = extractTag( buffer, "<skipText>", "</skipText>"  ) ;
			this.clickWait =  extractTag( buffer, "<clickWait>", "</clickWait>"  ) ;
			beaconList = extractTagList( buffer, "<beaconList>", "</beaconList>" );

			
			isResize = extractTag( buffer, "<isResize>", "</isResize>"  ) ;
			isMaintainAspectRatio = extractTag( buffer, "<isMaintainAspectRatio>", "</isMaintainAspectRatio>"  ) ;
			rotation = extractTag( buffer, "<rotation>", "</rotation>"  ) ;
			scale = extractTag( buffer, "<scale>", "</scale>"  ) ;
			showFullScreen = extractTag( buffer, "<showFullScreen>", "</showFullScreen>"  ) ;
			isFlipButtons = extractTag( buffer, "<isFlipButtons>", "</isFlipButtons>"  ) ;
			action = extractTag( buffer, "<action>", "</action>"  ) ;
			
			actionType = extractTag( buffer, "<actionT>", "</actionT>"  ) ;
			clickUrl = extractTag( buffer, "<clickUrl>", "</clickUrl>"  ) ;
			imageUrl = extractTag( buffer, "<imgUrl>", "</imgUrl>"  ) ;
			text = extractTag( buffer, "<text>", "</text>"  ) ;
			
			positiveText = extractTag( buffer, "<positiveText>", "</positiveText>"  ) ;
			negativeText = extractTag( buffer, "<negativeText>", "</negativeText>"  ) ;
			
			bgColor = extractTag( buffer, "<bgColor>", "</bgColor>"  ) ;
			textColor = extractTag( buffer, "<textColor>", "</textColor>"  ) ;
			
			positiveButtonImageUrl = extractTag( buffer, "<positiveButtonImgUrl>", "</positiveButtonImgUrl>"  ) ;
			negativeButtonImageUrl = extractTag( buffer, "<negativeButtonImgUrl>", "</negativeButtonImgUrl>"  ) ;
			
			title = extractTag( buffer, "<title>", "</title>"  ) ;
			
			
			extractTagList( buffer, "<clickUrlList>", "</clickUrlList>"  ) ;
			extractTagList( buffer, "<imgUrlList>", "</imgUrlList>"  ) ;
			extractTagList( buffer, "<textList>", "</textList>"  ) ;
			
		
			 extractTag( buffer, "<callNumber>", "</callNumber>"  ) ;
			 extractTag( buffer, "<webViewUrl>", "</webViewUrl>" ) ;
			 extractTag( buffer, "<freeCoinCount>", "</freeCoinCount>" ) ;
	
		}
		else if( adType == 2 )
		{
			this.type = "ad";
			this.clickText ="Go";
			this.skipText ="Skip";
			
			this.clickWait ="5000";
			
			isResize  ="false";
			this.isMaintainAspectRatio  ="false";
			this.rotation ="0";
			this.scale ="1";
			
				this.showFullScreen ="false";
				this.isFlipButtons ="false";
			
			this.action ="0";
			this.actionType ="0";
			

			
			int start = buffer.indexOf( '"', buffer.indexOf( "\"notify\"", buffer.indexOf( "\"render\"" ) )  + 8   );
			int end = buffer.indexOf( '"', start + 1 );
			this.beaconList = new String[1];
			beaconList[0] = buffer.substring( start + 1, end );
			
			
			start = buffer.indexOf( '"', buffer.indexOf( "\"type\"", buffer.indexOf( "\"render\"" ) )  + 6   );
			end = buffer.indexOf( '"', start + 1 );
			String str =  buffer.substring( start + 1, end );
			
			if( str.equals( "image" )  )
			{
				this.adType = "banner";
			}
			else if( str.equals( "text" ) )
			{
				this.adType = "text";
			}
			
			if( this.adType.equals( "banner" )  )
			{
				start = buffer.indexOf( '"', buffer.indexOf( "\"data\"", buffer.indexOf( "\"render\"" ) )  + 6   );
				end = buffer.indexOf( '"', start + 1 );
				this.imageUrl =  buffer.substring( start + 1, end );
			}
			start = buffer.indexOf( '"', buffer.indexOf( "\"data\"", buffer.indexOf( "\"action\"" ) )  + 6   );
			end = buffer.indexOf( '"', start + 1 );
			this.clickUrl =  buffer.substring( start + 1, end );
			
			if( this.adType.equals( "text" ) )
			{
				start = buffer.indexOf( '"', buffer.indexOf( "\"data\"", buffer.indexOf( "\"render\"" ) )  + 6   );
				end = buffer.indexOf( '"', start + 1 );
				this.text =  buffer.substring( start + 1, end );
			}			
		}
	}
	
	private static String extractTag(String buffer, String tagStart, String tagEnd)
	{
		int start = buffer.indexOf( tagStart) + tagStart.length();
		int end = buffer.indexOf( tagEnd );
		
		String result = null;
		
		if( start != -1 && end != -1 )
		{
			result = buffer.substring( start,end );
		}
		
		return  result;
	}
	
	private String[] extractTagList(String buffer, String tagStart, String tagEnd)
	{
		int start = buffer.indexOf( tagStart) + tagStart.length();
		int end = buffer.indexOf( tagEnd );
		
		String[] result = null;
		
		if( start != -1 && end != -1 )
		{
			String totalSubList = buffer.substring( start,end );
			
			String count = extractTag( totalSubList,"<count>", "</count>" ) ;
			
			int numItems = Integer.parseInt( count );
			// A list cannot hold more entries than its text has characters.
			if( numItems < 0 )
			{
				numItems = 0;
			}
			else if( numItems > totalSubList.length() )
			{
				numItems = totalSubList.length();
			}
			result = new String[numItems];
			
			for( int i = 1; i <= numItems; i++ )
			{
				result[i-1] = extractTag( totalSubList,"<"+i+">", "</"+i+">" ) ;
			}
			
		}
		
		return  result;
	}
}
