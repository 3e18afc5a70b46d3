package lorrira.tasks;

import java.util.Comparator;

import net.runelite.api.TileObject;

public class TileOrderComparator implements Comparator<TileObject> {
	private static int[] weights;
	final BogTask task;

	public TileOrderComparator(BogTask task)
	{
		this.task = task;
	}

	// Orders by descending world Y first, then by world X.
	@Override
	public int compare(TileObject a, TileObject b)
	{
		int i = -1 * a.getWorldY() * weights[0] + a.getWorldX();
		int j = -1 * b.getWorldY() * weights[0] + b.getWorldX();
		return Integer.compare(i, j);
	}

	private static void initWeights() {
		weights = new int[1];
		weights[0] = 158 ^ 0x94;
	}

	static {
		initWeights();
	}
}
