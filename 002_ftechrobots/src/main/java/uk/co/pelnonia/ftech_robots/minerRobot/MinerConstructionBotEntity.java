/*
 * Runs a hovering worker robot that clears blocks for a parent miner robot, identified by UUID.
 * Each server tick it plays a short spawn animation, drains energy, keeps its chunk loaded and
 * checks that the parent is still alive. It then either flies back to charge, mines its current
 * target, or asks the parent for the next clearing instruction. Pathing goes through Baritone,
 * with a shared global cooldown limiting how often robots start new path calculations. Mining
 * state is mirrored into tracked data fields for other code to read, and progress, target and
 * energy are written to and read from NBT.
 */
package uk.co.pelnonia.ftech_robots.minerRobot;

import f_baritone.api.BaritoneAPI;
import f_baritone.api.IBaritone;
import f_baritone.api.pathing.goals.GoalBlock;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2349;
import net.minecraft.class_2354;
import net.minecraft.class_2371;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2544;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import uk.co.pelnonia.ftech_robots.F_TechRobots;
import uk.co.pelnonia.ftech_robots.StateSaverAndLoader;
import uk.co.pelnonia.ftech_robots.models.UuidAndChunkPos;

public class MinerConstructionBotEntity extends class_1309 {

	/**
	 * Stays null until setParentMinerUuid is called or NBT supplies it; with no parent, the first
	 * working tick discards the bot.
	 */
	private UUID parentMinerUuid = null;
    /**
     * The block being cleared; null means the bot has no assignment and will ask the parent for
     * one.
     */
    private class_2338 currentTarget = null;
	private int miningProgress = 0;
	/**
	 * Zero means the break time has not been computed yet for the current target; performMining
	 * computes it on the first tick in range.
	 */
	private int miningTotalTicks = 0;
    
    /**
     * Drained by ENERGY_PER_TICK while above zero, so it never goes negative; refilled only from
     * the parent in handleCharging.
     */
    private long energyAmount = 0;
    private static final long MAX_ENERGY = 10000L;
    /**
     * From full, a bot works 8000 ticks (10000 - 2000, at 1 per tick) before it heads back, and it
     * only leaves once its current target is finished.
     */
    private static final long LOW_ENERGY_THRESHOLD = 2000L;
    private static final long ENERGY_PER_TICK = 1L;
    /**
     * Once set, this stays true until energy reaches MAX_ENERGY, even if the parent cannot supply
     * enough.
     */
    private boolean returningToCharge = false;

    private IBaritone baritone = null;
    /**
     * One counter shared by navigation, charging and returning, so switching modes carries the
     * count over.
     */
    private int calculateBaritoneGoalCounter = 0;
    
    /**
     * Counts consecutive ticks spent on the same block position while out of range of the target.
     */
    private int stuckCounter = 0;
    private class_2338 lastPosition = null;
    private static final int STUCK_THRESHOLD = 100; // Skip if stuck for 5 seconds (100 ticks)
	/**
	 * Chunk that currently holds this bot's chunk ticket; it is not saved, so after loading, the
	 * first tick registers a ticket again.
	 */
	private class_1923 lastChunkPos = null;

	/**
	 * 40 ticks of spawn animation during which the bot does no work and uses no energy; loading
	 * from NBT sets it to 0.
	 */
	private int spawnAnimTicks = 40;
    public int animCounter = 0;
    
    // Hover sound counter
    private int hoverSoundCounter = 0;
    private static final int HOVER_SOUND_INTERVAL = 30; // Ticks between hover sounds
	
	// Starts as false - only true once this bot has been assigned its first target
	private boolean hasHadTarget = false;

	/**
	 * Synced values: a mining flag, the progress count, and a beam target position where the
	 * origin stands for "no target".
	 */
	private static final class_2940<Boolean> IS_MINING = class_2945.method_12791(MinerConstructionBotEntity.class, class_2943.field_13323);
	private static final class_2940<Integer> MINING_PROGRESS = class_2945.method_12791(MinerConstructionBotEntity.class, class_2943.field_13327);
	private static final class_2940<class_2338> BEAM_TARGET = class_2945.method_12791(MinerConstructionBotEntity.class, class_2943.field_13324);

    public MinerConstructionBotEntity(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    public static class_5132.class_5133 createConstructionBotAttributes() {
        return class_1309.method_26827()
                .method_26868(class_5134.field_23716, 100.0)
                .method_26868(class_5134.field_23719, 0.3);
    }

    @Override
    public Iterable<class_1799> method_5661() {
        return class_2371.method_10213(0, class_1799.field_8037);
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return class_1799.field_8037;
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
    }

    @Override
    public class_1306 method_6068() {
        return class_1306.field_6183;
    }

    /**
     * Per-tick driver, with all logic on the server side only; the order is spawn animation,
     * energy drain, sound, chunk loading, parent check, then charging, target selection, mining or
     * movement.
     */
    @Override
    public void method_5773() {
        // The robot hovers, so it ignores gravity
        this.method_5875(true);

        super.method_5773();

        if (this.method_37908() instanceof class_3218 serverWorld) {
            if (this.spawnAnimTicks > 0) {
                this.spawnAnimTicks--;
                
                // Particles burst when the counter reaches 32, 24, 16, 8 and 0, which gives five
                // bursts over the animation.
                if (this.spawnAnimTicks % 8 == 0) {
                    serverWorld.method_14199(
                        class_2398.field_11204,
                        this.method_23317() + this.field_5974.method_43058() * 0.5 - 0.25,
                        this.method_23318() + this.field_5974.method_43058() * 0.5,
                        this.method_23321() + this.field_5974.method_43058() * 0.5 - 0.25,
                        3,
                        0, 0, 0, 0.02
                    );
                }
                
                return;
            }

            if (this.energyAmount > 0) {
                this.energyAmount -= ENERGY_PER_TICK;
            }
            
            // Play hover sound periodically
            hoverSoundCounter++;
            if (hoverSoundCounter >= HOVER_SOUND_INTERVAL) {
                this.method_5783(
                    F_TechRobots.ROBOT_HOVER_SOUND_EVENT,
                    0.1f, // Volume
                    1.0f  // Pitch
                );
                hoverSoundCounter = 0;
            }

			updateChunkLoading(serverWorld);

            // A parent that is missing, unloaded from the lookup or dead makes the bot discard
            // itself.
            MinerRobotEntity parent = getParentMiner(serverWorld);
            if (parent == null || !parent.method_5805()) {
                this.method_31472();
                return;
            }

            // Baritone is created lazily here because it needs this entity and is not kept in NBT.
            initBaritone();

            // Charging is only triggered with no target, so a bot below the threshold still
            // finishes the block it is on.
            if (this.energyAmount < LOW_ENERGY_THRESHOLD && this.currentTarget == null) {
                this.returningToCharge = true;
            }

            if (this.returningToCharge) {
                handleCharging(serverWorld, parent);
                // Push upwards when stuck inside a block
                if (this.method_5757()) {
                    this.method_5762(0, 0.8F, 0);
                }
                return;
            }

            if (this.currentTarget == null) {
                if (this.energyAmount < LOW_ENERGY_THRESHOLD) {
                    this.returningToCharge = true;
                    return;
                }
                
            // Search from the parent until this bot has had a target, then from its own position
            class_2338 searchFrom = this.hasHadTarget ? this.method_24515() : parent.method_24515();
            // Returns null when the parent has nothing to clear, which leads to returnToParent
            // below.
            this.currentTarget = parent.getNextClearingInstruction(searchFrom);
            if (this.currentTarget != null) {
                // Mark that this bot has now been assigned a target
                this.hasHadTarget = true;
				// The per-target state is reset and any old Baritone goal cleared, so
				// navigateToTarget sees no goal and paths to the new target straight away.
				this.miningProgress = 0;
				this.miningTotalTicks = 0;
				this.stuckCounter = 0;
				this.lastPosition = null;
				this.setMining(false);
				this.setMiningProgressTracked(0);
				this.setBeamTargetTracked(class_2338.field_10980);
				if (this.baritone != null) {
					this.baritone.getCustomGoalProcess().setGoal(null);
				}
            }
            }

            if (this.currentTarget == null) {
                returnToParent(serverWorld, parent);
                return;
            }

			class_2680 targetState = serverWorld.method_8320(this.currentTarget);

			// The target may already be cleared, for example by someone else, so the instruction
			// is dropped and a new one is fetched next tick.
			if (targetState.method_26215()) {
				parent.removeClearingInstruction(this.currentTarget);
				this.currentTarget = null;
				this.miningProgress = 0;
				this.miningTotalTicks = 0;
				this.setMining(false);
				this.setMiningProgressTracked(0);
				this.setBeamTargetTracked(class_2338.field_10980);
				return;
			}

			double distSq = this.method_5707(class_243.method_24953(this.currentTarget));
        double workRange = 3.5;

        // Compares squared distance to the target's centre against 3.5 squared (12.25), which
        // avoids a square root.
        if (distSq <= workRange * workRange) {
            this.stuckCounter = 0;
            performMining(serverWorld, targetState);
        } else {
            // Out of range, the beam and progress display is cleared each tick while the bot
            // flies.
            this.setMining(false);
            this.setMiningProgressTracked(0);
            this.setBeamTargetTracked(class_2338.field_10980);
            navigateToTarget(serverWorld);
        }

            // Pushes the bot upward whenever method_5757 reports true, after either branch.
            if (this.method_5757()) {
                this.method_5762(0, 0.8F, 0);
            }
        }
    }

	/**
	 * Sets up Baritone once per entity; breaking and placing are disabled, so all block removal is
	 * done by performMining and not by the pathfinder.
	 */
	private void initBaritone() {
        if (this.baritone == null) {
            this.baritone = BaritoneAPI.getProvider().getBaritone(this);
            this.baritone.settings().allowBreak.set(false);
            this.baritone.settings().allowPlace.set(false);
            this.baritone.settings().allowSprint.set(true);
            this.baritone.settings().assumeStep.set(true);
            this.baritone.settings().allowParkour.set(false);
            this.baritone.settings().allowInventory.set(false);
            this.baritone.settings().allowDownward.set(true);
            this.baritone.settings().allowSwimming.set(true);
            this.baritone.settings().okIfWater.set(true);
            this.baritone.settings().maxFallHeightNoWater.set(999);
            this.baritone.settings().primaryTimeoutMS.set(2_000L);
            // Replaces Baritone's movement with direct velocity: 0.2 of the vector to the target
            // point, slightly below the path node's centre.
            this.baritone.settings().moveTowardsFunc.set((params) -> {
                class_243 current = params.entity().method_19538();
                class_243 target = params.pos().method_46558().method_1031(0, -0.1F, 0); // lower the target slightly to improve pathing
                class_2248 block = this.method_37908().method_8320(params.pos()).method_26204();
                class_2248 blockBelow = this.method_37908().method_8320(params.pos().method_10069(0, -1, 0)).method_26204();

                if(block instanceof class_2354 || block instanceof class_2544 || block instanceof class_2349 || blockBelow instanceof class_2354 || blockBelow instanceof class_2544 || blockBelow instanceof class_2349) {
                    // fences, walls and fence gates are taller than a full block, so add an upward force
                    params.entity().method_18799(target.method_1019(current.method_1021(-1)).method_1021(0.2F).method_1031(0, 1, 0));
                } else {
                    // For example, a node 5 blocks east gives a velocity of 1.0 east; next to
                    // fences, walls or gates, 1 is added upward so the bot clears their extra
                    // height.
                    params.entity().method_18799(target.method_1019(current.method_1021(-1)).method_1021(0.2F));
                }

				// turn the entity to face the movement target
                params.entity().method_5702(class_2183.class_2184.field_9851, target);
                return true;
            });
        }
    }

	/**
	 * Walks toward currentTarget; it gives up on targets it cannot reach and otherwise refreshes
	 * the path when there is no goal or more than 60 ticks have passed.
	 */
	private void navigateToTarget(class_3218 serverWorld) {
        if (this.baritone == null || this.currentTarget == null) {
            return;
        }

        class_2338 currentPos = this.method_24515();
        // Only whole-block position changes count as movement, so a bot jittering inside one block
        // still counts as stuck.
        if (this.lastPosition != null && this.lastPosition.equals(currentPos)) {
            this.stuckCounter++;
        } else {
            this.stuckCounter = 0;
            this.lastPosition = currentPos;
        }

        // After 101 ticks on the same block, the target is abandoned and removed from the parent's
        // instructions so it is not handed out again.
        if (this.stuckCounter > STUCK_THRESHOLD) {
            MinerRobotEntity parent = getParentMiner(serverWorld);
            if (parent != null) {
                parent.removeClearingInstruction(this.currentTarget);
            }
            this.currentTarget = null;
            this.miningProgress = 0;
            this.miningTotalTicks = 0;
            this.stuckCounter = 0;
            this.setMining(false);
            this.setMiningProgressTracked(0);
            this.setBeamTargetTracked(class_2338.field_10980);
            if (this.baritone != null) {
                this.baritone.getCustomGoalProcess().setGoal(null);
            }
            return;
        }

        this.calculateBaritoneGoalCounter++;
        boolean needsNewGoal = this.baritone.getCustomGoalProcess().getGoal() == null;
        boolean shouldRecalculate = this.calculateBaritoneGoalCounter > 60;

        if (needsNewGoal || shouldRecalculate) {
            // A non-zero global cooldown means another robot has just requested a path; this tick
            // is skipped and the request is retried on a later tick.
            if(F_TechRobots.GLOBAL_ROBOT_PATH_CALC_COOLDOWN != 0)
                return;

            // Setting the global cooldown to 2 makes every other robot wait until it returns to
            // zero; the goal counter is reset only when a path is actually requested.
            F_TechRobots.GLOBAL_ROBOT_PATH_CALC_COOLDOWN = 2;
            this.calculateBaritoneGoalCounter = 0;
            class_2338 goalPos = this.currentTarget.method_10084();
            this.baritone.getCustomGoalProcess().setGoalAndPath(new GoalBlock(goalPos));
        }
    }

	/**
	 * Advances the break by one tick, updating the crack overlay, sounds and synced values, and
	 * calls completeMining once progress reaches the computed total.
	 */
	private void performMining(class_3218 serverWorld, class_2680 targetState) {
        if (this.miningTotalTicks == 0) {
            float hardness = targetState.method_26214(serverWorld, this.currentTarget);
            // A negative hardness drops the target without mining it.
            if (hardness < 0) {
                MinerRobotEntity parent = getParentMiner(serverWorld);
                if (parent != null) {
                    parent.removeClearingInstruction(this.currentTarget);
                }
                this.currentTarget = null;
                this.miningProgress = 0;
                this.setMining(false);
                this.setMiningProgressTracked(0);
                this.setBeamTargetTracked(class_2338.field_10980);
                return;
            }

            float miningSpeed = 8.0F;
            // This works out to ceil(hardness * 30 / 8): hardness 1.5 gives ceil(5.625) = 6 ticks,
            // and hardness 0 gives 1/Infinity = 0, which the max raises to 1 tick.
            this.miningTotalTicks = (int) Math.ceil(1.0f / (miningSpeed / hardness / 30.0f));
            this.miningTotalTicks = Math.max(1, this.miningTotalTicks);
        }

		this.setMining(true);

		this.miningProgress++;
		this.setMiningProgressTracked(this.miningProgress);
		this.setBeamTargetTracked(this.currentTarget);

		// The id must be computed the same way here, in completeMining and on removal so the
		// overlay is cleared; int addition may wrap, which still matches.
		int breakerId = this.method_5628() + this.currentTarget.hashCode();
		// Maps progress to overlay stages 0 to 9: with 6 total ticks, progress 3 gives stage 5,
		// and the final tick gives 10, clamped to 9.
		int stage = (int) (((float) this.miningProgress / this.miningTotalTicks) * 10);
		stage = Math.min(stage, 9);
		serverWorld.method_8517(breakerId, this.currentTarget, stage);

		// Plays the block's sound every fourth progress tick at (volume + 1) / 8 and half pitch.
		if (this.miningProgress % 4 == 0) {
			class_2498 soundType = targetState.method_26231();
			serverWorld.method_8396(null, this.currentTarget, soundType.method_10596(), 
				class_3419.field_15245, (soundType.method_10597() + 1.0F) / 8.0F, soundType.method_10599() * 0.5F);
		}

		if (this.miningProgress >= this.miningTotalTicks) {
			completeMining(serverWorld, targetState);
		}
	}

	/**
	 * Clears the overlay with stage -1, replaces the block, and resets the target so the next tick
	 * asks the parent for more work.
	 */
	private void completeMining(class_3218 serverWorld, class_2680 minedBlock) {
		int breakerId = this.method_5628() + this.currentTarget.hashCode();
		serverWorld.method_8517(breakerId, this.currentTarget, -1);

		serverWorld.method_20290(2001, this.currentTarget, class_2248.method_9507(minedBlock));
		// leave any fluid that was in the block behind
		if(!minedBlock.method_26227().method_15769()){
			// Flag 3 is passed to method_8652 for both the fluid and the empty replacement.
			serverWorld.method_8652(this.currentTarget, minedBlock.method_26227().method_15759(), 3);
		} else {
			serverWorld.method_8652(this.currentTarget, class_2246.field_10124.method_9564(), 3);
		}

        MinerRobotEntity parent = getParentMiner(serverWorld);
        if (parent != null) {
            parent.removeClearingInstruction(this.currentTarget);
        }

		this.currentTarget = null;
		this.miningProgress = 0;
		this.miningTotalTicks = 0;
		this.setMining(false);
		this.setMiningProgressTracked(0);
		this.setBeamTargetTracked(class_2338.field_10980);
	}

	/**
	 * Used when the parent has no instructions; the bot flies back, and it discards itself only
	 * when it is close and the parent reports the clearing phase complete.
	 */
	private void returnToParent(class_3218 serverWorld, MinerRobotEntity parent) {
		this.setMining(false);
		this.setMiningProgressTracked(0);
		this.setBeamTargetTracked(class_2338.field_10980);
		
        class_2338 parentPos = parent.method_24515();
        double distSq = this.method_5707(class_243.method_24953(parentPos));

        // The threshold of 1.5 is a squared distance, so the bot must be within about 1.22 blocks
        // of the centre of the parent's block.
        if (distSq < 1.5) {
            if (parent.isClearingPhaseComplete()) {
                // Spawn particle effect
                serverWorld.method_14199(class_2398.field_11204,
                    this.method_23317(), this.method_23318() + 0.5, this.method_23321(), 10, 0.3, 0.3, 0.3, 0.05);
                // Discard this entity
                this.method_31472();
            }
        } else {
            if (this.baritone != null) {
                this.calculateBaritoneGoalCounter++;
                boolean needsNewGoal = this.baritone.getCustomGoalProcess().getGoal() == null;
                // This mode recalculates after more than 40 ticks, sooner than the 60 used for
                // targets and charging.
                boolean shouldRecalculate = this.calculateBaritoneGoalCounter > 40;
                
                if (needsNewGoal || shouldRecalculate) {
					if(F_TechRobots.GLOBAL_ROBOT_PATH_CALC_COOLDOWN != 0)
                    	return;

					F_TechRobots.GLOBAL_ROBOT_PATH_CALC_COOLDOWN = 2;
                    this.calculateBaritoneGoalCounter = 0;
                    class_2338 goalPos = parentPos.method_10084();
                    this.baritone.getCustomGoalProcess().setGoalAndPath(new GoalBlock(goalPos));
                }
            }
        }
    }

    /**
     * Flies to the parent and pulls energy from it until the bot is full, then clears
     * returningToCharge and the goal.
     */
    private void handleCharging(class_3218 serverWorld, MinerRobotEntity parent) {
	this.setMining(false);
	this.setMiningProgressTracked(0);
	this.setBeamTargetTracked(class_2338.field_10980);
	
        class_2338 parentPos = parent.method_24515();
        double distSq = this.method_5707(class_243.method_24953(parentPos));

        // Charging works within a squared distance of 9, that is 3 blocks of the parent's block
        // centre.
        if (distSq < 9.0) {
            long energyNeeded = MAX_ENERGY - this.energyAmount;
            if (energyNeeded > 0) {
                long availableEnergy = parent.getEnergyAmount();
                // Takes as much as is available in one tick: at 1500 energy it needs 8500, so a
                // parent holding 5000 gives 5000, and the rest is tried on later ticks.
                long transferAmount = Math.min(energyNeeded, availableEnergy);
                
                if (transferAmount > 0) {
                    parent.consumeEnergy(transferAmount);
                    this.energyAmount += transferAmount;
                }
            }
            
            if (this.energyAmount >= MAX_ENERGY) {
                this.returningToCharge = false;
                if (this.baritone != null) {
                    this.baritone.getCustomGoalProcess().setGoal(null);
                }
            }
        } else {
            if (this.baritone != null) {
                this.calculateBaritoneGoalCounter++;
                boolean needsNewGoal = this.baritone.getCustomGoalProcess().getGoal() == null;
                boolean shouldRecalculate = this.calculateBaritoneGoalCounter > 60;
                
                if (needsNewGoal || shouldRecalculate) {
					if(F_TechRobots.GLOBAL_ROBOT_PATH_CALC_COOLDOWN != 0)
                    	return;

					F_TechRobots.GLOBAL_ROBOT_PATH_CALC_COOLDOWN = 2;
                    this.calculateBaritoneGoalCounter = 0;
                    class_2338 goalPos = parentPos.method_10084();
                    this.baritone.getCustomGoalProcess().setGoalAndPath(new GoalBlock(goalPos));
                }
            }
        }
    }

	/**
	 * Clamps only the upper bound; a negative amount is stored as given and then stops the
	 * per-tick drain.
	 */
	public void setEnergyAmount(long amount) {
		this.energyAmount = Math.min(amount, MAX_ENERGY);
	}

	public long getEnergyAmount() {
		return this.energyAmount;
	}

	public static long getMaxEnergy() {
		return MAX_ENERGY;
	}


	/**
	 * Moves this bot's chunk ticket (radius 3, keyed by its UUID) when the bot changes chunk, and
	 * records the chunk in world-persistent state.
	 */
	private void updateChunkLoading(class_3218 serverWorld){
		class_1923 chunkPos = new class_1923(this.method_24515());

		if(lastChunkPos == null || lastChunkPos.field_9181 != chunkPos.field_9181 || lastChunkPos.field_9180 != chunkPos.field_9180){
			if(lastChunkPos != null) {
				serverWorld.method_14178().method_17300(F_TechRobots.ROBOT_CHUNK_TICKET_TYPE, lastChunkPos, 3, this.field_6021);
			}
			serverWorld.method_14178().method_17297(F_TechRobots.ROBOT_CHUNK_TICKET_TYPE, chunkPos, 3, this.field_6021);
			// A separate copy is stored so later comparisons use the coordinates as they were at
			// registration.
			lastChunkPos = new class_1923(chunkPos.field_9181, chunkPos.field_9180);

			StateSaverAndLoader fTechRobotsState = serverWorld.method_17983().method_17924(StateSaverAndLoader::createFromNbt, StateSaverAndLoader::new, "f_tech_robots");
			// Keeps at most one entry per bot UUID: a new entry is added, or the existing entry's
			// chunk is updated.
			if(!fTechRobotsState.robotChunkPoses.stream().anyMatch(x -> x.uuid.equals(this.field_6021))){
				fTechRobotsState.robotChunkPoses.add(
					new UuidAndChunkPos(
						this.field_6021,
						chunkPos
					)
				);
			} else {
				fTechRobotsState.robotChunkPoses.stream()
				.filter(x -> x.uuid.equals(this.field_6021))
				.forEach(x -> {
					x.chunkPos = chunkPos;
				});
			}
			// Calls method_80 on the state after each change so the update is written out.
			fTechRobotsState.method_80();
		}
	}

	private MinerRobotEntity getParentMiner(class_3218 serverWorld) {
		if (this.parentMinerUuid == null) {
			return null;
		}
		return (MinerRobotEntity) serverWorld.method_14190(this.parentMinerUuid);
	}

	public void setParentMinerUuid(UUID uuid) {
		this.parentMinerUuid = uuid;
	}

	public UUID getParentMinerUuid() {
		return this.parentMinerUuid;
	}
    
    public boolean isMining() {
		return this.field_6011.method_12789(IS_MINING);
	}

	private void setMining(boolean mining) {
		this.field_6011.method_12778(IS_MINING, mining);
	}

	public int getMiningProgressTracked() {
		return this.field_6011.method_12789(MINING_PROGRESS);
	}

	private void setMiningProgressTracked(int progress) {
		this.field_6011.method_12778(MINING_PROGRESS, progress);
	}

	public class_2338 getBeamTargetTracked() {
		return this.field_6011.method_12789(BEAM_TARGET);
	}

	/**
	 * Null is stored as the origin, matching the "no target" value used everywhere else.
	 */
	private void setBeamTargetTracked(class_2338 target) {
		this.field_6011.method_12778(BEAM_TARGET, target != null ? target : class_2338.field_10980);
	}

	/**
	 * On removal, the crack overlay for any unfinished target is cleared and this bot's chunk
	 * ticket and saved chunk entry are released.
	 */
	@Override
	public void method_5650(class_1297.class_5529 reason) {
		if (this.method_37908() instanceof class_3218 serverWorld) {
			if (this.currentTarget != null) {
				int breakerId = this.method_5628() + this.currentTarget.hashCode();
				serverWorld.method_8517(breakerId, this.currentTarget, -1);
			}

			if (this.lastChunkPos != null) {
				serverWorld.method_14178().method_17300(F_TechRobots.ROBOT_CHUNK_TICKET_TYPE, this.lastChunkPos, 3, this.field_6021);

				StateSaverAndLoader fTechRobotsState = serverWorld.method_17983().method_17924(StateSaverAndLoader::createFromNbt, StateSaverAndLoader::new, "f_tech_robots");
				fTechRobotsState.robotChunkPoses.removeIf(x -> x.uuid.equals(this.field_6021));
				fTechRobotsState.method_80();
			}
		}
		super.method_5650(reason);
	}

	/**
	 * The target is stored as three ints; loading restores it only when TargetX is present.
	 */
	@Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (this.parentMinerUuid != null) {
            nbt.method_25927("ParentMinerUuid", this.parentMinerUuid);
        }
        if (this.currentTarget != null) {
            nbt.method_10569("TargetX", this.currentTarget.method_10263());
            nbt.method_10569("TargetY", this.currentTarget.method_10264());
            nbt.method_10569("TargetZ", this.currentTarget.method_10260());
        }
        nbt.method_10569("MiningProgress", this.miningProgress);
        nbt.method_10569("MiningTotalTicks", this.miningTotalTicks);
	nbt.method_10556("HasHadTarget", this.hasHadTarget);
        nbt.method_10544("EnergyAmount", this.energyAmount);
        nbt.method_10556("ReturningToCharge", this.returningToCharge);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("ParentMinerUuid")) {
            this.parentMinerUuid = nbt.method_25926("ParentMinerUuid");
        }
        if (nbt.method_10545("TargetX")) {
            this.currentTarget = new class_2338(
                nbt.method_10550("TargetX"),
                nbt.method_10550("TargetY"),
                nbt.method_10550("TargetZ")
            );
        }
        this.miningProgress = nbt.method_10550("MiningProgress");
        this.miningTotalTicks = nbt.method_10550("MiningTotalTicks");
	this.hasHadTarget = nbt.method_10577("HasHadTarget");
        this.energyAmount = nbt.method_10537("EnergyAmount");
        this.returningToCharge = nbt.method_10577("ReturningToCharge");

        // A reloaded bot skips the spawn animation and resumes work on its first tick.
        this.spawnAnimTicks = 0;
    }

    /**
     * Registers the three tracked values with their idle defaults: not mining, zero progress and
     * the origin as beam target.
     */
    @Override
    protected void method_5693() {
        super.method_5693();
		this.field_6011.method_12784(IS_MINING, false);
		this.field_6011.method_12784(MINING_PROGRESS, 0);
		this.field_6011.method_12784(BEAM_TARGET, class_2338.field_10980);
	}

    public boolean method_5822() {
        return false;
    }

    @Override
    protected int method_23329(float fallDistance, float damageMultiplier) {
        return 0;
    }

    protected void method_23328() {
    }

    public boolean method_5675() {
        return false;
    }

    public boolean method_6094() {
        return true;
    }

    public boolean method_5753() {
        return true;
    }

    @Override
    public boolean method_5733() {
        return false;
    }

    public boolean method_5807() {
        return false;
    }
}
