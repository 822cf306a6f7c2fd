// Stand-in for JSR-211 javax.microedition.content.RequestListener: the game only probes that
// the class exists (Class.forName) before it makes its purchase class.
package javax.microedition.content;

public interface RequestListener
{
}
