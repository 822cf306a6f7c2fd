/*
 * Collects tracking parameters as ordered name/value pairs and renders them as a request URL for
 * the Google Analytics tracking image. The constructor seeds a fixed set of parameters, setParam
 * adds or replaces one, and buildUrl joins them through buildQuery. equals, hashCode and toString
 * all derive from that rendered URL, so two requests compare equal when their URLs match.
 */
package game;

import java.util.Random;
import java.util.Vector;

final class AnalyticsRequest
{
	/**
	 * One generator, seeded from the clock at class load, is shared by every request for its
	 * random number parameter.
	 */
	private final static  Random random = new Random( System.currentTimeMillis() );
	
	/**
	 * keys and values are parallel vectors: the value at index i belongs to the name at index i,
	 * and insertion order fixes the parameter order in the query.
	 */
	private Vector keys = new Vector();
	
	private Vector values = new Vector();
	
	public AnalyticsRequest()
	{
		keys = new Vector( 15 );
		values = new Vector( 15 );
		
		this.setParam("utmwv", "1");
		this.setParam("utmn", String.valueOf( Math.abs( random.nextInt() ) ) );
		this.setParam("utmcs", System.getProperty("microedition.encoding"));
		this.setParam("utmul", System.getProperty("microedition.locale"));
		this.setParam("utmje", "1");
		// Parameters set to the empty string keep their slot in the order but stay out of the
		// query until given a value.
		this.setParam("utmdt", "");
		this.setParam("utmhn", "localhost");
		
		this.setParam("utmr", "");
		this.setParam("utmt", "");
		this.setParam("utme", "");
		this.setParam("utmp", "");
	}
	
	/**
	 * Sets the parameter with the given name to the desired value.
	 */
	public final void setParam(String name, String value)
	{
		// Replacing in place keeps the name's original position, so setParam("utmdt", "Menu")
		// fills the sixth slot rather than appending a twelfth.
		if( keys.contains( name ) )
		{
			int index = keys.indexOf( name );
			values.setElementAt( value, index );
		}
		else
		{
			keys.addElement( name );
			values.addElement( value );
		}
	}
	
	/**
	 * Returns an URL representing this request. The URL can then be fetched and send
	 * to the server.
	 * 
	 */
	public final String buildUrl()
	{
		return "http://www.google-analytics.com/__utm.gif?" + buildQuery();
	}
	
	public final boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof AnalyticsRequest))
			return false;
	
		return toString().equals(obj.toString());
	}
	
	public final int hashCode()
	{
		return buildUrl().hashCode();
	}
	
	public final String toString()
	{
		return buildUrl();
	}
	
	// Private-------------------------------------------------------------------------------------
	private String buildQuery()
	{
		StringBuffer sb = new StringBuffer();
		String key, value;
		int size = keys.size();
		for (int i = 0; i < size; i++ )
		{
			key = (String) keys.elementAt( i );
			value = (String) values.elementAt( i );
			// Pairs with an empty name or value are skipped, so the defaults set to "" above are
			// left out of the query.
			if ( !StringUtil.isEmpty( key ) && !StringUtil.isEmpty( value )  ) 
			{
				sb.append( key );
				sb.append( "=" );
				sb.append( value );
				sb.append( "&" );
			}
		}
		
		String outcome = sb.toString();
		// Each pair ends with "&", so only the last one is trimmed; with no pairs the result stays
		// empty.
		if ( outcome.endsWith( "&" ) )
			outcome = outcome.substring( 0, outcome.length() - 1 );
		
		return outcome;
	}
}
