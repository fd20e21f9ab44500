/*
 * Plans and places a railway corridor between two block positions in a world. getBlocks walks from
 * pos1 toward pos2 one step at a time and probes the ground, liquid and overhead blocks at each
 * central position to classify that step as tunnel, cutting, embankment, bridge or floating
 * bridge. For every column across the corridor, getBlocksForVertical scans a height range, and
 * getBlockForPos picks the state wanted at each offset, skipping positions whose block would not
 * change. The results are merged into one position-to-state map, which TempPlaceBlocks writes into
 * the world.
 */
package uk.co.pelnonia.ftech_robots.dynamicPaths;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2261;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2382;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_4863;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_robots.models.BlockPosAndState;

/**
 * Holds only the world and the two end positions, so each getBlocks call rebuilds the whole plan
 * from the current world contents.
 */
public class DynamicPath {
    /**
     * Read by every probe and written only by TempPlaceBlocks.
     */
    private final class_1937 world;
    /**
     * Start of the walk; getBlocks copies it before stepping, so this field itself is never moved.
     */
    private final class_2338 pos1;
    /**
     * Target of the walk; getNextDirection steers each axis toward it.
     */
    private final class_2338 pos2;

    public DynamicPath(class_1937 world, class_2338 pos1, class_2338 pos2) {
        this.world = world;
        this.pos1 = pos1;
        this.pos2 = pos2;
    }

    /**
     * Track spans sideways offsets whose absolute value is below this (-4..4 straight, -2..2
     * diagonal), and the value itself marks tunnel walls and bridge edges. Diagonal steps also get
     * extra half columns from getBlocks.
     */
    private int getHalfWidth(boolean diagonal) {
        return diagonal ? 3 : 5;
    }

    /**
     * Offsets 1 to 7 above the bed are cleared and 8 is the tunnel roof; getBlocks also probes
     * this far above the centre to tell a tunnel from a cutting.
     */
    private int getTunnelHeight() {
        return 8;
    }

    /**
     * Each comparison contributes -1 or 1 on its own axis, so x, y and z can all change in one
     * step; e.g. current (0,64,0) and pos2 (5,70,-3) give (1,1,-1). Empty means x and z both
     * match, which ends the walk even if y still differs.
     */
    private Optional<class_2382> getNextDirection(class_2338 current) {
        class_2382 toRet = new class_2382(0, 0, 0);

        if(current.method_10263() > pos2.method_10263()) {
            toRet = toRet.method_34592(-1, 0, 0);
        }
        if(current.method_10263() < pos2.method_10263()) {
            toRet = toRet.method_34592(1, 0, 0);
        }
        if(current.method_10264() > pos2.method_10264()) {
            toRet = toRet.method_34592(0, -1, 0);
        }
        if(current.method_10264() < pos2.method_10264()) {
            toRet = toRet.method_34592(0, 1, 0);
        }
        if(current.method_10260() > pos2.method_10260()) {
            toRet = toRet.method_34592(0, 0, -1);
        }
        if(current.method_10260() < pos2.method_10260()) {
            toRet = toRet.method_34592(0, 0, 1);
        }

        if(toRet.method_10263() == 0 && toRet.method_10260() == 0) {
            return Optional.empty();
        }

        return Optional.of(toRet);
    }

    /**
     * Rotates the horizontal part a quarter turn, mapping (dx, dz) to (dz, -dx) and dropping y;
     * e.g. (1,0,0) gives (0,0,-1) and (1,0,1) gives (1,0,-1). Any direction with no horizontal
     * part throws.
     */
    private class_2382 getLeftDirection(class_2382 direction) {
        if(direction.method_10263() == -1 && direction.method_10260() == -1) {
            return new class_2382(-1, 0, 1);
        } else if(direction.method_10263() == -1 && direction.method_10260() == 0) {
            return new class_2382(0, 0, 1);
        } else if(direction.method_10263() == -1 && direction.method_10260() == 1) {
            return new class_2382(1, 0, 1);
        } else if(direction.method_10263() == 0 && direction.method_10260() == -1) {
            return new class_2382(-1, 0, 0);
        } else if(direction.method_10263() == 0 && direction.method_10260() == 1) {
            return new class_2382(1, 0, 0);
        } else if(direction.method_10263() == 1 && direction.method_10260() == -1) {
            return new class_2382(-1, 0, -1);
        } else if(direction.method_10263() == 1 && direction.method_10260() == 0) {
            return new class_2382(0, 0, -1);
        } else if(direction.method_10263() == 1 && direction.method_10260() == 1) {
            return new class_2382(1, 0, -1);
        } else {
            throw new RuntimeException("Unknown how to get left of offset: " + direction.method_23854());
        }
    }

    /**
     * Defined only for diagonals: keeps the x component when dx equals dz, otherwise the z
     * component, so (1,0,1) gives (1,0,0). Its result plus get45RightDirection's result equals the
     * diagonal's horizontal part; axis directions throw.
     */
    private class_2382 get45LeftDirection(class_2382 direction) {
        if(direction.method_10263() == -1 && direction.method_10260() == -1) {
            return new class_2382(-1, 0, 0);
        } else if(direction.method_10263() == -1 && direction.method_10260() == 1) {
            return new class_2382(0, 0, 1);
        } else if(direction.method_10263() == 1 && direction.method_10260() == -1) {
            return new class_2382(0, 0, -1);
        } else if(direction.method_10263() == 1 && direction.method_10260() == 1) {
            return new class_2382(1, 0, 0);
        } else {
            throw new RuntimeException("Unknown how to get 45 left of offset: " + direction.method_23854());
        }
    }

    /**
     * Takes the other axis of the diagonal: z when dx equals dz, otherwise x, so (1,0,1) gives
     * (0,0,1) and (1,0,-1) gives (1,0,0).
     */
    private class_2382 get45RightDirection(class_2382 direction) {
        if(direction.method_10263() == -1 && direction.method_10260() == -1) {
            return new class_2382(0, 0, -1);
        } else if(direction.method_10263() == -1 && direction.method_10260() == 1) {
            return new class_2382(-1, 0, 0);
        } else if(direction.method_10263() == 1 && direction.method_10260() == -1) {
            return new class_2382(1, 0, 0);
        } else if(direction.method_10263() == 1 && direction.method_10260() == 1) {
            return new class_2382(0, 0, 1);
        } else {
            throw new RuntimeException("Unknown how to get 45 right of offset: " + direction.method_23854());
        }
    }

    /**
     * Feeds the negated offset into method_35862 on the left-hand vector; getBlocks calls this for
     * every i from -20 to 20 to reach each column across the corridor.
     */
    private class_2382 getSidewaysOffset(class_2382 direction, int offset) {
        return getLeftDirection(direction).method_35862(-offset);
    }

    /**
     * Scans downward from one below pos for the first state whose fluid part is not method_15769.
     * Meeting a foundation block first, or a height where world.method_31601 is true, gives empty,
     * so only liquid lying above the first ground counts.
     */
    private Optional<BlockPosAndState> getLiquidBlockAmOver(class_2338 pos) {
        for (int y = -1; ; y--) {
            if(world.method_31601(pos.method_10264() + y)) {
                return Optional.empty();
            }

            class_2680 bs = this.world.method_8320(pos.method_10069(0, y, 0));
            if(this.isFoundationBlock(bs)) {
                return Optional.empty();
            }

            if(!bs.method_26227().method_15769()) {
                return Optional.of(new BlockPosAndState(new class_2338(pos.method_10263(), pos.method_10264() + y, pos.method_10260()), bs));
            }
        }
    }

    /**
     * Scans downward from one below pos and returns the first foundation block with its position.
     * A state carrying fluid is never a foundation, so the scan passes through liquid to the bed
     * beneath it.
     */
    private Optional<BlockPosAndState> getFoundationBlockAmOver(class_2338 pos) {
        for (int y = -1; ; y--) {
            if(world.method_31601(pos.method_10264() + y)) {
                return Optional.empty();
            }

            class_2680 bs = this.world.method_8320(pos.method_10069(0, y, 0));
            if(this.isFoundationBlock(bs)) {
                return Optional.of(new BlockPosAndState(new class_2338(pos.method_10263(), pos.method_10264() + y, pos.method_10260()), bs));
            }
        }
    }

    /**
     * Scans upward from one above pos for the first foundation or liquid block, i.e. something
     * overhead. getBlocks runs it at the track centre and 8 blocks higher to separate tunnels from
     * cuttings.
     */
    private Optional<BlockPosAndState> getFoundationOrLiquidBlockAmUnder(class_2338 pos) {
        for (int y = 1; ; y++) {
            if(world.method_31601(pos.method_10264() + y)) {
                return Optional.empty();
            }

            class_2680 bs = this.world.method_8320(pos.method_10069(0, y, 0));
            if(this.isFoundationBlock(bs) || !bs.method_26227().method_15769()) {
                return Optional.of(new BlockPosAndState(new class_2338(pos.method_10263(), pos.method_10264() + y, pos.method_10260()), bs));
            }
        }
    }

    /**
     * A state counts as foundation only if every check passes: not method_26215 or method_45474,
     * no fluid part, method_26225 true, no field_15475 tag and not an instance of the four
     * excluded block classes. Because states with fluid fail, the liquid and foundation scans
     * never report the same block.
     */
    private boolean isFoundationBlock(class_2680 blockState) {
        return  !blockState.method_26215() &&
                !blockState.method_45474() &&
                blockState.method_26227().method_15769() &&
                blockState.method_26225() &&
                !(blockState.method_26204() instanceof class_4863) &&
                !(blockState.method_26204() instanceof class_2261) &&
                !(blockState.method_26204() instanceof class_2397) &&
                !blockState.method_26164(class_3481.field_15475) &&
                !(blockState.method_26204() instanceof class_2346);
    }

    /**
     * Chosen per step in getBlockForPos from the central probes; it decides how everything outside
     * the track, rails and headroom is shaped.
     */
    private enum PathSegmentType {
        TUNNEL,
        CUTTING,
        EMBANKMENT,
        BRIDGE,
        FLOATING_BRIDGE
    }

    /**
     * Returns the new state only when writing it would change the world, so the plan holds no
     * no-op writes. Blocks are compared by their method_9539 key strings rather than full state,
     * so states of the same block with different properties are skipped.
     */
    private Optional<class_2680> onlyIfDifferentBlock(class_2680 worldBlockState, class_2680 newBlockState) {
        // A new method_26215 state replacing one that is not is kept before any key comparison.
        if (newBlockState.method_26215() && !worldBlockState.method_26215()) {
            return Optional.of(newBlockState);
        }

        // Don't bother updating blocks if they would be replaced by an identical block
        if (worldBlockState.method_26215() && newBlockState.method_26215()) {
            return Optional.empty();
        }

        // Dirt and grass_block count as interchangeable in either direction, so existing ground of
        // either kind is left as it is.
        if (Objects.equals(worldBlockState.method_26204().method_9539(), "block.minecraft.dirt")) {
            if (Objects.equals(newBlockState.method_26204().method_9539(), "block.minecraft.grass_block")) {
                return Optional.empty();
            }
        }

        if (Objects.equals(worldBlockState.method_26204().method_9539(), "block.minecraft.grass_block")) {
            if (Objects.equals(newBlockState.method_26204().method_9539(), "block.minecraft.dirt")) {
                return Optional.empty();
            }
        }

        // Equal keys give empty even when block properties differ.
        if (!worldBlockState.method_26204().method_9539().equals(newBlockState.method_26204().method_9539())) {
            return Optional.of(newBlockState);
        }

        return Optional.empty();
    }

    /**
     * Offsets are relative to the column base pos: sidewaysOffset is the corridor index i and
     * forwardOffset counts steps from pos1. Branches are tried in order and the first match wins:
     * track bed, rails, headroom, hole filling, then the segment-specific shape; empty means leave
     * the world as is.
     */
    private Optional<class_2680> getBlockForPos(
            class_2338 pos,
            int sidewaysOffset,
            boolean andHalf,
            int verticalOffset, // 0 is track bed level
            int forwardOffset,
            boolean diagonal,
            @Nullable BlockPosAndState foundationBlockAmOverCentral,
            @Nullable BlockPosAndState liquidBlockAmOverCentral,
            @Nullable BlockPosAndState blockAmUnderCentral,
            @Nullable BlockPosAndState blockAmUnderHigherCentral
    ) {
        // This column's own ground, unlike the central probes; it decides embankment versus bridge
        // and supplies fill material.
        Optional<BlockPosAndState> foundationBlockAmOver = this.getFoundationBlockAmOver(pos);


        class_2680 blockState = world.method_8320(pos.method_10069(0, verticalOffset, 0));

        // Track
        if (Math.abs(sidewaysOffset) < getHalfWidth(diagonal) && verticalOffset == 0) {
            return this.onlyIfDifferentBlock(blockState, class_2246.field_10255.method_9564());
        }

        // Rails
        if (Math.abs(sidewaysOffset) == (diagonal ? 1 : 2) && verticalOffset == 1) {
            // Checked before the headroom clear, so the rail position at offset 1 (±2 straight, ±1
            // diagonal) is not emptied.
            return this.onlyIfDifferentBlock(blockState, class_2246.field_10167.method_9564());
        }

        // Clear space above the track
        if (verticalOffset > 0 && verticalOffset < getTunnelHeight() && Math.abs(sidewaysOffset) < getHalfWidth(diagonal)) {
            // Offset 8 is left to the segment logic, which makes it the roof in tunnels.
            return this.onlyIfDifferentBlock(blockState, class_2246.field_10124.method_9564());
        }

        // Work out segment type
        PathSegmentType pathSegmentType;

        // A central overhead block means the track runs below ground: a cutting, or a tunnel when
        // something also lies above tunnel height. Otherwise no ground under the centre gives a
        // floating bridge, and liquid above the central ground gives a bridge.
        if (blockAmUnderCentral != null) {

            if (blockAmUnderHigherCentral != null) {
                pathSegmentType = PathSegmentType.TUNNEL;
            } else {
                pathSegmentType = PathSegmentType.CUTTING;
            }

        } else {

            if (foundationBlockAmOverCentral == null) {
                pathSegmentType = PathSegmentType.FLOATING_BRIDGE;
            } else {

                if (liquidBlockAmOverCentral != null) {
                    pathSegmentType = PathSegmentType.BRIDGE;
                } else {

                    // Embankment only when this column's own ground lies within 10 blocks (tunnel
                    // height plus 2): ground 9 below gives embankment, 10 below gives bridge.
                    if (foundationBlockAmOver.isPresent() && Math.abs(foundationBlockAmOver.get().blockPos.method_10264() - pos.method_10264()) < getTunnelHeight() + 2) {
                        pathSegmentType = PathSegmentType.EMBANKMENT;
                    } else {
                        pathSegmentType = PathSegmentType.BRIDGE;
                    }

                }
            }
        }


        // Fill in holes
        if (Math.abs(sidewaysOffset) < getHalfWidth(diagonal) && verticalOffset == -1) {

            // An existing foundation under the track is kept; otherwise cuttings and embankments
            // copy this column's ground state and every other type uses field_10056.
            if (!this.isFoundationBlock(blockState)) {

                if (foundationBlockAmOver.isPresent() && (pathSegmentType == PathSegmentType.CUTTING || pathSegmentType == PathSegmentType.EMBANKMENT)) {
                    return this.onlyIfDifferentBlock(blockState, foundationBlockAmOver.get().blockState);
                } else {
                    return this.onlyIfDifferentBlock(blockState, class_2246.field_10056.method_9564());
                }
            }
        }


        if (pathSegmentType == PathSegmentType.TUNNEL) {

            // Tunnels touch only offsets -1 to 8 at or inside the wall columns; anything further
            // out is left alone.
            if (verticalOffset >= -1 && verticalOffset <= getTunnelHeight()) {
                if (Math.abs(sidewaysOffset) == getHalfWidth(diagonal)) {

                    // Every fourth step (forwardOffset 0, 4, 8 and so on) the wall at height 3
                    // gets field_10171 instead of field_10056.
                    if (verticalOffset == 3 && forwardOffset % 4 == 0) {
                        return this.onlyIfDifferentBlock(blockState, class_2246.field_10171.method_9564());
                    } else {
                        return this.onlyIfDifferentBlock(blockState, class_2246.field_10056.method_9564());
                    }
                } else if (Math.abs(sidewaysOffset) <= getHalfWidth(diagonal)) {
                    if (verticalOffset == -1) {
                        if (!this.isFoundationBlock(blockState)) {

                            if (foundationBlockAmOver.isPresent()) {
                                return this.onlyIfDifferentBlock(blockState, foundationBlockAmOver.get().blockState);

                            } else {
                                return this.onlyIfDifferentBlock(blockState, class_2246.field_10056.method_9564());
                            }
                        }
                    } else if (verticalOffset == 0 || verticalOffset == getTunnelHeight()) {
                        // For inner columns this produces the roof at offset 8, because offset 0
                        // was already decided by the track branch.
                        return this.onlyIfDifferentBlock(blockState, class_2246.field_10056.method_9564());
                    } else {
                        return this.onlyIfDifferentBlock(blockState, class_2246.field_10124.method_9564());
                    }
                }
            }
            return Optional.empty();

        } else if (pathSegmentType == PathSegmentType.CUTTING || pathSegmentType == PathSegmentType.EMBANKMENT) {

            // At or below the bed the central ground decides the fill: with no central ground, or
            // ground tagged field_15465 or field_15504, only the corridor width is set to
            // field_10056.
            if (verticalOffset <= 0) {
                if (foundationBlockAmOverCentral == null || foundationBlockAmOverCentral.blockState.method_26164(class_3481.field_15465) || foundationBlockAmOverCentral.blockState.method_26164(class_3481.field_15504)) {
                    return  Math.abs(sidewaysOffset) <= getHalfWidth(diagonal) ?
                            this.onlyIfDifferentBlock(blockState, class_2246.field_10056.method_9564()) :
                            Optional.empty();
                } else {
                    // The fill boundary is a downward parabola in the sideways offset: with half
                    // width 5 it is 2.3 at i=0, 0.05 at i=5 and -6.7 at i=10, so at i=10 only
                    // offsets -7 and lower are filled and the bank widens as it descends.
                    double slopeLimit = -Math.pow(sidewaysOffset * 0.3, 2) + (getHalfWidth(diagonal) * 0.46);
                    if ((verticalOffset == -1 && Math.abs(sidewaysOffset) <= getHalfWidth(diagonal)) || verticalOffset < slopeLimit) {
                        // Uses the central ground block's default state, not the column's own, so
                        // the fill is uniform across the corridor.
                        return this.onlyIfDifferentBlock(blockState, foundationBlockAmOverCentral.blockState.method_26204().method_9564());
                    }
                }
            } else {
                // Above the bed the mirrored parabola sets the lowest cleared offset: at i=5 it is
                // -0.05, so every offset above the bed is cleared; at i=10 it is 6.7, so offsets 7
                // to 30 are cleared; at i=20 it is 33.7, beyond the scanned range.
                double slopeLimit = Math.pow(sidewaysOffset * 0.3, 2) - (getHalfWidth(diagonal) * 0.46);

                if (verticalOffset > slopeLimit) {
                    return this.onlyIfDifferentBlock(blockState, class_2246.field_10124.method_9564());
                }
            }
            return Optional.empty();

        } else if (pathSegmentType == PathSegmentType.BRIDGE || pathSegmentType == PathSegmentType.FLOATING_BRIDGE) {

            // Bridge edges at offset 1 get field_10252.
            if (verticalOffset == 1 && Math.abs(sidewaysOffset) == getHalfWidth(diagonal)) {
                return this.onlyIfDifferentBlock(blockState, class_2246.field_10252.method_9564());
            }

            if (verticalOffset <= 0 && Math.abs(sidewaysOffset) <= getHalfWidth(diagonal)) {
                // The deck at offsets 0 and -1 spans the full width, edges included.
                if (verticalOffset == 0 || verticalOffset == -1) {
                    return this.onlyIfDifferentBlock(blockState, class_2246.field_10056.method_9564());
                } else if (pathSegmentType == PathSegmentType.BRIDGE && Math.abs(sidewaysOffset) == getHalfWidth(diagonal) -1) {
                    if (!andHalf && forwardOffset % 4 == 0) {
                        return this.onlyIfDifferentBlock(blockState, class_2246.field_10056.method_9564());
                    }
                }
            }
            return Optional.empty();
        }

        return Optional.empty();
    }

    /**
     * Collects planned states for one column from its ground, or from two below pos when the
     * ground is nearer than 2 blocks or absent, up to 30 above pos. E.g. pos at y 70 with ground
     * at 60 scans 60 to 100 (offsets -10 to 30); ground at 69 or none scans 68 to 100. The ground
     * block itself is included.
     */
    private Map<class_2338, class_2680> getBlocksForVertical(
            class_2338 pos,
            int sidewaysOffset,
            boolean andHalf,
            int forwardOffset,
            boolean diagonal,
            @Nullable BlockPosAndState foundationBlockAmOverCentral,
            @Nullable BlockPosAndState liquidBlockAmOverCentral,
            @Nullable BlockPosAndState blockAmUnderCentral,
            @Nullable BlockPosAndState blockAmUnderHigherCentral
            ) {
        Optional<BlockPosAndState> foundationBlockAmOver = this.getFoundationBlockAmOver(pos);
        int startY = pos.method_10264();

        if(foundationBlockAmOver.isPresent()) {
            startY = foundationBlockAmOver.get().blockPos.method_10264();
        }

        if(Math.abs(startY - pos.method_10264()) < 2) {
            startY = pos.method_10264() - 2;
        }

        int endY = pos.method_10264() + 30;

        Map<class_2338, class_2680> toRet = new HashMap<>();

        for(int y = startY; y <= endY; y++) {
            int verticalOffset = y - pos.method_10264();

            getBlockForPos(
                    pos,
                    sidewaysOffset,
                    andHalf,
                    verticalOffset,
                    forwardOffset,
                    diagonal,
                    foundationBlockAmOverCentral,
                    liquidBlockAmOverCentral,
                    blockAmUnderCentral,
                    blockAmUnderHigherCentral
            ).ifPresent(state -> {
                // Keys are absolute positions so that all columns can be merged into one map.
                toRet.put(pos.method_10069(0, verticalOffset, 0), state);
            });
        }

        return toRet;
    }

    /**
     * Walks from pos1 to pos2 one step at a time and plans 41 columns (i from -20 to 20) across
     * each step; later columns overwrite earlier entries at the same position.
     */
    public Map<class_2338, class_2680> getBlocks() {
        Map<class_2338, class_2680> toRet = new HashMap<>();

        class_2338 current = new class_2338(this.pos1);
        class_2382 direction = new class_2382(0, 0, 0);
        int forwardOffset = 0;

        while(true) {
            Optional<class_2382> nextDirection = this.getNextDirection(current);
            if(nextDirection.isPresent()) {
                // When empty, the previous direction is kept, so the final position is laid out
                // the same way as the step before it.
                direction = nextDirection.get();
            }

            // Central probes are taken once per step and shared by all its columns, so every
            // column starts its segment choice from the same centre facts.
            Optional<BlockPosAndState> foundationBlockAmOverCentral = this.getFoundationBlockAmOver(current);
            Optional<BlockPosAndState> liquidBlockAmOverCentral = this.getLiquidBlockAmOver(current);
            Optional<BlockPosAndState> blockAmUnderCentral = this.getFoundationOrLiquidBlockAmUnder(current);
            // Probing 8 above the centre tells a tunnel, with something above roof height, from an
            // open cutting.
            Optional<BlockPosAndState> blockAmUnderHigherCentral = this.getFoundationOrLiquidBlockAmUnder(current.method_10069(0, getTunnelHeight(), 0));
            // The flag selects the narrower half width and switches on the half columns added
            // below.
            boolean diagonal = direction.method_19455(new class_2382(0, direction.method_10264(), 0)) > 1;

            for(int i = -20; i <= 20; i++) {
                class_2382 sidewaysOffset = this.getSidewaysOffset(direction, i);
                class_2338 blockPosWithSidewaysOffset = current.method_10081(sidewaysOffset);

                toRet.putAll(this.getBlocksForVertical(
                    blockPosWithSidewaysOffset,
                    i,
                    false,
                    forwardOffset,
                    diagonal,
                    foundationBlockAmOverCentral.orElse(null),
                    liquidBlockAmOverCentral.orElse(null),
                    blockAmUnderCentral.orElse(null),
                    blockAmUnderHigherCentral.orElse(null)
                ));

                // Each diagonal column also gets a half column shifted by get45LeftDirection on
                // the i <= 0 side and by get45RightDirection on the i >= 0 side; i = 0 gets both.
                if(diagonal) {
                    if(i <= 0) {
                        toRet.putAll(this.getBlocksForVertical(
                            blockPosWithSidewaysOffset.method_10081(get45LeftDirection(direction)),
                            i,
                            true,
                            forwardOffset,
                            true,
                            foundationBlockAmOverCentral.orElse(null),
                            liquidBlockAmOverCentral.orElse(null),
                            blockAmUnderCentral.orElse(null),
                            blockAmUnderHigherCentral.orElse(null)
                        ));
                    }

                    if(i >= 0) {
                        toRet.putAll(this.getBlocksForVertical(
                            blockPosWithSidewaysOffset.method_10081(get45RightDirection(direction)),
                            i,
                            true,
                            forwardOffset,
                            true,
                            foundationBlockAmOverCentral.orElse(null),
                            liquidBlockAmOverCentral.orElse(null),
                            blockAmUnderCentral.orElse(null),
                            blockAmUnderHigherCentral.orElse(null)
                        ));
                    }
                }
            }


            // Checked after planning, so the end position is included in the result.
            if(nextDirection.isEmpty()) {
                return toRet;
            }

            // Steps can change y too, so the track climbs or descends one block per step toward
            // pos2's height.
            current = current.method_10081(nextDirection.get());
            // Drives the every-fourth-step features in tunnel walls and bridge supports.
            forwardOffset++;
        }
    }

    /**
     * Writes each planned entry with method_8652 and flag value 3; HashMap iteration order means
     * writes do not follow the path order.
     */
    public void TempPlaceBlocks() {
        Map<class_2338, class_2680> blocks = this.getBlocks();

        for(Map.Entry<class_2338, class_2680> entry : blocks.entrySet()) {
            world.method_8652(entry.getKey(), entry.getValue(), 3);
        }
    }
}
