package uk.co.pelnonia.ftech_robots.minerRobot;

import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_922;

import uk.co.pelnonia.ftech_robots.F_TechRobotsClient;

public class MinerRobotEntityRenderer extends class_922<MinerRobotEntity, MinerRobotEntityModel<MinerRobotEntity>> {
    private static final class_2960 TEXTURE_1 = new class_2960("f_tech_robots", "textures/entity/miner_robot/miner_robot.png");
    private static final class_2960 TEXTURE_2 = new class_2960("f_tech_robots", "textures/entity/miner_robot/miner_robot_2.png");
    private static final class_2960 TEXTURE_EMISSIVE = new class_2960("f_tech_robots", "textures/entity/miner_robot/miner_robot_emissive.png");
    private static final float TRACK_ANIMATION_INTERVAL = 0.02f;
    private static final int FULL_BRIGHT = 0xF000F0;

    // Exhaust pipe configuration - LOCAL position on the MODEL in blocks
    private static final class_243 EXHAUST_PIPE_OFFSET = new class_243(0.39, 1.8, -1.2); // X: left/right, Y: Up, Z: forward/back

    // Velocity of the exhaust particles in local direction
    private static final class_243 EXHAUST_VELOCITY = new class_243(0.0, 0.015, 0.01);

    // Rate of particle spawning (every N ticks)
    private static final int EXHAUST_PARTICLE_INTERVAL = 3;

    // Ground tilt configuration
    private static final double CORNER_OFFSET_X = 0.9; // Distance to left/right wheels (from center)
    private static final double CORNER_OFFSET_Z = 0.9; // Distance to front/back axles (from center)
    private static final double GROUND_RAYCAST_DISTANCE = 3.0; // Maximum distance to check below
    private static final float MAX_PITCH_ANGLE = 25.0f; // Maximum degrees to pitch up/down
    private static final double ROBOT_BASE_HEIGHT = 0.0; // Height of robot body bottom above raycast origin

    public MinerRobotEntityRenderer(class_5617.class_5618 context) {
        super(context, new MinerRobotEntityModel<>(context.method_32167(F_TechRobotsClient.MODEL_MINER_ROBOT_LAYER)), 0.5F);
    }

    @Override
    public class_2960 method_3931(MinerRobotEntity entity) {
        // Anything at or below 0.0001 counts as standing still.
        boolean isMoving = entity.method_18798().method_37268() > 0.0001;
        // More than 0.1 degrees of yaw change since the previous value counts as turning.
        boolean isTurning = Math.abs(entity.method_36454() - entity.field_5982) > 0.1f;

        if (!isMoving && !isTurning) {
            return TEXTURE_1;
        }

        // The frame step count is about field_6012 × 2.5, truncated, so the two track textures
        // swap several times per second while moving.
        float gameTimeSeconds = entity.field_6012 / 20.0f;
        int frame = (int) (gameTimeSeconds / TRACK_ANIMATION_INTERVAL) % 2;

        return frame == 0 ? TEXTURE_1 : TEXTURE_2;
    }

    @Override
    public void method_4054(MinerRobotEntity entity, float yaw, float tickDelta, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light) {
        GroundTiltResult tilt = calculateGroundTilt(entity);
        float smoothedPitch = entity.getSmoothedPitch(tilt.pitch);
        float smoothedBodyYaw = entity.getTrackedBodyYaw();

        // This push pairs with the pop after the drill is drawn. The body, emissive layer and
        // drill all share the flip, yaw, drop and pitch set up below.
        matrixStack.method_22903();

        // Rotate 180° around X axis
        matrixStack.method_22907(class_7833.field_40714.rotationDegrees(180.0f));

        // Apply the body yaw rotation directly
        matrixStack.method_22907(class_7833.field_40716.rotationDegrees(smoothedBodyYaw));

        // Translate down to ground, adjusting for height of corners above ground
        matrixStack.method_22904(0, -1.5 + tilt.yOffset, -0.01f);

        // Apply pitch rotation AFTER the base transformations to align with terrain
        matrixStack.method_22907(class_7833.field_40714.rotationDegrees(smoothedPitch));

        // The inner push and pop keep the body draw's changes from reaching the emissive layer.
        // The emissive layer must use the same transform so it lines up with the body.
        matrixStack.method_22903();

        // Render main body
        class_4588 vertexConsumer = vertexConsumerProvider.getBuffer(class_1921.method_23572(method_3931(entity)));
        this.field_4737.method_2828(matrixStack, vertexConsumer, light, class_4608.field_21444, 1.0F, 1.0F, 1.0F, 1.0F);

        matrixStack.method_22909();

        renderEmissive(entity, matrixStack, vertexConsumerProvider);

        // The drill is drawn inside the outer transform, so it tilts and turns with the body.
        class_1799 drillStack = entity.getDrillStack();
        if (!drillStack.method_7960()) {
            renderDrill(entity, tickDelta, matrixStack, vertexConsumerProvider, light, drillStack);
        }

        // Particles are placed after the pop using their own math. This is why the same pitch and
        // yaw are passed in rather than read from the stack.
        matrixStack.method_22909();

        // Spawn exhaust particles (pass smoothed pitch and body yaw for consistency with visual rendering)
        spawnExhaustParticles(entity, smoothedPitch, smoothedBodyYaw);

        // The name tag, drawn where method_4055 allows it
        if (this.method_4055(entity)) {
            this.method_3926(entity, entity.method_5476(), matrixStack, vertexConsumerProvider, light);
        }
    }

    private GroundTiltResult calculateGroundTilt(MinerRobotEntity entity) {
        class_1937 world = entity.method_37908();

        // Use body yaw for ground tilt calculation to match visual rendering
        // The robot visually rotates to bodyYaw, so corner positions must be based on bodyYaw too
        float entityYaw = entity.getTrackedBodyYaw();
        class_243 entityPos = entity.method_19538();

        // Corner positions in local space (relative to robot center)
        class_243 frontLeftLocal = new class_243(-CORNER_OFFSET_X, 0, CORNER_OFFSET_Z);
        class_243 frontRightLocal = new class_243(CORNER_OFFSET_X, 0, CORNER_OFFSET_Z);
        class_243 backLeftLocal = new class_243(-CORNER_OFFSET_X, 0, -CORNER_OFFSET_Z);
        class_243 backRightLocal = new class_243(CORNER_OFFSET_X, 0, -CORNER_OFFSET_Z);

        // Middle positions (along the sides) for detecting overhangs
        class_243 leftMidLocal = new class_243(-CORNER_OFFSET_X, 0, 0);
        class_243 rightMidLocal = new class_243(CORNER_OFFSET_X, 0, 0);

        // Convert to world space using body yaw
        class_243 frontLeftWorld = entityPos.method_1019(rotateLocalToWorld(frontLeftLocal, entityYaw, 0, 0));
        class_243 frontRightWorld = entityPos.method_1019(rotateLocalToWorld(frontRightLocal, entityYaw, 0, 0));
        class_243 backLeftWorld = entityPos.method_1019(rotateLocalToWorld(backLeftLocal, entityYaw, 0, 0));
        class_243 backRightWorld = entityPos.method_1019(rotateLocalToWorld(backRightLocal, entityYaw, 0, 0));
        class_243 leftMidWorld = entityPos.method_1019(rotateLocalToWorld(leftMidLocal, entityYaw, 0, 0));
        class_243 rightMidWorld = entityPos.method_1019(rotateLocalToWorld(rightMidLocal, entityYaw, 0, 0));

        // Get ground height at each corner and middle
        double frontLeftHeight = getGroundHeight(world, frontLeftWorld);
        double frontRightHeight = getGroundHeight(world, frontRightWorld);
        double backLeftHeight = getGroundHeight(world, backLeftWorld);
        double backRightHeight = getGroundHeight(world, backRightWorld);
        double leftMidHeight = getGroundHeight(world, leftMidWorld);
        double rightMidHeight = getGroundHeight(world, rightMidWorld);

        // Average front and back corners to get axle heights
        double frontHeight = (frontLeftHeight + frontRightHeight) / 2.0;
        double backHeight = (backLeftHeight + backRightHeight) / 2.0;
        double midHeight = (leftMidHeight + rightMidHeight) / 2.0;

        // Calculate pitch based on front-back difference
        // Wheel base length is approximately 1.8 blocks (axle to axle)
        double lengthBetweenAxles = 1.8;
        double heightDiff = frontHeight - backHeight;

        // Only tilt when the middle is also below the higher end
        float pitch;
        // Height differences of 0.05 blocks or less are treated as flat.
        double tolerance = 0.05; // Small tolerance for slightly uneven terrain

        // A lower front gives a negative heightDiff and so a positive pitch. For example, 0.5
        // lower gives -atan2(-0.5, 1.8), about +15.5°.
        if (frontHeight < backHeight - tolerance) {
            // Front is lower than back
            if (midHeight < backHeight - tolerance) {
                // Middle is lower than back too, so tilt along the slope
                pitch = -(float) Math.toDegrees(Math.atan2(heightDiff, lengthBetweenAxles));
            } else {
                // Middle is level with back, so don't tilt
                pitch = 0;
            }
        } else if (backHeight < frontHeight - tolerance) {
            // Back is lower than front
            if (midHeight < frontHeight - tolerance) {
                // Middle is lower than front too, so tilt along the slope
                pitch = -(float) Math.toDegrees(Math.atan2(heightDiff, lengthBetweenAxles));
            } else {
                // Middle is level with front, so don't tilt
                pitch = 0;
            }
        } else {
            // Roughly level
            pitch = 0;
        }

        // Limit maximum pitch
        pitch = class_3532.method_15363(pitch, -MAX_PITCH_ANGLE, MAX_PITCH_ANGLE);

        // Calculate average ground height for vertical positioning
        double avgGroundHeight = (frontLeftHeight + frontRightHeight + backLeftHeight + backRightHeight) / 4.0;

        double yOffset = 0.0; // Position is already at ground level
        return new GroundTiltResult(pitch, yOffset);
    }

    private double getGroundHeight(class_1937 world, class_243 from) {
        // Raycast downward from the position
        class_243 to = from.method_1031(0, -GROUND_RAYCAST_DISTANCE, 0);

        // The ray starts at the sample point's own height, which is the entity's height, and
        // reaches at most 3 blocks down.
        class_3965 hitResult = world.method_17742(new class_3959(
            from, to,
            class_3959.class_3960.field_17558, // COLLIDER - ignores non-collidable blocks
            class_3959.class_242.field_1348,   // NONE
            null
        ));

        if (hitResult.method_17783() == class_239.class_240.field_1332) { // HitResult.Type.BLOCK
            return hitResult.method_17784().field_1351;
        }

        // If no ground found, return a default lower height
        return from.field_1351 - GROUND_RAYCAST_DISTANCE;
    }

    /**
     * Spawns exhaust particles at the rear of the robot
     * 
     * @param entity The miner robot entity
     * @param smoothedPitch The smoothed pitch angle for consistency with visual rendering
     * @param bodyYaw The body yaw used for rendering
     */
    private void spawnExhaustParticles(MinerRobotEntity entity, float smoothedPitch, float bodyYaw) {
        // Only spawn particles every N ticks, on the first frame of that tick
        if (entity.field_6012 % EXHAUST_PARTICLE_INTERVAL != 0 || entity.clientLastExhaustAge == entity.field_6012) {
            return;
        }
        entity.clientLastExhaustAge = entity.field_6012;

        // Calculate world position of exhaust pipe using smoothed pitch
        class_243 worldPos = localToWorld(
            entity,
            EXHAUST_PIPE_OFFSET,
            bodyYaw,
            smoothedPitch,
            0 // No roll
        );

        // Calculate world velocity for particles using smoothed pitch
        // The same yaw as the position, so the drift turns with the robot
        class_243 worldVelocity = localDirectionToWorld(
            EXHAUST_VELOCITY,
            bodyYaw,
            smoothedPitch,
            0
        );

        // Spawn exhaust particles
        entity.method_37908().method_8406(
            class_2398.field_11251,
            worldPos.field_1352, worldPos.field_1351, worldPos.field_1350,
            worldVelocity.field_1352, worldVelocity.field_1351, worldVelocity.field_1350
        );
    }

    /**
     * Converts a position in the robot's local coordinate space to world coordinates
     * Useful for drills, weapons, particle emitters, attachment points, etc.
     */
    public static class_243 localToWorld(MinerRobotEntity entity, class_243 localPos, float yaw, float pitch, float roll) {
        // Apply rotation to local position, then add to entity world position
        class_243 rotated = rotateLocalToWorld(localPos, yaw, pitch, roll);
        return entity.method_19538().method_1019(rotated);
    }

    /**
     * Converts a direction vector in local space to world space
     * Useful for velocities, look directions, projectile trajectories, etc.
     */
    public static class_243 localDirectionToWorld(class_243 localDir, float yaw, float pitch, float roll) {
        return rotateLocalToWorld(localDir, yaw, pitch, roll);
    }

    /**
     * Rotates a local vector to align with world orientation (body yaw + pitch + roll)
     * This is the same rotation logic used for ground tilt calculation
     */
    private static class_243 rotateLocalToWorld(class_243 local, float yaw, float pitch, float roll) {
        double x = local.field_1352;
        double y = local.field_1351;
        double z = local.field_1350;

        // Apply roll rotation (around Z axis - tilting left/right)
        if (roll != 0) {
            float rollRad = roll * 0.017453292F;
            double cosRoll = class_3532.method_15362(rollRad);
            double sinRoll = class_3532.method_15374(rollRad);
            double newX = x * cosRoll - y * sinRoll;
            double newY = x * sinRoll + y * cosRoll;
            x = newX;
            y = newY;
        }

        // Apply pitch rotation (around X axis - tipping forward/backward)
        if (pitch != 0) {
            float pitchRad = pitch * 0.017453292F;
            double cosPitch = class_3532.method_15362(pitchRad);
            double sinPitch = class_3532.method_15374(pitchRad);
            double newY = y * cosPitch - z * sinPitch;
            double newZ = y * sinPitch + z * cosPitch;
            y = newY;
            z = newZ;
        }

        // Apply yaw rotation (around Y axis - turning left/right)
        float yawRad = yaw * 0.017453292F;
        double cosYaw = class_3532.method_15362(yawRad);
        double sinYaw = class_3532.method_15374(yawRad);
        double newX = x * cosYaw - z * sinYaw;
        double newZ = x * sinYaw + z * cosYaw;

        return new class_243(newX, y, newZ);
    }

    private void renderEmissive(MinerRobotEntity entity, class_4587 matrixStack, class_4597 vertexConsumerProvider) {
        // Render emissive layer at full brightness (0xF000F0)
        class_4588 vertexConsumer = vertexConsumerProvider.getBuffer(class_1921.method_23026(TEXTURE_EMISSIVE));
        // The emissive layer ignores the light passed to the body and always uses FULL_BRIGHT.
        // That keeps it lit in darkness.
        this.field_4737.method_2828(matrixStack, vertexConsumer, FULL_BRIGHT, class_4608.field_21444, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    private void renderDrill(MinerRobotEntity entity, float tickDelta, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light, class_1799 drillStack) {
        // The push and pop confine the drill's offset, scale and spin to the drill.
        matrixStack.method_22903();

        // Position drill on top, towards the front
        matrixStack.method_22904(0, 1.1f, 0.75f);

        // Scale the drill item (smaller for top placement)
        matrixStack.method_22905(0.75f, 0.75f, 0.75f);

        // Rotate 90 degrees to point forward
        matrixStack.method_22907(class_7833.field_40714.rotationDegrees(90.0f));

        // Add spinning animation when mining (full 360 degree rotation like hat spinning on head)
        if (entity.isMining() || entity.isClearingActive()) {
            float gameTime = entity.field_6012 + tickDelta;
            // 36° per tick is a full turn every 10 ticks. Adding tickDelta keeps the spin smooth
            // between ticks.
            float rotationDegrees = (gameTime * 36.0f) % 360.0f;
            matrixStack.method_22907(class_7833.field_40716.rotationDegrees(rotationDegrees));
            // This offset runs after the spin, so it moves along the spun axes and the drill
            // circles slightly off-centre.
            matrixStack.method_46416(-0.0f, 0.0f, 0.05f);
        }

        // Render the item
        class_310.method_1551().method_1480().method_23178(
            drillStack,
            class_811.field_4319, // FIXED render mode
            light,
            class_4608.field_21444,
            matrixStack,
            vertexConsumerProvider,
            entity.method_37908(),
            entity.method_5628()
        );

        matrixStack.method_22909();
    }

    @Override
    protected boolean method_4055(MinerRobotEntity livingEntity) {
        // Show the name tag only when the custom name is set visible
        return livingEntity.method_5733();
    }

    private static class GroundTiltResult {
        final float pitch;
        final double yOffset;

        GroundTiltResult(float pitch, double yOffset) {
            this.pitch = pitch;
            this.yOffset = yOffset;
        }
    }
}
