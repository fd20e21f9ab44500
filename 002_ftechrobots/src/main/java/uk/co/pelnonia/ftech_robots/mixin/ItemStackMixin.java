package uk.co.pelnonia.ftech_robots.mixin;

import java.util.Objects;
import java.util.Set;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uk.co.pelnonia.ftech_robots.buildInstructions.AbstractBuildInstructionsItem;

@Mixin(class_1799.class)
public class ItemStackMixin {

    /**
     * Runs at HEAD; returning without setting a value leaves the normal stack check in place.
     */
    @Inject(at = @At("HEAD"), method = "canCombine(Lnet/minecraft/item/ItemStack;Lnet/minecraft/item/ItemStack;)Z", cancellable = true)
    private static void canCombine(class_1799 stack, class_1799 otherStack, CallbackInfoReturnable<Boolean> cir) {
        // If we aren't comparing two of the same instructions item, enable normal matching checks
        if(!((stack.method_7909() instanceof AbstractBuildInstructionsItem)
                && stack.method_7909() == otherStack.method_7909())) {
            return;
        }

        // Without nbt on either stack, the normal check decides.
        if(stack.method_7969() == null || otherStack.method_7969() == null){ return; }

        // Only match if the nbt data is the same mostly
        // It is ok if the nbt.instructions differ
        // because they are filled in by a different system and thus not relevant to whether the item is the same / can be stacked

        Set<String> stackKeys = stack.method_7969().method_10541();
        Set<String> otherStackKeys = otherStack.method_7969().method_10541();

        // Key sets must match exactly, so a stack with "instructions" never combines with one
        // without it.
        if(!Objects.equals(stackKeys, otherStackKeys)){
            cir.setReturnValue(false);
            return;
        }

        for(String key : stackKeys) {
            // Every key except "instructions" must hold an equal value.
            if(!Objects.equals(key, "instructions")){
                if(!Objects.equals(
                    stack.method_7969().method_10580(key),
                    otherStack.method_7969().method_10580(key))
                ){
                    cir.setReturnValue(false);
                    return;
                }
            }
        }

        // Every non-instruction key matched, so the stacks may combine even if their instructions
        // differ.
        cir.setReturnValue(true);
    }
}
