// Stand-in for the plug-in framework: a plug-in run as a list of tasks by a task manager.
package gg.normetro.client.plugins;

import java.time.Instant;

import gg.normetro.client.plugins.fw.TaskManager;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
    private Instant started;
    private TaskManager manager;
    private boolean paintDisabled;

    @Override
    public void startUp()
    {
        started = Instant.now();
        manager = new TaskManager(injector, tasks());
        onStart();
    }

    @Override
    public void shutDown()
    {
        manager.stop();
        onStop();
    }

    protected abstract void onStart();

    protected abstract void onStop();

    protected abstract Class<?>[] tasks();

    /** Stops the task manager and the plug-in. */
    public void forceStop()
    {
        shutDown();
    }

    public Instant getStarted()
    {
        return started;
    }

    public boolean isPaintDisabled()
    {
        return paintDisabled;
    }

    /** Set by the host when the user turns painting off. */
    public void setPaintDisabled(boolean paintDisabled)
    {
        this.paintDisabled = paintDisabled;
    }

    public TaskManager getManager()
    {
        return manager;
    }
}
