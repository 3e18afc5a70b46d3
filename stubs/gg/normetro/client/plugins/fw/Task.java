// Stand-in for the plug-in framework: one step a plug-in may take each game tick.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
    int sleepTicks;

    /** Takes the step if it applies; true when it did something. */
    public abstract boolean run();

    /** Makes the task manager skip the next ticks. */
    protected void sleep(int ticks)
    {
        sleepTicks = ticks;
    }
}
