package app.clock;

/**
 * Clock backed by the device clock; the constructor is private, so getInstance is the only way to
 * get one.
 */
public class SystemClock implements Clock {
    /** Singleton Instance of the class: */
    private static SystemClock instance = null;

    /** Default Constructor: */
    private SystemClock() {
    }

    /**
     * <p> Gets the instance of the class. </p>
     * @return Instance of Clock initialized to device clock.
     */
    public static SystemClock getInstance() {
        // Created on first request; later calls return the same object.
        if(instance == null) {
            instance = new SystemClock();
        }
        return instance;
    }

    /**
     * <p> Calls the <code>System.currentTimeMillis()</code> method to get the time. </p>
     * @return Current Time in Milliseconds.
     */
    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
