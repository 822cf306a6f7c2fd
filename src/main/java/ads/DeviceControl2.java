/*
 * Abstract activate/deactivate control; create loads class i reflectively, only if the platform
 * DeviceControl class exists.
 */
package ads;

public abstract class DeviceControl2 {
    public abstract void activate();

    public abstract void deactivate();

    public static DeviceControl2 create() throws ClassNotFoundException {
        try {
            Class.forName("com.nokia.mid.ui.DeviceControl");
            return (DeviceControl2) (Class.forName("i").newInstance());
        } catch (Exception e) {
            // Any failure, including a failed cast, surfaces as this exception.
            throw new ClassNotFoundException("No API");
        }
    }
}
