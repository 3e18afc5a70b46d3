// Stand-in for the client's API: the objects in the scene.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Locatable;
import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects
{
    /**
     * Searches only the client's tileObjects list as a test filled it, not the loaded scene's
     * tiles.
     */
    public static TileObject getNearest(Predicate<TileObject> filter)
    {
        return nearest(Static.getClient().tileObjects, filter);
    }

    public static TileObject getNearest(String... names)
    {
        return getNearest(object -> Arrays.asList(names).contains(object.getName()));
    }

    public static List<TileObject> getAll(Predicate<TileObject> filter)
    {
        return Static.getClient().tileObjects.stream().filter(filter).collect(Collectors.toList());
    }

    /** The match nearest the local player; of equally near ones, the first. */
    static <T extends Locatable> T nearest(List<T> all, Predicate<? super T> filter)
    {
        return all.stream().filter(filter)
                .min(Comparator.comparingInt(entity -> entity.distanceTo(Players.getLocal())))
                .orElse(null);
    }
}
