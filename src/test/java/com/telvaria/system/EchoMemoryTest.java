/*
 * Tests EchoMemory on a new instance per test. Visits are counted per cube of 16 blocks, and a
 * cube becomes the player base once it has 20 visits and more than the current base. Chest
 * positions are kept without duplicates, and the memory comment depends on the base first and the
 * known chests second.
 */
package com.telvaria.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;

class EchoMemoryTest {

    private final EchoMemory memory = new EchoMemory();

    private void visit(BlockPos pos, int times) {
        for (int i = 0; i < times; i++) memory.recordPosition(pos);
    }

    @Test
    void aSixteenBlockCubeBecomesTheBaseAfterTwentyVisitsFlooringNegatives() {
        // -1 79 -1 and -16 64 -16 share a cube because coordinates are floored by 16: -1 and -16
        // both give -1, and 79 and 64 both give 4.
        BlockPos corner = new BlockPos(-1, 79, -1), otherCorner = new BlockPos(-16, 64, -16);
        visit(corner, 10);
        visit(otherCorner, 9);
        // Ten plus nine visits make 19, and the origin's cube has its own 19, so there is no base
        // yet; the 20th visit to the shared cube makes the base, reported as otherCorner, the
        // position of that visit.
        visit(new BlockPos(0, 64, 0), 19);
        assertNull(memory.getPlayerBase());
        visit(otherCorner, 1);
        assertEquals(otherCorner, memory.getPlayerBase());
    }

    @Test
    void theBaseMovesOnlyToACubeWithMoreVisits() {
        BlockPos home = new BlockPos(5, 64, 5), away = new BlockPos(100, 64, 100);
        visit(home, 20);
        visit(away, 20);
        // A tie at 20 visits keeps home as the base; the 21st visit away moves it.
        assertEquals(home, memory.getPlayerBase());
        visit(away, 1);
        assertEquals(away, memory.getPlayerBase());
    }

    @Test
    void aChestOpenedTwiceIsKeptOnce() throws ReflectiveOperationException {
        memory.recordChestAccess(new BlockPos(1, 2, 3));
        memory.recordChestAccess(new BlockPos(1, 2, 3));
        memory.recordChestAccess(new BlockPos(4, 5, 6));
        var chests = EchoMemory.class.getDeclaredField("knownChests");
        chests.setAccessible(true);
        assertEquals(List.of(new BlockPos(1, 2, 3), new BlockPos(4, 5, 6)), chests.get(memory));
    }

    @Test
    void theMemoryCommentSpeaksOfTheBaseNearItThenOfChestsElseNothing() {
        BlockPos home = new BlockPos(0, 64, 0);
        // With no base and no chests there is no comment.
        assertNull(memory.getMemoryComment(home));
        visit(home, 20);
        // With the base at the origin, a point 15 blocks away gets a base line and one 16 blocks
        // away gets nothing until a chest is known; then it gets a chest line.
        assertTrue(List.of("Echo connaît cet endroit.", "tu reviens souvent ici.", "Echo était ici avant toi.")
            .contains(memory.getMemoryComment(new BlockPos(15, 64, 0))));
        assertNull(memory.getMemoryComment(new BlockPos(16, 64, 0)));
        memory.recordChestAccess(new BlockPos(40, 64, 40));
        assertTrue(List.of("Echo sait où tu gardes tes affaires.", "tes coffres sont intéressants.", "Echo a regardé.")
            .contains(memory.getMemoryComment(new BlockPos(16, 64, 0))));
    }
}
