package lorrira.tasks;

/**
 * The trek event being handled: the event id EvadeTask last read.
 **/

public class TrekState
{
	private static int stage;

	public static int getStage()
	{
		return stage;
	}

	static void setStage(int stage)
	{
		TrekState.stage = stage;
	}
}
