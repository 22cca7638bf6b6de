package app.clock;

/**
 * Source of the current time, so callers can be given a clock other than the device clock.
 */
public interface Clock {

    // Current time in milliseconds.
    long currentTimeMillis();

}
