// Stand-in for JSR-184 M3G javax.microedition.m3g.IndexBuffer: a plain stand-in that lets
// the game's code run (the type Graphics3D.render takes).
package javax.microedition.m3g;

public abstract class IndexBuffer
{
}
