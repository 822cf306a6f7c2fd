/*
 * Parses one ad description string into string fields, choosing the parser by format. Format 1 is
 * tag-delimited text, where each field is the text between a start tag and its end tag. Format 2
 * is JSON-like text, read by finding a quoted key after a "render" or "action" key and taking the
 * next quoted value. In format 2, most fields are fixed defaults. Any other format value sets only
 * source. The three Bitmap fields are declared but never assigned here.
 */
package game;

import com.taltavik.platform.Bitmap;

public final class AdInfo 
{
	public String source;
	
	String type;
	
	String isMandatory;
	
	String layout;
	String proceedLabel;
	String closeLabel;
	
	String delay;
	// Beacon URL list
	String[] beaconUrls;

	String isResize;
	String isMaintainAspectRatio;
	String rotation;
	String scale;

	String showButtons;
	String backFirst;
	
	String delayed;
	
	String actionType;
	
	String clickUrl;
	
	String imagePath;
	String message;
	
	String positiveText;
	
	String negativeText;
	
	String bgColor;
	
	String textColor;
	
	String yesImagePath;
	
	String noImagePath;
	
	String title; 
	
	Bitmap image;
	
	Bitmap yesImage;
	
	Bitmap noImage;
		
	
	public  AdInfo( String buffer, int format )
	{
		this.source = buffer;
	
		// In format 1, a field whose tags are absent stays null, except delay.
		if( format == 1 )
		{
			type = extractTag( buffer, "<type>", "</type>"  ) ;
		
			isMandatory =  extractTag( buffer, "<isMandatory>", "</isMandatory>"  ) ;
		
			this.layout =  extractTag( buffer, "<adType>", "</adType>"  ) ;
			proceedLabel = extractTag( buffer, "<clickText>", "</clickText>"  ) ;
			closeLabel = extractTag( buffer, "<skipText>", "</skipText>"  ) ;
			// When the clickWait tag is missing, delay falls back to "5000".
			this.delay =  extractTag( buffer, "<clickWait>", "</clickWait>"  ) ;
			if( this.delay == null )
			{
				this.delay = "5000";
			}
			// Stays null when the beaconList tags are absent. Otherwise it holds one entry per
			// numbered item, up to the count given in the list.
			beaconUrls = extractTagList( buffer, "<beaconList>", "</beaconList>" );

			
			isResize = extractTag( buffer, "<isResize>", "</isResize>"  ) ;
			isMaintainAspectRatio = extractTag( buffer, "<isMaintainAspectRatio>", "</isMaintainAspectRatio>"  ) ;
			rotation = extractTag( buffer, "<rotation>", "</rotation>"  ) ;
			scale = extractTag( buffer, "<scale>", "</scale>"  ) ;
			showButtons = extractTag( buffer, "<showFullScreen>", "</showFullScreen>"  ) ;
			backFirst = extractTag( buffer, "<isFlipButtons>", "</isFlipButtons>"  ) ;
			delayed = extractTag( buffer, "<action>", "</action>"  ) ;
			
			actionType = extractTag( buffer, "<actionT>", "</actionT>"  ) ;
			clickUrl = extractTag( buffer, "<clickUrl>", "</clickUrl>"  ) ;
			imagePath = extractTag( buffer, "<imgUrl>", "</imgUrl>"  ) ;
			message = extractTag( buffer, "<text>", "</text>"  ) ;
			
			positiveText = extractTag( buffer, "<positiveText>", "</positiveText>"  ) ;
			negativeText = extractTag( buffer, "<negativeText>", "</negativeText>"  ) ;
			
			bgColor = extractTag( buffer, "<bgColor>", "</bgColor>"  ) ;
			textColor = extractTag( buffer, "<textColor>", "</textColor>"  ) ;
			
			yesImagePath = extractTag( buffer, "<positiveButtonImgUrl>", "</positiveButtonImgUrl>"  ) ;
			noImagePath = extractTag( buffer, "<negativeButtonImgUrl>", "</negativeButtonImgUrl>"  ) ;
			
			title = extractTag( buffer, "<title>", "</title>"  ) ;
			
			
			extractTagList( buffer, "<clickUrlList>", "</clickUrlList>"  ) ;
			extractTagList( buffer, "<imgUrlList>", "</imgUrlList>"  ) ;
			extractTagList( buffer, "<textList>", "</textList>"  ) ;
			
		
			 extractTag( buffer, "<callNumber>", "</callNumber>"  ) ;
			 extractTag( buffer, "<webViewUrl>", "</webViewUrl>" ) ;
			 extractTag( buffer, "<freeCoinCount>", "</freeCoinCount>" ) ;
	
		}
		else if( format == 2 )
		{
			// Format 2 carries no labels, timing or display flags, so these are fixed values
			// rather than parsed ones.
			this.type = "ad";
			this.proceedLabel ="Go";
			this.closeLabel ="Skip";
			
			this.delay ="5000";
			
			isResize  ="false";
			this.isMaintainAspectRatio  ="false";
			this.rotation ="0";
			this.scale ="1";
			
				this.showButtons ="false";
				this.backFirst ="false";
			
			this.delayed ="0";
			this.actionType ="0";
			

			
			// Searches for "render", then "notify" after it, and skips the 8 characters of
			// "notify" with its quotes. The next quote opens the value and the following quote
			// closes it. For example, "notify":"abc" yields abc, so a value must not contain a
			// quote character.
			int start = buffer.indexOf( '"', buffer.indexOf( "\"notify\"", buffer.indexOf( "\"render\"" ) )  + 8   );
			int end = buffer.indexOf( '"', start + 1 );
			this.beaconUrls = new String[1];
			beaconUrls[0] = buffer.substring( start + 1, end );
			
			
			// Uses the same scan as for notify, but skips the 6 characters of "type" with its
			// quotes.
			start = buffer.indexOf( '"', buffer.indexOf( "\"type\"", buffer.indexOf( "\"render\"" ) )  + 6   );
			end = buffer.indexOf( '"', start + 1 );
			String renderType =  buffer.substring( start + 1, end );
			
			// A render type other than image or text leaves layout null, so neither imagePath nor
			// message is read below.
			if( renderType.equals( "image" )  )
			{
				this.layout = "banner";
			}
			else if( renderType.equals( "text" ) )
			{
				this.layout = "text";
			}
			
			if( "banner".equals( this.layout )  )
			{
				start = buffer.indexOf( '"', buffer.indexOf( "\"data\"", buffer.indexOf( "\"render\"" ) )  + 6   );
				end = buffer.indexOf( '"', start + 1 );
				this.imagePath =  buffer.substring( start + 1, end );
			}
			// The click URL is taken from the data value that follows the "action" key, whatever
			// the layout is.
			start = buffer.indexOf( '"', buffer.indexOf( "\"data\"", buffer.indexOf( "\"action\"" ) )  + 6   );
			end = buffer.indexOf( '"', start + 1 );
			this.clickUrl =  buffer.substring( start + 1, end );
			
			if( "text".equals( this.layout ) )
			{
				start = buffer.indexOf( '"', buffer.indexOf( "\"data\"", buffer.indexOf( "\"render\"" ) )  + 6   );
				end = buffer.indexOf( '"', start + 1 );
				this.message =  buffer.substring( start + 1, end );
			}			
		}
	}
	
	/**
	 * Returns the text between the first start tag and the first end tag, or null if either tag is
	 * absent. For example, "<a>x</a>" with "<a>" gives start 0+3=3 and end 4, so the result is
	 * "x". An absent start tag gives -1+3=2, which is less than 3, so the result is null.
	 */
	private static String extractTag(String buffer, String tagStart, String tagEnd)
	{
		int start = buffer.indexOf( tagStart) + tagStart.length();
		int end = buffer.indexOf( tagEnd );
		
		String result = null;
		
		if( start >= tagStart.length() && end != -1 )
		{
			result = buffer.substring( start,end );
		}
		
		return  result;
	}
	
	/**
	 * Cuts out the list body, reads its <count> value, then collects the items tagged <1>…<n>. A
	 * missing item leaves a null entry. A missing count yields an empty array. A non-numeric count
	 * throws NumberFormatException. The method returns null when the list tags are absent.
	 */
	private String[] extractTagList(String buffer, String tagStart, String tagEnd)
	{
		int start = buffer.indexOf( tagStart) + tagStart.length();
		int end = buffer.indexOf( tagEnd );
		
		String[] result = null;
		
		if( start >= tagStart.length() && end != -1 )
		{
			String totalSubList = buffer.substring( start,end );
			
			String count = extractTag( totalSubList,"<count>", "</count>" ) ;
			
			int numItems = count == null ? 0 : Integer.parseInt( count );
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
				// For example, with count 2, "<1>a</1><2>b</2>" gives {"a","b"}.
				result[i-1] = extractTag( totalSubList,"<"+i+">", "</"+i+">" ) ;
			}
			
		}
		
		return  result;
	}
}
