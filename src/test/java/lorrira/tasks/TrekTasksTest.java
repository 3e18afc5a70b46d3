/*
 * Calls single trek tasks' run on a started plug-in and checks the returned flag and the acts the
 * test client records. It covers reward claiming, stamina, the route start, the trek start and
 * dropping.
 */
package lorrira.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;

import org.junit.jupiter.api.Test;

class TrekTasksTest
{
	// At run time the hidden item names are "" (XOR ones) or null (cipher ones): these items carry them.
	private static final Item TOME = new Item(7779, "");
	private static final Item TOKEN = new Item(10000, null);

	/**
	 * A held tome is read under the default bankXPTomes of false; with it set to true the task
	 * returns false and leaves the tome alone.
	 */
	@Test
	void rewardClaimReadsHeldTomesUnlessBanked()
	{
		Trek trek = new Trek("claimBankTomes=true").started();
		trek.client.inventory.add(TOME);
		assertTrue(trek.get(RewardHandlerTask.class).run());
		assertEquals(List.of("interact " + TOME), trek.client.acts);

		Trek banking = new Trek("claimBankTomes=true", "bankXPTomes=true").started();
		banking.client.inventory.add(TOME);
		assertFalse(banking.get(RewardHandlerTask.class).run());
		assertTrue(banking.client.acts.isEmpty());
	}

	/**
	 * Each run does one step. With no widget shown it uses the token, and with the reward list
	 * open it clicks child 7, XP_TOME's widgetIndex. With the confirm widget visible it clicks
	 * that, and once the widget is hidden it returns to the list.
	 */
	@Test
	void rewardClaimConfirmsElsePicksTheRewardElseUsesTheToken()
	{
		Trek trek = new Trek("claimBankTomes=true", "bankXPTomes=true").started();
		trek.client.inventory.add(TOKEN);
		RewardHandlerTask task = trek.get(RewardHandlerTask.class);
		assertTrue(task.run());

		// Widget ids pack the group above bit 16 and the child below, so 274 << 16 | 6 prints as
		// 274:6 in the acts.
		Widget rewards = new Widget(274 << 16 | 6);
		// Eight children, indices 0 to 7, so the index 7 the task clicks exists.
		for (int index = 0; index < 8; index++)
		{
			rewards.getChildren().add(new Widget(rewards.getId(), index));
		}
		trek.client.widgets.put(rewards.getId(), rewards);
		assertTrue(task.run());

		Widget confirm = new Widget(274 << 16 | 11);
		trek.client.widgets.put(confirm.getId(), confirm);
		assertTrue(task.run());
		confirm.setVisible(false);
		assertTrue(task.run());

		assertEquals(List.of("interact " + TOKEN, "interact widget 274:6[7]", "interact widget 274:11",
				"interact widget 274:6[7]"), trek.client.acts);
	}

	/**
	 * With nothing held, the task returns false and records no act.
	 */
	@Test
	void staminaNeitherDrinksNorBlocksWithNothingHeld()
	{
		Trek trek = new Trek("claimBankTomes=true").started();
		assertFalse(trek.get(StaminaTask.class).run());
		assertTrue(trek.client.acts.isEmpty());
	}

	@Test
	void routeStartClicksTheRouteWhileRunningAndTurnsRunOnBetweenTheAreas()
	{
		Trek trek = new Trek("claimBankTomes=true").started();
		StartingRouteTask task = trek.get(StartingRouteTask.class);
		// 0x1490015 is 329 << 16 | 21, which the act prints as 329:21; the menu entry carries the
		// same id as its last field.
		Widget route = new Widget(0x1490015);
		trek.client.widgets.put(route.getId(), route);
		assertTrue(task.run());
		assertEquals(List.of("interact widget 329:21 menu 1,57,-1," + 0x1490015), trek.client.acts);

		// With running cleared and the player between the areas at full energy, it waits while
		// standing still. Once moving it toggles run, and on the next run it returns false.
		trek.plugin.setRunning(false);
		trek.client.acts.clear();
		trek.moveTo(Trek.BETWEEN);
		trek.client.runEnergy = 100;
		assertFalse(task.run());
		trek.client.localPlayer.setMoving(true);
		assertTrue(task.run());
		assertFalse(task.run());
		assertEquals(List.of("toggle run"), trek.client.acts);
	}

	/**
	 * Between the areas and moving, 20 energy is not enough to toggle run, and 30 is.
	 */
	@Test
	void routeStartTurnsRunOnOnlyPastItsThreshold()
	{
		Trek trek = new Trek("claimBankTomes=true").started();
		trek.plugin.setRunning(false);
		trek.moveTo(Trek.BETWEEN);
		trek.client.localPlayer.setMoving(true);
		StartingRouteTask task = trek.get(StartingRouteTask.class);
		trek.client.runEnergy = 20;
		assertFalse(task.run());
		trek.client.runEnergy = 30;
		assertTrue(task.run());
	}

	/**
	 * An open amount prompt is answered with 0 first. With a token and 31 of 50 hit points, above
	 * hpToBank 30, it walks to the start and leaves banking off. At 30 it returns false and turns
	 * banking on, and from x 3430, y 3460 it walks on to the end area.
	 */
	@Test
	void trekStartAnswersTheInputBanksWhenHurtAndWalksToTheEnd()
	{
		Trek trek = new Trek("claimBankTomes=true", "stamina=false", "healInBank=true", "hpToBank=30").started();
		StartTrekTask task = trek.get(StartTrekTask.class);
		trek.client.enterInputOpen = true;
		assertTrue(task.run());
		assertEquals(List.of("enter amount 0"), trek.client.acts);

		trek.client.inventory.add(TOKEN);
		trek.client.levels.put(Skill.HITPOINTS, 50);
		trek.client.boostedLevels.put(Skill.HITPOINTS, 31);
		assertTrue(task.run());
		assertFalse(trek.plugin.getEnabled());
		trek.client.boostedLevels.put(Skill.HITPOINTS, 30);
		assertFalse(task.run());
		assertTrue(trek.plugin.getEnabled());

		trek.plugin.setEnabled(false);
		trek.moveTo(new WorldPoint(3430, 3460, 0));
		assertTrue(task.run());
		assertEquals(List.of("enter amount 0", "walk to " + trek.plugin.getStartArea(), "walk to " + trek.plugin.getEndArea()),
				trek.client.acts);
	}

	/**
	 * A token plus 26 lobsters is 27 items, so the task waits. The 28th fills the inventory, the
	 * token is dropped, and 27 items are left.
	 */
	@Test
	void dropWaitsForAFullInventoryThenDropsItsItem()
	{
		Trek trek = new Trek("claimBankTomes=true").started();
		trek.client.inventory.add(TOKEN);
		trek.client.inventory.addAll(Collections.nCopies(26, new Item(379, "Lobster")));
		DropTask task = trek.get(DropTask.class);
		assertFalse(task.run());
		trek.client.inventory.add(new Item(379, "Lobster"));
		assertTrue(task.run());
		assertEquals(List.of("drop " + TOKEN), trek.client.acts);
		assertEquals(27, trek.client.inventory.size());
	}
}
