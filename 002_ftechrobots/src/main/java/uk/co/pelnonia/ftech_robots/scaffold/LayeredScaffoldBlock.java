package uk.co.pelnonia.ftech_robots.scaffold;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_10;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_8567;

import uk.co.pelnonia.ftech_robots.F_TechRobots;

/**
 * The layered scaffold consists of 9 blocks (3x3) that together form one multiblock.
 * Each individual block has a POSITION (1-9) and HEIGHT (1-4) property.
 * The POSITION indicates the relative position in the 3x3 grid (north at the top):
 * 
 * 9 2 3
 * 8 1 4
 * 7 6 5
 * 
 * The center is position 1.
 * If any part is missing or differs, the remaining parts turn into air.
 * The HEIGHT sets the shape height in quarters of a block.
 */
public class LayeredScaffoldBlock extends class_2248
{
    /**
     * POSITION indexes POSITION_OFFSETS directly and HEIGHT indexes HEIGHT_TO_SHAPE directly, so
     * each range must match its array length minus the padding slot 0.
     */
    public static final class_2758 POSITION = class_2758.method_11867("position", 1, 9);
    public static final class_2758 HEIGHT = class_2758.method_11867("height", 1, 4);

    /**
     * Indexed by HEIGHT itself, so slot 0 only pads the array. Height n is n quarters of a block,
     * e.g. height 3 is 12 of 16 units.
     */
    protected static final class_265[] HEIGHT_TO_SHAPE = new class_265[] {
        class_259.method_1073(),                              // 0 (not used)
        class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 4.0, 16.0),   // height 1 = 4 units
        class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 8.0, 16.0),   // height 2 = 8 units
        class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 12.0, 16.0),  // height 3 = 12 units
        class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 16.0, 16.0)   // height 4 = 16 units
    };

    // Flag to indicate that we are currently placing the multiblock programmatically
    private static boolean placingMultiblock = false;

    // Position mapping: for each position 1-9, the offset from center (dx, dz)
    private static final int[][] POSITION_OFFSETS = new int[][] {
        {0, 0},   // dummy for index 0
        {0, 0},   // position 1: center
        {0, -1},  // position 2: north (-Z)
        {1, -1},  // position 3: north-east (+X, -Z)
        {1, 0},   // position 4: east (+X)
        {1, 1},   // position 5: south-east (+X, +Z)
        {0, 1},   // position 6: south (+Z)
        {-1, 1},  // position 7: south-west (-X, +Z)
        {-1, 0},  // position 8: west (-X)
        {-1, -1}  // position 9: north-west (-X, -Z)
    };

    public LayeredScaffoldBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state is a full-height centre part. The placing code below always sets both
        // properties explicitly.
        this.method_9590(this.field_10647.method_11664()
            .method_11657(POSITION, 1)
            .method_11657(HEIGHT, 4));
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{POSITION, HEIGHT});
    }

    public boolean method_9516(class_2680 state, class_1922 world, class_2338 pos, class_10 type) {
        int height = state.method_11654(HEIGHT);
        // Only the first case can return true, for heights 1 and 2 (at most half a block tall).
        // Every other type is refused at any height.
        switch (type) {
            case field_50:
                return height < 3;
            case field_48:
            case field_51:
                return false;
            default:
                return false;
        }
    }

    /**
     * All four shape methods return the same box, so outline, collision and the rest always agree
     * with HEIGHT.
     */
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        int height = state.method_11654(HEIGHT);
        return HEIGHT_TO_SHAPE[height];
    }

    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        int height = state.method_11654(HEIGHT);
        return HEIGHT_TO_SHAPE[height];
    }

    public class_265 method_25959(class_2680 state, class_1922 world, class_2338 pos) {
        int height = state.method_11654(HEIGHT);
        return HEIGHT_TO_SHAPE[height];
    }

    public class_265 method_26159(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        int height = state.method_11654(HEIGHT);
        return HEIGHT_TO_SHAPE[height];
    }

    public boolean method_9526(class_2680 state) {
        return true;
    }

    public int method_9505(class_2680 state, class_1922 world, class_2338 pos) {
        return 0;
    }

    public float method_9575(class_2680 state, class_1922 world, class_2338 pos) {
        return 1.0f;
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        // Skip validation if we're programmatically placing or re-integrating the multiblock
        if (placingMultiblock) {
            return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
        }
        
        // Check if the multiblock structure is still valid
        // If not, convert to air
        if (!isMultiblockValid(world, pos, state)) {
            // Returning air replaces only this part. The rule that the remaining parts also turn
            // to air relies on each of them running this same check.
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }
    
    /**
     * Check if the multiblock structure is still intact by verifying all 9 positions exist.
     */
    private boolean isMultiblockValid(class_1936 world, class_2338 pos, class_2680 state) {
        // Every slot must hold this block with exactly its own POSITION and this part's HEIGHT.
        // One mismatch fails the whole grid, e.g. a height-2 part among height-3 parts.
        int myPosition = state.method_11654(POSITION);
        int myHeight = state.method_11654(HEIGHT);
        
        // Calculate the center position
        class_2338 centerPos = getCenterPos(pos, myPosition);
        
        // Check all 9 positions
        for (int p = 1; p <= 9; p++) {
            class_2338 checkPos = getPositionFromCenter(centerPos, p);
            class_2680 checkState = world.method_8320(checkPos);
            
            // All positions must be layered scaffold blocks with the same height
            if (!checkState.method_27852(this)) {
                return false;
            }
            if (checkState.method_11654(POSITION) != p || checkState.method_11654(HEIGHT) != myHeight) {
                return false;
            }
        }
        
        return true;
    }

    @Override
    public void method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        // The cascade runs only when field_9236 is false, the case in which this world is cast to
        // class_3218.
        if (!world.field_9236) {
            // When any part is broken, break all other parts of this multiblock
            breakMultiblock((class_3218) world, pos, state, player);
        }
        // Runs after the other parts are removed, for this part on both sides.
        super.method_9576(world, pos, state, player);
    }
    
    /**
     * Break all other parts of this multiblock when one part is broken.
     * Drops one scaffold item per removed part unless the player is in creative mode.
     */
    private void breakMultiblock(class_3218 world, class_2338 brokenPos, class_2680 brokenState, class_1657 player) {
        int myPosition = brokenState.method_11654(POSITION);
        
        // Calculate the center position
        class_2338 centerPos = getCenterPos(brokenPos, myPosition);
        
        // The flag stops the parts from dissolving and dropping on their own while they are removed
        placingMultiblock = true;
        // Break all other parts
        for (int p = 1; p <= 9; p++) {
            // The broken part is removed and dropped by normal breaking through method_9560, so
            // dropping it here would give a second item.
            if (p == myPosition) {
                // This part has already been broken by the player, don't do anything
                continue;
            }
            
            class_2338 partPos = getPositionFromCenter(centerPos, p);
            class_2680 partState = world.method_8320(partPos);
            
            // If it's a layered scaffold block, remove it
            if (partState.method_27852(this)) {
                // Set it to air first
                world.method_8652(partPos, class_2246.field_10124.method_9564(), 35);
                
                if (!player.method_7337()) {
                    // Drop one scaffold item for this part unless in creative mode
                    class_2248.method_9577(world, partPos, new class_1799(F_TechRobots.SCAFFOLD_ITEM, 1));
                }
            }
        }
        placingMultiblock = false;
    }

    /**
     * One item per part whatever HEIGHT, so a full grid yields nine items.
     */
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        return Collections.singletonList(new class_1799(F_TechRobots.SCAFFOLD_ITEM, 1));
    }

    /**
     * Static utility method to break the entire multiblock from any part.
     * Returns one scaffold item for each removed part.
     */
    public static List<class_1799> breakMultiblockAndGetDrops(class_3218 world, class_2338 anyPartPos, class_2680 state) {
        // The method is static, so the registered instance stands in for this.
        if (!state.method_27852(F_TechRobots.LAYERED_SCAFFOLD_BLOCK)) {
            return Collections.emptyList();
        }

        int position = state.method_11654(POSITION);
        
        // Find the center position
        int[] offset = POSITION_OFFSETS[position];
        class_2338 centerPos = anyPartPos.method_10069(-offset[0], 0, -offset[1]);
        
        // Collect all items to drop
        List<class_1799> allDrops = new ArrayList<>();
        
        // Set flag to indicate we're programmatically placing
        placingMultiblock = true;
        // The flag stops parts not yet removed from failing the validity check and dissolving
        // while the loop runs. The finally block clears it even if a set throws.
        try {
            // Break all parts of the multiblock and collect drops
            for (int p = 1; p <= 9; p++) {
                int[] partOffset = POSITION_OFFSETS[p];
                class_2338 partPos = centerPos.method_10069(partOffset[0], 0, partOffset[1]);
                
                class_2680 partState = world.method_8320(partPos);
                // Slots without a layered scaffold add nothing, so the list holds 0 to 9 items.
                // POSITION and HEIGHT are not checked.
                if (partState.method_27852(F_TechRobots.LAYERED_SCAFFOLD_BLOCK)) {
                    allDrops.add(new class_1799(F_TechRobots.SCAFFOLD_ITEM, 1));
                    
                    // Set the block to air without triggering drops
                    world.method_8652(partPos, class_2246.field_10124.method_9564(), 2);
                }
            }
        } finally {
            placingMultiblock = false;
        }
        
        return allDrops;
    }

    /**
     * Helper method to get the center position from any part.
     */
    private class_2338 getCenterPos(class_2338 partPos, int position) {
        // Inverse of the offset table. Example: position 3 has offset (1, -1), so a part at (10,
        // 64, 5) has its centre at (9, 64, 6).
        int[] offset = POSITION_OFFSETS[position];
        return partPos.method_10069(-offset[0], 0, -offset[1]);
    }

    /**
     * Helper method to get the position of a specific part from the center.
     */
    private class_2338 getPositionFromCenter(class_2338 centerPos, int position) {
        int[] offset = POSITION_OFFSETS[position];
        // Inverse of getCenterPos. The centre (9, 64, 6) with position 3 gives (10, 64, 5).
        return centerPos.method_10069(offset[0], 0, offset[1]);
    }

    /**
     * Static utility method to place a complete layered scaffold multiblock at the given center position.
     */
    public static boolean placeMultiblock(class_3218 world, class_2338 centerPos, int height) {
        // Check if all 9 positions are available (air or replaceable)
        for (int p = 1; p <= 9; p++) {
            // Every slot is checked before any is placed, so a false return leaves the world
            // unchanged.
            int[] offset = POSITION_OFFSETS[p];
            class_2338 checkPos = centerPos.method_10069(offset[0], 0, offset[1]);
            class_2680 checkState = world.method_8320(checkPos);
            
            // Must be air or replaceable
            if (!checkState.method_26215() && !checkState.method_45474()) {
                return false;
            }
        }
        
        // Set flag to indicate we're programmatically placing
        placingMultiblock = true;
        // Without the flag, the first parts placed would fail the validity check while later slots
        // are still empty, and turn to air.
        try {
            // Place all 9 positions
            for (int p = 1; p <= 9; p++) {
                int[] offset = POSITION_OFFSETS[p];
                class_2338 placePos = centerPos.method_10069(offset[0], 0, offset[1]);
                
                // height must lie in HEIGHT's range of 1 to 4.
                class_2680 state = F_TechRobots.LAYERED_SCAFFOLD_BLOCK.method_9564()
                    .method_11657(POSITION, p)
                    .method_11657(HEIGHT, height);
                
                world.method_8652(placePos, state, 2);
            }
        } finally {
            placingMultiblock = false;
        }
        
        return true;
    }

    /**
     * Check if a scaffold multiblock can be formed at this center position.
     * All 9 positions must contain ScaffoldBlocks.
     */
    public static boolean canConvertToMultiblock(class_3218 world, class_2338 centerPos) {
        // Check all 9 positions
        for (int p = 1; p <= 9; p++) {
            int[] offset = POSITION_OFFSETS[p];
            class_2338 checkPos = centerPos.method_10069(offset[0], 0, offset[1]);
            class_2680 checkState = world.method_8320(checkPos);
            
            // All positions must be ScaffoldBlocks
            if (!checkState.method_27852(F_TechRobots.SCAFFOLD_BLOCK)) {
                return false;
            }
        }
        
        return true;
    }

    /**
     * Helper method to convert all 9 positions to a layered scaffold multiblock at the given height.
     */
    public static boolean convertToMultiblock(class_3218 world, class_2338 centerPos, int height) {
        // Check if all 9 positions are ScaffoldBlocks
        if (!canConvertToMultiblock(world, centerPos)) {
            return false;
        }
        
        // Both loops run under the flag so that half-built grids are not checked for validity.
        placingMultiblock = true;
        try {
            // First break all scaffold blocks
            for (int p = 1; p <= 9; p++) {
                // All nine are cleared before any is placed, and no items drop for the cleared
                // blocks. Nine scaffold blocks therefore become nine parts, matching the one item
                // per part returned on breaking.
                int[] offset = POSITION_OFFSETS[p];
                class_2338 placePos = centerPos.method_10069(offset[0], 0, offset[1]);
                world.method_8652(placePos, class_2246.field_10124.method_9564(), 2);
            }
            
            // Then place all 9 positions as layered scaffold
            for (int p = 1; p <= 9; p++) {
                int[] offset = POSITION_OFFSETS[p];
                class_2338 placePos = centerPos.method_10069(offset[0], 0, offset[1]);
                
                class_2680 state = F_TechRobots.LAYERED_SCAFFOLD_BLOCK.method_9564()
                    .method_11657(POSITION, p)
                    .method_11657(HEIGHT, height);
                
                world.method_8652(placePos, state, 2);
            }
        } finally {
            placingMultiblock = false;
        }
        
        return true;
    }

    /**
     * Get the position offset for a given position number (1-9).
     * Returns [dx, dz] where dx is offset along X-axis and dz is offset along Z-axis.
     */
    public static int[] getPositionOffset(int position) {
        // An out-of-range value yields the centre offset. An in-range value returns the table row
        // itself, so writing to it changes every later lookup.
        if (position >= 1 && position <= 9) {
            return POSITION_OFFSETS[position];
        }
        return new int[] {0, 0};
    }
}
