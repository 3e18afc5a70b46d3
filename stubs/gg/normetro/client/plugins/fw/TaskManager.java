// Stand-in for the plug-in framework: creates a plug-in's tasks and runs them each game tick.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.inject.Injector;

public class TaskManager
{
    private final List<Task> tasks = new ArrayList<>();
    private boolean stopped;
    private int sleeping;

    /** Creates each task through the injector and orders them highest priority first, ties as listed. */
    public TaskManager(Injector injector, Class<?>... taskClasses)
    {
        for (Class<?> taskClass : taskClasses)
        {
            tasks.add((Task) injector.getInstance(taskClass));
        }
        tasks.sort(Comparator.comparingInt((Task task) -> describe(task).priority()).reversed());
    }

    /** Runs the tasks in order, unless stopped or asleep; a blocking task that did something ends the tick. */
    public void tick()
    {
        if (stopped)
        {
            return;
        }
        if (sleeping > 0)
        {
            sleeping--;
            return;
        }
        for (Task task : tasks)
        {
            boolean done = task.run();
            sleeping = Math.max(sleeping, task.sleepTicks);
            task.sleepTicks = 0;
            if (done && describe(task).blocking())
            {
                return;
            }
        }
    }

    public void stop()
    {
        stopped = true;
    }

    public boolean isStopped()
    {
        return stopped;
    }

    public List<Task> getTasks()
    {
        return tasks;
    }

    private static TaskDesc describe(Task task)
    {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
