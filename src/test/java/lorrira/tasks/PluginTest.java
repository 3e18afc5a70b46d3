/*
 * Checks the plug-in's life cycle through Trek: what startUp registers, what shutDown removes, how
 * a ConfigChanged rebuilds the inventory setup, and how the reward tracker counts inventory
 * events.
 */
package lorrira.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.lorriRa.overlay.LorriRaInfoBox;

import lorrira.example.Start;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.events.InventoryChanged.ChangeType;

import org.junit.jupiter.api.Test;

class PluginTest
{
	/**
	 * Twelve tasks load with running on and banking off, the info box is the first overlay, and
	 * the tracker counts the tome added. With default settings, where claimBankTomes is false, the
	 * manager stops at once and adds no overlay.
	 */
	@Test
	void startsWithAllTasksOrRefusesWithoutItsRequirements()
	{
		Trek trek = new Trek("claimBankTomes=true").started();
		assertEquals(12, trek.plugin.getManager().getTasks().size());
		assertFalse(trek.plugin.getManager().isStopped());
		assertTrue(trek.plugin.getRunning());
		assertFalse(trek.plugin.getEnabled());
		assertInstanceOf(LorriRaInfoBox.class, trek.get(OverlayManager.class).overlays.get(0));
		trek.post(new InventoryChanged(ChangeType.ITEM_ADDED, 7779, 1));
		assertEquals(1, trek.get(RewardTracker.class).getCollected());

		Trek refused = new Trek().started();
		assertTrue(refused.plugin.getManager().isStopped());
		assertTrue(refused.get(OverlayManager.class).overlays.isEmpty());
	}

	/**
	 * After shutDown the info box is gone, and the same event no longer raises the tracker's
	 * count.
	 */
	@Test
	void stopRemovesTheOverlayAndTheTracker()
	{
		Trek trek = new Trek("claimBankTomes=true").started();
		trek.plugin.shutDown();
		assertTrue(trek.get(OverlayManager.class).overlays.isEmpty());
		trek.post(new InventoryChanged(ChangeType.ITEM_ADDED, 7779, 1));
		assertEquals(0, trek.get(RewardTracker.class).getCollected());
	}

	/**
	 * With stamina wanted, a lone knife falls short. The configure call posts ConfigChanged, and
	 * the rebuilt setup is then satisfied by the knife alone; emptying the inventory breaks it
	 * again.
	 */
	@Test
	void configChangeRebuildsTheInventorySetup()
	{
		Trek trek = new Trek("claimBankTomes=true").started();
		trek.client.inventory.add(new Item(946, "Knife"));
		assertFalse(trek.plugin.getSetup().matchesInventory());

		Start.configure(trek.injector, "stamina=false");
		assertTrue(trek.plugin.getSetup().matchesInventory());
		trek.client.inventory.clear();
		assertFalse(trek.plugin.getSetup().matchesInventory());
	}

	/**
	 * A public chat message leaves running, progress and the bank-tome flag at their start values.
	 */
	@Test
	void otherChatMessagesChangeNothing()
	{
		Trek trek = new Trek("claimBankTomes=true").started();
		trek.post(new ChatMessage(ChatMessageType.PUBLICCHAT, "anything"));
		assertTrue(trek.plugin.getRunning());
		assertEquals(0, trek.plugin.getProgress());
		assertFalse(trek.plugin.getBankTomeFound());
	}

	/**
	 * With paint disabled, render returns null even when handed a null graphics argument.
	 */
	@Test
	void overlayDrawsNothingWithPaintDisabled()
	{
		Trek trek = new Trek("claimBankTomes=true").started();
		trek.plugin.setPaintDisabled(true);
		assertNull(trek.get(OverlayManager.class).overlays.get(0).render(null));
	}

	/**
	 * Only added items of the chosen reward count: the three of the first event count, but not the
	 * tome from another reward or the removal. Calling startUp again resets the count to zero.
	 */
	@Test
	void trackerCountsTheChosenRewardAddedAndResetsOnStart()
	{
		Trek trek = new Trek("claimBankTomes=true", "reward=COAL_AND_IRON_ORE").started();
		RewardTracker tracker = trek.get(RewardTracker.class);
		trek.post(new InventoryChanged(ChangeType.ITEM_ADDED, 441, 3));
		trek.post(new InventoryChanged(ChangeType.ITEM_ADDED, 7779, 1));
		trek.post(new InventoryChanged(ChangeType.ITEM_REMOVED, 454, 1));
		assertEquals(3, tracker.getCollected());

		trek.plugin.startUp();
		assertEquals(0, tracker.getCollected());
	}
}
