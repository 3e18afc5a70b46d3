// Stand-in for the game client's API: something offering actions; interacting is recorded as an act.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import net.unethicalite.client.Static;

public interface Interactable
{
    List<String> getActions();

    /** True when any of the given actions is offered; matching is exact, so null matches only null. */
    default boolean hasAction(String... actions)
    {
        return Arrays.stream(actions).anyMatch(getActions()::contains);
    }

    default void interact(String... actions)
    {
        Static.getClient().act("interact " + this);
    }
}
