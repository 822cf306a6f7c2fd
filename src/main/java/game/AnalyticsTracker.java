/*
 * Collects visitor, visit-time and display values through package-private setters, then turns them
 * into a request's parameter list in buildParams. The setters can be called in any order before
 * building. Fields never set keep their defaults: zero for the visit values and -1 for the three
 * display values. A -1 keeps that display value out of the request. Subclasses can override
 * buildParams to add parameters of their own.
 */
package game;

/**
 * Base class of a Google Analytics tracker; builds the parameter list
 * of a request.
 */

public abstract class AnalyticsTracker {

    private String accountId;
    private int visitorId;
    private int domainHash;
    private long firstVisit;
    private long previousVisit;
    private long currentVisit;
    private int visitCount;
    /**
     * -1 means unknown; width and height are sent only when neither of them is still -1.
     */
    private int screenWidth = -1;
    private int screenHeight = -1;
    private int colorDepth = -1;

    /**
     * Sets the accountId
     */
    final void setAccountId( final String accountId ) {
        this.accountId = accountId;
    }

    /**
     * Sets the visitorId
     */
    final void setVisitorId( final int visitorId ) {
        this.visitorId = visitorId;
    }

    /**
     * Sets the domainHash
     */
    final void setDomainHash( final int domainHash ) {
        this.domainHash = domainHash;
    }

    /**
     * Sets the firstVisit
     */
    final void setFirstVisit( final long firstVisit ) {
        this.firstVisit = firstVisit;
    }

    /**
     * Sets the previousVisit
     */
    final void setPreviousVisit( final long previousVisit ) {
        this.previousVisit = previousVisit;
    }

    /**
     * Sets the visitCount
     */
    final void setVisitCount( final int visitCount ) {
        this.visitCount = visitCount;
    }

    /**
     * Sets the currentVisit
     */
    final void setCurrentVisit( final long currentVisit ) {
        this.currentVisit = currentVisit;
    }

    /**
     * Sets the screen's width
     */
    final void setScreenWidth( final int screenWidth ) {
        this.screenWidth = screenWidth;
    }

    /**
     * Sets the screen's height
     */
    final void setScreenHeight( final int screenHeight ) {
        this.screenHeight = screenHeight;
    }

    /**
     * Sets the screen's colorDepth
     */
    final void setColorDepth( final int colorDepth ) {
        this.colorDepth = colorDepth;
    }

    /**
     * Builds the parameter list for a request
     * Subclasses can override
     */
    AnalyticsRequest buildParams() {
        final AnalyticsRequest params = new AnalyticsRequest();
        // Account and cookie are added on every build, even if never set: the account id goes in
        // as stored, possibly null. The cookie joins six numbers after a URL-encoded '=', so
        // domainHash 1, visitorId 2, visit times 3, 4, 5 and count 6 give __utma%3D1.2.3.4.5.6;.
        params.setParam( "utmac", accountId );

        // cookie values
        params.setParam( "utmcc",
            ( new StringBuffer() ).append( "__utma%3D" ).append( domainHash ).append( "." ).append( visitorId ).append( "." )
            .append( firstVisit ).append( "." ).append( previousVisit ).append( "." ).append( currentVisit )
            .append( "." ).append( visitCount ).append( ";" ).toString() );

        // screen size
        if( screenWidth != -1 && screenHeight != -1 ) {
            // A width of 240 and a height of 320 give "240x320".
            params.setParam( "utmsr", (new StringBuffer()).append( screenWidth ).append( "x" ).append( screenHeight ).toString() );
        }

        // color depth
        if( colorDepth != -1 ) {
            final StringBuffer colorString = new StringBuffer();

            // The stored value is read as a number of colours and turned into bits per pixel, so
            // 256 gives 8; any count not listed, 0 included, falls to 32.
            switch( colorDepth ) {
                case 2:
                    colorString.append( 1 );
                    break;
                case 4:
                    colorString.append( 2 );
                    break;
                case 16:
                    colorString.append( 4 );
                    break;
                case 256:
                    colorString.append( 8 );
                    break;
                case 65536:
                    colorString.append( 16 );
                    break;
                case 16777216:
                    colorString.append( 24 );
                    break;
                default:
                    colorString.append( 32 );
                    break;
            }

            // The suffix is added after the switch, so 65536 ends as "16-bit".
            colorString.append( "-bit" );
            params.setParam( "utmsc", colorString.toString() );
        }

        return params;
    }

}
