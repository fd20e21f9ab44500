/*
 * Pairs a UUID with a chunk position that can be given and read back in long form: the long
 * constructor builds class_1923 from it, and getChunkPosLong returns method_8324 of the stored
 * position.
 */
package uk.co.pelnonia.ftech_robots.models;

import java.util.UUID;

import net.minecraft.class_1923;

public class UuidAndChunkPos {
    public UUID uuid;
    public class_1923 chunkPos;

    public UuidAndChunkPos(UUID uuid, class_1923 chunkPos) {
        this.uuid = uuid;
        this.chunkPos = chunkPos;
    }

    public UuidAndChunkPos(UUID uuid, long chunkPosLong) {
        this.uuid = uuid;
        this.chunkPos = new class_1923(chunkPosLong);
    }

    public UUID getUuid() {
        return uuid;
    }

    public long getChunkPosLong() {
        return chunkPos.method_8324();
    }
}
