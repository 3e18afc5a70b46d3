/*
 * Declares the plug-in's settings, each with a typed default that holds until a key=value setting
 * under this group overrides it. The tasks and tests read them through the injected config.
 */
package gg.normetro.lorriRa;

import lorrira.tasks.Food;
import lorrira.tasks.RewardType;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

/**
 * Start.configure reads this group name from the annotation, so every key it sets lands in this
 * group.
 */
@ConfigGroup("lorrira")
public interface LorriRaConfig extends Config
{
	@ConfigItem(keyName = "reward", name = "Reward", description = "The reward claimed with each reward token")
	default RewardType reward()
	{
		return RewardType.XP_TOME;
	}

	@ConfigItem(keyName = "food", name = "Food", description = "The food eaten and withdrawn")
	default Food food()
	{
		return Food.LOBSTER;
	}

	@ConfigItem(keyName = "healInBank", name = "Heal in bank", description = "Go banking to heal, and heal there before a trek")
	default boolean healInBank()
	{
		return true;
	}

	/**
	 * The trek-start test treats this as inclusive: with 50 maximum, 30 current hit points turns
	 * banking on and 31 does not.
	 */
	@ConfigItem(keyName = "hpToBank", name = "HP to bank", description = "Go banking at or under these hit points")
	default int hpToBank()
	{
		return 30;
	}

	@ConfigItem(keyName = "stamina", name = "Stamina", description = "Carry a stamina potion")
	default boolean stamina()
	{
		return true;
	}

	@ConfigItem(keyName = "bankXPTomes", name = "Bank XP tomes", description = "Keep XP tomes instead of reading them")
	default boolean bankXPTomes()
	{
		return false;
	}

	@ConfigItem(keyName = "claimBankTomes", name = "Claim bank tomes", description = "Withdraw the banked XP tomes and read them")
	default boolean claimBankTomes()
	{
		return false;
	}

	/**
	 * ClaimBankTomesTask reads min(this, tomes held) per run, so 2 with one tome held reads one.
	 */
	@ConfigItem(keyName = "perTick", name = "Tomes per tick", description = "How many banked tomes to read each tick")
	default int perTick()
	{
		return 1;
	}
}
