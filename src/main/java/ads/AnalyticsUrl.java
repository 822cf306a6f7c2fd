/*
 * Builds a query URL for the analytics tracking image from name/value pairs kept in two parallel
 * vectors whose indices line up. The constructor seeds a fixed set of parameters in a fixed order,
 * setParam overwrites or appends, and toUrl joins the non-empty pairs in insertion order. Equality
 * and hashing both go through toUrl, so two instances match when their URLs do.
 */
package ads;

import game.StringUtil;

import java.util.Random;
import java.util.Vector;

final class AnalyticsUrl
{
  /**
   * Shared by all instances and seeded from the clock; each constructor draws its utmn value from
   * it.
   */
  private static final Random random = new Random(System.currentTimeMillis());
  private Vector paramNames = new Vector();
  private Vector paramValues = new Vector();

  public AnalyticsUrl()
  {
    this.paramNames = new Vector(15);
    this.paramValues = new Vector(15);

    setParam("utmwv", "1");
    setParam("utmn", String.valueOf(Math.abs(random.nextInt())));
    setParam("utmcs", System.getProperty("microedition.encoding"));
    setParam("utmul", System.getProperty("microedition.locale"));
    setParam("utmje", "1");
    // Empty values still reserve a slot, so a later setParam keeps this position in the query.
    setParam("utmdt", "");
    setParam("utmhn", "localhost");
    setParam("utmr", "");
    setParam("utmt", "");
    setParam("utme", "");
    setParam("utmp", "");
  }

  /**
   * Overwriting keeps the original index, so query order follows first insertion, not the latest
   * update.
   */
  public final void setParam(String name, String value)
  {
    if (this.paramNames.contains(name)) {
      this.paramValues.setElementAt(value, this.paramNames.indexOf(name));
    }
    else {
      this.paramNames.addElement(name);
      this.paramValues.addElement(value);
    }
  }

  public final String toUrl() {
    return "http://www.google-analytics.com/__utm.gif?" + buildQuery();
  }

  public final boolean equals(Object other) { if (this == other) {
      return true;
    }
    if ((other == null) || (!(other instanceof AnalyticsUrl))) {
      return false;
    }

    return toString().equals(other.toString());
  }

  public final int hashCode() { return toUrl().hashCode(); }

  public final String toString()
  {
    return toUrl();
  }

  private String buildQuery() {
    StringBuffer buffer = new StringBuffer();
    int count = this.paramNames.size();
    for (int j = 0; j < count; j++) {
      String name = (String)this.paramNames.elementAt(j);
      String value = (String)this.paramValues.elementAt(j);
      // Pairs with an empty name or value are left out of the query.
      if ((StringUtil.isEmpty(name)) || (StringUtil.isEmpty(value))) {
        continue;
      }
      buffer.append(name);
      buffer.append("=");
      buffer.append(value);
      buffer.append("&");
    }
    String query = buffer.toString();
    // Drops the trailing separator; if every pair was skipped, the query is empty and the URL ends
    // at "?".
    if (query.endsWith("&")) {
      query = query.substring(0, query.length() - 1);
    }
    return query;
  }
}
