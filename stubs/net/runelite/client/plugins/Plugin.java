// Stand-in for the client's plug-in framework: a plug-in is a Guice module the client installs, then starts.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
    @Inject
    protected Injector injector;

    @Override
    public void configure(Binder binder)
    {
    }

    public void startUp()
    {
    }

    public void shutDown()
    {
    }
}
