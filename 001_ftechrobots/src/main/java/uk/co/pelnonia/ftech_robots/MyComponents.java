/*
 * Gives every RobotEntity a Baritone component. The factory from BaritoneAPI's provider is
 * registered under IBaritone.KEY, so robots carry a component reachable through that key.
 */
package uk.co.pelnonia.ftech_robots;

import dev.onyxstudios.cca.api.v3.entity.EntityComponentFactoryRegistry;
import dev.onyxstudios.cca.api.v3.entity.EntityComponentInitializer;

import f_baritone.api.BaritoneAPI;
import f_baritone.api.IBaritone;

import uk.co.pelnonia.ftech_robots.robot.RobotEntity;

public final class MyComponents implements EntityComponentInitializer {
    @Override
    public void registerEntityComponentFactories(EntityComponentFactoryRegistry registry) {
        registry.registerFor(RobotEntity.class, IBaritone.KEY, BaritoneAPI.getProvider().componentFactory());
    }
}
