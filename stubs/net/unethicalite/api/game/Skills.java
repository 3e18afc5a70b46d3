// Stand-in for the client's API: skill levels; the boosted level is the real one unless set.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Skills
{
    public static int getLevel(Skill skill)
    {
        return Static.getClient().levels.getOrDefault(skill, 1);
    }

    public static int getBoostedLevel(Skill skill)
    {
        return Static.getClient().boostedLevels.getOrDefault(skill, getLevel(skill));
    }
}
