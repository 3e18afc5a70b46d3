/*
 * The foods the food setting can pick, each with its item id and the hit points it heals.
 */
package lorrira.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum Food
{
	LOBSTER(379, 12),
	SWORDFISH(373, 14),
	MONKFISH(7946, 16),
	SHARK(385, 20);

	private final int itemId;
	private final int healAmount;
}
