/*
 * Holds three lists that are saved with the world and converts them to and from one NBT compound.
 * method_75 encodes each list with a Mojang codec under its own key, and createFromNbt decodes the
 * same keys into a fresh instance. Both stop with a RuntimeException at the first list that fails
 * to convert.
 */
package uk.co.pelnonia.ftech_robots;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_4844;

import uk.co.pelnonia.ftech_robots.models.BlockPosAndItem;
import uk.co.pelnonia.ftech_robots.models.UuidAndChunkPos;

public class StateSaverAndLoader extends class_18 {
    /**
     * Public, non-final fields: any code may replace or edit these lists. Only their contents at
     * the moment method_75 runs are saved.
     */
    public List<BlockPosAndItem> materialProviders = new ArrayList<>();
    public List<UuidAndChunkPos> robotChunkPoses = new ArrayList<>();
    public List<class_2338> controllerBlockPoses = new ArrayList<>();

    /**
     * Each BlockPosAndItem is stored as a record with the keys pos and item. Decoding rebuilds it
     * through the two-argument BlockPosAndItem constructor.
     */
    private static final Codec<BlockPosAndItem> BLOCK_POS_AND_ITEM_CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            class_2338.field_25064.fieldOf("pos").forGetter(BlockPosAndItem::getBlockPos),
            class_1799.field_24671.fieldOf("item").forGetter(BlockPosAndItem::getItemStack)
        ).apply(instance, BlockPosAndItem::new)
    );

    /**
     * The chunk position is saved under pos as the single long from getChunkPosLong. Decoding
     * passes that long, together with the uuid, to the UuidAndChunkPos constructor.
     */
    private static final Codec<UuidAndChunkPos> UUID_AND_CHUNK_POS_CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            class_4844.field_40825.fieldOf("uuid").forGetter(UuidAndChunkPos::getUuid),
            Codec.LONG.fieldOf("pos").forGetter(UuidAndChunkPos::getChunkPosLong)
        ).apply(instance, UuidAndChunkPos::new)
    );

    @Override
    public class_2487 method_75(class_2487 nbt) {
        Codec<List<BlockPosAndItem>> materialProvidersCodec = BLOCK_POS_AND_ITEM_CODEC.listOf();

        Optional<class_2520> materialProvidersNbt = materialProvidersCodec.encodeStart(class_2509.field_11560, materialProviders).result();
        // result() is empty when encoding reports an error, so a list that cannot be encoded
        // throws instead of leaving its key out.
        if (materialProvidersNbt.isEmpty()) {
            throw new RuntimeException("Failed to write materialProviders to NBT");
        }
        nbt.method_10566("materialProviders", materialProvidersNbt.get());

        Codec<List<UuidAndChunkPos>> robotChunkPosesCodec = UUID_AND_CHUNK_POS_CODEC.listOf();

        Optional<class_2520> robotChunkPosesNbt = robotChunkPosesCodec.encodeStart(class_2509.field_11560, robotChunkPoses).result();
        if (robotChunkPosesNbt.isEmpty()) {
            throw new RuntimeException("Failed to write robotChunkPoses to NBT");
        }
        nbt.method_10566("robotChunkPoses", robotChunkPosesNbt.get());

        Codec<List<class_2338>> controllerBlockPosesCodec = class_2338.field_25064.listOf();

        Optional<class_2520> controllerBlockPosesNbt = controllerBlockPosesCodec.encodeStart(class_2509.field_11560, controllerBlockPoses).result();
        if (controllerBlockPosesNbt.isEmpty()) {
            throw new RuntimeException("Failed to write controllerBlockPoses to NBT");
        }
        nbt.method_10566("controllerBlockPoses", controllerBlockPosesNbt.get());

        return nbt;
    }

    /**
     * Reads the keys in the same order method_75 writes them. A list that fails to decode throws
     * rather than leaving the default empty list in place.
     */
    public static StateSaverAndLoader createFromNbt(class_2487 tag) {
        StateSaverAndLoader state = new StateSaverAndLoader();

        class_2520 materialProvidersNbt = tag.method_10580("materialProviders");
        Codec<List<BlockPosAndItem>> materialProvidersCodec = BLOCK_POS_AND_ITEM_CODEC.listOf();

        Optional<List<BlockPosAndItem>> decodedMaterialProviders = materialProvidersCodec.parse(class_2509.field_11560, materialProvidersNbt).result();
        if (decodedMaterialProviders.isEmpty()) {
            throw new RuntimeException("Failed to read materialProviders from NBT");
        }
        // Copied into a new ArrayList, so the field is always an ArrayList that later code can add
        // to and remove from.
        state.materialProviders = new ArrayList<>(decodedMaterialProviders.get());

        class_2520 robotChunkPosesNbt = tag.method_10580("robotChunkPoses");
        Codec<List<UuidAndChunkPos>> robotChunkPosesCodec = UUID_AND_CHUNK_POS_CODEC.listOf();

        Optional<List<UuidAndChunkPos>> decodedRobotChunkPoses = robotChunkPosesCodec.parse(class_2509.field_11560, robotChunkPosesNbt).result();
        if (decodedRobotChunkPoses.isEmpty()) {
            throw new RuntimeException("Failed to read robotChunkPoses from NBT");
        }
        state.robotChunkPoses = new ArrayList<>(decodedRobotChunkPoses.get());

        class_2520 controllerBlockPosesNbt = tag.method_10580("controllerBlockPoses");
        Codec<List<class_2338>> controllerBlockPosesCodec = class_2338.field_25064.listOf();

        Optional<List<class_2338>> decodedControllerBlockPoses = controllerBlockPosesCodec.parse(class_2509.field_11560, controllerBlockPosesNbt).result();
        if (decodedControllerBlockPoses.isEmpty()) {
            throw new RuntimeException("Failed to read controllerBlockPoses from NBT");
        }
        state.controllerBlockPoses = new ArrayList<>(decodedControllerBlockPoses.get());

        return state;
    }
}
