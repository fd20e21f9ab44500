/*
 * Keeps the ordered to-do list of block changes for one item stack and picks the next change to
 * make. setInstructionsAndWrite builds the list: it prepends break entries for occupied spots,
 * sorts breaks before placements, drops entries the world already satisfies, records the starting
 * size and saves. Callers then pick entries with getNextBlockToChange and drop them with
 * removeBlockToChange or removeCompletedInstructions. A null list means no instructions in every
 * method.
 */
package uk.co.pelnonia.ftech_robots.buildInstructions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_robots.models.BlockPosAndState;

/**
 * Wraps the instructions of an item stack: a list of position/target-state pairs, kept through
 * BuildInstructionsFileUtils under the stack's instructions_uuid, plus the list size recorded when
 * the list was created. The constructor reads the list at once. Later changes stay in memory until
 * writeInstructionsNbt runs. Only a server world reads or stores the list.
 */
public class BuildInstructions {
    /**
     * Only its NBT is used; the uuid, starting size and hash keys live there.
     */
    private final class_1799 _itemStack;
    /**
     * Decides whether stored data is read, saved or deleted. Methods that inspect blocks take
     * their own world argument instead.
     */
    private final class_1937 _world;
    /**
     * Null means no instructions. removeBlockToChange turns an emptied list into null, but
     * removeCompletedInstructions leaves it empty.
     */
    @Nullable
    private List<BlockPosAndState> _instructions = null;
    /**
     * Entry count after setInstructionsAndWrite finished its clean-up, or as restored from NBT on
     * read. It does not shrink as entries are removed.
     */
    @Nullable
    private Integer _startingSize = null;

    /**
     * Reads eagerly, so a stored list that fails to decode throws from the constructor itself.
     */
    public BuildInstructions(class_1799 itemStack, class_1937 world) {
        _itemStack = itemStack;
        _world = world;
        readInstructionsNbt();
    }

    /**
     * Shared by reading and writing so the pos and state keys always match. A full block state is
     * saved, not just its block.
     */
    public static final Codec<BlockPosAndState> BLOCK_POS_AND_STATE_CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            class_2338.field_25064.fieldOf("pos").forGetter(BlockPosAndState::getBlockPos),
            class_2680.field_24734.fieldOf("state").forGetter(BlockPosAndState::getBlockState)
        ).apply(instance, BlockPosAndState::new)
    );

    /**
     * A missing uuid or stored list leaves _instructions null and _startingSize unset. A stored
     * list that cannot be decoded throws.
     */
    private void readInstructionsNbt() {
        class_2487 nbtCompound = _itemStack.method_7948();

        class_2520 instructionsNbt = null;
        // A client world never loads anything, so there the object acts as if the stack had no
        // instructions even when the uuid key exists.
        if (nbtCompound.method_10545("instructions_uuid") && _world instanceof class_3218 serverWorld) {
            // The uuid key is read as a UUID, and its string form is the key passed to
            // BuildInstructionsFileUtils.load.
            instructionsNbt = BuildInstructionsFileUtils.load(serverWorld, nbtCompound.method_25926("instructions_uuid").toString());
        }

        // Covers a missing uuid, a client world and a null result from load. In each case
        // _startingSize keeps its prior value, which is null for a new object.
        if (instructionsNbt == null) {
            _instructions = null;
            return;
        }

        Codec<List<BlockPosAndState>> listCodec = BLOCK_POS_AND_STATE_CODEC.listOf();

        Optional<List<BlockPosAndState>> instructions = listCodec.parse(class_2509.field_11560, instructionsNbt).result();
        // An existing but malformed list throws instead of being treated as empty.
        if (instructions.isEmpty()) {
            throw new RuntimeException("Failed to read instructions from NBT");
        }
        // Copied into an ArrayList so that removeIf, add and sort work on it.
        _instructions = new ArrayList<>(instructions.get());

        // Read only after a list was found, so a stack with a uuid but no stored list leaves
        // _startingSize null.
        _startingSize = nbtCompound.method_10550("instructions_starting_size");
    }


    /**
     * A null list removes all three keys and the stored list instead of writing them. Otherwise
     * _startingSize must already be set, which readInstructionsNbt or setInstructionsAndWrite does.
     * A stack without instructions_uuid is given a new one.
     */
    public void writeInstructionsNbt() {
        if (_instructions == null) {
            // Passing true also deletes the stored list, so an emptied list leaves no data behind.
            wipeInstructionsAndInstructionsNbt(_world, true);
            return;
        }

        assert _startingSize != null;

        class_2487 nbtCompound = _itemStack.method_7948();

        Codec<List<BlockPosAndState>> listCodec = BLOCK_POS_AND_STATE_CODEC.listOf();

        Optional<class_2520> instructionsNbt = listCodec.encodeStart(class_2509.field_11560, _instructions).result();
        if (instructionsNbt.isEmpty()) {
            throw new RuntimeException("Failed to write instructions to NBT");
        }

        // Encoding runs before this check. On a client an unencodable list still throws, while a
        // good one is simply not saved.
        if (!(_world instanceof class_3218 serverWorld)) {
            return;
        }
        // The uuid is created only here, on the first save; later saves reuse it and save under
        // the same key.
        if (!nbtCompound.method_10545("instructions_uuid")) {
            nbtCompound.method_25927("instructions_uuid", UUID.randomUUID());
        }
        BuildInstructionsFileUtils.save(serverWorld, nbtCompound.method_25926("instructions_uuid").toString(), instructionsNbt.get());
        // The size and hash go onto the stack only after save returns, and only on a server world.
        nbtCompound.method_10569("instructions_starting_size", _startingSize);
        nbtCompound.method_10569("instructions_hash", instructionsNbt.get().hashCode());
    }


    /**
     * Drops entries the world already satisfies: a break target where the block passes
     * method_26215 or method_45474; any target whose block has the same method_9539 key as the
     * current block, ignoring state properties; and dirt against grass_block in either direction.
     * For example, a stone target over existing stone is removed even if its properties differ.
     * The list is filtered in place and may end empty, not null.
     */
    public void removeCompletedInstructions(class_1937 world) {
        if (_instructions == null) {
            return;
        }

        _instructions.removeIf(instruction ->
            (instruction.blockState.method_26215() && world.method_8320(instruction.blockPos).method_26215()) ||
            (instruction.blockState.method_26215() && world.method_8320(instruction.blockPos).method_45474()) ||
            Objects.equals(instruction.blockState.method_26204().method_9539(), world.method_8320(instruction.blockPos).method_26204().method_9539()) ||
            (
                Objects.equals(world.method_8320(instruction.blockPos).method_26204().method_9539(), "block.minecraft.dirt") &&
                    Objects.equals(instruction.blockState.method_26204().method_9539(), "block.minecraft.grass_block")
            ) ||
            (
                Objects.equals(world.method_8320(instruction.blockPos).method_26204().method_9539(), "block.minecraft.grass_block") &&
                    Objects.equals(instruction.blockState.method_26204().method_9539(), "block.minecraft.dirt")
            )
        );
    }

    /**
     * Returns the first match in list order, so the sort done by sortInstructions sets which entry
     * each search in getNextBlockToChange picks.
     */
    private Optional<BlockPosAndState> findFirstInInstructions(Predicate<BlockPosAndState> predicate) {
        if (_instructions == null) {
            return Optional.empty();
        }

        for (BlockPosAndState blockPosAndState : _instructions) {
            if (predicate.test(blockPosAndState)) {
                return Optional.of(blockPosAndState);
            }
        }

        return Optional.empty();
    }

    /**
     * Tries three searches in order. First comes a break entry whose spot holds a block failing
     * both method_26215 and method_45474. Next is a placement that passes its checks and touches a
     * neighbour passing method_51367, then any placement passing the same checks. Each search
     * returns a new pair; null means the list is null or nothing fits now.
     */
    @Nullable
    public BlockPosAndState getNextBlockToChange(class_1937 world) {
        if (_instructions == null) {
            return null;
        }

        Optional<BlockPosAndState> blockThatNeedsBreaking = findFirstInInstructions(instruction ->
                !world.method_8320(instruction.blockPos).method_26215() &&
                        !world.method_8320(instruction.blockPos).method_45474() &&
                        instruction.blockState.method_26215()
        );
        if (blockThatNeedsBreaking.isPresent()) {
            // Returns a fresh field_10124 default state rather than the stored target object.
            return new BlockPosAndState(blockThatNeedsBreaking.get().blockPos, class_2246.field_10124.method_9564());
        }

        // Entries whose block is a class_2346 also need the block below to fail method_45474.
        // method_9558 is asked with the block's default state, not the stored one. A target whose
        // block key already matches the world is skipped.
        Optional<BlockPosAndState> blockThatNeedsPlacingNextToOtherBlock = findFirstInInstructions(instruction ->
                ((instruction.blockState.method_26204() instanceof class_2346 && !world.method_8320(instruction.blockPos.method_10074()).method_45474()) ||
                        !(instruction.blockState.method_26204() instanceof class_2346)) &&
                        instruction.blockState.method_26204().method_9558(instruction.blockState.method_26204().method_9564(), world, instruction.blockPos) &&
                        !Objects.equals(instruction.blockState.method_26204().method_9539(), world.method_8320(instruction.blockPos).method_26204().method_9539()) &&
                        (
                            world.method_8320(instruction.blockPos.method_10084()).method_51367() ||
                            world.method_8320(instruction.blockPos.method_10074()).method_51367() ||
                            world.method_8320(instruction.blockPos.method_10095()).method_51367() ||
                            world.method_8320(instruction.blockPos.method_10078()).method_51367() ||
                            world.method_8320(instruction.blockPos.method_10072()).method_51367() ||
                            world.method_8320(instruction.blockPos.method_10067()).method_51367()
                        )
        );
        if (blockThatNeedsPlacingNextToOtherBlock.isPresent()) {
            return blockThatNeedsPlacingNextToOtherBlock.map(blockPosAndState -> new BlockPosAndState(blockPosAndState.blockPos, blockPosAndState.blockState)).orElse(null);
        }

        // Same filter as above minus the six-neighbour test, so it can only pick entries the
        // neighbour search rejected.
        Optional<BlockPosAndState> blockThatNeedsPlacing = findFirstInInstructions(instruction ->
                ((instruction.blockState.method_26204() instanceof class_2346 && !world.method_8320(instruction.blockPos.method_10074()).method_45474()) ||
                        !(instruction.blockState.method_26204() instanceof class_2346)) &&
                instruction.blockState.method_26204().method_9558(instruction.blockState.method_26204().method_9564(), world, instruction.blockPos) &&
                !Objects.equals(instruction.blockState.method_26204().method_9539(), world.method_8320(instruction.blockPos).method_26204().method_9539())
        );
        return blockThatNeedsPlacing.map(blockPosAndState -> new BlockPosAndState(blockPosAndState.blockPos, blockPosAndState.blockState)).orElse(null);
    }

    /**
     * Returns the live list, not a copy. Edits made by the caller change this object and are saved
     * by the next writeInstructionsNbt.
     */
    @Nullable
    public List<BlockPosAndState> getInstructions() {
        if (_instructions == null) {
            return null;
        }
        return _instructions;
    }

    /**
     * Current count. It is null rather than 0 when there are no instructions, though
     * removeCompletedInstructions can leave 0.
     */
    @Nullable
    public Integer getBlocksToChangeSize() {
        if (_instructions == null) {
            return null;
        }
        return  _instructions.size();
    }


    @Nullable
    public Integer getStartingSize() {
        return _startingSize;
    }



    /**
     * Removes every entry at distance 0 from blockPos whose target state has the same hashCode as
     * blockState, so duplicates go together. An emptied list becomes null, which makes the next
     * writeInstructionsNbt wipe the stored data.
     */
    public void removeBlockToChange(class_2338 blockPos, class_2680 blockState) {
        if (_instructions == null) {
            return;
        }

        _instructions.removeIf(instruction ->
                instruction.blockPos.method_19455(blockPos) == 0 &&
                instruction.blockState.hashCode() == blockState.hashCode()
        );

        if (_instructions.isEmpty()) {
            _instructions = null;
        }
    }

    /**
     * Order matters. Break entries are added before sorting so sortInstructions orders them too,
     * sorting comes before filtering, and the size is taken after filtering so it counts only
     * outstanding work. The given list is kept and changed in place, not copied.
     */
    public void setInstructionsAndWrite(ArrayList<BlockPosAndState> instructions, class_1937 world, class_2338 startingPos) {
        assert instructions != null;

        _instructions = instructions;

        addBreakInstructionsToStart(world);
        sortInstructions(startingPos);
        removeCompletedInstructions(world);

        _startingSize = _instructions.size();
        writeInstructionsNbt();
    }

    /**
     * Inserts a field_10124 break entry at the front for each entry whose spot holds a block that
     * passes neither method_26215 nor method_45474 and differs in key from the target. For
     * example, a stone target over dirt at P yields [break P, stone P]; the placement entry stays.
     */
    private void addBreakInstructionsToStart(class_1937 world) {
        if (_instructions == null) {
            return;
        }

        // Iterates over a copy because the loop inserts into _instructions, which would otherwise
        // throw ConcurrentModificationException.
        for (BlockPosAndState instruction : new ArrayList<>(_instructions)) {
            if (
                    !world.method_8320(instruction.blockPos).method_26215() &&
                            !world.method_8320(instruction.blockPos).method_45474() &&
                            !Objects.equals(instruction.blockState.method_26204().method_9539(), world.method_8320(instruction.blockPos).method_26204().method_9539())
            ) {
                _instructions.add(0, new BlockPosAndState(instruction.blockPos, class_2246.field_10124.method_9564()));
            }
        }
    }

    /**
     * Break entries (targets passing method_26215) come first. Among them higher y goes first, and
     * equal y is ordered by distance from startingPos, nearest first. Placements follow with lower
     * y first; equal-y placements compare as equal and keep their order, since List.sort is
     * stable. For example, breaks at y 70 and 64 run 70 then 64, while placements at y 64 and 70
     * run 64 then 70.
     */
    private void sortInstructions(class_2338 startingPos) {
        assert _instructions != null;

        _instructions.sort((a, b) -> {
            if (
                a.blockState.method_26215() == b.blockState.method_26215() &&
                a.blockPos.method_10264() == b.blockPos.method_10264()
            ) {
                if (a.blockState.method_26215() && b.blockState.method_26215()) {
                    int aDis = startingPos.method_19455(a.blockPos);
                    int bDis = startingPos.method_19455(b.blockPos);

                    if (aDis < bDis) {
                        return -1;
                    }
                    else if (bDis < aDis) {
                        return 1;
                    }
                }

                return 0;
            }
            else if (
                a.blockState.method_26215() &&
                !b.blockState.method_26215()
            ) {
                return -1;
            }
            else if (
                !a.blockState.method_26215() &&
                b.blockState.method_26215()
            ) {
                return 1;
            }

            if (a.blockState.method_26215() && b.blockState.method_26215()) {
                if (a.blockPos.method_10264() > b.blockPos.method_10264()) {
                    return -1;
                }
                else {
                    return 1;
                }
            }

            if (a.blockPos.method_10264() > b.blockPos.method_10264()) {
                return 1;
            }
            else {
                return -1;
            }
        });
    }

    /**
     * Clears the in-memory list and all three NBT keys together; deleteStoredData also deletes the
     * list stored under instructions_uuid.
     */
    public void wipeInstructionsAndInstructionsNbt(class_1937 world, boolean deleteStoredData) {
        _instructions = null;

        class_2487 nbtCompound = _itemStack.method_7948();
        // The stored list is deleted only when asked, when the uuid exists and when the world is a
        // server world. The keys below are removed in every case.
        if (deleteStoredData && nbtCompound.method_10545("instructions_uuid") && world instanceof class_3218 serverWorld) {
            BuildInstructionsFileUtils.delete(serverWorld, nbtCompound.method_25926("instructions_uuid").toString());
        }
        // Removed after the delete because the delete needs the uuid read from this key.
        nbtCompound.method_10551("instructions_uuid");
        nbtCompound.method_10551("instructions_starting_size");
        nbtCompound.method_10551("instructions_hash");
    }
}
