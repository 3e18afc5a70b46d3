// Stand-in for the client's API: time formatting.
package net.unethicalite.api.commons;

import java.time.Duration;

public class Time
{
    public static String format(Duration duration)
    {
        return String.format("%02d:%02d:%02d", duration.toHours(), duration.toMinutesPart(), duration.toSecondsPart());
    }
}
