/*
 * Plans a railway-style road from pos1 to pos2 by deciding, block by block, what each position
 * must become, so that the route turns into a tunnel, cutting, embankment, bridge or floating
 * bridge depending on the terrain at each step. getBlocks walks from pos1 one block per step
 * toward pos2 and probes the central column with the upward and downward searches. It then asks
 * getBlocksForVertical for every column across a 41-block-wide slice, and that method asks
 * getBlockForPos about each height. getBlockForPos returns a state only when onlyIfDifferentBlock
 * finds it would change the world, so the resulting map lists changes alone. The world is only
 * read until TempPlaceBlocks applies the map.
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

public class DynamicPath {
    /**
     * World read by every search here and written only by TempPlaceBlocks.
     */
    private final class_1937 world;
    /**
     * Start of the path; the walk in getBlocks begins at this exact position, including its
     * height.
     */
    private final class_2338 pos1;
    /**
     * Target of the path; only its coordinates are compared, and the walk ends once x and z both
     * match it, whatever the height.
     */
    private final class_2338 pos2;

    public DynamicPath(class_1937 world, class_2338 pos1, class_2338 pos2) {
        this.world = world;
        this.pos1 = pos1;
        this.pos2 = pos2;
    }

    /**
     * Half width of the road. The surface covers sideways offsets strictly inside it, so a
     * straight road spans -4..4 (nine blocks) and a diagonal road spans -2..2, with diagonals also
     * filled in by the half columns that getBlocks adds.
     */
    private int getHalfWidth(boolean diagonal) {
        return diagonal ? 3 : 5;
    }

    /**
     * Height of the tunnel ceiling, the top of the clearance band 1..7, the height of the upper
     * probe in getBlocks and, plus 2, the reach of an embankment.
     */
    private int getTunnelHeight() {
        return 8;
    }

    /**
     * Builds a unit step toward pos2 by comparing each axis separately, so each component is -1, 0
     * or 1. Example: current (0,64,0) with pos2 (3,60,-2) gives (1,-1,-1). The y part is kept in
     * the step but ignored by the stop test, so the path ends once x and z match even if the
     * heights still differ.
     */
    private Optional<class_2382> getNextDirection(class_2338 current) {
        class_2382 toRet = new class_2382(0, 0, 0);

        if (current.method_10263() > pos2.method_10263()) {
            toRet = toRet.method_34592(-1, 0, 0);
        }
        if (current.method_10263() < pos2.method_10263()) {
            toRet = toRet.method_34592(1, 0, 0);
        }

        if (current.method_10264() > pos2.method_10264()) {
            toRet = toRet.method_34592(0, -1, 0);
        }
        if (current.method_10264() < pos2.method_10264()) {
            toRet = toRet.method_34592(0, 1, 0);
        }

        if (current.method_10260() > pos2.method_10260()) {
            toRet = toRet.method_34592(0, 0, -1);
        }
        if (current.method_10260() < pos2.method_10260()) {
            toRet = toRet.method_34592(0, 0, 1);
        }

        if (toRet.method_10263() == 0 && toRet.method_10260() == 0) {
            return Optional.empty();
        } else {
            return Optional.of(toRet);
        }
    }

    /**
     * Maps each of the eight horizontal unit directions to the one 90 degrees to its left,
     * ignoring y: (1,0,0) gives (0,0,-1) and (1,0,1) gives (1,0,-1). A direction with zero x and z
     * throws. That happens when pos1 already shares x and z with pos2, because getBlocks then
     * keeps its zero direction.
     */
    private class_2382 getLeftDirection(class_2382 direction) {
        if (direction.method_10263() == -1 && direction.method_10260() == -1) {
            return new class_2382(-1, 0, 1);
        } else if (direction.method_10263() == -1 && direction.method_10260() == 0) {
            return new class_2382(0, 0, 1);
        } else if (direction.method_10263() == -1 && direction.method_10260() == 1) {
            return new class_2382(1, 0, 1);
        } else if (direction.method_10263() == 0 && direction.method_10260() == -1) {
            return new class_2382(-1, 0, 0);
        } else if (direction.method_10263() == 0 && direction.method_10260() == 1) {
            return new class_2382(1, 0, 0);
        } else if (direction.method_10263() == 1 && direction.method_10260() == -1) {
            return new class_2382(-1, 0, -1);
        } else if (direction.method_10263() == 1 && direction.method_10260() == 0) {
            return new class_2382(0, 0, -1);
        } else if (direction.method_10263() == 1 && direction.method_10260() == 1) {
            return new class_2382(1, 0, -1);
        }
        throw new RuntimeException("Unknown how to get left of offset: " + direction.method_23854());
    }

    /**
     * Defined only for diagonals; turns a diagonal 45 degrees to the left, onto one of its axis
     * parts, e.g. (1,0,1) to (1,0,0). An axis-aligned direction throws, so getBlocks calls this
     * only when diagonal is true.
     */
    private class_2382 get45LeftDirection(class_2382 direction) {
        if (direction.method_10263() == -1 && direction.method_10260() == -1) {
            return new class_2382(-1, 0, 0);
        } else if (direction.method_10263() == -1 && direction.method_10260() == 1) {
            return new class_2382(0, 0, 1);
        } else if (direction.method_10263() == 1 && direction.method_10260() == -1) {
            return new class_2382(0, 0, -1);
        } else if (direction.method_10263() == 1 && direction.method_10260() == 1) {
            return new class_2382(1, 0, 0);
        }
        throw new RuntimeException("Unknown how to get 45 left of offset: " + direction.method_23854());
    }

    /**
     * Mirror of get45LeftDirection: (1,0,1) becomes (0,0,1), the axis part on the right.
     */
    private class_2382 get45RightDirection(class_2382 direction) {
        if (direction.method_10263() == -1 && direction.method_10260() == -1) {
            return new class_2382(0, 0, -1);
        } else if (direction.method_10263() == -1 && direction.method_10260() == 1) {
            return new class_2382(-1, 0, 0);
        } else if (direction.method_10263() == 1 && direction.method_10260() == -1) {
            return new class_2382(1, 0, 0);
        } else if (direction.method_10263() == 1 && direction.method_10260() == 1) {
            return new class_2382(0, 0, 1);
        }
        throw new RuntimeException("Unknown how to get 45 right of offset: " + direction.method_23854());
    }

    /**
     * Turns a sideways index into a world offset derived from the left vector using the negated
     * index, so negative and positive indexes land on opposite sides of the centre line.
     */
    private class_2382 getSidewaysOffset(class_2382 direction, int offset) {
        return getLeftDirection(direction).method_35862(-offset);
    }

    /**
     * Scans straight down, starting one block below pos. It returns empty at the first foundation
     * block, so a liquid counts only if it lies above the ground; otherwise it returns the first
     * block whose fluid check flags it.
     */
    private Optional<BlockPosAndState> getLiquidBlockAmOver(class_2338 pos) {
        for (int y = -1;; y -= 1) {
            // The scan stops when world.method_31601 is true for the height; all three searches
            // end their otherwise unbounded loops this way, and reaching that height yields empty.
            if (this.world.method_31601(pos.method_10264() + y)) {
                break;
            }

            class_2680 bs = this.world.method_8320(pos.method_10069(0, y, 0));

            if (isFoundationBlock(bs)) {
                return Optional.empty();
            }

            if (!bs.method_26227().method_15769()) {
                return Optional.of(new BlockPosAndState(new class_2338(pos.method_10263(), pos.method_10264() + y, pos.method_10260()), bs));
            }

        }
        return Optional.empty();
    }

    /**
     * Nearest foundation block below pos, with its position and state. For the central column it
     * helps choose the segment type and the fill block; for a single column it sets that column's
     * ground level.
     */
    private Optional<BlockPosAndState> getFoundationBlockAmOver(class_2338 pos) {
        for (int y = -1;; y -= 1) {
            if (this.world.method_31601(pos.method_10264() + y)) {
                break;
            }

            class_2680 bs = this.world.method_8320(pos.method_10069(0, y, 0));

            if (isFoundationBlock(bs)) {
                return Optional
                        .of(new BlockPosAndState(new class_2338(pos.method_10263(), pos.method_10264() + y, pos.method_10260()), bs));
            }
        }
        return Optional.empty();
    }

    /**
     * Scans upward, starting one block above pos, for the first foundation or fluid block.
     * getBlocks calls it at the centre and again eight blocks higher: a hit at both marks a
     * tunnel, a hit only at the centre marks a cutting.
     */
    private Optional<BlockPosAndState> getFoundationOrLiquidBlockAmUnder(class_2338 pos) {
        for (int y = 1;; y += 1) {
            if (this.world.method_31601(pos.method_10264() + y)) {
                break;
            }

            class_2680 bs = this.world.method_8320(pos.method_10069(0, y, 0));

            if (isFoundationBlock(bs) || !bs.method_26227().method_15769()) {
                return Optional
                        .of(new BlockPosAndState(new class_2338(pos.method_10263(), pos.method_10264() + y, pos.method_10260()), bs));
            }
        }
        return Optional.empty();
    }

    /**
     * A block counts as foundation only when all nine checks pass: it fails method_26215 and
     * method_45474, has no fluid, passes method_26225, lacks the field_15475 tag and is not an
     * instance of class_4863, class_2261, class_2397 or class_2346.
     */
    private boolean isFoundationBlock(class_2680 blockState) {
        return !blockState.method_26215()
                && !blockState.method_45474()
                && blockState.method_26227().method_15769()
                && blockState.method_26225()
                && !(blockState.method_26204() instanceof class_4863)
                && !(blockState.method_26204() instanceof class_2261)
                && !(blockState.method_26204() instanceof class_2397)
                && !(blockState.method_26164(class_3481.field_15475))
                && !(blockState.method_26204() instanceof class_2346);
    }

    /**
     * Chosen in getBlockForPos from the central probes: TUNNEL or CUTTING when something lies
     * above, EMBANKMENT or BRIDGE over foundation, and FLOATING_BRIDGE when no foundation is found
     * below.
     */
    private enum PathSegmentType {
        TUNNEL,
        CUTTING,
        EMBANKMENT,
        BRIDGE,
        FLOATING_BRIDGE
    }

    // Returns the new state only when it would actually change the block in the world
    private Optional<class_2680> onlyIfDifferentBlock(class_2680 worldBlockState, class_2680 newBlockState,
                                                      boolean returnDefaultState) {
        // With returnDefaultState, the block's default state replaces the passed state and drops
        // its properties; only the track placement passes false.
        class_2680 blockStateToReturn = returnDefaultState ? newBlockState.method_26204().method_9564() : newBlockState;

        // Clearing a non-empty block always counts as a change, and empty over empty never does;
        // both are settled before any names are compared.
        if (newBlockState.method_26215() && !worldBlockState.method_26215()) {
            return Optional.of(blockStateToReturn);
        }

        if (worldBlockState.method_26215() && newBlockState.method_26215()) {
            return Optional.empty();
        }

        // Dirt and grass count as equal in both directions, so copying the ground block never
        // swaps one for the other.
        if (Objects.equals(worldBlockState.method_26204().method_9539(), "block.minecraft.dirt") &&
                Objects.equals(newBlockState.method_26204().method_9539(), "block.minecraft.grass_block")) {
            return Optional.empty();
        }

        if (Objects.equals(worldBlockState.method_26204().method_9539(), "block.minecraft.grass_block") &&
                Objects.equals(newBlockState.method_26204().method_9539(), "block.minecraft.dirt")) {
            return Optional.empty();
        }

        // Blocks are compared by the string from method_26204().method_9539(), so two states of
        // the same block count as equal even when their properties differ.
        if (!worldBlockState.method_26204().method_9539()
                .equals(newBlockState.method_26204().method_9539())) {
            return Optional.of(blockStateToReturn);
        }

        return Optional.empty();
    }

    /**
     * Decides the block at height pos.y + verticalOffset in the column sidewaysOffset from the
     * centre, or returns empty to leave it alone. Rules are checked in order and the first match
     * wins: surface, track, clearance, then the segment's own shape. The four nullable probes come
     * from the central column and are shared by every column of a step, while
     * foundationBlockAmOver belongs to this column.
     */
    private Optional<class_2680> getBlockForPos(class_2338 pos, int sidewaysOffset, boolean andHalf,
                                                int verticalOffset, int forwardOffset, boolean diagonal, @Nullable BlockPosAndState foundationBlockAmOverCentral,
                                                @Nullable BlockPosAndState liquidBlockAmOverCentral, @Nullable BlockPosAndState blockAmUnderCentral,
                                                @Nullable BlockPosAndState blockAmUnderHigherCentral) {
        Optional<BlockPosAndState> foundationBlockAmOver = getFoundationBlockAmOver(pos);

        class_2680 blockState = this.world.method_8320(pos.method_10069(0, verticalOffset, 0));

        // The surface row at offset 0 is set across the inner width before any segment logic, so
        // every segment type shares the same deck.
        if (Math.abs(sidewaysOffset) < getHalfWidth(diagonal) && verticalOffset == 0) {
            return onlyIfDifferentBlock(blockState, class_2246.field_10255.method_9564(), true);
        }

        // Track on top of the path surface
        if (Math.abs(sidewaysOffset) == (diagonal ? 1 : 2) && verticalOffset == 1) {
            return onlyIfDifferentBlock(blockState, class_2246.field_10167.method_9564(), false);
        }

        // Tunnel clearance
        if (verticalOffset > 0 && verticalOffset < getTunnelHeight() && Math.abs(sidewaysOffset) < getHalfWidth(diagonal)) {
            return onlyIfDifferentBlock(blockState, class_2246.field_10124.method_9564(), true);
        }

        // Example: for a column at y 64 whose own ground is at 57, the gap of 7 is under
        // getTunnelHeight()+2 = 10, giving EMBANKMENT; ground at 52 gives a gap of 12 and BRIDGE.
        // Liquid above the central ground always gives BRIDGE.
        PathSegmentType pathSegmentType;
        if (blockAmUnderCentral != null) {
            if (blockAmUnderHigherCentral != null) {
                pathSegmentType = PathSegmentType.TUNNEL;
            } else {
                pathSegmentType = PathSegmentType.CUTTING;
            }
        } else if (foundationBlockAmOverCentral != null && liquidBlockAmOverCentral == null) {
            if (foundationBlockAmOver.isPresent() && Math.abs(
                    foundationBlockAmOver.get().blockPos.method_10264() - pos.method_10264()) < getTunnelHeight() + 2) {
                pathSegmentType = PathSegmentType.EMBANKMENT;
            } else {
                pathSegmentType = PathSegmentType.BRIDGE;
            }
        } else if (foundationBlockAmOverCentral != null) {
            pathSegmentType = PathSegmentType.BRIDGE;
        } else {
            pathSegmentType = PathSegmentType.FLOATING_BRIDGE;
        }

        // Fills any non-foundation block just under the deck. A cutting or embankment uses the
        // column's own ground block when one was found; every other case uses field_10056.
        if (Math.abs(sidewaysOffset) < getHalfWidth(diagonal) && verticalOffset == -1
                && !isFoundationBlock(blockState)) {
            if (foundationBlockAmOver.isPresent() &&
                    (pathSegmentType == PathSegmentType.CUTTING || pathSegmentType == PathSegmentType.EMBANKMENT)) {
                return onlyIfDifferentBlock(blockState, foundationBlockAmOver.get().blockState, true);
            } else {
                return onlyIfDifferentBlock(blockState, class_2246.field_10056.method_9564(), true);
            }
        } else if (pathSegmentType == PathSegmentType.TUNNEL) {
            // The tunnel shell spans offsets -1 to 8. The outer edge is a wall of field_10056,
            // with field_10171 at height 3 on steps 0, 4, 8 and so on. Inside, heights 0 and 8 get
            // field_10056, a non-foundation block at -1 is filled, and every other height is
            // cleared.
            if (!(verticalOffset < -1 || verticalOffset > getTunnelHeight())) {
                if (Math.abs(sidewaysOffset) == getHalfWidth(diagonal)) {
                    if (verticalOffset == 3 && forwardOffset % 4 == 0) {
                        return onlyIfDifferentBlock(blockState, class_2246.field_10171.method_9564(), true);
                    } else {
                        return onlyIfDifferentBlock(blockState, class_2246.field_10056.method_9564(), true);
                    }
                } else if (Math.abs(sidewaysOffset) <= getHalfWidth(diagonal)) {
                    if (verticalOffset == -1) {
                        if (!isFoundationBlock(blockState)) {
                            if (foundationBlockAmOver.isPresent()) {
                                return onlyIfDifferentBlock(blockState, foundationBlockAmOver.get().blockState, true);
                            } else {
                                return onlyIfDifferentBlock(blockState, class_2246.field_10056.method_9564(), true);
                            }
                        }
                    } else {
                        if (verticalOffset == 0 || verticalOffset == getTunnelHeight()) {
                            return onlyIfDifferentBlock(blockState, class_2246.field_10056.method_9564(), true);
                        } else {
                            return onlyIfDifferentBlock(blockState, class_2246.field_10124.method_9564(), true);
                        }
                    }
                }
            }
        } else if (pathSegmentType == PathSegmentType.CUTTING || pathSegmentType == PathSegmentType.EMBANKMENT) {
            // Below the deck the ground is filled. If the central ground is absent or carries
            // either tag, field_10056 fills out to the half width. Otherwise the central ground
            // block fills under a parabola, 2.3 - (0.3·s)² for a straight road: s 0 fills every
            // height at or below 0, s 5 (limit 0.05) fills from 0 down, and s 10 (limit -6.7)
            // fills only from -7 down.
            if (verticalOffset <= 0) {
                if (foundationBlockAmOverCentral == null ||
                        foundationBlockAmOverCentral.blockState.method_26164(class_3481.field_15465) ||
                        foundationBlockAmOverCentral.blockState.method_26164(class_3481.field_15504)) {
                    if (Math.abs(sidewaysOffset) <= getHalfWidth(diagonal)) {
                        return onlyIfDifferentBlock(blockState, class_2246.field_10056.method_9564(), true);
                    }
                } else {
                    double slopeLimit = -Math.pow(sidewaysOffset * 0.3, 2) + getHalfWidth(diagonal) * 0.46;
                    if ((verticalOffset == -1 && Math.abs(sidewaysOffset) <= getHalfWidth(diagonal)) ||
                            verticalOffset < slopeLimit) {
                        return onlyIfDifferentBlock(blockState, foundationBlockAmOverCentral.blockState
                                .method_26204().method_9564(), true);
                    }
                }
            } else {
                // Above the deck, blocks are cleared above a mirrored parabola, (0.3·s)² - 2.3 for
                // a straight road, so the cut widens with height. s 0 clears every height, s 10
                // clears from 7 up, and s 20 (limit 33.7) clears nothing because
                // getBlocksForVertical stops at 30.
                double slopeLimit = Math.pow(sidewaysOffset * 0.3, 2) - getHalfWidth(diagonal) * 0.46;
                if (verticalOffset > slopeLimit) {
                    return onlyIfDifferentBlock(blockState, class_2246.field_10124.method_9564(), true);
                }
            }
        } else {
            // Bridges and floating bridges get field_10252 along the outer edges at height 1 and a
            // two-block deck of field_10056 at heights 0 and -1.
            if (verticalOffset == 1 && Math.abs(sidewaysOffset) == getHalfWidth(diagonal)) {
                return onlyIfDifferentBlock(blockState, class_2246.field_10252.method_9564(), true);
            } else if (verticalOffset <= 0 && Math.abs(sidewaysOffset) <= getHalfWidth(diagonal)) { // Solid lower part
                if (verticalOffset == 0 || verticalOffset == -1) {
                    return onlyIfDifferentBlock(blockState, class_2246.field_10056.method_9564(), true);
                } else {
                    // Pillars
                    if (pathSegmentType == PathSegmentType.BRIDGE &&
                            Math.abs(sidewaysOffset) == getHalfWidth(diagonal) - 1 && !andHalf &&
                            forwardOffset % 4 == 0) {
                        // On a straight road the pillars stand at sideways ±4 on steps 0, 4, 8 and
                        // so on, down through every height the column scan reaches below -1. Half
                        // columns and floating bridges get none.
                        return onlyIfDifferentBlock(blockState, class_2246.field_10056.method_9564(), true);
                    }
                }
            }
        }

        // Empty leaves the world block unchanged, for example open air beside a bridge.
        return Optional.empty();
    }

    /**
     * Runs getBlockForPos for every height of one column and collects the changed states, keyed by
     * position.
     */
    private Map<class_2338, class_2680> getBlocksForVertical(class_2338 pos, int sidewaysOffset,
                                                           boolean andHalf, int forwardOffset, boolean diagonal,
                                                           @Nullable BlockPosAndState foundationBlockAmOverCentral,
                                                           @Nullable BlockPosAndState liquidBlockAmOverCentral,
                                                           @Nullable BlockPosAndState blockAmUnderCentral,
                                                           @Nullable BlockPosAndState blockAmUnderHigherCentral) {
        Optional<BlockPosAndState> foundationBlockAmOver = getFoundationBlockAmOver(pos);

        int startY = pos.method_10264();
        // Starting at the column's own ground lets bridge pillars reach it, but the scan always
        // starts at least two below pos. Ground at 50 under y 64 scans 50..94; ground at 63, or no
        // ground, scans 62..94.
        if (foundationBlockAmOver.isPresent()) {
            startY = foundationBlockAmOver.get().blockPos.method_10264();
        }
        if (Math.abs(startY - pos.method_10264()) < 2) {
            startY = pos.method_10264() - 2;
        }

        // Fixed at 30 above pos, which caps how high cuttings are cleared.
        int endY = pos.method_10264() + 30;

        Map<class_2338, class_2680> toRet = new HashMap<>();

        for (int y = startY; y <= endY; y++) {
            int verticalOffset = y - pos.method_10264();
            getBlockForPos(pos, sidewaysOffset, andHalf, verticalOffset, forwardOffset, diagonal,
                    foundationBlockAmOverCentral, liquidBlockAmOverCentral,
                    blockAmUnderCentral, blockAmUnderHigherCentral)
                    .ifPresent(blockState -> toRet.put(pos.method_10069(0, verticalOffset, 0), blockState));
        }

        return toRet;
    }

    /**
     * Walks the path and merges the changes from every column into one map.
     */
    public Map<class_2338, class_2680> getBlocks() {
        Map<class_2338, class_2680> toRet = new HashMap<>();

        class_2338 current = new class_2338(pos1.method_10263(), pos1.method_10264(), pos1.method_10260());

        // Stays zero until the first step is found, then holds the last non-empty step. The final
        // column, where x and z already match pos2, is therefore laid out using the previous
        // step's orientation.
        class_2382 direction = new class_2382(0, 0, 0);

        // Counts the steps taken and drives the four-step spacing of the field_10171 wall blocks
        // and the pillars.
        int forwardOffset = 0;

        while (true) {
            Optional<class_2382> nextDirection = getNextDirection(current);

            if (nextDirection.isPresent()) {
                direction = nextDirection.get();
            }

            // Probed once per step at the centre and shared by all 41 sideways columns. The
            // segment type is therefore uniform across the width, except for the choice between
            // EMBANKMENT and BRIDGE, which also checks each column's own ground.
            Optional<BlockPosAndState> foundationBlockAmOverCentral = getFoundationBlockAmOver(current);
            Optional<BlockPosAndState> liquidBlockAmOverCentral = getLiquidBlockAmOver(current);
            Optional<BlockPosAndState> blockAmUnderCentral = getFoundationOrLiquidBlockAmUnder(current);
            Optional<BlockPosAndState> blockAmUnderHigherCentral = getFoundationOrLiquidBlockAmUnder(
                    current.method_10069(0, getTunnelHeight(), 0));

            // Diagonal when the horizontal part of the direction moves along both X and Z
            boolean diagonal = direction.method_19455(new class_2382(0, direction.method_10264(), 0)) > 1;

            // putAll overwrites, so where columns overlap, the later call for a position wins.
            for (int i = -20; i <= 20; i++) {
                class_2382 sidewaysOffset = getSidewaysOffset(direction, i);
                class_2338 blockPosWithSidewaysOffset = current.method_10081(sidewaysOffset);

                toRet.putAll(getBlocksForVertical(blockPosWithSidewaysOffset, i, false
                        , forwardOffset, diagonal,
                        foundationBlockAmOverCentral.orElse(null), liquidBlockAmOverCentral.orElse(null)
                        , blockAmUnderCentral.orElse(null), blockAmUnderHigherCentral.orElse(null)));

                // A diagonal step leaves gaps between its columns, so each index also gets a
                // column shifted 45 degrees left (i ≤ 0) or right (i ≥ 0); index 0 gets both.
                // These pass andHalf true, which stops pillars there.
                if (diagonal) {
                    if (i <= 0) {
                        toRet.putAll(getBlocksForVertical(blockPosWithSidewaysOffset.method_10081(get45LeftDirection(direction)), i
                                , true, forwardOffset, true,
                                foundationBlockAmOverCentral.orElse(null), liquidBlockAmOverCentral.orElse(null)
                                , blockAmUnderCentral.orElse(null), blockAmUnderHigherCentral.orElse(null)));
                    }
                    if (i >= 0) {
                        toRet.putAll(getBlocksForVertical(blockPosWithSidewaysOffset.method_10081(get45RightDirection(direction)), i
                                , true, forwardOffset, true,
                                foundationBlockAmOverCentral.orElse(null), liquidBlockAmOverCentral.orElse(null)
                                , blockAmUnderCentral.orElse(null), blockAmUnderHigherCentral.orElse(null)));
                    }
                }
            }

            // The break comes after the column work, so the step at which x and z reach pos2 is
            // still built.
            if (nextDirection.isEmpty()) {
                break;
            }

            // The move includes the step's y part, so the centre line climbs or drops one block
            // per step until the heights match.
            current = current.method_10081(nextDirection.get());
            forwardOffset++;
        }

        return toRet;
    }

    /**
     * Writes every planned state into the world with flag 3, in the map's iteration order.
     */
    public void TempPlaceBlocks() {
        var blocks = getBlocks();

        for (var entry : blocks.entrySet()) {
            this.world.method_8652(entry.getKey(), entry.getValue(), 3);
        }
    }
}
