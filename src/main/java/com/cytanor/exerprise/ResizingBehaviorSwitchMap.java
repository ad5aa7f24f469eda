/*
 * Maps each StyleKit$ResizingBehavior ordinal to a case number: AspectFit 1, AspectFill 2, Center
 * 3, and 0 for any other constant. Each assignment catches NoSuchFieldError, so a constant missing
 * at run time leaves its slot at 0.
 */
package com.cytanor.exerprise;

public abstract class ResizingBehaviorSwitchMap {
    public static final int[] $SwitchMap$com$cytanor$exerprise$StyleKit$ResizingBehavior = new int[StyleKit$ResizingBehavior.values().length];

    static {
        try {
            $SwitchMap$com$cytanor$exerprise$StyleKit$ResizingBehavior[StyleKit$ResizingBehavior.AspectFit.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$cytanor$exerprise$StyleKit$ResizingBehavior[StyleKit$ResizingBehavior.AspectFill.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$cytanor$exerprise$StyleKit$ResizingBehavior[StyleKit$ResizingBehavior.Center.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
