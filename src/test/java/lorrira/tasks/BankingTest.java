/*
 * Drives ClaimBankTomesTask, LogoutTask and BankingTask against Trek's test client and checks the
 * recorded acts in order. Some tests tick the whole task manager, so priority decides which task
 * acts. Others call one task's run directly to check its return value step by step.
 */
package lorrira.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;

import org.junit.jupiter.api.Test;

class BankingTest
{
	private static final Item TOME = new Item(7779, "Tome", "Read");

	/**
	 * Tick one opens the closed bank, tick two withdraws, and tick three reads two of the held
	 * tomes because perTick is 2. The lobster is never taken, since only tome ids match.
	 */
	@Test
	void claimingBankTomesOpensTheBankWithdrawsThemAndReadsPerTick()
	{
		Trek trek = new Trek("claimBankTomes=true", "perTick=2").started();
		trek.client.bank.add(new Item(379, "Lobster"));
		trek.client.bank.addAll(List.of(TOME, TOME, TOME));
		for (int tick = 0; tick < 3; tick++)
		{
			trek.plugin.getManager().tick();
		}
		assertEquals(List.of("open bank", "withdraw 28 of " + TOME, "interact " + TOME, "interact " + TOME), trek.client.acts);
		// All three banked tomes were withdrawn, and reading removes none in this client, so three
		// are held.
		assertEquals(3, trek.client.inventory.size());

		// With one tome left, min(2, 1) makes the next tick read exactly one.
		trek.client.inventory.remove(0);
		trek.client.inventory.remove(0);
		trek.client.acts.clear();
		trek.plugin.getManager().tick();
		assertEquals(List.of("interact " + TOME), trek.client.acts);
	}

	/**
	 * With no tomes in the bank, the second tick sets the out-of-tomes flag and yields. Once the
	 * bank shows closed, the third tick falls to the trek's banking walk.
	 */
	@Test
	void claimingBankTomesGivesWayToTheTrekOnceTheBankHoldsNone()
	{
		Trek trek = new Trek("claimBankTomes=true").started();
		trek.plugin.getManager().tick();
		trek.plugin.getManager().tick();
		trek.client.bankOpen = false;
		trek.plugin.getManager().tick();
		assertEquals(List.of("open bank", "walk to BURGH_DE_ROTT_BANK"), trek.client.acts);
	}

	/**
	 * Trek is not started here; the default claimBankTomes of false alone makes run return false
	 * despite a held tome.
	 */
	@Test
	void claimingBankTomesDoesNothingWithTheSettingOff()
	{
		Trek trek = new Trek();
		trek.client.inventory.add(TOME);
		assertFalse(trek.get(ClaimBankTomesTask.class).run());
		assertTrue(trek.client.acts.isEmpty());
	}

	/**
	 * Logging out needs both the bank-tome flag and a spot in the start or end area: the first run
	 * lacks the flag, and the second stands between the areas.
	 */
	@Test
	void logsOutWithTheBankTomeFlagInTheStartOrEndArea()
	{
		Trek trek = new Trek("claimBankTomes=true").started();
		LogoutTask task = trek.get(LogoutTask.class);
		task.run();
		trek.plugin.setBankTomeFound(true);
		trek.moveTo(Trek.BETWEEN);
		task.run();
		assertTrue(trek.client.acts.isEmpty());

		trek.moveTo(Trek.END);
		task.run();
		trek.moveTo(Trek.START);
		task.run();
		assertEquals(List.of("logout", "logout"), trek.client.acts);
	}

	/**
	 * BankingTask does nothing until enabled. It then walks to the bank, opens the booth,
	 * withdraws one of each missing setup item and closes the bank. It walks to the start and, on
	 * arrival, returns false with enabled cleared.
	 */
	@Test
	void bankingWalksToTheBoothWithdrawsTheSetupAndHandsOverAtTheStart()
	{
		Trek trek = new Trek("claimBankTomes=true").started();
		BankingTask task = trek.get(BankingTask.class);
		assertFalse(task.run());
		trek.plugin.setEnabled(true);
		Item stamina = new Item(12625, "Stamina potion(4)");
		Item knife = new Item(946, "Knife");
		trek.client.bank.addAll(List.of(stamina, knife));
		// This booth offers a null action, which the task matches, while the last test's booth
		// offering "Bank" is not found.
		TileObject booth = new TileObject(10355, "Bank booth", Trek.BANK, (String) null);
		trek.client.tileObjects.add(booth);

		assertTrue(task.run());
		trek.moveTo(Trek.BANK);
		assertTrue(task.run());
		// With the bank open, each later run does one step: stamina, then knife, then closing.
		trek.client.bankOpen = true;
		assertTrue(task.run());
		assertTrue(task.run());
		assertTrue(task.run());
		trek.moveTo(Trek.START);
		assertFalse(task.run());

		assertEquals(List.of("walk to BURGH_DE_ROTT_BANK", "interact " + booth, "withdraw 1 of " + stamina,
				"withdraw 1 of " + knife, "close bank", "walk to " + trek.plugin.getStartArea()), trek.client.acts);
		assertFalse(trek.plugin.getEnabled());
	}

	/**
	 * 25 of 50 hit points are missing at 12 per lobster, and three lobsters are withdrawn; the
	 * next run eats one.
	 */
	@Test
	void bankingWithdrawsFoodForTheMissingHitPointsThenEats()
	{
		Trek trek = new Trek("claimBankTomes=true", "food=LOBSTER").started();
		trek.plugin.setEnabled(true);
		trek.client.levels.put(Skill.HITPOINTS, 50);
		trek.client.boostedLevels.put(Skill.HITPOINTS, 25);
		Item lobster = new Item(379, "Lobster", "Eat");
		trek.client.bank.addAll(List.of(lobster, lobster, lobster, lobster));
		trek.client.bankOpen = true;
		BankingTask task = trek.get(BankingTask.class);

		assertTrue(task.run());
		assertEquals(3, trek.client.inventory.size());
		assertTrue(task.run());
		assertEquals(List.of("withdraw 3 of " + lobster, "interact " + lobster), trek.client.acts);
	}

	/**
	 * At the bank with only a booth offering another action, the task stops the whole task manager
	 * and acts on nothing.
	 */
	@Test
	void bankingStopsThePluginWithNoBoothNearTheBank()
	{
		Trek trek = new Trek("claimBankTomes=true").started();
		trek.plugin.setEnabled(true);
		trek.moveTo(Trek.BANK);
		trek.client.tileObjects.add(new TileObject(10355, "Bank booth", Trek.BANK, "Bank"));
		assertFalse(trek.get(BankingTask.class).run());
		assertTrue(trek.plugin.getManager().isStopped());
		assertTrue(trek.client.acts.isEmpty());
	}
}
