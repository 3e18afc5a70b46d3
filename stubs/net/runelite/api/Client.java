// Stand-in for the game client (its API): the game's state as plain data, and the acts the plug-in made on it.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.widgets.Widget;

public class Client
{
    public Player localPlayer;
    public final List<Item> inventory = new ArrayList<>();
    public final List<Item> equipment = new ArrayList<>();
    public final List<Item> bank = new ArrayList<>();
    public final List<TileObject> tileObjects = new ArrayList<>();
    public final List<NPC> npcs = new ArrayList<>();
    public final List<TileItem> tileItems = new ArrayList<>();
    public final Map<Integer, Widget> widgets = new HashMap<>();
    public final Map<Integer, Integer> varbits = new HashMap<>();
    public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
    public int runEnergy;
    public boolean runEnabled;
    public boolean staminaBoosted;
    public boolean dialogOpen;
    public String dialogText = "";
    public boolean enterInputOpen;
    public boolean bankOpen;
    /** Every act made on the game, one readable line each, in order. */
    public final List<String> acts = new ArrayList<>();

    public Widget getWidget(int packedId)
    {
        return widgets.get(packedId);
    }

    public int getVarbitValue(int varbit)
    {
        return varbits.getOrDefault(varbit, 0);
    }

    public void act(String act)
    {
        acts.add(act);
    }
}
