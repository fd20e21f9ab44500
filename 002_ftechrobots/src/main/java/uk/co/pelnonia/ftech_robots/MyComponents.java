/*
 * Attaches a component from BaritoneAPI's provider factory, under IBaritone.KEY, to RobotEntity
 * and to MinerConstructionBotEntity. MinerRobotEntity is not registered here.
 */
package uk.co.pelnonia.ftech_robots;

import dev.onyxstudios.cca.api.v3.entity.EntityComponentFactoryRegistry;
import dev.onyxstudios.cca.api.v3.entity.EntityComponentInitializer;

import f_baritone.api.BaritoneAPI;
import f_baritone.api.IBaritone;

import uk.co.pelnonia.ftech_robots.minerRobot.MinerConstructionBotEntity;
import uk.co.pelnonia.ftech_robots.robot.RobotEntity;

public final class MyComponents implements EntityComponentInitializer {
	@Override
	public void registerEntityComponentFactories(EntityComponentFactoryRegistry registry) {
		registry.registerFor(RobotEntity.class, IBaritone.KEY, BaritoneAPI.getProvider().componentFactory());
		registry.registerFor(MinerConstructionBotEntity.class, IBaritone.KEY, BaritoneAPI.getProvider().componentFactory());
	}
}
