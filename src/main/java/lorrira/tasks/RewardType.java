package lorrira.tasks;

import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The reward token's choices: their items, and their place in the reward list (widget 274:6).
 **/

@Getter
@RequiredArgsConstructor
public enum RewardType
{
	PURE_ESSENCE("Pure essence", new PureEssenceIds(), 0),
	BOWSTRINGS("Bowstrings", new BowstringIds(), 1),
	SILVER_BARS("Silver bars", new SilverBarIds(), 2),
	COAL_AND_IRON_ORE("Coal and iron ore", new CoalAndIronOreIds(), 4),
	WATERMELON_SEEDS("Watermelon seeds", new WatermelonSeedIds(), 5),
	RAW_LOBSTERS("Raw lobsters", new RawLobsterIds(), 6),
	XP_TOME("XP tome", new XpTomeIds(), 7);

	private final String displayName;
	private final List<Integer> itemIds;
	private final int widgetIndex;
}
