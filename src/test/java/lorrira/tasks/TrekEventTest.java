/*
 * Tests the per-event trek tasks on a started plug-in with the event varbit set and the player at
 * a fixed spot. The bog tests build a five by ten grid of tiles. They check that
 * TileOrderComparator restores row order, that MazeSolver keeps only a through path, and that the
 * path steps from tile to tile. The other tests check which object each task interacts with and
 * when the tasks stand aside.
 */
package lorrira.tasks;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class TrekEventTest
{
	/**
	 * Varbit the tests set to choose the trek event.
	 */
	private static final int EVENT = 1957;
	/**
	 * Varbit the tests set to choose the trek segment; 2 makes the event tasks wait.
	 */
	private static final int SEGMENT = 6719;
	/**
	 * Id of a walkable bog tile; bog() gives every other tile the next id.
	 */
	private static final int BOG = 13838;

	/** A trek on the given event, the player at its west end. */
	private static Trek onEvent(int event)
	{
		Trek trek = new Trek("claimBankTomes=true").started();
		trek.client.varbits.put(EVENT, event);
		// Places the player at x 3400, y 3300, ten tiles south of the bog's north row and five
		// tiles west of the exit used later.
		trek.moveTo(new WorldPoint(3400, 3300, 0));
		return trek;
	}

	/** Five rows of ten bog tiles, north first, walkable (id 13838) where the column is listed for the row. */
	private static List<TileObject> bog(int[][] walkableColumns)
	{
		List<TileObject> tiles = new ArrayList<>();
		for (int row = 0; row < 5; row++)
		{
			for (int column = 0; column < 10; column++)
			{
				boolean walkable = false;
				for (int open : walkableColumns[row])
				{
					walkable |= open == column;
				}
				// Tiles go in row-major order, north row first, so a tile's index is row * 10 +
				// column, at y 3310 - row.
				tiles.add(new TileObject(walkable ? BOG : BOG + 1, "Bog", new WorldPoint(3400 + column, 3310 - row, 0)));
			}
		}
		return tiles;
	}

	@Test
	void bogPathIsSolvedFromTheSortedTilesAroundItsDeadEnds()
	{
		Trek trek = onEvent(7);
		BogTask task = trek.get(BogTask.class);
		// column 8 is a dead end after three rows; column 4 goes through
		List<TileObject> tiles = bog(new int[][]{{4, 8}, {4, 8}, {4, 8}, {4}, {4}});
		List<TileObject> shuffled = new ArrayList<>(tiles);
		Collections.shuffle(shuffled, new Random(7));
		// The comparator must put the shuffled tiles back in that same order, or the grid's rows
		// and columns would not line up.
		shuffled.sort(new TileOrderComparator(task));
		assertEquals(tiles, shuffled);

		// Column 8 is open in the first three rows but blocked below, so the solver marks only
		// column 4 with 1.
		int[][] solved = MazeSolver.solve(task.buildGrid(shuffled));
		int[][] throughColumnFour = new int[5][10];
		for (int[] row : throughColumnFour)
		{
			row[4] = 1;
		}
		assertArrayEquals(throughColumnFour, solved);
		List<TileObject> path = task.buildPath(solved, shuffled);
		// Column 4 in rows 0 to 4 is at indices 4, 14, 24, 34 and 44.
		assertEquals(List.of(tiles.get(4), tiles.get(14), tiles.get(24), tiles.get(34), tiles.get(44)), path);

		// With row 2 fully blocked no path exists, and every cell comes back 0.
		assertArrayEquals(new int[5][10], MazeSolver.solve(task.buildGrid(bog(new int[][]{{4}, {4}, {}, {4}, {4}}))));
	}

	/**
	 * Standing on the middle of three tiles gives the third; standing on the last wraps to the
	 * first.
	 */
	@Test
	void bogNextTileFollowsThePlayerAndStartsOverAtTheEnd()
	{
		Trek trek = onEvent(7);
		BogTask task = trek.get(BogTask.class);
		List<TileObject> path = bog(new int[][]{{}, {}, {}, {}, {}}).subList(0, 3);
		trek.moveTo(path.get(1).getWorldLocation());
		assertSame(path.get(2), task.nextTileAfterPlayer(path));
		trek.moveTo(path.get(2).getWorldLocation());
		assertSame(path.get(0), task.nextTileAfterPlayer(path));
	}

	/**
	 * The bridge task returns false on event 8 yet records 8 as the stage. Run again on event 5,
	 * it leaves the stage at 8.
	 */
	@Test
	void bridgeRunsOnlyDuringItsEvents()
	{
		Trek trek = onEvent(8);
		BridgeHandler task = trek.get(BridgeHandler.class);
		assertFalse(task.run());
		assertEquals(8, TrekState.getStage());
		trek.client.varbits.put(EVENT, 5);
		task.run();
		assertEquals(8, TrekState.getStage());
	}

	/**
	 * For events 7 and 9, the exit object five tiles east is interacted with once and the task
	 * returns true.
	 */
	@Test
	void bogAndRopeSwingTakeTheExitWithinFiveTiles()
	{
		Map.of(7, BogTask.class, 9, RopeSwingTask.class).forEach((event, type) ->
		{
			Trek trek = onEvent(event);
			// the exit offers the hidden action, null at run time
			TileObject exit = new TileObject(1, "Exit", new WorldPoint(3405, 3300, 0), (String) null);
			trek.client.tileObjects.add(exit);
			assertTrue(trek.get(type).run(), type.getSimpleName());
			assertEquals(List.of("interact " + exit), trek.client.acts);
		});
	}

	/**
	 * Of the two objects offering the empty action, the one 3 tiles away wins over the one 10
	 * away. The object 1 tile away offers a different action and is ignored.
	 */
	@Test
	void evadeActsOnTheNearestObjectOfferingItsAction()
	{
		Trek trek = onEvent(12);
		TileObject far = new TileObject(2, "Far", new WorldPoint(3410, 3300, 0), "");
		TileObject near = new TileObject(3, "Near", new WorldPoint(3403, 3300, 0), "");
		trek.client.tileObjects.addAll(List.of(far, near, new TileObject(4, "Other", new WorldPoint(3400, 3301, 0), "Look")));
		assertTrue(trek.get(HandlingEvade.class).run());
		assertEquals(List.of("interact " + near), trek.client.acts);
	}

	/**
	 * Three checks return false without acting: banking enabled, then segment 2, then event 7,
	 * which belongs to the bog. The plug-in still records 7 as the event id.
	 */
	@Test
	void eventTasksWaitOutBankingSegmentTwoAndOtherEvents()
	{
		Trek trek = onEvent(1);
		trek.client.tileObjects.add(new TileObject(2, "Rocks", new WorldPoint(3401, 3300, 0), ""));
		HandlingEvade task = trek.get(HandlingEvade.class);
		trek.plugin.setEnabled(true);
		assertFalse(task.run());
		trek.plugin.setEnabled(false);
		trek.client.varbits.put(SEGMENT, 2);
		assertFalse(task.run());
		trek.client.varbits.put(SEGMENT, 1);
		trek.client.varbits.put(EVENT, 7);
		assertFalse(task.run());
		assertEquals(7, trek.plugin.getEventId());
		assertTrue(trek.client.acts.isEmpty());
	}
}
