// Stand-in for the client's plug-in framework: hands each posted event to the registered @Subscribe methods.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus
{
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public void register(Object subscriber)
    {
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber)
    {
        subscribers.remove(subscriber);
    }

    /** Calls each registered @Subscribe method whose one parameter takes the event; what it throws is thrown here. */
    public void post(Object event)
    {
        for (Object subscriber : subscribers)
        {
            for (Method method : subscriber.getClass().getMethods())
            {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event))
                {
                    try
                    {
                        method.invoke(subscriber, event);
                    }
                    catch (InvocationTargetException e)
                    {
                        throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
                    }
                    catch (IllegalAccessException e)
                    {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
