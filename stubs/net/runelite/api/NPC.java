// Stand-in for the game client's API: a non-player character.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
public class NPC implements Locatable, Interactable
{
    private final int id;
    private final String name;
    private final WorldPoint worldLocation;
    private final List<String> actions;
    /**
     * Only a test sets the animation; in the game the client updates it as the NPC moves.
     */
    @Setter
    private int animation = -1;

    public NPC(int id, String name, WorldPoint worldLocation, String... actions)
    {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
        this.actions = Arrays.asList(actions);
    }

    @Override
    public String toString()
    {
        return "npc " + id + " " + name;
    }
}
